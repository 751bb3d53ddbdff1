/*
 * Extends the shared response wrapper with two integers read from "moreDataExist" and "notify";
 * both default to 0 when their keys are missing.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseDataEntity;

public class FeedResponseDataEntity<T> extends ResponseDataEntity<T> {

    /**
     * An int rather than a boolean, so the JSON must send a number here; a JSON true or false
     * fails the parse.
     */
    @SerializedName("moreDataExist")
    private int moreDataExist;

    @SerializedName("notify")
    private int notify;

    public FeedResponseDataEntity() {
        super();
    }

    public int getMoreDataExist() {
        return moreDataExist;
    }

    public int getNotify() {
        return notify;
    }

    public void setMoreDataExist(int moreDataExist) {
        this.moreDataExist = moreDataExist;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

}
