/*
 * Holds one notification entry as Gson reads it: the member's id, nickname and two profile picture
 * keys, the related feed's id and picture, the notice text and its timestamp, a city and a
 * comment_open integer. Each member is a plain field with a get/set pair and no checks, so values
 * come out exactly as sent, and missing keys give null or 0.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedNotificationItemEntity implements Serializable {

    @SerializedName("city")
    private String city;

    /**
     * An int, so an absent "comment_open" key leaves it at 0.
     */
    @SerializedName("comment_open")
    private int commentOpen;

    /**
     * Bound to "dynamicId" in camel case here, while FeedMsgItemEntity reads its feed id from
     * "dynamic_id"; the two keys are not interchangeable.
     */
    @SerializedName("dynamicId")
    private String feedId;

    @SerializedName("dynamic_pic")
    private String feedPic;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("notify_text")
    private String notifyText;

    /**
     * Stored as the String sent under "notify_ts". It is separate from showTime, and nothing here
     * parses either value.
     */
    @SerializedName("notify_ts")
    private String notifyTs;

    @SerializedName("pic")
    private String profilePic;

    @SerializedName("showtime")
    private String showTime;

    @SerializedName("pic_m")
    private String sProfilePic;

    public String getCity() {
        return city;
    }

    public int getCommentOpen() {
        return commentOpen;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedPic() {
        return feedPic;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNotifyText() {
        return notifyText;
    }

    public String getNotifyTs() {
        return notifyTs;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getsProfilePic() {
        return sProfilePic;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentOpen(int commentOpen) {
        this.commentOpen = commentOpen;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedPic(String feedPic) {
        this.feedPic = feedPic;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotifyText(String notifyText) {
        this.notifyText = notifyText;
    }

    public void setNotifyTs(String notifyTs) {
        this.notifyTs = notifyTs;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setsProfilePic(String sProfilePic) {
        this.sProfilePic = sProfilePic;
    }

}
