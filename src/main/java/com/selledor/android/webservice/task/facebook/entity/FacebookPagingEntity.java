/*
 * Paging block of a list: cursors around the current page, and next, the URL string for the
 * following page, which is null when the key is absent.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookPagingEntity implements Serializable {

    @SerializedName("cursors")
    private FacebookCursorsEntity cursorsEntity;
    @SerializedName("next")
    private String next;

    public FacebookCursorsEntity getCursorsEntity() {
        return cursorsEntity;
    }

    public String getNext() {
        return next;
    }
}
