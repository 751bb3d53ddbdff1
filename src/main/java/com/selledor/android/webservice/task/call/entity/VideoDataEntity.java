/*
 * Holds the data of a call reply: token, call number, timeout, call type, token expiry and a
 * nested profile. Gson maps each one from its JSON key. The keys match VideoHeartDataEntity,
 * except that this class has no nextHeartSec.
 */
package com.selledor.android.webservice.task.call.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoDataEntity  implements Serializable {

    @SerializedName("agoraToken")
    private String agoraToken;

    /**
     * The JSON key is "callNO" with capitals. The field may be renamed, but the annotation must
     * keep that exact key.
     */
    @SerializedName("callNO")
    private String callNo;

    @SerializedName("callTimeOutSec")
    private int callTimeOutSec;

    @SerializedName("callType")
    private int callType;

    @SerializedName("tokenExpireTs")
    private long tokenExpireTs;

    /**
     * The capitalised key "Info" holds a nested object that Gson parses into VideoInfoEntity. The
     * field stays null when the key is absent.
     */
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

    public void setTokenExpireTs(long tokenExpireTs) {
        this.tokenExpireTs = tokenExpireTs;
    }

    public void setVideoInfoEntity(VideoInfoEntity videoInfoEntity) {
        this.videoInfoEntity = videoInfoEntity;
    }
}
