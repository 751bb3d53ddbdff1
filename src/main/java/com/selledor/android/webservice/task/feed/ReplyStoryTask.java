/*
 * Sends a text reply to a story by posting the member id, story id and message to the replyMsg
 * endpoint rather than the shared post endpoint, so no act value is sent. A return code of 1 calls
 * the success callback, any other code calls the fail callback with no details, and transport
 * errors go to the network-error callback.
 */
package com.selledor.android.webservice.task.feed;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class ReplyStoryTask extends WebServiceTask<ResponseEntity> {

    private final ReplyStoryListener listener;
    private final String memberId;
    private final String message;
    private final String storyId;

    /**
     * Arguments come as storyId then message; both are Strings, so swapping them at a call site
     * would still compile.
     */
    public ReplyStoryTask(ReplyStoryListener listener, String memberId, String storyId, String message) {
        this.listener = listener;
        this.memberId = memberId;
        this.storyId = storyId;
        this.message = message;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/story/app/replyMsg.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onReplyStoryNetworkError(errorType);
    }

    /**
     * Only msg is passed through StringUtils.urlEncode; token and story_id are appended raw.
     */
    @Override
    public String generatePostBody() {
        // As in ReadStoryTask, memberId goes under "token".
        return "token=" + memberId
                + "&story_id=" + storyId
                + "&msg=" + StringUtils.urlEncode(message);
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {
        if (result.getReturnCode() == 1){
            listener.onReplyStorySuccess();
        }
        else {
            listener.onReplyStoryFail();
        }
    }

    public interface ReplyStoryListener{
        void onReplyStorySuccess();

        void onReplyStoryFail();

        void onReplyStoryNetworkError(ErrorType errorType);
    }
}
