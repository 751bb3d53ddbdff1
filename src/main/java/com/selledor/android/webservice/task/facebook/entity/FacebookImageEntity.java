/*
 * One image rendition of a photo: its source URL and its integer width and height, mapped from
 * keys of the same names.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookImageEntity implements Serializable {

    @SerializedName("source")
    private String source;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
}
