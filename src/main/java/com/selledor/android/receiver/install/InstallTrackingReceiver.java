/*
 * Handles the Play Store INSTALL_REFERRER broadcast. It refreshes the FCM token and logs an
 * SR_App_Install analytics event. It then URL-decodes the referrer extra, splits it into query
 * parameters, stores utm_medium in preferences, and starts an InstallTrackingTask with the package
 * name, source, medium and an MD5 signature of the three. A missing or empty referrer stops the
 * flow after the analytics event.
 */
package com.selledor.android.receiver.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.PushHelper;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.register.InstallTrackingTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class InstallTrackingReceiver extends BroadcastReceiver {

    /**
     * Splits on "&" and then "=", URL-decoding each side. A parameter with no "=" maps to "". Only
     * the first two parts are used, so "a=b=c" gives a → b. A later duplicate key replaces the
     * earlier one. Example: "utm_source=a%20b&utm_medium" gives {utm_source: "a b", utm_medium:
     * ""}.
     */
    private HashMap parseQuery(String query) {
        HashMap map = new HashMap();

        String params[] = query.split("&");
        for (String param : params) {
            String pairs[] = param.split("=");
            String key = null;
            String value = "";
            try {
                key = URLDecoder.decode(pairs[0], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // A malformed percent escape throws IllegalArgumentException, so the raw,
                // undecoded text is kept instead of losing the parameter.
                key = pairs[0];
            }

            if (pairs.length > 1) {
                try {
                    value = URLDecoder.decode(pairs[1], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    value = pairs[1];
                }
            }

            map.put(key, value);
        }

        return map;
    }

    private void trackInstallReferrer(Context context, String rawReferrer) {
        HashMap queryMap = parseQuery(rawReferrer);
        // A missing key gives null here. String concatenation below then puts the text "null" into
        // the signature.
        String source = (String) queryMap.get("utm_source");
        String medium = (String) queryMap.get("utm_medium");

        AppPreferences.getInstance().setMedium(medium);
        // The signature is the MD5 of package, source and medium joined as
        // "package<source>medium". For package p, source s and medium m, the hashed text is
        // "p<s>m".
        String encodedTrack = StringUtils.md5Hex(context.getPackageName() + "<" + source + ">" + medium);
        InstallTrackingTask task = new InstallTrackingTask(context.getPackageName(), source, medium, encodedTrack);
        WebServiceTaskManager.getInstance().startTask(task, this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Compared case-insensitively; any other action is ignored before any side effect happens.
        if (!StringUtils.isSameIgnoreCase(intent.getAction(), "com.android.vending.INSTALL_REFERRER")) {
            return;
        }

        // Refresh FCM Token
        PushHelper.refreshFcmToken(false);

        // Firebase Analytics Report Install Event
        Bundle bundle = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent("SR_App_Install", bundle);

        // Install-Referrer Tracking
        // Example Raw Referrer : utm_source=somesource&utm_medium=somemedium
        String rawReferrer = intent.getStringExtra("referrer");
        if (StringUtils.isEmpty(rawReferrer)) {
            return;
        }

        try {
            // The whole referrer is decoded once here, and parseQuery decodes each part again. An
            // encoded "%26" therefore becomes a real "&" separator before splitting.
            rawReferrer = URLDecoder.decode(rawReferrer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        trackInstallReferrer(context, rawReferrer);
    }
}
