/*
 * Describes the user's own dating post, as Gson parses it from the "dating" object of
 * MyDatingResponseEntity: its id, city, description, status, show time, applicant count and two
 * option objects. Getters and setters only copy fields, and keys missing from the JSON leave null
 * or 0.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyDatingDescriptionEntity implements Serializable {
    @SerializedName("id")
    private String datingId;
    /**
     * type and period arrive as nested JSON objects decoded into DatingOptionItemEntity.
     * PublicDatingListItemEntity reads the same keys as strings, and PublicDatingConditionEntity
     * reads them as ints. Either field here stays null when its key is absent, so check it before
     * reading.
     */
    @SerializedName("type")
    private DatingOptionItemEntity datingTypeEntity;
    @SerializedName("period")
    private DatingOptionItemEntity datingTimeEntity;
    @SerializedName("applicant_num")
    private int applyCount;
    @SerializedName("city")
    private String city;
    @SerializedName("description")
    private String description;
    /**
     * The JSON key "status" lands in myDatingType. The int codes it can take are not defined in
     * this class.
     */
    @SerializedName("status")
    private int myDatingType;
    @SerializedName("showtime")
    private String publishTime;

    public int getApplyCount() {
        return applyCount;
    }

    public String getCity() {
        return city;
    }

    public String getDatingId() {
        return datingId;
    }

    public DatingOptionItemEntity getDatingTimeEntity() {
        return datingTimeEntity;
    }

    public DatingOptionItemEntity getDatingTypeEntity() {
        return datingTypeEntity;
    }

    public String getDescription() {
        return description;
    }

    public int getMyDatingType() {
        return myDatingType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDatingId(String datingId) {
        this.datingId = datingId;
    }

    public void setDatingTimeEntity(DatingOptionItemEntity datingTimeEntity) {
        this.datingTimeEntity = datingTimeEntity;
    }

    public void setDatingTypeEntity(DatingOptionItemEntity datingTypeEntity) {
        this.datingTypeEntity = datingTypeEntity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMyDatingType(int myDatingType) {
        this.myDatingType = myDatingType;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
