/*
 * One integer from the key count, 0 when the key is absent; setCount lets the app change it after
 * parsing.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many questions the member may still send for free.
 */
public class QuestionFreeEntity implements Serializable {

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
