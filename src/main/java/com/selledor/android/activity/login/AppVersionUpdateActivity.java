/*
 * Shows an app-update prompt that either forces or only suggests an update, depending on an intent
 * flag. Choosing to update, or dismissing through the cancel or main view, sends a broadcast with
 * the user's choice before the screen closes. When the update is forced, the cancel view is
 * hidden, the main view gets no click listener and the back key is swallowed, so the update button
 * is the only way out.
 */
package com.selledor.android.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.base.BaseActivity;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.PushHelper;
import com.sweetringplus.android.R;

public class AppVersionUpdateActivity extends BaseActivity implements View.OnClickListener {

    private boolean isForcible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_app_version_update);
        // A missing extra defaults to true, so the prompt is forced unless the caller passes
        // false.
        isForcible = getIntent().getBooleanExtra("INPUT_BOOLEAN_IS_FORCIBLY", true);
        bindContentView();
    }

    private void bindContentView() {
        bindMainView();
        bindCancelView();
        bindUpdateButton();
    }

    private void finishWithResult(boolean isRequestedUpdate) {
        BroadcastSender.sendAppVersionUpdateFinish(this, isRequestedUpdate);
        finish();
    }

    private void bindUpdateButton() {
        findViewById(R.id.activityAppVersionUpdate_updateAppTextView).setOnClickListener(this);
    }

    private void bindMainView() {
        // Only a non-forced prompt lets a tap on the main view dismiss it.
        if (isForcible == false) {
            findViewById(R.id.activityAppVersionUpdate_mainView).setOnClickListener(this);
        }
    }

    private void bindCancelView() {
        View cancelView = findViewById(R.id.activityAppVersionUpdate_cancelTextView);
        if (isForcible == true) {
            cancelView.setVisibility(View.GONE);
        }
        else {
            cancelView.setOnClickListener(this);
        }
    }

    private void startUpdate() {
        PushHelper.openStoreListing(this);
        // Reports true so broadcast listeners learn that the user chose to update.
        finishWithResult(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false so normal handling continues, while the back key is always
        // consumed and does nothing at all when the prompt is forced.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (isForcible == false) {
            // Finishes directly, so no update-finish broadcast is sent for a back-key dismissal.
            finish();
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the fade animation applies to the closing transition.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.activityAppVersionUpdate_cancelTextView:
            case R.id.activityAppVersionUpdate_mainView:
                finishWithResult(false);
                break;
            case R.id.activityAppVersionUpdate_updateAppTextView:
                startUpdate();
                break;
        }
    }
}
