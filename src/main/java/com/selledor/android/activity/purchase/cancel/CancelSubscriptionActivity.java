/*
 * Shows how to cancel a subscription: a toolbar, a tappable link to an external subscription
 * management page, and the VIP expiry date filled into a string resource. All binding happens
 * once, in onCreate, right after the layout is set.
 */
package com.selledor.android.activity.purchase.cancel;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class CancelSubscriptionActivity extends BaseActivity2 {

	/**
	 * 連結到Google錢包訂閱管理頁
	 */
	private void bindWalletLink() {
		TextView urlTextView = this.findViewById(R.id.activityCancelSubscription_urlTextView);
		final String url = "https://wallet.google.com/manage/w/1/#subscriptions";
		SpannableString spannableString = new SpannableString(url);
		// The URLSpan covering the whole text gives it link styling. The tap itself is handled by
		// the click listener below.
		spannableString.setSpan(new URLSpan(url), 0, url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		urlTextView.setText(spannableString);

		urlTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the page outside the app through the navigator helper.
				ActivityNavigator.openExternalUrl(CancelSubscriptionActivity.this, url);
			}
		});
	}

	/**
	 * 繫結VIP到期時間
	 */
	private void bindVipExpiredDate() {
		TextView textView = this.findViewById(R.id.activityCancelSubscription_vipExpiredTextView);

		// An empty or null expiry date becomes "". The init entity is read twice and must not be
		// null here.
		String vipExpiredDate = StringUtils.isEmpty(AccountManager.getInstance().getInitEntity().getVipExpiredDate()) ? "" : AccountManager
		        .getInstance().getInitEntity().getVipExpiredDate();

		String expiredDate = this.getResources().getString(R.string.selledor_tstring00000755);
		// The "##" marker in the resource text is replaced by the expiry date, or removed when
		// there is none.
		expiredDate = expiredDate.replace("##", vipExpiredDate);
		textView.setText(expiredDate);
	}

	/**
	 * 繫結內容
	 */
	private void bindContentView() {
		this.bindToolbar();
		this.bindWalletLink();
		this.bindVipExpiredDate();
	}

	/**
	 * 繫結Toolbar
	 */
	private void bindToolbar() {
		Toolbar toolbar = this.findViewById(R.id.activitySetting_toolbar);
		toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
		toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorWhite1));
		// The toolbar becomes the action bar, so its home item arrives in onOptionsItemSelected.
		this.setSupportActionBar(toolbar);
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
		// The exit plays the reverse of the slide-in used in onCreate.
		this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
		this.setContentView(R.layout.activity_cancel_subscription);
		// Binding runs after setContentView, because every bind step looks up views in this
		// layout.
		this.bindContentView();
	}
}
