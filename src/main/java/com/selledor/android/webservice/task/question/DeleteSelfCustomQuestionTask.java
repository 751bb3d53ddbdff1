/*
 * Deletes one of the user's custom questions on the quiz service and reports back through a
 * listener. The question entity passed to the constructor supplies the id for the form body. On
 * success the same entity object is handed back unchanged, so the caller can remove that item from
 * its own list. Other return codes go to the fail callback and task failures to the network-error
 * callback.
 */
package com.selledor.android.webservice.task.question;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;

import java.lang.reflect.Type;

public class DeleteSelfCustomQuestionTask extends WebServiceTask<ResponseEntity> {

	public interface DeleteCustomQuestionResponseListener {

		public void onDeleteCustomQuestionResponseSuccess(QuestionEntity item);

		public void onDeleteCustomQuestionResponseFail(int returnCode, String systemDescription);

		public void onDeleteCustomQuestionResponseNetworkError(ErrorType errorType);

	}

	private DeleteCustomQuestionResponseListener listener;

	private QuestionEntity deleteItem;

	public DeleteSelfCustomQuestionTask(DeleteCustomQuestionResponseListener listener, QuestionEntity deleteItem) {

		this.listener = listener;
		this.deleteItem = deleteItem;

		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return ResponseEntity.class;
	}

	@Override
	public String generateServiceUrl() {
		return WebServiceHostCenter.getServiceHost() + "/quiz/app/quiz.php";
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType errorType) {
		listener.onDeleteCustomQuestionResponseNetworkError(errorType);
	}

	@Override
	public String generatePostBody() {
		StringBuilder builder = new StringBuilder();
		builder.append("act=DelCustomMsg");
		// deleteItem must be non-null when the body is built, since its id is read here. The id is
		// appended without URL encoding.
		builder.append("&QuestionId=").append(deleteItem.getQuestionId());
		return builder.toString();
	}

	@Override
	public void onTaskSucceed(ResponseEntity responseEntity) {
		if (responseEntity.getReturnCode() == 1) {
			listener.onDeleteCustomQuestionResponseSuccess(deleteItem);
		} else {
			listener.onDeleteCustomQuestionResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
		}
	}

}
