/*
 * Gson places the JSON list array here, beside the return code inherited from ResponseEntity.
 * getList returns null when the reply has no list field.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

import java.util.List;

/**
 * The list of subscription cancel reasons.
 */
public class CancelReasonResponseEntity extends ResponseEntity {

    @SerializedName("list")
    private List<CancelReasonItemEntity> list;

    public List<CancelReasonItemEntity> getList() {
        return list;
    }
}
