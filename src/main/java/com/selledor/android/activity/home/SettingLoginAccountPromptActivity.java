/*
 * Shows a prompt asking the user to set up a login account, worded by whether the account already
 * has an email. onCreate registers a broadcast receiver, reads the account auth data from
 * AccountManager into hasEmail, email and passEnabled, and only then binds the views, since their
 * texts and visibility depend on those fields. Without an email the main action opens email
 * authentication; with one it opens the password setup screen, and a success broadcast from that
 * flow closes this prompt. The skip button and Back dismiss it only when passEnabled is set.
 */
package com.selledor.android.activity.home;

import com.selledor.android.helper.ActivityNavigator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseActivity2;
import com.selledor.android.activity.setting.EmailAuthStep1Activity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.AccountAuthEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

public class SettingLoginAccountPromptActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * All three keep their defaults (no email, no skip) when the init or auth data is missing.
     */
    private boolean hasEmail = false;
    private String email;
    private boolean passEnabled = false;

    /**
     * Kept in a field so onDestroy can unregister it.
     */
    private BroadcastReceiver passwordReceiver;

    private void initPassTextView() {
        TextView passTextView = findViewById(R.id.activitySettingLoginAccountPrompt_passTextView);
        passTextView.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the hidden skip button still takes up its space in the
        // layout.
        passTextView.setVisibility(passEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void initTitleView() {
        TextView titleTextView = findViewById(R.id.activitySettingLoginAccountPrompt_titleTextView);
        titleTextView.setText(getString(hasEmail ? R.string.selledor_tstring00001635 : R.string.selledor_tstring00001668));
    }

    private void initDescriptionView() {
        TextView descriptionTextView = findViewById(R.id.activitySettingLoginAccountPrompt_descriptionTextView);
        descriptionTextView.setText(getString(hasEmail ? R.string.selledor_tstring00001636 : R.string.selledor_tstring00001669));
    }

    private void showEmailText() {
        TextView emailTextView = findViewById(R.id.activitySettingLoginAccountPrompt_emailTextView);
        emailTextView.setVisibility(hasEmail ? View.VISIBLE : View.GONE);

        if (!hasEmail)
            return;

        // A label string followed directly by the account email.
        emailTextView.setText(getString(R.string.selledor_tstring00001637) + email);
    }

    private void initSettingLoginAccountTextView() {
        TextView settingLoginAccountTextView = findViewById(R.id.activitySettingLoginAccountPrompt_settingLoginAccountTextView);
        settingLoginAccountTextView.setOnClickListener(this);
        settingLoginAccountTextView.setText(getString(hasEmail ? R.string.selledor_tstring00001639 : R.string.selledor_tstring00001670));
    }

    private void initSettingAccountTextView() {
        TextView settingAccountTextView = findViewById(R.id.activitySettingLoginAccountPrompt_settingAccountTextView);
        settingAccountTextView.setVisibility(hasEmail ? View.VISIBLE : View.GONE);

        // The text marks its clickable part with "##" on each side. Example: "Go to ##Settings##
        // now" gives startIndex 6; after the first marker is removed, endIndex is 14; the final
        // text "Go to Settings now" has the span covering 6 to 14, that is "Settings".
        String accountText = getString(R.string.selledor_tstring00001640);
        int startIndex = accountText.indexOf("##");

        accountText = accountText.replaceFirst("##", "");
        int endIndex = accountText.indexOf("##");
        accountText = accountText.replace("##", "");

        // Invalid first ## or missing any ## that will not underline the text
        if (startIndex < 0 || endIndex < 0 || endIndex <= startIndex) {
            // Without valid markers the whole view becomes clickable and is handled by onClick
            // instead.
            settingAccountTextView.setOnClickListener(this);
            return;
        }

        SpannableString spannableString = new SpannableString(accountText);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Same action as the settingAccountTextView case in onClick.
                openSettings();
                finish();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }

        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        settingAccountTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Keeps the tapped link from being drawn with a highlight background.
        settingAccountTextView.setHighlightColor(Color.TRANSPARENT);
        settingAccountTextView.setText(spannableString);
    }

    /* ---------- BaseActivity Override Methods Start-------------------*/

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activitySettingLoginAccountPrompt_passTextView:
                finish();
                break;
            case R.id.activitySettingLoginAccountPrompt_settingLoginAccountTextView:
                onSettingLoginAccountClick();
                break;
            case R.id.activitySettingLoginAccountPrompt_settingAccountTextView:
                openSettings();
                finish();
                break;
        }
    }

    private void onSettingLoginAccountClick() {
        // Open email auth if the user has no email
        if (!hasEmail) {
            openEmailAuth();
        } else {
            // Passes passEnabled on so the password screen receives the same value read from the
            // auth data.
            ActivityNavigator.startSettingLoginAccountPassword(this, passEnabled);
        }
    }

    private void loadAccountInfo() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if (initEntity == null) {
            return;
        }

        AccountAuthEntity authEntity = initEntity.getAccountAuthEntity();
        if (authEntity == null) {
            return;
        }

        // A value of 1 enables skipping. It is read before the email check, so it applies even
        // when there is no email.
        passEnabled = initEntity.getAccountAuthEntity().getShowSettingPasswordPassButtonType() == 1;

        // An empty email leaves hasEmail false, and the screen uses the no-email texts.
        if (StringUtils.isEmpty(authEntity.getEmail())) {
            return;
        }

        hasEmail = true;
        email = authEntity.getEmail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_setting_login_account_prompt);

        registerPasswordReceiver();
        // Must run before bindContentView, because every init method reads hasEmail, email or
        // passEnabled.
        loadAccountInfo();
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        if (passwordReceiver != null) {
            unregisterReceiver(passwordReceiver);
            passwordReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed; when passEnabled is false the prompt cannot be dismissed
            // with Back.
            if (!passEnabled) {
                return true;
            }
            finish();
            return true;
        } else {
            return false;
        }
    }
    /* ---------- BaseActivity Override Methods End---------------------*/

    /* ---------- UI Helper Methods Start-------------------------------*/
    private void registerPasswordReceiver() {
        passwordReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is compared case-insensitively with the single action in the filter
                // registered below.
                if (intent.getAction().equalsIgnoreCase("ACTION_SETTING_LOGIN_ACCOUNT_PASSWORD_SUCCESS")) {
                    finish();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SETTING_LOGIN_ACCOUNT_PASSWORD_SUCCESS");
        registerReceiver(passwordReceiver, filter);
    }

    private void openEmailAuth() {
        Intent intent = new Intent(this, EmailAuthStep1Activity.class);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void bindContentView() {
        initPassTextView();
        initTitleView();
        initDescriptionView();
        showEmailText();
        initSettingLoginAccountTextView();
        initSettingAccountTextView();
    }
    /* ---------- UI Helper Methods End---------------------------------*/
}
