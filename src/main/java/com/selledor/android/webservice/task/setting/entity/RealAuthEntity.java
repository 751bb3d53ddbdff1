/*
 * Gson fills this from a JSON object with a string status and an integer upload; SettingDataEntity
 * reads it from its liveness_auth key, and an absent upload leaves 0.
 */
package com.selledor.android.webservice.task.setting.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RealAuthEntity implements Serializable {

    @SerializedName("status")
    private String statusType;

    @SerializedName("upload")
    private int updateType;

    public String getStatusType() {
        return statusType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
