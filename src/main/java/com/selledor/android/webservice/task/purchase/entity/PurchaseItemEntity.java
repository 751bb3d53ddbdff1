/*
 * One purchasable item as sent by the server, mapped by Gson from the annotated keys, plus a
 * ProductDetails slot without an annotation. Values that look numeric, such as amount, saved,
 * savePercent, point and vipDay, are kept as unparsed strings, so callers parse them and must
 * handle null or malformed text. sort, division, highlight and tag are ints that default to 0 when
 * absent. The getters and setters do no validation or copying.
 */
package com.selledor.android.webservice.task.purchase.entity;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseItemEntity implements Serializable {


    @SerializedName("name")
    private String name;
    @SerializedName("amount")
    private String amount;
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("sort")
    private int sort;
    @SerializedName("unit")
    private String unit;
    @SerializedName("original")
    private String original;
    @SerializedName("saved")
    private String saved;
    @SerializedName("worthy")
    private String worthy;
    @SerializedName("division")
    private int division;
    /**
     * USD_amount is held beside amount as a separate string, and nothing here converts between the
     * two.
     */
    @SerializedName("USD_amount")
    private String usdAmount;
    @SerializedName("equal")
    private String equal;
    @SerializedName("originalUnit")
    private String originalUnit;
    @SerializedName("savePercent")
    private String savePercent;
    @SerializedName("auto_redeem")
    private String autoRedeem;
    /**
     * The value= form of the annotation has the same effect as the plain form used above.
     */
    @SerializedName(value = "vip_day")
    private String vipDay;
    @SerializedName(value = "point")
    private String point;

    /**
     * The key highlight lands in buttonType and the key tag lands in tagType, so searching the
     * JSON for the field names finds nothing.
     */
    @SerializedName(value = "highlight")
    private int buttonType;

    @SerializedName(value = "tag")
    private int tagType;
    @SerializedName(value = "productId")
    private String productId;
    /**
     * payType maps to a list of nested entities; if the key is missing, the getter returns null
     * rather than an empty list.
     */
    @SerializedName(value = "payType")
    private List<PurchasePayTypeEntity> purchasePayTypeEntityList;
    /**
     * The type key is held as a String here, whereas BannerEntity maps its type key to an int.
     */
    @SerializedName(value = "type")
    private String itemType;

    /**
     * Gson also maps fields without an annotation under their own name, so this is filled from
     * JSON only if a productDetails key appears; otherwise it stays null until setProductDetails
     * is called.
     */
    private ProductDetails productDetails;


    public PurchaseItemEntity() {
    }

    public String getAmount() {
        return amount;
    }

    public String getAutoRedeem() {
        return autoRedeem;
    }

    public int getButtonType() {
        return buttonType;
    }

    public int getDivision() {
        return division;
    }

    public String getEqual() {
        return equal;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getOriginal() {
        return original;
    }

    public String getOriginalUnit() {
        return originalUnit;
    }

    public String getPoint() {
        return point;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this entity.
     */
    public List<PurchasePayTypeEntity> getPurchasePayTypeEntityList() {
        return purchasePayTypeEntityList;
    }

    public String getSavePercent() {
        return savePercent;
    }

    public String getSaved() {
        return saved;
    }

    public int getSort() {
        return sort;
    }

    public int getTagType() {
        return tagType;
    }

    public String getUnit() {
        return unit;
    }

    public String getUsdAmount() {
        return usdAmount;
    }

    public String getVipDay() {
        return vipDay;
    }

    public String getWorthy() {
        return worthy;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAutoRedeem(String autoRedeem) {
        this.autoRedeem = autoRedeem;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    public void setEqual(String equal) {
        this.equal = equal;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setOriginalUnit(String originalUnit) {
        this.originalUnit = originalUnit;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchasePayTypeEntityList(List<PurchasePayTypeEntity> purchasePayTypeEntityList) {
        this.purchasePayTypeEntityList = purchasePayTypeEntityList;
    }

    public void setSavePercent(String savePercent) {
        this.savePercent = savePercent;
    }

    public void setSaved(String saved) {
        this.saved = saved;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsdAmount(String usdAmount) {
        this.usdAmount = usdAmount;
    }

    public void setVipDay(String vipDay) {
        this.vipDay = vipDay;
    }

    public void setWorthy(String worthy) {
        this.worthy = worthy;
    }
}
