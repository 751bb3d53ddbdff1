/*
 * Fetches the list of phone-number country codes with a GET and hands it to a listener. The reply
 * is parsed as a ResponseDataEntity wrapping a list of PhoneNumberCountryCodeEntity. On return
 * code 1 only the inner list is passed on; any other code sends the code and description. Network
 * failures go to the third callback with the ErrorType.
 */
package com.selledor.android.webservice.task.login;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.login.entity.PhoneNumberCountryCodeEntity;

import java.lang.reflect.Type;
import java.util.List;

public class PhoneNumberCountryCodeListTask extends WebServiceTask<ResponseDataEntity<List<PhoneNumberCountryCodeEntity>>> {

    private PhoneNumberCountryCodeListTaskResponseListener listener;

    public PhoneNumberCountryCodeListTask(PhoneNumberCountryCodeListTaskResponseListener listener) {
        this.listener = listener;

        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        // A Class literal cannot carry generic arguments. Gson's TypeToken is therefore subclassed
        // anonymously to capture the full ResponseDataEntity<List<PhoneNumberCountryCodeEntity>>
        // type, so the data field parses as a typed list.
        return new TypeToken<ResponseDataEntity<List<PhoneNumberCountryCodeEntity>>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/login/app/mobileCode.php";
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onPhoneNumberCountryCodeListNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<PhoneNumberCountryCodeEntity>> responsePackage) {
        // Only code 1 unwraps the data; every other code, including 0, goes to the error callback.
        if (responsePackage.getReturnCode() == 1) {
            // getData is passed through without a null or empty check, so the listener must handle
            // both.
            listener.onPhoneNumberCountryCodeListResponseSuccess(responsePackage.getData());
        } else {
            listener.onPhoneNumberCountryCodeListResponseError(responsePackage.getReturnCode(), responsePackage.getSystemDescription());
        }
    }

    //Listener
    public interface PhoneNumberCountryCodeListTaskResponseListener {

        void onPhoneNumberCountryCodeListResponseSuccess(List<PhoneNumberCountryCodeEntity> phoneNumberCountryCodeEntityList);

        void onPhoneNumberCountryCodeListResponseError(int returnCode, String systemDescription);

        void onPhoneNumberCountryCodeListNetworkError(ErrorType errorType);
    }
}
