/*
 * Holds one chat conversation as the server returns it: ids, names and pictures of both sides, the
 * target's profile details, the message list under "detail", timing values and several feature
 * flags. Gson fills it by reflection, matching each JSON key named in a @SerializedName annotation
 * to its field. The getters and setters below only read and write those fields, with no checks or
 * conversion. Because it implements Serializable, the whole object, with its nested entities and
 * message list, can be written and read with Java serialization.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Any key missing from the JSON leaves its field at the Java default: 0 for the int and long
 * fields, false for the booleans, and null for every String, list and nested entity, so callers
 * must handle null before use. Java serialization also needs the runtime class of each object
 * field, such as the profile, visit and message entities, to be Serializable, or writing fails
 * with NotSerializableException.
 */
public class MessageDataEntity implements Serializable{
	@SerializedName("id")
	private String id; // VIP member id (USERID)
	/**
	 * Unlike the String id above, this is an int, so Gson must read "t_id" as a whole number; a
	 * numeric string such as "42" is accepted, while a non-numeric value makes parsing fail with a
	 * JsonSyntaxException.
	 */
	@SerializedName("t_id")
	private int targetId; // VIP or ring member id (TOID)
	@SerializedName("nickname")
	private String nickName; // nickname of the VIP
	@SerializedName("t_nickname")
	private String targetNickName; // nickname of the VIP/ring
	@SerializedName("pic")
	private String picture; // picture of the VIP (USERPIC)
	@SerializedName("pic_m")
	private String pictureMinUrl; // min picture of the VIP (USERPICMIN)
	@SerializedName("t_pic")
	private String targetPicture; // picture of the VIP/ring (TOPIC)
	@SerializedName("t_pic_m")
	private String targetPictureMinUrl; // min picture of the VIP/ring (TOPICMIN)
	/**
	 * Read as a long, whereas the last-action and last-chat timestamps below stay Strings exactly
	 * as sent, so comparing them with this value needs parsing first.
	 */
	@SerializedName("close_ts")
	private long closeTs; // timestamp of when chatroom closes (long type)
	@SerializedName("gender")
	private String gender;
	@SerializedName("last_action_ts")
	private String lastActionTimeStamp;
	@SerializedName("last_chat_ts")
	private String lastChatTimeStamp;
	@SerializedName("t_profile")
	private ChatProfileEntity chatProfileEntity;
	/**
	 * The messages of the conversation, in the order of the JSON array; null rather than an empty
	 * list when "detail" is absent.
	 */
	@SerializedName("detail")
	private List<MessageItemEntity> messageItems;
	@SerializedName("visit")
	private VisitEntity visitEntity;
	/**
	 * 0 when "t_readTs" is absent, which this class cannot tell apart from a real zero timestamp.
	 */
	@SerializedName("t_readTs")
	private long readTimeStamp; // timestamp of when the target read the messages
	@SerializedName("isChated")
	private int isChated; // if VIP chat with chosen ring
	@SerializedName("icebreakerMsg")
	private String iceBreakerMsg; // message of the icebreaker
	/**
	 * Both call flags are ints rather than booleans and default to 0 when their key is missing.
	 */
	@SerializedName("callOpen")
	private int callOpen; // flag of the call button
	@SerializedName("t_callOpen")
	private int targetCallOpen; // flag of the target's call button
	@SerializedName("realtion")
	private boolean relation; // relationship of the VIP and chosen ring
	@SerializedName("chat_mark")
	private String enableChatMark;
	/**
	 * Stored as the raw int from "photo_upload"; this class gives its values no meaning of its
	 * own.
	 */
	@SerializedName("photo_upload")
	private int canSendPhotoType;
	@SerializedName("t_gender")
	private String targetGender;
	@SerializedName("t_age")
	private String targetAge;
	@SerializedName("t_height")
	private String targetHeight;
	@SerializedName("t_body_type")
	private String targetBodyType;
	@SerializedName("t_profession")
	private String targetProfession;
	@SerializedName("t_attitude")
	private String targetAttitude;
	@SerializedName("t_token")
	private String targetToken;
	/**
	 * Read from a JSON boolean; an absent key gives false, the same value as offline.
	 */
	@SerializedName("t_online")
	private boolean targetOnline;
	@SerializedName("texttype")
	private String textType;
	
	public int getCallOpen() {
		return this.callOpen;
	}
	
	public int getCanSendPhotoType() {
		return this.canSendPhotoType;
	}
	
	public ChatProfileEntity getChatProfileEntity() {
		return this.chatProfileEntity;
	}
	
	public long getCloseTs() {
		return this.closeTs;
	}
	
	public String getEnableChatMark() {
		return this.enableChatMark;
	}
	
	public String getGender() {
		return this.gender;
	}
	
	public String getIceBreakerMsg() {
		return this.iceBreakerMsg;
	}
	
	public String getId() {
		return this.id;
	}
	
	public int getIsChated() {
		return this.isChated;
	}
	
