/*
 * Sends a chat message to chat.php with act=sendmsg and reports the result to a listener. The
 * constructor stores a token, a chat message id, a topic text, a caller value and a today flag in
 * final fields, and generatePostBody turns them into a form string. The topic text is included
 * only when caller equals the LIKE_MESSAGE_SYSTEM value. The reply is a plain ResponseEntity,
 * routed to the success, fail or network-error callback by return code and transport outcome.
 */
package com.selledor.android.webservice.task.setting;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import android.net.Uri;

import java.lang.reflect.Type;

public class SendCustomMessageTask extends WebServiceTask<ResponseEntity>
{
    private final SendCustomMessageResponseListener listener;

    private final String token;
    private final String chatMessageId;
    private final String topicsMsg;
    /**
     * Sent as todayUseMsg: 1 when true and 0 when false.
     */
    private final boolean isTodaySendLikeMessage;

    /**
     * Compared with the SendMessageType caller values: 2 (LIKE_MESSAGE_SYSTEM) adds the topicsMsg
     * field, while 1 or any other value leaves it out.
     */
    private final int caller;

    public SendCustomMessageTask(SendCustomMessageResponseListener listener, String token, String chatMessageId, String topicsMsg, int caller, boolean isTodaySendLikeMessage)
    {
        this.listener = listener;

        this.token = token;

        this.chatMessageId = chatMessageId;
        this.topicsMsg = topicsMsg;

        this.caller = caller;

        this.isTodaySendLikeMessage = isTodaySendLikeMessage;

        setDebug(false);
    }

    @Override
    public Type generateResultType()
    {
        // No payload is expected, so the non-generic ResponseEntity class is the result type.
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl()
    {
        String serverUrl = String.format("%s/chat/app/chat.php", WebServiceHostCenter.getServiceHost());
        return serverUrl;
    }

    @Override
    public Method getMethod()
    {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType)
    {
        listener.onSendCustomMessageResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody()
    {
        StringBuilder builder = new StringBuilder();

        builder.append("act=sendmsg");
        // mobile_no and downtime are always sent as the fixed value 0; only the other fields vary
        // with the constructor arguments.
        builder.append("&mobile_no=0");
        builder.append("&token=" + token);
        builder.append("&chat=" + chatMessageId);
        builder.append("&downtime=0");
        builder.append("&caller=" + caller);
        // For example, caller 2 with isTodaySendLikeMessage true gives
        // "...&caller=2&todayUseMsg=1&topicsMsg=<encoded text>", while caller 1 stops at
        // "&todayUseMsg=1".
        builder.append("&todayUseMsg="+ (isTodaySendLikeMessage? 1:0));

        if(caller == SendMessageType.LIKE_MESSAGE_SYSTEM.getCaller())
        {
            // Uri.encode percent-encodes the free text so characters such as & or = cannot split
            // the form fields.
            builder.append("&topicsMsg=" + Uri.encode(topicsMsg));
        }

        return builder.toString();
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity)
    {
        // Any return code other than 1 is treated as failure and passed on with the system
        // description.
        if(responseEntity.getReturnCode() != 1)
            listener.onSendCustomMessageResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        else
            listener.onSendCustomMessageResponseSuccess();
    }

    /**
     * Maps each kind of send to the integer caller value placed in the request body.
     */
    public static enum SendMessageType
    {
        LIKE_MESSAGE_CUSTOM(1),
        LIKE_MESSAGE_SYSTEM(2);

        private final int caller;

        private SendMessageType(int caller)
        {
            this.caller = caller;
        }

        public int getCaller()
        {
            return caller;
        }
    }

    public interface SendCustomMessageResponseListener
    {
        public void onSendCustomMessageResponseSuccess();
        public void onSendCustomMessageResponseFail(int errorCode, String errorMessage);
        public void onSendCustomMessageResponseNetworkError(ErrorType errorType);
    }
}
