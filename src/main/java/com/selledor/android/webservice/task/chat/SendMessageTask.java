/*
 * Posts one outgoing chat message to the chat endpoint and reports back to a
 * SendMessageResponseListener. Every callback is passed the original MessageItemEntity, so the
 * caller can update that exact message. The SendMessageType decides both the numeric caller field
 * and how the chat field is filled: a photo message sends its stored photo path, and every other
 * type sends the encoded text. On return code 1 the listener gets the server's list of
 * SendMessageItemEntity results.
 */
package com.selledor.android.webservice.task.chat;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.chat.entity.MessageItemEntity;
import com.selledor.android.webservice.task.chat.entity.SendMessageItemEntity;

import java.lang.reflect.Type;
import java.util.List;

public class SendMessageTask extends WebServiceTask<ResponseDataEntity<List<SendMessageItemEntity>>> {

    private final MessageItemEntity messageItemEntity;
    private final SendMessageResponseListener listener;
    private final String encodeMemberId;
    private final SendMessageType sendMessageType;

    public SendMessageTask(SendMessageResponseListener listener, MessageItemEntity messageItemEntity,
                           String encodeMemberId, SendMessageType sendMessageType) {
        this.messageItemEntity = messageItemEntity;
        this.listener = listener;
        this.encodeMemberId = encodeMemberId;
        this.sendMessageType = sendMessageType;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<List<SendMessageItemEntity>>>() {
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
        listener.onSendMessageResponseNetworkError(errorType, messageItemEntity);
    }

    @Override
    public String generatePostBody() {
        StringBuilder builder = new StringBuilder();

        builder.append("act=sendmsg");
        builder.append("&downtime=");
        // The message's own time goes out under the downtime key.
        builder.append(messageItemEntity.getTime());
        builder.append("&mobile_no=");
        // The millisecond clock is multiplied by 1000, so a reading of 1500 sends 1500000. The
        // product is a long and stays far below its overflow limit for current clock values.
        builder.append(System.currentTimeMillis() * 1000);
        builder.append("&token=");
        builder.append(encodeMemberId);
        builder.append("&caller=");
        builder.append(sendMessageType.getCaller());
        builder.append("&chat=");

        // Only PHOTO_MESSAGE appends the photo path as stored. Every other type, including STICKER
        // and both topic types, falls to the default branch and sends the text through Uri.encode.
        switch (sendMessageType) {
            case PHOTO_MESSAGE:
                builder.append(messageItemEntity.getSendPhotoPath());
                break;
            default:
                builder.append(Uri.encode(messageItemEntity.getText(), "UTF-8"));
                break;
        }


        return builder.toString();
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<SendMessageItemEntity>> responseEntity) {
        // Any code other than 1 counts as failure and carries the server's description.
        if (responseEntity.getReturnCode() != 1) {
            listener.onSendMessageResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription(), messageItemEntity);
        } else {
            listener.onSendMessageResponseSuccess(responseEntity.getData(), messageItemEntity);
        }
    }


    public interface SendMessageResponseListener {
        void onSendMessageResponseNetworkError(ErrorType errorType, MessageItemEntity messageItemEntity);

        void onSendMessageResponseFail(int returnCode, String systemDescription, MessageItemEntity messageItemEntity);

        void onSendMessageResponseSuccess(List<SendMessageItemEntity> data, MessageItemEntity messageItemEntity);
    }

    public enum SendMessageType {
        /**
         * Each constant carries the caller number written into the body, for example
         * FAST_REPLY_MESSAGE sends caller=4. The numbers skip 1 to 3, so they are not the enum
         * ordinals.
         */
        MESSAGE(0), FAST_REPLY_MESSAGE(4), STICKER(5), PHOTO_MESSAGE(6), TOPIC_SYSTEM_MESSAGE(7), TOPIC_CUSTOM_MESSAGE(8);

        private final int caller;

        SendMessageType(int caller) {
            this.caller = caller;
        }

        public int getCaller() {
            return caller;
        }
    }


}