	public String getLastActionTimeStamp() {
		return this.lastActionTimeStamp;
	}
	
	public String getLastChatTimeStamp() {
		return this.lastChatTimeStamp;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through it changes
	 * this entity.
	 */
	public List<MessageItemEntity> getMessageItems() {
		return this.messageItems;
	}
	
	public String getNickName() {
		return this.nickName;
	}
	
	public String getPicture() {
		return this.picture;
	}
	
	public String getPictureMinUrl() {
		return this.pictureMinUrl;
	}
	
	public long getReadTimeStamp() {
		return this.readTimeStamp;
	}
	
	public String getTargetAge() {
		return this.targetAge;
	}
	
	public String getTargetAttitude() {
		return this.targetAttitude;
	}
	
	public String getTargetBodyType() {
		return this.targetBodyType;
	}
	
	public int getTargetCallOpen() {
		return this.targetCallOpen;
	}
	
	public String getTargetGender() {
		return this.targetGender;
	}
	
	public String getTargetHeight() {
		return this.targetHeight;
	}
	
	public int getTargetId() {
		return this.targetId;
	}
	
	public String getTargetNickName() {
		return this.targetNickName;
	}
	
	public String getTargetPicture() {
		return this.targetPicture;
	}
	
	public String getTargetPictureMinUrl() {
		return this.targetPictureMinUrl;
	}
	
	public String getTargetProfession() {
		return this.targetProfession;
	}
	
	public String getTargetToken() {
		return this.targetToken;
	}
	
	public String getTextType() {
		return this.textType;
	}
	
	public VisitEntity getVisitEntity() {
		return this.visitEntity;
	}
	
	public boolean isRelation() {
		return this.relation;
	}
	
	public boolean isTargetOnline() {
		return this.targetOnline;
	}
	
	public void setCallOpen(int callOpen) {
		this.callOpen = callOpen;
	}
	
	public void setCanSendPhotoType(int canSendPhotoType) {
		this.canSendPhotoType = canSendPhotoType;
	}
	
	public void setChatProfileEntity(ChatProfileEntity chatProfileEntity) {
		this.chatProfileEntity = chatProfileEntity;
	}
	
	public void setCloseTs(long closeTs) {
		this.closeTs = closeTs;
	}
	
	public void setEnableChatMark(String enableChatMark) {
		this.enableChatMark = enableChatMark;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public void setIceBreakerMsg(String iceBreakerMsg) {
		this.iceBreakerMsg = iceBreakerMsg;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setIsChated(int isChated) {
		this.isChated = isChated;
	}
	
	public void setLastActionTimeStamp(String lastActionTimeStamp) {
		this.lastActionTimeStamp = lastActionTimeStamp;
	}
	
	public void setLastChatTimeStamp(String lastChatTimeStamp) {
		this.lastChatTimeStamp = lastChatTimeStamp;
	}
	
	/**
	 * Keeps the given list reference as it is; later changes made by the caller show up here, and
	 * null is accepted.
	 */
	public void setMessageItems(List<MessageItemEntity> messageList) {
		this.messageItems = messageList;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
	public void setPictureMinUrl(String pictureMinUrl) {
		this.pictureMinUrl = pictureMinUrl;
	}
	
	public void setReadTimeStamp(long readTimeStamp) {
		this.readTimeStamp = readTimeStamp;
	}
	
	public void setRelation(boolean relation) {
		this.relation = relation;
	}
	
	public void setTargetAge(String targetAge) {
		this.targetAge = targetAge;
	}
	
	public void setTargetAttitude(String targetAttitude) {
		this.targetAttitude = targetAttitude;
	}
	
	public void setTargetBodyType(String targetBodyType) {
		this.targetBodyType = targetBodyType;
	}
	
	public void setTargetCallOpen(int targetCallOpen) {
		this.targetCallOpen = targetCallOpen;
	}
	
	public void setTargetGender(String targetGender) {
		this.targetGender = targetGender;
	}
	
	public void setTargetHeight(String targetHeight) {
		this.targetHeight = targetHeight;
	}
	
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	
	public void setTargetNickName(String targetNickName) {
		this.targetNickName = targetNickName;
	}
	
	public void setTargetOnline(boolean targetOnline) {
		this.targetOnline = targetOnline;
	}
	
	public void setTargetPicture(String targetPicture) {
		this.targetPicture = targetPicture;
	}
	
	public void setTargetPictureMinUrl(String targetPictureMinUrl) {
		this.targetPictureMinUrl = targetPictureMinUrl;
	}
	
	public void setTargetProfession(String targetProfession) {
		this.targetProfession = targetProfession;
	}
	
	public void setTargetToken(String targetToken) {
		this.targetToken = targetToken;
	}
	
	public void setTextType(String textType) {
		this.textType = textType;
	}
	
	public void setVisitEntity(VisitEntity visitEntity) {
		this.visitEntity = visitEntity;
	}
}
