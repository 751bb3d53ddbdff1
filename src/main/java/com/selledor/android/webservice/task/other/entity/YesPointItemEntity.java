/*
 * Gson fills both ints from the yes and point keys, and each reads as 0 if missing. point is the
 * value that YesPointExchangeTask posts.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One offer of the points exchange: how many likes (YES) the member gets for how
 * many points.
 */
public class YesPointItemEntity implements Serializable {

    @SerializedName("yes")
    private int yesPointCount;

    @SerializedName("point")
    private int point;

    public int getYesPointCount() {
        return yesPointCount;
    }

    public int getPoint() {
        return point;
    }
}
