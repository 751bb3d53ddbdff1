/*
 * Asks the chat endpoint, with the fixed body act=matchedNoChat, for a matched member with no
 * conversation yet, and tells the listener whether one was found. The response is read as a
 * generic ResponseDataEntity wrapping MatchNoChatDataEntity. A TypeToken is needed to keep that
 * type argument, which a plain class literal would lose. Return codes 1 and 0 both count as
 * answers and go on to a check of whether the data is empty or present; any other code is a
 * failure.
 */
package com.selledor.android.webservice.task.chat;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.chat.entity.MatchNoChatDataEntity;

import java.lang.reflect.Type;

/**
 * 取得配對但未開始聊天的會員
 */
public class MatchNoChatTask extends WebServiceTask<ResponseDataEntity<MatchNoChatDataEntity>> {

    private MatchNoChatTaskListener listener;

    public MatchNoChatTask(MatchNoChatTaskListener listener) {
        super();
        this.listener = listener;
        this.setDebug(false);
    }


    @Override
    public String generatePostBody() {
        return "act=matchedNoChat";
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<MatchNoChatDataEntity>>() {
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
    public void onTaskFailed(ErrorType errorCode) {

        listener.onMatchNoChatResponseNetworkError(errorCode);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<MatchNoChatDataEntity> response) {
        // A return code of 0 is not an error here: it goes through the same data check as 1, so
        // with no usable data it reports empty instead of failing.
        if ((response.getReturnCode() == 1) ||
                            response.getReturnCode() == 0) {
            // Data counts as present only when the object exists and both id and token are
            // non-empty. For example, an id with an empty token still yields the empty callback,
            // so the success callback can rely on both values.
            boolean empty = (response.getData() == null ||
                                 StringUtils.isEmpty(response.getData().getId()) ||
                                 StringUtils.isEmpty(response.getData().getToken()));

            if (empty) {
                listener.onMatchNoChatResponseEmpty();
            } else {
                listener.onMatchNoChatResponseSuccess(response.getData());
            }
        } else {
            listener.onMatchNoChatResponseFail(
                    response.getReturnCode(),
                    response.getSystemDescription());
        }
    }

    public interface MatchNoChatTaskListener {
        void onMatchNoChatResponseSuccess(MatchNoChatDataEntity data);
        void onMatchNoChatResponseNetworkError(ErrorType errorType);
        void onMatchNoChatResponseEmpty();
        void onMatchNoChatResponseFail(int returnCode, String systemDescription);
    }

}
