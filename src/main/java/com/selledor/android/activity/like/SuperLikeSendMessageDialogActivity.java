/*
 * Shows a dialog-style screen for attaching a message of up to 300 characters to a super like for
 * one member, then sending it. onCreate reads the target member, photo, point cost, free-use flag
 * and origin page from the intent. If no member id is given, it finishes at once; otherwise it
 * binds the views. A text watcher keeps the message field current while the user types. The send
 * button checks the candy balance and then the message before starting a SuperLikeTask, whose
 * three callbacks to this class hide the loading dialog and report the outcome. On success it
 * broadcasts a list refresh, starts a success animation and finishes.
 */
package com.selledor.android.activity.like;

import com.selledor.android.helper.BroadcastSender;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity2;
import com.selledor.android.activity.know.SuccessAnimationActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.like.SuperLikeTask;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

public class SuperLikeSendMessageDialogActivity extends BaseActivity2 implements View.OnClickListener, SuperLikeTask.SuperLikeResponseListener {
	
	private String memberId;
	private String superLikePoints;
	private String photoUrl;
	/**
	 * Defaults to true when the extra is absent, so the candy balance check in onSendMessageClick
	 * applies unless the caller passes false.
	 */
	private boolean usedFreeSuperLike;
	/**
	 * Compared with FEATURE_USER_PAGE both for the send button text and for the boolean handed to
	 * SuperLikeTask; defaults to ANY_PAGE.
	 */
	private int fromWherePageType; // From which page go to super like
	
	/**
	 * Written on every edit by the text watcher and stays null until the user types, so the empty
	 * check in onSendMessageClick covers both cases.
	 */
	private String message;
	
