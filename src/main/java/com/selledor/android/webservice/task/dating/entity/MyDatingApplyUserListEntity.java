/*
 * Holds one applicant row of the user's own dating post, as Gson builds it from JSON. Each field
 * is filled from the key in its @SerializedName and stays 0, false or null when that key is
 * absent. Plain getters and setters expose the fields: the photo-list getter is the only one with
 * logic, and photoPosition is carried beside the parsed data. Instances arrive inside the
 * applicant list of MyDatingResponseEntity and, being Serializable, can go through Java
 * serialization whole.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDatingApplyUserListEntity implements Serializable {
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("age")
    private int age;
    @SerializedName("zodiac")
    private String zodiac;
    @SerializedName("height")
    private String height;
    @SerializedName("online")
    private boolean online;
    @SerializedName("onlineStr")
    private String onlineTime; // 線上狀態時間說明
    @SerializedName("pic")
    private String photoUrl;
    @SerializedName("body_type")
    private String bodyType;
    @SerializedName("blood_type")
    private String bloodType;
    /**
     * pic_list is decoded into PhotoItemEntity objects. Java serialization of an instance also
     * writes this list, so its elements must be serializable as well.
     */
    @SerializedName("pic_list")
    private List<PhotoItemEntity> photoUrlList;
    @SerializedName("city")
    private String city;
    /**
     * Filled from the key "confirm" as a plain int. A JSON value that is not a number makes Gson
     * fail the whole parse rather than default this field.
     */
    @SerializedName("confirm")
    private int isSelectDatingType;

    @SerializedName("liveness_auth")
    private int realAuthType;

    @SerializedName("profession")
    private String profession;
    @SerializedName("encodedId")
    private String encodedId;
    @SerializedName("applicant_id")
    private String memberId;
    @SerializedName("showtime")
    private String publishTime;
    @SerializedName("msg")
    private String message;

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

    public String getEncodedId() {
        return encodedId;
    }

    public String getHeight() {
        return height;
    }

    public int getIsSelectDatingType() {
        return isSelectDatingType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Never returns null. When Gson found no pic_list, or setPhotoUrlList(null) was called, it
     * stores a new empty ArrayList in the field and returns that, so items a caller adds are kept
     * for later calls.
     */
    public List<PhotoItemEntity> getPhotoUrlList() {
        if (photoUrlList == null)
            photoUrlList = new ArrayList<>();
        return photoUrlList;
    }

    public String getProfession() {
        return profession;
    }

    public String getPublishTime() {
        return publishTime;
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

    public void setEncodedId(String encodedId) {
        this.encodedId = encodedId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIsSelectDatingType(int isSelectDatingType) {
        this.isSelectDatingType = isSelectDatingType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPhotoUrlList(List<PhotoItemEntity> photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
