/*
 * Extends the shared response wrapper with one extra integer, which Gson reads from the JSON key
 * "candy" alongside whatever the base class carries.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseDataEntity;

public class CandyResponseDataEntity<T> extends ResponseDataEntity<T> {

    @SerializedName("candy")
    private int candy;

    public CandyResponseDataEntity() {
        super();
    }

    public int getCandy() {
        return candy;
    }

    public void setCandy(int candy) {
        this.candy = candy;
    }

}
