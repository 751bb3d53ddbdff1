/*
 * Holds the reply to a phone request: the base ResponseEntity fields plus country, number, a
 * height unit and two tokens. Gson fills them through their SerializedName keys.
 */
package com.selledor.android.webservice.task.auth.phone.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

public class AuthPhoneEntity extends ResponseEntity{

    @SerializedName("ipCountry")
    private String ipCountry;

    @SerializedName("mobile")
    private String mobile;

    /**
     * Gson leaves this at 0 when the reply lacks height_unit, so a 0 cannot tell a missing key
     * from a zero the server sent.
     */
    @SerializedName("height_unit")
    private int heightUnitType;

    @SerializedName("registerToken")
    private String registerToken;

    /**
     * The JSON key "token" lands in loginToken, so code looking for a token field must use this
     * name.
     */
    @SerializedName("token")
    private String loginToken;

    public int getHeightUnitType() {
        return heightUnitType;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public void setHeightUnitType(int heightUnitType) {
        this.heightUnitType = heightUnitType;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }
}
