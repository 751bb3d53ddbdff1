/*
 * Requests a topic list from the chat endpoint by POSTing a fixed action name and the caller's
 * token. The parsed ResponseDataEntity then goes to the listener: returnCode 1 delivers the data,
 * other codes deliver the code and server description, and task failures go to the network-error
 * callback.
 */
package com.selledor.android.webservice.task.fastGreet;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.fastGreet.entity.TopicDataEntity;

import java.lang.reflect.Type;

public class TopicListTask extends WebServiceTask<ResponseDataEntity<TopicDataEntity>>
{
	private final TopicListTaskResponseListener listener;

	private final String token;

	public TopicListTask(TopicListTaskResponseListener listener, String token)
	{
		this.listener = listener;
		this.token = token;
		setDebug(false);
	}

	@Override
	public Type generateResultType()
	{
		// An anonymous TypeToken subclass captures the full generic type so the data field is
		// parsed as TopicDataEntity.
		return new TypeToken<ResponseDataEntity<TopicDataEntity>>()
		{
		}.getType();
	}

	@Override
	public String generateServiceUrl()
	{
		return WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php";
	}

	@Override
	public Method getMethod()
	{
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType errorType)
	{
		listener.onTopicListTaskResponseNetworkError(errorType);
	}

	/**
	 * The action is fixed as ai_topics and the token is appended as given, so token abc yields
	 * "act=ai_topics&token=abc".
	 */
	@Override
	public String generatePostBody()
	{
		StringBuilder builder = new StringBuilder();

		builder.append("act=");
		builder.append("ai_topics");
		builder.append("&token=");
		builder.append(token);

		return builder.toString();
	}

	@Override
	public void onTaskSucceed(ResponseDataEntity<TopicDataEntity> result)
	{
		// Only code 1 counts as success, and getData is passed on without a null check.
		if (result.getReturnCode() == 1)
		{
			listener.onTopicListTaskResponseSuccess(result.getData());
		}
		else
		{
			listener.onTopicListTaskResponseFail(result.getReturnCode(), result.getSystemDescription());
		}
	}

	public interface TopicListTaskResponseListener
	{
		public void onTopicListTaskResponseSuccess(TopicDataEntity resultEntity);

		public void onTopicListTaskResponseFail(int returnCode, String description);

		public void onTopicListTaskResponseNetworkError(ErrorType error);
	}

}
