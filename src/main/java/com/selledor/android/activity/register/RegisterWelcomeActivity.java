package com.selledor.android.activity.register;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.base.BaseActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastReceiverHelper.ReceiverStartListener;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.task.register.RegisterStepTask;
import com.sweetringplus.android.R;

/**
 * Entry screen of the registration flow. Next opens the registration page. Back abandons the flow.
 */
public class RegisterWelcomeActivity extends BaseActivity implements View.OnClickListener, ReceiverStartListener {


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
    public void onBackRequested() {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }


    /**
     * Does not call super. Both session stores are wiped and the login page is opened, so back
     * never returns to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        //Clean all local preference and cancel login

        SessionManager2.getInstance().clear();
        SessionManager.getInstance().clear();
        ProfileNavigator.openLoginPage(this, null, false);
        finish();
    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.activityRegisterWelcome_nextTextView) {
            // Finishes after opening the next page, so back from there does not come here.
            ProfileNavigator.openRegisterPage(this, false);
            this.finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        executeTask(new RegisterStepTask(17));
        BroadcastReceiverHelper.addListener(this);

        // These window flags and layout flags require API 21. The layout then draws behind the
        // status bar so the cover image can fill the screen.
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
