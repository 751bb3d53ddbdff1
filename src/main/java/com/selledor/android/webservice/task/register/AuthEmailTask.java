package com.selledor.android.webservice.task.register;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class AuthEmailTask extends WebServiceTask<ResponseEntity> {

    public enum AuthEmailType {
        REGISTER("checkRegisterEmail"),
        AUTH("verificationCodeEmail");

        private final String type;

        AuthEmailType(String t) {
            type = t;
        }

        public String getType() {
            return type;
        }
    }

    public interface AuthEmailTaskResponseListener {
        void onAuthEmailResponseSuccess(String email, String message);
        void onAuthEmailResponseError(int errorCode, String errorMessage);
        void onAuthEmailNetworkError(ErrorType error);
    }

    private final AuthEmailTaskResponseListener listener;
    private final String authEmailType;
    private final String email;

    public AuthEmailTask(AuthEmailTaskResponseListener listener, final String authEmailType, final String email) {
        this.listener = listener;
        this.authEmailType = authEmailType;
        this.email = email;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/InstallEvent.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType error) {
        listener.onAuthEmailNetworkError(error);
    }

    @Override
    public String generatePostBody() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("event=");
        buffer.append(authEmailType);
        buffer.append("&email=");
        try {
            buffer.append(URLEncoder.encode(email, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    @Override
    public void onTaskSucceed(ResponseEntity entity) {
        if(entity.getReturnCode() == 1) {
            listener.onAuthEmailResponseSuccess(email, entity.getSystemDescription());
        } else {
            listener.onAuthEmailResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }
}
