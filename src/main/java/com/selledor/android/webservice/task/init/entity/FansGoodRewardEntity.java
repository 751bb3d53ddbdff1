/*
 * Holds one integer from the key point; the setter lets the app change it after parsing, and a
 * missing key leaves 0.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reward for liking the Facebook fan page from the init response: the likes (YES) it adds.
 */
public class FansGoodRewardEntity implements Serializable {

    @SerializedName("point")
    private int point;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
