/*
 * Shows an overlay prompting for a profile photo. A tap on the outer main view closes it. A tap on
 * the open text launches the personal profile editor and then closes this overlay. The same fade
 * transitions run on entry and exit.
 */
package com.selledor.android.activity.other;

import android.os.Bundle;
import android.view.View;

import com.selledor.android.helper.ActivityNavigator;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class BoostNoPhotoActivity extends BaseActivity2 implements View.OnClickListener {

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The main view surrounds the content, so tapping outside the content dismisses the
            // overlay.
            case R.id.activityBoostNoPhoto_mainView:
                closeOnMainView();
                break;
            case R.id.activityBoostNoPhoto_openTextView:
                openUploadAndFinish();
                break;
            // The container view lands here and does nothing; because it has a click listener it
            // consumes taps inside it, so they do not reach the main view and close the overlay.
            default:
                break;
        }
    }

    private void closeOnMainView() {
        finish();
    }

    private void openUploadAndFinish() {

        ActivityNavigator.startPersonalProfileEdit(this);

        finish();
    }

    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same fade pair as finish, so entry and exit match.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_boost_no_photo);

        bindContentView();
    }

    private void bindMainView() {
        findViewById(R.id.activityBoostNoPhoto_mainView).setOnClickListener(this);
    }

    private void bindContainerView() {
        findViewById(R.id.activityBoostNoPhoto_containerView).setOnClickListener(this);
    }

    private void bindOpenTextView() {
        findViewById(R.id.activityBoostNoPhoto_openTextView).setOnClickListener(this);
    }

    private void bindContentView() {
        bindMainView();
        bindContainerView();
        bindOpenTextView();
    }
}
