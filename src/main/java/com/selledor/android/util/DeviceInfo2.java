/*
 * Gathers device and environment facts from Android system services: network type and operator, a
 * persisted device identifier, the default language, foreground, screen and notification state,
 * and whether the model is on a fixed list. All methods are static, and only getDeviceId keeps
 * state, reading and writing its identifier through AppPreferences so the value is derived once
 * and then reused. getNetworkDescription and getDeviceId delegate to private helpers
 * (getNetworkTypeName, and getWlanMacAddress which calls readWlanMacAddress). StringUtils supplies
 * the emptiness and case-insensitive comparison checks. Most methods take a Context and call
 * getSystemService on it directly.
 */
package com.selledor.android.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.selledor.android.manager.AppPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract class DeviceInfo2 {

    /**
     * Delegates straight to readWlanMacAddress with no caching, so every call enumerates the
     * network interfaces again.
     */
    private static String getWlanMacAddress() {
        return readWlanMacAddress();
    }

    /**
     * Scans the network interfaces for one named "wlan0", ignoring case, and formats its hardware
     * address as colon-separated hex. The fixed fallback string is returned in three cases: no
     * such interface exists, it reports no hardware address, or enumeration throws. getDeviceId
     * treats that string the same as having no address.
     */
    private static String readWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        return "02:00:00:00:00:00";
                    }

                    StringBuilder sbMacAddress = new StringBuilder();
                    for (byte macByte : macBytes) {
                        // Masking with 0xFF turns a negative byte into 0..255 before hex
                        // conversion, e.g. (byte)0xAB gives 171 and so "ab" rather than
                        // "ffffffab". No zero padding is added, so 0x0A becomes "a" and the bytes
                        // {0x0A, 0x1B} yield "a:1b".
                        sbMacAddress.append(Integer.toHexString(macByte & 0xFF));
                        sbMacAddress.append(":");
                    }

                    // Drops the trailing colon left by the loop; the length check covers a
                    // zero-length address, where nothing was appended.
                    if (sbMacAddress.length() > 0) {
                        sbMacAddress.deleteCharAt(sbMacAddress.length() - 1);
                    }

                    return sbMacAddress.toString();
                }
            }
        } catch (Exception ex) {
            // Any exception during enumeration is logged and execution falls through to the
            // fallback value.
            ex.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    /**
     * Builds "type/operator/operatorName" and returns it URL-encoded. The type is a generation
     * label for MOBILE, "WIFI" for WIFI, and empty when there is no active network. A missing
     * operator code or name is written as "0". Example: no active network and empty operator
     * fields give "/0/0", encoded as "%2F0%2F0".
     */
    public static String getNetworkDescription(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        StringBuilder builder = new StringBuilder();
        if (activeNetwork != null) {
            // Any other type name appends nothing, not even the separator, so the result then has
            // only two segments, e.g. "0/0".
            switch(activeNetwork.getTypeName()) {
                case "MOBILE":
                    builder.append(DeviceInfo2.getNetworkTypeName(activeNetwork.getSubtype()));
                    builder.append("/");
                    break;
                case "WIFI":
                    builder.append(activeNetwork.getTypeName());
                    builder.append("/");
                    break;
            }
        } else {
            // Keeps the first segment empty but present, so the string still has three segments.
            builder.append("/");
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // An empty operator code is written as "0" so the segment stays non-empty.
            if (!StringUtils.isEmpty(telephonyManager.getNetworkOperator())) {
                builder.append(telephonyManager.getNetworkOperator());
                builder.append("/");
            } else {
                builder.append("0");
                builder.append("/");
            }

            if (!StringUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
                builder.append(telephonyManager.getNetworkOperatorName());
            } else {
                builder.append("0");
            }
        } else {
            // Without a telephony service both operator fields become "0".
            builder.append("0");
            builder.append("/");
            builder.append("0");
        }

        // Uri.encode escapes reserved characters such as '/', so each separator becomes "%2F"; its
        // second argument is the set of characters it leaves as they are.
        return Uri.encode(builder.toString(), "UTF-8");
    }

    /**
     * Maps a TelephonyManager subtype constant to a generation label; any subtype not listed,
     * including NETWORK_TYPE_UNKNOWN, gives "unknown".
     */
    private static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G HSPAP";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G EHRPD";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G LTE";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G-3.5G EVDO";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G IDEN";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3.5G HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G HSPA";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3.5G HSDPA";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G 1xRTT";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3.5G EVDO";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G EVDO";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G CDMA";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G UMTS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2.75G EDGE";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2.5G GPRS";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            default:
                return "unknown";
        }
    }

    /**
     * Returns the identifier stored in AppPreferences. Only when none is stored does it derive
     * one, preferring the wlan0 hardware address and otherwise a random UUID, and then persist it.
     * Later calls return the stored value, so a UUID chosen once stays the device id.
     */
    public static String getDeviceId() {
        String uniqueId = AppPreferences.getInstance().getUniqueId();
        if (StringUtils.isEmpty(uniqueId)) {
            uniqueId = DeviceInfo2.getWlanMacAddress();
            // The fallback string from readWlanMacAddress counts as no address, so a device that
            // does not expose its hardware address gets a random UUID instead.
            if (StringUtils.isEmpty(uniqueId) || "02:00:00:00:00:00".equalsIgnoreCase(uniqueId)) {
                uniqueId = UUID.randomUUID().toString();
            }

            AppPreferences.getInstance().setUniqueId(uniqueId);
        }

        return uniqueId;
    }

    /**
     * Returns the default locale's language code, or "" when there is no default locale or its
     * language is empty.
     */
    public static String getLanguageCode() {
        if (Locale.getDefault() == null || StringUtils.isEmpty(Locale.getDefault().getLanguage())) {
            return "";
        }

        return Locale.getDefault().getLanguage();
    }

    /**
     * True only if a running process whose name equals the package name, ignoring case, has
     * importance IMPORTANCE_FOREGROUND. A process whose name has a suffix, such as "pkg:service",
     * does not match.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
        // A null process list is reported as not in the foreground.
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equalsIgnoreCase(context.getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks up the service through the application context; true only when there is an active
     * network and it reports isAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * On API 26 and above it asks NotificationManager directly. Below that, it reads
     * AppOpsManager's OP_POST_NOTIFICATION field and calls checkOpNoThrow by reflection for this
     * app's uid and package, returning true only for MODE_ALLOWED. A reflection failure or a null
     * value yields false.
     */
    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                        Integer.TYPE,
                        Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                Object value = opPostNotificationValue.get(Integer.class);
                if (null == value) {
                    return false;
                }

                // Arguments follow checkOpNoThrow(op, uid, packageName); the Integer op code is
                // unboxed before the call.
                Object object = checkOpNoThrowMethod.invoke(mAppOps, ((Integer) value).intValue(), uid, pkg);
                if (null == object) {
                    return false;
                }
                return ((Integer) object).intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException
                    | IllegalAccessException e) {
                // Reflection errors are logged and fall through to false, so notifications are
                // then treated as disabled.
                e.printStackTrace();
            }

            return false;
        }
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Uses PowerManager.isInteractive, so the answer reflects the device's interactive state.
        return powerManager.isInteractive();
    }

    /**
     * True when Build.MODEL contains "SM-T" as a case-sensitive substring, or equals one of the
     * listed model names ignoring case. To cover another model, add one more isSameIgnoreCase term
     * to the chain.
     */
    public static boolean isTabletModel() {
        String model = Build.MODEL;

        boolean isTabletModel = model.contains("SM-T")
                || StringUtils.isSameIgnoreCase(model, "SM-J415DS")
                || StringUtils.isSameIgnoreCase(model, "SM-J415F")
                || StringUtils.isSameIgnoreCase(model, "SM-J415FN")
                || StringUtils.isSameIgnoreCase(model, "SM-J415G")
                || StringUtils.isSameIgnoreCase(model, "SM-J415GN")
                || StringUtils.isSameIgnoreCase(model, "SM-J610DS")
                || StringUtils.isSameIgnoreCase(model, "SM-J610F")
                || StringUtils.isSameIgnoreCase(model, "SM-J610FN")
                || StringUtils.isSameIgnoreCase(model, "SM-J610G")
                || StringUtils.isSameIgnoreCase(model, "SM-J610GN")
                || StringUtils.isSameIgnoreCase(model, "LM-X220");
        return isTabletModel;
    }
}
