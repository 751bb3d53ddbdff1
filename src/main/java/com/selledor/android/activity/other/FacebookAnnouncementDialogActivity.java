/*
 * Shows a notice that the back key cannot dismiss, asking the user to verify a phone number. The
 * button opens phone authentication with the AUTH action type. This screen's own code finishes
 * only when onPhoneAuthSucceeded is called back. The view binding is inflated in onCreate before
 * bindContentView uses it.
 */
package com.selledor.android.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import app.binding.FacebookAnnouncementDialogBinding;

public class FacebookAnnouncementDialogActivity extends BaseActivity2 implements BroadcastReceiverHelper.PhoneAuthSuccessListener {

    private FacebookAnnouncementDialogBinding binding;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes back so the notice stays up; other keys return false
                // without reaching the superclass.
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onPhoneAuthSucceeded() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    // ui

    private void showAnnouncementText() {
        String desc = getString(R.string.selledor_tstring00002364);

        // Each "##" in the text becomes a line break, e.g. "A##B" shows A and B on two lines.
        if (desc.contains("##")) {
            desc = desc.replace("##", "\n");
        }

        binding.descriptionView.setText(desc);
    }

    private void onAuthButtonClicked(View v) {

        // Authentication opens as a separate screen; this notice stays beneath it until the
        // success callback closes it.
        ActivityNavigator.startAuthPhone(this, AuthPhoneTask.AuthPhoneActionType.AUTH.getAuthPhoneActionType());
    }

    private void bindAuthButton() {
        binding.nextView.setOnClickListener(this::onAuthButtonClicked);
    }

    private void bindContentView() {
        bindAuthButton();

        showAnnouncementText();
    }

    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        // The binding must exist before bindContentView touches its views.
        binding = FacebookAnnouncementDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindContentView();
    }
}
