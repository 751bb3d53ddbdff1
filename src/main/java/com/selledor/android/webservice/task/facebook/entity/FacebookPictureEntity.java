/*
 * Wraps the data object of a picture response, so the URL is reached through
 * getPictureDataEntity().getUrl().
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookPictureEntity implements Serializable {

    @SerializedName("data")
    private FacebookPictureDataEntity pictureDataEntity;

    public FacebookPictureDataEntity getPictureDataEntity() {
        return pictureDataEntity;
    }
}
