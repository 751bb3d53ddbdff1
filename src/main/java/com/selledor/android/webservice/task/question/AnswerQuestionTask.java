/*
 * Posts a member's answer to one quiz question and reports the outcome through a listener. The
 * constructor fixes the question id, the encoded member id, the answer text and where the answer
 * came from, and generatePostBody turns them into a form body. On return code 1 the success
 * callback receives the question id given at construction, so the caller can match the reply to
 * its question. Other codes go to the fail callback and task failures to the network-error
 * callback.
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

public class AnswerQuestionTask extends WebServiceTask<ResponseEntity> {

	/**
	 * Selects the from value in the body: HOME_QUESTION sends quizList, while PROFILE_QUESTION or
	 * a null type sends profile.
	 */
	public static enum AnswerQuestionType {
		HOME_QUESTION, PROFILE_QUESTION,
	}

	public interface AnswerQuestionResponseListener {

		public void onAnswerQuestionResponseSuccess(String questionId);

		public void onAnswerQuestionResponseFail(int returnCode, String systemDescription);

		public void onAnswerQuestionResponseNetworkError(ErrorType errorType);

	}

	private AnswerQuestionResponseListener listener;

	private AnswerQuestionType answerQuestionType;

	private String questionId;

	private String encodeMemberId;

	private String answer;

	public AnswerQuestionTask(AnswerQuestionResponseListener listener, AnswerQuestionType answerQuestionType, String questionId, String encodeMemberId, String answer) {

		this.listener = listener;
		this.answerQuestionType = answerQuestionType;
		this.questionId = questionId;
		this.encodeMemberId = encodeMemberId;
		this.answer = answer;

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
		listener.onAnswerQuestionResponseNetworkError(errorType);
	}

	@Override
	public String generatePostBody() {
		try {
			// Only the answer text is URL-encoded; the question id and member id are appended as
			// given. For example, the answer "yes & no" becomes "yes+%26+no".
			answer = URLEncoder.encode(answer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();
		builder.append("act=AnsQ");
		builder.append("&QuizId=").append(questionId);
		builder.append("&MemberId=").append(encodeMemberId);
		builder.append("&text=").append(answer);
		builder.append("&from=").append(answerQuestionType == AnswerQuestionType.HOME_QUESTION ? "quizList" : "profile");
		return builder.toString();
	}

	@Override
	public void onTaskSucceed(ResponseEntity responseEntity) {
		if (responseEntity.getReturnCode() == 1) {
			listener.onAnswerQuestionResponseSuccess(questionId);
		} else {
			listener.onAnswerQuestionResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
		}
	}

}
