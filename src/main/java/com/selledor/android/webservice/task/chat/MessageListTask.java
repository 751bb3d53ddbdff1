/*
 * Fetches one page of chat messages from the chat endpoint and reports the outcome to a
 * MessageListResponseListener. The constructor fixes every request field, generatePostBody turns
 * them into a form-encoded POST body, and onTaskSucceed or onTaskFailed route the reply. A type of
 * 0 is treated as the first page throughout. That one value chooses the listener callbacks on
 * success and sets the isFirstPage flag on a network failure.
 */
package com.selledor.android.webservice.task.chat;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.chat.entity.MessageDataEntity;

import java.lang.reflect.Type;
import java.util.Collections;

public class MessageListTask extends WebServiceTask<ResponseDataEntity<MessageDataEntity>> {

    private final MessageListResponseListener listener;
    private final String token;
    /**
     * Optional bounds. Each is sent only when non-empty, under the lowercase keys uptime and
     * downtime.
     */
    private final String upTime, downTime;
    private final int type;
    private final int upLastChatTime;

    public MessageListTask(MessageListResponseListener listener, String token, String upTime, String downTime, int type, int upLastChatTime) {
        this.listener = listener;
        this.token = token;
        this.upTime = upTime;
        this.downTime = downTime;
        this.type = type;
        this.upLastChatTime = upLastChatTime;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<MessageDataEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // The page kind is passed along so the listener can tell a failed first load from a failed
        // later page.
        listener.onChatResponseNetworkError(errorType, type == 0);
    }

    @Override
    public String generatePostBody() {
        // Values are concatenated as given. For example, type 1, token t, upLastChatTime 5, upTime
        // 100 and an empty downTime give act=detail&type=1&token=t&upLastChatTime=5&uptime=100.
        String requestBody = "act=detail&type=" + type + "&token=" + token
                + "&upLastChatTime=" + upLastChatTime;

        if (!StringUtils.isEmpty(upTime)) {
            requestBody += ("&uptime=" + upTime);
        }

        if (!StringUtils.isEmpty(downTime)) {
            requestBody += ("&downtime=" + downTime);
        }

        return requestBody;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<MessageDataEntity> responseEntity) {
        // Only return code 1 counts as success. Any other code goes to the error callback with the
        // server's description, whatever the page kind.
        if (responseEntity.getReturnCode() == 1) {
            handleResponseSuccess(responseEntity.getData());
        } else {
            listener.onMessageListResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }

    private void handleResponseSuccess(MessageDataEntity data) {
        final boolean isFirstPage = type == 0;
        // Empty covers a null data object, a null item list and a list with no items, so the
        // reverse calls below never see a null list.
        final boolean isMessageDataEmpty = (data == null) || (data.getMessageItems() == null || data.getMessageItems().isEmpty());

        if (isFirstPage) {
            if (isMessageDataEmpty) {
                // The first-page empty callback still receives data, which may be null here.
                listener.onMessageResponseFirstPageResponseEmpty(data);
            } else {
                // Reverses the list in place before handing it over, so the listener sees the
                // server's order flipped: items [c, b, a] arrive as [a, b, c].
                Collections.reverse(data.getMessageItems());
                listener.onMessageResponseFirstPageResponseSuccess(data);
            }
        } else {
            if (isMessageDataEmpty) {
                listener.onMessageListResponseEmpty();
            } else {
                Collections.reverse(data.getMessageItems());
                listener.onMessageListResponseSuccess(data);
            }

        }
    }


    public interface MessageListResponseListener {
        void onMessageResponseFirstPageResponseSuccess(MessageDataEntity data);

        void onMessageResponseFirstPageResponseEmpty(MessageDataEntity data);

        void onMessageListResponseError(int ReturnCode, String ErrMsg);

        void onMessageListResponseEmpty();

        void onMessageListResponseSuccess(MessageDataEntity data);

        void onChatResponseNetworkError(ErrorType errorType, boolean isFirstPage);
    }
}
