/*
 * Registration detail response that uses DatingRegistrationDataEntity as the type argument of
 * ResponseDataEntity. It adds the poster's profile and the remaining quota.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseDataEntity;

/**
 * The entity class contains the information about the response of the registering dating.
 */
public class DatingRegistrationDetailResponseEntity extends ResponseDataEntity<DatingRegistrationDataEntity> {

    @SerializedName("profile")
    private DatingRegistrationProfileEntity profileEntity;

    /**
     * Defaults to 0 when "quotaLeft" is missing, so a missing key reads the same as no quota left.
     */
    @SerializedName("quotaLeft")
    private int quotaLeft;

    public DatingRegistrationProfileEntity getProfileEntity() { return profileEntity; }

    public int getQuotaLeft() { return quotaLeft; }

    public void setProfileEntity(DatingRegistrationProfileEntity profileEntity) { this.profileEntity = profileEntity; }

    public void setQuotaLeft(int quotaLeft) { this.quotaLeft = quotaLeft; }

}
