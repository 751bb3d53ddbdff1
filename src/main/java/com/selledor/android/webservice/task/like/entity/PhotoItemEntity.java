/*
 * Describes one profile photo: full and smaller picture URLs, a loop URL, a photo id and its own
 * like cost from costQuota. It is Serializable so it can be serialized inside LikeItemEntity's
 * photo list.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoItemEntity implements Serializable {
    /**
     * 頭像.
     */
    @SerializedName("pic")
    private String pictureUrl;

    /**
     * 小頭像.
     */
    @SerializedName("pic_m")
    private String pictureMinUrl;

    @SerializedName("loop")
    private String loopUrl;

    /**
     * The photo id is kept as text and is independent of the list index held in photoPosition.
     */
    @SerializedName("picId")
    private String picId;

    /**
     * 1 : 狂熱喜歡.
     */
    @SerializedName("costQuota")
    private int needLikeQuota;

    public String getLoopUrl() {
        return loopUrl;
    }

    /**
     * Returns 0 when costQuota is absent for this photo, whatever the item-level value in
     * LikeItemEntity is.
     */
    public int getNeedLikeQuota() {
        return needLikeQuota;
    }

    public String getPicId() {
        return picId;
    }

    public String getPictureMinUrl() {
        return pictureMinUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setLoopUrl(String loopUrl) {
        this.loopUrl = loopUrl;
    }

    public void setNeedLikeQuota(int needLikeQuota) {
        this.needLikeQuota = needLikeQuota;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPictureMinUrl(String pictureMinUrl) {
        this.pictureMinUrl = pictureMinUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
