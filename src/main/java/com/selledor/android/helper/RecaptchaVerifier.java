/*
 * Runs a SafetyNet reCAPTCHA check with the site key from string resources and hands the resulting
 * token to a caller-supplied callback. verify stores the callback in a static field before
 * starting the check, and the success and failure listeners feed back into the private handlers.
 * The callback runs only for a non-empty token while the activity is still alive. Failures show a
 * toast and never reach the callback.
 */
package com.selledor.android.helper;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

public abstract class RecaptchaVerifier {

    /**
     * Shared by all calls. A second verify before the first finishes replaces it, so the first
     * result goes to the newer callback.
     */
    private static RecaptchaCallback callback;

    public interface RecaptchaCallback {
        void onToken(String token);
    }

    private static void onRecaptchaSuccess(Activity activity, SafetyNetApi.RecaptchaTokenResponse response) {
        String userResponseToken = response.getTokenResult();
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(userResponseToken)) {
            return;
        }
        callback.onToken(userResponseToken);
    }

    private static void onRecaptchaFailure(Activity activity, Exception e) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (e instanceof ApiException) {
            // An error occurred when communicating with the reCAPTCHA service.
            ApiException apiException = (ApiException) e;
            // The status code is appended to the localized message so that different failures can
            // be told apart.
            Toast.makeText(activity, activity.getString(R.string.selledor_tstring00002357) + " (StatusCode : " + apiException.getStatusCode() + ")", Toast.LENGTH_SHORT).show();
        } else {
            // A different, unknown type of error occurred.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("deprecation")
    public static void verify(Activity activity, RecaptchaCallback recaptchaCallback) {
        callback = recaptchaCallback;
        SafetyNet.getClient(activity).verifyWithRecaptcha(activity.getString(R.string.safety_net_site_key))
                .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                        onRecaptchaSuccess(activity, response);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        onRecaptchaFailure(activity, e);
                    }
                });
    }
}
