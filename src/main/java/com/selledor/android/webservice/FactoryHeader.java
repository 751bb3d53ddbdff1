/*
 * Builds the HTTP header map sent with web-service requests. getHeaders sets a Content-Type for
 * the chosen ContentType and a timestamp with its salted MD5 token. It then adds whichever
 * account, registration and push identifiers are stored, followed by device, locale, package and
 * network details. getCustomizedUserAgent and getSoftwareVersion supply the User-Agent and VERSION
 * values, so both headers carry the same version string. Values are read from the AccountManager,
 * RegisterSettings and AppPreferences singletons at call time, so each new map reflects the
 * current login state.
 */
package com.selledor.android.webservice;

import android.content.Context;
import android.os.Build;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FactoryHeader {

    public enum ContentType {
        JSON, URL_ENCODED, BINARY_OCTET_STREAM, MULTIPART
    }

    public static String getCustomizedUserAgent() {
        // Result has the form AppClient/4.4.8 (Android <release>; <locale>; <model> Build/<id>),
        // filled from Build fields and the stored locale code.
        return "AppClient/" + getSoftwareVersion() + " (Android " + Build.VERSION.RELEASE + "; " + AppPreferences.getInstance().getLocaleCode() + "; " + Build.MODEL + " Build/" + Build.ID + ")";
    }

    public static Map<String, String> getHeaders(ContentType type) {
        Map<String, String> headers = new HashMap<>();

        //Content-type Part
        switch (type) {
            // Both spellings are stored as two separate entries because HashMap keys are
            // case-sensitive; a null type makes the switch throw NullPointerException.
            case JSON:
                headers.put("Content-Type", "application/json");
                headers.put("content-type", "application/json");
                break;
            case URL_ENCODED:
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("content-type", "application/x-www-form-urlencoded");
                break;
            case BINARY_OCTET_STREAM:
                headers.put("Content-Type", "binary/octet-stream");
                headers.put("content-type", "binary/octet-stream");
                break;
            case MULTIPART:
                headers.put("Content-Type", "multipart/form-data");
                headers.put("content-type", "multipart/form-data");
                break;
            default:
                break;
        }

        headers.put("Accept", "*/*");

        //SRTOKEN & Time
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // SRTOKEN is the MD5 hex of the constant salt followed by exactly the TIME value sent, so
        // the timestamp is read once and reused for both headers.
        String tokenRaw = StringUtils.md5Hex("SRTOKEN_SALT_PLACEHOLDER" + timeStamp);
        headers.put("TIME", timeStamp);
        headers.put("SRTOKEN", tokenRaw);

        //Login Token
        if (!StringUtils.isEmpty(AccountManager.getInstance().getLoginToken())) {
            // Each identifier header is added only when its stored value is non-empty, so a
            // logged-out client sends none of them.
            headers.put("LOGINTOKEN", AccountManager.getInstance().getLoginToken());
        }

        //MEMBERID
        if (!StringUtils.isEmpty(AccountManager.getInstance().getMemberId())) {
            headers.put("MEMBERID", AccountManager.getInstance().getMemberId());
        }

        //REGISTERTOKEN
        if (!StringUtils.isEmpty(RegisterSettings.getInstance().getOtherRegisterToken())) {
            headers.put("REGISTERTOKEN", RegisterSettings.getInstance().getOtherRegisterToken());
        }

        if (!StringUtils.isEmpty(AccountManager.getInstance().getAppleId())) {
            headers.put("APPLEID", AccountManager.getInstance().getAppleId());
        }

        if (!StringUtils.isEmpty(AccountManager.getInstance().getAppleToken())) {
            headers.put("APPLETOKEN", AccountManager.getInstance().getAppleToken());
        }

        if (!StringUtils.isEmpty(AccountManager.getInstance().getGoogleId())) {
            headers.put("GOOGLEID", AccountManager.getInstance().getGoogleId());
        }

        //DEVICETOKEN
        if (!StringUtils.isEmpty(AppPreferences.getInstance().getFcmRegisterId())) {
            headers.put("DEVICETOKEN", AppPreferences.getInstance().getFcmRegisterId());
        }

        headers.put("User-Agent", getCustomizedUserAgent());
        headers.put("VERSION", getSoftwareVersion());
        headers.put("PHONEIMEI", DeviceInfo2.getDeviceId());
        headers.put("LOCALE", AppPreferences.getInstance().getLocaleCode());

        // The stored context must be non-null, since the next lines call it directly.
        Context context = AppPreferences.getInstance().getContext();

        headers.put("PACKAGENAME", context.getPackageName());
        headers.put("NETWORKINFO", DeviceInfo2.getNetworkDescription(context));
        // pn_status is 1 when DeviceInfo2.areNotificationsEnabled2 returns true, else 0.
        headers.put("pn_status", DeviceInfo2.areNotificationsEnabled2(context) ? "1" : "0");

        return headers;

    }

    /**
     * Fixed version string shared by the User-Agent and the VERSION header.
     */
    public static String getSoftwareVersion() {
        return "4.4.8";
    }
}
