/*
 * Counterpart data as carried in the "counterpart_info" object of ChatItemEntity. Fields map to
 * JSON keys and the accessors only read or write them. photoPosition is the one field with no
 * @SerializedName, so it gets a value only through the Gson instance's field naming or through its
 * setter.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatListPersonEntity implements Serializable {

    @SerializedName("pic")
    private String picUrl;

    /**
     * The two picture URLs arrive under "pic" and "pic_m", and either may be null on its own.
     */
    @SerializedName("pic_m")
    private String pictureMinUrl;

    @SerializedName("nickname_show")
    private String nickname;

    @SerializedName("age")
    private int age;

    @SerializedName("gender")
    private String gender;

    @SerializedName("liveness_auth")
    private int realAuthType;

    /**
     * This boolean is read through getOnline rather than isOnline, and a missing key reads as
     * false.
     */
    @SerializedName("online")
    private boolean online;

    private int photoPosition;

    /**
     * The JSON key "superLikeAction" is camelCase, unlike the snake_case keys above, and its int
     * value is stored under a different field name.
     */
    @SerializedName("superLikeAction")
    private int superLikeType;

    @SerializedName("treeIcon")
    private int treeIcon;

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean getOnline() {
        return online;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPictureMinUrl() {
        return pictureMinUrl;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public int getSuperLikeType() {
        return superLikeType;
    }

    public int getTreeIcon() {
        return treeIcon;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPictureMinUrl(String pictureMinUrl) {
        this.pictureMinUrl = pictureMinUrl;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    public void setSuperLikeType(int superLikeType) {
        this.superLikeType = superLikeType;
    }

    public void setTreeIcon(int treeIcon) {
        this.treeIcon = treeIcon;
    }
}
