/*
 * Sends the user to a settings screen where this app's notifications can be changed, starting it
 * with startActivityForResult and requestCode so the caller can see when the user returns. On
 * Android O and later it tries the app notification settings screen first and falls back to the
 * app details screen if starting it throws; earlier versions go straight to app details.
 */
package com.selledor.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.ref.WeakReference;

public abstract class NotificationSettingsHelper {

    /**
     * Public and mutable; the calling activity matches this value in onActivityResult to recognise
     * the return from settings.
     */
    public static int requestCode = 100;

    /**
     * Open device app settings to allow user to enable notifications
     */
    public static void openNotificationSettings(Activity activityIn) {
        WeakReference<Activity> activity = new WeakReference<>(activityIn);
        Activity act = activity.get();
        if(act == null){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, act.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, act.getApplicationInfo().uid);
                // Any exception here, such as no activity handling the intent, leads to the app
                // details screen instead.
                act.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                openAppSettings(act);
            }
        } else {
            openAppSettings(act);
        }
    }

    private static void openAppDetailsSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a package:<package name> Uri, which selects this app's details page.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openAppSettings(Activity activity) {
        try {
            openAppDetailsSettings(activity);
        } catch (Exception e) {
            e.printStackTrace();
            openGeneralSettings(activity);
        }
    }

    private static void openGeneralSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
