/*
 * Fetches the list of language codes with a GET request and hands the outcome to a
 * LanguageTaskResponseListener. The overrides supply the URL, the method and the Gson result type.
 * onTaskSucceed splits server replies by return code, and onTaskFailed forwards transport errors,
 * so each of these calls reaches exactly one listener method.
 */
package com.selledor.android.webservice.task.language;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;

import java.lang.reflect.Type;
import java.util.List;

public class LanguageTask extends WebServiceTask<ResponseDataEntity<List<LanguageEntity>>> {
    private LanguageTaskResponseListener listener;

    public LanguageTask(LanguageTaskResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/languageCode.php";
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<LanguageEntity>> entity) {
        // Only return code 1 counts as success; the data list is forwarded as parsed and may be
        // null or empty.
        if (entity.getReturnCode() == 1) {
            listener.onLanguageResponseSuccess(entity.getData());
        } else {
            listener.onLanguageResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onLanguageNetworkError(errorType);

    }

    @Override
    public Type generateResultType() {
        // The anonymous TypeToken subclass keeps the generic type List<LanguageEntity>, which
        // erasure would otherwise drop, so Gson can build the nested list.
        return (new TypeToken<ResponseDataEntity<List<LanguageEntity>>>() {
        }).getType();
    }

    public interface LanguageTaskResponseListener {
        void onLanguageResponseSuccess(List<LanguageEntity> languageEntityList);

        void onLanguageResponseError(int errorCode, String message);

        void onLanguageNetworkError(ErrorType errorType);

    }
}
