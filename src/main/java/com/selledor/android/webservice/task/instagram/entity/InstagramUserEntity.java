/*
 * Wraps the Instagram user object read from the response's "data" key; getData returns null when
 * that key is absent.
 */
package com.selledor.android.webservice.task.instagram.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstagramUserEntity implements Serializable {

    @SerializedName("data")
    public InstagramUserDataEntity data;

    public InstagramUserDataEntity getData() {
        return data;
    }
}
