/*
 * A single integer read by Gson from the key freePoint; it is 0 when the key is missing.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The dating feature introduction: how many points a new member gets for free.
 */
public class DatingNewFunctionEntity implements Serializable {

    @SerializedName("freePoint")
    private int freePoint;

    public int getFreePoint() {
        return freePoint;
    }
}
