/*
 * One page of photos under data with its paging block, shaped like the album list so both can be
 * paged the same way.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FacebookPhotoListEntity implements Serializable {

    @SerializedName("data")
    private List<FacebookPhotoEntity> data;
    @SerializedName("paging")
    private FacebookPagingEntity pagingEntity;

    public List<FacebookPhotoEntity> getData() {
        return data;
    }

    public FacebookPagingEntity getPagingEntity() {
        return pagingEntity;
    }

    /**
     * Lets callers replace or clear the parsed paging after loading.
     */
    public void setPagingEntity(FacebookPagingEntity pagingEntity) {
        this.pagingEntity = pagingEntity;
    }
}
