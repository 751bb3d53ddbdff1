/*
 * Gson holder for the nested "completion" object, with one int flag for each of the profile,
 * album, quiz and brief steps. It is reached through
 * ProfileDataProcessEntity.getProfileDataPromotionEntity().
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields whose key is absent from the JSON keep Java's default of 0, which matches the "none"
 * value described on each field.
 */
public class ProfileDataPromotionEntity implements Serializable {
    /**
     * 完成個人資料是否已送過點數 (0:無,1:尚未送過)
     */
    @SerializedName("profile")
    private int showProfileType;

    /**
     * 完成相簿照片是否已送過點數 (0:無,1:尚未送過)
     */
    @SerializedName("album")
    private int showPhotoType;

    /**
     * 完成問卷是否已送過點數 (0:無,1:尚未送過)
     */
    @SerializedName("quiz")
    private int showQuestionType;

    /**
     * 完成自我介紹是否已送過點數 (0:無,1:尚未送過)
     */
    @SerializedName("brief")
    private int showSelfIntroductionType;


    /**
     * Getters and setters pass the raw ints through without validation, so values other than 0 and
     * 1 reach callers unchanged.
     */
    public int getShowPhotoType() {
        return showPhotoType;
    }

    public int getShowProfileType() {
        return showProfileType;
    }

    public int getShowQuestionType() {
        return showQuestionType;
    }

    public int getShowSelfIntroductionType() {
        return showSelfIntroductionType;
    }

    public void setShowPhotoType(int showPhotoType) {
        this.showPhotoType = showPhotoType;
    }

    public void setShowProfileType(int showProfileType) {
        this.showProfileType = showProfileType;
    }

    public void setShowQuestionType(int showQuestionType) {
        this.showQuestionType = showQuestionType;
    }

    public void setShowSelfIntroductionType(int showSelfIntroductionType) {
        this.showSelfIntroductionType = showSelfIntroductionType;
    }
}
