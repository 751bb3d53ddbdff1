/*
 * Asks the server to make one photo the profile's front cover and reports the outcome through the
 * listener. It posts to photo_upload.php, the endpoint that DeleteProfileImageTask and
 * SortProfileImageTask also use, and the act field chooses the operation. imageIndex is not sent;
 * it is only handed back on success so the caller can update the matching list position. The
 * listener is used without a null check.
 */
package com.selledor.android.webservice.task.profile;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class SetFrontCoverImageTask extends WebServiceTask<ResponseEntity>{
	
	public static interface SetFrontCoverImageResponseListener {
		public void onSetFrontCoverImageResponseSuccess(int imageListIndex);
		public void onSetFrontCoverImageResponseError(int errorCode, String errorMsg);
		public void onSetFrontCoverImageResponseNetworkError(ErrorType error);
	}

	private SetFrontCoverImageResponseListener listener;
	
	private String imageId;
	private int imageIndex;
	
	public SetFrontCoverImageTask(final SetFrontCoverImageResponseListener listener, final String imageId, final int imageIndex) {

		this.listener = listener;
		this.imageId = imageId;
		this.imageIndex = imageIndex;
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
		listener.onSetFrontCoverImageResponseNetworkError(error);
	}

	@Override
	public String generatePostBody() {
		
		// Example: imageId "p3" gives "act=photoidx&photoid=p3"; the id is not URL-encoded.
		return "act=photoidx&photoid=" + imageId;
	}

	@Override
	public void onTaskSucceed(ResponseEntity results) {
		
		// Only return code 1 reports success with the stored index; any other code passes the code
		// and description to the error callback.
		if(results.getReturnCode() == 1) {
			listener.onSetFrontCoverImageResponseSuccess(imageIndex);
		} else {
			listener.onSetFrontCoverImageResponseError(results.getReturnCode(), results.getSystemDescription());
		}
	}
	
}
