/*
 * Fetches the dating option list by POSTing act=getOptions to the dating do.php endpoint. The
 * reply is parsed as a ResponseDataEntity wrapping a DatingOptionDataEntity. Return codes 1 and 0
 * both deliver the wrapped data through the success callback. Any other code goes to the failed
 * callback, and transport failures go to the network error callback.
 */
package com.selledor.android.webservice.task.dating;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.dating.entity.DatingOptionDataEntity;

import java.lang.reflect.Type;
import java.util.Locale;

public class DatingOptionListTask extends WebServiceTask<ResponseDataEntity<DatingOptionDataEntity>> {

    /**
     * May be null, in which case every result is dropped.
     */
    private DatingOptionListTaskListener listener;

    public DatingOptionListTask(DatingOptionListTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public Type generateResultType() {
        // The anonymous Gson TypeToken subclass keeps the generic argument DatingOptionDataEntity
        // at runtime, which a plain class literal cannot express, so the parser can build the
        // nested data object.
        return new TypeToken<ResponseDataEntity<DatingOptionDataEntity>>(){}.getType();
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
        if (listener != null) {
            listener.onDatingOptionListTaskNetworkError(errorType);
        }
    }

    @Override
    public String generatePostBody() {
        // Formats to exactly "act=getOptions"; Locale.US keeps the output independent of the
        // device locale.
        return String.format(Locale.US, "%s=%s", "act", "getOptions");
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<DatingOptionDataEntity> data) {
        if (listener != null) {
            // Example: code 0 still counts as success and passes data on, while code 2 or -1
            // reaches the failed callback.
            if (data.getReturnCode() == 1) {
                listener.onDatingOptionListTaskResponseSuccess(data.getData());
            } else if (data.getReturnCode() == 0) {
                listener.onDatingOptionListTaskResponseSuccess(data.getData());
            } else {
                listener.onDatingOptionListTaskResponseFailed(data.getReturnCode(), data.getSystemDescription());
            }
        }
    }

    public interface DatingOptionListTaskListener {
        void onDatingOptionListTaskResponseSuccess(DatingOptionDataEntity data);

        void onDatingOptionListTaskResponseFailed(int returnCode, String description);

        void onDatingOptionListTaskNetworkError(ErrorType errorType);
    }
}
