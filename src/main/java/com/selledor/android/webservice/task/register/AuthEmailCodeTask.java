package com.selledor.android.webservice.task.register;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.register.entity.CheckOtherRegisterResponseEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class AuthEmailCodeTask extends WebServiceTask<CheckOtherRegisterResponseEntity> {

    public enum AuthEmailActionType {
        REGISTER("checkRegisterEmailCode"),
        AUTH("verificationCodeEmailCheck");

        private final String type;

        AuthEmailActionType(String t) {
            type = t;
        }

        public String getType() {
            return type;
        }
    }

    public interface RegisterCheckEmailCodeTaskResponseListener {
        void onRegisterCheckEmailCodeResponseSuccess(String token, String country, int unit);
        void onRegisterCheckEmailCodeResponseError(int errorCode, String errorMessage);
        void onRegisterCheckEmailCodeNetworkError(ErrorType error);
    }

    private final RegisterCheckEmailCodeTaskResponseListener listener;
    private final String authEmailActionType;
    private final String email;
    private final String emailCode;

    public AuthEmailCodeTask(RegisterCheckEmailCodeTaskResponseListener listener, final String authEmailActionType, final String email, final String emailCode) {
        this.listener = listener;
        this.authEmailActionType = authEmailActionType;
        this.email = email;
        this.emailCode = emailCode;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return CheckOtherRegisterResponseEntity.class;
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
        listener.onRegisterCheckEmailCodeNetworkError(error);
    }

    @Override
    public String generatePostBody() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("event=");
        buffer.append(authEmailActionType);
        buffer.append("&email=");
        try {
            buffer.append(URLEncoder.encode(email, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        buffer.append("&code=");
        buffer.append(emailCode);
        return buffer.toString();
    }

    @Override
    public void onTaskSucceed(CheckOtherRegisterResponseEntity entity) {
        if (entity.getReturnCode() == 1) {
            listener.onRegisterCheckEmailCodeResponseSuccess(entity.getRegisterToken(),
                    entity.getIpCountry(),
                    entity.getHeightUnitType());
        } else {
            listener.onRegisterCheckEmailCodeResponseError(entity.getReturnCode(),
                    entity.getSystemDescription());
        }
    }
}
