/*
 * Holds one customer-service record, read by Gson from one element of the data array returned by
 * csr_record.php. Each field is bound to a JSON name that differs from its Java name, and plain
 * getters and setters expose the fields.
 */
package com.selledor.android.webservice.task.contactUs.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerServiceItemEntity implements Serializable {

    @SerializedName("ts")
    private String timeStamp;

    @SerializedName("type")
    private String type;

    @SerializedName("serviceID")
    private String serviceId;

    /**
     * The staff reply comes from "re_suggest", while the customer's own text comes from "suggest".
     * If the key is absent or null, this field stays null.
     */
    @SerializedName("re_suggest")
    private String response;

    @SerializedName("admin_ts")
    private String adminTimeStamp;

    @SerializedName("suggest")
    private String suggest;

    /**
     * Declared as an int, so a record whose JSON lacks "score" reads as 0.
     */
    @SerializedName("score")
    private int score;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getResponse() {
        return response;
    }

    public String getAdminTimeStamp() {
        return adminTimeStamp;
    }

    public String getSuggest() {
        return suggest;
    }

    public int getScore() {
        return score;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setAdminTimeStamp(String adminTimeStamp) {
        this.adminTimeStamp = adminTimeStamp;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
