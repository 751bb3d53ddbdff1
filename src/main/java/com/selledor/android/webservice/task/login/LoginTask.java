/*
 * Builds and sends a login request for one of five login kinds and hands the parsed
 * LoginResponseEntity to a listener whose interface matches that kind. Each constructor sets
 * loginType and only the fields that kind needs. generatePostBody then chooses the body fields
 * from loginType, and onTaskSucceed picks the success, need-register or error path by return code.
 * Success goes through onLoginResponseSuccess, which casts the stored listener back to the
 * sub-interface the constructor took. The constructor used and loginType must therefore agree.
 */
package com.selledor.android.webservice.task.login;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.login.entity.LoginResponseEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class LoginTask extends WebServiceTask<LoginResponseEntity> {

    /**
     * Held as the shared base interface; the kind-specific success callbacks are reached only
     * through casts in onLoginResponseSuccess.
     */
    private LoginTaskResponseListener listener;

    private LoginType loginType;

    /**
     * Left null by the third-party and deep-link constructors; only the EMAIL and PHONE_NUMBER
     * branches read it.
     */
    private LoginPasswordType loginPasswordType;

    private String account;
    private String password;
    private String country;

    private String deepLinkToken;

    /**
     * loginType comes from the caller and must be APPLE or GOOGLE. With EMAIL, PHONE_NUMBER or
     * DEEP_LINK, a successful reply would cast this listener to another sub-interface and throw
     * ClassCastException.
     */
    public LoginTask(ThirdLoginTaskResponseListener listener, LoginType loginType) {
        this.listener = listener;

        this.loginType = loginType;

        setDebug(false);
    }

    public LoginTask(EmailLoginTaskResponseListener listener, LoginPasswordType loginPasswordType, String account, String password) {
        this.listener = listener;

        this.loginPasswordType = loginPasswordType;
        this.account = account;
        this.password = password;

        this.loginType = LoginType.EMAIL;

        setDebug(false);
    }

    public LoginTask(PhoneLoginTaskResponseListener listener, LoginPasswordType loginPasswordType, String country, String account, String password) {
        this.listener = listener;

        this.loginPasswordType = loginPasswordType;
        this.country = country;
        this.account = account;
        this.password = password;

        this.loginType = LoginType.PHONE_NUMBER;

        setDebug(false);
    }

    public LoginTask(DeepLinkLoginTaskResponseListener listener, String deepLinkToken) {
        this.listener = listener;

        this.deepLinkToken = deepLinkToken;

        this.loginType = LoginType.DEEP_LINK;

        setDebug(false);
    }

    @Override
    public Object generatePostBody() {
        StringBuilder postBody = new StringBuilder();

        // Both ad identifiers are read from AppPreferences and appended as stored ahead of every
        // kind's fields. For APPLE and GOOGLE this builder is discarded and the superclass body is
        // returned instead.
        postBody.append("adid=");
        postBody.append(AppPreferences.getInstance().getAdjustAdId());
        postBody.append("&gps_adid=");
        postBody.append(AppPreferences.getInstance().getGoogleAdId());

        switch (loginType) {
            case EMAIL:
                postBody.append("&email=");
                try {
                    postBody.append(URLEncoder.encode(this.account, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                postBody.append("&password=");
                if (loginPasswordType == LoginPasswordType.PASSWORD) {
                    // The result overwrites the password field. The encrypted text is therefore
                    // what onEmailLoginResponseSuccess reports, and a second call to this method
                    // would encrypt it again. URL encoding follows so that any characters in the
                    // encrypted text are escaped for the form body.
                    this.password = StringUtils.encryptRsa(this.password, "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICKkPNPnKF2zrihVHuaGfSszue2GcD\nBlpgVqvF872LLSJwR6/b+8ULg3QS4WL1tPqNB3y9hNbZEeLnEHltguSxQVKPOyEJ\n53Rf1HgkbMP5m0skAbEkKPLiZnXawIAabGIabQyXdCY4DTzwiAhvYOjytNQe80hH\nee6/4i3TZCRhbIRV7WK0Pe9lBStY3+TrZBJWA+93PU/Ll7ilI9OdkVBFVy8GhNto\n8zUsKeMQOX3jeDID1q1IqRelQsR1QtNcCAQMpt2UP8PipfBRFWv/WZHKCtijjfNv\nsD/ypFixfT9pSSKgm6pL5kVJ5Gzm9jT4QEe5SIxaaWjqEryuSAB/CzaTjSDeBuFk\nvwS8Z+pBPMBC6Nk8rffetNPw4Oq606GEUGFC35FRgUJu5b3UD8YhmbsJ/Wj9ggZf\nsVK6gGS/a0m6hJVUtzwQoUxIt6HtcWNAiHNk7/YqwYIqRjf1uSU3GumFJDDMwKfg\n1my46pbxGMVdjJuHCKiVz98Sknfc/UOTWF944drjmcZHFOe8ey1b8CMPWKjrIQib\n27B1Cml8Vdw3QIvR5fWDHG1OulP4DKGpa9Fr79RQYhUqqz3XknveefC0JJ4z4/l+\nUzO4KM7/ynfa2SULq1vToQ3kWufWiOcJEXeIRm6b+6CEo70TdhAZ0P83LekXsI8U\nRwueHxdBT/XWuXke+ulV/fhGCcMMMH==");
                }
                try {
                    postBody.append(URLEncoder.encode(this.password, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return postBody.toString();
            case PHONE_NUMBER:
                // Same layout as the email branch, but with mobile and mobileCountry fields.
                // country is set only by the phone constructor.
                postBody.append("&mobile=");
                try {
                    postBody.append(URLEncoder.encode(this.account, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                postBody.append("&mobileCountry=");
                try {
                    postBody.append(URLEncoder.encode(this.country, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                postBody.append("&password=");
                if (loginPasswordType == LoginPasswordType.PASSWORD) {
                    // Overwrites the password field just as in the email branch, so
                    // onPhoneLoginResponseSuccess receives the encrypted value.
                    this.password = StringUtils.encryptRsa(this.password, "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICKkPNPnKF2zrihVHuaGfSszue2GcD\nBlpgVqvF872LLSJwR6/b+8ULg3QS4WL1tPqNB3y9hNbZEeLnEHltguSxQVKPOyEJ\n53Rf1HgkbMP5m0skAbEkKPLiZnXawIAabGIabQyXdCY4DTzwiAhvYOjytNQe80hH\nee6/4i3TZCRhbIRV7WK0Pe9lBStY3+TrZBJWA+93PU/Ll7ilI9OdkVBFVy8GhNto\n8zUsKeMQOX3jeDID1q1IqRelQsR1QtNcCAQMpt2UP8PipfBRFWv/WZHKCtijjfNv\nsD/ypFixfT9pSSKgm6pL5kVJ5Gzm9jT4QEe5SIxaaWjqEryuSAB/CzaTjSDeBuFk\nvwS8Z+pBPMBC6Nk8rffetNPw4Oq606GEUGFC35FRgUJu5b3UD8YhmbsJ/Wj9ggZf\nsVK6gGS/a0m6hJVUtzwQoUxIt6HtcWNAiHNk7/YqwYIqRjf1uSU3GumFJDDMwKfg\n1my46pbxGMVdjJuHCKiVz98Sknfc/UOTWF944drjmcZHFOe8ey1b8CMPWKjrIQib\n27B1Cml8Vdw3QIvR5fWDHG1OulP4DKGpa9Fr79RQYhUqqz3XknveefC0JJ4z4/l+\nUzO4KM7/ynfa2SULq1vToQ3kWufWiOcJEXeIRm6b+6CEo70TdhAZ0P83LekXsI8U\nRwueHxdBT/XWuXke+ulV/fhGCcMMMH==");
                }
                try {
                    postBody.append(URLEncoder.encode(this.password, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return postBody.toString();
            case DEEP_LINK:
                // The deep-link token is appended as given, and no account or password fields
                // follow.
                postBody.append("&loginToken=");
                postBody.append(deepLinkToken);
                return postBody.toString();
            default:
                break;
        }


        // Reached only for APPLE and GOOGLE, so the ad-id fields built above are not sent;
        // whatever the superclass returns becomes the body.
        return super.generatePostBody();
    }

    @Override
    public Type generateResultType() {
        return LoginResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/login/app/login_do.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onLoginNetworkError(errorType, loginType);
    }

    @Override
    public void onTaskSucceed(LoginResponseEntity responsePackage) {
        // Codes 1 and -63 both count as success. Code 2 asks the listener to register, passing IP
        // country, height unit and gender error type. Every other code, including 0, goes to
        // onLoginResponseError with the description.
        switch (responsePackage.getReturnCode()) {
            case 1:
            case -63:
                onLoginResponseSuccess(responsePackage);
                break;
            case 2:
                listener.onUserNeedRegister(responsePackage.getReturnCode(), loginType, responsePackage.getIpCountry(), responsePackage.getHeightUnitType(), responsePackage.getRegisterGenderErrorType());
                break;
            default:
                listener.onLoginResponseError(responsePackage.getReturnCode(), loginType, responsePackage.getSystemDescription());
        }
    }

    private void onLoginResponseSuccess(LoginResponseEntity response) {
        // Casting null yields null, so the null checks only cover a null listener; a listener of
        // another sub-interface throws at the cast instead.
        switch (loginType) {
            case APPLE:
            case GOOGLE:
                ThirdLoginTaskResponseListener thirdLoginTaskResponseListener = (ThirdLoginTaskResponseListener) listener;
                if (thirdLoginTaskResponseListener != null)
                    thirdLoginTaskResponseListener.onThirdLoginResponseSuccess(response);
                break;
            case DEEP_LINK:
                DeepLinkLoginTaskResponseListener deepLinkLoginTaskResponseListener = (DeepLinkLoginTaskResponseListener) listener;
                if (deepLinkLoginTaskResponseListener != null)
                    deepLinkLoginTaskResponseListener.onDeepLinkLoginResponseSuccess(response);
                break;
            case EMAIL:
                EmailLoginTaskResponseListener emailLoginTaskResponseListener = (EmailLoginTaskResponseListener) listener;
                if (emailLoginTaskResponseListener != null)
                    emailLoginTaskResponseListener.onEmailLoginResponseSuccess(response, account, password);
                break;
            case PHONE_NUMBER:
                PhoneLoginTaskResponseListener phoneLoginTaskResponseListener = (PhoneLoginTaskResponseListener) listener;
                if (phoneLoginTaskResponseListener != null)
                    phoneLoginTaskResponseListener.onPhoneLoginResponseSuccess(response, country, account, password);
                break;
            default:
                break;
        }
    }

    //Listener
    public interface ThirdLoginTaskResponseListener extends LoginTaskResponseListener {

        void onThirdLoginResponseSuccess(LoginResponseEntity response);
    }

    public interface DeepLinkLoginTaskResponseListener extends LoginTaskResponseListener {

        void onDeepLinkLoginResponseSuccess(LoginResponseEntity response);
    }

    public interface EmailLoginTaskResponseListener extends LoginTaskResponseListener {

        void onEmailLoginResponseSuccess(LoginResponseEntity response, String account, String password);
    }

    public interface PhoneLoginTaskResponseListener extends LoginTaskResponseListener {

        void onPhoneLoginResponseSuccess(LoginResponseEntity response, String countryCode, String account, String password);
    }

    /**
     * Callbacks shared by every login kind. Each sub-interface adds only its own success callback
     * with the credentials that kind used.
     */
    public interface LoginTaskResponseListener {

        void onLoginResponseError(int returnCode, LoginType loginType, String systemDescription);

        void onLoginNetworkError(ErrorType errorType, LoginType loginType);

        void onUserNeedRegister(int returnCode, LoginType loginType, String ipCountry, int heightUnitType, int registerGenderErrorType);
    }

    //Enum
    public enum LoginType {
        APPLE,
        GOOGLE,
        EMAIL,
        PHONE_NUMBER,
        DEEP_LINK
    }

    /**
     * Tells generatePostBody whether to encrypt the password with encryptRsa (PASSWORD) or send it
     * as given (RSA_PASSWORD).
     */
    public enum LoginPasswordType {
        PASSWORD,
        RSA_PASSWORD
    }
}
