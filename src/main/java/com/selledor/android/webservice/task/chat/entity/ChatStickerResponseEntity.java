/*
 * Extends ResponseDataEntity, parameterized with ChatStickerEntity, and adds two top-level keys:
 * "show" as an int and "updateTs" as a long.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseDataEntity;

public class ChatStickerResponseEntity extends ResponseDataEntity<ChatStickerEntity> {

    @SerializedName("show")
    private int isShowSendStickerIcon;

    /**
     * This is separate from the updateTs inside ChatStickerEntity. The two come from different
     * JSON levels and nothing here keeps them in step.
     */
    @SerializedName("updateTs")
    private long updateTs;

    public int getIsShowSendStickerIcon() {
        return isShowSendStickerIcon;
    }

    public long getUpdateTs() {
        return updateTs;
    }

    public void setIsShowSendStickerIcon(int isShowSendStickerIcon) {
        this.isShowSendStickerIcon = isShowSendStickerIcon;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }
}
