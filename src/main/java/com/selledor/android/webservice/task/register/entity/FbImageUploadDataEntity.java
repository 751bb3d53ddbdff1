/*
 * Carries an image upload reply: Gson fills the URL array from the data key and the status from
 * returncode.
 */
package com.selledor.android.webservice.task.register.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FbImageUploadDataEntity implements Serializable {

    /**
     * This is null when data is absent, and the getter hands back this same array, not a copy.
     */
    @SerializedName("data")
    private String[] imageUrlStringArray;

    @SerializedName("returncode")
    private int returnCode;

    public String[] getImageUrlStringArray() {
        return imageUrlStringArray;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setImageUrlStringArray(String[] imageUrlStringArray) {
        this.imageUrlStringArray = imageUrlStringArray;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

}
