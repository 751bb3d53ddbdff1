/*
 * Gson reads id, text and status, with the text taken from the JSON key "msg". Status is the only
 * field changed after parsing, through setSelected, so once that is called getStatus returns the
 * local choice rather than the parsed value.
 */
package com.selledor.android.webservice.task.setting.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One saved like-message; status "1" marks the selected one.
 */
public class CustomMessageEntity implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("msg")
    private String message;

    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The selection is the status itself: "1" selected, "0" not.
     */
    public void setSelected(String selected) {
        this.status = selected;
    }
}
