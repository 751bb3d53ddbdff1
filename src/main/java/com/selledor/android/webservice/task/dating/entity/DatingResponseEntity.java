/*
 * Response entity that extends ResponseEntity and adds only the "quotaLeft" count, which stays 0
 * when the key is missing.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

public class DatingResponseEntity extends ResponseEntity {

    @SerializedName("quotaLeft")
    private int quotaLeft;

    public int getQuotaLeft() {
        return quotaLeft;
    }

    public void setQuotaLeft(int quotaLeft) {
        this.quotaLeft = quotaLeft;
    }

}
