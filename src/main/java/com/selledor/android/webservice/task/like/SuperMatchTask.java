/*
 * Posts a daily-match event for one member to the same app event endpoint that SuperLikeTask uses,
 * and delivers the parsed SuperMatchDataEntity to a SuperMatchListener. Return code 1 calls
 * onSuperMatchSuccess with the response data. Any other code calls onSuperMatchFailed with the
 * code and system description, and transport failures call onSuperMatchNetworkError.
 */
package com.selledor.android.webservice.task.like;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.SuperMatchDataEntity;

import java.lang.reflect.Type;

public class SuperMatchTask extends WebServiceTask<ResponseDataEntity<SuperMatchDataEntity>> {

    private SuperMatchListener listener;
    private String encodeMemberId;

    public SuperMatchTask(SuperMatchListener listener, String encodeMemberId) {
        this.listener = listener;
        this.encodeMemberId = encodeMemberId;

        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        // The event name is fixed. For member id abc the body is event=dailyMatch&id=abc, with the
        // id appended without URL encoding.
        return new StringBuilder().append("event=")
                .append("dailyMatch")
                .append("&id=")
                .append(encodeMemberId)
                .toString();
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<SuperMatchDataEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost()
                + "/file/app/appEvent.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onSuperMatchNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<SuperMatchDataEntity> result) {
        // Only return code 1 is treated as success, and the data object is forwarded without a
        // null check.
        if (result.getReturnCode() == 1) {
            listener.onSuperMatchSuccess(result.getData());
        } else {
            listener.onSuperMatchFailed(result.getReturnCode(), result.getSystemDescription());
        }
    }

    public interface SuperMatchListener {
        void onSuperMatchSuccess(SuperMatchDataEntity entity);

        void onSuperMatchFailed(int returnCode, String desc);

        void onSuperMatchNetworkError(ErrorType errorType);
    }

}
