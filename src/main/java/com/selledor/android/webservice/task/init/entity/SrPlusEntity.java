/*
 * Gson holder for the Plus-feature prompt: the "show" code and the "dt" display interval, which is
 * kept as a raw string.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SrPlusEntity implements Serializable {
    /**
     * 向用戶展示 Plus 功能的間隔時間
     */
    @SerializedName("dt")
    private String dateTime;

    @SerializedName("show")
    private int showPlusType;

    /**
     * The string is returned unparsed, and it is null when the "dt" key is absent.
     */
    public String getDateTime() {
        return dateTime;
    }

    public int getShowPlusType() {
        return showPlusType;
    }


    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setShowPlusType(int showPlusType) {
        this.showPlusType = showPlusType;
    }
}
