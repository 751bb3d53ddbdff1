/*
 * One photo with its id, a source URL and a list of image renditions; getSource returns the single
 * source link.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FacebookPhotoEntity implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("source")
    private String source;
    @SerializedName("images")
    private List<FacebookImageEntity> images;

    public String getSource() {
        return source;
    }
}
