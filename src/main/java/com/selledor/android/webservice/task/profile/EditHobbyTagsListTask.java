/*
 * Sends only the difference between a member's old and new hobby tag lists, not the full list. The
 * constructor works out which tags were added and which were removed, keeping just their hobby
 * ids. generatePostBody serialises both id arrays as JSON inside a URL-encoded form body. Results
 * go to the listener, which may be null.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.Gson;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import okhttp3.FormBody;

import okio.Buffer;

public class EditHobbyTagsListTask extends WebServiceTask<ResponseEntity> {
	
	public static interface EditHobbyTagsListTaskResponseListener{

		void onEditHobbyTagsListTaskResponseSuccess();
		void onEditHobbyTagsListTaskResponseError(int errorCode, String errorMsg);
		void onEditHobbyTagsListTaskResponseNetworkError(ErrorType error);
	}

	private final EditHobbyTagsListTaskResponseListener listener;

    private final Object[] addTagArray;
    private final Object[] delTagArray;

    private final Gson gson = new Gson();

	public EditHobbyTagsListTask(final EditHobbyTagsListTaskResponseListener listener, final List<HobbyEntity> oldHobbyTags,
                                 final List<HobbyEntity> newHobbyTags) {
		this.listener = listener;

        // subtract is a set difference by HobbyEntity equality that keeps the first list's order
        // and drops duplicates. Example: old [A,B] and new [B,C] give add {C} and delete {A}, and
        // the unchanged B is not sent.
        Set addTagSet = CollectionsKt.subtract(newHobbyTags, oldHobbyTags);
        Set delTagSet = CollectionsKt.subtract(oldHobbyTags, newHobbyTags);
		// Only the hobby id of each entity is sent, and toArray turns the mapped ids into an
		// Object[] of strings.
		addTagArray = CollectionsKt.map(addTagSet, new Function1<HobbyEntity, String>(){
			@Override
			public String invoke(HobbyEntity entity) {
				return entity.getHobbyId();
			}
		}).toArray();

        delTagArray = CollectionsKt.map(delTagSet, new Function1<HobbyEntity, String>(){
            @Override
            public String invoke(HobbyEntity entity) {
                return entity.getHobbyId();
            }
        }).toArray();
	}

	@Override
	public Type generateResultType() {
		return ResponseEntity.class;
	}

	@Override
	public String generateServiceUrl() {
		return WebServiceHostCenter.getServiceHost() + "/file/app/hobbyTags.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType error) {
		if(listener != null){
			listener.onEditHobbyTagsListTaskResponseNetworkError(error);
		}
	}

	@Override
	public String generatePostBody() {
		FormBody.Builder builder = new FormBody.Builder();

        // Gson writes each array as JSON, for example ["c1"], and an empty difference as []. Both
        // fields are always present.
        builder.add("addTags", gson.toJson(addTagArray));
        builder.add("delTags", gson.toJson(delTagArray));

		FormBody requestBody = builder.build();

		// Writing the FormBody into an in-memory buffer gives its URL-encoded text, for example
		// addTags=%5B%22c1%22%5D&delTags=%5B%5D, as the String this method returns. An IOException
		// is only printed, and whatever reached the buffer is returned.
		final Buffer buffer = new Buffer();
		try {
			requestBody.writeTo(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.readUtf8();
	}

	@Override
	public void onTaskSucceed(final ResponseEntity results) {
		// With no listener the response is dropped. Only return code 1 counts as success.
		if(listener != null){
			// Return Result
			if(results.getReturnCode() == 1){
				listener.onEditHobbyTagsListTaskResponseSuccess();
			} else{
				listener.onEditHobbyTagsListTaskResponseError(results.getReturnCode(), results.getSystemDescription());
			}
		}
	}
}
