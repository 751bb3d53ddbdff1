/*
 * Gson reads the code from the JSON key "key" and the name from "value". A missing key leaves its
 * getter returning null, and there are no setters.
 */
package com.selledor.android.webservice.task.register.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One country or city: its code (key) and its name (value).
 */
public class CountryItemEntity implements Serializable {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
