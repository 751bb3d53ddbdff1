/*
 * Holds the hobby tags offered during registration together with a count limit, both filled by
 * Gson from hobbyTags and limitCnt.
 */
package com.selledor.android.webservice.task.register.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;

import java.io.Serializable;
import java.util.List;

public class RegisterHobbyTagDataEntity implements Serializable {

    @SerializedName("hobbyTags")
    private List<HobbyEntity> hobbyTagList;

    /**
     * An int from limitCnt that defaults to 0 when missing; nothing in this class checks it
     * against the tag list.
     */
    @SerializedName("limitCnt")
    private int limitCount;

    public List<HobbyEntity> getHobbyTagList() {
        return hobbyTagList;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setHobbyTagList(List<HobbyEntity> hobbyTagList) {
        this.hobbyTagList = hobbyTagList;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

}
