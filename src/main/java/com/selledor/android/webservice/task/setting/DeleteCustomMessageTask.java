/*
 * Deletes one custom message by its id with a DELETE request to customMsg.php and reports the
 * outcome to a listener. The id travels only in the query string as id=<messageId>, so no body
 * hook is overridden, and the reply is read as a plain ResponseEntity with no data payload. A
 * return code of 1 leads to the success callback, other codes to the error callback with the
 * server's description, and transport failures to the network-error callback.
 */
package com.selledor.android.webservice.task.setting;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class DeleteCustomMessageTask extends WebServiceTask<ResponseEntity>
{
    private DeleteCustomMessageTaskResponseListener listener;

    private String messageId;

    public DeleteCustomMessageTask(DeleteCustomMessageTaskResponseListener listener, String customMessageId)
    {
        this.listener = listener;
        this.messageId = customMessageId;

        setDebug(false);
    }

    @Override
    public Type generateResultType()
    {
        // A plain class literal is enough here because ResponseEntity is not generic.
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl()
    {
        // The id is inserted into the URL exactly as given; for example, id "42" gives
        // <host>/like/app/customMsg.php?id=42.
        String serverUrl = String.format("%s/like/app/customMsg.php?id=%s", WebServiceHostCenter.getServiceHost(), messageId);
        return serverUrl;
    }

    @Override
    public Method getMethod()
    {
        return Method.DELETE;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onDeleteCustomMessageResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity)
    {
        if(responseEntity.getReturnCode() == 1)
            listener.onDeleteCustomMessageResponseSuccess();
        else
            listener.onDeleteCustomMessageResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
    }

    public interface DeleteCustomMessageTaskResponseListener
    {
        public void onDeleteCustomMessageResponseSuccess();
        public void onDeleteCustomMessageResponseError(int errorCode, String errorMessage);
        public void onDeleteCustomMessageResponseNetworkError(ErrorType errorType);
    }
}
