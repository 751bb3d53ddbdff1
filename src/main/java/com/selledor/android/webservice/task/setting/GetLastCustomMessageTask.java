/*
 * Fetches a single custom message with a GET to customMsg.php?type=selected and passes it to a
 * listener. The response is parsed as a ResponseDataEntity wrapping one CustomMessageEntity, which
 * reaches the success callback when the return code is 1. Other codes reach the error callback
 * with the system description, and transport failures reach the network-error callback.
 */
package com.selledor.android.webservice.task.setting;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;

import java.lang.reflect.Type;

public class GetLastCustomMessageTask extends WebServiceTask<ResponseDataEntity<CustomMessageEntity>>
{
    private GetLastCustomMessageTaskResponseListener listener;

    public GetLastCustomMessageTask(GetLastCustomMessageTaskResponseListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Type generateResultType()
    {
        // The type argument here is a single CustomMessageEntity, not a list, so the success
        // callback gets one object.
        return new TypeToken<ResponseDataEntity<CustomMessageEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl()
    {
        // Only the type=selected query separates this URL from the type=all listing request.
        String serverUrl = String.format("%s/like/app/customMsg.php?type=selected", WebServiceHostCenter.getServiceHost());
        return serverUrl;
    }

    @Override
    public Method getMethod()
    {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onGetLastCustomMessageResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<CustomMessageEntity> responseEntity)
    {
        // The data is forwarded without a null check, so the listener must handle whatever the
        // parsed reply holds.
        if(responseEntity.getReturnCode() == 1)
            listener.onGetLastCustomMessageResponseSuccess(responseEntity.getData());
        else
            listener.onGetLastCustomMessageResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
    }

    public interface GetLastCustomMessageTaskResponseListener
    {
        public void onGetLastCustomMessageResponseSuccess(CustomMessageEntity customMessage);
        public void onGetLastCustomMessageResponseError(int errorCode, String errorMessage);
        public void onGetLastCustomMessageResponseNetworkError(ErrorType errorType);
    }
}
