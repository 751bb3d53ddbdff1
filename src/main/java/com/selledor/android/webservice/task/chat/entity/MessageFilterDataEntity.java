/*
 * Carries two counters from the server, read from "chat_cnt" and "user_cnt"; either count is 0
 * when its key is absent.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageFilterDataEntity implements Serializable{
	@SerializedName("chat_cnt")
	private int chatCount; // chat badge number
	@SerializedName("user_cnt")
	private int userCount; // unread label number
	
	public int getChatCount() {
		return this.chatCount;
	}
	
	public int getUserCount() {
		return this.userCount;
	}
	
	public void setChatCount(int chatCount) {
		this.chatCount = chatCount;
	}
	
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
}
