/*
 * Carries the block nested under "gracePop" in a login reply: a show code, plus a URL and a date
 * string taken from the "url" and "dt" keys.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseErrorPromptEntity implements Serializable {
    @SerializedName("url")
    private String purchaseUrl;

    @SerializedName("show")
    private int showPurchaseErrorType;

    /**
     * Kept as the raw string the server sends; nothing here parses it, so any date handling is up
     * to the caller.
     */
    @SerializedName("dt")
    private String lastPurchaseDate;

    public String getLastPurchaseDate() {
        return lastPurchaseDate;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public int getShowPurchaseErrorType() {
        return showPurchaseErrorType;
    }

    public void setLastPurchaseDate(String lastPurchaseDate) {
        this.lastPurchaseDate = lastPurchaseDate;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public void setShowPurchaseErrorType(int showPurchaseErrorType) {
        this.showPurchaseErrorType = showPurchaseErrorType;
    }
}
