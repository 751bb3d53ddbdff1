/*
 * Requests a page of newly registered members with a POST to the new-user search endpoint, passing
 * a paging token as create_ts. A return code of 1 hands the parsed user list, the token for the
 * next request and a has-next flag to the listener. Other codes go to the error callback, and
 * transport failures go to the network-error callback.
 */
package com.selledor.android.webservice.task.like;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.NewRegisterUserEntity;
import com.selledor.android.webservice.task.like.entity.NewRegisterUserResponseDataEntity;

import java.lang.reflect.Type;
import java.util.List;

public class NewRegisterUserListTask extends WebServiceTask<NewRegisterUserResponseDataEntity> {

    private NewRegisterUserListResponseListener listener;

    private String nextPageToken;

    public NewRegisterUserListTask(final NewRegisterUserListResponseListener listener, final String nextPageToken) {
        this.listener = listener;
        this.nextPageToken = nextPageToken;

        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        StringBuilder sb = new StringBuilder();

        // The token is sent as given. A null token produces create_ts=null rather than leaving the
        // field out.
        sb.append("create_ts=")
                .append(nextPageToken);

        return sb.toString();
    }

    @Override
    public Type generateResultType() {
        return NewRegisterUserResponseDataEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost()
                + "/search/app/newUser.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onNewRegisterUserListResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(NewRegisterUserResponseDataEntity responseDataEntity) {
        // Only return code 1 reads the page entity. Other codes report just the code and the
        // system description.
        if (responseDataEntity.getReturnCode() == 1) {

            // When the response has no page entity, the listener receives an empty token and
            // hasNextPage false, so paging stops there.
            String nextPage = "";
            boolean hasNextPage = false;
            if (responseDataEntity.getPageEntity() != null) {
                nextPage = responseDataEntity.getPageEntity().getNextFormData();
                hasNextPage = responseDataEntity.getPageEntity().isHasNextPage();
            }

            listener.onNewRegisterUserListResponseSuccess(responseDataEntity.getNewRegisterUserListEntity(), nextPage, hasNextPage);
        } else {
            listener.onNewRegisterUserListResponseError(responseDataEntity.getReturnCode(), responseDataEntity.getSystemDescription());
        }
    }

    public interface NewRegisterUserListResponseListener {
        void onNewRegisterUserListResponseSuccess(List<NewRegisterUserEntity> data, String nextPageToken, boolean hasNextPage);

        void onNewRegisterUserListResponseError(int returnCode, String systemDescription);

        void onNewRegisterUserListResponseNetworkError(ErrorType errorType);
    }
}
