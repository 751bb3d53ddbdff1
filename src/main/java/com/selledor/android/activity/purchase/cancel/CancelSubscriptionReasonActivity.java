/*
 * Collects a cancel reason before the cancel page opens. onCreate shows loading and requests the
 * reason list. Success copies the entries into the shared reasons list and creates or refreshes
 * the adapter. Tapping a reason toggles the selection, and send posts the selected reason's key.
 * On a successful send it opens CancelSubscriptionActivity and finishes; errors show a toast, an
 * empty message or the base class service error.
 */
package com.selledor.android.activity.purchase.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.other.CancelReasonListTask;
import com.selledor.android.webservice.task.other.SendCancelTask;
import com.selledor.android.webservice.task.other.entity.CancelReasonItemEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class CancelSubscriptionReasonActivity extends BaseActivity2 implements CancelReasonAdapter.CancelReasonListener,
		CancelReasonListTask.CancelReasonResponseListener, SendCancelTask.SendCancelResponseListener {

	/**
	 * Created on the first refresh. The listener callbacks come only from its rows, so they run
	 * after it exists.
	 */
	private CancelReasonAdapter adapter;
	/**
	 * The same list instance is handed to the adapter. It is cleared and refilled, never replaced,
	 * so the adapter sees each update.
	 */
	private List reasons = new ArrayList();

	/**
	 * 更新原因適配器
	 */
	private void refreshReasonList() {
		RecyclerView recyclerView = this.findViewById(R.id.activityCancelSubscriptionReason_reasonRecyclerView);

		// The first successful load creates and attaches the adapter. Later calls only notify it.
		if (this.adapter == null) {
			this.adapter = new CancelReasonAdapter(this, this, this.reasons);
			recyclerView.setAdapter(this.adapter);
		}

		this.adapter.notifyDataSetChanged();
	}

	/**
	 * 設定佈局管理器
	 */
	private void setupLayoutManager() {
		RecyclerView chatRecyclerView = this.findViewById(R.id.activityCancelSubscriptionReason_reasonRecyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		chatRecyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * 要求取消原因表
	 */
	private void requestReasonList() {
		// The result arrives through the onCancelReasonListResponse callbacks.
		this.startTask(new CancelReasonListTask(this));
	}

	/**
	 * 要求寄送取消原因
	 */
	private void requestSendCancel(String selectKey) {
		// The result arrives through the onSendCancelResponse callbacks.
		this.startTask(new SendCancelTask(this, selectKey));
	}

	/**
	 * 開啟取消訂閱頁面
	 */
	private void openCancelSubscriptionPage() {
		Intent intent = new Intent(this, CancelSubscriptionActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 繫結內容
	 */
	private void bindContentView() {
		this.bindToolbar();
	}

	/**
	 * 繫結Toolbar
	 */
	private void bindToolbar() {
		Toolbar toolbar = this.findViewById(R.id.activitySetting_toolbar);
		toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
		toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorWhite1));
		this.setSupportActionBar(toolbar);
	}

	/**
	 * 初始化
	 */
	private void init() {
		this.setupLayoutManager();
	}

	@Override
	public void onReasonSelected(int position) {
		// Tapping the selected reason again clears the selection.
		if (position == this.adapter.getSelectedPosition()) {
			this.adapter.setSelectedPosition(-1);
		} else {
			this.adapter.setSelectedPosition(position);
		}

		// The whole list is refreshed, so both the old and the new row are redrawn.
		this.refreshReasonList();
	}

	@Override
	public void onCancelReasonListResponseError(int ResultCode, String ResultMessage) {
		// A server error is shown as an empty-state message.
		this.showEmptyMessage(ResultMessage);
	}

	@Override
	public void onCancelReasonListResponseNetworkError(ErrorType errorType) {
		this.showServiceError(errorType, false);
	}

	@Override
	public void onCancelReasonListResponseSuccess(List entities) {
		this.showContent();
		// The list is refilled in place and never reassigned, so the adapter keeps pointing at the
		// current data.
		this.reasons.clear();
		this.reasons.addAll(entities);
		this.refreshReasonList();
	}

	@Override
	public void onSendClicked() {
		// A stored index past the end of the list does nothing.
		if (this.adapter.getSelectedPosition() > this.reasons.size() - 1) {
			return;
		}

		// With nothing selected (-1), a toast asks for a choice and nothing is sent.
		if (this.adapter.getSelectedPosition() < 0) {
			Toast.makeText(this, R.string.selledor_tstring00000745, Toast.LENGTH_SHORT).show();
		} else {
			// The dialog stays up until one of the three send callbacks hides it.
			this.showProgressDialog(this.getString(R.string.selledor_tstring00000488), this.getString(R.string.selledor_tstring00000426));
			// Sends the key of the selected entry, not its display value.
			this.requestSendCancel(((CancelReasonItemEntity) this.reasons.get(this.adapter.getSelectedPosition())).getKey());
		}
	}

	@Override
	public void onSendCancelResponseSuccess() {
		this.hideLoadingDialog();
		// The cancel page opens and this screen finishes, so going back from that page skips the
		// reason list.
		this.openCancelSubscriptionPage();
		this.finish();
	}

	@Override
	public void onSendCancelResponseError(int ResultCode, String ResultMessage) {
		this.hideLoadingDialog();
		// The server message is shown as a toast, and the selection stays so the user can send
		// again.
		Toast.makeText(this, ResultMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSendCancelResponseNetworkError(ErrorType errorType) {
		this.hideLoadingDialog();
		this.showServiceError(errorType, true);
	}

	/**
	 * Toolbar返回
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
		this.setContentView(R.layout.activity_cancel_subscription_reason);

		// The list view is the content container that the base class shows and hides.
		this.setContainerView(R.id.activityCancelSubscriptionReason_reasonRecyclerView);

		// The layout manager is set before the adapter is created in the first refresh.
		this.init();
		this.bindContentView();

		// Loading stays up until one of the reason list callbacks replaces it.
		this.showLoadingView();
		this.requestReasonList();
	}
}
