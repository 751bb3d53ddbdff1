/*
 * Extends the shared ResponseEntity with the fields a like request returns: remaining quota,
 * free-like wait time, an optional match and ad, and several int switches for the free-like
 * button, alerts and ads. Gson also fills fields declared in superclasses, so one parse populates
 * both levels. Missing keys leave the ints and the long at 0 and the objects at null; for
 * likeMatchEntity, null means no match data was sent.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

/**
 * 按讚回傳資料.
 */
public class LikeResponseEntity extends ResponseEntity {
    /**
     * 剩餘 YES 次數.
     */
    @SerializedName("quotaLeft")
    private int leftYesCount;

    /**
     * free quota 等待時間.
     */
    @SerializedName("wait_12H")
    private long freeLikeWaitTime;

    /**
     * 配對內容.
     */
    @SerializedName("matche")
    private LikeMatchEntity likeMatchEntity;

    /**
     * 廣告內容.
     */
    @SerializedName("admob")
    private LikeAdEntity likeAdEntity;

    /**
     * 是否顯示 free quota button.
     * 0: 切換按鈕顯示, 1: timer lock click, 2: send free quota
     * 3: sent again
     */
    @SerializedName("wait_get_FreeLike_Show")
    private int showFreeLikeButtonType;
    /**
     * 0或null不顯示 > 0顯示alert
     */
    @SerializedName("customMsg")
    private int customMsg;
    /**
     * 是否顯示Google廣告，0不顯示 > 0顯示
     */
    @SerializedName("googleAds")
    private int showGoogleAds;
    /**
     * 今日是否使用訊息.
     */
    @SerializedName("todayUseMsg")
    private boolean isTodayUseMsg;

    /**
     * Returns 0 both when customMsg is 0 and when it is JSON null or missing, because Gson leaves
     * a primitive int at its default for null.
     */
    public int getCustomMsg() {
        return customMsg;
    }

    /**
     * Returns the raw long from wait_12H; no unit conversion happens here.
     */
    public long getFreeLikeWaitTime() {
        return freeLikeWaitTime;
    }

    public int getLeftYesCount() {
        return leftYesCount;
    }

    public LikeAdEntity getLikeAdEntity() {
        return likeAdEntity;
    }

    /**
     * Null when the payload has no matche object.
     */
    public LikeMatchEntity getLikeMatchEntity() {
        return likeMatchEntity;
    }

    public int getShowFreeLikeButtonType() {
        return showFreeLikeButtonType;
    }

    public int getShowGoogleAds() {
        return showGoogleAds;
    }

    public boolean isTodayUseMsg() {
        return isTodayUseMsg;
    }

    public void setCustomMsg(int customMsg) {
        this.customMsg = customMsg;
    }

    public void setFreeLikeWaitTime(long freeLikeWaitTime) {
        this.freeLikeWaitTime = freeLikeWaitTime;
    }

    public void setIsTodayUseMsg(boolean isTodayUseMsg) {
        this.isTodayUseMsg = isTodayUseMsg;
    }

    public void setLeftYesCount(int leftYesCount) {
        this.leftYesCount = leftYesCount;
    }

    public void setLikeAdEntity(LikeAdEntity likeAdEntity) {
        this.likeAdEntity = likeAdEntity;
    }

    public void setLikeMatchEntity(LikeMatchEntity likeMatchEntity) {
        this.likeMatchEntity = likeMatchEntity;
    }

    public void setShowFreeLikeButtonType(int showFreeLikeButtonType) {
        this.showFreeLikeButtonType = showFreeLikeButtonType;
    }

    public void setShowGoogleAds(int showGoogleAds) {
        this.showGoogleAds = showGoogleAds;
    }
}
