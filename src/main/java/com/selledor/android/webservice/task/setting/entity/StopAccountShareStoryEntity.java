package com.selledor.android.webservice.task.setting.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Built by the caller rather than parsed from JSON, and posted by UpdateSettingProfileTask for the
 * File setting. Name, email, lover name and story must be non-null there. The photo list may be
 * null or empty, which leaves img out.
 */
public class StopAccountShareStoryEntity implements Serializable {
    private String myName;
    private String myEmail;
    private String loverName;
    private String story;
    /**
     * Java serialization of this object needs a serializable List, such as ArrayList.
     */
    private List<String> photoImageUrlList;

    /**
     * @return the loverName
     */
    public String getLoverName() {
        return loverName;
    }

    /**
     * @return the myEmail
     */
    public String getMyEmail() {
        return myEmail;
    }

    /**
     * @return the myName
     */
    public String getMyName() {
        return myName;
    }

    /**
     * @return the photoImageUrlList
     */
    public List<String> getPhotoImageUrlList() {
        return photoImageUrlList;
    }

    /**
     * @return the story
     */
    public String getStory() {
        return story;
    }

    /**
     * @param loverName the loverName to set
     */
    public void setLoverName(String loverName) {
        this.loverName = loverName;
    }

    /**
     * @param myEmail the myEmail to set
     */
    public void setMyEmail(String myEmail) {
        this.myEmail = myEmail;
    }

    /**
     * @param myName the myName to set
     */
    public void setMyName(String myName) {
        this.myName = myName;
    }

    /**
     * @param photoImageUrlList the photoImageUrlList to set
     */
    public void setPhotoImageUrlList(List<String> photoImageUrlList) {
        this.photoImageUrlList = photoImageUrlList;
    }

    /**
     * @param story the story to set
     */
    public void setStory(String story) {
        this.story = story;
    }
}
