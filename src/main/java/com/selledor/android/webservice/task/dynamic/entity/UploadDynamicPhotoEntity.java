/*
 * Gson-parsed result of a photo upload holding a picture URL and a picture path; only the path has
 * a getter.
 */
package com.selledor.android.webservice.task.dynamic.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadDynamicPhotoEntity implements Serializable {

    @SerializedName("pic_url")
    private String picUrl;

    @SerializedName("pic_path")
    private String picPath;

    public String getPicPath() {
        return picPath;
    }
}
