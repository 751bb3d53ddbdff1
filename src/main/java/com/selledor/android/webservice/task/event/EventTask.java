/*
 * Reports an app event by POSTing a form body built from caller-supplied parameters, with
 * ResponseEntity as the result type. Both the success and the failure callbacks are empty, so the
 * response is not acted on. The constants hold the key "event" and a set of event names.
 */
package com.selledor.android.webservice.task.event;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EventTask extends WebServiceTask<ResponseEntity>
{
	public static final String EVENT = "event";

	public static final String EVENT_APP_OPEN = "appOpen";

	public static final String EVENT_APP_CLOSE = "appClose";

	public static final String EVENT_LOGOUT = "logout";

	public static final String EVENT_REFRESH_GCM_TOKEN = "updGcmToken";

	public static final String EVENT_VISIT_YOUR_PROFILE = "visit";

	public static final String EVENT_OTHER_DAILY_RECOMMEND_CLICK = "dailyMatchPV";

	private Map<String, String> bodyMap;

	/**
	 * Copies the entries so that later changes to the caller's map do not alter the body.
	 */
	public EventTask(HashMap<String, String> params)
	{
		bodyMap = new HashMap<String, String>();
		bodyMap.putAll(params);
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
	 * Joins URL-encoded key=value pairs with "&" and drops the trailing one. So {event=appOpen}
	 * gives "event=appOpen" and an empty map gives an empty body. Pair order follows HashMap
	 * iteration and is unspecified.
	 */
	@Override
	public String generatePostBody()
	{
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : bodyMap.entrySet())
		{
			builder.append(StringUtils.urlEncode(entry.getKey()));
			builder.append("=");
			builder.append(StringUtils.urlEncode(entry.getValue()));
			builder.append("&");
		}
		if (builder.length() > 0)
			builder.deleteCharAt(builder.length() - 1);

		return builder.toString();
	}

	@Override
	public void onTaskFailed(ErrorType errorType)
	{

	}

}
