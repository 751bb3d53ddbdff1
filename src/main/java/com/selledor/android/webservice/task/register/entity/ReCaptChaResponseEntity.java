/*
 * Mirrors the siteverify JSON reply, which VerifyWithReCaptchaTask reads to choose between success
 * and failure.
 */
package com.selledor.android.webservice.task.register.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReCaptChaResponseEntity implements Serializable {

    @SerializedName("success")
    public boolean isSuccess;

    /**
     * The hyphenated error-codes key cannot be a Java name, so SerializedName binds it; the list
     * stays null when the key is absent.
     */
    @SerializedName("error-codes")
    private List<String> errorCodeList;

    public List<String> getErrorCodeList() {
        return errorCodeList;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setErrorCodeList(List<String> errorCodeList) {
        this.errorCodeList = errorCodeList;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
