/*
 * Pairs a member's numeric id with an encoded string id, each read by Gson from the JSON key named
 * in its annotation.
 */
package com.selledor.android.webservice.task.home.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountCloseListEntity implements Serializable {
    @SerializedName("memberId")
    private int memberId;
    @SerializedName("encodedId")
    private String encodedId;

    public String getEncodedId() {
        return encodedId;
    }

    public void setEncodedId(String encodedId) {
        this.encodedId = encodedId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
