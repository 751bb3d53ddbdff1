/*
 * Describes a featured category block read from JSON by Gson: header texts, an image, a size and
 * type, and a list of FeatureUserItemEntity users. Only blockPosition lacks a @SerializedName, so
 * Gson would look it up under its own field name. Its setter lets callers store the block's
 * position after parsing.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeatureCategoryEntity implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String image;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("sub_content")
    private String subContent;

    /**
     * blockSize, poolType and subContent have getters but no setters, so outside deserialization
     * their values stay as parsed, or 0 or null when the key is missing.
     */
    @SerializedName("block_size")
    private int blockSize;

    @SerializedName("pool_type")
    private int poolType;

    /**
     * The key "used_free" maps to isUsedFree, which is an int rather than a boolean, so a numeric
     * flag parses and an absent key gives 0.
     */
    @SerializedName("used_free")
    private int isUsedFree;

    @SerializedName("list")
    private List<FeatureUserItemEntity> featureUserItemEntityList;

    private int blockPosition;

    public int getBlockPosition() {
        return blockPosition;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public String getContent() {
        return content;
    }

    public List<FeatureUserItemEntity> getFeatureUserItemEntityList() {
        return featureUserItemEntityList;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsUsedFree() {
        return isUsedFree;
    }

    public int getPoolType() {
        return poolType;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getTitle() {
        return title;
    }

    public void setBlockPosition(int blockPosition) {
        this.blockPosition = blockPosition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeatureUserItemEntityList(List<FeatureUserItemEntity> featureUserItemEntityList) {
        this.featureUserItemEntityList = featureUserItemEntityList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsUsedFree(int isUsedFree) {
        this.isUsedFree = isUsedFree;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
