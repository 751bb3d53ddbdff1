/*
 * Deletes several chats in one POST request by sending the list of encoded member ids as a JSON
 * array in the token field of an act=chatdelArr body. On return code 1 the same list reference is
 * handed back to the listener, so the caller can remove exactly those entries. Other codes and
 * network failures go to their own callbacks.
 */
package com.selledor.android.webservice.task.chat;

import com.google.gson.Gson;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;
import java.util.List;

public class DeleteFriendsTask extends WebServiceTask<ResponseEntity> {

	private DeleteFriendResponseListener listener;
	/**
	 * 以 JSON array 的形式送出
	 */
	private List<String>                 encodeMemberIdList;

	public DeleteFriendsTask(DeleteFriendResponseListener listener, List<String> encodeMemberIdList) {
		super();
		this.listener = listener;
		// The list is kept by reference, so changing it before the body is built changes both what
		// is sent and what the success callback reports.
		this.encodeMemberIdList = encodeMemberIdList;
		this.setDebug(false);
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
		listener.onDeleteFriendsNetworkError(errorCode);
	}

	@Override
	public String generatePostBody() {

		// Gson turns the list into a JSON array; for example, ids a1 and b2 give
		// act=chatdelArr&token=["a1","b2"], and a null list serializes as null.
		String body = "act=chatdelArr&token=" + new Gson().toJson(encodeMemberIdList);

		return body;
	}

	@Override
	public void onTaskSucceed(ResponseEntity responseEntity) {
		if (responseEntity.getReturnCode() == 1) {
			listener.onDeleteFriendsResponseSuccess(encodeMemberIdList);

		} else {
			listener.onDeleteFriendsResponseError(responseEntity.getReturnCode(),
										responseEntity.getSystemDescription());
		}
	}

	public interface DeleteFriendResponseListener {
		void onDeleteFriendsResponseError(int returnCode, String systemDescription);

		void onDeleteFriendsNetworkError(ErrorType errorCode);

		void onDeleteFriendsResponseSuccess(List<String> encodeMemberIdList);
	}

}
