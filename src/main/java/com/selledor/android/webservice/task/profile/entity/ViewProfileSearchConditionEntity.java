/*
 * Holds search-condition values shown on a viewed profile, each decoded by Gson as a String from a
 * key of the same name. Because every field is text, values such as age or vegetarian arrive as
 * sent and are not converted to numbers here. Missing keys leave fields null.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewProfileSearchConditionEntity implements Serializable {

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getDegree() {
        return degree;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getProfession() {
        return profession;
    }

    public String getSmoke() {
        return smoke;
    }

    public String getVegetarian() {
        return vegetarian;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public void setVegetarian(String vegetarian) {
        this.vegetarian = vegetarian;
    }

    /**
     * Age is a String here, whereas the member entity stores age as an int.
     */
    @SerializedName("age")
    private String age;
    @SerializedName("marriage")
    private String marriage;
    /**
     * Stored as a String, while MyProfileDetailDataEntity decodes its vegetarian key as an int, so
     * the two are not directly comparable.
     */
    @SerializedName("vegetarian")
    private String vegetarian;
    @SerializedName("profession")
    private String profession;
    @SerializedName("degree")
    private String degree;
    @SerializedName("city")
    private String city;
    @SerializedName("smoke")
    private String smoke;
}
