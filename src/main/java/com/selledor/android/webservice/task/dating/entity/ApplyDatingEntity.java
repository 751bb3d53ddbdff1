/*
 * Adds the JSON key point, parsed into myPoints, to the common response fields.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

public class ApplyDatingEntity extends ResponseEntity{

    @SerializedName("point")
    private int myPoints;

    public int getMyPoints() {
        return myPoints;
    }
}
