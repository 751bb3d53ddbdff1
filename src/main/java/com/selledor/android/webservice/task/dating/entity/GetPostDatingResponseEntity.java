/*
 * Holds the posting cost details nested under "post" in DatingOptionDataEntity: post count, price
 * and pay code.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The entity class of the returned data when getting post dating option information.
 */
public class GetPostDatingResponseEntity implements Serializable {

    @SerializedName("post_num")
    private int postCount;

    /**
     * Kept as an int here, while FastCreateDatingDataResponseEntity reads "price" into a long.
     */
    @SerializedName("price")
    private int price;

    @SerializedName("paycode")
    private String payCode;

    public String getPayCode() { return payCode; }

    public int getPostCount() { return postCount; }

    public int getPrice() { return price; }

    public void setPayCode(String payCode) { this.payCode = payCode; }

    public void setPostCount(int postCount) { this.postCount = postCount; }

    public void setPrice(int price) { this.price = price; }

}
