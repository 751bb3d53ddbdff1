/*
 * Holds a show flag and a service identifier as read by Gson from the keys show and serviceID,
 * where the key's capitalization differs from the field name serviceId.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerServiceScoreEntity implements Serializable {

    @SerializedName("show")
    private int show;

    @SerializedName("serviceID")
    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public int getShow() {
        return show;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
