/*
 * Holds the chatList object of the heartbeat response, split by Gson into three lists of
 * ChatItemEntity under the JSON keys all, match and usually.
 */
package com.selledor.android.webservice.task.home.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;

import java.io.Serializable;
import java.util.List;

public class ChatEntity implements Serializable {
    /**
     * A list whose key is missing from the JSON stays null rather than empty, so callers must
     * check for null before iterating.
     */
    @SerializedName("all")
    private List<ChatItemEntity> allChatItemList;
    @SerializedName("match")
    private List<ChatItemEntity> matchChatItemList;
    @SerializedName("usually")
    private List<ChatItemEntity> usuallyChatItemList;

    public List<ChatItemEntity> getAllChatItemList() {
        return allChatItemList;
    }

    public void setAllChatItemList(List<ChatItemEntity> allChatItemList) {
        this.allChatItemList = allChatItemList;
    }

    public List<ChatItemEntity> getMatchChatItemList() {
        return matchChatItemList;
    }

    public void setMatchChatItemList(List<ChatItemEntity> matchChatItemList) {
        this.matchChatItemList = matchChatItemList;
    }

    public List<ChatItemEntity> getUsuallyChatItemList() {
        return usuallyChatItemList;
    }

    public void setUsuallyChatItemList(List<ChatItemEntity> usuallyChatItemList) {
        this.usuallyChatItemList = usuallyChatItemList;
    }
}
