/*
 * Gson reads the number from the JSON key "mobile" into phoneNumber. It has no setter, and it is
 * null when the response has no such key.
 */
package com.selledor.android.webservice.task.setting.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The phone number the verification code was sent to.
 */
public class MobileAuthStep2DataEntity implements Serializable {

    @SerializedName("mobile")
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
