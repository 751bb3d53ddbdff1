package com.selledor.android.webservice.task.register;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.register.entity.RegisterHobbyTagDataEntity;

import java.lang.reflect.Type;

public class RegisterHobbyTagsListTask extends WebServiceTask<ResponseDataEntity<RegisterHobbyTagDataEntity>> {

    public interface RegisterHobbyTagsListTaskResponseListener {
        void onRegisterHobbyTagsListTaskResponseSuccess(RegisterHobbyTagDataEntity data);
        void onRegisterHobbyTagsListTaskResponseError(int errorCode, String errorMessage);
        void onRegisterHobbyTagsListTaskResponseNetworkError(ErrorType error);
    }

    private final RegisterHobbyTagsListTaskResponseListener listener;

    public RegisterHobbyTagsListTask(RegisterHobbyTagsListTaskResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<RegisterHobbyTagDataEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/hobbyTags.php";
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType error) {
        if(listener != null) {
            listener.onRegisterHobbyTagsListTaskResponseNetworkError(error);
        }
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<RegisterHobbyTagDataEntity> entity) {
        if(listener != null) {
            if (entity.getReturnCode() == 1) {
                listener.onRegisterHobbyTagsListTaskResponseSuccess(
                        entity.getData());
            } else {
                listener.onRegisterHobbyTagsListTaskResponseError(entity.getReturnCode(),
                        entity.getSystemDescription());
            }
        }
    }
}
