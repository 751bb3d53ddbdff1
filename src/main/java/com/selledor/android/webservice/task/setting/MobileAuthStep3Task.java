/*
 * Posts a code to setup.php as act=step3 and reports whether the server accepted it. The body is
 * act=step3&code=<code>, sent by POST to the same URL the step2 and setuplist requests use. The
 * reply is read as a plain ResponseEntity with no payload. A return code of 1 triggers the success
 * callback, any other code the error callback with the system description, and a transport failure
 * the network-error callback.
 */
package com.selledor.android.webservice.task.setting;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class MobileAuthStep3Task extends WebServiceTask<ResponseEntity>
{
    private MobileStep3AuthTaskResponseListener listener;

    /**
     * Appended to the body exactly as passed to the constructor.
     */
    private String code;

    public MobileAuthStep3Task(MobileStep3AuthTaskResponseListener listener, String code)
    {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public Type generateResultType()
    {
        // ResponseEntity is not generic, so its class literal serves as the result type.
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl()
    {
        String serverUrl = String.format("%s/file/app/setup.php", WebServiceHostCenter.getServiceHost());
        return serverUrl;
    }

    @Override
    public com.selledor.android.webservice.Method getMethod()
    {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onMobileStep3AuthResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("act=step3");
        // For example, code "1234" yields the body "act=step3&code=1234".
        builder.append("&code=" + this.code);

        return builder.toString();
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity)
    {
        // The early return keeps the success callback from running after an error, so only one
        // callback fires per response.
        if(responseEntity.getReturnCode() != 1)
        {
            listener.onMobileStep3AuthResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
            return;
        }

        listener.onMobileStep3AuthResponseSuccess();
    }

    public interface MobileStep3AuthTaskResponseListener
    {
        public void onMobileStep3AuthResponseSuccess();
        public void onMobileStep3AuthResponseError(int errorCode, String errorMessage);
        public void onMobileStep3AuthResponseNetworkError(ErrorType errorType);
    }
}
