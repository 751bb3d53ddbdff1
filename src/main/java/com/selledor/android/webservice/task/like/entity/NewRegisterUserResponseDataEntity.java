/*
 * Wraps the new-member list response. On top of the ResponseEntity fields it holds the result list
 * and a SearchPageEntity with paging data, and each is null when its key is absent.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.task.search.entity.SearchPageEntity;

import java.util.List;

public class NewRegisterUserResponseDataEntity extends ResponseEntity {
    /**
     * 結果列表.
     */
    @SerializedName("result")
    private List<NewRegisterUserEntity> newRegisterUserListEntity;

    /**
     * 分頁.
     */
    @SerializedName("paging")
    private SearchPageEntity pageEntity;

    /**
     * Returns the parsed list itself. An empty JSON array gives an empty list, and a missing
     * result key gives null.
     */
    public List<NewRegisterUserEntity> getNewRegisterUserListEntity() {
        return newRegisterUserListEntity;
    }

    public SearchPageEntity getPageEntity() {
        return pageEntity;
    }

    public void setNewRegisterUserListEntity(List<NewRegisterUserEntity> newRegisterUserListEntity) {
        this.newRegisterUserListEntity = newRegisterUserListEntity;
    }

    public void setPageEntity(SearchPageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }
}
