/*
 * Models the own-profile response as seven sections, each carrying its own ResponseDataEntity
 * wrapper around its payload. Gson takes the generic type from each field declaration, so
 * "hobbies" becomes a wrapper around a List of HobbyEntity and "story" a wrapper around a List of
 * StoryItemEntity. A section missing from the JSON leaves its field null, so each getter's result
 * needs a null check before it is unwrapped.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.init.entity.AdBannerEntity;

import java.io.Serializable;
import java.util.List;

public class MyProfileDataEntity implements Serializable {

    /**
     * The field is named FeedItemEntity, like the class it wraps. Java keeps type names and
     * variable names apart, so the declaration compiles, but inside this class a bare
     * FeedItemEntity in an expression means this field.
     */
    @SerializedName("dynamic")
    private ResponseDataEntity<FeedItemEntity> FeedItemEntity;
    @SerializedName("quiz")
    private ResponseDataEntity<List<ProfileQuestionTypeEntity>> questionEntityListResponseDataEntity;
    @SerializedName("member")
    private ResponseDataEntity<MyProfileMemberDataEntity> member;
    @SerializedName("detail")
    private ResponseDataEntity<MyProfileDetailDataEntity> detail;
    @SerializedName("banner")
    private ResponseDataEntity<List<AdBannerEntity>> banner;
    @SerializedName("story")
    private ResponseDataEntity<List<StoryItemEntity>> storyItemEntityList;
    /**
     * Reuses HobbyEntity, so these hobbies compare equal by hobbyId only and start with
     * displayType 0 unless it is set later.
     */
    @SerializedName("hobbies")
    private ResponseDataEntity<List<HobbyEntity>> hobbyResponseDataEntity;

    public ResponseDataEntity<List<AdBannerEntity>> getBanner() {
        return banner;
    }

    public ResponseDataEntity<MyProfileDetailDataEntity> getDetail() {
        return detail;
    }

    public ResponseDataEntity<FeedItemEntity> getFeedItemEntity() {
        return FeedItemEntity;
    }

    public ResponseDataEntity<List<HobbyEntity>> getHobbyResponseDataEntity() {
        return hobbyResponseDataEntity;
    }

    public ResponseDataEntity<MyProfileMemberDataEntity> getMember() {
        return member;
    }

    public ResponseDataEntity<List<ProfileQuestionTypeEntity>> getQuestionEntityListResponseDataEntity() {
        return questionEntityListResponseDataEntity;
    }

    public ResponseDataEntity<List<StoryItemEntity>> getStoryItemEntityList() {
        return storyItemEntityList;
    }

    public void setBanner(ResponseDataEntity<List<AdBannerEntity>> banner) {
        this.banner = banner;
    }

    public void setDetail(ResponseDataEntity<MyProfileDetailDataEntity> detail) {
        this.detail = detail;
    }

    public void setFeedItemEntity(ResponseDataEntity<FeedItemEntity> feedItemEntity) {
        // No this. prefix is needed because the parameter name starts in lower case and does not
        // shadow the field.
        FeedItemEntity = feedItemEntity;
    }

    public void setHobbyResponseDataEntity(ResponseDataEntity<List<HobbyEntity>> hobbyResponseDataEntity) {
        this.hobbyResponseDataEntity = hobbyResponseDataEntity;
    }

    public void setMember(ResponseDataEntity<MyProfileMemberDataEntity> member) {
        this.member = member;
    }

    public void setQuestionEntityListResponseDataEntity(ResponseDataEntity<List<ProfileQuestionTypeEntity>> questionEntityListResponseDataEntity) {
        this.questionEntityListResponseDataEntity = questionEntityListResponseDataEntity;
    }

    public void setStoryItemEntityList(ResponseDataEntity<List<StoryItemEntity>> storyItemEntityList) {
        this.storyItemEntityList = storyItemEntityList;
    }
}
