/*
 * Carries the gift-sending block nested under "NotLoginSendGift" in a login reply. Gson maps
 * "show" and "sendnum" onto the two ints, and both are 0 when their keys are absent.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotLoginSendGiftEntity implements Serializable {
    @SerializedName("show")
    private int showSendGiftType;

    @SerializedName("sendnum")
    private int giftCount;

    public int getGiftCount() {
        return giftCount;
    }

    public int getShowSendGiftType() {
        return showSendGiftType;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setShowSendGiftType(int showSendGiftType) {
        this.showSendGiftType = showSendGiftType;
    }
}
