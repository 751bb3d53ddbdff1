/*
 * Confirms an applicant for a dating entry by POSTing act=confirm with the dating and applicant
 * ids to the dating do.php endpoint. The reply is parsed as a plain ResponseEntity and handed to a
 * DatingMatchTaskListener. Return code 1 maps to the success callback, every other code to the
 * failed callback with the server description, and transport failures to the network error
 * callback.
 */
package com.selledor.android.webservice.task.dating;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class DatingMatchTask extends WebServiceTask<ResponseEntity> {

    private String datingId;
    private String applicantId;

    /**
     * May be null; every callback is then skipped and the result is dropped.
     */
    private DatingMatchTaskListener listener;

    public DatingMatchTask(DatingMatchTaskListener listener, String datingId, String applicantId) {
        this.listener = listener;
        this.datingId = datingId;
        this.applicantId = applicantId;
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
        if (listener != null) {
            listener.onDatingMatchTaskNetworkError(errorType);
        }
    }

    @Override
    public String generatePostBody() {
        // Both ids are appended as given, with no encoding step.
        return "act=confirm" +
                "&dating_id=" + datingId +
                "&applicant_id=" + applicantId;
    }

    @Override
    public void onTaskSucceed(ResponseEntity data) {
        if (listener != null) {
            // Example: code 1 calls the success callback, while code 0 or 2 calls the failed
            // callback with that code and the description.
            if (data.getReturnCode() == 1) {
                listener.onDatingMatchTaskResponseSuccess();
            } else {
                listener.onDatingMatchTaskResponseFailed(data.getReturnCode(), data.getSystemDescription());
            }
        }
    }

    public interface DatingMatchTaskListener {
        void onDatingMatchTaskResponseSuccess();

        void onDatingMatchTaskResponseFailed(int returnCode, String description);

        void onDatingMatchTaskNetworkError(ErrorType errorType);
    }
}
