/*
 * Holds a list of feature user items read from the "list" key and an int read from "used_free".
 * Gson leaves the list null and the int 0 when a key is missing.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeatureUserListEntity implements Serializable {

    @SerializedName("list")
    private List<FeatureUserItemEntity> featureUserItemEntityList;

    @SerializedName("used_free")
    private int isUsedFree;

    public List<FeatureUserItemEntity> getFeatureUserItemEntityList() {
        return featureUserItemEntityList;
    }

    public int getIsUsedFree() {
        return isUsedFree;
    }
}
