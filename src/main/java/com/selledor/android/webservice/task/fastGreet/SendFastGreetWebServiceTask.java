/*
 * Sends a chosen fast-greet question by POSTing its id and a question-type code to the same
 * endpoint that FastGreetQuestionListTask reads with GET. The reply is split three ways:
 * returnCode 1 with enough equal to 1 is success, returnCode 1 with any other enough value is the
 * not-enough case, and any other returnCode is a failure carrying the server description.
 * Transport errors go to the network-error callback.
 */
package com.selledor.android.webservice.task.fastGreet;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.fastGreet.entity.SendFastGreetResponseEntity;

import java.lang.reflect.Type;

public class SendFastGreetWebServiceTask extends WebServiceTask<SendFastGreetResponseEntity>
{
	/**
	 * Each constant maps to one q code in generatePostBody.
	 */
	public enum QuestionType
	{
		SystemFemale, SystemMale, LikeFemale, LikeMale
	}

	private final SendFastGreetResponseListener listener;

	private final String questionId;

	private final QuestionType questionType;

	public SendFastGreetWebServiceTask(SendFastGreetResponseListener listener, String questionId, QuestionType questionType)
	{
		this.listener = listener;
		this.questionId = questionId;
		this.questionType = questionType;
		setDebug(false);
	}

	@Override
	public Type generateResultType()
	{
		return SendFastGreetResponseEntity.class;
	}

	@Override
	public String generateServiceUrl()
	{
		return WebServiceHostCenter.getServiceHost() + "/popwin/app/quizRandom.php";
	}

	@Override
	public Method getMethod()
	{
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType errorType)
	{
		listener.onSendFastGreetResponseNetworkError(errorType);
	}

	/**
	 * For questionId 7 and LikeMale the body is "questionId=7&q=likeM". A null questionType makes
	 * the switch throw NullPointerException.
	 */
	@Override
	public String generatePostBody()
	{
		StringBuilder builder = new StringBuilder();

		builder.append("questionId=");
		builder.append(questionId);
		builder.append("&q=");
		switch (questionType)
		{
		case SystemFemale:
			builder.append("sysF");
			break;

		case SystemMale:
			builder.append("sysM");
			break;

		case LikeFemale:
			builder.append("likeF");
			break;

		case LikeMale:
			builder.append("likeM");
			break;

		}

		return builder.toString();
	}

	@Override
	public void onTaskSucceed(SendFastGreetResponseEntity result)
	{
		if (result.getReturnCode() == 1)
		{
			// enough is consulted only after the returnCode has already signalled success.
			if (result.getEnough() == 1)
			{
				listener.onSendFastGreetResponseSuccess();
			}
			else
			{
				listener.onSendFastGreetResponseNotEnough();
			}
		}
		else
		{
			listener.onSendFastGreetResponseFail(result.getReturnCode(), result.getSystemDescription());
		}
	}

	public interface SendFastGreetResponseListener
	{
		public void onSendFastGreetResponseSuccess();

		public void onSendFastGreetResponseNotEnough();

		public void onSendFastGreetResponseFail(int returnCode, String description);

		public void onSendFastGreetResponseNetworkError(ErrorType error);
	}

}
