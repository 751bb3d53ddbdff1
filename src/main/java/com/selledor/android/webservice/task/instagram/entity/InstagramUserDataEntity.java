/*
 * Holds the user id and username that Gson reads from the "id" and "username" keys of an Instagram
 * user JSON object.
 */
package com.selledor.android.webservice.task.instagram.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstagramUserDataEntity implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("username")
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
