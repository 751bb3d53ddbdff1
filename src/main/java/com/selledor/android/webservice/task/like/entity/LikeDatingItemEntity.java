/*
 * Holds one dating offer parsed by Gson: an id, info and description text, an int price, and a
 * "paycode" string stored as paymentToken.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikeDatingItemEntity implements Serializable {

    @SerializedName("dating_id")
    private String datingId;

    @SerializedName("info")
    private String datingInfo;

    @SerializedName("description")
    private String description;

    /**
     * price is read as an int, so a fractional JSON value such as 9.5 fails the parse, because
     * Gson's int adapter rejects non-integral numbers; a missing key gives 0.
     */
    @SerializedName("price")
    private int paymentPrice;

    /**
     * paymentToken keeps the "paycode" value as received and is null when absent.
     */
    @SerializedName("paycode")
    private String paymentToken;

    public String getDatingId() {
        return datingId;
    }

    public String getDatingInfo() {
        return datingInfo;
    }

    public String getDescription() {
        return description;
    }

    public int getPaymentPrice() {
        return paymentPrice;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public void setDatingId(String datingId) {
        this.datingId = datingId;
    }

    public void setDatingInfo(String datingInfo) {
        this.datingInfo = datingInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPaymentPrice(int paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

}
