/*
 * Holds one member's detailed profile as decoded from JSON by Gson. Gson fills each private field
 * by reflection from the key in its @SerializedName annotation, not through the setters. Many keys
 * differ from the Java names, so a field can be renamed freely, but changing an annotation value
 * stops that key from being read. Keys missing from the JSON leave String, list and object fields
 * null and int fields 0, so callers cannot tell an absent int from a real 0. Java serialization of
 * an instance also needs every non-null nested entity and list it holds to be serializable.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyProfileDetailDataEntity implements Serializable {

    /**
     * Read from the "aiBrief" key as an int, so a response without that key yields 0 here.
     */
    public int getAiBrief() {
        return aiBrief;
    }

    public String getAnnualSalary() {
        return annualSalary;
    }

    public String getAsset() {
        return asset;
    }

    public AudioEntity getAudioEntity() {
        return audioEntity;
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

    public String getHasChildren() {
        return hasChildren;
    }

    public String getHeight() {
        return height;
    }

    public String getHouseWork() {
        return houseWork;
    }

    public String getIcebreaker() {
        return icebreaker;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this entity; the value
     * is null when "language" was absent.
     */
    public List<LanguageEntity> getLanguage() {
        return language;
    }

    public String getLivingState() {
        return livingState;
    }

    /**
     * An int code decoded from the upper-case "MBTI" key; Gson matches key case exactly, so "mbti"
     * would leave this 0.
     */
    public int getMBTI() {
        return MBTI;
    }

    public String getMaterialAttitude() {
        return materialAttitude;
    }

    public String getMaterialHistory() {
        return materialHistory;
    }

    public List<KeyItemEntity> getPersonality() {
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

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolStatus() {
        return schoolStatus;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getSocial() {
        return social;
    }

    /**
     * Declared as ArrayList rather than List, so the stored list is returned directly and callers
     * edit this entity's copy.
     */
    public ArrayList<String> getTemplateIntroduces() {
        return templateIntroduces;
    }

    public int getVegetarian() {
        return vegetarian;
    }

    public String getWantChildren() {
        return wantChildren;
    }

    public void setAiBrief(int aiBrief) {
        this.aiBrief = aiBrief;
    }

    public void setAnnualSalary(String annualSalary) {
        this.annualSalary = annualSalary;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        this.audioEntity = audioEntity;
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

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHouseWork(String houseWork) {
        this.houseWork = houseWork;
    }

    public void setIcebreaker(String icebreaker) {
        this.icebreaker = icebreaker;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setLanguage(List<LanguageEntity> language) {
        this.language = language;
    }

    public void setLivingState(String livingState) {
        this.livingState = livingState;
    }

    public void setMBTI(int MBTI) {
        this.MBTI = MBTI;
    }

    public void setMaterialAttitude(String materialAttitude) {
        this.materialAttitude = materialAttitude;
    }

    public void setMaterialHistory(String materialHistory) {
        this.materialHistory = materialHistory;
    }

    public void setPersonality(List<KeyItemEntity> personality) {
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

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolStatus(int schoolStatus) {
        this.schoolStatus = schoolStatus;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setTemplateIntroduces(ArrayList<String> templateIntroduces) {
        this.templateIntroduces = templateIntroduces;
    }

    public void setVegetarian(int vegetarian) {
        this.vegetarian = vegetarian;
    }

    public void setWantChildren(String wantChildren) {
        this.wantChildren = wantChildren;
    }

    @SerializedName("bodyType")
    private String bodyType;
    @SerializedName("race")
    private String race;
    @SerializedName("job_name")
    private String jobName;
    @SerializedName("job_status")
    private int jobStatus;
    @SerializedName("school_name")
    private String schoolName;
    /**
     * The JSON key is "school_name_status", not "school_status"; as an int it reads 0 when
     * missing.
     */
    @SerializedName("school_name_status")
    private int schoolStatus;
    @SerializedName("height")
    private String height;
    @SerializedName("degree")
    private String degree;
    @SerializedName("profession")
    private String profession;
    /**
     * Decoded from "income" and kept as text exactly as sent; its unit arrives separately under
     * "income_unit", so this string holds only the amount.
     */
    @SerializedName("income")
    private String annualSalary;
    @SerializedName("income_unit")
    private String annualSalaryUnit;
    @SerializedName("asset")
    private String asset;
    @SerializedName("asset_unit")
    private String assetUnit;
    /**
     * "kid" feeds hasChildren while "child" below feeds wantChildren; the two keys are easy to
     * swap, and swapping them silently crosses the values.
     */
    @SerializedName("kid")
    private String hasChildren;
    @SerializedName("child")
    private String wantChildren;
    @SerializedName("smoke")
    private String smoking;
    @SerializedName("drink")
    private String drinking;
    /**
     * The key is the literal "hk" and must match the server's key exactly.
     */
    @SerializedName("hk")
    private String houseWork;
    /**
     * An int here, while the search-condition entity keeps its vegetarian value as a String, so
     * the two cannot be compared without conversion.
     */
    @SerializedName("vegetarian")
    private int vegetarian;
    @SerializedName("covid19")
    private String covidVaccine;
    @SerializedName("religion")
    private String religion;
    /**
     * The "marriage" key feeds materialHistory, and "attitude" below feeds materialAttitude.
     */
    @SerializedName("marriage")
    private String materialHistory;
    @SerializedName("attitude")
    private String materialAttitude;
    @SerializedName("living")
    private String livingState;
    @SerializedName("social")
    private String social;
    /**
     * The text self-introduction comes from "brief"; the voice version from "voice_brief" is a
     * nested object that stays null when absent.
     */
    @SerializedName("brief")
    private String selfIntroduce;
    @SerializedName("voice_brief")
    private AudioEntity audioEntity;
    /**
     * Gson builds the "moreBrief" JSON array into this ArrayList of strings; a JSON null or
     * missing key leaves it null rather than empty.
     */
    @SerializedName("moreBrief")
    private ArrayList<String> templateIntroduces;
    @SerializedName("aiBrief")
    private int aiBrief;
    @SerializedName("MBTI")
    private int MBTI;
    /**
     * Each "personality" element is decoded into a KeyItemEntity; order follows the JSON array.
     */
    @SerializedName("personality")
    private List<KeyItemEntity> personality;
    @SerializedName("icebreaker")
    private String icebreaker;
    @SerializedName("language")
    private List<LanguageEntity> language;
}
