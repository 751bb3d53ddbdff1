/*
 * POSTs the chosen cancel-reason key to the payment-cancel script. The reply becomes one of three
 * listener calls: return code 1 is success, any other code goes to the error callback with the
 * server's description, and onTaskFailed goes to the network-error callback.
 */
package com.selledor.android.webservice.task.other;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

/**
 * Sends the reason the member picked from CancelReasonListTask's list to the same script.
 */
public class SendCancelTask extends WebServiceTask<ResponseEntity> {

    public interface SendCancelResponseListener {
        void onSendCancelResponseSuccess();

        void onSendCancelResponseError(int errorCode, String errorMessage);

        void onSendCancelResponseNetworkError(ErrorType errorType);
    }

    private final SendCancelResponseListener listener;
    private final String reasonKey;

    public SendCancelTask(SendCancelResponseListener listener, String reasonKey) {
        this.listener = listener;
        this.reasonKey = reasonKey;
        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        // This body names its action with col, not act as the other tasks here do. The key is
        // appended unencoded, so it must already be form-safe. For example, key a3 gives
        // col=sendCase&case=a3.
        return "col=sendCase&case=" + reasonKey;
    }

    @Override
    public Type generateResultType() {
        // A plain ResponseEntity is parsed because only the return code and description are read.
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/paymentCancel.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onSendCancelResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseEntity entity) {
        if (entity.getReturnCode() == 1) {
            listener.onSendCancelResponseSuccess();
        } else {
            listener.onSendCancelResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }
}
