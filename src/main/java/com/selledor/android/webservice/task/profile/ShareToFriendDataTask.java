/*
 * Fetches the data needed to share a member's profile with a friend. It posts the member id to
 * shareToFriend.php and passes the decoded ShareToFriendDataEntity to the listener. One callback
 * runs per response, and the listener is called without a null check, so it must be non-null.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.ShareToFriendDataEntity;

import java.lang.reflect.Type;

public class ShareToFriendDataTask extends WebServiceTask<ResponseDataEntity<ShareToFriendDataEntity>>{

	public interface ShareToFriendDataResponseListener {

		void onShareToFriendDataResponseSuccess(ShareToFriendDataEntity entity);
		void onShareToFriendDataResponseError(int errorCode, String errorMsg);
		void onShareToFriendDataResponseNetworkError(ErrorType error);
	}

	private final ShareToFriendDataResponseListener listener;

	/**
	 * Sent as the only form field, id.
	 */
	private final String memberId;

	public ShareToFriendDataTask(final ShareToFriendDataResponseListener listener, final String memberId){

		this.listener = listener;
		this.memberId = memberId;

		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		// The TypeToken keeps the ShareToFriendDataEntity argument that erasure would drop from
		// ResponseDataEntity.class.
		return new TypeToken<ResponseDataEntity<ShareToFriendDataEntity>>(){}.getType();
	}

	@Override
	public String generateServiceUrl() {
		return WebServiceHostCenter.getServiceHost() + "/file/app/shareToFriend.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(final ErrorType error) {
		listener.onShareToFriendDataResponseNetworkError(error);
	}

	@Override
	public String generatePostBody() {

		// Example: memberId "123" gives "id=123". The value is appended without URL encoding, and
		// string concatenation turns a null id into the text "null".
		return "id=" + memberId;
	}

	@Override
	public void onTaskSucceed(final ResponseDataEntity<ShareToFriendDataEntity> results) {

		// Return Result
		if(results.getReturnCode() == 1){
			listener.onShareToFriendDataResponseSuccess(results.getData());
		} else{
			listener.onShareToFriendDataResponseError(results.getReturnCode(), results.getSystemDescription());
		}
	}
}
