/*
 * Sends a delete request for the member's self-introduction audio and reports the outcome through
 * the listener. Nothing in the request identifies a clip, so the server decides which audio to
 * remove. The listener is called without a null check, so it must be non-null.
 */
package com.selledor.android.webservice.task.profile;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class DeleteSelfIntroduceAudioTask extends WebServiceTask<ResponseEntity>{
	
	public static interface DeleteSelfIntroduceAudioResponseListener {
		public void onDeleteSelfIntroduceAudioResponseSuccess();
		public void onDeleteSelfIntroduceAudioResponseError(int errorCode, String errorMsg);
		public void onDeleteSelfIntroduceAudioResponseNetworkError(ErrorType error);
	}

	private final DeleteSelfIntroduceAudioResponseListener listener;
	
	public DeleteSelfIntroduceAudioTask(final DeleteSelfIntroduceAudioResponseListener listener) {

		this.listener = listener;
		
		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return ResponseEntity.class;
	}

	@Override
	public String generateServiceUrl() {
		// The endpoint name reads as an upload path; only the act field in the body selects
		// deletion here.
		return WebServiceHostCenter.getServiceHost() + "/file/app/voice_upload.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType error) {
		listener.onDeleteSelfIntroduceAudioResponseNetworkError(error);
	}

	@Override
	public String generatePostBody() {
		// The body is fixed and carries no id.
		return "act=del";
	}

	@Override
	public void onTaskSucceed(ResponseEntity results) {
		// Only return code 1 counts as success, and the success callback carries no data; other
		// codes pass the code and description on.
		if(results.getReturnCode() == 1) {
			listener.onDeleteSelfIntroduceAudioResponseSuccess();
		} else {
			listener.onDeleteSelfIntroduceAudioResponseError(results.getReturnCode(), results.getSystemDescription());
		}
	}
	
}
