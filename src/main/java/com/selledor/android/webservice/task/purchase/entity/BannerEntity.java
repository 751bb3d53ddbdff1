/*
 * Gson-mapped banner record used by both banner lists of the item reply: an int type code, an
 * image, a link URL and a long timestamp. Keys missing from the JSON leave their defaults, which
 * are 0 for type and the timestamp and null for the strings.
 */
package com.selledor.android.webservice.task.purchase.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerEntity implements Serializable {

    @SerializedName("type")
    private int type;
    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;
    /**
     * The JSON key JPActiveExpireTs differs from the field name, so the field can be renamed
     * freely but the annotation value must keep matching the server's key.
     */
    @SerializedName("JPActiveExpireTs")
    private long activityCountDownTime;

    public BannerEntity() {
    }

    public long getActivityCountDownTime() {
        return activityCountDownTime;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityCountDownTime(long activityCountDownTime) {
        this.activityCountDownTime = activityCountDownTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
