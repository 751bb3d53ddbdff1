/*
 * Runs one call from either side. onCreate reads the call extras, binds the member's name and
 * photo, marks the app as in a call, and sends the call request at once for an outgoing call. The
 * call and catch responses fill in callNo and the agora token, and the call response also arms
 * timeoutRunnable on the root view. Every exit goes through hangUp or finish, and onDestroy clears
 * the pending timeout and the in-call flag set in onCreate.
 */
package com.selledor.android.activity.chat;

import android.os.Bundle;
import android.view.View;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.call.VideoCallTask;
import com.selledor.android.webservice.task.call.VideoCatchTask;
import com.selledor.android.webservice.task.call.VideoHangUpTask;
import com.selledor.android.webservice.task.call.entity.VideoCatchEntity;
import com.selledor.android.webservice.task.call.entity.VideoDataEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;
import app.binding.VideoChatBinding;

/**
 * Call screen with the member named by ActivityNavigator.startVideoChat. Call status 0 places the
 * call (VideoCallTask), 1 is an incoming call that the catch button answers (VideoCatchTask). The
 * media itself runs on the call host with the call's agora token; until that host joins both
 * sides, the screen shows the member and the waiting animation. An unanswered outgoing call ends
 * after the call's timeout; hang-up and close end the call (VideoHangUpTask) and the screen.
 */
public class VideoChatActivity extends BaseActivity2 implements
        VideoCallTask.VideoCallResponseListener,
        VideoCatchTask.VideoCatchResponseListener {

    protected VideoChatBinding binding;
    /**
     * Read from the intent with 0 as the default, so a launch without the extra places an outgoing
     * call.
     */
    private int callStatus;
    private String targetNo;
    /**
     * Given by the intent for an incoming call and by the call response for an outgoing one; while
     * it is empty, both answering and the hang-up request are skipped.
     */
    private String callNo;
    private String agoraToken;
    private long tokenExpireTs;
    /**
     * One instance for the whole screen, so removeCallbacks removes exactly the callback that
     * postDelayed queued.
     */
    private final Runnable timeoutRunnable = this::hangUp;

    /** Call type sent with VideoCallTask: 1 voice (as ChatRoomActivity reads it), 2 video. */
    protected int getCallType() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppPreferences.getInstance().setInCall(true);
        readExtras();
        bindContentView();
        // Only the outgoing side sends the call request; an incoming call waits for the catch
        // button.
        if (callStatus == 0) {
            startTask(new VideoCallTask(this, targetNo, getCallType()));
        }
    }

    private void readExtras() {
        callStatus = getIntent().getIntExtra("INPUT_STRING_CALL_STATUS", 0);
        targetNo = getIntent().getStringExtra("INPUT_STRING_TARGET_NO");
        agoraToken = getIntent().getStringExtra("INPUT_STRING_AGORA_TOKEN");
        callNo = getIntent().getStringExtra("INPUT_STRING_CALL_NO");
        tokenExpireTs = getIntent().getLongExtra("INPUT_LONG_TOKEN_EXPIRE_TS", 0);
    }

    protected void bindContentView() {
        String nickname = getIntent().getStringExtra("INPUT_STRING_TARGET_NICKNAME");
        String photoUrl = getIntent().getStringExtra("INPUT_STRING_TARGET_PHOTO_URL");
        binding.remoteNameTextView.setText(nickname);
        if (!StringUtils.isEmpty(photoUrl)) {
            binding.remotePhotoImageView.setImageUrl(photoUrl).loadImage();
            binding.remoteBackgroundImageView.setImageUrl(photoUrl).loadImage();
        }
        binding.catchButton.setVisibility(callStatus == 1 ? View.VISIBLE : View.GONE);
        binding.catchButton.setOnClickListener(v -> answer());
        binding.hangUpButton.setOnClickListener(v -> hangUp());
        binding.closeView.setOnClickListener(v -> hangUp());
        showWaiting();
    }

    private void showWaiting() {
        binding.waitingLottieView.setVisibility(View.VISIBLE);
        binding.waitingLottieView.playAnimation();
    }

    private void answer() {
        binding.catchButton.setVisibility(View.GONE);
        // Here callNo comes only from the intent, so an incoming call launched without it hides
        // the button and sends nothing.
        if (!StringUtils.isEmpty(callNo)) {
            startTask(new VideoCatchTask(this, callNo));
        }
    }

    private void hangUp() {
        // Cancelled first so that the timeout cannot run hangUp a second time after a manual
        // hang-up.
        binding.getRoot().removeCallbacks(timeoutRunnable);
        // With no call number yet, for example before the call response has arrived, the screen
        // closes without sending a hang-up.
        if (!StringUtils.isEmpty(callNo)) {
            // Owned by the application so that closing this screen does not cancel the hang-up.
            WebServiceTaskManager.getInstance().startTask(new VideoHangUpTask(null, callNo), getApplication());
        }
        finish();
    }

    @Override
    public void onVideoCallResponseSuccess(VideoDataEntity videoDataEntity) {
        // A null body leaves callNo unset and arms no timeout, so the call then ends only by hand.
        if (videoDataEntity == null) {
            return;
        }
        callNo = videoDataEntity.getCallNo();
        agoraToken = videoDataEntity.getAgoraToken();
        tokenExpireTs = videoDataEntity.getTokenExpireTs();
        if (videoDataEntity.getCallTimeOutSec() > 0) {
            // Multiplying by a long keeps large second counts from overflowing int; a timeout of
            // 30 becomes a 30000 ms delay, after which hangUp ends the unanswered call.
            binding.getRoot().postDelayed(timeoutRunnable, videoDataEntity.getCallTimeOutSec() * 1000L);
        }
    }

    @Override
    public void onVideoCallResponseError(int returnCode, String systemDescription) {
        showMessage(systemDescription);
        finish();
    }

    @Override
    public void onVideoCallNetworkError(ErrorType errorType) {
        showServiceError(errorType, true);
        finish();
    }

    @Override
    public void onVideoCatchResponseSuccess(VideoCatchEntity videoCatchEntity) {
        if (videoCatchEntity != null) {
            agoraToken = videoCatchEntity.getAgoraToken();
        }
    }

    @Override
    public void onVideoCatchResponseError(int returnCode, String systemDescription) {
        showMessage(systemDescription);
        finish();
    }

    @Override
    public void onVideoCatchNetworkError(ErrorType errorType) {
        showServiceError(errorType, true);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removed again here because finish can also come from an error callback, which leaves the
        // timeout queued.
        binding.getRoot().removeCallbacks(timeoutRunnable);
        AppPreferences.getInstance().setInCall(false);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the error callbacks and hangUp, goes through this override and
        // gets the fade transition.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }
}
