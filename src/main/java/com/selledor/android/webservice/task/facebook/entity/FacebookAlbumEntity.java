/*
 * One album parsed by Gson: its id, name, a cover picture wrapper, a page of its photos and a
 * photo count. The count is held as a String, so callers must parse it before doing arithmetic.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookAlbumEntity implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("picture")
    private FacebookPictureEntity pictureEntity;
    @SerializedName("photos")
    private FacebookPhotoListEntity photos;
    @SerializedName("count")
    private String count;

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FacebookPhotoListEntity getPhotos() {
        return photos;
    }

    public FacebookPictureEntity getPictureEntity() {
        return pictureEntity;
    }
}
