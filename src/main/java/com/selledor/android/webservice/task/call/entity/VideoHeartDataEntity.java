/*
 * Holds the data inside a heartbeat reply, which VideoHeartEntity keeps in its data field. It has
 * the same call fields as VideoDataEntity plus nextHeartSec, and Gson fills each from its
 * SerializedName key. Missing numeric keys leave 0, and missing string or object keys leave null.
 */
package com.selledor.android.webservice.task.call.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoHeartDataEntity  implements Serializable {

    @SerializedName("agoraToken")
    private String agoraToken;

    @SerializedName("callNO")
    private String callNo;

    @SerializedName("callTimeOutSec")
    private int callTimeOutSec;

    @SerializedName("callType")
    private int callType;

    /**
     * Read from the key nextHeartSec. Like every int field here, it is 0 when the reply omits the
     * key, so callers must treat 0 as possibly missing.
     */
    @SerializedName("nextHeartSec")
    private int nextHeartSec;

    /**
     * This field is a long, unlike the int fields, so values beyond the int range parse without
     * overflow.
     */
    @SerializedName("tokenExpireTs")
    private long tokenExpireTs;

    @SerializedName("Info")
    private VideoInfoEntity videoInfoEntity;

    public String getAgoraToken() {
        return agoraToken;
    }

    public String getCallNo() {
        return callNo;
    }

    public int getCallTimeOutSec() {
        return callTimeOutSec;
    }

    public int getCallType() {
        return callType;
    }

    public int getNextHeartSec() {
        return nextHeartSec;
    }

    public long getTokenExpireTs() {
        return tokenExpireTs;
    }

    public VideoInfoEntity getVideoInfoEntity() {
        return videoInfoEntity;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    public void setCallTimeOutSec(int callTimeOutSec) {
        this.callTimeOutSec = callTimeOutSec;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setNextHeartSec(int nextHeartSec) {
        this.nextHeartSec = nextHeartSec;
    }

    public void setTokenExpireTs(long tokenExpireTs) {
        this.tokenExpireTs = tokenExpireTs;
    }

    public void setVideoInfoEntity(VideoInfoEntity videoInfoEntity) {
        this.videoInfoEntity = videoInfoEntity;
    }
}
