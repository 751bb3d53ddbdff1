/*
 * Holds a generated brief and its id as decoded by Gson from "brief" and "id".
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmartBriefGenerateEntity implements Serializable {

    public String getBrief() {
        return brief;
    }

    public String getId() {
        return id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id is kept as a String, so a numeric JSON id is read as text.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("brief")
    private String brief;
}
