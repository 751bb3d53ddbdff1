/*
 * Fetches the options for posting a dating entry by POSTing act=getPostOptions to the dating
 * do.php endpoint and parsing a ResponseDataEntity wrapping a DatingOptionDataEntity. Return codes
 * 1 and 0 both deliver the data through the success callback. Other codes go to the failed
 * callback, and transport failures go to the network error callback. Its nested listener has the
 * same method names as the one in DatingOptionListTask but is a separate type, so callers must
 * implement this one.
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

public class PostDatingOptionTask extends WebServiceTask<ResponseDataEntity<DatingOptionDataEntity>> {

    /**
     * May be null; results are then dropped.
     */
    private DatingOptionListTaskListener listener;

    public PostDatingOptionTask(DatingOptionListTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public Type generateResultType() {
        // The TypeToken subclass keeps the generic argument at runtime so the nested data object
        // can be built.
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
        // Produces exactly "act=getPostOptions", with Locale.US keeping the result independent of
        // the device locale.
        return String.format(Locale.US, "%s=%s", "act", "getPostOptions");
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<DatingOptionDataEntity> data) {
        if (listener != null) {
            // Example: code 0 still reaches the success callback with the data, while code 2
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
