/*
 * Keeps the Firebase Cloud Messaging token stored in AppPreferences and sends it to the backend,
 * and opens the app's Play Store page. refreshFcmToken decides whether to ask Firebase for a
 * token; the token arrives asynchronously in uploadFcmToken, which stores it and then starts one
 * web service task chosen by whether a member is logged in.
 */
package com.selledor.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.event.EventTask;
import com.selledor.android.webservice.task.login.InstallGCMTask;

import java.util.HashMap;

public abstract class PushHelper {

    private static void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(PushHelper::uploadFcmToken);
    }

    /**
     * With fetchAnyway the stored id is cleared and currentRegId stays empty, so a fetch always
     * starts; without it, a fetch starts only when no id is stored yet.
     */
    public static void refreshFcmToken(boolean fetchAnyway) {

        String currentRegId = "";
        if(fetchAnyway){

            //  Make sure that previous registerId will be overwritten.
            AppPreferences.getInstance().setFcmRegisterId("");

        } else {
            currentRegId = AppPreferences.getInstance().getFcmRegisterId();
        }

        if (StringUtils.isEmpty(currentRegId)) {
            fetchFcmToken();
        }
    }

    public static void uploadFcmToken(String token){

        //  return if no token
        if (StringUtils.isEmpty(token)) {
            return;
        }

        //  save the token
        AppPreferences.getInstance().setFcmRegisterId(token);

        // A non-empty member id counts as logged in; the token is not among the parameters here,
        // and it is already saved to preferences before either task starts.
        if(!StringUtils.isEmpty(AccountManager.getInstance().getMemberId())) {
            // if already login
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("event", "updGcmToken");
            WebServiceTaskManager.getInstance().startTask(new EventTask(parameters), "Login FCM");
        }else{
            //if not login
            WebServiceTaskManager.getInstance().startTask(new InstallGCMTask(), "Not Login FCM");
        }
    }

    //---------------------------------------------------------------------------------------------

    /**
     * Open Google Play store listing.
     */
    public static void openStoreListing(Context context) {
        // The market: URI opens the Play Store app; when no activity handles it, the https listing
        // opens in a browser instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
