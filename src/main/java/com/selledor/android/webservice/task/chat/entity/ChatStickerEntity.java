/*
 * Gson model of sticker data: a long updateTs, a list of ChatStickerInfoEntity groups under
 * "stickers", and a list of sticker id strings under "firstChat". Both lists are null when their
 * keys are absent.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatStickerEntity implements Serializable{

    @SerializedName("updateTs")
    private long updateTs;

    @SerializedName("stickers")
    private List<ChatStickerInfoEntity> stickerInfoEntityList;

    /**
     * This holds only ids as strings. Matching them to ChatStickerItemEntity objects, whose id
     * field is also a String, is left to callers.
     */
    @SerializedName("firstChat")
    private List<String> firstChatStickerIdList;

    public List<String> getFirstChatStickerIdList() {
        return firstChatStickerIdList;
    }

    public List<ChatStickerInfoEntity> getStickerInfoEntityList() {
        return stickerInfoEntityList;
    }

    public long getUpdateTs() {
        return updateTs;
    }

    public void setFirstChatStickerIdList(List<String> firstChatStickerIdList) {
        this.firstChatStickerIdList = firstChatStickerIdList;
    }

    public void setStickerInfoEntityList(List<ChatStickerInfoEntity> stickerInfoEntityList) {
        this.stickerInfoEntityList = stickerInfoEntityList;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }

}
