/*
 * Sets or clears a per-token flag through the chat endpoint's setstart action, as chosen by
 * isTagUsually, and reports to an UnTagUsuallyResponseListener. The requested flag value is echoed
 * to the success and error callbacks, so the caller knows which change a reply belongs to.
 */
package com.selledor.android.webservice.task.chat;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class TagUsuallyTask extends WebServiceTask<ResponseEntity> {

    private UnTagUsuallyResponseListener listener;
    private String token;
    private boolean isTagUsually;

    public TagUsuallyTask(UnTagUsuallyResponseListener listener, String token, boolean isTagUsually) {
        this.listener = listener;
        this.token = token;
        this.isTagUsually = isTagUsually;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onUnTagUsuallyNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        //        act=setstart&token=?&setval=?
        String requestBody = "act=setstart&token=" + token;

        // The boolean is sent as a number: true gives setval=1 and false gives setval=0. For
        // example, token t with true yields act=setstart&token=t&setval=1.
        requestBody += ("&setval=" + (isTagUsually ? 1 : 0));

        return requestBody;
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {
        // Return code 1 is success. Other codes go to the error callback together with the
        // server's description.
        if (responseEntity.getReturnCode() == 1) {
            listener.onUnTagUsuallyResponseSuccess(isTagUsually);
        } else {
            listener.onUnTagUsuallyResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription(), isTagUsually);
        }
    }

    public interface UnTagUsuallyResponseListener {
        void onUnTagUsuallyResponseError(int ReturnCode, String ErrMsg, boolean isTagUsually);

        void onUnTagUsuallyResponseSuccess(boolean isTagUsually);

        void onUnTagUsuallyNetworkError(ErrorType errorType);
    }
}
