/*
 * Sends a GET to the logout endpoint with no body and reports the result to its listener. Return
 * code 1 calls the success callback, and any other code passes code and description to the error
 * callback. Transport failures reach the network-error callback with the ErrorType.
 */
package com.selledor.android.webservice.task.login;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class LogoutTask extends WebServiceTask<ResponseEntity> {

    private LogoutTaskResponseListener listener;

    /**
     * The listener is dereferenced in both outcome callbacks without a null check, so a null
     * listener makes them throw NullPointerException.
     */
    public LogoutTask(LogoutTaskResponseListener listener) {

        this.listener = listener;
    }

    @Override
    public Type generateResultType() {

        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {

        return WebServiceHostCenter.getServiceHost() + "/file/app/logout.php";
    }

    @Override
    public Method getMethod() {

        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {

        listener.onLogoutNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseEntity responsePackage) {

        // Only 1 counts as success; 0 and negative codes take the error path.
        if (responsePackage.getReturnCode() == 1) {
            listener.onLogoutResponseSuccess();
        } else {
            listener.onLogoutResponseError(responsePackage.getReturnCode(), responsePackage.getSystemDescription());
        }
    }

    //Listener
    public interface LogoutTaskResponseListener {

        void onLogoutResponseSuccess();

        void onLogoutResponseError(int returnCode, String systemDescription);

        void onLogoutNetworkError(ErrorType errorType);
    }
}
