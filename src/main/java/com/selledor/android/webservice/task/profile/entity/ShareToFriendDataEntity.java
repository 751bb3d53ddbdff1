/*
 * Gson reads the message field into this single string. It is null when the reply lacks that key.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The text the app shares when a member recommends a profile to a friend.
 */
public class ShareToFriendDataEntity implements Serializable {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
