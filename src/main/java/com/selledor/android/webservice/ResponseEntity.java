/*
 * Gson-mapped base response holding the server's numeric return code and system description.
 */
package com.selledor.android.webservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseEntity implements Serializable {

    /**
     * The SerializedName keys returncode and sysDesc, not the field names, must match the JSON; an
     * absent returncode leaves 0.
     */
    @SerializedName("returncode")
    private int returnCode;

    @SerializedName("sysDesc")
    private String systemDescription;

    public int getReturnCode() {
        return returnCode;
    }

    public String getSystemDescription() {
        return systemDescription;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSystemDescription(String systemDescription) {
        this.systemDescription = systemDescription;
    }
}
