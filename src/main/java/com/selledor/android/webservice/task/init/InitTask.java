/*
 * Builds the app-initialization request and routes its outcome to the listener. The URL adds a
 * launch flag of 1 or 0 from AppPreferences.isEnabled() to the service host, and the request is
 * sent as a POST. Replies are parsed into ResponseDataEntity<InitEntity> using the type from
 * generateResultType. Network failures go straight to onInitTaskNetworkError, while parsed replies
 * are split by return code.
 */
package com.selledor.android.webservice.task.init;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;

import java.lang.reflect.Type;

/**
 * The task related to the App initialization.
 *
 */
public class InitTask extends WebServiceTask<ResponseDataEntity<InitEntity>> {

    /**
     * The interface used to handle the response of this task.
     *
     */
    public interface InitTaskResponseListener {
        void onInitTaskResponseSuccess(InitEntity resultObject);
        void onInitTaskResponseError(int returnCode, String errorDescription);
        void onInitTaskNetworkError(ErrorType errorType);
    }

    private final InitTaskResponseListener listener;

    public InitTask(InitTaskResponseListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, which erasure would drop
        // from a plain class literal.
        return new TypeToken<ResponseDataEntity<InitEntity>>() { }.getType();
    }

    @Override
    public String generateServiceUrl() {
        // For example, enabled preferences give the host followed by
        // "/file/app/info.php?launch=1", and disabled ones give "launch=0".
        return WebServiceHostCenter.getServiceHost()
                + "/file/app/info.php?launch=" + (AppPreferences.getInstance().isEnabled() ? 1 : 0);
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onInitTaskNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<InitEntity> resultObject) {
        // A return code of 1 with null data is still reported as an error, carrying code 1 and the
        // system description.
        if (resultObject.getReturnCode() == 1
                && resultObject.getData() != null) {
            listener.onInitTaskResponseSuccess(resultObject.getData());
        } else {
            listener.onInitTaskResponseError(resultObject.getReturnCode(), resultObject.getSystemDescription());
        }
    }
}
