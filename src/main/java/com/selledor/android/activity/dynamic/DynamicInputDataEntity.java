/*
 * A serializable holder for one member's header data, their dynamic item list and the index of the
 * item to open first. Each value is filled through a setter and read back through the matching
 * getter. Java serialization also needs the list's elements to be serializable at run time.
 */
package com.selledor.android.activity.dynamic;

import com.selledor.android.webservice.task.dynamic.entity.DynamicItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The input data entity.
 *
 */
public class DynamicInputDataEntity implements Serializable {

    private int age;
    private String memberId;
    private String nickName;
    private String memberNumber;
    private String photoUrl;
    /**
     * Index into dynamicItemEntityList of the item to open first; nothing here checks it against
     * the list size.
     */
    private int selectPosition;
    private List<DynamicItemEntity> dynamicItemEntityList;

    public int getAge() {
        return age;
    }

    public List<DynamicItemEntity> getDynamicItemEntityList() {
        return dynamicItemEntityList;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Stores the given list as it is, with no copy and no null check.
     */
    public void setDynamicItemEntityList(List<DynamicItemEntity> dynamicItemEntityList) {
        this.dynamicItemEntityList = dynamicItemEntityList;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
