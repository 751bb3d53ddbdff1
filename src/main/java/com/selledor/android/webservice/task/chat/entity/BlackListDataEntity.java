/*
 * Extends ResponseEntity with one "data" object holding a BlackDataEntity. Reaching the items
 * therefore takes getData() and then getBlackItems(), and either may return null.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

public class BlackListDataEntity extends ResponseEntity {

    @SerializedName("data")
    private BlackDataEntity data;

    public BlackDataEntity getData() {
        return data;
    }

    public void setData(BlackDataEntity data) {
        this.data = data;
    }
}
