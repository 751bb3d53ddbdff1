/*
 * Adds a custom message by sending it with PUT to the customMsg.php endpoint and hands the outcome
 * to a listener. The message is URL encoded into a form body, and the reply is parsed as a
 * ResponseDataEntity holding a list of CustomMessageEntity. Each result reaches one of three
 * callbacks: success with that list, an error with the server's code and description, or a network
 * error with an ErrorType.
 */
package com.selledor.android.webservice.task.setting;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;

import java.lang.reflect.Type;
import java.util.List;

public class AddCustomMessageTask extends WebServiceTask<ResponseDataEntity<List<CustomMessageEntity>>>
{
    /**
     * Must not be null, since every callback dereferences it without a check.
     */
    private AddCustomMessageTaskResponseListener listener;

    private String message;

    public AddCustomMessageTask(AddCustomMessageTaskResponseListener listener, String message)
    {
        this.listener = listener;
        this.message = message;

        setDebug(false);
    }

    @Override
    public Type generateResultType()
    {
        // The anonymous TypeToken subclass keeps the full generic type, including
        // List<CustomMessageEntity>, which a plain class literal would erase.
        return new TypeToken<ResponseDataEntity<List<CustomMessageEntity>>>(){}.getType();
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
        return Method.PUT;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onAddCustomMessageResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody()
    {
        // If the encoded text counts as empty under StringUtils.isEmpty, the body is an empty
        // string with no msg field; otherwise it is the single field msg=<encoded message>.
        String urlEncodedMessage = StringUtils.urlEncode(message);
        if(StringUtils.isEmpty(urlEncodedMessage))
            return "";
        else
            return "msg=" + urlEncodedMessage;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<CustomMessageEntity>> responseEntity)
    {
        // Only a return code of exactly 1 counts as success; for any other code the data is not
        // read, and the code and system description go to the error callback.
        if(responseEntity.getReturnCode() == 1)
            listener.onAddCustomMessageResponseSuccess(responseEntity.getData());
        else
            listener.onAddCustomMessageResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());

    }

    public interface AddCustomMessageTaskResponseListener
    {
        public void onAddCustomMessageResponseSuccess(List<CustomMessageEntity> customMessageList);
        public void onAddCustomMessageResponseError(int errorCode, String errorMessage);
        public void onAddCustomMessageResponseNetworkError(ErrorType errorType);
    }
}
