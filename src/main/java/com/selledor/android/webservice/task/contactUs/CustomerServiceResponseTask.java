/*
 * Loads one page of the customer-service record list with a GET request and reports it to a
 * listener. The page number is fixed at construction and goes into the query string. It is passed
 * back in every callback, so the listener can tell which page each result belongs to. A successful
 * response is further split into a page with records and an empty page.
 */
package com.selledor.android.webservice.task.contactUs;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.contactUs.entity.CustomerServiceResponseEntity;

import java.lang.reflect.Type;

public class CustomerServiceResponseTask extends WebServiceTask<CustomerServiceResponseEntity> {

    private CustomerServiceResponseListener listener;
    private int page;
    /**
     * Set to GET in the constructor and assigned nowhere else, so getMethod always reports GET.
     */
    private Method method;

    public CustomerServiceResponseTask(CustomerServiceResponseListener listener, int page) {
        this.listener = listener;
        this.page = page;
        this.method = Method.GET;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<CustomerServiceResponseEntity>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        // For page 2 this yields <host>/file/app/csr_record.php?page=2.
        return WebServiceHostCenter.getServiceHost() + "/file/app/csr_record.php" + "?page=" + page;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        if (listener == null) {
            return;
        }
        listener.onCustomerServiceResponseNetworkError(errorType, page);
    }

    @Override
    public void onTaskSucceed(CustomerServiceResponseEntity responseEntity) {
        if (listener == null) {
            return;
        }
        if (responseEntity.getReturnCode() == 1) {
            // With return code 1, a missing or empty data list is reported as no response rather
            // than as success, so the success callback always receives at least one item.
            if (responseEntity.getItemEntityList() == null || responseEntity.getItemEntityList().isEmpty()) {
                listener.onCustomerServiceResponseNoResponse(page);
            } else {
                listener.onCustomerServiceResponseSuccess(responseEntity, page);
            }
        } else {
            listener.onCustomerServiceResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription(), page);
        }
    }

    public interface CustomerServiceResponseListener {

        void onCustomerServiceResponseNetworkError(ErrorType errorType, int page);

        void onCustomerServiceResponseError(int returnCode, String returnDescription, int page);

        void onCustomerServiceResponseSuccess(CustomerServiceResponseEntity customerServiceResponseEntity, int page);

        void onCustomerServiceResponseNoResponse(int page);

    }

}
