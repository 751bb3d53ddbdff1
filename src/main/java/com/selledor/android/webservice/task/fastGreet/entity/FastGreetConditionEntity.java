/*
 * Holds an age range and a height range read from JSON, with plain getters and setters and no
 * check that a minimum stays below its maximum. Gson maps the keys ageH, heightH, ageL and heightL
 * onto the max and min fields through @SerializedName.
 */
package com.selledor.android.webservice.task.fastGreet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FastGreetConditionEntity implements Serializable {
    /**
     * A key missing from the JSON leaves its int field at 0.
     */
    @SerializedName("ageH")
    private int maxAge;

    @SerializedName("heightH")
    private int maxHeight;

    @SerializedName("ageL")
    private int minAge;

    @SerializedName("heightL")
    private int minHeight;

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
}
