/*
 * Extends ResponseEntity for the chat-list reply. "data" holds the array of ChatItemEntity rows,
 * alongside an "online" string list, a MessageFilterDataEntity and a CountryBannerEntity, and each
 * is null when its key is absent.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

import java.util.List;

public class ChatListResponseEntity extends ResponseEntity {

    @SerializedName("data")
    private List<ChatItemEntity> chatItemList;

    /**
     * Kept as raw strings; nothing here checks them against the rows in data.
     */
    @SerializedName("online")
    private List<String> online;

    @SerializedName("filter_data")
    private MessageFilterDataEntity filterDataEntity;

    @SerializedName("country_banner")
    private CountryBannerEntity countryBannerEntity;

    /**
     * The getter and setter names differ (getChatItems and setChatItemList), but both work on the
     * same chatItemList field.
     */
    public List<ChatItemEntity> getChatItems() {
        return chatItemList;
    }

    public CountryBannerEntity getCountryBannerEntity() {
        return countryBannerEntity;
    }

    public MessageFilterDataEntity getFilterDataEntity() {
        return filterDataEntity;
    }

    public List<String> getOnline() {
        return online;
    }

    public void setChatItemList(List<ChatItemEntity> chatItemList) {
        this.chatItemList = chatItemList;
    }

    public void setCountryBannerEntity(CountryBannerEntity countryBannerEntity) {
        this.countryBannerEntity = countryBannerEntity;
    }

    public void setFilterDataEntity(MessageFilterDataEntity filterDataEntity) {
        this.filterDataEntity = filterDataEntity;
    }

    public void setOnline(List<String> online) {
        this.online = online;
    }
}
