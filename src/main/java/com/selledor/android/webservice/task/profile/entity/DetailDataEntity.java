/*
 * Maps the profile detail block of a JSON response onto fields through Gson. Most values are
 * strings, with one nested MbtiEntity and one int. Several Java names differ from their JSON keys,
 * so the @SerializedName value, not the field name, is what must match the server. A key missing
 * from the JSON leaves its String or object field null and the int at 0.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailDataEntity implements Serializable {

    /**
     * Filled from the "income" key, not from a key named like the field.
     */
    @SerializedName("income")
    private String annualSalary;
    @SerializedName("asset")
    private String asset;
    @SerializedName("bodyType")
    private String bodyType;
    /**
     * Read from the "covid19" key.
     */
    @SerializedName("covid19")
    private String covidVaccine;
    @SerializedName("degree")
    private String degree;
    @SerializedName("drink")
    private String drinking;
    /**
     * Held as a String even though it names a count, because Gson's string reading also accepts a
     * JSON number. For example, 120 arrives as "120", and callers must parse it themselves.
     */
    @SerializedName("fbFriend")
    private String facebookFriendCount;
    /**
     * "kid" feeds hasChild, while "child" further down feeds wantChild, so swapping the two keys
     * would silently exchange the values.
     */
    @SerializedName("kid")
    private String hasChild;
    /**
     * Kept as text, so any unit or format the server puts in it passes through unchanged.
     */
    @SerializedName("height")
    private String height;
    /**
     * The short key "hk" maps to houseWork.
     */
    @SerializedName("hk")
    private String houseWork;
    /**
     * job_name and school_name use underscores while most other keys here are camelCase or single
     * words, and each must be matched exactly.
     */
    @SerializedName("job_name")
    private String jobName;
    @SerializedName("language")
    private String language;
    @SerializedName("living")
    private String liveState;
    /**
     * Read from the "marriage" key.
     */
    @SerializedName("marriage")
    private String maritaHistory;
    /**
     * Read from the "attitude" key.
     */
    @SerializedName("attitude")
    private String maritalAttitude;
    /**
     * Key matching is case-sensitive, so the JSON must spell "MBTI" in capitals. A nested object
     * becomes an MbtiEntity, and a missing key leaves this null, so check getMbti before reading
     * its notes.
     */
    @SerializedName("MBTI")
    private MbtiEntity mbti;
    @SerializedName("personality")
    private String personality;
    @SerializedName("profession")
    private String profession;
    @SerializedName("race")
    private String race;
    @SerializedName("religion")
    private String religion;
    @SerializedName("school_name")
    private String school;
    @SerializedName("smoke")
    private String smoking;
    @SerializedName("social")
    private String social;
    /**
     * The only int here: it defaults to 0 when "superLikeAction" is absent, which cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("superLikeAction")
    private int superLikeType;
    @SerializedName("vegetarian")
    private String vegetarian;
    /**
     * Read from "child"; see hasChild above for the related "kid" key.
     */
    @SerializedName("child")
    private String wantChild;

    public String getAnnualSalary() {
        return annualSalary;
    }

    public String getAsset() {
        return asset;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getCovidVaccine() {
        return covidVaccine;
    }

    public String getDegree() {
        return degree;
    }

    public String getDrinking() {
        return drinking;
    }

    public String getFacebookFriendCount() {
        return facebookFriendCount;
    }

    public String getHasChild() {
        return hasChild;
    }

    public String getHeight() {
        return height;
    }

    public String getHouseWork() {
        return houseWork;
    }

    public String getJobName() {
        return jobName;
    }

    public String getLanguage() {
        return language;
    }

    public String getLiveState() {
        return liveState;
    }

    public String getMaritaHistory() {
        return maritaHistory;
    }

    public String getMaritalAttitude() {
        return maritalAttitude;
    }

    public MbtiEntity getMbti() {
        return mbti;
    }

    public String getPersonality() {
        return personality;
    }

    public String getProfession() {
        return profession;
    }

    public String getRace() {
        return race;
    }

    public String getReligion() {
        return religion;
    }

    public String getSchool() {
        return school;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getSocial() {
        return social;
    }

    public int getSuperLikeType() {
        return superLikeType;
    }

    public String getVegetarian() {
        return vegetarian;
    }

    public String getWantChild() {
        return wantChild;
    }

    public void setAnnualSalary(String annualSalary) {
        this.annualSalary = annualSalary;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setCovidVaccine(String covidVaccine) {
        this.covidVaccine = covidVaccine;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setDrinking(String drinking) {
        this.drinking = drinking;
    }

    public void setFacebookFriendCount(String facebookFriendCount) {
        this.facebookFriendCount = facebookFriendCount;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHouseWork(String houseWork) {
        this.houseWork = houseWork;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public void setMaritaHistory(String maritaHistory) {
        this.maritaHistory = maritaHistory;
    }

    public void setMaritalAttitude(String maritalAttitude) {
        this.maritalAttitude = maritalAttitude;
    }

    /**
     * Accepts null, which getMbti then returns.
     */
    public void setMbti(MbtiEntity mbti) {
        this.mbti = mbti;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public void setSuperLikeType(int superLikeType) {
        this.superLikeType = superLikeType;
    }

    public void setVegetarian(String vegetarian) {
        this.vegetarian = vegetarian;
    }

    public void setWantChild(String wantChild) {
        this.wantChild = wantChild;
    }
}
