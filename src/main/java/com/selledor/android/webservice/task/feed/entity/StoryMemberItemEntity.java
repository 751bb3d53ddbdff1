/*
 * Groups one member's stories: the member id, an id read from "token", the nickname, two pictures
 * and a list of StoryItemEntity, all read by Gson. selectPosition is an unannotated int that
 * defaults to 0.
 */
package com.selledor.android.webservice.task.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StoryMemberItemEntity implements Serializable {

    private String age;

    @SerializedName("token")
    private String encodeId;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("pic")
    private String pic;

    /**
     * Accepts either "storyList" or "story_list". The getter returns null when neither key is
     * present, so callers must check before iterating, unlike FeedItemEntity.getFeedPics.
     */
    @SerializedName(value = "storyList", alternate = {"story_list"})
    private List<StoryItemEntity> storyItemEntityList;

    @SerializedName("pic_m")
    private String sPic;

    /**
     * Starts at 0, and nothing in this class keeps it within the size of the story list, so a
     * caller that indexes that list with it must check the bounds.
     */
    private int selectPosition;

    public String getAge() {
        return age;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPic() {
        return pic;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public List<StoryItemEntity> getStoryItemEntityList() {
        return storyItemEntityList;
    }

    public String getsPic() {
        return sPic;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setStoryItemEntityList(List<StoryItemEntity> storyItemEntityList) {
        this.storyItemEntityList = storyItemEntityList;
    }

    public void setsPic(String sPic) {
        this.sPic = sPic;
    }

}
