/*
 * Requests the options returned for act=getPopupOptions from the dating do.php endpoint. The reply
 * is parsed as a ResponseDataEntity wrapping a FastCreateDatingDataResponseEntity, with a Gson
 * TypeToken carrying the generic type. Return code 1 passes the wrapped data to the success
 * callback. Any other code goes to the error callback with the server description, and transport
 * failures go to the network error callback.
 */
package com.selledor.android.webservice.task.dating;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.dating.entity.FastCreateDatingDataResponseEntity;

import java.lang.reflect.Type;

public class FastCreateDatingDataTask extends WebServiceTask<ResponseDataEntity<FastCreateDatingDataResponseEntity>> {

    /**
     * Called on every outcome without a null check, so it must be set.
     */
    private FastCreateDatingDataResponseListener listener;

    public FastCreateDatingDataTask(FastCreateDatingDataResponseListener listener) {
        this.listener = listener;

        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        // The body is a constant, so the task takes no request parameters.
        return "act=getPopupOptions";
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<FastCreateDatingDataResponseEntity>>(){}.getType();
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
        listener.onFastCreateDatingDataResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<FastCreateDatingDataResponseEntity> data) {
        // Example: code 1 passes the data to the success callback, but code 0 goes to the error
        // callback, unlike the option list tasks that treat 0 as success.
        if (data.getReturnCode() != 1) {
            listener.onFastCreateDatingDataResponseError(data.getReturnCode(), data.getSystemDescription());
            return;
        }

        listener.onFastCreateDatingDataResponseSuccess(data.getData());
    }

    public interface FastCreateDatingDataResponseListener {
        void onFastCreateDatingDataResponseSuccess(FastCreateDatingDataResponseEntity data);

        void onFastCreateDatingDataResponseError(int returnCode, String description);

        void onFastCreateDatingDataResponseNetworkError(ErrorType errorType);
    }
}
