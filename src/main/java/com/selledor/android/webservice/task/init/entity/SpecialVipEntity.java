/*
 * Gson holder for a special VIP state: an expiry timestamp, an item id and a show code whose 0/1/2
 * meanings are given on the field.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialVipEntity implements Serializable {
    /**
     * 動態貼圖到期日 (timestamp)
     */
    @SerializedName("expireTs")
    private long expireTs;

    /**
     * 動態貼圖 Line item ID
     */
    @SerializedName("itemId")
    private String itemId;

    /**
     * 是否圖示 VIP 理由：0: 未曾購買，1:曾經購買，特殊狀況貼圖到期，2：曾經購買，特殊狀況貼圖發送到期
     */
    @SerializedName("show")
    private int show;

    /**
     * An absent "expireTs" key leaves 0 here, and an absent "itemId" key leaves getItemId()
     * returning null.
     */
    public long getExpireTs() {
        return expireTs;
    }

    public String getItemId() {
        return itemId;
    }

    public int getShow() {
        return show;
    }

    public void setExpireTs(long expireTs) {
        this.expireTs = expireTs;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
