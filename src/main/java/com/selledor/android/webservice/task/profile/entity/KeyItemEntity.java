/*
 * Gson fills key and value from the same JSON names. Only key has a setter, so the device can
 * change an option's key while its shown text stays as parsed.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a profile or search list: its key and the text shown for it.
 */
public class KeyItemEntity implements Serializable {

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

    public void setKey(String key) {
        this.key = key;
    }
}
