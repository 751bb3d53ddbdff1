/*
 * Top-level Gson shape of the item-catalogue reply. It extends ResponseEntity, whose return code
 * and description PurchaseItemsTask checks before passing this object on. Items are grouped per
 * payment channel (credit card, PayPal, MOL, CodaPay and Google Play), alongside two banner lists
 * and candy redeem entries. Each list is whatever Gson produced, so a channel missing from the
 * JSON yields null rather than an empty list, and callers must check for null before iterating.
 */
package com.selledor.android.webservice.task.purchase.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.task.candy.entity.CandyRedeemEntity;

import java.util.List;

public class PurchaseItemsResponseEntity extends ResponseEntity {

    @SerializedName("banner")
    private List<BannerEntity> bannerList;
    /**
     * point_banner uses the same BannerEntity type as banner, so both lists share the type, image,
     * url and timestamp fields.
     */
    @SerializedName("point_banner")
    private List<BannerEntity> pointBannerEntityList;
    /**
     * candyRedeem entries are mapped with CandyRedeemEntity from the candy task package, not with
     * the purchase entities.
     */
    @SerializedName("candyRedeem")
    private List<CandyRedeemEntity> candyRedeemList;
    @SerializedName("creditCard")
    private List<PurchaseItemEntity> creditCardPurchaseItemEntityList;
    @SerializedName("paypal")
    private List<PurchaseItemEntity> payPalPurchaseItemEntityList;
    /**
     * The Google Play items come from the generic data key rather than a key named after the
     * channel; if either side renames it, this list is left null without any error.
     */
    @SerializedName("data")
    private List<PurchaseItemEntity> googlePlayPurchaseItemEntityList;
    @SerializedName("mol")
    private List<PurchaseItemEntity> molPurchaseItemEntityList;
    @SerializedName("codaPay")
    private List<PurchaseItemEntity> codaPayPurchaseItemEntityList;


    public PurchaseItemsResponseEntity() {
    }

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public List<CandyRedeemEntity> getCandyRedeemList() {
        return candyRedeemList;
    }

    public List<PurchaseItemEntity> getCodaPayPurchaseItemEntityList() {
        return codaPayPurchaseItemEntityList;
    }

    public List<PurchaseItemEntity> getCreditCardPurchaseItemEntityList() {
        return creditCardPurchaseItemEntityList;
    }

    /**
     * Like the other getters, this returns the stored list reference, not a copy.
     */
    public List<PurchaseItemEntity> getGooglePlayPurchaseItemEntityList() {
        return googlePlayPurchaseItemEntityList;
    }

    public List<PurchaseItemEntity> getMolPurchaseItemEntityList() {
        return molPurchaseItemEntityList;
    }

    public List<PurchaseItemEntity> getPayPalPurchaseItemEntityList() {
        return payPalPurchaseItemEntityList;
    }

    public List<BannerEntity> getPointBannerEntityList() {
        return pointBannerEntityList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCandyRedeemList(List<CandyRedeemEntity> candyRedeemList) {
        this.candyRedeemList = candyRedeemList;
    }

    public void setCodaPayPurchaseItemEntityList(List<PurchaseItemEntity> codaPayPurchaseItemEntityList) {
        this.codaPayPurchaseItemEntityList = codaPayPurchaseItemEntityList;
    }

    public void setCreditCardPurchaseItemEntityList(List<PurchaseItemEntity> creditCardPurchaseItemEntityList) {
        this.creditCardPurchaseItemEntityList = creditCardPurchaseItemEntityList;
    }

    public void setGooglePlayPurchaseItemEntityList(List<PurchaseItemEntity> googlePlayPurchaseItemEntityList) {
        this.googlePlayPurchaseItemEntityList = googlePlayPurchaseItemEntityList;
    }

    public void setMolPurchaseItemEntityList(List<PurchaseItemEntity> molPurchaseItemEntityList) {
        this.molPurchaseItemEntityList = molPurchaseItemEntityList;
    }

    public void setPayPalPurchaseItemEntityList(List<PurchaseItemEntity> payPalPurchaseItemEntityList) {
        this.payPalPurchaseItemEntityList = payPalPurchaseItemEntityList;
    }

    public void setPointBannerEntityList(List<BannerEntity> pointBannerEntityList) {
        this.pointBannerEntityList = pointBannerEntityList;
    }
}
