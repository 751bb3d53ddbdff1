/*
 * Carries the free VIP trial prompt nested in a login reply, filled by Gson from the keys named in
 * the annotations. A missing key leaves the ints at 0 and paymentId null, so callers cannot tell
 * an explicit 0 from an absent entry.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeVipPromptEntity implements Serializable {
    @SerializedName("show")
    private int showFreeVipPromptType;

    @SerializedName("freeDays")
    private int freeVipDay;

    @SerializedName("type")
    private int promptType;

    @SerializedName("itemId")
    private String paymentId;

    public int getFreeVipDay() {
        return freeVipDay;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public int getPromptType() {
        return promptType;
    }

    public int getShowFreeVipPromptType() {
        return showFreeVipPromptType;
    }

    public void setFreeVipDay(int freeVipDay) {
        this.freeVipDay = freeVipDay;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPromptType(int promptType) {
        this.promptType = promptType;
    }

    public void setShowFreeVipPromptType(int showFreeVipPromptType) {
        this.showFreeVipPromptType = showFreeVipPromptType;
    }
}
