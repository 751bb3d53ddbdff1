/*
 * Asks the server for version-control information with a GET and passes the parsed
 * VersionControlEntity to a listener. Return code 1 forwards the whole entity, so the listener
 * reads its fields itself. Other codes send code and description to the error callback, and
 * transport failures go to the network-error callback.
 */
package com.selledor.android.webservice.task.login;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.login.entity.VersionControlEntity;

import java.lang.reflect.Type;

public class VersionControlTask extends WebServiceTask<VersionControlEntity> {

    private VersionControlTaskResponseListener listener;

    public VersionControlTask(VersionControlTaskResponseListener listener) {
        this.listener = listener;

        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        // The entity itself is the result type, so the return code and the rest of the reply come
        // from one parse.
        return VersionControlEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/login/app/VersionControl.php";
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onVersionControlNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(VersionControlEntity responsePackage) {
        // Any code other than 1, including 0 and negatives, is reported as an error.
        if (responsePackage.getReturnCode() == 1) {
            listener.onVersionControlResponseSuccess(responsePackage);
        } else {
            listener.onVersionControlResponseError(responsePackage.getReturnCode(), responsePackage.getSystemDescription());
        }
    }

    //Listener
    public interface VersionControlTaskResponseListener {

        void onVersionControlResponseSuccess(VersionControlEntity versionControlEntity);

        void onVersionControlResponseError(int returnCode, String systemDescription);

        void onVersionControlNetworkError(ErrorType errorType);
    }
}
