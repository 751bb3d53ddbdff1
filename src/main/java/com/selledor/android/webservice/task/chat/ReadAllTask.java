/*
 * Sends a single read-all request to the chat endpoint and reports the result to a
 * ReadAllResponseListener. The act value is the chosen type string. That same string is echoed to
 * every callback, so one listener can tell the two kinds of request apart.
 */
package com.selledor.android.webservice.task.chat;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;
import java.util.Locale;

public class ReadAllTask extends WebServiceTask<ResponseEntity> {
    public final static String TYPE_ALL = "readAll";
    public final static String TYPE_FILTER_ALL = "filterReadAll";

    private String type;
    private ReadAllResponseListener listener;

    /**
     * Defaults to TYPE_ALL, which gives a body of act=readAll.
     */
    public ReadAllTask(ReadAllResponseListener listener) {
        this(listener, TYPE_ALL);
    }

    public ReadAllTask(ReadAllResponseListener listener, String type) {
        this.listener = listener;
        this.type = type;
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
    public String generatePostBody() {
        // The body holds only the act key, so TYPE_FILTER_ALL produces act=filterReadAll.
        return String.format(Locale.US, "act=%s", type);
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onReadAllNetworkError(type, errorType);
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {
        // Return code 1 is success. Any other code is passed on with the server's description.
        if (responseEntity.getReturnCode() == 1) {
            listener.onReadAllResponseSuccess(type);
        } else {
            listener.onReadAllResponseError(type, responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }

    public interface ReadAllResponseListener {
        void onReadAllNetworkError(String type, ErrorType errorType);

        void onReadAllResponseError(String type, int ReturnCode, String ErrMsg);

        void onReadAllResponseSuccess(String type);
    }
}
