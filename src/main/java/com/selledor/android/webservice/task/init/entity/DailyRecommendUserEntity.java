/*
 * Holds two display settings as read by Gson. The JSON key show fills showOtherPageButtonType and
 * the key popup fills showHomePageType, so neither field name matches its key.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyRecommendUserEntity implements Serializable {

    @SerializedName("show")
    private int showOtherPageButtonType;

    @SerializedName("popup")
    private int showHomePageType;

    public int getShowHomePageType() {
        return showHomePageType;
    }

    public int getShowOtherPageButtonType() {
        return showOtherPageButtonType;
    }

    public void setShowHomePageType(int showHomePageType) {
        this.showHomePageType = showHomePageType;
    }

    public void setShowOtherPageButtonType(int showOtherPageButtonType) {
        this.showOtherPageButtonType = showOtherPageButtonType;
    }
}
