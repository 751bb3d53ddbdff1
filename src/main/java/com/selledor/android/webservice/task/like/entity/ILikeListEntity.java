/*
 * Wraps one page of ILikeItemEntity rows parsed by Gson together with the "nextTs" value returned
 * alongside them.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ILikeListEntity implements Serializable {

    @SerializedName("list")
    private List<ILikeItemEntity> iLikeItemEntityList;

    /**
     * Kept as a String exactly as received and null when the key is absent, so callers must check
     * for null before passing it on.
     */
    @SerializedName("nextTs")
    private String nextTimeStamp;

    public List<ILikeItemEntity> getILikeItemEntityList() {
        return iLikeItemEntityList;
    }

    public String getNextTimeStamp() {
        return nextTimeStamp;
    }

    public void setILikeItemEntityList(List<ILikeItemEntity> iLikeItemEntityList) {
        this.iLikeItemEntityList = iLikeItemEntityList;
    }

    public void setNextTimeStamp(String nextTimeStamp) {
        this.nextTimeStamp = nextTimeStamp;
    }

}
