/*
 * Carries three cancel URLs and an integer status, read by Gson from the isAutoRedeem object of
 * SettingDataEntity. With no setters, the values come only from deserialization, and a missing key
 * leaves its URL null or the status 0.
 */
package com.selledor.android.webservice.task.setting.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingAutoRedeemEntity implements Serializable {

    @SerializedName("AndroidCancelUrl")
    private String androidCancelUrl;
    @SerializedName("AppleCancelUrl")
    private String appleCancelUrl;
    @SerializedName("WebCancelUrl")
    private String webCancelUrl;
    /**
     * Unlike the status key in SettingDataEntity, this one is read as an int.
     */
    @SerializedName("status")
    private int isAutoRedeemType;

    /**
     * @return the androidCancelUrl
     */
    public String getAndroidCancelUrl() {
        return androidCancelUrl;
    }

    /**
     * @return the appleCancelUrl
     */
    public String getAppleCancelUrl() {
        return appleCancelUrl;
    }

    /**
     * @return the isAutoRedeemType
     */
    public int getIsAutoRedeemType() {
        return isAutoRedeemType;
    }

    /**
     * @return the webCancelUrl
     */
    public String getWebCancelUrl() {
        return webCancelUrl;
    }
}
