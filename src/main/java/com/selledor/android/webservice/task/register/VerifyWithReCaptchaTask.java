/*
 * Sends a reCAPTCHA token to Google's siteverify endpoint as a form-encoded POST and reports the
 * verdict to a listener. The constructor stores the listener and the token, and the overridden
 * hooks describe the request: the body, empty headers, the method, the URL, and the result type
 * ReCaptChaResponseEntity. The two task callbacks turn the outcome into one of three listener
 * events: verified, rejected with error codes, or network error.
 */
package com.selledor.android.webservice.task.register;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.register.entity.ReCaptChaResponseEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyWithReCaptchaTask extends
        WebServiceTask<ReCaptChaResponseEntity> {

    private VerifyWithReCaptchaTaskListener listener;
    private String tokenResponse;

    public VerifyWithReCaptchaTask(VerifyWithReCaptchaTaskListener listener,
                                   String tokenResponse) {
        this.listener = listener;
        this.tokenResponse = tokenResponse;
        setDebug(false);
    }

    @Override
    public String generatePostBody() {

        StringBuilder postBody = new StringBuilder();

        // The body pairs the app's secret, read from a string resource through the shared context,
        // with the token under the secret and response keys that siteverify expects.
        postBody.append("secret="
                + AppPreferences.getInstance().getContext().getString(
                com.sweetringplus.android.R.string.safety_net_secret_key));
        postBody.append("&response=" + tokenResponse);

        return postBody.toString();
    }

    @Override
    public Map<String, String> generateHttpHeaders() {
        // No extra headers are sent; the returned map is empty but never null.
        Map<String, String> header = new HashMap<String, String>();

        return header;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public String generateServiceUrl() {
        StringBuilder sb = new StringBuilder();

        sb.append("https://www.google.com/recaptcha/api/siteverify");

        // The fixed address is returned through WebServiceHostCenter.applyHostSetting rather than
        // as it is.
        return WebServiceHostCenter.applyHostSetting(sb.toString());
    }

    @Override
    public Type generateResultType() {
        return ReCaptChaResponseEntity.class;
    }

    @Override
    public void onTaskSucceed(ReCaptChaResponseEntity result) {
        // A null listener or a null result drops the outcome silently. A parsed reply with success
        // false passes its error codes, which are null if the key was absent.
        if (listener != null) {
            if (result != null) {
                if (result.isSuccess()) {
                    listener.onVerifyWithReCaptchaTaskSuccess();
                } else {
                    listener.onVerifyWithReCaptchaTaskFailed(result.getErrorCodeList());
                }
            }
        }
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // Transport failures go to their own callback, so callers can tell a network error apart
        // from a rejected token.
        if (listener != null) {
            listener.onVerifyWithReCaptchaTaskNetworkError(errorType);
        }
    }

    public interface VerifyWithReCaptchaTaskListener {

        void onVerifyWithReCaptchaTaskSuccess();

        void onVerifyWithReCaptchaTaskFailed(List<String> errorMesage);

        void onVerifyWithReCaptchaTaskNetworkError(ErrorType error);

    }

}
