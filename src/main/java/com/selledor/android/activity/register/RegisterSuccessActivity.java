/*
 * Shows the end of registration. Tapping the done view and pressing back both call
 * completeRegistration, which opens the main screen as a registered user and closes this one.
 * Opening and closing use the same pair of fade animations.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.base.BaseActivity2;
import app.binding.ActivityRegisterSuccessBinding;

import com.selledor.android.helper.ActivityNavigator;
import com.sweetringplus.android.R;

public class RegisterSuccessActivity extends BaseActivity2 {


    private ActivityRegisterSuccessBinding binding;

    private void bindClickListeners(){

        binding.doneTextView.setOnClickListener(this::onNextClicked);
    }

    private void onNextClicked(View v){
        completeRegistration();
    }

    private void completeRegistration() {

        // The main screen is started first, and then this screen closes through finish with its
        // fade transition.
        ActivityNavigator.startMainAsRegistered(this);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);

        binding = ActivityRegisterSuccessBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        bindClickListeners();
    }

    /**
     * The back key completes the registration instead of returning to the previous step.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false without calling the superclass, so they are reported as not
        // handled.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                completeRegistration();
                return true;
             default:
                 return false;
        }
    }

}
