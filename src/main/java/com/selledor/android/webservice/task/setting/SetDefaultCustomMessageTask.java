/*
 * Marks a custom message, by id, as selected by posting type=select to customMsg.php, optionally
 * with a todayUseMsg value. The id-only constructor leaves the listener null and
 * todaySendLikeMessage at -1, so the request carries no todayUseMsg field. The other constructor
 * sets all three fields. Both callbacks return at once when the listener is null, so the id-only
 * form sends the request without reporting any result.
 */
package com.selledor.android.webservice.task.setting;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class SetDefaultCustomMessageTask extends WebServiceTask<ResponseEntity>
{
    private SetDefaultCustomMessageResponseListener listener;

    private String messageId;
    /**
     * -1 means the value was not given: generatePostBody skips the todayUseMsg field for it and
     * sends any other value as is.
     */
    private int todaySendLikeMessage = -1;

    public SetDefaultCustomMessageTask(String messageId)
    {
        this.messageId = messageId;

        setDebug(false);
    }

    public SetDefaultCustomMessageTask(SetDefaultCustomMessageResponseListener listener, String customMessageId, int todaySendLikeMessage)
    {
        this.listener = listener;
        this.messageId = customMessageId;
        this.todaySendLikeMessage = todaySendLikeMessage;

        setDebug(false);
    }

    @Override
    public Type generateResultType()
    {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl()
    {
        String serverUrl = String.format("%s/like/app/customMsg.php", WebServiceHostCenter.getServiceHost());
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
        // This check is required for the id-only constructor, which never sets a listener.
        if(listener == null) return;

        listener.onSetDefaultCustomMessageResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody()
    {
        // For example, id "7" with todaySendLikeMessage 1 gives "type=select&id=7&todayUseMsg=1";
        // with the id-only constructor the body is just "type=select&id=7".
        String postBody = String.format("type=select&id=%s", messageId);

        if(todaySendLikeMessage != -1)
            postBody += String.format("&todayUseMsg=%s", todaySendLikeMessage);

        return  postBody;
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity)
    {
        // The null check comes before the response is read, so with no listener the reply is
        // ignored entirely.
        if(listener == null) return;

        if(responseEntity.getReturnCode() != 1)
            listener.onSetDefaultCustomMessageResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        else
            listener.onSetDefaultCustomMessageResponseSuccess();
    }

    public interface SetDefaultCustomMessageResponseListener
    {
        public void onSetDefaultCustomMessageResponseSuccess();
        public void onSetDefaultCustomMessageResponseFail(int errorCode, String errorMessage);
        public void onSetDefaultCustomMessageResponseNetworkError(ErrorType errorType);
    }
}
