/*
 * Paging cursors before and after, parsed by Gson; getAfter returns the cursor for the following
 * page.
 */
package com.selledor.android.webservice.task.facebook.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookCursorsEntity implements Serializable {

    @SerializedName("before")
    private String before;
    @SerializedName("after")
    private String after;

    public String getAfter() {
        return after;
    }
}
