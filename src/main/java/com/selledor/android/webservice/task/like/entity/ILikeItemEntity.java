/*
 * Holds one user entry from a liked-users list parsed by Gson: profile text, pictures, online
 * state, super-like data, a verification flag, a "dt" time string and a super-like description.
 * Its fields overlap FeatureUserItemEntity but differ in type and set, so the two classes cannot
 * be swapped. Here age is an int, and bloodType, zodiac, dateTime and superLikeSysDesc exist only
 * in this class. The accessors add no defaults, so missing keys leave Strings null, ints 0 and
 * isOnline false.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ILikeItemEntity implements Serializable {

    @SerializedName("counterpart_id")
    private String counterPartId;

    @SerializedName("counterpart_no")
    private String counterPartNumber;

    @SerializedName("nickname")
    private String nickName;

    /**
     * As an int, age accepts a JSON number or a numeric string. A non-numeric string such as "n/a"
     * makes the whole Gson fromJson call throw.
     */
    @SerializedName("age")
    private int age;

    @SerializedName("pic_m")
    private String pictureMinUrl;

    @SerializedName("pic")
    private String pictureUrl;

    @SerializedName("city")
    private String city;

    @SerializedName("profession")
    private String profession;

    @SerializedName("height")
    private String height;

    @SerializedName("bodyType")
    private String bodyType;

    /**
     * The short keys "bt" and "dt" fill bloodType and dateTime. dateTime stays a raw String, so
     * any ordering or formatting is up to callers.
     */
    @SerializedName("bt")
    private String bloodType;

    @SerializedName("zodiac")
    private String zodiac;

    @SerializedName("online")
    private boolean isOnline;

    /**
     * superLikePoint and superLikeType are plain ints from the keys superLikePoint and
     * superLikeAction, and both are 0 when absent.
     */
    @SerializedName("superLikePoint")
    private int superLikePoint;

    @SerializedName("superLikeAction")
    private int superLikeType;

    /**
     * Only liveness_auth is read as a verification flag here. This class has no id_card_pass
     * field, so Gson ignores that key if the JSON carries it.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;

    @SerializedName("dt")
    private String dateTime;

    @SerializedName("superLikeSysDesc")
    private String superLikeSysDesc;

    private int photoPosition;

    public int getAge() {
        return age;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getCity() {
        return city;
    }

    public String getCounterPartId() {
        return counterPartId;
    }

    public String getCounterPartNumber() {
        return counterPartNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPictureMinUrl() {
        return pictureMinUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getProfession() {
        return profession;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public int getSuperLikePoint() {
        return superLikePoint;
    }

    public String getSuperLikeSysDesc() {
        return superLikeSysDesc;
    }

    public int getSuperLikeType() {
        return superLikeType;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounterPartId(String counterPartId) {
        this.counterPartId = counterPartId;
    }

    public void setCounterPartNumber(String counterPartNumber) {
        this.counterPartNumber = counterPartNumber;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPictureMinUrl(String pictureMinUrl) {
        this.pictureMinUrl = pictureMinUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    public void setSuperLikePoint(int superLikePoint) {
        this.superLikePoint = superLikePoint;
    }

    public void setSuperLikeSysDesc(String superLikeSysDesc) {
        this.superLikeSysDesc = superLikeSysDesc;
    }

    public void setSuperLikeType(int superLikeType) {
        this.superLikeType = superLikeType;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

}
