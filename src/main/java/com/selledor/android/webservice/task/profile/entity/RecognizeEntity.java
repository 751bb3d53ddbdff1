/*
 * Carries three int flags decoded by Gson from the "id_card_pass", "mobile_pass" and "email_pass"
 * keys, and each reads 0 when its key is missing.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecognizeEntity implements Serializable {

    public int getEmailPass() {
        return emailPass;
    }

    public int getIdCardPass() {
        return idCardPass;
    }

    public int getMobilePass() {
        return mobilePass;
    }

    public void setEmailPass(int emailPass) {
        this.emailPass = emailPass;
    }

    public void setIdCardPass(int idCardPass) {
        this.idCardPass = idCardPass;
    }

    public void setMobilePass(int mobilePass) {
        this.mobilePass = mobilePass;
    }

    /**
     * Field order differs from accessor order, but Gson maps by key name, so order has no effect
     * on decoding.
     */
    @SerializedName("id_card_pass")
    private int idCardPass;
    @SerializedName("mobile_pass")
    private int mobilePass;
    @SerializedName("email_pass")
    private int emailPass;
}
