/*
 * Gson binds the JSON array under "list" to BlackItemEntity objects. When the key is absent the
 * list stays null rather than empty, so callers must check it before iterating.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BlackDataEntity implements Serializable{

    @SerializedName("list")
    private List<BlackItemEntity> blackItems;

    public List<BlackItemEntity> getBlackItems() {
        return blackItems;
    }

    public void setBlackItems(List<BlackItemEntity> blackItems) {
        this.blackItems = blackItems;
    }
}
