/*
 * Holds a set of search filters that Gson reads from and writes to JSON, with each @SerializedName
 * key naming the field it fills. The accessors only read or replace fields, with no checks or
 * conversions. Multi-choice filters are lists of KeyItemEntity or LanguageEntity, numeric bounds
 * and single choices are ints, and the country slots are strings. clone gives a shallow copy, so
 * the copy and the original share the same list objects until a setter replaces one.
 */
package com.selledor.android.webservice.task.search.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the lists and their elements too, so writing this object throws
 * NotSerializableException at runtime if any element type is not Serializable.
 */
public class SearchConditionEntity implements Serializable, Cloneable {
    /**
     * Several Java field names differ from their JSON keys, for example marriage, kid, heightL,
     * heightH, passport and livenessAuth. The annotation string alone decides the key, so renaming
     * a field leaves JSON unchanged, while a changed key string leaves that field at its default
     * when parsing.
     */
    @SerializedName("language")
    private List<LanguageEntity> language;
    @SerializedName("zodiac")
    private List<KeyItemEntity> zodiac;
    @SerializedName("bodyType")
    private List<KeyItemEntity> bodyType;
    @SerializedName("degree")
    private List<KeyItemEntity> degree;
    @SerializedName("profession")
    private List<KeyItemEntity> profession;
    @SerializedName("smoke")
    private List<KeyItemEntity> smoke;
    @SerializedName("drink")
    private List<KeyItemEntity> drink;
    @SerializedName("marriage")
    private List<KeyItemEntity> maritalHistory;
    @SerializedName("kid")
    private List<KeyItemEntity> hasChildren;
    /**
     * When a key is absent these ints stay 0 after parsing, so a missing value and a sent 0 read
     * the same.
     */
    @SerializedName("income")
    private int income;
    /**
     * The five city slots are ints but the three country slots are Strings, so an absent city
     * reads as 0 and an absent country reads as null.
     */
    @SerializedName("city1")
    private int city1;
    @SerializedName("city2")
    private int city2;
    @SerializedName("city3")
    private int city3;
    @SerializedName("city4")
    private int city4;
    @SerializedName("city5")
    private int city5;
    @SerializedName("country1")
    private String country1;
    @SerializedName("country2")
    private String country2;
    @SerializedName("country3")
    private String country3;
    /**
     * Nothing here enforces minHeight <= maxHeight or minAge <= maxAge, so code that builds a
     * range must keep that order itself.
     */
    @SerializedName("heightL")
    private int minHeight;
    @SerializedName("heightH")
    private int maxHeight;
    @SerializedName("heightSection")
    private int heightSection;
    /**
     * The key is spelled all in lower case, unlike the camel-case field, and must keep that exact
     * spelling to match.
     */
    @SerializedName("heightresponse")
    private int heightResponse;
    @SerializedName("ageL")
    private int minAge;
    @SerializedName("ageH")
    private int maxAge;
    @SerializedName("religion")
    private List<KeyItemEntity> religion;
    /**
     * This starts at -1 rather than 0. Gson builds the object through the implicit no-argument
     * constructor, so this initializer runs, and a response without the vegetarian key keeps -1
     * instead of 0.
     */
    @SerializedName("vegetarian")
    private int vegetarian = -1;
    @SerializedName("passport")
    private List<KeyItemEntity> passportType;
    @SerializedName("race")
    private List<KeyItemEntity> race;
    @SerializedName("livenessAuth")
    private int realAuth;

    /**
     * Each list getter returns the stored list itself, so changes made through it alter this
     * object and any clone that shares the list.
     */
    public List<KeyItemEntity> getBodyType() {
        return bodyType;
    }

    public int getCity1() {
        return city1;
    }

    public int getCity2() {
        return city2;
    }

    public int getCity3() {
        return city3;
    }

    public int getCity4() {
        return city4;
    }

    public int getCity5() {
        return city5;
    }

    public String getCountry1() {
        return country1;
    }

    public String getCountry2() {
        return country2;
    }

    public String getCountry3() {
        return country3;
    }

    public List<KeyItemEntity> getDegree() {
        return degree;
    }

    public List<KeyItemEntity> getDrink() {
        return drink;
    }

    public List<KeyItemEntity> getHasChildren() {
        return hasChildren;
    }

    public int getHeightResponse() {
        return heightResponse;
    }

    public int getHeightSection() {
        return heightSection;
    }

    public int getIncome() {
        return income;
    }

    public List<LanguageEntity> getLanguage() {
        return language;
    }

    public List<KeyItemEntity> getMaritalHistory() {
        return maritalHistory;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public List<KeyItemEntity> getPassportType() {
        return passportType;
    }

    public List<KeyItemEntity> getProfession() {
        return profession;
    }

    public List<KeyItemEntity> getRace() {
        return race;
    }

    public int getRealAuth() {
        return realAuth;
    }

    public List<KeyItemEntity> getReligion() {
        return religion;
    }

    public List<KeyItemEntity> getSmoke() {
        return smoke;
    }

    public int getVegetarian() {
        return vegetarian;
    }

    public List<KeyItemEntity> getZodiac() {
        return zodiac;
    }

    /**
     * List setters keep the caller's list reference, so later changes to that list show up here.
     */
    public void setBodyType(List<KeyItemEntity> bodyType) {
        this.bodyType = bodyType;
    }

    public void setCity1(int city1) {
        this.city1 = city1;
    }

    public void setCity2(int city2) {
        this.city2 = city2;
    }

    public void setCity3(int city3) {
        this.city3 = city3;
    }

    public void setCity4(int city4) {
        this.city4 = city4;
    }

    public void setCity5(int city5) {
        this.city5 = city5;
    }

    public void setCountry1(String country1) {
        this.country1 = country1;
    }

    public void setCountry2(String country2) {
        this.country2 = country2;
    }

    public void setCountry3(String country3) {
        this.country3 = country3;
    }

    public void setDegree(List<KeyItemEntity> degree) {
        this.degree = degree;
    }

    public void setDrink(List<KeyItemEntity> drink) {
        this.drink = drink;
    }

    public void setHasChildren(List<KeyItemEntity> hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setHeightResponse(int heightResponse) {
        this.heightResponse = heightResponse;
    }

    public void setHeightSection(int heightSection) {
        this.heightSection = heightSection;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setLanguage(List<LanguageEntity> language) {
        this.language = language;
    }

    public void setMaritalHistory(List<KeyItemEntity> maritalHistory) {
        this.maritalHistory = maritalHistory;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setPassportType(List<KeyItemEntity> passportType) {
        this.passportType = passportType;
    }

    public void setProfession(List<KeyItemEntity> profession) {
        this.profession = profession;
    }

    public void setRace(List<KeyItemEntity> race) {
        this.race = race;
    }

    public void setRealAuth(int realAuth) {
        this.realAuth = realAuth;
    }

    public void setReligion(List<KeyItemEntity> religion) {
        this.religion = religion;
    }

    public void setSmoke(List<KeyItemEntity> smoke) {
        this.smoke = smoke;
    }

    public void setVegetarian(int vegetarian) {
        this.vegetarian = vegetarian;
    }

    public void setZodiac(List<KeyItemEntity> zodiac) {
        this.zodiac = zodiac;
    }

    /**
     * Object.clone copies each field value. Ints and Strings then behave independently, but every
     * list field still points to the original's list. Because the class implements Cloneable,
     * super.clone does not throw, yet callers must still handle the declared
     * CloneNotSupportedException.
     */
    @Override
    public SearchConditionEntity clone() throws CloneNotSupportedException {
        return (SearchConditionEntity)super.clone();
    }
}
