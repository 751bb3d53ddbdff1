/*
 * Holds the data for fast dating creation: total post count, city and country strings, pay code
 * with price, and the period and type choices as lists of FastCreateDatingTimeEntity and
 * FastCreateDatingTypeEntity. City and country are plain strings here, unlike the
 * CountryItemEntity used by DatingOptionDefaultEntity.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FastCreateDatingDataResponseEntity implements Serializable {

    /**
     * Read from "post_num" and exposed as allDatingCount; 0 when missing.
     */
    @SerializedName("post_num")
    private int allDatingCount;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("paycode")
    private String payCode;

    /**
     * Held as a long, while GetPostDatingResponseEntity and DatingRegistrationDataEntity keep
     * "price" as an int.
     */
    @SerializedName("price")
    private long payPrice;

    /**
     * Unlike getPicList in the profile entity, neither list here is created lazily, so both
     * getters return null when the key is missing.
     */
    @SerializedName("period")
    private List<FastCreateDatingTimeEntity> fastCreateDatingTimeEntityList;

    @SerializedName("type")
    private List<FastCreateDatingTypeEntity> fastCreateDatingTypeEntityList;

    public int getAllDatingCount() { return allDatingCount; }

    public String getCity() { return city; }

    public String getCountry() { return country; }

    public List<FastCreateDatingTimeEntity> getFastCreateDatingTimeEntityList() { return fastCreateDatingTimeEntityList; }

    public List<FastCreateDatingTypeEntity> getFastCreateDatingTypeEntityList() { return fastCreateDatingTypeEntityList; }

    public String getPayCode() { return payCode; }

    public long getPayPrice() { return payPrice; }

    public void setAllDatingCount(int allDatingCount) { this.allDatingCount = allDatingCount; }

    public void setCity(String city) { this.city = city; }

    public void setCountry(String country) { this.country = country; }

    public void setFastCreateDatingTimeEntityList(List<FastCreateDatingTimeEntity> fastCreateDatingTimeEntityList) { this.fastCreateDatingTimeEntityList = fastCreateDatingTimeEntityList; }

    public void setFastCreateDatingTypeEntityList(List<FastCreateDatingTypeEntity> fastCreateDatingTypeEntityList) { this.fastCreateDatingTypeEntityList = fastCreateDatingTypeEntityList; }

    public void setPayCode(String payCode) { this.payCode = payCode; }

    public void setPayPrice(long payPrice) { this.payPrice = payPrice; }
}
