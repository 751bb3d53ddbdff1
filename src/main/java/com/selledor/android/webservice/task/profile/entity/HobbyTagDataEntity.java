/*
 * Carries hobby tags grouped under string keys, a shared add link and a count limit, filled by
 * Gson from "hobbyTags", "addUrl" and "limitCnt".
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HobbyTagDataEntity implements Serializable {

    @SerializedName("addUrl")
    private String addUrl;
    /**
     * Gson builds the map from a JSON object whose values are arrays, and each element becomes a
     * HobbyEntity. A missing key leaves the map null.
     */
    @SerializedName("hobbyTags")
    private Map<String, List<HobbyEntity>> hobbyTagList;
    @SerializedName("limitCnt")
    private int limitCount;

    public String getAddUrl() {
        return addUrl;
    }

    public Map<String, List<HobbyEntity>> getHobbyTagList() {
        return hobbyTagList;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setAddUrl(String addUrl) {
        this.addUrl = addUrl;
    }

    public void setHobbyTagList(Map<String, List<HobbyEntity>> hobbyTagList) {
        this.hobbyTagList = hobbyTagList;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
