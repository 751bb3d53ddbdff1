/*
 * Deletes one chat, identified by a token, by POSTing act=chatdel with that token to the chat
 * endpoint, then reports success, a server error or a network error to the listener. The body is
 * logged when the AppPreferences debug flag is on. The success callback takes no arguments, so a
 * caller running several deletions must track which token each task carried.
 */
package com.selledor.android.webservice.task.chat;

import android.util.Log;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class DeleteChatTask extends WebServiceTask<ResponseEntity> {

	private DeleteChatResponseListener listener;
	private String                     token;

	public DeleteChatTask(DeleteChatResponseListener listener, String token) {
		super();
		this.listener = listener;
		this.token = token;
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
	public void onTaskFailed(ErrorType errorCode) {
		listener.onDeleteChatNetworkError(errorCode);
	}

	@Override
	public String generatePostBody() {
		String body = "act=chatdel&token=" + token;
		if (AppPreferences.debugMode) {
			Log.e("generatePostBody ", body);
		}

		return body;
	}

	@Override
	public void onTaskSucceed(ResponseEntity responseEntity) {
		// Only return code 1 is success; every other code, including 0, goes to the error callback
		// with the server's description.
		if (responseEntity.getReturnCode() == 1) {
			listener.onDeleteChatResponseSuccess();

		} else {
			listener.onDeleteChatResponseError(responseEntity.getReturnCode(),
										responseEntity.getSystemDescription());
		}
	}

	public interface DeleteChatResponseListener {
		void onDeleteChatResponseError(int returnCode, String systemDescription);

		void onDeleteChatNetworkError(ErrorType errorCode);

		void onDeleteChatResponseSuccess();
	}

}
