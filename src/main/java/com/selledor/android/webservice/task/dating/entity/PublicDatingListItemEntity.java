/*
 * Represents one card in the public dating list, as Gson decodes each element of the "result"
 * array in PublicDatingResponseEntity. It joins post data (id, type, period, description, show
 * time, applicant count, popularity count) with the poster's profile (member id, nickname, age,
 * city, photo, online flag, liveness value). Accessors only read and write the fields.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicDatingListItemEntity implements Serializable {
    @SerializedName("id")
    private String datingId;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("city")
    private String city;
    @SerializedName("online")
    private boolean online;
    @SerializedName("applicant_num")
    private int applyCount;
    /**
     * applied is an int rather than a boolean, so callers compare it to a number; it is 0 when the
     * key is absent.
     */
    @SerializedName("applied")
    private int applied;
    @SerializedName("pic")
    private String photoUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("age")
    private int age;
    /**
     * type and period are plain strings here. PublicDatingConditionEntity holds them as int codes
     * and MyDatingDescriptionEntity as DatingOptionItemEntity objects, so values from these three
     * classes cannot be compared directly.
     */
    @SerializedName("type")
    private String datingType;
    @SerializedName("period")
    private String datingTimeType;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("showtime")
    private String publishTime;

    /**
     * liveness_auth is the same int key that MyDatingApplyUserListEntity reads into its own
     * realAuthType.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;

    /**
     * Read from "pv_cnt". A missing key yields 0, which cannot be told apart from a real count of
     * zero.
     */
    @SerializedName("pv_cnt")
    private int popularityCount;

    public int getAge() {
        return age;
    }

    public int getApplied() {
        return applied;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public String getCity() {
        return city;
    }

    public String getDatingId() {
        return datingId;
    }

    public String getDatingTimeType() {
        return datingTimeType;
    }

    public String getDatingType() {
        return datingType;
    }

    public String getDescription() {
        return description;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPopularityCount() {
        return popularityCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setApplied(int applied) {
        this.applied = applied;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDatingId(String datingId) {
        this.datingId = datingId;
    }

    public void setDatingTimeType(String datingTimeType) {
        this.datingTimeType = datingTimeType;
    }

    public void setDatingType(String datingType) {
        this.datingType = datingType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPopularityCount(int popularityCount) {
        this.popularityCount = popularityCount;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }
}
