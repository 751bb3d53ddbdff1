/*
 * Turns an incoming FCM data map into a system notification. The map is re-serialised to JSON with
 * Gson and parsed into a FirebaseMessageDataEntity. handleMessage then picks a path by action
 * type: some types are shown at once, call types get accept and hang-up buttons, and the rest need
 * a logged-in user who matches the recipient. Image notifications load the bitmap asynchronously
 * and fall back to plain text on failure. Every notification opens NotificationActionActivity with
 * the entity as an extra and is posted under the entity's notification id, so a later push with
 * the same id replaces the earlier one.
 */
package com.selledor.android.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.receiver.fcm.NotificationActionActivity;
import com.selledor.android.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.selledor.android.util.BitmapLoader;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

@SuppressWarnings("SpellCheckingInspection")
public abstract class NotificationHelper {

    /**
     * Used whenever a push does not carry both its own channel id and its own name.
     */
    private static final String FALLBACK_CHANNEL_ID = "default";
    private static final String FALLBACK_CHANNEL_NAME = "Notifications";

    /**
     * The raw map is untyped, so it is round-tripped through JSON to map its keys onto the
     * entity's fields; a null entity from parsing drops the message.
     */
    public static void onMessageReceived(Context context, Map fcmMessage) {
        String rawMessageJSON = new Gson().toJson(fcmMessage);
        FirebaseMessageDataEntity dataEntity = parseMessage(rawMessageJSON);
        if (dataEntity != null) {
            handleMessage(context, dataEntity);
        }
    }

    private static FirebaseMessageDataEntity parseMessage(String rawMessageJSON) {
        if (StringUtils.isEmpty(rawMessageJSON)) {
            return null; // Defensive: 防止 null 傳入 Gson
        }
        Gson gson = new Gson();
        return gson.fromJson(rawMessageJSON, FirebaseMessageDataEntity.class);
    }

    /**
     * With a non-empty message, types 5, 11, 14 and 20 are shown without any login or recipient
     * check, and types 28 and 29 go to the call notification. Everything else, including those
     * types when the message is empty, needs a logged-in user. The badge is updated before the
     * recipient check, so it changes even for pushes that are then dropped.
     */
    private static void handleMessage(Context context, FirebaseMessageDataEntity dataEntity) {
        String pushImage = dataEntity.getPhotoUrl();
        if (!StringUtils.isEmpty(dataEntity.getMessage())) {
            int pushType = dataEntity.getActionType();
            if (pushType == 5 || pushType == 11 || pushType == 14 || pushType == 20) {
                if (!StringUtils.isEmpty(pushImage)) {
                    loadImageThenShow(context, dataEntity, pushImage);
                } else {
                    showNotification(context, dataEntity, null);
                }
                return;
            }
            if (pushType == 28 || pushType == 29) {
                showCallNotification(context, dataEntity);
                return;
            }
        }

        // Other pushes are handled only for a logged-in user
        if (!AccountManager.getInstance().isLoggedIn()) return;

        updateBadgeCount(context, dataEntity.getUnreadCount());

        if (!isRelevantToCurrentUser(dataEntity)) return;

        if (!StringUtils.isEmpty(pushImage)) {
            loadImageThenShow(context, dataEntity, pushImage);
        } else {
            showNotification(context, dataEntity, null);
        }
    }

    /**
     * Requires the push's fromMemberId to equal the logged-in member number, ignoring case. It
     * must also be type 30 or a push that isNotForOpenChat accepts.
     */
    private static boolean isRelevantToCurrentUser(FirebaseMessageDataEntity dataEntity) {
        return StringUtils.isSameIgnoreCase(AccountManager.getInstance().getMemberNumber(), dataEntity.getFromMemberId())
                && (dataEntity.getActionType() == 30 || isNotForOpenChat(dataEntity));
    }

    /**
     * Rejects only chat pushes of type 4 or 19 whose sender encoded id matches the stored
     * advertising id. Example: type 4 with matching ids gives false; type 4 with no stored id, or
     * type 7 with any ids, gives true.
     */
    private static boolean isNotForOpenChat(FirebaseMessageDataEntity dataEntity) {
        String advertisingId = AppPreferences.getInstance().getAdvertisingId();
        return (dataEntity.getActionType() != 4 && dataEntity.getActionType() != 19)
                || StringUtils.isEmpty(advertisingId)
                || !StringUtils.isSameIgnoreCase(advertisingId, dataEntity.getSenderEncodedId());
    }

