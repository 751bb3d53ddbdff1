/*
 * Holds like-related counters and flags as ints, a voice brief as a nested AudioEntity and a text
 * brief, each mapped by Gson from its JSON key. Missing int keys read as 0 and missing objects or
 * strings as null, so callers cannot tell an absent value from a zero.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikedDataEntity implements Serializable {

    @SerializedName("competitorsCount")
    private int competitorsCount;
    @SerializedName("counterpartLiked")
    private int counterpartLiked;
    @SerializedName("liked")
    private int liked;
    @SerializedName("matchedChat")
    private int matchedChat;
    @SerializedName("profileChat")
    private int profileChat;
    /**
     * Read from "costQuota", the same key that MemberPictureDataEntity maps to its own costQuota.
     */
    @SerializedName("costQuota")
    private int needLikeQuota;
    /**
     * Read from "yesQuota", not from a key spelled like the field.
     */
    @SerializedName("yesQuota")
    private int leftYesCount;
    /**
     * "voice_brief" holds the audio object, and inside it the clip address is read from "url" or
     * "voice_url".
     */
    @SerializedName("voice_brief")
    private AudioEntity audioEntity;
    /**
     * Read from "brief", and null when the server omits it.
     */
    @SerializedName("brief")
    private String selfIntroduce;

    /**
     * Null when "voice_brief" is absent, so check before reading its url or secs.
     */
    public AudioEntity getAudioEntity() {
        return audioEntity;
    }

    public int getCompetitorsCount() {
        return competitorsCount;
    }

    public int getCounterpartLiked() {
        return counterpartLiked;
    }

    public int getLeftYesCount() {
        return leftYesCount;
    }

    public int getLiked() {
        return liked;
    }

    public int getMatchedChat() {
        return matchedChat;
    }

    public int getNeedLikeQuota() {
        return needLikeQuota;
    }

    public int getProfileChat() {
        return profileChat;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        this.audioEntity = audioEntity;
    }

    public void setCompetitorsCount(int competitorsCount) {
        this.competitorsCount = competitorsCount;
    }

    public void setCounterpartLiked(int counterpartLiked) {
        this.counterpartLiked = counterpartLiked;
    }

    public void setLeftYesCount(int leftYesCount) {
        this.leftYesCount = leftYesCount;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setMatchedChat(int matchedChat) {
        this.matchedChat = matchedChat;
    }

    public void setNeedLikeQuota(int needLikeQuota) {
        this.needLikeQuota = needLikeQuota;
    }

    public void setProfileChat(int profileChat) {
        this.profileChat = profileChat;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }
}
