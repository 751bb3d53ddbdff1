/*
 * Tracks one photo by path and id, together with its list position, two boolean flags and an
 * optional android.graphics.Matrix. Unlike the other entities here, it has no Gson annotations and
 * is built through its constructors.
 */
package com.selledor.android.webservice.task.feed.entity;

import android.graphics.Matrix;

import java.io.Serializable;

public class FeedPhotoMultipleItemEntity implements Serializable {

    private boolean isChecked;

    private boolean isSelected;

    private int position;

    /**
     * A boxed Long, so it is null if the caller passes null; unboxing it unchecked would throw
     * NullPointerException.
     */
    private Long photoId;

    private String photoPath;

    /**
     * Starts null, and neither constructor sets it. Matrix does not implement Serializable, so
     * this must be null whenever an instance goes through Java serialization.
     */
    private Matrix matrix;

    public FeedPhotoMultipleItemEntity(String path, Long id,
                                       int position, boolean isSelected, boolean isChecked) {

        photoPath = path;
        photoId = id;
        this.position = position;
        this.isSelected = isSelected;
        this.isChecked = isChecked;

    }

    /**
     * Sets only the path and id, so position stays 0 and both flags stay false, the same as
     * calling the five-argument constructor with 0, false, false.
     */
    public FeedPhotoMultipleItemEntity(String path, Long id) {

        photoPath = path;
        photoId = id;

    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