	private void bindCloseImageView() {
		findViewById(R.id.activitySuperLikeSendMessageDialog_closeImageView).setOnClickListener(this);
	}
	private void bindMainLayout() {
		findViewById(R.id.activitySuperLikeSendMessageDialog_mainLinearLayout).setOnClickListener(this);
	}
	private void bindMessageEditText() {
		final TextView countTextView = (TextView)findViewById(R.id.activitySuperLikeSendMessageDialog_countMessageTextView);
		EditText messageEditText = (EditText)findViewById(R.id.activitySuperLikeSendMessageDialog_messageEditText);
		
		// Set max length
		messageEditText.setFilters(new InputFilter[] {
		    new InputFilter.LengthFilter(300)
		});
		
		// The watcher mirrors the text into message and refreshes the counter, so typing "hello"
		// shows 5/300; the 300 here must stay equal to the length filter set just above.
		messageEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				message = s.toString();
				
				String messageCount = s.length() + "/" + 300;
				countTextView.setText(messageCount);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
	}
	private void bindSendMessageTextView() {
		TextView sendMessageTextView = (TextView)findViewById(R.id.activitySuperLikeSendMessageDialog_sendMessageTextView);
		sendMessageTextView.setOnClickListener(this);
		// Check if can use free super like
		if (fromWherePageType == FromWherePageType.FEATURE_USER_PAGE.getPageType() &&
				usedFreeSuperLike == false) {
			// The string without a point cost is used only when the dialog was opened from the
			// feature-user page and usedFreeSuperLike is false; otherwise superLikePoints replaces
			// ## in the other string, e.g. "50" goes where ## stood.
			sendMessageTextView.setText(getString(R.string.selledor_tstring00000498));
		} else {
			sendMessageTextView.setText(getString(R.string.selledor_tstring00000502).replace("##", superLikePoints));
		}
	}
	/**
	 * Returns false when there is no intent or the member id is empty, and onCreate then finishes.
	 * Photo, points and the free flag are only read once the member id passed.
	 */
	private boolean readIntentExtras() {
		if (getIntent() == null) {
			return false;
		}
		memberId = getIntent().getStringExtra("INTENT_INPUT_STRING_MEMBER_ID");
		fromWherePageType = getIntent().getIntExtra("INTENT_INPUT_INT_FROM_WHERE", FromWherePageType.ANY_PAGE.getPageType());
		
		if (StringUtils.isEmpty(memberId)) {
			return false;
		}
		
		photoUrl = getIntent().getStringExtra("INTENT_INPUT_STRING_PHOTO_URL");
		superLikePoints = getIntent().getStringExtra("INTENT_INPUT_STRING_SUPER_LIKE_POINTS");
		
		usedFreeSuperLike = getIntent().getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_USED_FREE_SUPER_LIKE", true);
		return true;
	}
	/**
	 * Checks run in a fixed order: a point shortfall opens the purchase prompt before the message
	 * is looked at, then an empty message shows a toast, and only then is the request sent. For
	 * example, with usedFreeSuperLike true, points "30" and getCandy returning 20, the no-points
	 * dialog appears. Without a cached InitEntity the balance check is skipped.
	 */
	private void onSendMessageClick() {
		InitEntity entity = AccountManager.getInstance().getInitEntity();
		
		if (usedFreeSuperLike == true && 
				entity != null &&
				Integer.valueOf(superLikePoints).intValue() > entity.getCandy()) {
			showNoPointsDialog();
		} else if (StringUtils.isEmpty(message) == true) {
			Toast.makeText(this, 
					getString(R.string.selledor_tstring00000437), 
					Toast.LENGTH_SHORT).show();
		} else {
			// The dialog stays up until one of the SuperLikeTask callbacks below hides it.
			showProgressDialog("", getString(R.string.selledor_tstring00000514));
			requestSuperLike(memberId, message, fromWherePageType);
		}
	}
	private void requestSuperLike(String memberId, String message, int fromWherePageType) {
		// The last argument is true only when the origin page equals FEATURE_USER_PAGE.
		startTask(new SuperLikeTask(this, memberId, message, fromWherePageType == FromWherePageType.FEATURE_USER_PAGE.getPageType()));
	}
	private void showNoPointsDialog() {
		// The positive button leads to candy purchase; the negative button has no listener and
		// only dismisses the dialog, leaving this screen open.
		new AlertDialog.Builder(this)
		.setMessage(R.string.selledor_tstring00000504)
		.setPositiveButton(R.string.selledor_tstring00000207,new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				goToPointPurchase();
			}
		})
		.setNegativeButton(R.string.selledor_tstring00000159, null)
		.show();
	}
	private void goToPointPurchase() {
		ActivityNavigator.startPurchaseCandy(this);
	}
	private void showSuccessAnimation() {
		// SuccessAnimationActivity receives its icon, description text, description colour and
		// rotation flag as extras; it is started just before this activity finishes.
		Intent intent = new Intent(this, SuccessAnimationActivity.class);
		intent.putExtra("INTENT_INPUT_INT_ICON_RESOURCES_ID", R.drawable.icon_starturn);
		intent.putExtra("INTENT_INPUT_STRING_DESCRIPTION", 
				getString(R.string.selledor_tstring00001257));
		intent.putExtra("INTENT_INPUT_INT_DESCRIPTION_COLOR", getResources().getColor(R.color.colorBlue10));
		intent.putExtra("INTENT_INPUT_BOOLEAN_IS_SHOW_ROTATION_Y_ANIMATION", true);
		startActivity(intent);
	}

	/**
	 * 
	 * Bind views------------------------------------------------------------------------------------------------------------------------------
	 */
	
	private void bindContentView() {
		bindMainLayout();
		bindCloseImageView();
		bindPhotoImageView();
		bindMessageEditText();
		bindSendMessageTextView();
	}
	private void bindPhotoImageView() {
		FrescoImageView photoImageView = (FrescoImageView)findViewById(R.id.activitySuperLikeSendMessageDialog_photoImageView);
		photoImageView.setCircleEnabled(true);
		photoImageView.setImageUrl(photoUrl);
		photoImageView.loadImage();
	}
	
	/**
	 * 
	 * Override methods----------------------------------------------------------------------------------------------------------------------------
	 */

	@Override
	public void onSuperLikeResponseError(String responseMemberId, int resultCode,
			String displayMessage) {
		hideLoadingDialog();
		// A -57 result code also broadcasts a list refresh; every error ends with the server's
		// display message in a long toast.
		if (resultCode == -57) {
			BroadcastSender.sendRefreshDataList(this);
		}
		Toast.makeText(this, displayMessage, Toast.LENGTH_LONG).show();
	}
	@Override
	public void onSuperLikeResponseNetworkError(ErrorType errorType) {
		hideLoadingDialog();
		showServiceError(errorType, true);
	}
	@Override
	public void finish() {
		super.finish();
		// Uses the same alpha animations as onCreate, so opening and closing fade alike.
		overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
	}
	@Override
	public void onSuperLikeResponseSuccess(String responseMemberId, LikeResponseEntity responseEntity) {
		hideLoadingDialog();
		BroadcastSender.sendRefreshDataList(this);
		Toast.makeText(this, getString(R.string.selledor_tstring00000622), Toast.LENGTH_SHORT).show();
		showSuccessAnimation();
		// The dialog closes as soon as the animation activity has been started.
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activitySuperLikeSendMessageDialog_closeImageView:
		// Tapping the close icon or the outer layout dismisses the dialog without sending.
		case R.id.activitySuperLikeSendMessageDialog_mainLinearLayout:
			finish();
			break;
		case R.id.activitySuperLikeSendMessageDialog_sendMessageTextView:
			onSendMessageClick();
			break;
		}
	}

	/**
	 * 
	 * Super methods-------------------------------------------------------------------------------------------------------------------------------
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
		
		setContentView(R.layout.activity_super_like_send_message_dialog);
		// Binding waits until the extras are valid because the binders read photoUrl,
		// superLikePoints and fromWherePageType.
		if (readIntentExtras() == false) {
			finish();
			return;
		}
		bindContentView();
	}
}
