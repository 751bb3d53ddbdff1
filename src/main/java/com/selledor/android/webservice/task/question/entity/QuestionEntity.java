/*
 * Gson-mapped record for one question entry, together with profile details of its member: ids,
 * text, tag, status and display fields such as age, location and picture values. Each annotated
 * field takes its value from the JSON key named beside it, so the Java name and the wire name can
 * differ. Two fields hold client-side state instead of annotated keys: a selection flag and a
 * photo position. Getters and setters expose every field with no checks or conversion.
 */
package com.selledor.android.webservice.task.question.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionEntity implements Serializable {

    @SerializedName("questionId") private String questionId;
    @SerializedName("question") private String question;
    /**
     * Kept as the raw string from the showTs key; nothing here parses it into a time.
     */
    @SerializedName("showTs") private String showTimeStamp;
    @SerializedName("tag") private QuestionTagEntity questionTagEntity;
    /**
     * Arrives as a string here, while SetProfileQuestionTask sends its sort position as an int.
     */
    @SerializedName("questionSort") private String questionSort;
    @SerializedName("status") private String questionStatus;
    /**
     * Absent boolean and int keys, such as response, online, age, realtion or liveness_auth, leave
     * these fields false or 0 after parsing.
     */
    @SerializedName("response") private boolean response;
    @SerializedName("member_id") private String memberId;
    /**
     * Stored separately from memberId; both are kept exactly as received.
     */
    @SerializedName("member_id_encode") private String encodeMemberId;
    @SerializedName("nickname_show") private String nickname;
    @SerializedName("age") private int age;
    @SerializedName("height") private String height;
    @SerializedName("body_type") private String bodyType;
    @SerializedName("blood_type") private String bloodType;
    @SerializedName("profession") private String profession;
    @SerializedName("astro") private String astro;
    @SerializedName("country") private String country;
    @SerializedName("city") private String city;
    @SerializedName("pic") private String picture;
    @SerializedName("pic_m") private String pictureMinUrl;
    @SerializedName("online") private boolean online;
    /**
     * Filled only from the key spelled exactly realtion; changing that string would leave the
     * field false.
     */
    @SerializedName("realtion") private boolean relation;
    /**
     * Stored as the raw integer from liveness_auth; this class gives its values no meaning.
     */
    @SerializedName("liveness_auth") private int realAuthType;

    /**
     * transient keeps this field out of both Gson and Java serialization. It is therefore false
     * after parsing or deserializing, and only setItemSelected changes it.
     */
    private transient boolean isItemSelected;
    /**
     * Neither transient nor annotated, so Gson maps it to a JSON key named photoPosition, and Java
     * serialization keeps it. It stays 0 when that key is absent.
     */
    private int photoPosition;

    public int getAge() {
        return age;
    }

    public String getAstro() {
        return astro;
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

    public String getCountry() {
        return country;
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

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureMinUrl() {
        return pictureMinUrl;
    }

    public String getProfession() {
        return profession;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionSort() {
        return questionSort;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public QuestionTagEntity getQuestionTagEntity() {
        return questionTagEntity;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public String getShowTimeStamp() {
        return showTimeStamp;
    }

    /**
     * Reflects only local selection state, never anything parsed from the server.
     */
    public boolean isItemSelected() {
        return isItemSelected;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isRelation() {
        return relation;
    }

    public boolean isResponse() {
        return response;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAstro(String astro) {
        this.astro = astro;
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

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEncodeMemberId(String encodeMemberId) {
        this.encodeMemberId = encodeMemberId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setItemSelected(boolean itemSelected) {
        isItemSelected = itemSelected;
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

    /**
     * Local state only; nothing in this class checks the value against a range.
     */
    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureMinUrl(String pictureMinUrl) {
        this.pictureMinUrl = pictureMinUrl;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionSort(String questionSort) {
        this.questionSort = questionSort;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public void setQuestionTagEntity(QuestionTagEntity questionTagEntity) {
        this.questionTagEntity = questionTagEntity;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public void setShowTimeStamp(String showTimeStamp) {
        this.showTimeStamp = showTimeStamp;
    }
}
