/*
 * Holds a column button's display setting and link as read by Gson, mapping the JSON keys show and
 * url onto showColumnButtonType and columnUrl; absent keys leave 0 and null.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColumnEntity implements Serializable {

    @SerializedName("show")
    private int showColumnButtonType;

    @SerializedName("url")
    private String columnUrl;

    public String getColumnUrl() {
        return columnUrl;
    }

    public int getShowColumnButtonType() {
        return showColumnButtonType;
    }

    public void setColumnUrl(String columnUrl) {
        this.columnUrl = columnUrl;
    }

    public void setShowColumnButtonType(int showColumnButtonType) {
        this.showColumnButtonType = showColumnButtonType;
    }
}
