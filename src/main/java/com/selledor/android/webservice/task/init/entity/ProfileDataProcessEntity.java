/*
 * Gson data holder for the server's profile-completion status. It carries a free-like count, which
 * finished or unfinished step to prompt about, a 0–100 progress value and a nested object of
 * per-step reward flags. The JSON keys differ from the field names, so the @SerializedName
 * annotations, not the Java names, define the wire format.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can go through Java serialization together with its
 * nested ProfileDataPromotionEntity, which is Serializable as well.
 */
public class ProfileDataProcessEntity implements Serializable {
    /**
     * 送免費ㄧ個like的數量
     */
    @SerializedName("sendLike")
    private int freeLikeCount;

    /**
     * 顯示提示個人資料已完成提升點數的類型 <br>
     * 0: 無 <br>
     * 1: 個人資料完成 <br>
     * 2: 相簿照片已完成 <br>
     * 3: 問卷已完成 <br>
     * 4: 自我介紹已完成
     */
    @SerializedName("showPopup")
    private int showProfileDataDoneType;

    /**
     * 顯示提示個人資料尚未完成的類型 <br>
     * 0: 無 <br>
     * 1: 個人資料未完成 <br>
     * 2: 相簿照片未完成 <br>
     * 3: 問卷6個問題未完成 <br>
     * 4: 自我介紹未完成
     */
    @SerializedName("showMission")
    private int showMissionType;

    /**
     * 0~100表示進度
     */
    @SerializedName("process")
    private int progress;

    /**
     * 完成各項任務是否已送過點數 (0:無,1:尚未送過)
     */
    @SerializedName("completion")
    private ProfileDataPromotionEntity profileDataPromotionEntity;

    public int getFreeLikeCount() {
        return freeLikeCount;
    }

    /**
     * Returns the object parsed from the "completion" key; Gson leaves it null when the response
     * omits that key, so callers must check it before reading its flags.
     */
    public ProfileDataPromotionEntity getProfileDataPromotionEntity() {
        return profileDataPromotionEntity;
    }

    /**
     * The value is passed through as parsed; nothing here clamps it to the 0–100 range.
     */
    public int getProgress() {
        return progress;
    }

    public int getShowMissionType() {
        return showMissionType;
    }

    public int getShowProfileDataDoneType() {
        return showProfileDataDoneType;
    }

    public void setFreeLikeCount(int freeLikeCount) {
        this.freeLikeCount = freeLikeCount;
    }

    public void setProfileDataPromotionEntity(ProfileDataPromotionEntity profileDataPromotionEntity) {
        this.profileDataPromotionEntity = profileDataPromotionEntity;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShowMissionType(int showMissionType) {
        this.showMissionType = showMissionType;
    }

    public void setShowProfileDataDoneType(int showProfileDataDoneType) {
        this.showProfileDataDoneType = showProfileDataDoneType;
    }
}
