/*
 * Holds a member's basic identity and photo data decoded by Gson, which writes each private field
 * by reflection from the JSON key named in its annotation. Several keys are short and differ from
 * the field names, so the annotations, not the Java names, define the wire format. Missing keys
 * leave Strings and lists null and ints 0, and the accessors only read or replace stored
 * references.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyProfileMemberDataEntity implements Serializable {

    public int getAge() {
        return age;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public String getBirthdayMonth() {
        return birthdayMonth;
    }

    public String getBirthdayYear() {
        return birthdayYear;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public List<PictureEntity> getDefaultPictures() {
        return defaultPictures;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public List<PictureEntity> getPictures() {
        return pictures;
    }

    public int getSmartPhoto() {
        return smartPhoto;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public void setBirthdayMonth(String birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public void setBirthdayYear(String birthdayYear) {
        this.birthdayYear = birthdayYear;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDefaultPictures(List<PictureEntity> defaultPictures) {
        this.defaultPictures = defaultPictures;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPictures(List<PictureEntity> pictures) {
        this.pictures = pictures;
    }

    public void setSmartPhoto(int smartPhoto) {
        this.smartPhoto = smartPhoto;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    @SerializedName("id")
    private int id;
    @SerializedName("nickname")
    private String nickName;
    /**
     * Year, month and day each arrive as separate strings under "by", "bm" and "bd"; nothing here
     * checks that they form a valid date.
     */
    @SerializedName("by")
    private String birthdayYear;
    @SerializedName("bm")
    private String birthdayMonth;
    @SerializedName("bd")
    private String birthdayDay;
    /**
     * Age is a separate int key, so nothing here keeps it in step with the birthday strings.
     */
    @SerializedName("age")
    private int age;
    @SerializedName("bt")
    private String bloodType;
    @SerializedName("zodiac")
    private String zodiac;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    /**
     * The key is the capitalised "SmartPhoto"; Gson matches it case-sensitively, and a missing key
     * yields 0.
     */
    @SerializedName("SmartPhoto")
    private int smartPhoto;
    /**
     * "pic" and "default_pic" decode into two independent lists of the same PictureEntity type;
     * either may be null when its key is absent.
     */
    @SerializedName("pic")
    private List<PictureEntity> pictures;
    @SerializedName("default_pic")
    private List<PictureEntity> defaultPictures;
}
