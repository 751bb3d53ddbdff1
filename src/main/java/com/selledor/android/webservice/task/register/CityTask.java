package com.selledor.android.webservice.task.register;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;

import java.lang.reflect.Type;
import java.util.List;

public class CityTask extends WebServiceTask<ResponseDataEntity<List<CountryItemEntity>>> {

    public interface CityTaskResponseListener {
        void onCityResponseSuccess(String country, List<CountryItemEntity> cities);
        void onCityResponseError(int errorCode, String errorMessage);
        void onCityNetworkError(ErrorType error);
    }

    private CityTaskResponseListener listener;
    private String countryCode;
    private final int page;
    private final String msg;

    public CityTask(CityTaskResponseListener listener, String countryCode, PageType page, String msg) {
        this.listener = listener;
        this.countryCode = countryCode;
        this.page = PageType.pageOf(page);
        this.msg = msg;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<List<CountryItemEntity>>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return Uri.parse(WebServiceHostCenter.getServiceHost() + "/register/app/countryCode.php")
                     .buildUpon()
                     .appendQueryParameter("country", countryCode)
                     .appendQueryParameter("p", String.valueOf(page))
                     .appendQueryParameter("m", msg)
                     .build()
                     .toString();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType error) {
        listener.onCityNetworkError(error);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<CountryItemEntity>> entity) {
        if(entity.getReturnCode() == 1) {
            listener.onCityResponseSuccess(countryCode, entity.getData());
        } else {
            listener.onCityResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }

    public enum PageType {

        SearchDating(1),
        SearchSetting(2),
        Profile(3),
        EditCity(4),
        Register(5);

        private int page;

        PageType(int input) {
            page = input;
        }

        static int pageOf (PageType type){
            return type.page;
        }

        public int getPage() {
            return page;
        }
    }
}
