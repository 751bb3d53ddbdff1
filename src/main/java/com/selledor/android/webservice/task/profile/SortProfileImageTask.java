/*
 * Sends the new order of the member's profile photos to photo_upload.php and reports the result.
 * The order of photoIdList is the order sent, so the caller must pass the ids in their new display
 * order. The listener is used without a null check.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.Gson;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;
import java.util.List;

public class SortProfileImageTask extends WebServiceTask<ResponseEntity>{
	
	public static interface SortImageResponseListener {
		public void onSortImageResponseSuccess();
		public void onSortImageResponseError(int errorCode, String errorMsg);
		public void onSortImageResponseNetworkError(ErrorType error);
	}

	private final SortImageResponseListener listener;
	
	/**
	 * The list is held by reference and is serialised only when the body is built, so later
	 * changes to it before that point are sent.
	 */
	private final List<String> photoIdList;
	
	public SortProfileImageTask(final SortImageResponseListener listener,
			final List<String> photoIdList) {

		this.listener = listener;
		this.photoIdList = photoIdList;
		
		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return ResponseEntity.class;
	}

	@Override
	public String generateServiceUrl() {
		return WebServiceHostCenter.getServiceHost() + "/register/app/photo_upload.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType error) {
		listener.onSortImageResponseNetworkError(error);
	}

	@Override
	public String generatePostBody() {
		// Gson writes the list as a JSON array inside the form value without URL encoding.
		// Example: ["a","b"] gives act=photosort&photoid=["a","b"].
		return "act=photosort&photoid=" + new Gson().toJson(photoIdList);
	}

	@Override
	public void onTaskSucceed(ResponseEntity results) {
		// Only return code 1 is success, and the success callback carries no data because the
		// caller already holds the order it sent.
		if(results.getReturnCode() == 1) {
			listener.onSortImageResponseSuccess();
		} else {
			listener.onSortImageResponseError(results.getReturnCode(), results.getSystemDescription());
		}
	}
	
}
