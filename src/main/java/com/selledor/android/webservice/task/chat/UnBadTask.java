/*
 * Sends the chat endpoint's unbad action for one token and reports to an
 * UnBadTaskResponseListener. When AppPreferences.debugMode is on, the URL and the body are each
 * written to the Android log as they are built. Otherwise the request is the same and nothing is
 * logged.
 */
package com.selledor.android.webservice.task.chat;

import android.util.Log;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class UnBadTask extends WebServiceTask<ResponseEntity> {

    private UnBadTaskResponseListener listener;
    private String token;

    public UnBadTask(UnBadTaskResponseListener listener, String token) {
        this.listener = listener;
        this.token = token;
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        String host = WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php";
        if (AppPreferences.debugMode) {
            Log.e("generateServiceUrl", host);
        }
        return host;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onUnBadNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // For a token t the body is act=unbad&token=t, with the token appended as given.
        String requestBody = "act=unbad&token=" + token;

        if (AppPreferences.debugMode) {
            Log.i("generatePostBody ", requestBody);
        }

        return requestBody;
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {
        // Any code other than 1 goes to the error callback with the server's description. Only
        // code 1 reaches the success callback.
        if (responseEntity.getReturnCode() != 1) {
            listener.onUnBadResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        } else {
            listener.onUnBadResponseSuccess();
        }
    }

    /**
     * Success carries no data. The error callbacks get either the server's code and message or the
     * transport error type.
     */
    public interface UnBadTaskResponseListener {
        void onUnBadResponseError(int ReturnCode, String ErrMsg);

        void onUnBadResponseSuccess();

        void onUnBadNetworkError(ErrorType errorType);
    }
}
