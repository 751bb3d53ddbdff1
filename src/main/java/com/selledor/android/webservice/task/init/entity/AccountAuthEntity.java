/*
 * Gson reads some fields from JSON keys that differ from the field names (mobile,
 * showSetPassword); only the e-mail and phone number can be changed afterwards, through their
 * setters.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The member's login account: e-mail, phone number, whether a password is set
 * ("0" = none) and which button the set-password page shows.
 */
public class AccountAuthEntity implements Serializable {

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String phoneNumber;

    @SerializedName("password")
    private String password;

    /**
     * A missing key leaves this field, and popShow below, at 0.
     */
    @SerializedName("showSetPassword")
    private int showSettingPasswordPassButtonType;

    @SerializedName("popShow")
    private int popShow;

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public int getShowSettingPasswordPassButtonType() {
        return showSettingPasswordPassButtonType;
    }

    /**
     * 1 when the server asks the chat list to prompt for a phone number.
     */
    public int getPopShow() {
        return popShow;
    }

    /**
     * Changes only the local copy; nothing here sends it anywhere.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
