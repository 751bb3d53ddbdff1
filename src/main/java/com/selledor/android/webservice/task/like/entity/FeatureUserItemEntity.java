/*
 * Carries one user's profile as parsed by Gson from a JSON object: identity, pictures, descriptive
 * text, online state, super-like numbers, verification flags, a voice clip link and a nested
 * PersonalTagEntity. All accessors are plain reads and writes with no validation, so callers must
 * handle the defaults a missing key leaves: null Strings and tag, 0 for ints and false for the
 * online flag. photoPosition is the one field with no @SerializedName and is set through its
 * setter.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeatureUserItemEntity implements Serializable {

    @SerializedName("counterpart_id")
    private String counterPartId;

    @SerializedName("counterpart_no")
    private String counterPartNumber;

    @SerializedName("nickname")
    private String nickName;

    /**
     * Age arrives as a String here, unlike the int age in ILikeItemEntity, so callers must parse
     * it before any arithmetic.
     */
    @SerializedName("age")
    private String age;

    /**
     * The key "pic_m" feeds pictureMinUrl and "pic" feeds pictureUrl; both stay null when absent.
     */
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
     * Gson reads a JSON boolean into isOnline; setOnline and isOnline form the accessor pair,
     * following the JavaBean convention for boolean properties.
     */
    @SerializedName("online")
    private boolean isOnline;

    @SerializedName("superLikePoint")
    private int superLikePoint;

    /**
     * The keys "superLikeAction" and "expiration_time" are stored under the differently named
     * superLikeType and expirationHour, so match server JSON by the wire key, not the field name.
     */
    @SerializedName("superLikeAction")
    private int superLikeType;

    @SerializedName("superLikeCostQuota")
    private int superLikeCostQuota;

    @SerializedName("expiration_time")
    private int expirationHour;

    @SerializedName("voice_brief")
    private String audioUrl;

    /**
     * "id_card_pass" and "liveness_auth" are read as ints into ageAuthType and realAuthType. A
     * non-numeric value makes Gson throw a JsonSyntaxException during parsing instead of
     * defaulting.
     */
    @SerializedName("id_card_pass")
    private int ageAuthType;

    @SerializedName("liveness_auth")
    private int realAuthType;

    /**
     * Java serialization of this object also writes personalTagEntity, so that type must be
     * Serializable for the whole object to be written.
     */
    @SerializedName("personalTag")
    private PersonalTagEntity personalTagEntity;

    private int photoPosition;

    public String getAge() {
        return age;
    }

    public int getAgeAuthType() {
        return ageAuthType;
    }

    public String getAudioUrl() {
        return audioUrl;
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

    public int getExpirationHour() {
        return expirationHour;
    }

    public String getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public PersonalTagEntity getPersonalTagEntity() {
        return personalTagEntity;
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

    public int getSuperLikeCostQuota() {
        return superLikeCostQuota;
    }

    public int getSuperLikePoint() {
        return superLikePoint;
    }

    public int getSuperLikeType() {
        return superLikeType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeAuthType(int ageAuthType) {
        this.ageAuthType = ageAuthType;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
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

    public void setExpirationHour(int expirationHour) {
        this.expirationHour = expirationHour;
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

    public void setPersonalTagEntity(PersonalTagEntity personalTagEntity) {
        this.personalTagEntity = personalTagEntity;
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

    public void setSuperLikeCostQuota(int superLikeCostQuota) {
        this.superLikeCostQuota = superLikeCostQuota;
    }

    public void setSuperLikePoint(int superLikePoint) {
        this.superLikePoint = superLikePoint;
    }

    public void setSuperLikeType(int superLikeType) {
        this.superLikeType = superLikeType;
    }

}
