/*
 * Holds the dating option data read from a JSON response: the period and type choice lists, a
 * default selection, and posting cost details under the "post" key. Gson fills the private fields
 * by the names in @SerializedName, so the Java names can change but the annotation strings must
 * keep matching the response keys.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The entity class of the retrieved dating option data.
 */
public class DatingOptionDataEntity implements Serializable {

    @SerializedName("period")
    private List<DatingOptionItemEntity> periodList;

    @SerializedName("type")
    private List<DatingOptionItemEntity> typeList;

    /**
     * Stays null when the response has no "default" key, so callers of getDefaultEntity must
     * handle null.
     */
    @SerializedName("default")
    private DatingOptionDefaultEntity defaultEntity;

    @SerializedName("post")
    private GetPostDatingResponseEntity post;

    public DatingOptionDefaultEntity getDefaultEntity() { return defaultEntity; }

    public List<DatingOptionItemEntity> getPeriodList() { return periodList; }

    public GetPostDatingResponseEntity getPost() { return post; }

    public List<DatingOptionItemEntity> getTypeList() { return typeList; }

    public void setDefaultEntity(DatingOptionDefaultEntity defaultEntity) { this.defaultEntity = defaultEntity; }

    public void setPeriodList(List<DatingOptionItemEntity> periodList) { this.periodList = periodList; }

    public void setPost(GetPostDatingResponseEntity post) { this.post = post; }

    public void setTypeList(List<DatingOptionItemEntity> typeList) { this.typeList = typeList; }
}
