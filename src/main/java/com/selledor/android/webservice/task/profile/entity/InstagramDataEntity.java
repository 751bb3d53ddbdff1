/*
 * Holds an Instagram id, name and photo count that Gson reads from the "id", "name" and
 * "PhotoCount" keys. Only id and name have getters.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstagramDataEntity implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("PhotoCount")
    private String photoCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
