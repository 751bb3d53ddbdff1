/*
 * Adds four parts to the base ResponseEntity that Gson fills from the reply: the list of result
 * items, the paging block, the condition block and a show_blur int. The accessors only get and set
 * these fields.
 */
package com.selledor.android.webservice.task.search.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

import java.util.List;

public class SearchResponseEntity extends ResponseEntity {
    @SerializedName("result")
    private List<SearchResultItemEntity> resultItems;
    @SerializedName("paging")
    private SearchPageEntity pageEntity;
    @SerializedName("condition")
    private SearchConditionEntity condition;
    /**
     * Initialized to -1, and Gson keeps that value when show_blur is absent because the implicit
     * no-argument constructor runs, so a missing key reads as -1 rather than 0.
     */
    @SerializedName("show_blur")
    private int showBlur = -1;

    public SearchConditionEntity getCondition() {
        return condition;
    }

    public SearchPageEntity getPageEntity() {
        return pageEntity;
    }

    public List<SearchResultItemEntity> getResultItems() {
        return resultItems;
    }

    public int getShowBlur() {
        return showBlur;
    }

    public void setCondition(SearchConditionEntity condition) {
        this.condition = condition;
    }

    public void setPageEntity(SearchPageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public void setResultItems(List<SearchResultItemEntity> resultItems) {
        this.resultItems = resultItems;
    }

    public void setShowBlur(int showBlur) {
        this.showBlur = showBlur;
    }
}
