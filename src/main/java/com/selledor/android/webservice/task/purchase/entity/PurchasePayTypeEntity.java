/*
 * Gson sets both fields from the JSON keys named in the annotations, and a key missing from the
 * response leaves its getter returning null. Only getters exist, so nothing else here changes a
 * parsed value.
 */
package com.selledor.android.webservice.task.purchase.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One way to pay for a purchase item.
 */
public class PurchasePayTypeEntity implements Serializable {

    @SerializedName("paymentId")
    private String paymentId;

    @SerializedName("paymentName")
    private String paymentName;

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }
}
