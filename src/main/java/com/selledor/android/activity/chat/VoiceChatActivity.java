/*
 * Reuses the whole call flow of VideoChatActivity; only the call type sent with the call request
 * and the visible controls differ.
 */
package com.selledor.android.activity.chat;

import android.view.View;

/**
 * The voice call: the video call screen without the camera controls, placed with call type 1.
 */
public class VoiceChatActivity extends VideoChatActivity {

    @Override
    protected int getCallType() {
        return 1;
    }

    @Override
    protected void bindContentView() {
        // The parent binds the name, photo and buttons first, and the camera views are hidden
        // after that.
        super.bindContentView();
        binding.cameraButton.setVisibility(View.GONE);
        binding.cameraStatusView.setVisibility(View.GONE);
        binding.switchCameraButton.setVisibility(View.GONE);
        binding.localVideoViewContainer.setVisibility(View.GONE);
    }
}
