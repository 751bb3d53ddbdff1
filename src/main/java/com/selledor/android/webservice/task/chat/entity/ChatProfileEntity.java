/*
 * Gson-bound, Serializable profile model. Most fields take their values from annotated JSON keys.
 * nickName and isShowMatchInfo carry no annotation, so they are filled either by the Gson
 * instance's field naming or in code. The accessors only read or write fields, so nothing is
 * derived or checked here.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatProfileEntity implements Serializable {

    /**
     * "pic" and "pic_m" are separate URL strings, and either may be null without the other.
     */
    @SerializedName("pic")
    private String picBigUrl;

    @SerializedName("pic_m")
    private String picMiniUrl;

    private String nickName;

    /**
     * cover is an int, not a URL, and a missing key leaves it at 0.
     */
    @SerializedName("cover")
    private int cover;

    @SerializedName("age")
    private int age;

    @SerializedName("country")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("brief")
    private String description;

    @SerializedName("liveness_auth")
    private int realAuthType;

    /**
     * Hobbies arrive as a list of strings, which is null rather than empty when the key is absent.
     */
    @SerializedName("hobby")
    private List<String> hobbyStringList;

    @SerializedName("treeIcon")
    private int treeIcon;

    /**
     * A flag with no JSON annotation that stays false unless it is set.
     */
    private boolean isShowMatchInfo;

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getHobbyStringList() {
        return hobbyStringList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicBigUrl() {
        return picBigUrl;
    }

    public String getPicMiniUrl() {
        return picMiniUrl;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public int getTreeIcon() {
        return treeIcon;
    }

    public boolean isShowMatchInfo() {
        return isShowMatchInfo;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHobbyStringList(List<String> hobbyStringList) {
        this.hobbyStringList = hobbyStringList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicBigUrl(String picBigUrl) {
        this.picBigUrl = picBigUrl;
    }

    public void setPicMiniUrl(String picMiniUrl) {
        this.picMiniUrl = picMiniUrl;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    /**
     * The parameter name drops the "is" prefix, so the assignment to isShowMatchInfo needs no
     * "this" qualifier.
     */
    public void setShowMatchInfo(boolean showMatchInfo) {
        isShowMatchInfo = showMatchInfo;
    }

    public void setTreeIcon(int treeIcon) {
        this.treeIcon = treeIcon;
    }
}
