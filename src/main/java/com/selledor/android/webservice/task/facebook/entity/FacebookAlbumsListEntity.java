/*
 * One page of albums under data, together with the paging block that points at further pages.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Facebook Entity
 */
public class FacebookAlbumsListEntity implements Serializable {

    @SerializedName("data")
    private List<FacebookAlbumEntity> data;
    @SerializedName("paging")
    private FacebookPagingEntity pagingEntity;

    public List<FacebookAlbumEntity> getData() {
        return data;
    }

    public FacebookPagingEntity getPagingEntity() {
        return pagingEntity;
    }

    /**
     * Lets callers replace or clear the parsed paging.
     */
    public void setPagingEntity(FacebookPagingEntity pagingEntity) {
        this.pagingEntity = pagingEntity;
    }
}
