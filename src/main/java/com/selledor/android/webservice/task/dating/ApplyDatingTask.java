/*
 * Sends an apply request for a dating entry as a POST to the dating do.php endpoint, with
 * act=apply, a pay code and a message, and reports the outcome to an ApplyDatingResponseListener.
 * The reply is parsed as a DatingResponseEntity. Return code 1 leads to the success callback with
 * the remaining quota. Any other code goes to the error callback, and a transport failure goes to
 * the network error callback.
 */
package com.selledor.android.webservice.task.dating;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.dating.entity.DatingResponseEntity;

import java.lang.reflect.Type;

public class ApplyDatingTask extends WebServiceTask<DatingResponseEntity> {

    /**
     * Receives every outcome and is called without a null check, so it must not be null.
     */
    private final ApplyDatingResponseListener listener;

    private final String payCode;

    private final String message;

    public ApplyDatingTask(ApplyDatingResponseListener listener, String payCode, String message) {
        this.listener = listener;
        this.payCode = payCode;
        this.message = message;

        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return DatingResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/dating/app/do.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onApplyDatingResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // Only the message passes through StringUtils.urlEncode; the pay code is appended as
        // given.
        return "act=apply&paycode=" + payCode + "&msg=" + StringUtils.urlEncode(message);
    }

    @Override
    public void onTaskSucceed(DatingResponseEntity data) {
        if (data.getReturnCode() != 1) {
            listener.onApplyDatingResponseError(data.getReturnCode(), data.getSystemDescription());
            return;
        }

        // On success only quotaLeft reaches the listener; the rest of the response is not passed
        // on.
        listener.onApplyDatingResponseSuccess(data.getQuotaLeft());
    }

    public interface ApplyDatingResponseListener {
        void onApplyDatingResponseSuccess(int quotaLeft);

        void onApplyDatingResponseError(int returnCode, String description);

        void onApplyDatingResponseNetworkError(ErrorType errorType);
    }
}
