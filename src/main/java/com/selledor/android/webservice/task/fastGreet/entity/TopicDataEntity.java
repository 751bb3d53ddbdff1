/*
 * Holds a topic payload parsed by Gson: a costCandy amount, a title string and two lists of
 * FastGreetQuestionMessageEntity, one under custom and one under topics. Getters return the stored
 * references, and missing keys leave the lists and title null and costCandy at 0.
 */
package com.selledor.android.webservice.task.fastGreet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicDataEntity implements Serializable{
    @SerializedName("costCandy")
    private int costCandy;

    /**
     * Custom and system topics share one entity type, so code reading either list can rely on the
     * same id, msg and selection fields.
     */
    @SerializedName("custom")
    private List<FastGreetQuestionMessageEntity> customTopicList;

    @SerializedName("topics")
    private List<FastGreetQuestionMessageEntity> systemTopicList;

    @SerializedName("topicsTitle")
    private String topicsTitle;

    public int getCostCandy() {
        return costCandy;
    }

    public List<FastGreetQuestionMessageEntity> getCustomTopicList() {
        return customTopicList;
    }

    public List<FastGreetQuestionMessageEntity> getSystemTopicList() {
        return systemTopicList;
    }

    public String getTopicsTitle() {
        return topicsTitle;
    }

    public void setCostCandy(int costCandy) {
        this.costCandy = costCandy;
    }

    public void setCustomTopicList(List<FastGreetQuestionMessageEntity> customTopicList) {
        this.customTopicList = customTopicList;
    }

    public void setSystemTopicList(List<FastGreetQuestionMessageEntity> systemTopicList) {
        this.systemTopicList = systemTopicList;
    }

    public void setTopicsTitle(String topicsTitle) {
        this.topicsTitle = topicsTitle;
    }
}
