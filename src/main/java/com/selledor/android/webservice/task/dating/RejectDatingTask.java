package com.selledor.android.webservice.task.dating;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

/**
 * The task for rejecting the dating.
 */
public class RejectDatingTask extends WebServiceTask<ResponseEntity> {

    /**
     * Set once in the constructor; the id is sent exactly as given.
     */
    private String encodeMemberId;
    private RejectDatingResponseListener listener;

    /**
     * Constructor.
     *
     * @param listener       The listener get the response of the server.
     * @param encodeMemberId The encoded id of the member to reject.
     */
    public RejectDatingTask(RejectDatingResponseListener listener, String encodeMemberId) {
        this.listener = listener;
        this.encodeMemberId = encodeMemberId;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(WebServiceHostCenter.getServiceHost());
        sb.append("/dating/app/do.php");
        return sb.toString();
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // Network failures go to their own callback, separate from server-side error codes.
        listener.onRejectDatingResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        StringBuilder sb = new StringBuilder();
        // The id is appended with no encoding, so "abc" yields the body "act=deny&deny_id=abc".
        sb.append("act=deny&deny_id=");
        sb.append(encodeMemberId);

        return sb.toString();
    }

    @Override
    public void onTaskSucceed(ResponseEntity resultEntity) {
        // Only return code 1 is success; any other code goes to the error callback with the server
        // description.
        if (resultEntity.getReturnCode() != 1) {
            listener.onRejectDatingResponseError(resultEntity.getReturnCode(), resultEntity.getSystemDescription());
        } else {
            listener.onRejectDatingResponseSuccess();
        }
    }

    /**
     * The listener for the reject dating response.
     */
    public interface RejectDatingResponseListener {
        /**
         * Triggers when rejecting the dating succeed.
         */
        void onRejectDatingResponseSuccess();

        /**
         * Call when rejecting the dating failed.
         *
         * @param errorCode    The error code.
         * @param errorMessage The error message.
         */
        void onRejectDatingResponseError(int errorCode, String errorMessage);

        /**
         * Triggers when network error occurs.
         *
         * @param errorType The type of network error.
         */
        void onRejectDatingResponseNetworkError(ErrorType errorType);
    }
}
