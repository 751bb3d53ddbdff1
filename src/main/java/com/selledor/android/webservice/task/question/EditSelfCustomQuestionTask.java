/*
 * Changes the text of an existing custom question on the quiz service and reports the outcome
 * through a listener. It posts the same SetCustomMsg action as the task that adds a custom
 * question, with an added QuestionId field that names the question to change. On return code 1 the
 * success callback receives the id and the unencoded text given to the constructor. Other codes
 * reach the fail callback and task failures the network-error callback.
 */
package com.selledor.android.webservice.task.question;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class EditSelfCustomQuestionTask extends WebServiceTask<ResponseEntity> {
	
	public interface EditSelfCustomQuestionResponseListener {
		
		public void onEditSelfCustomQuestionResponseSuccess(String questionId, String question);
		
		public void onEditSelfCustomQuestionResponseFail(int returnCode, String systemDescription);
		
		public void onEditSelfCustomQuestionResponseNetworkError(ErrorType errorType);
		
	}
	
	private EditSelfCustomQuestionResponseListener listener;
	
	private String question;
	
	private String questionId;
	
	public EditSelfCustomQuestionTask(EditSelfCustomQuestionResponseListener listener, String questionId, String question) {
		
		this.listener = listener;
		this.question = question;
		this.questionId = questionId;
		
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
		listener.onEditSelfCustomQuestionResponseNetworkError(errorType);
	}

	@Override
	public String generatePostBody() {
		StringBuilder builder = new StringBuilder();
		builder.append("act=SetCustomMsg");
		String encodedQuestion = question;
		try {
			// The encoded text is kept apart from the question field. The field keeps the
			// typed text, and that text is what the success callback receives.
			encodedQuestion = URLEncoder.encode(question, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice;
			// if it were, the raw text would be sent.
			e.printStackTrace();
		}
		builder.append("&msg=").append(encodedQuestion);
		// The id is appended as given, without encoding; for id 42 and text "a b" the body is
		// "act=SetCustomMsg&msg=a+b&QuestionId=42".
		builder.append("&QuestionId=").append(questionId);
		return builder.toString();
	}

	@Override
	public void onTaskSucceed(ResponseEntity responseEntity) {
		if (responseEntity.getReturnCode() == 1) {
			listener.onEditSelfCustomQuestionResponseSuccess(questionId, question);
		} else {
			listener.onEditSelfCustomQuestionResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
		}
	}
	
}
