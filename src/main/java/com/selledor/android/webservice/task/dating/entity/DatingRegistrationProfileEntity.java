/*
 * Holds the profile shown with a registered dating post: age, ids, nickname, main picture, photo
 * list, a loop URL and a liveness auth value. It also keeps which photo is on screen, a value held
 * only on the client.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DatingRegistrationProfileEntity implements Serializable {

    @SerializedName("age")
    private int age;

    /**
     * The field is named encodedId, but its accessors are getEncodeId and setEncodeId.
     */
    @SerializedName("encodedId")
    private String encodedId;

    @SerializedName("loop")
    private String loopUrl;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("pic")
    private String pic;

    @SerializedName("pic_list")
    private List<PhotoItemEntity> picList;

    /**
     * Read from "liveness_auth" and exposed as realAuthType; it is an int and stays 0 when
     * missing.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;

    /**
     * The position of the photo is currently displayed.
     */
    private int photoPosition;

    public int getAge() { return age; }

    public String getEncodeId() { return encodedId; }

    public String getLoopUrl() { return loopUrl; }

    public String getMemberId() { return memberId; }

    public String getNickname() { return nickname; }

    public int getPhotoPosition() { return photoPosition; }

    public String getPic() { return pic; }

    /**
     * Creates and stores an empty ArrayList when the list is null, so this never returns null.
     * Items added to the returned list stay in the entity. After setPicList(null), the next call
     * creates a fresh empty list.
     */
    public List<PhotoItemEntity> getPicList() {
        if (picList == null) {
            picList = new ArrayList<>();
        }
        return picList;
    }

    public int getRealAuthType() { return realAuthType; }

    public void setAge(int age) { this.age = age; }

    public void setEncodeId(String encodedId) { this.encodedId = encodedId; }

    public void setLoopUrl(String loopUrl) { this.loopUrl = loopUrl; }

    public void setMemberId(String memberId) { this.memberId = memberId; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public void setPhotoPosition(int photoPosition) { this.photoPosition = photoPosition; }

    public void setPic(String pic) { this.pic = pic; }

    public void setPicList(List<PhotoItemEntity> picList) { this.picList = picList; }

    public void setRealAuthType(int realAuthType) { this.realAuthType = realAuthType; }
}
