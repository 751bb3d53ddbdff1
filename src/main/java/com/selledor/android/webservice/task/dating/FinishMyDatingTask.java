/*
 * Stops one of the user's own dating entries by POSTing act=stop with its dating_id to the dating
 * do.php endpoint and parsing the reply as a plain ResponseEntity. Return code 1 triggers the
 * success callback, which carries no data. Any other code triggers the error callback with the
 * code and description, and transport failures trigger the network error callback.
 */
package com.selledor.android.webservice.task.dating;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class FinishMyDatingTask extends WebServiceTask<ResponseEntity> {

    private String datingId;

    /**
     * Used without a null check on every outcome, so it must not be null.
     */
    private FinishMyDatingResponseListener listener;

    public FinishMyDatingTask(FinishMyDatingResponseListener listener, String datingId) {
        this.listener = listener;
        this.datingId = datingId;

        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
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
        listener.onFinishMyDatingResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // The id is appended as given, with no encoding.
        return "act=stop&dating_id=" + this.datingId;
    }

    @Override
    public void onTaskSucceed(ResponseEntity data) {
        if (data.getReturnCode() != 1) {
            listener.onFinishMyDatingResponseError(data.getReturnCode(), data.getSystemDescription());
            return;
        }

        listener.onFinishMyDatingResponseSuccess();
    }

    public interface FinishMyDatingResponseListener {
        void onFinishMyDatingResponseSuccess();

        void onFinishMyDatingResponseError(int returnCode, String description);

        void onFinishMyDatingResponseNetworkError(ErrorType errorType);
    }
}
