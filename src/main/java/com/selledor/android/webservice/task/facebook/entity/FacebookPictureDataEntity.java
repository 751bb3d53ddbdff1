/*
 * Innermost picture object, holding only the image URL from the key url.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookPictureDataEntity implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
