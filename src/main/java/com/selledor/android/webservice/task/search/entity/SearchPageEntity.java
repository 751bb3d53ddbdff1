/*
 * Carries the paging part of a search response: hasNextPage tells whether more results exist, and
 * nextFormData is a string that the code here only stores and returns.
 */
package com.selledor.android.webservice.task.search.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchPageEntity implements Serializable{
    @SerializedName("nextFormData")
    private String nextFormData;
    @SerializedName("hasNextPage")
    private boolean hasNextPage;

    public String getNextFormData() {
        return nextFormData;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNextFormData(String nextFormData) {
        this.nextFormData = nextFormData;
    }
}
