/*
 * Top-level response for the user's own dating page. Gson fills the fields inherited from
 * ResponseEntity plus the free-post timestamp, next-page marker, post description, banners and
 * applicant list. The getters return the parsed objects as they are.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;

import java.util.List;

public class MyDatingResponseEntity extends ResponseEntity {
    /**
     * Parsed as a long from "freePostTs" and left at 0 when the key is absent; its unit is not
     * fixed by this class.
     */
    @SerializedName("freePostTs")
    private long nextFreeDatingTimeStamp;
    /**
     * Kept as an opaque string and null when the key is absent.
     */
    @SerializedName("next")
    private String nextPage;
    @SerializedName("dating")
    private MyDatingDescriptionEntity myDatingDescriptionEntity;
    @SerializedName("banner")
    private List<BannerEntity> bannerList;
    @SerializedName("applicant")
    private List<MyDatingApplyUserListEntity> myDatingApplyUserListEntityList;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    /**
     * Unlike MyDatingApplyUserListEntity.getPhotoUrlList, these list getters do not replace null.
     * A response without "applicant" or "banner" hands back null.
     */
    public List<MyDatingApplyUserListEntity> getMyDatingApplyUserListEntityList() {
        return myDatingApplyUserListEntityList;
    }

    public MyDatingDescriptionEntity getMyDatingDescriptionEntity() {
        return myDatingDescriptionEntity;
    }

    public long getNextFreeDatingTimeStamp() {
        return nextFreeDatingTimeStamp;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setMyDatingApplyUserListEntityList(List<MyDatingApplyUserListEntity> myDatingApplyUserListEntityList) {
        this.myDatingApplyUserListEntityList = myDatingApplyUserListEntityList;
    }

    public void setMyDatingDescriptionEntity(MyDatingDescriptionEntity myDatingDescriptionEntity) {
        this.myDatingDescriptionEntity = myDatingDescriptionEntity;
    }

    public void setNextFreeDatingTimeStamp(long nextFreeDatingTimeStamp) {
        this.nextFreeDatingTimeStamp = nextFreeDatingTimeStamp;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
