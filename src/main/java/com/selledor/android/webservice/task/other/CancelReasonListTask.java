/*
 * Fetches the list of cancel reasons by sending col=caseList by POST to the paymentCancel endpoint
 * on the current service host, then parses the reply as CancelReasonResponseEntity. The overridden
 * generate methods supply the body, URL and result type. Each of the two onTask callbacks ends in
 * exactly one listener call.
 */
package com.selledor.android.webservice.task.other;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.other.entity.CancelReasonItemEntity;
import com.selledor.android.webservice.task.other.entity.CancelReasonResponseEntity;

import java.lang.reflect.Type;
import java.util.List;

public class CancelReasonListTask extends WebServiceTask<CancelReasonResponseEntity> {

    public interface CancelReasonResponseListener {
        void onCancelReasonListResponseNetworkError(ErrorType errorType);

        void onCancelReasonListResponseError(int errorCode, String errorMessage);

        void onCancelReasonListResponseSuccess(List<CancelReasonItemEntity> entityList);
    }

    /**
     * Must be non-null, because every callback uses it without a check.
     */
    private CancelReasonResponseListener listener;

    public CancelReasonListTask(CancelReasonResponseListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        return "col=caseList";
    }

    @Override
    public Type generateResultType() {
        return CancelReasonResponseEntity.class;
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
        listener.onCancelReasonListResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(CancelReasonResponseEntity entity) {
        // A return code of 1 with a null or empty list is still reported as an error, carrying
        // code 1 and the message "Empty", so listeners can receive code 1 in the error callback.
        if (entity.getReturnCode() == 1) {
            if (entity.getList() == null || entity.getList().isEmpty()) {
                listener.onCancelReasonListResponseError(entity.getReturnCode(), "Empty");
            } else {
                listener.onCancelReasonListResponseSuccess(entity.getList());
            }
        } else {
            listener.onCancelReasonListResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }
}
