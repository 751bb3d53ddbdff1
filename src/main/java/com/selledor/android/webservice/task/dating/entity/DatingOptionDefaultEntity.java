/*
 * Holds the default dating selection: a description, period and type keys, and the country and
 * city. Country and city both use CountryItemEntity, so one item type serves both levels of
 * location.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;

import java.io.Serializable;

public class DatingOptionDefaultEntity implements Serializable {

    @SerializedName("description")
    private String description;

    /**
     * Primitive ints stay 0 when "period" or "type" is missing, so a 0 key can mean the value was
     * absent as well as a real key of 0.
     */
    @SerializedName("period")
    private int period;

    @SerializedName("type")
    private int type;

    @SerializedName("country")
    private CountryItemEntity country;

    @SerializedName("city")
    private CountryItemEntity city;

    public CountryItemEntity getCity() { return city; }

    public CountryItemEntity getCountry() { return country; }

    public String getDescription() { return description; }

    public int getPeriod() { return period; }

    public int getType() { return type; }

    public void setCity(CountryItemEntity city) { this.city = city; }

    public void setCountry(CountryItemEntity country) { this.country = country; }

    public void setDescription(String description) { this.description = description; }

    public void setPeriod(int period) { this.period = period; }

    public void setType(int type) { this.type = type; }

}
