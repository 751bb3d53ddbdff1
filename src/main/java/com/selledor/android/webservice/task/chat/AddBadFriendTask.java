/*
 * Sends one POST request to the chat endpoint for the counterpart identified by a token and
 * reports the outcome to a listener. The body carries that token together with a fixed setval of
 * -1. A return code of 1 counts as success and hands the same token back, which lets one listener
 * tell several such requests apart. Any other code goes to the error callback with the server's
 * description, and transport failures go to the network-error callback.
 */
package com.selledor.android.webservice.task.chat;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class AddBadFriendTask extends WebServiceTask<ResponseEntity> {

	private final AddBadFriendResponseListener listener;
	private final String                       token;

	public AddBadFriendTask(AddBadFriendResponseListener listener, String token) {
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
		listener.onAddBadFriendNetworkError(errorCode);
	}

	@Override
	public String generatePostBody() {
		// The token is appended as given, so it must already be in a form that is valid inside a
		// form-encoded body.
		String body = "act=addfriend&setval=-1&token=" + token;
		return body;
	}

	@Override
	public void onTaskSucceed(ResponseEntity responseEntity) {
		// Only a return code of exactly 1 is success; zero, negative and all other values take the
		// error branch.
		if (responseEntity.getReturnCode() == 1) {
			listener.onAddBadFriendResponseSuccess(token);

		} else {
			listener.onAddBadFriendResponseError(responseEntity.getReturnCode(),
										responseEntity.getSystemDescription());
		}
	}

	public interface AddBadFriendResponseListener {
		void onAddBadFriendResponseError(int returnCode, String systemDescription);

		void onAddBadFriendNetworkError(ErrorType errorCode);

		void onAddBadFriendResponseSuccess(String token);
	}

}
