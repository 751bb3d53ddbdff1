/*
 * Fetches the full list of custom messages with a GET to customMsg.php?type=all and passes it to a
 * listener. The reply is parsed into CustomMessageResponseDataEntity, which carries, besides the
 * list, a flag read through isTodayLikeMessage. On a return code of 1, both are handed together to
 * the success callback. Other return codes go to the error callback with the system description,
 * and failed requests go to the network-error callback.
 */
package com.selledor.android.webservice.task.setting;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;
import com.selledor.android.webservice.task.setting.entity.CustomMessageResponseDataEntity;

import java.lang.reflect.Type;
import java.util.List;

public class GetAllCustomMessageTask extends WebServiceTask<CustomMessageResponseDataEntity<List<CustomMessageEntity>>>
{
    private GetAllCustomMessageTaskResponseListener listener;

    public GetAllCustomMessageTask(GetAllCustomMessageTaskResponseListener listener)
    {
        this.listener = listener;

        setDebug(false);
    }

    @Override
    public Type generateResultType()
    {
        // TypeToken captures the nested generic type so the parser can build a
        // List<CustomMessageEntity> rather than an erased raw list.
        return new TypeToken<CustomMessageResponseDataEntity<List<CustomMessageEntity>>>(){}.getType();
    }

    @Override
    public String generateServiceUrl()
    {
        // This URL differs from the other GET on this endpoint only by type=all versus
        // type=selected, and a GET sends no body.
        String serverUrl = String.format("%s/like/app/customMsg.php?type=all", WebServiceHostCenter.getServiceHost());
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
        listener.onGetAllCustomMessageResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(CustomMessageResponseDataEntity<List<CustomMessageEntity>> responseEntity)
    {
        // The flag is read and forwarded only on success; on error, neither the list nor the flag
        // reaches the listener.
        if(responseEntity.getReturnCode() == 1)
            listener.onGetAllCustomMessageResponseSuccess(responseEntity.getData(), responseEntity.isTodayLikeMessage());
        else
            listener.onGetAllCustomMessageResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
    }

    public interface GetAllCustomMessageTaskResponseListener
    {
        public void onGetAllCustomMessageResponseSuccess(List<CustomMessageEntity> customMessageList, boolean todayLikeMessage);
        public void onGetAllCustomMessageResponseError(int errorCode, String errorMessage);
        public void onGetAllCustomMessageResponseNetworkError(ErrorType errorType);
    }
}
