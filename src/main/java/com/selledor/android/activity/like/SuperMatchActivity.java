/*
 * Loads one super-match candidate for the encoded member ID passed in the intent, shows the
 * candidate's photo, name, age, online state and description, and lets the user like or dislike
 * them. onCreate registers a receiver, reads the ID and either finishes or shows a loading view
 * and runs SuperMatchRequestTask. A success callback stores matchData and binds the views, and the
 * fail and error callbacks show error views that onRetry can repeat from. Like and dislike run
 * LikeRequestTask with types 10 and 11. A successful result updates the cached init entity,
 * broadcasts ACTION_LIKE_CLICK, may open LikeMessageActivity, and finishes. Because the activity
 * listens for that same action, any such broadcast, including its own, closes it.
 */
package com.selledor.android.activity.like;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.profile.ViewProfileActivity;
import com.selledor.android.manager.AppDataManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtil;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.like.LikeRequestTask;
import com.selledor.android.webservice.task.like.SuperMatchRequestTask;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.like.entity.SuperMatchDataEntity;
import com.sweetringplus.android.R;

public class SuperMatchActivity extends BaseActivity2 implements View.OnClickListener, LikeRequestTask.LikeResultListener, SuperMatchRequestTask.SuperMatchResultListener {

    /**
     * Registered in onCreate, then unregistered and set to null in onDestroy.
     */
    private BroadcastReceiver likeReceiver;
    /**
     * The encoded member ID from the intent, used for the first request and for every retry.
     */
    private String memberId;
    /**
     * Null until the super-match request succeeds. The click listeners that read it are attached
     * only in bindMatchData, after it is set.
     */
    private SuperMatchDataEntity matchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_super_match);
        setContentContainer(R.id.activitySuperMatch_contentContainer);
        bindTitle();
        // The receiver is registered before the ID check, so even an activity that finishes at
        // once has a receiver for onDestroy to unregister.
        registerLikeReceiver();
        readIntentExtras();
        // A missing or empty ID closes the screen without any request.
        if (StringUtil.isEmpty(memberId)) {
            finish();
        } else {
            showLoadingView();
            requestSuperMatch(memberId);
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            this.memberId = getIntent().getStringExtra("INPUT_STRING_ENCODE_MEMBER_ID");
        }
    }

    @Override
    protected void onDestroy() {
        if (this.likeReceiver != null) {
            unregisterReceiver(this.likeReceiver);
            this.likeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    private void registerLikeReceiver() {
        this.likeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is compared without regard to case; the filter below admits only this
                // action.
                if (intent.getAction().equalsIgnoreCase("ACTION_LIKE_CLICK")) {
                    SuperMatchActivity.this.finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LIKE_CLICK");
        // The receiver also gets the broadcast from sendLikeResult, so a successful like here
        // calls finish() a second time. A like result broadcast from another screen closes this
        // one too.
        registerReceiver(this.likeReceiver, intentFilter);
    }

    private void bindMatchData() {
        // The task result can arrive after the activity is destroyed, so no views are touched
        // then. A null entity also closes the screen.
        if (this.matchData == null || isActivityDestroyed()) {
            finish();
            return;
        }
        bindPhoto();
        bindName();
        bindDescription();
        bindDislikeButton();
        bindLikeButton();
    }

    private boolean isActivityDestroyed() {
        // Activity.isDestroyed() exists from API 17. Older versions fall back to the support
        // fragment manager's destroyed state.
        if (Build.VERSION.SDK_INT >= 17) {
            return isDestroyed();
        }
        return getSupportFragmentManager().isDestroyed();
    }

    /**
     * Each "##" in the title resource becomes a line break, so one string can span several lines.
     */
    private void bindTitle() {
        ((TextView) findViewById(R.id.activitySuperMatch_titleTextView)).setText(getString(R.string.selledor_tstring00001011).replace("##", "\n"));
    }

    private void bindPhoto() {
        FrescoImageView frescoImageView = (FrescoImageView) findViewById(R.id.activitySuperLike_photoImageView);
        // Tapping the photo opens the candidate's profile via onClick.
        frescoImageView.setOnClickListener(this);
        frescoImageView.setImageUrl(this.matchData.getPhotoUrl()).load();
    }

    private void bindName() {
        TextView nameTextView = (TextView) findViewById(R.id.activitySuperLike_nameTextView);
        // The text is the name and age joined by a comma; a name with age 25 shows as "<name>,
        // 25".
        nameTextView.setText(this.matchData.getName() + ", " + this.matchData.getAge());
        // The online or offline icon goes on the left; the zeros leave the other three sides
        // without a drawable.
        nameTextView.setCompoundDrawablesWithIntrinsicBounds(this.matchData.isOnline() ? R.drawable.icon_online : R.drawable.icon_offline, 0, 0, 0);
    }

    private void bindDescription() {
        TextView textView = (TextView) findViewById(R.id.activitySuperLike_descriptionTextView);
        // Only the description code goes through StringUtil.getDisplayText. The detail and extra
        // values are appended as they are, all separated by ", ".
        textView.setText(StringUtil.getDisplayText(this, this.matchData.getDescriptionCode()) + ", " + this.matchData.getDescriptionDetail() + ", " + this.matchData.getDescriptionExtra());
    }

    private void bindDislikeButton() {
        findViewById(R.id.activitySuperMatch_dislikeButton).setOnClickListener(this);
    }

    private void bindLikeButton() {
        findViewById(R.id.activitySuperMatch_likeButton).setOnClickListener(this);
    }

    private void requestSuperMatch(String memberId) {
        executeTask(new SuperMatchRequestTask(this, memberId));
    }

    @Override
    public void onGetSuperMatchSuccess(SuperMatchDataEntity superMatchDataEntity) {
        // The loading view is hidden before binding, even though bindMatchData may still finish
        // the screen.
        hideLoadingView();
        this.matchData = superMatchDataEntity;
        bindMatchData();
    }

    @Override
    public void onGetSuperMatchFail(int errorCode, String message) {
        // matchData stays null here, so nothing is bound until a retry succeeds.
        showErrorMessageView(message);
    }

    @Override
    public void onGetSuperMatchError(ErrorType errorType) {
        showNetworkErrorView(errorType, false);
    }

    private void requestLike(String memberId, int likeType, String likeMsg) {
        // Every like or dislike from this screen sends the fixed string "appDailyMatch" along with
        // the member ID, type and message.
        executeTask(new LikeRequestTask(this, memberId, likeType, "appDailyMatch", likeMsg));
    }

    @Override
    public void onLikeSuccess(String memberId, int likeType, LikeResponseEntity responseEntity, String likeMsg) {
        // This closes the dialog opened by the click handler. The broadcast that follows carries
        // the match's member number, not the encoded ID used for the request.
        dismissProgressDialog();
        // like type 10 is a like, 11 a dislike
        sendLikeResult(this.matchData.getMemberNumber(), likeType == 10);
        InitEntity initEntity = AppDataManager.getInstance().getInitEntity();
        if (initEntity != null) {
            // The status data from the like response is copied into the cached init entity, which
            // is then stored back through setInitEntity.
            initEntity.setStatusData(responseEntity.getStatusData());
        }
        AppDataManager.getInstance().setInitEntity(initEntity);
        if (likeType == 10) {
            // Here likeMsg is the photo URL that the click handlers passed to requestLike, and
            // openLikeMessage stores it under its photo URL extra.
            if (responseEntity.getLikeMessageFlag() == 1) {
                openLikeMessage(memberId, responseEntity.isTodayUseMessage(), likeMsg);
            }
            // finish() runs right after startActivity, so the message screen takes this one's
            // place.
            finish();
            return;
        }
        // Dislikes, and likes without the message flag, simply close the screen.
        finish();
    }

    @Override
    public void onLikeFail(int intResCode, String msg, int likeType) {
        // On failure or error the screen stays open with matchData intact, so the user can tap
        // like or dislike again.
        dismissProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLikeError(ErrorType errorType, LikeItemEntity likeItemEntity, int pageType) {
        dismissProgressDialog();
        Toast.makeText(this, R.string.selledor_tstring00000693, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onRetry() {
        // This repeats the onCreate request with the stored memberId after an error view.
        showLoadingView();
        requestSuperMatch(this.memberId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activitySuperLike_photoImageView:
                // The profile opens on top with the member number and the daily-match flag; this
                // screen stays underneath.
                openProfile(this.matchData.getMemberNumber());
                return;
            case R.id.activitySuperMatch_dislikeButton:
                onDislikeClick();
                return;
            case R.id.activitySuperMatch_likeButton:
                onLikeClick();
                return;
            default:
                return;
        }
    }

    private void onDislikeClick() {
        showProgressDialog("", getString(R.string.selledor_tstring00000426));
        // Type 11 marks a dislike. The photo URL goes in the likeMsg slot, as it does for likes.
        requestLike(this.matchData.getEncodeMemberId(), 11, this.matchData.getPhotoUrl());
    }

    private void onLikeClick() {
        showProgressDialog("", getString(R.string.selledor_tstring00000426));
        requestLike(this.matchData.getEncodeMemberId(), 10, this.matchData.getPhotoUrl());
    }

    private void openProfile(String memberId) {
        Intent intent = new Intent(this, ViewProfileActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_DAILY_MATCH", true);
        startActivity(intent);
    }

    private void openLikeMessage(String memberId, boolean isTodayUseMsg, String photoUrl) {
        Intent intent = new Intent(this, LikeMessageActivity.class);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isTodayUseMsg);
        intent.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl);
        startActivity(intent);
    }

    private void sendLikeResult(String memberId, boolean isLike) {
        Intent intent = new Intent();
        intent.setAction("ACTION_LIKE_CLICK");
        intent.setPackage(getPackageName());
        // The value under the member-number key is whatever sendLikeResult receives, which is
        // matchData.getMemberNumber().
        intent.putExtra("INTENT_ACTION_OUTPUT_STRING_MEMBER_NUMBER", memberId);
        intent.putExtra("INTENT_ACTION_OUTPUT_BOOLEAN_IS_LIKE", isLike);
        sendBroadcast(intent);
    }
}
