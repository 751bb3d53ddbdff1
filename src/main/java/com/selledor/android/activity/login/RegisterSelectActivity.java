/*
 * Offers a choice between email and phone registration and closes itself when a
 * registration-finished broadcast arrives. The broadcast listener is registered in onCreate and
 * removed in onDestroy. Every way out goes through the overridden finish, so the exit animation
 * always plays.
 */
package com.selledor.android.activity.login;

import android.os.Bundle;
import android.view.View;

import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import app.base.BaseActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

public class RegisterSelectActivity extends BaseActivity
        implements View.OnClickListener, BroadcastReceiverHelper.RegisterFinishListener {

    private void bindBackButton() {
        findViewById(R.id.activityRegisterSelect_backImageView).setOnClickListener(this);
    }

    private void bindEmailRegisterButton() {
        findViewById(R.id.activityRegisterSelect_emailRegisterTextView).setOnClickListener(this);
    }

    private void bindPhoneRegisterButton() {
        findViewById(R.id.activityRegisterSelect_phoneRegisterTextView).setOnClickListener(this);
    }

    /**
     * Both branches start the same email registration screen, whatever getLoginEmail returns.
     */
    private void openEmailRegister() {

        if (StringUtils.isEmpty(AccountManager.getInstance().getLoginEmail())) {
            ActivityNavigator.startRegisterEmail(this);
        } else {
            ActivityNavigator.startRegisterEmail(this);
        }

    }

    /**
     * The step event task is started before navigating and is not awaited.
     */
    private void openPhoneRegister() {
        RegisterStepEventTask task = new RegisterStepEventTask(19);
        startTask(task);

        String type = AuthPhoneTask.AuthPhoneActionType.REGISTER.getAuthPhoneActionType();
        ActivityNavigator.startAuthPhone(this, type);
    }

    private void bindContentView() {
        bindBackButton();
        bindPhoneRegisterButton();
        bindEmailRegisterButton();
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    /**
     * The exit transition mirrors the entry transition set in onCreate, and it applies to the back
     * button, onBackRequested and the broadcast callback alike.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    public void onBackRequested() {
        finish();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.activityRegisterSelect_backImageView:
                finish();
                break;
            case R.id.activityRegisterSelect_emailRegisterTextView:
                openEmailRegister();
                break;
            case R.id.activityRegisterSelect_phoneRegisterTextView:
                openPhoneRegister();
                break;
        }
    }

    /**
     * The transition is overridden right after super.onCreate so it applies to the animation that
     * opens this screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_register_select);
        bindContentView();
        BroadcastReceiverHelper.addListener(this);
    }

    /**
     * Removing the listener before super.onDestroy keeps a destroyed activity from receiving
     * onRegisterFinished.
     */
    @Override
    public void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
}
