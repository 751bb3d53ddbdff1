/*
 * Gson reads send into an int, which stays 0 when the reply omits it. So a zero value cannot be
 * told apart from a missing one.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

/**
 * Reply to a fan reward: what was sent.
 */
public class GiveFansGoodResponseEntity extends ResponseEntity {

    @SerializedName("send")
    private int send;

    public int getSend() {
        return send;
    }
}
