package com.selledor.android.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.sweetringplus.android.R;

/**
 * Prompt information dialog to let use know should do phone auth.
 */
public class NeedPhoneAuthPromptActivity extends BaseActivity implements View.OnClickListener, BroadcastReceiverHelper.PhoneAuthSuccessListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for phone-auth broadcasts while open; onDestroy removes the registration, so
        // the two must stay paired.
        super.onCreate(savedInstanceState);

        // Slide this activity in from the right.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // Initialize content view.
        setContentView(R.layout.activity_need_phone_auth_prompt);
        // Add self as listener to handle broadcast event.
        BroadcastReceiverHelper.addListener(this);
        // Initialize content view.
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove self as listener to handle broadcast event.
        BroadcastReceiverHelper.removeListener(this);
    }

    @Override
    public void finish() {
        super.finish();

        // Slide this activity out to the right.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * Back reports a failed phone auth before closing, so the caller always gets a result.
     */
    @Override
    public void onBackPressed() {
        // Send broadcast event to outside, phone auth fail.
        BroadcastSender.sendPhoneAuth(this, false);
        // Dismiss current activity.
        finish();
    }

    // BroadcastReceiverHelper.PhoneAuthSuccessListener implement methods

    @Override
    public void onPhoneAuthSucceeded() {
        // Send broadcast event to outside, phone auth success.
        BroadcastSender.sendPhoneAuth(this, true);
        // Dismiss current activity, broadcast out result.
        finish();
    }

    // Initialize content view.
    private void bindContentView() {
        setupPhoneAuthButton();
        setupContactText();
    }

    // Setup button for start phone auth.
    private void setupPhoneAuthButton() {
        findViewById(R.id.activityNeedPhoneAuthPrompt_phoneAuthTextView).setOnClickListener(this);
    }

    // Setup contact text view to contact customer service if user need.
    private void setupContactText() {
        TextView contactTextView = findViewById(R.id.activityNeedPhoneAuthPrompt_contactUsTextView);
        String text = getString(R.string.selledor_tstring00001590);
        // An empty string leaves the text view unset, with no link.
        if (StringUtils.isEmpty(text)) {
            return;
        }

        // The start is taken before the first "##" is removed, the end after. Example: "Need help?
        // ##Contact us##" gives a span of 11..21 over "Contact us".
        int startIndex = text.indexOf("##");
        text = text.replaceFirst("##", "");
        int endIndex = text.indexOf("##");
        // replace (not replaceFirst) drops every remaining "##", including any beyond the first
        // pair.
        text = text.replace("##", "");

        SpannableString spannableString = new SpannableString(text);
        if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.startContactUsWithError(NeedPhoneAuthPromptActivity.this, "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.colorGrey2));
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contactTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contactTextView.setHighlightColor(Color.TRANSPARENT);
        contactTextView.setText(spannableString);
    }

    // Launch phone auth activity.
    private void startPhoneAuth() {
        // Opens phone auth in AUTH mode, not REGISTER as the login sheet does.
        ActivityNavigator.startAuthPhone(this, AuthPhoneTask.AuthPhoneActionType.AUTH.getAuthPhoneActionType());
    }

    // View.OnClickListener implement methods

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activityNeedPhoneAuthPrompt_phoneAuthTextView) {
            startPhoneAuth();
        }
    }
}
