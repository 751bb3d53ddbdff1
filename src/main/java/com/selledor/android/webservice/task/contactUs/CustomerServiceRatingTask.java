/*
 * Sends a customer's score for one customer-service record as a POST and relays the outcome. The
 * constructor fixes the record id and the score, and generatePostBody sends them as the serviceID
 * and score form fields. The outcome methods pick one of three listener callbacks, with return
 * code 1 as success. The task posts to the same csr_record.php endpoint that
 * CustomerServiceResponseTask reads with GET.
 */
package com.selledor.android.webservice.task.contactUs;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class CustomerServiceRatingTask extends WebServiceTask<ResponseEntity> {

    private CustomerServiceRatingListener listener;
    private String serviceId;
    private int score;

    public CustomerServiceRatingTask(CustomerServiceRatingListener callback, String serviceId, int score) {
        this.listener = callback;
        this.serviceId = serviceId;
        this.score = score;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/csr_record.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // A null listener makes both outcome methods drop the result silently, so the task can run
        // with no one waiting on it.
        if (listener == null) {
            return;
        }
        listener.onCustomerServiceRatingNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // Neither value is encoded. The int score is written as decimal text; a score of 4 gives
        // serviceID=<id>&score=4.
        return "serviceID=" + serviceId
                + "&score=" + score;
    }

    @Override
    public void onTaskSucceed(ResponseEntity returnEntity) {
        if (listener == null) {
            return;
        }
        if (returnEntity.getReturnCode() == 1) {
            listener.onCustomerServiceRatingSuccess();
        } else {
            listener.onCustomerServiceRatingError(returnEntity.getReturnCode(), returnEntity.getSystemDescription());
        }
    }

    public interface CustomerServiceRatingListener {

        void onCustomerServiceRatingNetworkError(ErrorType errorType);

        void onCustomerServiceRatingError(int returnCode, String returnDescription);

        void onCustomerServiceRatingSuccess();
    }

}
