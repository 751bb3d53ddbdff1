/*
 * Gson fills both strings from the key and value JSON fields. There are no setters, so an entry
 * does not change after parsing.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reason a member can give for cancelling a subscription.
 */
public class CancelReasonItemEntity implements Serializable {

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
