/*
 * Displays the nickname, round avatar and gender text from RegisterSettings and lets the user
 * continue or open a help page. readIntentExtras runs in onCreate before bindContentView, because
 * showTitle reads the flag it sets. The next button opens the nickname step and the prompt opens
 * the help page, and each of them finishes this screen. Back clears the session and goes to login.
 * A listener added in onCreate and removed in onDestroy closes the screen when a
 * registration-finished broadcast arrives.
 */
package com.selledor.android.activity.register;

import com.selledor.android.helper.ActivityNavigator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastReceiverHelper.RegisterFinishListener;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import java.util.Locale;

/**
 * Confirmation screen showing the nickname, avatar and gender already held in RegisterSettings. The
 * intent flag switches the title.
 */
public class RegisterCheckFacebookGenderActivity extends BaseActivity implements View.OnClickListener, RegisterFinishListener {

    /**
     * Callers put a boolean extra under this key; when it is absent, the title falls back to the
     * non-check text.
     */
    public static String INTENT_KEY_IS_CHECK_GENDER = "INTENT_INPUT_BOOLEAN_IS_CHECK_GENDER";

    private boolean isCheckGender;

    private void showGenderText() {

        final TextView textView = this.findViewById(R.id.activityRegisterCheckFacebookGender_genderTextView);
        final String text;
        // Any gender that StringUtils.isMale does not accept as male shows the second text.
        if (StringUtils.isMale(RegisterSettings.getInstance().getGender())) {
            text = this.getString(R.string.selledor_tstring00001530);
        } else {
            text = this.getString(R.string.selledor_tstring00001531);
        }
        textView.setText(text);
    }

    private void setNextClickListener() {
        this.findViewById(R.id.activityRegisterCheckFacebookGender_nextTextView).setOnClickListener(this);
    }

    private void showNickname() {
        final TextView textView = (TextView) this.findViewById(R.id.activityRegisterCheckFacebookGender_nicknameTextView);
        textView.setText(RegisterSettings.getInstance().getNickname());
    }

    private void showAvatar() {
        final FrescoImageView frescoImageView = this.findViewById(R.id.activityRegisterCheckFacebookGender_frescoImageView);
        frescoImageView.setRoundAsCircle(true);
        frescoImageView.setImageUrl(RegisterSettings.getInstance().getFirstPhotoUrl());
        frescoImageView.display();
    }

    private void setPromptClickListener() {
        this.findViewById(R.id.activityRegisterCheckFacebookGender_promptTextView).setOnClickListener(this);
    }

    private void showTitle() {
        final TextView titleTextView = this.findViewById(R.id.activityRegisterCheckFacebookGender_titleTextView);
        titleTextView.setText(this.getString(isCheckGender ? R.string.selledor_tstring00001534 : R.string.selledor_tstring00001529));
    }

    private void readIntentExtras() {
        // With no intent, isCheckGender keeps its default of false.
        if (this.getIntent() == null) {
            return;
        }
        isCheckGender = this.getIntent().getBooleanExtra(INTENT_KEY_IS_CHECK_GENDER, false);
    }


    /**
     * Opens the nickname step through ActivityNavigator and finishes, so this screen is not left
     * on the back stack.
     */
    private void onNextClicked() {
        final String currentLanguage = Locale.getDefault().getLanguage();
        final String japanLanguage = Locale.JAPAN.getLanguage();

        if (StringUtils.isEqual(currentLanguage, japanLanguage)) {
            ActivityNavigator.startRegisterNickname(this);
        } else {
            ActivityNavigator.startRegisterNickname(this);
        }
        this.finish();
    }

    /**
     * Opens the help page through ActivityNavigator.openUrl and then finishes this screen.
     */
    private void openFacebookHelp() {
        ActivityNavigator.openUrl(this, "", "https://www.facebook.com/help/276177272409629#How-do-I-edit-basic-info-on-my-profile-and-choose-who-can-see-it");
        this.finish();
    }

    private void bindContentView() {
        showTitle();
        showAvatar();
        showNickname();
        showGenderText();
        setNextClickListener();
        setPromptClickListener();
    }

    /**
     * Called on the registration-finished broadcast, so this screen closes along with the rest of
     * the flow.
     */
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
     * super is not called. Instead of returning to the previous screen, back goes to the login
     * page with a null deep link.
     */
    @Override
    public void onBackPressed() {
        //Clean all local preference and cancel login

        AccountManager.getInstance().clearSession();
        ActivityNavigator.startLoginWithDeepLink(this, null, false);
        finish();
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.activityRegisterCheckFacebookGender_nextTextView) {
            onNextClicked();
        } else if (id == R.id.activityRegisterCheckFacebookGender_promptTextView) {
            openFacebookHelp();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        // Must run before bindContentView, since showTitle picks its text from isCheckGender.
        readIntentExtras();

        // The listener added here is removed in onDestroy, so the broadcast helper does not keep
        // this activity after it is gone.
        startTask(new RegisterStepEventTask(18));
        BroadcastReceiverHelper.addListener(this);
        setContentView(R.layout.activity_register_check_facebook_gender);
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }


}
