/*
 * Aggregates the sections of a user-profile response, each wrapped in its own ResponseDataEntity
 * so that every section keeps its own envelope. Gson reads each field's declared generic type, for
 * example ResponseDataEntity<List<HobbyEntity>>, to decode the nested data, so changing a type
 * parameter changes how that JSON section is parsed. Sections whose key is missing stay null, so
 * callers must null-check a section before reading its data. Accessors only return or replace the
 * wrapper references.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;

import java.io.Serializable;
import java.util.List;

public class UserProfileDataEntity implements Serializable {

    public ResponseDataEntity<DetailDataEntity> getDetailDataEntity() {
        return detailDataEntity;
    }

    public ResponseDataEntity<FeedItemEntity> getFeedItemEntity() {
        return feedItemEntity;
    }

    public ResponseDataEntity<List<HobbyEntity>> getHobbyEntityList() {
        return hobbyEntityList;
    }

    public ResponseDataEntity<LikedDataEntity> getLikedDataEntity() {
        return likedDataEntity;
    }

    public ResponseDataEntity<MemberDataEntity> getMemberDataEntity() {
        return memberDataEntity;
    }

    public ResponseDataEntity<List<ProfileQuestionTypeEntity>> getProfileQuestionTypeEntityList() {
        return profileQuestionTypeEntityList;
    }

    public ResponseDataEntity<RecognizeEntity> getRecognizeEntity() {
        return recognizeEntity;
    }

    public ResponseDataEntity<List<StoryItemEntity>> getStoryEntityList() {
        return storyEntityList;
    }

    public ResponseDataEntity<ViewProfileSearchConditionEntity> getViewProfileSearchConditionEntity() {
        return viewProfileSearchConditionEntity;
    }

    public void setDetailDataEntity(ResponseDataEntity<DetailDataEntity> detailDataEntity) {
        this.detailDataEntity = detailDataEntity;
    }

    public void setFeedItemEntity(ResponseDataEntity<FeedItemEntity> feedItemEntity) {
        this.feedItemEntity = feedItemEntity;
    }

    public void setHobbyEntityList(ResponseDataEntity<List<HobbyEntity>> hobbyEntityList) {
        this.hobbyEntityList = hobbyEntityList;
    }

    public void setLikedDataEntity(ResponseDataEntity<LikedDataEntity> likedDataEntity) {
        this.likedDataEntity = likedDataEntity;
    }

    public void setMemberDataEntity(ResponseDataEntity<MemberDataEntity> memberDataEntity) {
        this.memberDataEntity = memberDataEntity;
    }

    public void setProfileQuestionTypeEntityList(ResponseDataEntity<List<ProfileQuestionTypeEntity>> profileQuestionTypeEntityList) {
        this.profileQuestionTypeEntityList = profileQuestionTypeEntityList;
    }

    public void setRecognizeEntity(ResponseDataEntity<RecognizeEntity> recognizeEntity) {
        this.recognizeEntity = recognizeEntity;
    }

    public void setStoryEntityList(ResponseDataEntity<List<StoryItemEntity>> storyEntityList) {
        this.storyEntityList = storyEntityList;
    }

    public void setViewProfileSearchConditionEntity(ResponseDataEntity<ViewProfileSearchConditionEntity> viewProfileSearchConditionEntity) {
        this.viewProfileSearchConditionEntity = viewProfileSearchConditionEntity;
    }

    /**
     * The "dynamic" key carries a single FeedItemEntity, not a list, unlike "story" below.
     */
    @SerializedName("dynamic")
    private ResponseDataEntity<FeedItemEntity> feedItemEntity;
    /**
     * Decoded as MemberDataEntity, a different type from MyProfileMemberDataEntity, so a response
     * of that other shape would not fill this field.
     */
    @SerializedName("member")
    private ResponseDataEntity<MemberDataEntity> memberDataEntity;
    /**
     * The "condition" section decodes into ViewProfileSearchConditionEntity, whose fields are all
     * strings.
     */
    @SerializedName("condition")
    private ResponseDataEntity<ViewProfileSearchConditionEntity> viewProfileSearchConditionEntity;
    @SerializedName("liked")
    private ResponseDataEntity<LikedDataEntity> likedDataEntity;
    @SerializedName("detail")
    private ResponseDataEntity<DetailDataEntity> detailDataEntity;
    @SerializedName("recognize")
    private ResponseDataEntity<RecognizeEntity> recognizeEntity;
    /**
     * The "hobbies" section holds a JSON array, decoded into a List of HobbyEntity inside the
     * wrapper.
     */
    @SerializedName("hobbies")
    private ResponseDataEntity<List<HobbyEntity>> hobbyEntityList;
    /**
     * The "quiz" key fills a list of ProfileQuestionTypeEntity, each carrying its nested question.
     */
    @SerializedName("quiz")
    private ResponseDataEntity<List<ProfileQuestionTypeEntity>> profileQuestionTypeEntityList;
    /**
     * The "story" section is a list of StoryItemEntity; it is null when the key is absent.
     */
    @SerializedName("story")
    private ResponseDataEntity<List<StoryItemEntity>> storyEntityList;
}
