/*
 * Gson maps each visitor-list item onto these fields. It turns the item's mixed snake_case and
 * camelCase keys into readable names and nests a LikeHideClickActionEntity for blurAction. The
 * same class serves both member rows and banner rows, so which getters matter depends on category.
 * Four setters let the device change a row in place without reloading the page.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.init.entity.LikeHideClickActionEntity;

import java.io.Serializable;

/**
 * One member who visited my profile (or a banner row when category is 1), with the
 * keys of the like lists; photoPosition is kept on the device only.
 */
public class WhoLookAtMeEntity implements Serializable {

    @SerializedName("counterpart_id")
    private String memberId;

    @SerializedName("counterpart_no")
    private String memberNumber;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("age")
    private String age;

    @SerializedName("pic")
    private String pictureUrl;

    @SerializedName("city")
    private String city;

    /**
     * online is a JSON boolean, while the other flags here are ints. A missing value reads as
     * false.
     */
    @SerializedName("online")
    private boolean online;

    /**
     * liveness_auth is stored as the int the server sends, with no translation here.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;

    @SerializedName("voice_brief")
    private String audioUrl;

    @SerializedName("dt")
    private String lookDayTime;

    /**
     * liked and respond both read as 0 when absent. Only respond has a setter, so only it can be
     * changed on a row already loaded.
     */
    @SerializedName("liked")
    private int liked;

    @SerializedName("respond")
    private int respond;

    @SerializedName("costQuota")
    private int needLikeQuota;

    @SerializedName("superLikeAction")
    private int superLikeType;

    @SerializedName("blurAction")
    private LikeHideClickActionEntity blurActionEntity;

    /**
     * category tells member rows apart from banner rows. When it is 1, the type, image and url
     * fields below hold the banner, so on those rows the JSON keys type and url describe the
     * banner, not a member.
     */
    @SerializedName("category")
    private int category;

    @SerializedName("type")
    private int bannerType;

    @SerializedName("image")
    private String bannerImage;

    @SerializedName("url")
    private String bannerUrl;

    private int photoPosition;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getCity() {
        return city;
    }

    public boolean isOnline() {
        return online;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getLookDayTime() {
        return lookDayTime;
    }

    public int getLiked() {
        return liked;
    }

    public int getRespond() {
        return respond;
    }

    public int getNeedLikeQuota() {
        return needLikeQuota;
    }

    public int getSuperLikeType() {
        return superLikeType;
    }

    public LikeHideClickActionEntity getBlurActionEntity() {
        return blurActionEntity;
    }

    public int getCategory() {
        return category;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRespond(int respond) {
        this.respond = respond;
    }

    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }
}
