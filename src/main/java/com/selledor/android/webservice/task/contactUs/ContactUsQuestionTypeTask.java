/*
 * Fetches the list of contact-us question categories with a GET request and hands the outcome to a
 * listener. The constructor stores the listener. The overrides supply the URL, the HTTP method and
 * the Gson type the body is read into. The two outcome methods then route each result to exactly
 * one of the listener's three callbacks: return code 1 counts as success, any other code goes to
 * the error callback, and a transport failure goes to the network-error callback.
 */
package com.selledor.android.webservice.task.contactUs;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.contactUs.entity.ContactUsQuestionTypeEntity;

import java.lang.reflect.Type;
import java.util.List;

public class ContactUsQuestionTypeTask extends WebServiceTask<ResponseDataEntity<List<ContactUsQuestionTypeEntity>>> {

    private ContactUsQuestionTypeResponseListener listener;

    public ContactUsQuestionTypeTask(ContactUsQuestionTypeResponseListener contactUsQuestionTypeCallback) {
        this.listener = contactUsQuestionTypeCallback;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        // An anonymous TypeToken subclass is needed because the generic arguments of
        // ResponseDataEntity<List<...>> are erased at runtime; the subclass keeps them so Gson can
        // build a typed list of entities.
        return new TypeToken<ResponseDataEntity<List<ContactUsQuestionTypeEntity>>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/rules/app/rules_contact_us_ajax_category.php";
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onContactUsQuestionTypeResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<ContactUsQuestionTypeEntity>> responseEntity) {
        // Only return code 1 passes the data on; a code of 0, for example, reaches the error
        // callback with the server's description, and the data is dropped.
        if (responseEntity.getReturnCode() == 1) {
            listener.onContactUsQuestionTypeResponseSuccess((responseEntity.getData()));
        } else {
            listener.onContactUsQuestionTypeResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }

    public interface ContactUsQuestionTypeResponseListener {

        void onContactUsQuestionTypeResponseNetworkError(ErrorType errorType);

        void onContactUsQuestionTypeResponseError(int returnCode, String systemDescription);

        void onContactUsQuestionTypeResponseSuccess(List<ContactUsQuestionTypeEntity> questionTypeEntityList);

    }

}
