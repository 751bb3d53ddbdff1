/*
 * Submits a country and phone number to setup.php as act=step2 and reports back the phone number
 * the server returns. The body is a form string with act=step2 plus URL-encoded country and number
 * fields, sent by POST. The reply is parsed as a ResponseDataEntity wrapping
 * MobileAuthStep2DataEntity, and on return code 1 only that entity's phone number reaches the
 * success callback. MobileAuthStep3Task posts to the same URL with act=step3, and SettingTask with
 * act=setuplist, so the act field is what distinguishes the three requests.
 */
package com.selledor.android.webservice.task.setting;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.setting.entity.MobileAuthStep2DataEntity;

import java.lang.reflect.Type;

public class MobileAuthStep2Task extends WebServiceTask<ResponseDataEntity<MobileAuthStep2DataEntity>>
{
    private MobileStep2AuthTaskResponseListener listener;

    private String country;
    /**
     * Both values are kept raw here and encoded only when the body is built.
     */
    private String phoneNumber;

    public MobileAuthStep2Task(MobileStep2AuthTaskResponseListener listener, String country, String phoneNumber)
    {
        this.listener = listener;
        this.country = country;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public Type generateResultType()
    {
        return new TypeToken<ResponseDataEntity<MobileAuthStep2DataEntity>>(){}.getType();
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
        // Method is imported, so the fully qualified return type names the same enum as the
        // Method.POST value returned.
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onMobileStep2AuthResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody()
    {
        // Country and number are URL encoded before they are appended, so characters such as
        // +, & or = inside them keep their literal meaning.
        StringBuilder builder = new StringBuilder();
        // act comes first, and each later field starts with &, so the result is a well-formed form
        // string of three fields.
        builder.append("act=step2");
        builder.append("&country=" + StringUtils.urlEncode(this.country));
        builder.append("&number=" + StringUtils.urlEncode(this.phoneNumber));

        return builder.toString();
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<MobileAuthStep2DataEntity> responseEntity)
    {
        // Any code other than 1 returns early after the error callback, so getData() is never read
        // on failure. A success reply must carry data, because getData() is dereferenced without a
        // check.
        if(responseEntity.getReturnCode() != 1)
        {
            listener.onMobileStep2AuthResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
            return;
        }

        listener.onMobileStep2AuthResponseSuccess(responseEntity.getData().getPhoneNumber());
    }

    public interface MobileStep2AuthTaskResponseListener
    {
        public void onMobileStep2AuthResponseSuccess(String phoneNumber);
        public void onMobileStep2AuthResponseError(int errorCode, String errorMessage);
        public void onMobileStep2AuthResponseNetworkError(ErrorType errorType);
    }
}
