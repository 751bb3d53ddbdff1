/*
 * Asks the quiz service to delete one of the user's profile questions, identified by its sort
 * position rather than an id, and reports the result through a listener. The listener and index
 * are final and set once in the constructor. Return code 1 triggers the success callback, which
 * takes no arguments. Other codes reach the fail callback with the server's description, and task
 * failures reach the network-error callback.
 */
package com.selledor.android.webservice.task.question;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class DeleteProfileQuestionTask extends WebServiceTask<ResponseEntity> {

	public interface DeleteSelfQuestionResponseListener {

		public void onDeleteSelfQuestionResponseSuccess();

		public void onDeleteSelfQuestionResponseFail(int returnCode, String systemDescription);

		public void onDeleteSelfQuestionResponseNetworkError(ErrorType errorType);

	}

	private final DeleteSelfQuestionResponseListener listener;

	private final int questionSortIndex;

	public DeleteProfileQuestionTask(DeleteSelfQuestionResponseListener listener, int questionSortIndex) {

		this.listener = listener;
		this.questionSortIndex = questionSortIndex;

		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		// ResponseEntity is not generic, so its class literal serves as the result type.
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
		listener.onDeleteSelfQuestionResponseNetworkError(errorType);
	}

	@Override
	public String generatePostBody() {
		StringBuilder builder = new StringBuilder();
		builder.append("act=DelQuestion");
		// The int is appended in decimal and needs no encoding; index 3 gives
		// "act=DelQuestion&QuestionSort=3".
		builder.append("&QuestionSort=").append(questionSortIndex);
		return builder.toString();
	}

	@Override
	public void onTaskSucceed(ResponseEntity responseEntity) {
		if (responseEntity.getReturnCode() == 1) {
			listener.onDeleteSelfQuestionResponseSuccess();
		} else {
			listener.onDeleteSelfQuestionResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
		}
	}

}
