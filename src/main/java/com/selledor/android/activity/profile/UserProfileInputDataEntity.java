/*
 * Carries the values used to open a user profile: photo position and URL, member id, nickname,
 * age, source page type, show type and several animation flags. It is a plain serializable bean
 * whose getters and setters only read and write fields, with no checks or defaults beyond Java's
 * own (0, false, null).
 */
package com.selledor.android.activity.profile;

import java.io.Serializable;

/**
 * Serializable lets the whole object travel as one Intent or Bundle extra; each field is a
 * primitive or String, so it serializes without extra work.
 */
public class UserProfileInputDataEntity implements Serializable {
    private int photoPosition;
    private String photoUrl;
    private String memberId;
    private String nickname;
    /**
     * Stored as text, so callers set and compare age as a String.
     */
    private String age;
    private int fromWherePageType;
    private int showType;
    // animation...
    private boolean isTransitionAnimationCirclePhoto;
    private boolean isFirstPhotoAnimationBack;
    private boolean isChangePhotoPosition;
    private boolean isUsedFreeSuperLike;

    public String getAge() {
        return age;
    }

    public int getFromWherePageType() {
        return fromWherePageType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isChangePhotoPosition() {
        return isChangePhotoPosition;
    }

    public boolean isFirstPhotoAnimationBack() {
        return isFirstPhotoAnimationBack;
    }

    public boolean isTransitionAnimationCirclePhoto() {
        return isTransitionAnimationCirclePhoto;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setChangePhotoPosition(boolean changePhotoPosition) {
        isChangePhotoPosition = changePhotoPosition;
    }

    public void setFromWherePageType(int fromWherePageType) {
        this.fromWherePageType = fromWherePageType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTransitionAnimationCirclePhoto(boolean transitionAnimationCirclePhoto) {
        isTransitionAnimationCirclePhoto = transitionAnimationCirclePhoto;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