    /**
     * The bitmap is requested at 512 by 256. Either outcome shows the notification, with the
     * picture only on success.
     */
    private static void loadImageThenShow(Context context, FirebaseMessageDataEntity dataEntity, String pushImageUrl) {
        BitmapLoader.loadBitmap(context, new BitmapLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap loadedBitmap) {
                showNotification(context, dataEntity, loadedBitmap);
            }

            @Override
            public void onFailure() {
                showNotification(context, dataEntity, null);
            }
        }, pushImageUrl, 512, 256, false);
    }

    /**
     * A zero or negative count leaves the launcher badge unchanged rather than clearing it.
     */
    private static void updateBadgeCount(Context context, int count) {
        if (count > 0) {
            ShortcutBadger.applyCount(context, count);
        }
    }

    /**
     * Skipped when the sender matches the stored advertising id or AppPreferences reports ready.
     * Otherwise every notification the app is showing is cancelled before the call notification is
     * posted.
     */
    private static void showCallNotification(Context context, FirebaseMessageDataEntity dataEntity) {
        if (isSameChatRoom(dataEntity)) {
            return;
        }
        if (AppPreferences.getInstance().isReady()) {
            return;
        }
        cancelNotifications(context);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(notificationManager == null) {
            return;
        }

        int pushId = dataEntity.getNotificationId();

        Intent notificationIntent = createContentIntent(context, dataEntity);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = buildBaseBuilder(context, dataEntity, pendingIntent);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel(dataEntity, defaultSoundUri));
            builder.setChannelId(channelIdOf(dataEntity));
        } else {
            builder.setSound(defaultSoundUri);
        }

        // Each button gets its own request code, 99 and 100, so FLAG_CANCEL_CURRENT on one does
        // not cancel the other's PendingIntent. createActionIntent sets the shared entity's action
        // type to 2 here and to 3 below before each intent is built.
        Intent callActionIntent = createActionIntent(context, dataEntity, true);
        PendingIntent callActionPendingIntent =
                PendingIntent.getActivity(context, 99, callActionIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.icon_chat_phone, context.getString(R.string.selledor_tstring00002436), callActionPendingIntent);

        Intent hangupActionIntent = createActionIntent(context, dataEntity, false);
        PendingIntent hangupActionPendingIntent =
                PendingIntent.getActivity(context, 100, hangupActionIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.icon_chat_phone_end, context.getString(R.string.selledor_tstring00002409), hangupActionPendingIntent);

        builder.setStyle(new Notification.BigTextStyle().bigText(dataEntity.getMessage()));

        notificationManager.notify(pushId, builder.build());
    }

    private static boolean isSameChatRoom(FirebaseMessageDataEntity dataEntity) {
        String advertisingId = AppPreferences.getInstance().getAdvertisingId();
        return StringUtils.isSameIgnoreCase(advertisingId, dataEntity.getSenderEncodedId());
    }

    /**
     * On Android 8 and later the sound comes from the channel, which is requested on every call;
     * earlier versions set the default sound on the builder. A null bitmap gives a big-text
     * layout, otherwise a big-picture one.
     */
    private static void showNotification(Context context, FirebaseMessageDataEntity dataEntity, Bitmap loadedBitmap) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(notificationManager == null) {
            return;
        }

        int pushId = dataEntity.getNotificationId();

        Intent notificationIntent = createContentIntent(context, dataEntity);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                pushId,
                notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Notification.Builder builder = buildBaseBuilder(context, dataEntity, pendingIntent);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel(dataEntity, defaultSoundUri));
            builder.setChannelId(channelIdOf(dataEntity));
        } else {
            builder.setSound(defaultSoundUri);
        }

        if (loadedBitmap == null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(dataEntity.getMessage()));
        } else {
            builder.setStyle(buildBigPictureStyle(dataEntity, loadedBitmap));
        }

        notificationManager.notify(pushId, builder.build());
    }

    /**
     * The entity travels under the extra key INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY.
     */
    private static Intent createContentIntent(Context context, FirebaseMessageDataEntity dataEntity) {
        Intent intent = new Intent(context, NotificationActionActivity.class);
        intent.putExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY", dataEntity);
        return intent;
    }

    /**
     * acceptCall true sets action type 2 and false sets 3, on the passed entity itself, before
     * wrapping it in the content intent.
     */
    private static Intent createActionIntent(Context context, FirebaseMessageDataEntity dataEntity, boolean acceptCall) {
        dataEntity.setActionType(acceptCall ? 2 : 3);
        return createContentIntent(context, dataEntity);
    }

    /**
     * Shared setup for both notification kinds: auto-cancel on tap, high priority for devices
     * without channels, the launcher icon as the large icon, and the message as both ticker and
     * body.
     */
    private static Notification.Builder buildBaseBuilder(Context context, FirebaseMessageDataEntity dataEntity, PendingIntent pendingIntent) {
        return new Notification.Builder(context)
                .setTicker(dataEntity.getMessage())
                .setContentTitle(dataEntity.getTitle())
                .setContentText(dataEntity.getMessage())
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_push_icon_transparent)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
    }

    /**
     * High importance, public lock-screen visibility, lights, vibration and the default
     * notification sound; the id and name come from the push or from the fallbacks.
     */
    private static NotificationChannel createChannel(FirebaseMessageDataEntity dataEntity, Uri defaultSoundUri) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        NotificationChannel channel = new NotificationChannel(channelIdOf(dataEntity), channelNameOf(dataEntity), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(dataEntity.getChannelDescription());
        channel.setSound(defaultSoundUri, audioAttributes);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return channel;

    }

    /**
     * Both id and name must be non-empty. Example: an id with an empty name falls back to default
     * and Notifications for both.
     */
    private static boolean hasOwnChannel(FirebaseMessageDataEntity dataEntity) {
        return !StringUtils.isEmpty(dataEntity.getChannelId()) && !StringUtils.isEmpty(dataEntity.getChannelName());
    }

    private static String channelIdOf(FirebaseMessageDataEntity dataEntity) {
        return hasOwnChannel(dataEntity) ? dataEntity.getChannelId() : FALLBACK_CHANNEL_ID;
    }

    private static String channelNameOf(FirebaseMessageDataEntity dataEntity) {
        return hasOwnChannel(dataEntity) ? dataEntity.getChannelName() : FALLBACK_CHANNEL_NAME;
    }

    private static Notification.BigPictureStyle buildBigPictureStyle(FirebaseMessageDataEntity dataEntity, Bitmap loadedBitmap) {
        return new Notification.BigPictureStyle()
                .setBigContentTitle(dataEntity.getTitle())
                .setSummaryText(dataEntity.getMessage())
                .bigPicture(loadedBitmap);
    }

    /**
     * Removes every notification the app is showing; a null context is ignored.
     */
    public static void cancelNotifications(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
