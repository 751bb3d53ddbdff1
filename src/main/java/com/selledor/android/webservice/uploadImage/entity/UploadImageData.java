/*
 * Gson-mapped payload of an image upload reply: the album id, the desktop image URL and a
 * front-cover flag, each filled from the JSON key named in its SerializedName. The setters let
 * callers change the values after parsing.
 */
package com.selledor.android.webservice.uploadImage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadImageData implements Serializable {

    @SerializedName("albumid")
    private String imageId;

    @SerializedName("image_desktop_url")
    private String imageUrl;

    /**
     * Filled from the boolean JSON value "index_albumid"; it keeps the default false when the key
     * is missing.
     */
    @SerializedName("index_albumid")
    private boolean isFrontCover;

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFrontCover() {
        return isFrontCover;
    }

    public void setFrontCover(boolean frontCover) {
        isFrontCover = frontCover;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
