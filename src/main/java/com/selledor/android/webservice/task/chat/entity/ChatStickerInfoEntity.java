/*
 * A group of ChatStickerItemEntity objects under "list", plus an int canSend value.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatStickerInfoEntity implements Serializable{

    /**
     * canSend is an int, not a boolean, so callers compare it with specific values; a missing key
     * leaves 0.
     */
    @SerializedName("canSend")
    private int canSend;

    @SerializedName("list")
    private List<ChatStickerItemEntity> stickerItemEntityList;

    public int getCanSend() {
        return canSend;
    }

    public List<ChatStickerItemEntity> getStickerItemEntityList() {
        return stickerItemEntityList;
    }

    public void setCanSend(int canSend) {
        this.canSend = canSend;
    }

    public void setStickerItemEntityList(List<ChatStickerItemEntity> stickerItemEntityList) {
        this.stickerItemEntityList = stickerItemEntityList;
    }
}
