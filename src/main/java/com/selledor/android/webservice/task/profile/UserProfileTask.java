/*
 * Fetches the profile of one member by id with a POST and passes the parsed UserProfileDataEntity
 * to a listener. The response is read as ResponseDataEntity<UserProfileDataEntity>, as
 * generateResultType states, and onTaskSucceed treats only return code 1 with data present as
 * success.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.UserProfileDataEntity;

import java.lang.reflect.Type;

public class UserProfileTask extends WebServiceTask<ResponseDataEntity<UserProfileDataEntity>> {

    /**
     * Not null-checked by the callbacks, so it must be set.
     */
    private UserProfileTaskResponseListener listener;
    private String memberId;

    public UserProfileTask(UserProfileTaskResponseListener listener, String memberId) {
        this.listener = listener;
        this.memberId = memberId;

        this.setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<UserProfileDataEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/file_viewfile.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onUserProfileNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // memberId is appended without URL encoding; for example id 1234 gives the body id=1234.
        return "id=" + memberId;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<UserProfileDataEntity> entity) {

        // Code 1 with missing data also goes to the error callback, carrying code 1, so the
        // listener cannot assume the code there is never 1.
        if (entity.getReturnCode() != 1 || entity.getData() == null) {
            listener.onUserProfileResponseError(entity.getReturnCode(), entity.getSystemDescription());
            return;
        }

        listener.onUserProfileResponseSuccess(entity.getData());
    }

    public interface UserProfileTaskResponseListener {

        void onUserProfileResponseSuccess(UserProfileDataEntity data);

        void onUserProfileResponseError(int returnCode, String systemDescription);

        void onUserProfileNetworkError(ErrorType errorType);
    }
}
