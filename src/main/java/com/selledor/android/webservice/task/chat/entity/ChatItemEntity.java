/*
 * Gson-bound, Serializable model of one chat-list row. Scalar fields mirror JSON keys one to one,
 * "counterpart_info" nests a ChatListPersonEntity and "story" nests a StoryItemEntity. Every
 * method is a plain getter or setter with no logic. Most timestamps and counts arrive as strings
 * while closeTs is a long, so callers parse values before comparing them.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;

import java.io.Serializable;

public class ChatItemEntity implements Serializable {

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("text")
    private String message;

    @SerializedName("title")
    private String title;

    @SerializedName("token")
    private String token;

    /**
     * The last_*_ts and *_post_time values are kept as raw strings, with no parsing or time-zone
     * handling here, and a missing key leaves the field null.
     */
    @SerializedName("last_chat_ts")
    private String lastChatTime;

    @SerializedName("last_login_ts")
    private String lastLoginTime;

    @SerializedName("last_action_ts")
    private String actionTime;

    @SerializedName("last_action")
    private String relationType;

    @SerializedName("from_post_time")
    private String chatPersonLastPostTime;

    @SerializedName("user_post_time")
    private String selfLastPostTime;

    /**
     * The field name and the key differ in spelling. Gson binds by the annotation value, so
     * renaming the Java field does not change the JSON mapping, but editing the string does.
     */
    @SerializedName("chat_mark")
    private String chatMask;

    @SerializedName("dating_id")
    private String datingId;

    @SerializedName("unlocked")
    private String unlocked;

    /**
     * The unread count is stored as a String, so a caller that needs a number must parse it and
     * handle null or non-numeric text itself.
     */
    @SerializedName("msg_count")
    private String unreadMessageCount;

    /**
     * messageType is an int and textType is a String, so an absent messageType reads as 0 and an
     * absent textType as null.
     */
    @SerializedName("msgtype")
    private int messageType;

    @SerializedName("texttype")
    private String textType;

    /**
     * The nested object is deserialized into a ChatListPersonEntity and is null when the row
     * carries no "counterpart_info".
     */
    @SerializedName("counterpart_info")
    private ChatListPersonEntity personInfo;

    @SerializedName("msg_no")
    private String messageNumber;

    /**
     * Bound to the key exactly as spelled in the annotation, which differs from the field name. It
     * is a boolean, so a missing key reads as false.
     */
    @SerializedName("realtion")
    private boolean relation;

    @SerializedName("notreplay")
    private boolean notReplay;

    /**
     * An int rather than a boolean, so callers compare it against specific values; an absent key
     * gives 0.
     */
    @SerializedName("isChated")
    private int isChated;

    @SerializedName("showtime")
    private String showTime;

    /**
     * The only timestamp held as a long. An absent key gives 0, which callers cannot tell apart
     * from a real zero value.
     */
    @SerializedName("close_ts")
    private long closeTs;

    /**
     * The nested StoryItemEntity from the "story" key, or null when the key is absent.
     */
    @SerializedName("story")
    private StoryItemEntity storyItemEntity;

    public String getActionTime() {
        return actionTime;
    }

    public String getChatMask() {
        return chatMask;
    }

    public String getChatPersonLastPostTime() {
        return chatPersonLastPostTime;
    }

    public long getCloseTs() {
        return closeTs;
    }

    public String getDatingId() {
        return datingId;
    }

    /**
     * Named getIsChated because the field itself already starts with "is"; it returns the raw int.
     */
    public int getIsChated() {
        return isChated;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public int getMessageType() {
        return messageType;
    }

    public ChatListPersonEntity getPersonInfo() {
        return personInfo;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getSelfLastPostTime() {
        return selfLastPostTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public StoryItemEntity getStoryItemEntity() {
        return storyItemEntity;
    }

    public String getTextType() {
        return textType;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUnlocked() {
        return unlocked;
    }

    public String getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isNotReplay() {
        return notReplay;
    }

    public boolean isRelation() {
        return relation;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setChatMask(String chatMask) {
        this.chatMask = chatMask;
    }

    public void setChatPersonLastPostTime(String chatPersonLastPostTime) {
        this.chatPersonLastPostTime = chatPersonLastPostTime;
    }

    public void setCloseTs(long closeTs) {
        this.closeTs = closeTs;
    }

    public void setDatingId(String datingId) {
        this.datingId = datingId;
    }

    public void setIsChated(int isChated) {
        this.isChated = isChated;
    }

    public void setLastChatTime(String lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageNumber(String messageNumber) {
        this.messageNumber = messageNumber;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setNotReplay(boolean notReplay) {
        this.notReplay = notReplay;
    }

    public void setPersonInfo(ChatListPersonEntity personInfo) {
        this.personInfo = personInfo;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setSelfLastPostTime(String selfLastPostTime) {
        this.selfLastPostTime = selfLastPostTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setStoryItemEntity(StoryItemEntity storyItemEntity) {
        this.storyItemEntity = storyItemEntity;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnlocked(String unlocked) {
        this.unlocked = unlocked;
    }

    public void setUnreadMessageCount(String unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
