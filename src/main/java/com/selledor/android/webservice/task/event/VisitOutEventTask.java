/*
 * Sends a visit-out event for one member by POST to the same endpoint EventTask uses. The outcome
 * is ignored because both callbacks are empty.
 */
package com.selledor.android.webservice.task.event;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class VisitOutEventTask extends WebServiceTask<ResponseEntity>
{
	private final String memberId;

	public VisitOutEventTask(String memberId)
	{
		this.memberId = memberId;
		setDebug(false);
	}

	@Override
	public Type generateResultType()
	{
		return ResponseEntity.class;
	}

	@Override
	public String generateServiceUrl()
	{
		return WebServiceHostCenter.getServiceHost() + "/file/app/appEvent.php";
	}

	@Override
	public Method getMethod()
	{
		return Method.POST;
	}

	@Override
	public void onTaskSucceed(ResponseEntity result)
	{

	}

	/**
	 * Builds a fixed form body with memberId appended as given, so id 42 yields
	 * "event=visitOut&counterpartId=42" and a null id appends the text "null".
	 */
	@Override
	public String generatePostBody()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("event=visitOut&counterpartId=");
		builder.append(memberId);

		return builder.toString();
	}

	@Override
	public void onTaskFailed(ErrorType errorType)
	{

	}
}
