/*
 * Extends the shared response wrapper with an integer from "moreDataExist" and a String from
 * "nextTs".
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseDataEntity;

public class StoryResponseDataEntity<T> extends ResponseDataEntity<T> {

    @SerializedName("moreDataExist")
    private int moreDataExist;

    /**
     * A String that is null when the key is absent, while moreDataExist falls back to 0.
     */
    @SerializedName("nextTs")
    private String nextTs;

    public StoryResponseDataEntity() {
        super();
    }

    public int getMoreDataExist() {
        return moreDataExist;
    }

    public String getNextTs() {
        return nextTs;
    }

    public void setMoreDataExist(int moreDataExist) {
        this.moreDataExist = moreDataExist;
    }

    public void setNextTs(String nextTs) {
        this.nextTs = nextTs;
    }

}
