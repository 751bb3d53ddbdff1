/*
 * One sticker with a String id and two ChatStickerImageDataEntity variants read from the
 * single-letter JSON keys "l" and "s".
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatStickerItemEntity implements Serializable{

    @SerializedName("id")
    private String id;

    /**
     * Only the field names tell the two variants apart. The Gson binding depends solely on the
     * annotation strings, so changing them breaks parsing of payloads that use these keys.
     */
    @SerializedName("l")
    private ChatStickerImageDataEntity largeStickerImageDataEntity;

    @SerializedName("s")
    private ChatStickerImageDataEntity smallStickerImageDataEntity;

    public String getId() {
        return id;
    }

    public ChatStickerImageDataEntity getLargeStickerImageDataEntity() {
        return largeStickerImageDataEntity;
    }

    public ChatStickerImageDataEntity getSmallStickerImageDataEntity() {
        return smallStickerImageDataEntity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLargeStickerImageDataEntity(ChatStickerImageDataEntity largeStickerImageDataEntity) {
        this.largeStickerImageDataEntity = largeStickerImageDataEntity;
    }

    public void setSmallStickerImageDataEntity(ChatStickerImageDataEntity smallStickerImageDataEntity) {
        this.smallStickerImageDataEntity = smallStickerImageDataEntity;
    }
}
