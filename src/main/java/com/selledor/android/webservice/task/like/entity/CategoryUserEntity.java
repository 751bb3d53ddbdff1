/*
 * Holds one block of users parsed by Gson from a JSON object: display texts, a list of
 * LikeItemEntity rows, an optional join-group card and a search condition. Gson fills the fields
 * by reflection through the @SerializedName keys, and the getters and setters only read and write
 * them without checks. Any key absent from the JSON therefore leaves its field null or 0.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes condition, joinGroup and every list element, so
 * each of those types must stay Serializable or writeObject fails.
 */
public class CategoryUserEntity implements Serializable {

    @SerializedName("bgColor")
    private String bgColor;

    /**
     * The JSON key "id" fills blockId and "dynamicTag" below fills feedTag, so a field can be
     * renamed only while its annotation keeps the same wire key.
     */
    @SerializedName("id")
    private String blockId;

    @SerializedName("dynamicTag")
    private String feedTag;

    @SerializedName("condition")
    private SearchConditionEntity condition;

    /**
     * Kept as an int rather than a boolean, so Gson accepts a numeric flag, and an absent key
     * reads as 0.
     */
    @SerializedName("moreDataExist")
    private int moreDataExist;

    @SerializedName("list")
    private List<LikeItemEntity> likeItemEntityList;

    @SerializedName("introduce")
    private String introduce;

    @SerializedName("title")
    private String title;

    @SerializedName("join_group")
    private JoinGroupEntity joinGroup;

    @SerializedName("free_like")
    private int freeLike;

    @SerializedName("pool_type")
    private int poolType;

    public String getBgColor() {
        return bgColor;
    }

    public String getBlockId() {
        return blockId;
    }

    public SearchConditionEntity getCondition() {
        return condition;
    }

    public String getFeedTag() {
        return feedTag;
    }

    public int getFreeLike() {
        return freeLike;
    }

    public String getIntroduce() {
        return introduce;
    }

    public JoinGroupEntity getJoinGroup() {
        return joinGroup;
    }

    public List<LikeItemEntity> getLikeItemEntityList() {
        return likeItemEntityList;
    }

    public int getMoreDataExist() {
        return moreDataExist;
    }

    public int getPoolType() {
        return poolType;
    }

    public String getTitle() {
        return title;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setCondition(SearchConditionEntity condition) {
        this.condition = condition;
    }

    public void setFeedTag(String feedTag) {
        this.feedTag = feedTag;
    }

    public void setFreeLike(int freeLike) {
        this.freeLike = freeLike;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setJoinGroup(JoinGroupEntity joinGroup) {
        this.joinGroup = joinGroup;
    }

    public void setLikeItemEntityList(List<LikeItemEntity> likeItemEntityList) {
        this.likeItemEntityList = likeItemEntityList;
    }

    public void setMoreDataExist(int moreDataExist) {
        this.moreDataExist = moreDataExist;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
