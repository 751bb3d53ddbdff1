/*
 * Polls a per-conversation counter with a GET request, passing the counterpart's member id and a
 * timestamp as query parameters. It forwards the parsed HeartBeatResponseEntity to the listener.
 * Debug is switched off at construction. Both result callbacks return silently when no listener
 * was given, so the task can run without anyone listening.
 */
package com.selledor.android.webservice.task.chat;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.home.entity.HeartBeatResponseEntity;

import java.lang.reflect.Type;

public class ChatHeartBeatTask extends WebServiceTask<HeartBeatResponseEntity> {

	private final String memberId;

	private final String cntTs;

	private final ChatHeartBeatTaskListener listener;

	public ChatHeartBeatTask(ChatHeartBeatTaskListener listener,
						String memberId,
						String cntTs) {
		super();
		this.listener = listener;
		this.memberId = memberId;
		this.cntTs = cntTs;
		setDebug(false);
	}

	@Override
	public Type generateResultType() {
		return HeartBeatResponseEntity.class;
	}

	@Override
	public String generateServiceUrl() {
		// Both values are placed into the query string as given; with plain string concatenation,
		// a null memberId or cntTs becomes the literal text null.
		String url = WebServiceHostCenter.getServiceHost() +
							   "/file/app/chatDetailCnt.php?counterpartId=" + memberId + "&cntTs=" + cntTs;
		return url;
	}

	@Override
	public Method getMethod() {
		return Method.GET;
	}

	@Override
	public void onTaskFailed(ErrorType errorCode) {
		if (listener == null) {
			return;
		}
		listener.onChatHeartBeatTaskResponseNetworkError(errorCode);
	}

	@Override
	public void onTaskSucceed(HeartBeatResponseEntity responseEntity) {
		if (listener == null) {
			return;
		}
		// The whole response entity goes to the success callback, not just one field of it, so the
		// listener reads the counters from it directly.
		if (responseEntity.getReturnCode() == 1) {

			listener.onChatHeartBeatTaskResponseSuccess(responseEntity);

		} else {
			listener.onChatHeartBeatTaskResponseError(responseEntity.getReturnCode(),
												 responseEntity.getSystemDescription());
		}
	}

	public interface ChatHeartBeatTaskListener {

		void onChatHeartBeatTaskResponseSuccess(HeartBeatResponseEntity entity);

		void onChatHeartBeatTaskResponseError(int returnCode, String systemDescription);

		void onChatHeartBeatTaskResponseNetworkError(ErrorType errorCode);
	}
}
