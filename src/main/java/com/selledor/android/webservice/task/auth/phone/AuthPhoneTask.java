/*
 * Sends phone-number requests to one SMS endpoint, either asking the server to send a code
 * (SEND_SMS) or submitting a received code for recognition (AUTH_CODE). The constructor that is
 * called fixes the request kind for the task's lifetime. generatePostBody then builds a form body
 * whose fields depend on that kind. The server's return code picks one of three listener
 * callbacks, and transport failures go to the fourth.
 */
package com.selledor.android.webservice.task.auth.phone;

import android.net.Uri;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.auth.phone.entity.AuthPhoneEntity;

import java.lang.reflect.Type;

public class AuthPhoneTask extends WebServiceTask<AuthPhoneEntity> {
    /**
     * Maps each action to its wire text, for example FORGET to "forgotPwd". This file itself
     * stores the action only as the plain string its constructors receive.
     */
    public enum AuthPhoneActionType {
        REGISTER("register"),
        FORGET("forgotPwd"),
        AUTH("recognizeMobile"),
        VERIFICATION_CODE("verificationCode");

        private final String authPhoneActionType;

        AuthPhoneActionType(String authPhoneActionType) {
            this.authPhoneActionType = authPhoneActionType;
        }

        public String getAuthPhoneActionType() {
            return authPhoneActionType;
        }
    }

    public interface OnAuthPhoneTaskResponseListener {
        void onAuthPhoneResponseSuccess(AuthPhoneType authPhoneType, AuthPhoneEntity authPhoneEntity, String mobile, String systemDescription);
        void onAuthPhoneResponseError(int resultCode, String systemDescription, AuthPhoneType authPhoneType);
        void onAuthPhoneResponseNetworkError(ErrorType errorType);
        void onAuthPhoneResponseSent(String systemDescription);
    }

    private final OnAuthPhoneTaskResponseListener listener;
    private final AuthPhoneType authPhoneType;
    /**
     * code holds the country for SEND_SMS and the received code for AUTH_CODE, so one field serves
     * both meanings.
     */
    private final String authPhoneActionType, code, phoneNumber;
    private String tokenResponse;

    /**
     * Builds an AUTH_CODE request. tokenResponse stays null here, and the AUTH_CODE branch never
     * reads it.
     */
    public AuthPhoneTask(OnAuthPhoneTaskResponseListener listener, String authPhoneActionType,
                         String code, String number) {
        super();
        this.listener = listener;
        this.authPhoneType = AuthPhoneType.AUTH_CODE;
        this.authPhoneActionType = authPhoneActionType;
        this.code = code;
        this.phoneNumber = number;
        setDebug(false);
    }

    /**
     * Builds a SEND_SMS request, and the extra token is appended as the body's last field.
     */
    public AuthPhoneTask(OnAuthPhoneTaskResponseListener listener, String authPhoneActionType,
                         String code, String number, String tokenResponse) {
        super();
        this.listener = listener;
        this.authPhoneType = AuthPhoneType.SEND_SMS;
        this.authPhoneActionType = authPhoneActionType;
        this.code = code;
        this.phoneNumber = number;
        this.tokenResponse = tokenResponse;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return AuthPhoneEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/Infobip_SMS.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onAuthPhoneResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // Example: a SEND_SMS task from "register" with country "TW", number "+886912" and token
        // "abc" yields act=sendSMS&from=register&country=TW&number=%2B886912&token=abc, because
        // Uri.encode escapes the plus sign.
        StringBuilder body = new StringBuilder();
        body.append("act=");
        body.append(authPhoneType.getAuthPhoneType());
        body.append("&from=");
        // The action string is appended exactly as given, without encoding.
        body.append(authPhoneActionType);

        switch (authPhoneType) {
            // country and token go in without encoding. A null string turns into the literal text
            // "null".
            case SEND_SMS:
                body.append("&country=");
                body.append(code);
                body.append("&number=");
                body.append(Uri.encode(phoneNumber, "UTF-8"));
                body.append("&token=");
                body.append(tokenResponse);
                break;
            case AUTH_CODE:
                body.append("&code=");
                body.append(code);
                body.append("&mobile=");
                body.append(Uri.encode(phoneNumber, "UTF-8"));
                break;
        }

        return body.toString();
    }

    @Override
    public void onTaskSucceed(AuthPhoneEntity result) {
        // Return code 1 passes the whole entity plus the number this task sent, not the entity's
        // mobile field. Code 2 means the SMS went out and carries only the description. Any other
        // code goes to the error callback along with the request kind.
        if (result.getReturnCode() == 1) {
            listener.onAuthPhoneResponseSuccess(authPhoneType, result, phoneNumber, result.getSystemDescription());
        } else if (result.getReturnCode() == 2) {
            listener.onAuthPhoneResponseSent(result.getSystemDescription());
        } else {
            listener.onAuthPhoneResponseError(result.getReturnCode(), result.getSystemDescription(), authPhoneType);
        }
    }

    /**
     * The request kind is sent as the act field: SEND_SMS as "sendSMS" and AUTH_CODE as
     * "recognize".
     */
    public static enum AuthPhoneType {
        SEND_SMS("sendSMS"),
        AUTH_CODE("recognize");

        private final String authPhoneType;

        AuthPhoneType(String authPhoneType) {
            this.authPhoneType = authPhoneType;
        }

        public String getAuthPhoneType() {
            return authPhoneType;
        }
    }
}
