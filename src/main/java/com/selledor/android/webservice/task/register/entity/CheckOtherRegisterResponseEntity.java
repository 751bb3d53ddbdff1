/*
 * Holds the reply to a registration check, adding four Gson-mapped fields to the common
 * ResponseEntity fields.
 */
package com.selledor.android.webservice.task.register.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

public class CheckOtherRegisterResponseEntity extends ResponseEntity {

    /**
     * Read from the height_unit key; it stays 0 when the key is missing, because Gson leaves
     * absent primitives at their default.
     */
    @SerializedName("height_unit")
    private int heightUnitType;

    @SerializedName("ipCountry")
    private String ipCountry;

    /**
     * The token string is kept exactly as received; nothing here checks or changes it.
     */
    @SerializedName("registerToken")
    private String registerToken;

    /**
     * Despite the Type suffix, this is a String mapped from ShowYesMsg, so callers compare text,
     * not numbers.
     */
    @SerializedName("ShowYesMsg")
    private String showYesMsgType;

    public int getHeightUnitType() {
        return heightUnitType;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public String getShowYesMsgType() {
        return showYesMsgType;
    }

    public void setHeightUnitType(int heightUnitType) {
        this.heightUnitType = heightUnitType;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }

    public void setShowYesMsgType(String showYesMsgType) {
        this.showYesMsgType = showYesMsgType;
    }

}
