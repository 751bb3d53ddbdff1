/*
 * Holds the data payload of a push message. Gson fills the fields from the payload keys named in
 * each @SerializedName, so the Java field names can differ from the wire names (dynamicId becomes
 * feedId). It is Serializable so the whole object can ride in an Intent extra, which is how
 * NotificationActionActivity reads it.
 */
package com.selledor.android.receiver.fcm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FirebaseMessageDataEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written into an Intent readable as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 3204090425724537472L;

    @SerializedName("myId") private String fromMemberId; // 接收通知的會員ID
    @SerializedName("memberId") private String senderMemberId; // 送出該通知的會員ID
    @SerializedName("encodedId") private String senderEncodedId; // 送出該通知的會員加密識別碼
    @SerializedName("image") private String photoUrl; // 頭貼Url
    @SerializedName("nickname") private String nickname; // 通知來自的暱稱
    @SerializedName("body") private String message; // 通知的訊息內容
    @SerializedName("title") private String title;
    /**
     * Stays 0 when the payload has no actionType key; NotificationActionActivity sends a click
     * report only when this is above 0.
     */
    @SerializedName("actionType") private int actionType; // 動作代碼
    @SerializedName("actionUrl") private String actionUrl; // 動作資料網址
    @SerializedName("actionId") private String actionId; // 動作資料ID
    @SerializedName("channelId") private String channelId; // 通知頻道ID
    @SerializedName("dynamicId") private String feedId; // 動態ID
    @SerializedName("channelName") private String channelName; // 通知頻道名稱
    @SerializedName("channelDescription") private String channelDescription; // 通知頻道說明
    /**
     * Like the other int fields, this keeps its default of 0 when the key is missing from the
     * payload.
     */
    @SerializedName("unread") private int unreadCount; // 未讀數量
    @SerializedName("notificationId") private int notificationId;

    private int callStatus;

    public String getActionId() { return actionId; }
    public int getActionType() { return actionType; }
    public String getActionUrl() { return actionUrl; }
    public int getCallStatus() { return callStatus; }
    public String getChannelDescription() { return channelDescription; }
    public String getChannelId() { return channelId; }
    public String getChannelName() { return channelName; }
    public String getFeedId() { return feedId; }
    public String getFromMemberId() { return fromMemberId; }
    public String getMessage() { return message; }
    public String getNickname() { return nickname; }
    public int getNotificationId() { return notificationId; }
    public String getPhotoUrl() { return photoUrl; }
    public String getSenderEncodedId() { return senderEncodedId; }
    public String getSenderMemberId() { return senderMemberId; }
    public String getTitle() { return title; }
    public int getUnreadCount() { return unreadCount; }
    /**
     * Lets a caller override the parsed action type, for instance before the entity is put into an
     * Intent.
     */
    public void setActionType(int type) { actionType = type; }
    public void setCallStatus(int status) { callStatus = status; }
}
