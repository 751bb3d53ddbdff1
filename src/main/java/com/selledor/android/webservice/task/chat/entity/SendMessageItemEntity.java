/*
 * Holds the fields of one sent message as strings mapped by @SerializedName: text, picture, time,
 * display time, display day and "onerrpic". Each getter and setter reads or writes one field with
 * no conversion, and a missing key leaves its field null.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendMessageItemEntity implements Serializable{
	@SerializedName("text")
	private String message;
	@SerializedName("pic")
	private String picture;
	/**
	 * Time values stay the strings as sent, so ordering or formatting them is left to callers.
	 */
	@SerializedName("time")
	private String messageTime;
	@SerializedName("showtime")
	private String showTime;
	@SerializedName("showday")
	private String showDay;
	@SerializedName("onerrpic")
	private String onerrpic;
	
	public String getMessage() {
		return message;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public String getOnerrpic() {
		return onerrpic;
	}
	
	public String getPicture() {
		return picture;
	}
	
	public String getShowDay() {
		return showDay;
	}
	
	public String getShowTime() {
		return showTime;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}
	
	public void setOnerrpic(String onerrpic) {
	    this.onerrpic = onerrpic;
	}
	
	public void setPicture(String picture) {
	    this.picture = picture;
	}
	
	public void setShowDay(String showDay) {
	    this.showDay = showDay;
	}
	
	public void setShowTime(String showTime) {
	    this.showTime = showTime;
	}
}
