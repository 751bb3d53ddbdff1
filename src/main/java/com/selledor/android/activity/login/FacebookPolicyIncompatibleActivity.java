/*
 * Shows the Facebook profile that a login was refused for: its photo, nickname and age, and a
 * message with a friend-count limit filled in. It closes when the OK button is tapped. onCreate
 * reads the limit and the serialized error data from the intent. bindContentView then finishes
 * straight away if the error data is missing, because every binder reads from it. Opening and
 * closing use paired slide and scale transitions.
 */
package com.selledor.android.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.task.login.entity.LoginFacebookErrorDataEntity;
import com.sweetringplus.android.R;

public class FacebookPolicyIncompatibleActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Defaults to 0 when the extra is absent; it replaces ## in the friend-count string, so a
	 * limit of 50 appears as 50.
	 */
	private int fbFriendLimit;
	private LoginFacebookErrorDataEntity errorData;
	
	/**
	 * 
	 * Bind views------------------------------------------------------------------------------------------------------------------------------
	 */

	private void bindAgeText() {
		TextView ageTextView = (TextView)findViewById(R.id.activityFacebookPolicyIncompatible_ageTextView);
		// The age is prefixed with a comma and a space, so age 25 is shown as ", 25".
		ageTextView.setText(", " + errorData.getAge());
	}
	private void bindFriendCountText() {
		TextView fbFriendCountTextView = (TextView)findViewById(R.id.activityFacebookPolicyIncompatible_fbFriendCountTextView);
        fbFriendCountTextView.setText(getString(R.string.selledor_tstring00001354).replace("##", String.valueOf(fbFriendLimit)));
	}
	private void bindNicknameText() {
		TextView titleTextView = (TextView)findViewById(R.id.activityFacebookPolicyIncompatible_nicknameTextView);
		titleTextView.setText(errorData.getNickname());
	}
	
	private void bindOkButton() {
		findViewById(R.id.activityFacebookPolicyIncompatible_okTextView).setOnClickListener(this);
	}
	
	/**
	 * 
	 * Normal methods--------------------------------------------------------------------------------------------------------------------------------
	 */

	private void readIntentExtras() {
		// With no intent both fields keep their defaults, so errorData stays null and
		// bindContentView finishes the activity.
		if (getIntent() == null) return;
		
		fbFriendLimit = getIntent().getIntExtra("INTENT_INPUT_INT_FB_FRIEND_LIMIT", 0);
		errorData = (LoginFacebookErrorDataEntity)getIntent().getSerializableExtra("INTENT_INPUT_SERIALIZABLE_FB_ERROR_DATA");
	}
	private void bindContentView() {
		if (errorData == null) {
			finish();
			return;
		}
		bindPhotoImageView();
		bindNicknameText();
		bindAgeText();
		bindFriendCountText();
		bindOkButton();
	}
	private void bindPhotoImageView() {
		FrescoImageView photoImageView = (FrescoImageView)findViewById(R.id.activityFacebookPolicyIncompatible_photoImageView);
		photoImageView.setCircleEnabled(true);
		photoImageView.setImageUrl(errorData.getPic());
		photoImageView.loadImage();
	}

	/**
	 * 
	 * Override methods----------------------------------------------------------------------------------------------------------------------------
	 */

	@Override
	public void finish() {
		super.finish();
		// Reverses the transition used in onCreate: scale back in, slide out to the right.
		overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activityFacebookPolicyIncompatible_okTextView) {
			finish();
		}
	}
	
	/**
	 * 
	 * Super methods-------------------------------------------------------------------------------------------------------------------------------
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
		// Extras must be read before bindContentView, which checks errorData.
		readIntentExtras();
		setContentView(R.layout.activity_facebook_policy_incompatible);
		bindContentView();
	}
}
