/*
 * Gson fills the three strings from the JSON keys of the same names. Serializable lets an entry
 * travel inside whatever object holds it.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the phone country-code list.
 */
public class PhoneNumberCountryCodeEntity implements Serializable {

    @SerializedName("country")
    private String country;

    /**
     * The code is kept as a String, so the code does no numeric conversion of it.
     */
    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("countryName")
    private String countryName;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
