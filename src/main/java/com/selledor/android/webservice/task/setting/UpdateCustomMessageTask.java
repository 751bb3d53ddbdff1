/*
 * Sends one custom message edit to the server as a POST form and reports the outcome to a
 * listener. The overrides give the base task a plain ResponseEntity result type, a URL built on
 * WebServiceHostCenter's host, the POST method and the form body. onTaskSucceed and onTaskFailed
 * turn the reply or the failure into one of three listener callbacks. A return code of 1 counts as
 * success, and any other code is passed on with the server's description.
 */
package com.selledor.android.webservice.task.setting;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class UpdateCustomMessageTask extends WebServiceTask<ResponseEntity> {

    /**
     * Required: all three callbacks call it without a null check.
     */
    private UpdateCustomMessageTaskResponseListener listener;
    private String messageId;
    private String message;

    public UpdateCustomMessageTask(UpdateCustomMessageTaskResponseListener listener, String messageId, String message) {
        this.listener = listener;
        this.messageId = messageId;
        this.message = message;
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        String serviceUrl = WebServiceHostCenter.getServiceHost();
        serviceUrl += "/like/app/customMsg.php";
        return serviceUrl;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onUpdateCustomMessageResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        StringBuilder sb = new StringBuilder();

        sb.append("type=");
        sb.append("msg");
        sb.append("&id=");
        // The id is appended as given, while the message text goes through StringUtils.urlEncode;
        // with id 42 the body starts type=msg&id=42&msg= and ends with the encoded text.
        sb.append(messageId);
        sb.append("&msg=");
        sb.append(StringUtils.urlEncode(message));

        return sb.toString();
    }

    @Override
    public void onTaskSucceed(ResponseEntity response) {
        // Only code 1 means success, so 0, 2 or a negative code all go to the error callback along
        // with their description.
        if (response.getReturnCode() == 1) {
            listener.onUpdateCustomMessageResponseSuccess();
        } else {
            listener.onUpdateCustomMessageResponseError(response.getReturnCode(), response.getSystemDescription());
        }
    }

    public static interface UpdateCustomMessageTaskResponseListener {
        public void onUpdateCustomMessageResponseError(int errorCode, String errorMessage);

        public void onUpdateCustomMessageResponseSuccess();

        public void onUpdateCustomMessageResponseNetworkError(ErrorType errorType);
    }
}
