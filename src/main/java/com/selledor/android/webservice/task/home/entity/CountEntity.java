/*
 * Holds the per-category counters from the cnt object of the heartbeat response, one int per JSON
 * key. HeartBeatResponseEntity exposes it via getCount. Any counter whose key is absent from the
 * JSON stays 0, so a missing key cannot be told apart from a real zero.
 */
package com.selledor.android.webservice.task.home.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountEntity implements Serializable {
    /**
     * Several Java names differ from their JSON keys: dynamic maps to feedCount, csr_cnt to
     * customerCount and qnr_cnt to questionnaireCount. The annotation, not the field name, decides
     * the binding, so keep both in step when renaming.
     */
    @SerializedName("chat_user_cnt")
    private int chatCount;
    @SerializedName("dynamic")
    private int feedCount;
    @SerializedName("visit_cnt")
    private int visitCount;
    @SerializedName("quiz_cnt")
    private int questionCount;
    @SerializedName("like_cnt")
    private int likeCount;
    @SerializedName("dating_cnt")
    private int datingCount;
    @SerializedName("activity_cnt")
    private int activityCount;
    @SerializedName("csr_cnt")
    private int customerCount;
    /**
     * Uses the qnr_cnt key, which is distinct from quiz_cnt behind questionCount; the two must not
     * be swapped.
     */
    @SerializedName("qnr_cnt")
    private int questionnaireCount;

    public int getActivityCount() {
        return activityCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public int getDatingCount() {
        return datingCount;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getQuestionnaireCount() {
        return questionnaireCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public void setDatingCount(int datingCount) {
        this.datingCount = datingCount;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionnaireCount(int questionnaireCount) {
        this.questionnaireCount = questionnaireCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
