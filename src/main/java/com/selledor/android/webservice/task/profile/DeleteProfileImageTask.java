/*
 * Asks the server to delete one profile image and reports the outcome to a listener. The
 * constructor fixes the image id, its list index and whether it is a photo. isPhoto then picks
 * both the endpoint and the act value in the form body. imageIndex is never sent; it is only
 * handed back on success so the caller can remove the matching list item.
 */
package com.selledor.android.webservice.task.profile;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class DeleteProfileImageTask extends WebServiceTask<ResponseEntity>{
	
	/**
	 * Exactly one of these callbacks fires per response: success with the stored index, a server
	 * error with code and description, or a network error.
	 */
	public static interface DeleteImageResponseListener {
		public void onDeletedImageResponseSuccess(int imageListIndex);
		public void onDeleteImageResponseError(int errorCode, String errorMsg);
		public void onDeleteImageResponseNetworkError(ErrorType error);
	}

	private final DeleteImageResponseListener listener;

	private final String imageId;
	private final int imageIndex;
    private final boolean isPhoto;
	
	public DeleteProfileImageTask(final DeleteImageResponseListener listener,
			final String imageId, final int imageIndex, final boolean isPhoto) {

		this.listener = listener;
		this.imageId = imageId;
		this.imageIndex = imageIndex;
        this.isPhoto = isPhoto;
		
		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return ResponseEntity.class;
	}

	@Override
	public String generateServiceUrl() {
		// isPhoto true posts to photo_upload.php and false to loop_upload.php; generatePostBody
		// must use the act value that goes with the same flag.
		return WebServiceHostCenter.getServiceHost() + (isPhoto ? "/register/app/photo_upload.php" : "/register/app/loop_upload.php");
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType error) {
		listener.onDeleteImageResponseNetworkError(error);
	}

	@Override
	public String generatePostBody() {
		// Example: isPhoto true and imageId "p7" give "act=photodel&photoid=p7", and false gives
		// "act=del&photoid=p7"; imageId is appended without URL encoding.
		return new StringBuilder().append("act=").append(isPhoto ? "photodel" : "del").
                append("&photoid=").append(imageId).toString();
	}

	@Override
	public void onTaskSucceed(ResponseEntity results) {
		// A return code of 1 is the only success value; any other code goes to the error callback
		// together with the server's description.
		if(results.getReturnCode() == 1) {
			listener.onDeletedImageResponseSuccess(imageIndex);
		} else {
			listener.onDeleteImageResponseError(results.getReturnCode(), results.getSystemDescription());
		}
	}
	
}
