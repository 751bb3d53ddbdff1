package com.selledor.android.webservice.task.register;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;

import java.lang.reflect.Type;
import java.util.List;

public class CountryTask extends WebServiceTask<ResponseDataEntity<List<CountryItemEntity>>> {

    public interface CountryTaskResponseListener {
        void onCountryResponseSuccess(List<CountryItemEntity> countries);
        void onCountryResponseError(int errorCode, String errorMessage);
        void onCountryNetworkError(ErrorType error);
    }

    private CountryTaskResponseListener listener;

    public CountryTask(CountryTaskResponseListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<List<CountryItemEntity>>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/countryCode.php";
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType error) {
        listener.onCountryNetworkError(error);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<CountryItemEntity>> entity) {
        if(entity.getReturnCode() == 1 && entity.getData() != null && !entity.getData().isEmpty()) {
            listener.onCountryResponseSuccess(entity.getData());
        } else {
            listener.onCountryResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }
}
