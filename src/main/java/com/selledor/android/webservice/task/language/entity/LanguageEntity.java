/*
 * Gson fills key and value from the JSON keys of the same names; setKey and setValue let an entry
 * also be built or changed in the app. check starts false in every new instance.
 */
package com.selledor.android.webservice.task.language.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One language: its code (key) and its name (value); check is kept on the device only.
 */
public class LanguageEntity implements Serializable {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    private boolean check;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
