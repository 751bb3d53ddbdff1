/*
 * Wraps one page of customer-service records: the inherited return code and description, a viewed
 * flag and the record list. CustomerServiceResponseTask treats a null or empty list as a page with
 * no records.
 */
package com.selledor.android.webservice.task.contactUs.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

import java.util.List;

public class CustomerServiceResponseEntity extends ResponseEntity {

    /**
     * Read as an int from "viewed"; it is 0 when the key is absent.
     */
    @SerializedName("viewed")
    private int hasViewed;

    @SerializedName("data")
    private List<CustomerServiceItemEntity> itemEntityList;

    public int getHasViewed() {
        return hasViewed;
    }

    public List<CustomerServiceItemEntity> getItemEntityList() {
        return itemEntityList;
    }

    public void setHasViewed(int hasViewed) {
        this.hasViewed = hasViewed;
    }

    public void setItemEntityList(List<CustomerServiceItemEntity> itemEntityList) {
        this.itemEntityList = itemEntityList;
    }

}
