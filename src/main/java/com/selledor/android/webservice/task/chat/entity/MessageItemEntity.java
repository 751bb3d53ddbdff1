/*
 * Represents one message in a conversation. The annotated fields come from the server and can
 * carry plain text, a picture URL, a sticker id, a shared feed item or story, a liked quiz, or a
 * date invitation. Only the parts present in the JSON are set; the rest stay null or 0. The last
 * four fields track a message the device is still sending: the local photo path and bytes, a
 * sending flag and a failed-send flag.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;

import java.io.Serializable;
import java.util.List;

public class MessageItemEntity implements Serializable{
	@SerializedName("time")
	private String time;
	@SerializedName("showtime")
	private String showTime;
	/**
	 * Raw int kind from "type", 0 when missing; this class never branches on it.
	 */
	@SerializedName("type")
	private int type;
	@SerializedName("text")
	private String text;
	@SerializedName("pic")
	private String sendPhotoUrl;
	/**
	 * Null, not an empty list, when "replace" is absent.
	 */
	@SerializedName("replace")
	private List<ReplaceItemEntity> replaceList;
	@SerializedName("dynamic")
	private FeedMsgItemEntity feedMsgItemEntity;
	@SerializedName("story")
	private StoryItemEntity storyItemEntity;
	@SerializedName("isbomb")
	private int isbomb;
	@SerializedName("textTag")
	private String textTag;
	@SerializedName("stickersId")
	private String stickersId;
	@SerializedName("poster_no")
	private String posterMemberId; // member id who make the question
	@SerializedName("like_pic")
	private String likePicture; // picture of the liked question
	@SerializedName("quiz_text")
	private String question; // content of the question
	@SerializedName("dating")
	private MessageDatingEntity dating;
	/**
	 * Int flag rather than boolean; 0 when "receivedAds" is missing.
	 */
	@SerializedName("receivedAds")
	private int isReceivedReward; // flag of whether get point
	
	private boolean isResendMessage = false; // send fail status of local message
	private String sendPhotoPath; // local photo path
	private boolean isSending; // flag of if sending is running
	private byte[] photoByteArray;

	public MessageDatingEntity getDating() {
		return this.dating;
	}
	
	public FeedMsgItemEntity getFeedMsgItemEntity() {
		return this.feedMsgItemEntity;
	}
	
	public int getIsReceivedReward() {
		return this.isReceivedReward;
	}
	
	public int getIsbomb() {
		return this.isbomb;
	}
	
	public String getLikePicture() {
		return this.likePicture;
	}
	
	/**
	 * Returns the stored array itself, so writing into it changes this message's bytes.
	 */
	public byte[] getPhotoByteArray() {
		return this.photoByteArray;
	}
	
	public String getPosterMemberId() {
		return this.posterMemberId;
	}
	
	public String getQuestion() {
		return this.question;
	}
	
	public List<ReplaceItemEntity> getReplaceList() {
		return this.replaceList;
	}
	
	public String getSendPhotoPath() {
		return this.sendPhotoPath;
	}
	
	public String getSendPhotoUrl() {
		return this.sendPhotoUrl;
	}
	
	public String getShowTime() {
		return this.showTime;
	}
	
	public String getStickersId() {
		return this.stickersId;
	}
	
	public StoryItemEntity getStoryItemEntity() {
		return this.storyItemEntity;
	}
	
	public String getText() {
		return this.text;
	}
	
	public String getTextTag() {
		return this.textTag;
	}
	
	public String getTime() {
		return this.time;
	}

	public int getType() {
		return this.type;
	}
	
	public boolean isResendMessage() {
		return this.isResendMessage;
	}

	public boolean isSending() {
		return this.isSending;
	}
	
	public void setDating(MessageDatingEntity dating) {
		this.dating = dating;
	}
	
	public void setFeedMsgItemEntity(FeedMsgItemEntity feedMsgItemEntity) {
		this.feedMsgItemEntity = feedMsgItemEntity;
	}
	
	public void setIsReceivedReward(int isReceivedReward) {
		this.isReceivedReward = isReceivedReward;
	}
	
	public void setIsbomb(int isbomb) {
		this.isbomb = isbomb;
	}
	
	public void setLikePicture(String likePicture) {
		this.likePicture = likePicture;
	}

	public void setPhotoByteArray(byte[] photoByteArray) {
		this.photoByteArray = photoByteArray;
	}
	
	public void setPosterMemberId(String posterMemberId) {
		this.posterMemberId = posterMemberId;
	}
	
	public void setQuestion(String question) {
		this.question = question;
	}
	
	public void setReplaceList(List<ReplaceItemEntity> replaceList) {
		this.replaceList = replaceList;
	}
	
	public void setResendMessage(boolean isResendMessage) {
		this.isResendMessage = isResendMessage;
	}
	
	public void setSendPhotoPath(String sendPhotoPath) {
		this.sendPhotoPath = sendPhotoPath;
	}
	
	public void setSendPhotoUrl(String sendPhotoUrl) {
		this.sendPhotoUrl = sendPhotoUrl;
	}
	
	public void setSending(boolean isSending) {
		this.isSending = isSending;
	}
	
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	
	public void setStickersId(String stickersId) {
		this.stickersId = stickersId;
	}
	
	public void setStoryItemEntity(StoryItemEntity storyItemEntity) {
		this.storyItemEntity = storyItemEntity;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setTextTag(String textTag) {
		this.textTag = textTag;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
