/*
 * Holds one gallery image for the upload screen: its content URI, flags for selection, load and
 * error state, and its index in the activity's photo list. equals and hashCode combine that index
 * with the URI, so two entries match only when both agree. The index must therefore be set before
 * any list lookup.
 */
package com.selledor.android.activity.profile.photo;

import android.net.Uri;

import java.io.Serializable;
import java.util.Objects;

public class FastPhotoUploadEntity implements Serializable {
    private Uri photoUri;
    private boolean isSelected, isPhotoReady, isPhotoError;
    /**
     * Index in photoList; the activity sets it on selection and shifts it when a camera photo is
     * inserted in front.
     */
    private int position;

    public FastPhotoUploadEntity(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPhotoError() {
        return isPhotoError;
    }

    public boolean isPhotoReady() {
        return isPhotoReady;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object target) {
        if(this == target) {
            return true;
        } else if(target == null || getClass() != target.getClass()) {
            return false;
        } else {
            FastPhotoUploadEntity unit = (FastPhotoUploadEntity) target;
            if(position != unit.position) {
                return false;
            } else {
                return Objects.equals(photoUri, unit.photoUri);
            }
        }
    }

    public void setPhotoError(boolean photoError) {
        isPhotoError = photoError;
    }

    public void setPhotoReady(boolean photoReady) {
        isPhotoReady = photoReady;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int hashCode() {
        // For example, index 3 with a null URI hashes to 93.
        return 31 * position + (photoUri != null ? photoUri.hashCode() : 0);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
