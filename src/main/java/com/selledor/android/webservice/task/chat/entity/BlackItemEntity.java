/*
 * Gson-bound, Serializable record of one BlackItemEntity entry. Each private field is tied to a
 * snake_case JSON key by its annotation and has a matching getter and setter, with no logic or
 * validation between them.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlackItemEntity implements Serializable{

    /**
     * The primitive fields age, realAuthType and relation keep 0 or false when their key is
     * missing from the JSON, so a zero age cannot be told apart from an absent one.
     */
    @SerializedName("age")
    private int age;

    @SerializedName("counterpart_id")
    private String counterPartId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("pic")
    private String pictureUrl;

    /**
     * The JSON key "liveness_auth" maps to an int, not a boolean, and its value passes through
     * unchanged.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;

    @SerializedName("relation")
    private boolean relation;

    @SerializedName("token")
    private String token;

    public int getAge() {
        return age;
    }

    public String getCounterPartId() {
        return counterPartId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public String getToken() {
        return token;
    }

    public boolean isRelation() {
        return relation;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCounterPartId(String counterPartId) {
        this.counterPartId = counterPartId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
