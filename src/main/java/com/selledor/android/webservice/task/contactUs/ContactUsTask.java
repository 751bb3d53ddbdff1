/*
 * Submits a contact-us message as a form-encoded POST and reports the outcome to a listener. The
 * constructor captures every form value up front, and generatePostBody assembles them into the
 * body. Return code 1 maps to the success callback; any other code goes to the error callback with
 * the server's description, and transport failures go to the network-error callback.
 */
package com.selledor.android.webservice.task.contactUs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class ContactUsTask extends WebServiceTask<ResponseEntity> {

    private ContactUsResponseListener listener;
    private String questionTypeKey;
    private String email;
    private String suggest;
    private String device;
    private String osVersion;
    private String appVersion;
    private String loginReturnCode;
    private String url;

    public ContactUsTask(ContactUsResponseListener contactUsCallback,
                         String email, String suggest, String device, String osVersion, String appVersion, String loginReturnCode, String url, String questionTypeKey) {
        this.listener = contactUsCallback;
        this.email = email;
        this.suggest = suggest;
        this.device = device;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.loginReturnCode = loginReturnCode;
        this.url = url;
        this.questionTypeKey = questionTypeKey;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/rules/app/rules_contact_us.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onContactUsResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        String result = null;
        try {
            // Only the email and the suggestion text are URL-encoded; the category key, device, OS
            // and app version are appended exactly as given.
            result = "ucategory=" + questionTypeKey
                    + "&umail=" + URLEncoder.encode(email, "UTF-8")
                    + "&usuggest=" + URLEncoder.encode(suggest, "UTF-8")
                    + "&phoneType=" + device
                    + "&os=" + osVersion
                    + "&appVer=" + appVersion;
            // errorCode is sent only when StringUtils.isEmpty reports the login return code as
            // non-empty, so an ordinary message carries no such field.
            if (!StringUtils.isEmpty(loginReturnCode)) {
                result += "&errorCode=" + URLEncoder.encode(loginReturnCode, "UTF-8");
            }

            if (!StringUtils.isEmpty(url)) {
                try {
                    // The encoded URL is wrapped in a one-element JSON array: a url of "a b"
                    // encodes to "a+b", and the field becomes image=["a+b"].
                    result += "&image=" + new Gson().toJson(new String[]{URLEncoder.encode(url, "UTF-8")}, new TypeToken<String[]>() {
                    }.getType());
                } catch (UnsupportedEncodingException e1) {
                    // A failure here only drops the image field; the rest of the body is kept.
                    e1.printStackTrace();
                }
            }

        } catch (UnsupportedEncodingException e) {
            // If encoding fails in the outer block, result stays null and null is returned. Java
            // guarantees UTF-8 support, so this path is not expected in practice.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {
        if (responseEntity.getReturnCode() == 1) {
            listener.onContactUsResponseSuccess();
        } else {
            listener.onContactUsResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }

    public interface ContactUsResponseListener {

        void onContactUsResponseNetworkError(ErrorType errorType);

        void onContactUsResponseError(int returnCode, String systemDescription);

        void onContactUsResponseSuccess();

    }

}
