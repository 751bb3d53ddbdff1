/*
 * Describes one newly registered member in a list: plain and encoded member ids, two picture URLs,
 * a display name, city, age, Boost and liveness values, the like and respond states, and a like
 * cost. Unlike LikeItemEntity, age is an int and the name comes from nickname_show. photoPosition
 * has no JSON mapping and is kept by the app.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewRegisterUserEntity implements Serializable {
    /**
     * 按讚對象 member id.
     */
    @SerializedName("counterpart_id")
    private String memberId;

    /**
     * 按讚對象 member id（編碼過）.
     */
    @SerializedName("counterpart_id_encode")
    private String encodeMemberId;

    /**
     * 頭像網址.
     */
    @SerializedName("pic")
    private String pictureUrl;

    /**
     * 頭像網址.
     */
    @SerializedName("pic_m")
    private String pictureMinUrl;

    /**
     * The name comes from key nickname_show, not nickname as in LikeItemEntity, so the two
     * entities expect different JSON.
     */
    @SerializedName("nickname_show")
    private String nickName;

    /**
     * 城市.
     */
    @SerializedName("city")
    private String city;

    /**
     * 是否是 Boost 會員.
     */
    @SerializedName("boost")
    private boolean isBoostUser;

    /**
     * 年齡.
     */
    @SerializedName("age")
    private int age;

    /**
     * 是否按愛心.
     * 0：未按愛心、1：按過愛心、2：按愛心成功
     */
    @SerializedName("liked")
    private int liked;

    /**
     * 是否有回應愛心.
     * 0：未回應、1：回應.
     */
    @SerializedName("respond")
    private int respond;

    /**
     * 按一個完整的讚需要幾題.
     * 1 : 狂熱喜歡.
     */
    @SerializedName("costQuota")
    private int needLikeQuota;

    /**
     * 真人攝影認證.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;

    private int photoPosition;

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    /**
     * The encoded id from counterpart_id_encode is kept beside the plain id from counterpart_id.
     * They are independent strings, and either may be null.
     */
    public String getEncodeMemberId() {
        return encodeMemberId;
    }

    /**
     * Returns the raw int from liked. Besides the values in the field comment, a missing key also
     * gives 0.
     */
    public int getLiked() {
        return liked;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getNeedLikeQuota() {
        return needLikeQuota;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPictureMinUrl() {
        return pictureMinUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    /**
     * Returns the raw int from respond; a missing key gives 0, which reads the same as not
     * responded.
     */
    public int getRespond() {
        return respond;
    }

    public boolean isBoostUser() {
        return isBoostUser;
    }

    /**
     * Takes an int, whereas LikeItemEntity.setAge takes a String.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setBoostUser(boolean boostUser) {
        isBoostUser = boostUser;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEncodeMemberId(String encodeMemberId) {
        this.encodeMemberId = encodeMemberId;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNeedLikeQuota(int needLikeQuota) {
        this.needLikeQuota = needLikeQuota;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPictureMinUrl(String pictureMinUrl) {
        this.pictureMinUrl = pictureMinUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    public void setRespond(int respond) {
        this.respond = respond;
    }
}
