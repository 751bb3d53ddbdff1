/*
 * Holds one candy redemption record that Gson reads from or writes to JSON, with a plain getter
 * and setter for each of its five fields. Because it is Serializable, it can also be passed
 * through Java serialization.
 */
package com.selledor.android.webservice.task.candy.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CandyRedeemEntity implements Serializable {
	@SerializedName("costCandy")
	private int costCandy;

	@SerializedName("type")
	private String type;

	/**
	 * This JSON key starts with a capital letter, unlike the other keys, so the field name alone
	 * would not match it.
	 */
	@SerializedName("ItemId")
	private String itemId;

	@SerializedName("quantity")
	private int quantity;

	@SerializedName("save")
	private String save;

	public int getCostCandy() {
		return costCandy;
	}

	public String getItemId() {
		return itemId;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSave() {
		return save;
	}

	public String getType() {
		return type;
	}

	public void setCostCandy(int costCandy) {
		this.costCandy = costCandy;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSave(String save) {
		this.save = save;
	}

	public void setType(String type) {
		this.type = type;
	}
}
