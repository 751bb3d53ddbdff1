/*
 * Represents one message entry tied to a feed post: comment text, sender details and a feed
 * picture, mapped from JSON by Gson through @SerializedName. Three fields have no explicit JSON
 * key: a nested list of this same type, a hasNextPage boolean and a nextPage String. Only
 * getFeedMsgItemEntityList does any work; it creates the nested list on first read, so that getter
 * never returns null.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedMsgItemEntity implements Serializable {

    @SerializedName("comment")
    private String comment;

    @SerializedName("comment_id")
    private String commentId;

    @SerializedName("dynamic_id")
    private String feedId;

    private List<FeedMsgItemEntity> feedMsgItemEntityList;

    @SerializedName("dynamic_pic")
    private String feedPic;

    @SerializedName("gender")
    private String gender;

    private boolean hasNextPage;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("mts")
    private String mTs;

    /**
     * A String with no explicit JSON key, stored as given and never interpreted by this class.
     */
    private String nextPage;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("pic")
    private String profilePic;

    @SerializedName("reply")
    private int reply;

    @SerializedName("showtime")
    private String showTime;

    @SerializedName("pic_m")
    private String sProfilePic;

    /**
     * A String-to-String map taken from the JSON object under "tagName". Unlike the nested list,
     * its getter returns null when the key is absent.
     */
    @SerializedName("tagName")
    private Map<String, String> tagName;

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    /**
     * Creates and stores an empty ArrayList on the first call when the field is null, so later
     * calls return that same mutable list and anything added to it stays in this instance. Reading
     * the list therefore changes state: an instance serialized after this call carries an empty
     * list rather than null.
     */
    public List<FeedMsgItemEntity> getFeedMsgItemEntityList() {
        if (feedMsgItemEntityList == null) {
            feedMsgItemEntityList = new ArrayList<>();
        }
        return feedMsgItemEntityList;
    }

    public String getFeedPic() {
        return feedPic;
    }

    public String getGender() {
        return gender;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNextPage() {
        return nextPage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getReply() {
        return reply;
    }

    public String getShowTime() {
        return showTime;
    }

    public Map<String, String> getTagName() {
        return tagName;
    }

    public String getmTs() {
        return mTs;
    }

    public String getsProfilePic() {
        return sProfilePic;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedMsgItemEntityList(List<FeedMsgItemEntity> feedMsgItemEntityList) {
        this.feedMsgItemEntityList = feedMsgItemEntityList;
    }

    public void setFeedPic(String feedPic) {
        this.feedPic = feedPic;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTagName(Map<String, String> tagName) {
        this.tagName = tagName;
    }

    public void setmTs(String mTs) {
        this.mTs = mTs;
    }

    public void setsProfilePic(String sProfilePic) {
        this.sProfilePic = sProfilePic;
    }

}
