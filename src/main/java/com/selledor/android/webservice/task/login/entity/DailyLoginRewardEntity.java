/*
 * Carries the daily login bonus part of a login reply. Gson fills it by the JSON keys in the
 * SerializedName annotations, not by the field names, so a field can be renamed but a key must not
 * change. Keys that are missing leave the ints at 0 and title null.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyLoginRewardEntity implements Serializable {
    @SerializedName("show")
    private int showLoginRewardPageType;

    @SerializedName("show_Word")
    private String title;

    @SerializedName("days")
    private int days;

    public int getDays() {
        return days;
    }

    public int getShowLoginRewardPageType() {
        return showLoginRewardPageType;
    }

    public String getTitle() {
        return title;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setShowLoginRewardPageType(int showLoginRewardPageType) {
        this.showLoginRewardPageType = showLoginRewardPageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
