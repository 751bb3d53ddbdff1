/*
 * Gson target for the checkout reply: the one-letter key s fills status and sysDesc fills the
 * system description. PurchasesGooglePlaySuccessTask branches on status. A reply without s
 * deserializes status as 0 and takes the do-nothing path.
 */
package com.selledor.android.webservice.task.purchase.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseGooglePlaySuccessResponseEntity implements Serializable {

    @SerializedName("s")
    private int status;
    @SerializedName("sysDesc")
    private String systemDescription;

    public PurchaseGooglePlaySuccessResponseEntity() {

    }

    public int getStatus() {
        return status;
    }

    public String getSystemDescription() {
        return systemDescription;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystemDescription(String systemDescription) {
        this.systemDescription = systemDescription;
    }
}
