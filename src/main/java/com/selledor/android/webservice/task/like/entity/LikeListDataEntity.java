/*
 * Wraps one page of like-list results: the LikeItemEntity entries, the search condition in effect,
 * a text next-page value from nextTs, and two int indicators from moreDataExist and
 * SuperLikeMoreDataExist. Absent keys leave the objects and text null and the ints 0.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 新增喜歡列表資料.
 */

public class LikeListDataEntity implements Serializable {
    /**
     * 結果列表.
     */
    @SerializedName("list")
    private List<LikeItemEntity> likeItems;

    /**
     * 過去條件.
     */
    @SerializedName("condition")
    private SearchConditionEntity condition;

    /**
     * 下一頁.
     */
    @SerializedName("nextTs")
    private String nextPage;

    /**
     * Raw int from moreDataExist; a missing key reads as 0, the same as an explicit 0.
     */
    @SerializedName("moreDataExist")
    private int moreDataExist;

    /**
     * Kept apart from moreDataExist because the payload reports super-like paging under its own
     * key, SuperLikeMoreDataExist.
     */
    @SerializedName("SuperLikeMoreDataExist")
    private int superLikeNextPageType;

    public SearchConditionEntity getCondition() {
        return condition;
    }

    public List<LikeItemEntity> getLikeItems() {
        return likeItems;
    }

    public int getMoreDataExist() {
        return moreDataExist;
    }

    public String getNextPage() {
        return nextPage;
    }

    public int getSuperLikeNextPageType() {
        return superLikeNextPageType;
    }

    public void setCondition(SearchConditionEntity condition) {
        this.condition = condition;
    }

    public void setLikeItems(List<LikeItemEntity> likeItems) {
        this.likeItems = likeItems;
    }

    public void setMoreDataExist(int moreDataExist) {
        this.moreDataExist = moreDataExist;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setSuperLikeNextPageType(int superLikeNextPageType) {
        this.superLikeNextPageType = superLikeNextPageType;
    }
}
