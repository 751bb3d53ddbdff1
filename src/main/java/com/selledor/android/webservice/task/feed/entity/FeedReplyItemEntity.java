/*
 * Describes one reply as Gson reads it: the replying member's number, nickname, photo and age, the
 * message text, the post and reply identifiers, and integer fields named vip, ssVip, relationType,
 * ageHide and hideVipTAGType. Several Java names do not match their JSON keys, so field names are
 * no guide to the wire format. Every field except tagMemberId is bound to an explicit server key.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedReplyItemEntity implements Serializable {

    /**
     * Kept as the String sent, with no numeric check.
     */
    @SerializedName("age")
    private String age;

    @SerializedName("ageHide")
    private int ageHide;

    /**
     * The post's identifier comes from the key "o_timestamp", and the reply's own id, feedReplyId,
     * comes from "timestamp". Both are kept as Strings and never parsed here.
     */
    @SerializedName("o_timestamp")
    private String feedId;

    @SerializedName("timestamp")
    private String feedReplyId;

    /**
     * Bound to "vipTAG" despite the field name; an absent key leaves it at 0.
     */
    @SerializedName("vipTAG")
    private int hideVipTAGType;

    /**
     * Read from "o_user_no", while replyMemberId below comes from "user_no"; swapping the two
     * annotations would swap whose id each getter returns.
     */
    @SerializedName("o_user_no")
    private String memberId;

    @SerializedName("msg")
    private String message;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("img")
    private String photoUrl;

    @SerializedName("relation")
    private int relationType;

    @SerializedName("user_no")
    private String replyMemberId;

    @SerializedName("ssv")
    private int ssVip;

    private String tagMemberId;

    @SerializedName("reply_to_user_nickname")
    private String tagNickname;

    @SerializedName("vip")
    private int vip;

    public String getAge() {
        return age;
    }

    public int getAgeHide() {
        return ageHide;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedReplyId() {
        return feedReplyId;
    }

    public int getHideVipTAGType() {
        return hideVipTAGType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getReplyMemberId() {
        return replyMemberId;
    }

    public int getSsVip() {
        return ssVip;
    }

    public String getTagMemberId() {
        return tagMemberId;
    }

    public String getTagNickname() {
        return tagNickname;
    }

    public int getVip() {
        return vip;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeHide(int ageHide) {
        this.ageHide = ageHide;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedReplyId(String feedReplyId) {
        this.feedReplyId = feedReplyId;
    }

    public void setHideVipTAGType(int hideVipTAGType) {
        this.hideVipTAGType = hideVipTAGType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setReplyMemberId(String replyMemberId) {
        this.replyMemberId = replyMemberId;
    }

    public void setSsVip(int ssVip) {
        this.ssVip = ssVip;
    }

    public void setTagMemberId(String tagMemberId) {
        this.tagMemberId = tagMemberId;
    }

    public void setTagNickname(String tagNickname) {
        this.tagNickname = tagNickname;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

}
