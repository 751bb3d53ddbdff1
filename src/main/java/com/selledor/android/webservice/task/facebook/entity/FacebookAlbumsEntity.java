/*
 * Top-level albums result: an owner id plus the albums key, which holds one page of albums and its
 * paging block.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookAlbumsEntity implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("albums")
    private FacebookAlbumsListEntity albumsListEntity;

    public FacebookAlbumsListEntity getAlbumsListEntity() {
        return albumsListEntity;
    }

    public String getId() {
        return id;
    }
}
