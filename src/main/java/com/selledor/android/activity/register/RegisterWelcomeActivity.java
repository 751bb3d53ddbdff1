/*
 * Opens the registration flow with a full-screen cover image and a next button that starts
 * RegisterSelectActivity and finishes this screen. Back clears the session and returns to login
 * instead of the previous screen. A broadcast listener added in onCreate and removed in onDestroy
 * closes the screen when registration finishes.
 */
package com.selledor.android.activity.register;

import com.selledor.android.helper.ActivityNavigator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.base.BaseActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastReceiverHelper.RegisterFinishListener;
import android.content.Intent;
import com.selledor.android.activity.login.RegisterSelectActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

public class RegisterWelcomeActivity extends BaseActivity implements View.OnClickListener, RegisterFinishListener {


    private void setCoverImage() {
        final FrescoImageView coverImageView = this.findViewById(R.id.activityRegisterWelcome_coverFrescoImageView);
        coverImageView.setDrawableResId(R.drawable.bg_register_welcome);
        coverImageView.display();
    }

    private void setNextClickListener() {
        this.findViewById(R.id.activityRegisterWelcome_nextTextView).setOnClickListener(this);
    }


    private void bindContentView() {
        this.setCoverImage();
        this.setNextClickListener();
    }


    @Override
    public void onRegisterFinished() {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }


    /**
     * super is not called, so the default back navigation never runs.
     */
    @Override
    public void onBackPressed() {
        //Clean all local preference and cancel login

        AccountManager.getInstance().clearSession();
        AccountManager.getInstance().clearSession();
        ActivityNavigator.startLoginWithDeepLink(this, null, false);
        finish();
    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.activityRegisterWelcome_nextTextView) {
            // Started directly with an Intent. Finishing right after keeps the welcome screen off
            // the back stack.
            startActivity(new Intent(this, RegisterSelectActivity.class));
            this.finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        // Runs a RegisterStepEventTask with this screen's fixed value on each onCreate.
        startTask(new RegisterStepEventTask(17));
        BroadcastReceiverHelper.addListener(this);

        // The window flag exists from API 21 on. The layout flags let content draw behind the
        // status bar, and they are set before setContentView.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        this.setContentView(R.layout.activity_register_welcome);

        this.bindContentView();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
}
