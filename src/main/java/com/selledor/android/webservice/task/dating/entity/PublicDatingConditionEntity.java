/*
 * Carries the search filter for public dating posts, read from the "condition" object of
 * PublicDatingResponseEntity: city, country, an age range and two option codes. It implements
 * Cloneable so that a copy can be edited without touching the parsed original.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicDatingConditionEntity implements Serializable, Cloneable {
    /**
     * city is an int code here, while the listing and description entities hold city as a String.
     */
    @SerializedName("city")
    private int city;
    @SerializedName("country")
    private String country;
    /**
     * ageH and ageL are stored as given; nothing here checks that minAge is not above maxAge.
     */
    @SerializedName("ageH")
    private int maxAge;
    @SerializedName("ageL")
    private int minAge;
    @SerializedName("type")
    private int datingType;
    @SerializedName("period")
    private int datingTimeType;

    public int getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getDatingTimeType() {
        return datingTimeType;
    }

    public int getDatingType() {
        return datingType;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDatingTimeType(int datingTimeType) {
        this.datingTimeType = datingTimeType;
    }

    public void setDatingType(int datingType) {
        this.datingType = datingType;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    /**
     * Object.clone makes a field-by-field copy. Every field is an int or an immutable String, so
     * the copy shares no mutable state. CloneNotSupportedException cannot occur because the class
     * implements Cloneable, but callers must still catch it.
     */
    @Override
    public PublicDatingConditionEntity clone() throws CloneNotSupportedException {
        return (PublicDatingConditionEntity) super.clone();
    }
}
