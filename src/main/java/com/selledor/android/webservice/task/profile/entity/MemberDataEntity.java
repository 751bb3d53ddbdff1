/*
 * Holds a member's basic profile from JSON: age, location, nickname, online state, blood type,
 * zodiac, a verification value and a list of pictures, each mapped by Gson through its
 * @SerializedName key. The list elements are MemberPictureDataEntity objects built from the "pic"
 * array. The two booleans are read through isOnline and isRelation, and the rest through get
 * methods.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberDataEntity implements Serializable {

    @SerializedName("age")
    private int age;
    /**
     * An int, unlike the boolean relation field, so it reads 0 when "blocked" is absent.
     */
    @SerializedName("blocked")
    private int blocked;
    /**
     * Read from the short key "bt".
     */
    @SerializedName("bt")
    private String bloodType;
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;
    /**
     * Stored and passed on as the string the server sends, and nothing here decodes it.
     */
    @SerializedName("encodedId")
    private String encodedId;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Boolean, so the JSON value should be true or false, and a missing key reads as false.
     */
    @SerializedName("online")
    private boolean online;
    /**
     * Read from "onlineStr" as text and kept exactly as the server formats it, since nothing here
     * parses it as a time.
     */
    @SerializedName("onlineStr")
    private String onlineTime;
    /**
     * Here "pic" is an array of objects, while inside each element "pic" is that picture's address
     * string.
     */
    @SerializedName("pic")
    private List<MemberPictureDataEntity> pictureList;
    /**
     * Read from "liveness_auth" into an int, and an absent key gives 0.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;
    @SerializedName("relation")
    private boolean relation;
    @SerializedName("zodiac")
    private String zodiac;

    public int getAge() {
        return age;
    }

    public int getBlocked() {
        return blocked;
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

    public String getEncodedId() {
        return encodedId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public List<MemberPictureDataEntity> getPictureList() {
        return pictureList;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isRelation() {
        return relation;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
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

    public void setEncodedId(String encodedId) {
        this.encodedId = encodedId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPictureList(List<MemberPictureDataEntity> pictureList) {
        this.pictureList = pictureList;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
