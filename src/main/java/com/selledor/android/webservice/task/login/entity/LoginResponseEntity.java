/*
 * Models the JSON reply to a login request. Gson maps each annotated key onto a field, including
 * four nested objects that are built the same way. The class extends ResponseEntity, so it can be
 * used wherever a ResponseEntity is expected. Keys are matched exactly and case-sensitively, so
 * mixed spellings such as MEMBER_ID, loginToken and UpdGcmToken must stay as written. Callers read
 * the fields through the getters after parsing; the setters overwrite one field each and do no
 * checking.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

public class LoginResponseEntity extends ResponseEntity {

    @SerializedName("loginToken")
    private String loginToken;

    @SerializedName("MEMBER_ID")
    private String memberId;

    @SerializedName("MEMBER_NAME")
    private String memberName;

    /**
     * Decoded from the reply's own "status" key. It is a separate field from anything inherited
     * from ResponseEntity, so the two must not be confused.
     */
    @SerializedName("status")
    private int status;

    /**
     * Int flags like this one default to 0 when their key is absent, so 0 also stands for a
     * missing entry.
     */
    @SerializedName("recognizeMobile")
    private int needPhoneAuthType;

    @SerializedName("recognizeLiveness")
    private int recognizeLiveNess;

    @SerializedName("UpdGcmToken")
    private int refreshGcmTokenType;

    /**
     * The four nested objects (loginBonus, NotLoginFreeTrial, gracePop, NotLoginSendGift) are null
     * whenever their key is missing from the reply, so each getter's result needs a null check
     * before use.
     */
    @SerializedName("loginBonus")
    private DailyLoginRewardEntity dailyLoginRewardEntity;

    @SerializedName("NotLoginFreeTrial")
    private FreeVipPromptEntity freeVipPromptEntity;

    /**
     * MID and MEMBER_ID are separate keys, so id and memberId can differ; neither is filled from
     * the other.
     */
    @SerializedName("MID")
    private String id;

    @SerializedName("gender_error")
    private int registerGenderErrorType;

    @SerializedName("gracePop")
    private PurchaseErrorPromptEntity purchaseErrorPromptEntity;

    @SerializedName("NotLoginSendGift")
    private NotLoginSendGiftEntity notLoginSendGiftEntity;

    /**
     * Kept as the raw string from the reply; nothing here parses or normalises it.
     */
    @SerializedName("ipCountry")
    private String ipCountry;

    @SerializedName("height_unit")
    private int heightUnitType;

    public String getLoginToken() {
        return loginToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getStatus() {
        return status;
    }

    public int getNeedPhoneAuthType() {
        return needPhoneAuthType;
    }

    public int getRecognizeLiveNess() {
        return recognizeLiveNess;
    }

    public int getRefreshGcmTokenType() {
        return refreshGcmTokenType;
    }

    public DailyLoginRewardEntity getDailyLoginRewardEntity() {
        return dailyLoginRewardEntity;
    }

    public FreeVipPromptEntity getFreeVipPromptEntity() {
        return freeVipPromptEntity;
    }

    public String getId() {
        return id;
    }

    public int getRegisterGenderErrorType() {
        return registerGenderErrorType;
    }

    public PurchaseErrorPromptEntity getPurchaseErrorPromptEntity() {
        return purchaseErrorPromptEntity;
    }

    public NotLoginSendGiftEntity getNotLoginSendGiftEntity() {
        return notLoginSendGiftEntity;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public int getHeightUnitType() {
        return heightUnitType;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNeedPhoneAuthType(int needPhoneAuthType) {
        this.needPhoneAuthType = needPhoneAuthType;
    }

    public void setRecognizeLiveNess(int recognizeLiveNess) {
        this.recognizeLiveNess = recognizeLiveNess;
    }

    public void setRefreshGcmTokenType(int refreshGcmTokenType) {
        this.refreshGcmTokenType = refreshGcmTokenType;
    }

    public void setDailyLoginRewardEntity(DailyLoginRewardEntity dailyLoginRewardEntity) {
        this.dailyLoginRewardEntity = dailyLoginRewardEntity;
    }

    public void setFreeVipPromptEntity(FreeVipPromptEntity freeVipPromptEntity) {
        this.freeVipPromptEntity = freeVipPromptEntity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegisterGenderErrorType(int registerGenderErrorType) {
        this.registerGenderErrorType = registerGenderErrorType;
    }

    public void setPurchaseErrorPromptEntity(PurchaseErrorPromptEntity purchaseErrorPromptEntity) {
        this.purchaseErrorPromptEntity = purchaseErrorPromptEntity;
    }

    public void setNotLoginSendGiftEntity(NotLoginSendGiftEntity notLoginSendGiftEntity) {
        this.notLoginSendGiftEntity = notLoginSendGiftEntity;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public void setHeightUnitType(int heightUnitType) {
        this.heightUnitType = heightUnitType;
    }
}
