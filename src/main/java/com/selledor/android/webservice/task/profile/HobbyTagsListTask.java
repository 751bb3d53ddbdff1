/*
 * Fetches the hobby tag data with a GET to the same hobbyTags.php endpoint that
 * EditHobbyTagsListTask posts edits to. The decoded HobbyTagDataEntity goes to the listener. No
 * request body is built, and every callback is skipped when the listener is null.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.HobbyTagDataEntity;

import java.lang.reflect.Type;

public class HobbyTagsListTask extends WebServiceTask<ResponseDataEntity<HobbyTagDataEntity>> {

	public static interface HobbyTagsListTaskResponseListener{

		void onHobbyTagsListTaskResponseSuccess(HobbyTagDataEntity entity);
		void onHobbyTagsListTaskResponseError(int errorCode, String errorMsg);
		void onHobbyTagsListTaskResponseNetworkError(ErrorType error);
	}
	
	private final HobbyTagsListTaskResponseListener listener;
	
	public HobbyTagsListTask(final HobbyTagsListTaskResponseListener listener) {
		
		this.listener = listener;
	}
	
	@Override
	public Type generateResultType() {
		// A TypeToken subclass keeps the generic argument; ResponseDataEntity.class alone would
		// lose HobbyTagDataEntity to erasure.
		return new TypeToken<ResponseDataEntity<HobbyTagDataEntity>>(){}.getType();
	}

	@Override
	public String generateServiceUrl() {
		
		return WebServiceHostCenter.getServiceHost() + "/file/app/hobbyTags.php";
	}

	@Override
	public Method getMethod() {
		
		return Method.GET;
	}

	@Override
	public void onTaskFailed(ErrorType error) {
		if(listener != null){
			listener.onHobbyTagsListTaskResponseNetworkError(error);
		}
	}

	@Override
	public void onTaskSucceed(final ResponseDataEntity<HobbyTagDataEntity> result) {
		// A null listener drops the result. Return code 1 is the only success value and passes the
		// data on; anything else reports the code and description.
		if(listener != null){
			// Return Result
			if(result.getReturnCode() == 1){

				listener.onHobbyTagsListTaskResponseSuccess(result.getData());
				
			} else{
				listener.onHobbyTagsListTaskResponseError(result.getReturnCode(), result.getSystemDescription());
			}
		}
	}
}
