/*
 * Holds one entry of the super-like mutual list: two ids, nickname, picture, online flag, and text
 * profile details. The ids come from different keys, member_id_encode and member_id, and the field
 * comments give them separate uses, so a caller chooses by purpose. Age and height stay as text,
 * as in LikeItemEntity.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 超級喜歡互配列表資料.
 */

public class SuperMatchDataEntity implements Serializable {
    /**
     * 使用者編號: 有強化過, 用於動作.
     */
    @SerializedName("member_id_encode")
    private String encodeMemberId;

    /**
     * 使用者No.
     * 0099xxx, 顯示用.
     */
    @SerializedName("member_id")
    private String memberId;

    /**
     * 暱稱.
     */
    @SerializedName("nickname")
    private String nickname;

    /**
     * 照片.
     */
    @SerializedName("pic")
    private String picture;

    /**
     * 在線與否.
     */
    @SerializedName("online")
    private boolean isOnline;

    /**
     * 年齡.
     */
    @SerializedName("age")
    private String age;

    /**
     * 城市.
     */
    @SerializedName("city")
    private String city;

    /**
     * 身高.
     */
    @SerializedName("height")
    private String height;

    /**
     * 工作/產業領域.
     */
    @SerializedName("profession")
    private String profession;

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getEncodeMemberId() {
        return encodeMemberId;
    }

    public String getHeight() {
        return height;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getProfession() {
        return profession;
    }

    /**
     * Returns false when the online key is missing.
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Stores age as text, matching LikeItemEntity and unlike the int age in NewRegisterUserEntity.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEncodeMemberId(String encodeMemberId) {
        this.encodeMemberId = encodeMemberId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * This setter is named setIsOnline while the getter is isOnline; both use the same isOnline
     * field.
     */
    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
