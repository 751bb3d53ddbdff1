/*
 * Holds the account settings the server returns, mapped field by field from JSON keys by Gson,
 * with plain getters and setters and no logic of its own. Many keys match the col names
 * UpdateSettingProfileTask writes, such as pn_visited, list_hide, profileChat, messages_filter,
 * couponCode and height_unit, so a value read here mirrors one those requests change. The two
 * nested objects, for auto-redeem and liveness data, are themselves Serializable, which Java
 * serialization of the whole object requires. A key missing from the reply leaves strings and
 * nested objects null and ints 0, except messageFilter.
 */
package com.selledor.android.webservice.task.setting.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingDataEntity implements Serializable {

    /**
     * The current address and a pending new one are kept apart; either may be null when the reply
     * omits its key.
     */
    @SerializedName("email")
    private String email;
    @SerializedName("newEmail")
    private String newEmail;
    /**
     * Integer codes as the server sends them; a missing key reads as 0, which cannot be told apart
     * from a sent 0.
     */
    @SerializedName("email_step")
    private int emailAuthStep;
    @SerializedName("email_status")
    private int emailStatus;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("mobile_pass")
    private int mobileAuth;
    /**
     * These eleven notification flags are typed as String, while UpdateSettingProfileTask writes
     * the same keys as 1 or 0.
     */
    @SerializedName("pn_visited")
    private String reviewNotification;
    @SerializedName("email_like")
    private String likeEmailNotification;
    @SerializedName("pn_like")
    private String likeNotification;
    @SerializedName("email_matched")
    private String matchedEmailNotification;
    @SerializedName("pn_matched")
    private String matchedNotification;
    @SerializedName("email_msg")
    private String chatEmailNotification;
    @SerializedName("pn_msg")
    private String chatNotification;
    @SerializedName("pn_daily_matched")
    private String dailyPushNotification;
    @SerializedName("pn_quiz_matched")
    private String questionNotification;
    @SerializedName("pn_online")
    private String matchOnlineNotification;
    @SerializedName("pn_other")
    private String otherNotification;
    /**
     * Read as an int; the update task writes this key as 1 when checked and 0 otherwise.
     */
    @SerializedName("list_hide")
    private int plusVipHideType;
    /**
     * Same key that the update task writes with the selected number, or with 0 when unchecked.
     */
    @SerializedName("profileChat")
    private int profileChatType;
    @SerializedName("setPassword_status")
    private int hasSettingAccountPasswordType;
    /**
     * The status key here is a string, while the status key inside isAutoRedeem is read as an int.
     */
    @SerializedName("status")
    private String myFileStatus;
    /**
     * Null when the reply has no isAutoRedeem object.
     */
    @SerializedName("isAutoRedeem")
    private SettingAutoRedeemEntity settingAutoRedeemEntity;
    @SerializedName("closeProfileSendVip")
    private int stopAccountSendVipType;
    /**
     * Starts at -1, so a reply without messages_filter leaves it at -1; Gson keeps that value
     * because it builds the object through the implicit no-argument constructor before filling
     * fields, and a sent 0 or 1 replaces it.
     */
    @SerializedName("messages_filter")
    private int messageFilter = -1;
    /**
     * Read as an int, while the update task sends couponCode as the string it was given.
     */
    @SerializedName("couponCode")
    private int promoCode;
    /**
     * The update task writes 2 when its flag is checked and 1 otherwise; a missing key leaves 0.
     */
    @SerializedName("height_unit")
    private int heightUnitType;
    /**
     * Null when the reply has no liveness_auth object.
     */
    @SerializedName("liveness_auth")
    private RealAuthEntity realAuthEntity;

    public String getChatEmailNotification() {
        return chatEmailNotification;
    }

    public String getChatNotification() {
        return chatNotification;
    }

    public String getDailyPushNotification() {
        return dailyPushNotification;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailAuthStep() {
        return emailAuthStep;
    }

    public int getEmailStatus() {
        return emailStatus;
    }

    public int getHasSettingAccountPasswordType() {
        return hasSettingAccountPasswordType;
    }

    public int getHeightUnitType() {
        return heightUnitType;
    }

    public String getLikeEmailNotification() {
        return likeEmailNotification;
    }

    public String getLikeNotification() {
        return likeNotification;
    }

    public String getMatchOnlineNotification() {
        return matchOnlineNotification;
    }

    public String getMatchedEmailNotification() {
        return matchedEmailNotification;
    }

    public String getMatchedNotification() {
        return matchedNotification;
    }

    /**
     * Returns -1 when the key was absent from the reply, unless setMessageFilter changed it.
     */
    public int getMessageFilter() {
        return messageFilter;
    }

    public int getMobileAuth() {
        return mobileAuth;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMyFileStatus() {
        return myFileStatus;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public String getOtherNotification() {
        return otherNotification;
    }

    public int getPlusVipHideType() {
        return plusVipHideType;
    }

    public int getProfileChatType() {
        return profileChatType;
    }

    public int getPromoCode() {
        return promoCode;
    }

    public String getQuestionNotification() {
        return questionNotification;
    }

    public RealAuthEntity getRealAuthEntity() {
        return realAuthEntity;
    }

    public String getReviewNotification() {
        return reviewNotification;
    }

    public SettingAutoRedeemEntity getSettingAutoRedeemEntity() {
        return settingAutoRedeemEntity;
    }

    public int getStopAccountSendVipType() {
        return stopAccountSendVipType;
    }

    /**
     * Setters change only this in-memory object; none of them sends anything to the server.
     */
    public void setChatEmailNotification(String chatEmailNotification) {
        this.chatEmailNotification = chatEmailNotification;
    }

    public void setChatNotification(String chatNotification) {
        this.chatNotification = chatNotification;
    }

    public void setDailyPushNotification(String dailyPushNotification) {
        this.dailyPushNotification = dailyPushNotification;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailAuthStep(int emailAuthStep) {
        this.emailAuthStep = emailAuthStep;
    }

    public void setEmailStatus(int emailStatus) {
        this.emailStatus = emailStatus;
    }

    public void setHasSettingAccountPasswordType(int hasSettingAccountPasswordType) {
        this.hasSettingAccountPasswordType = hasSettingAccountPasswordType;
    }

    public void setHeightUnitType(int heightUnitType) {
        this.heightUnitType = heightUnitType;
    }

    public void setLikeEmailNotification(String likeEmailNotification) {
        this.likeEmailNotification = likeEmailNotification;
    }

    public void setLikeNotification(String likeNotification) {
        this.likeNotification = likeNotification;
    }

    public void setMatchOnlineNotification(String matchOnlineNotification) {
        this.matchOnlineNotification = matchOnlineNotification;
    }

    public void setMatchedEmailNotification(String matchedEmailNotification) {
        this.matchedEmailNotification = matchedEmailNotification;
    }

    public void setMatchedNotification(String matchedNotification) {
        this.matchedNotification = matchedNotification;
    }

    public void setMessageFilter(int messageFilter) {
        this.messageFilter = messageFilter;
    }

    public void setMobileAuth(int mobileAuth) {
        this.mobileAuth = mobileAuth;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMyFileStatus(String myFileStatus) {
        this.myFileStatus = myFileStatus;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public void setOtherNotification(String otherNotification) {
        this.otherNotification = otherNotification;
    }

    public void setPlusVipHideType(int plusVipHideType) {
        this.plusVipHideType = plusVipHideType;
    }

    public void setProfileChatType(int profileChatType) {
        this.profileChatType = profileChatType;
    }

    public void setPromoCode(int promoCode) {
        this.promoCode = promoCode;
    }

    public void setQuestionNotification(String questionNotification) {
        this.questionNotification = questionNotification;
    }

    public void setRealAuthEntity(RealAuthEntity realAuthEntity) {
        this.realAuthEntity = realAuthEntity;
    }

    public void setReviewNotification(String reviewNotification) {
        this.reviewNotification = reviewNotification;
    }

    public void setSettingAutoRedeemEntity(SettingAutoRedeemEntity settingAutoRedeemEntity) {
        this.settingAutoRedeemEntity = settingAutoRedeemEntity;
    }

    public void setStopAccountSendVipType(int stopAccountSendVipType) {
        this.stopAccountSendVipType = stopAccountSendVipType;
    }
}
