/*
 * Fetches one page of blacklist entries by POSTing act=blacklist with a page number to the chat
 * endpoint, then routes the result to one of four listener callbacks. The page number is passed
 * back on success and on no-data, which lets a paging list place results or stop loading. Network
 * failures report whether page 1 failed, so a first-load failure can be handled apart from a
 * load-more failure. When the AppPreferences debug flag is set, the URL and body are logged.
 */
package com.selledor.android.webservice.task.chat;

import android.util.Log;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.chat.entity.BlackItemEntity;
import com.selledor.android.webservice.task.chat.entity.BlackListDataEntity;

import java.lang.reflect.Type;
import java.util.List;

public class BlackListTask extends WebServiceTask<BlackListDataEntity> {
	private BlackListTaskResponseListener listener;
	private int                           page;

	public BlackListTask(BlackListTaskResponseListener listener, int page) {
		super();
		this.listener = listener;
		this.page = page;
	}

	@Override
	public Type generateResultType() {
		return BlackListDataEntity.class;
	}

	@Override
	public String generateServiceUrl() {

		String url = WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php";

		if (AppPreferences.debugMode) {
			Log.e("generateServiceUrl", url);
		}
		return url;
	}

	@Override
	public Method getMethod() {
		return Method.POST;
	}

	@Override
	public void onTaskFailed(ErrorType errorCode) {
		// isFirstPage is true only when page equals 1, so pages are taken as numbered from 1; a
		// task built with page 0 reports false.
		listener.onBlackListNetworkError(errorCode, page == 1);
	}

	@Override
	public String generatePostBody() {
		String body = "act=blacklist&page=" + page;
		if (AppPreferences.debugMode) {
			Log.i("generatePostBody ", body);
		}
		return body;
	}

	@Override
	public void onTaskSucceed(BlackListDataEntity responseEntity) {
		if (responseEntity.getReturnCode() == 1) {

			// A success code with a null data object, a null item list or an empty list is
			// reported as no data rather than success. This means the success callback always
			// receives a non-empty list.
			if (responseEntity.getData() != null
				&& responseEntity.getData().getBlackItems() != null
				&& responseEntity.getData().getBlackItems().size() != 0) {
				listener.onBlackListResponseSuccess(responseEntity.getData().getBlackItems(), page);
			} else {
				listener.onBlackListResponseNoData(page);
			}

		} else {
			listener.onBlackListResponseError(responseEntity.getReturnCode(),
										responseEntity.getSystemDescription());
		}
	}

	public interface BlackListTaskResponseListener {
		void onBlackListResponseError(int returnCode, String systemDescription);

		void onBlackListNetworkError(ErrorType errorCode, boolean isFirstPage);

		void onBlackListResponseSuccess(List<BlackItemEntity> blacklistItems, int page);

		void onBlackListResponseNoData(int page);
	}

}
