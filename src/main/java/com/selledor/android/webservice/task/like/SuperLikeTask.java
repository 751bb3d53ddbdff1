/*
 * Sends a super like, or a featured super like, to one member together with a chat message, as a
 * POST to the app event endpoint. The flag chosen at construction selects the event name, and the
 * message is URL-encoded into the body. Return code 1 passes the member id and the response data
 * to the success callback. Other codes pass the id, code and description to the error callback.
 */
package com.selledor.android.webservice.task.like;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;

import java.lang.reflect.Type;

public class SuperLikeTask extends WebServiceTask<ResponseDataEntity<LikeResponseEntity>> {

    private final SuperLikeResponseListener listener;

    private final String memberId;
    private final String message;
    private final boolean isFeatureSuperLike;

    public interface SuperLikeResponseListener {
        void onSuperLikeResponseSuccess(String memberId, LikeResponseEntity entity);
        void onSuperLikeResponseError(String memberId, int returnCode, String desc);
        void onSuperLikeResponseNetworkError(ErrorType errorType);
    }

    public SuperLikeTask(SuperLikeResponseListener listener, String memberId, String message, boolean isFeatureSuperLike) {
        this.listener = listener;
        this.memberId = memberId;
        this.message = message;
        this.isFeatureSuperLike = isFeatureSuperLike;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<LikeResponseEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return new StringBuilder().append(WebServiceHostCenter.getServiceHost())
                .append("/file/app/appEvent.php")
                .toString();
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onSuperLikeResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // For memberId 42, message "hi there" and isFeatureSuperLike true, the body is
        // event=featuredSuperLike&counterpartId=42&chat= followed by the encoded message. Only the
        // message is encoded; the member id is appended as given.
        return new StringBuilder()
                .append("event=")
                .append(isFeatureSuperLike
                        ? "featuredSuperLike"
                        : "superLike")
                .append("&counterpartId=")
                .append(memberId)
                .append("&chat=")
                .append(StringUtils.urlEncode(message))
                .toString();
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<LikeResponseEntity> result) {
        if (result.getReturnCode() == 1) {
            // result.getData() is forwarded without a null check, so the listener must handle a
            // missing data object.
            listener.onSuperLikeResponseSuccess(memberId, result.getData());
        } else {
            listener.onSuperLikeResponseError(memberId, result.getReturnCode(), result.getSystemDescription());
        }
    }
}
