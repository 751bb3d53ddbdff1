/*
 * Holds an announcement's settings as read by Gson. @SerializedName binds the JSON keys type,
 * show, url and image to fields with other names, so the fields can be renamed freely but the
 * annotation strings must match the server's keys.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityAnnouncementEntity implements Serializable {

    /**
     * Gson leaves a field at its Java default when its key is absent, so a missing type or show
     * reads as 0 and a missing url or image reads as null.
     */
    @SerializedName("type")
    private int announcementOpenType;

    @SerializedName("show")
    private int showAnnouncementType;

    @SerializedName("url")
    private String announcementWebUrl;

    @SerializedName("image")
    private String announcementImageUrl;

    public String getAnnouncementImageUrl() {
        return announcementImageUrl;
    }

    public int getAnnouncementOpenType() {
        return announcementOpenType;
    }

    public String getAnnouncementWebUrl() {
        return announcementWebUrl;
    }

    public int getShowAnnouncementType() {
        return showAnnouncementType;
    }

    public void setAnnouncementImageUrl(String announcementImageUrl) {
        this.announcementImageUrl = announcementImageUrl;
    }

    public void setAnnouncementOpenType(int announcementOpenType) {
        this.announcementOpenType = announcementOpenType;
    }

    public void setAnnouncementWebUrl(String announcementWebUrl) {
        this.announcementWebUrl = announcementWebUrl;
    }

    public void setShowAnnouncementType(int showAnnouncementType) {
        this.showAnnouncementType = showAnnouncementType;
    }

}
