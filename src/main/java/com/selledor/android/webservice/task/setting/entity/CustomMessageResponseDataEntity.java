/*
 * Holds a server reply whose payload type R is chosen by the caller, along with the return code,
 * the server's description and a todayUseMsg flag, each mapped from its JSON key by Gson. Because
 * R is erased at runtime, Gson fills data as R only when it is given the full parameterized type.
 * Absent keys leave 0, false or null.
 */
package com.selledor.android.webservice.task.setting.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomMessageResponseDataEntity<R> implements Serializable {

    @SerializedName("data")
    private R data;
    @SerializedName("returncode")
    private int returnCode;
    @SerializedName("sysDesc")
    private String systemDescription;
    @SerializedName("todayUseMsg")
    private boolean isTodayLikeMessage;

    public R getData() {
        return data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getSystemDescription() {
        return systemDescription;
    }

    public boolean isTodayLikeMessage() {
        return isTodayLikeMessage;
    }

    public void setData(R data) {
        this.data = data;
    }

    public void setIsTodayLikeMessage(boolean isTodayLikeMessage) {
        this.isTodayLikeMessage = isTodayLikeMessage;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSystemDescription(String systemDescription) {
        this.systemDescription = systemDescription;
    }
}
