/*
 * Fetches a random fast-greet question set with a GET request and reports the outcome to the
 * listener. A returnCode of 1 delivers the data to the success callback, and any other code goes
 * to the fail callback with the code and description. Task failures go to the network-error
 * callback.
 */
package com.selledor.android.webservice.task.fastGreet;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionDataEntity;

import java.lang.reflect.Type;

public class FastGreetQuestionListTask extends WebServiceTask<ResponseDataEntity<FastGreetQuestionDataEntity>>
{
	private FastGreetQuestionListResponseListener listener;

	public FastGreetQuestionListTask(FastGreetQuestionListResponseListener listener)
	{
		this.listener = listener;
		setDebug(false);
	}

	@Override
	public Type generateResultType()
	{
		// The anonymous TypeToken subclass keeps the generic argument, which
		// ResponseDataEntity.class alone would lose to erasure.
		return new TypeToken<ResponseDataEntity<FastGreetQuestionDataEntity>>()
		{
		}.getType();
	}

	@Override
	public String generateServiceUrl()
	{
		return WebServiceHostCenter.getServiceHost() + "/popwin/app/quizRandom.php";
	}

	@Override
	public Method getMethod()
	{
		return Method.GET;
	}

	@Override
	public void onTaskFailed(ErrorType errorType)
	{
		listener.onFastGreetQuestionListResponseNetworkError(errorType);
	}

	@Override
	public void onTaskSucceed(ResponseDataEntity<FastGreetQuestionDataEntity> result)
	{
		// Any code other than 1, including 0 or a negative value, is routed to the fail callback
		// along with the server's description.
		if (result.getReturnCode() == 1)
		{
			listener.onFastGreetQuestionListResponseSuccess(result.getData());
		}
		else
		{
			listener.onFastGreetQuestionListResponseFail(result.getReturnCode(), result.getSystemDescription());
		}
	}

	public interface FastGreetQuestionListResponseListener
	{
		public void onFastGreetQuestionListResponseSuccess(FastGreetQuestionDataEntity resultEntity);

		public void onFastGreetQuestionListResponseFail(int returnCode, String description);

		public void onFastGreetQuestionListResponseNetworkError(ErrorType error);
	}

}
