/*
 * Requests the chat sticker set by POSTing act=stickers to the chat endpoint. It passes the
 * sticker data, its update timestamp and a show-icon flag to the listener. The result type is
 * built with a Gson TypeToken, which for this non-generic class stands for the class itself. Debug
 * is switched off at construction.
 */
package com.selledor.android.webservice.task.chat;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.chat.entity.ChatStickerEntity;
import com.selledor.android.webservice.task.chat.entity.ChatStickerResponseEntity;

import java.lang.reflect.Type;
import java.util.Locale;

public class ChatStickersTask extends WebServiceTask<ChatStickerResponseEntity> {

	private ChatStickersTaskResponseListener listener;

	public ChatStickersTask(ChatStickersTaskResponseListener listener) {
		super();
		this.listener = listener;

		this.setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return new TypeToken<ChatStickerResponseEntity>() {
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
		if (listener != null) {
			listener.onChatStickersTaskNetworkError(errorCode);
		}
	}

	@Override
	public String generatePostBody() {
		// The format has a single fixed argument, so the body is always exactly act=stickers.
		return String.format(Locale.US, "act=%s", "stickers");
	}

	@Override
	public void onTaskSucceed(ChatStickerResponseEntity responseEntity) {
		// Success needs both return code 1 and non-null data. A code of 1 with null data goes to
		// the error callback carrying that code of 1, so the error path does not imply a code
		// other than 1.
		if (responseEntity.getReturnCode() == 1
							&& responseEntity.getData() != null) {

			listener.onChatStickersTaskResponseSuccess(responseEntity.getData(), responseEntity.getUpdateTs(), responseEntity.getIsShowSendStickerIcon());

		} else {
			listener.onChatStickersTaskResponseError(responseEntity.getReturnCode(),
												responseEntity.getSystemDescription());
		}
	}

	public interface ChatStickersTaskResponseListener {
		void onChatStickersTaskResponseError(int returnCode, String systemDescription);

		void onChatStickersTaskNetworkError(ErrorType errorCode);

		void onChatStickersTaskResponseSuccess(ChatStickerEntity data, long updateTs, int isShowSendStickerIcon);
	}
}
