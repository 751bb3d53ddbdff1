/*
 * Gson fills id and msg from each generated line. checked starts false and changes only through
 * setChecked, so a list of these entries records which lines the member picked.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One generated self-introduction line; checked is kept on the device only.
 */
public class SmartBriefMsgEntity implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("msg")
    private String msg;

    private boolean checked;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
