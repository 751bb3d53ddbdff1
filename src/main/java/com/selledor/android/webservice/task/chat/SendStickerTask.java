/*
 * Sends a sticker to a counterpart through the chat endpoint's sendStickers action and reports the
 * outcome to a SendStickerTaskListener. Both ids go into the body as given. The reply carries
 * nothing beyond its return code and description.
 */
package com.selledor.android.webservice.task.chat;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;
import java.util.Locale;

public class SendStickerTask extends WebServiceTask<ResponseEntity> {
    private SendStickerTaskListener listener;
    private String counterpartId;
    private String stickersId;

    public SendStickerTask(SendStickerTaskListener listener, String counterpartId, String stickersId) {
        this.listener = listener;
        this.counterpartId = counterpartId;
        this.stickersId = stickersId;
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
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
        listener.onSendStickerTaskNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // For counterpartId 12 and stickersId 3 the body is
        // act=sendStickers&counterpartId=12&stickersId=3.
        return String.format(Locale.US, "act=%s&counterpartId=%s&stickersId=%s", "sendStickers", counterpartId, stickersId);
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {
        // Return code 1 means success. Both reply branches check for a null listener and do
        // nothing when it is null.
        if (responseEntity.getReturnCode() == 1) {
            if (listener != null) {
                listener.onSendStickerTaskResponseSuccess();
            }
        } else {
            if (listener != null) {
                listener.onSendStickerTaskResponseFailed(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
            }

        }
    }

    /**
     * Three callbacks split the outcome into server success, server rejection with its code and
     * description, and transport failure.
     */
    public interface SendStickerTaskListener {
        void onSendStickerTaskResponseSuccess();

        void onSendStickerTaskResponseFailed(int returnCode, String systemDescription);

        void onSendStickerTaskNetworkError(ErrorType errorType);
    }
}
