/*
 * Describes one entry of the search result list, with profile fields such as ids, picture and
 * media links, age and status flags. It also has fields filled from the type, image and url keys,
 * which the accessors name banner fields. Most fields come from JSON keys given by
 * @SerializedName. isBlur and photoPosition have no annotation and are meant to be set through
 * their setters. The accessors only read or replace fields.
 */
package com.selledor.android.webservice.task.search.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchResultItemEntity implements Serializable{
    /**
     * The two id strings come from separate keys, and neither accessor derives one from the other,
     * so each has to be set on its own.
     */
    @SerializedName("counterpart_id")
    private String counterPartId;
    @SerializedName("counterpart_id_encode")
    private String counterPartEncodeId;
    /**
     * The key pic fills pictureBigUrl and pic_m fills pictureUrl, so swapping the annotations
     * would swap which URL each getter returns.
     */
    @SerializedName("pic")
    private String pictureBigUrl;
    @SerializedName("pic_m")
    private String pictureUrl;
    @SerializedName("nickname_show")
    private String nickName;
    @SerializedName("age")
    private int age;
    @SerializedName("loop")
    private String loopUrl;
    @SerializedName("voice_brief")
    private String audioUrl;
    /**
     * Absent keys leave primitive booleans false, so a missing newbie, boost, passport or online
     * key reads the same as an explicit false.
     */
    @SerializedName("newbie")
    private boolean isNewRegisterUser;
    @SerializedName("profession")
    private String profession;
    @SerializedName("category")
    private int category;
    /**
     * The key is costQuota while the field and its accessors use needLikeQuota. The value stays 0
     * when the key is missing.
     */
    @SerializedName("costQuota")
    private int needLikeQuota;
    @SerializedName("boost")
    private boolean isBoostUser;
    /**
     * The timestamp stays a String as received, and nothing here parses or checks it.
     */
    @SerializedName("last_login_ts")
    private String lastLoginTs;
    /**
     * The keys type, image and url fill the bannerType, bannerImage and bannerUrl fields.
     */
    @SerializedName("type")
    private int bannerType;
    @SerializedName("image")
    private String bannerImage;
    @SerializedName("url")
    private String bannerUrl;
    @SerializedName("passport")
    private boolean isPassport;
    @SerializedName("online")
    private boolean online;
    /**
     * Here the key is liveness_auth in snake case, while SearchConditionEntity reads livenessAuth,
     * so the two entities do not share a key spelling.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;
    @SerializedName("liked")
    private int liked;
    @SerializedName("respond")
    private int respond;
    private boolean isBlur;
    private int photoPosition;

    public int getAge() {
        return age;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getCategory() {
        return category;
    }

    public String getCounterPartEncodeId() {
        return counterPartEncodeId;
    }

    public String getCounterPartId() {
        return counterPartId;
    }

    public String getLastLoginTs() {
        return lastLoginTs;
    }

    public int getLiked() {
        return liked;
    }

    public String getLoopUrl() {
        return loopUrl;
    }

    public int getNeedLikeQuota() {
        return needLikeQuota;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPictureBigUrl() {
        return pictureBigUrl;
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

    public int getRespond() {
        return respond;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public boolean isBoostUser() {
        return isBoostUser;
    }

    public boolean isNewRegisterUser() {
        return isNewRegisterUser;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isPassport() {
        return isPassport;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public void setBoostUser(boolean boostUser) {
        isBoostUser = boostUser;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCounterPartEncodeId(String counterPartEncodeId) {
        this.counterPartEncodeId = counterPartEncodeId;
    }

    public void setCounterPartId(String counterPartId) {
        this.counterPartId = counterPartId;
    }

    public void setLastLoginTs(String lastLoginTs) {
        this.lastLoginTs = lastLoginTs;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setLoopUrl(String loopUrl) {
        this.loopUrl = loopUrl;
    }

    public void setNeedLikeQuota(int needLikeQuota) {
        this.needLikeQuota = needLikeQuota;
    }

    public void setNewRegisterUser(boolean newRegisterUser) {
        isNewRegisterUser = newRegisterUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPassport(boolean passport) {
        isPassport = passport;
    }

    /**
     * The code here puts no bounds on photoPosition, so any range rule belongs to the caller.
     */
    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPictureBigUrl(String pictureBigUrl) {
        this.pictureBigUrl = pictureBigUrl;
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

    public void setRespond(int respond) {
        this.respond = respond;
    }
}
