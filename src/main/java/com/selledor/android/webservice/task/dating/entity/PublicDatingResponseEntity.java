/*
 * Top-level response for the public dating list. Gson fills the inherited ResponseEntity fields
 * plus the current filter, the banners, the list of post cards, a hasPost value, an ibtAdv object
 * and the next-page marker. Callers read the parsed pieces through the getters; nothing is
 * computed here.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;

import java.util.List;

public class PublicDatingResponseEntity extends ResponseEntity {
    @SerializedName("condition")
    private PublicDatingConditionEntity publicDatingConditionEntity;
    @SerializedName("banner")
    private List<BannerEntity> bannerList;
    @SerializedName("result")
    private List<PublicDatingListItemEntity> publicDatingListItemEntityList;
    /**
     * hasPost is an int, not a boolean; when absent from the JSON it stays 0.
     */
    @SerializedName("hasPost")
    private int hasPost;
    /**
     * The Java field name starts with capitals, and its accessors are getIBTAdsEntity and
     * setIBTAdsEntity. The wire key is "ibtAdv", so the field name can change without affecting
     * parsing.
     */
    @SerializedName("ibtAdv")
    private IbtAdsEntity IBTAdsEntity;
    @SerializedName("next")
    private String nextPage;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public int getHasPost() {
        return hasPost;
    }

    public IbtAdsEntity getIBTAdsEntity() {
        return IBTAdsEntity;
    }

    public String getNextPage() {
        return nextPage;
    }

    public PublicDatingConditionEntity getPublicDatingConditionEntity() {
        return publicDatingConditionEntity;
    }

    /**
     * Returns the list as parsed: null when "result" is missing, and an empty list when the JSON
     * array is empty.
     */
    public List<PublicDatingListItemEntity> getPublicDatingListItemEntityList() {
        return publicDatingListItemEntityList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setHasPost(int hasPost) {
        this.hasPost = hasPost;
    }

    public void setIBTAdsEntity(IbtAdsEntity IBTAdsEntity) {
        this.IBTAdsEntity = IBTAdsEntity;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setPublicDatingConditionEntity(PublicDatingConditionEntity publicDatingConditionEntity) {
        this.publicDatingConditionEntity = publicDatingConditionEntity;
    }

    public void setPublicDatingListItemEntityList(List<PublicDatingListItemEntity> publicDatingListItemEntityList) {
        this.publicDatingListItemEntityList = publicDatingListItemEntityList;
    }
}
