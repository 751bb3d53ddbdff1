/*
 * Holds one feed entry as Gson builds it from the server's JSON: poster details, text, a picture
 * list, counters and several integer flags, each bound to a JSON key by @SerializedName. Two
 * boolean fields have no such key and hold per-item display state that callers change through
 * their setters. The members are plain get/set pairs with no validation, except getFeedPics, which
 * never returns null. The class implements Serializable, so an instance can be written whole
 * through Java serialization.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class FeedItemEntity implements Serializable {

    @SerializedName("city")
    private String city;

    @SerializedName("comment")
    private int comment;

    @SerializedName("comment_open")
    private int commentOpen;

    @SerializedName("description")
    private String description;

    @SerializedName("dm_open")
    private int directMsgType;

    /**
     * Filled from the JSON key "counterpart_id", not from a key named after the field. Java names
     * and wire names differ throughout this class, so match server fields by the annotation value.
     */
    @SerializedName("counterpart_id")
    private String encodeId;

    /**
     * The feed's identifier arrives as "dynamicId" and is kept as a String, so no numeric parsing
     * or range limit applies.
     */
    @SerializedName("dynamicId")
    private String feedId;

    /**
     * May stay null when the JSON omits "dynamic_picList" or sends null; read it through
     * getFeedPics rather than directly.
     */
    @SerializedName("dynamic_picList")
    private List<String> feedPics;

    /**
     * Kept as the String sent under "dynamicTs"; nothing here parses it as a time.
     */
    @SerializedName("dynamicTs")
    private String feedTs;

    @SerializedName("gender")
    private String gender;

    @SerializedName("like_cnt")
    private int likeCnt;

    @SerializedName("liked")
    private int liked;

    /**
     * Gson accepts either "counterpart_no" or "member_id" for this field on input, but writes it
     * back only as "counterpart_no".
     */
    @SerializedName(value = "counterpart_no", alternate = {"member_id"})
    private String memberId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("pic")
    private String profilePic;

    @SerializedName("ratio")
    private int ratio;

    /**
     * Read from "pic_m", a key separate from "pic", which fills profilePic; the two are stored
     * independently and neither falls back to the other.
     */
    @SerializedName("pic_m")
    private String sProfilePic;

    @SerializedName("showtime")
    private String showTime;

    @SerializedName("top")
    private int top;

    @SerializedName("url")
    private String url;

    @SerializedName("url_text")
    private String urlText;

    @SerializedName("view_open")
    private int viewOpen;

    private boolean isExpandContent;

    /**
     * Like isExpandContent, it is unannotated, false by default, and changed here only by
     * setPlayAnimation.
     */
    private boolean isPlayAnimation;

    public String getCity() {
        return city;
    }

    public int getComment() {
        return comment;
    }

    public int getCommentOpen() {
        return commentOpen;
    }

    public String getDescription() {
        return description;
    }

    public int getDirectMsgType() {
        return directMsgType;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public String getFeedId() {
        return feedId;
    }

    /**
     * Substitutes Collections.emptyList() when the field is null, so callers can iterate without a
     * null check. That list is immutable, so adding to the result throws
     * UnsupportedOperationException, and the field itself stays null until setFeedPics is called.
     */
    public List<String> getFeedPics() {
        return feedPics == null ? Collections.emptyList() : feedPics;
    }

    public String getFeedTs() {
        return feedTs;
    }

    public String getGender() {
        return gender;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public int getLiked() {
        return liked;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getRatio() {
        return ratio;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getTop() {
        return top;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlText() {
        return urlText;
    }

    public int getViewOpen() {
        return viewOpen;
    }

    public String getsProfilePic() {
        return sProfilePic;
    }

    public boolean isExpandContent() {
        return isExpandContent;
    }

    public boolean isPlayAnimation() {
        return isPlayAnimation;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCommentOpen(int commentOpen) {
        this.commentOpen = commentOpen;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectMsgType(int directMsgType) {
        this.directMsgType = directMsgType;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public void setExpandContent(boolean expandContent) {
        isExpandContent = expandContent;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedPics(List<String> feedPics) {
        this.feedPics = feedPics;
    }

    public void setFeedTs(String feedTs) {
        this.feedTs = feedTs;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlayAnimation(boolean playAnimation) {
        isPlayAnimation = playAnimation;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlText(String urlText) {
        this.urlText = urlText;
    }

    public void setViewOpen(int viewOpen) {
        this.viewOpen = viewOpen;
    }

    public void setsProfilePic(String sProfilePic) {
        this.sProfilePic = sProfilePic;
    }

}
