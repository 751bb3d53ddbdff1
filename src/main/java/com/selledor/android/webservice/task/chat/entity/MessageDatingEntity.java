/*
 * Describes a date invitation carried inside a chat message: a city, a free-text description, a
 * timestamp and two option entities for the period and the type. With no @SerializedName, Gson
 * matches JSON keys to the field names exactly as written.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.selledor.android.webservice.task.dating.entity.DatingOptionItemEntity;

import java.io.Serializable;

public class MessageDatingEntity implements Serializable{
	private String city; // 地區
	private String description; // 場合、地點、時間描述
	/**
	 * Stays 0 when the key is missing.
	 */
	private long ts; // time stamp
	private DatingOptionItemEntity period; // 時間
	private DatingOptionItemEntity type; // 類型
	
	public String getCity() {
		return this.city;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public DatingOptionItemEntity getPeriod() {
		return this.period;
	}
	
	public long getTs() {
		return this.ts;
	}
	
	public DatingOptionItemEntity getType() {
		return this.type;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setPeriod(DatingOptionItemEntity period) {
		this.period = period;
	}
	
	public void setTs(long ts) {
		this.ts = ts;
	}
	
	public void setType(DatingOptionItemEntity type) {
		this.type = type;
	}
}
