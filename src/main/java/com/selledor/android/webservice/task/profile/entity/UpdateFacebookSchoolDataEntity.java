/*
 * Holds the school name that Gson reads from the "school_name" key; getSchool returns it.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateFacebookSchoolDataEntity implements Serializable {
    @SerializedName("school_name")
    private String school;

    public String getSchool() {
        return school;
    }
}
