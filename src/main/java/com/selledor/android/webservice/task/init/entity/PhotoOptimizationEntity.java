/*
 * Holds a show flag as an int and a score kept as a String, both filled by Gson from same-named
 * keys.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoOptimizationEntity implements Serializable {

    @SerializedName("show")
    private int show;

    /**
     * A String, not a number, so callers parse it themselves and must handle null.
     */
    @SerializedName("score")
    private String score;

    public String getScore() {
        return score;
    }

    public int getShow() {
        return show;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
