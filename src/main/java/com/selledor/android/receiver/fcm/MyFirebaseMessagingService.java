/*
 * Receives FCM traffic: a data message with a non-empty data map is handed to NotificationHelper
 * with the application context, and each new registration token is sent as an explicit broadcast
 * to BroadcastReceiverHelper under action ACTION_FCM_TOKEN_REFRESH with the token in extra
 * OUTPUT_STRING_FCM_TOKEN.
 */
package com.selledor.android.receiver.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.NotificationHelper;

/**
 * 類別說明 : FCM 推播服務接收器
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void broadcastToken(String token) {
        // 宣告一個廣播的Intent類別為BroadcastReceiverHelper
        Intent intent = new Intent(this, BroadcastReceiverHelper.class);
        // 設定廣播Intent的 ACTION
        intent.setAction("ACTION_FCM_TOKEN_REFRESH");
        // 設定廣播Intent的Bundle資料
        intent.putExtra("OUTPUT_STRING_FCM_TOKEN", token);
        // 傳送廣播至BroadcastReceiverHelper
        sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message whose data map is null or empty is dropped here, so NotificationHelper only
        // ever sees a non-empty map.
        if (remoteMessage == null ||
            remoteMessage.getData() == null ||
            remoteMessage.getData().size() <= 0) {
            return;
        }

        NotificationHelper.onMessageReceived(getApplicationContext(), remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        // The token is broadcast after the superclass has handled it, so BroadcastReceiverHelper
        // receives every new token.
        super.onNewToken(token);
        broadcastToken(token);
    }
}
