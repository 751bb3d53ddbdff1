/*
 * Carries two int codes, from the hide and click keys, that Gson fills by annotation. Field names
 * differ from the keys, and absent keys leave both at 0.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikeHideClickActionEntity implements Serializable {

    /**
     * The key hide maps to photoHideType. Search by the key when tracing server data.
     */
    @SerializedName("hide")
    private int photoHideType;

    @SerializedName("click")
    private int itemClickType;

    public int getItemClickType() {
        return itemClickType;
    }

    public int getPhotoHideType() {
        return photoHideType;
    }

    public void setItemClickType(int itemClickType) {
        this.itemClickType = itemClickType;
    }

    public void setPhotoHideType(int photoHideType) {
        this.photoHideType = photoHideType;
    }
}
