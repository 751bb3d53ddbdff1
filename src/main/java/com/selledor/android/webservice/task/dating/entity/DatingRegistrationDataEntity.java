/*
 * Holds the data of a registered dating post: its city, period and type options, description,
 * price with pay code, show time, and counts of applicants and views. Period and type reuse
 * DatingOptionItemEntity, so they carry the same key, name and icon fields as the option lists.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The entity class of the response for registering the dating.
 */
public class DatingRegistrationDataEntity implements Serializable {

    /**
     * Applicant count; stays 0 when "applicant_num" is missing.
     */
    @SerializedName("applicant_num")
    private int applicantNum;

    /**
     * An int flag, not a boolean, read from "applied"; 0 when missing.
     */
    @SerializedName("applied")
    private int applied;

    @SerializedName("city")
    private String city;

    /**
     * The Java name differs from the "period" JSON key, so renaming must keep the annotation.
     */
    @SerializedName("period")
    private DatingOptionItemEntity datingTime;

    @SerializedName("type")
    private DatingOptionItemEntity datingType;

    @SerializedName("description")
    private String description;

    /**
     * Kept as a String even though it sits next to the numeric price.
     */
    @SerializedName("paycode")
    private String payCode;

    /**
     * Read from "pv_cnt"; the getter and setter use the popularityCount name.
     */
    @SerializedName("pv_cnt")
    private int popularityCount;

    @SerializedName("price")
    private int price;

    /**
     * Stored as the raw string from the response; no date parsing happens here.
     */
    @SerializedName("showtime")
    private String showtime;

    public int getApplicantNum() { return applicantNum; }

    public int getApplied() { return applied; }

    public String getCity() { return city; }

    public DatingOptionItemEntity getDatingTime() { return datingTime; }

    public DatingOptionItemEntity getDatingType() { return datingType; }

    public String getDescription() { return description; }

    public String getPayCode() { return payCode; }

    public int getPopularityCount() { return popularityCount; }

    public int getPrice() { return price; }

    public String getShowtime() { return showtime; }

    public void setApplicantNum(int applicantNum) { this.applicantNum = applicantNum; }

    public void setApplied(int applied) { this.applied = applied; }

    public void setCity(String city) { this.city = city; }

    public void setDatingTime(DatingOptionItemEntity datingTime) { this.datingTime = datingTime; }

    public void setDatingType(DatingOptionItemEntity datingType) { this.datingType = datingType; }

    public void setDescription(String description) { this.description = description; }

    public void setPayCode(String payCode) { this.payCode = payCode; }

    public void setPopularityCount(int popularityCount) { this.popularityCount = popularityCount; }

    public void setPrice(int price) { this.price = price; }

    public void setShowtime(String showtime) { this.showtime = showtime; }
}
