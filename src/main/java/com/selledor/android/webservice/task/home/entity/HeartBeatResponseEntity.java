/*
 * Response model for HeartBeatTask. It extends ResponseEntity, whose return code and description
 * HeartBeatTask uses to choose a callback. It adds the heartbeat payload: a count timestamp,
 * counters, a member list, online ids, chat lists, chat detail, call data and chat-filter data.
 * Gson fills each field from the key in its annotation, and any object or list the server omits
 * stays null.
 */
package com.selledor.android.webservice.task.home.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.task.call.entity.VideoHeartEntity;
import com.selledor.android.webservice.task.chat.entity.MessageDataEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;

import java.util.List;

public class HeartBeatResponseEntity extends ResponseEntity {

    /**
     * Read from the key cntTs, the same name as the query parameter HeartBeatTask sends. Being a
     * String, it can be handed back unchanged through HeartBeatTask.setSystemTimeStamp.
     */
    @SerializedName("cntTs")
    private String systemTimeStamp;

    @SerializedName("cnt")
    private CountEntity count;

    /**
     * The key is the generic name list; its items are parsed as BlockAccountItemEntity.
     */
    @SerializedName("list")
    private List<BlockAccountItemEntity> blockItems;

    /**
     * Shares its key with the online body field that HeartBeatTask posts, and holds member ids as
     * strings, in the same form as that request list.
     */
    @SerializedName("online")
    private List<String> online;

    @SerializedName("chatList")
    private ChatEntity chatEntity;

    @SerializedName("chatDetail")
    private MessageDataEntity messageData;

    @SerializedName("call")
    private VideoHeartEntity videoHeartEntity;

    @SerializedName("chatFilter")
    private MessageFilterDataEntity messageFilter;

    public List<BlockAccountItemEntity> getBlockItems() {
        return blockItems;
    }

    public void setBlockItems(List<BlockAccountItemEntity> blockItems) {
        this.blockItems = blockItems;
    }

    public CountEntity getCount() {
        return count;
    }

    public void setCount(CountEntity count) {
        this.count = count;
    }

    public List<String> getOnline() {
        return online;
    }

    public void setOnline(List<String> online) {
        this.online = online;
    }

    public String getSystemTimeStamp() {
        return systemTimeStamp;
    }

    public void setSystemTimeStamp(String systemTimeStamp) {
        this.systemTimeStamp = systemTimeStamp;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public MessageDataEntity getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageDataEntity messageData) {
        this.messageData = messageData;
    }

    public void setVideoHeartEntity(VideoHeartEntity videoHeartEntity) {
        this.videoHeartEntity = videoHeartEntity;
    }

    public VideoHeartEntity getVideoHeartEntity() {
        return videoHeartEntity;
    }

    public MessageFilterDataEntity getMessageFilter() {
        return messageFilter;
    }

    public void setMessageFilter(MessageFilterDataEntity messageFilter) {
        this.messageFilter = messageFilter;
    }
}
