/*
 * Requests the settings list by posting act=setuplist to setup.php and hands the parsed
 * SettingDataEntity to a listener. The body is a fixed string with no parameters, the reply is
 * parsed as a ResponseDataEntity wrapping SettingDataEntity, and the return code decides the
 * callback. The same URL is used by the step2 and step3 mobile auth tasks, which differ only in
 * their act field.
 */
package com.selledor.android.webservice.task.setting;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.setting.entity.SettingDataEntity;

import java.lang.reflect.Type;

public class SettingTask extends WebServiceTask<ResponseDataEntity<SettingDataEntity>>
{
    private SettingTaskResponseListener listener;

    public SettingTask(SettingTaskResponseListener listener)
    {
        this.listener = listener;

        setDebug(false);
    }

    @Override
    public String generatePostBody()
    {
        // The body is constant because the task takes no input besides the listener.
        return "act=setuplist";
    }

    @Override
    public Type generateResultType()
    {
        // TypeToken keeps the generic argument so the data field is parsed as SettingDataEntity.
        return new TypeToken<ResponseDataEntity<SettingDataEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl()
    {
        String serverUrl = String.format("%s/file/app/setup.php", WebServiceHostCenter.getServiceHost());
        return serverUrl;
    }

    @Override
    public Method getMethod()
    {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onSettingNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<SettingDataEntity> responseEntity)
    {
        // Any code other than 1 ends the method after the error callback, so getData() is read
        // only on success.
        if(responseEntity.getReturnCode() != 1)
        {
            listener.onSettingResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
            return;
        }

        // The data object is passed on without a null check.
        listener.onSettingResponseSuccess(responseEntity.getData());
    }

    public interface SettingTaskResponseListener
    {
        public void onSettingResponseSuccess(SettingDataEntity data);
        public void onSettingResponseError(int errorCode, String errorMessage);
        public void onSettingNetworkError(ErrorType errorType);
    }
}
