/*
 * Turns the incoming type into up to two SettingType values with pushType and emailType; a null
 * value both hides its switch and stops it from saving. The switches start from the intent extras
 * and afterwards change only by touch or by revert. The task hands the SettingType and checked
 * value back in its callbacks, which is how revert finds the switch and the value to restore. On
 * success nothing is done, since the switch already shows the saved state.
 */
package com.selledor.android.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask.SettingType;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * One notification kind from Settings (INPUT_INT_SETTING_NOTIFICATION_TYPE: 1 visitors, 2 likes,
 * 3 matches, 4 messages, 5 daily picks, 6 questions, 7 matches online, 8 other) with its push
 * switch and, for likes, matches and messages, its e-mail switch. Each toggle is saved with
 * UpdateSettingProfileTask; a failed save puts the switch back. Settings reloads on return.
 */
public class SettingNotificationActivity extends BaseActivity2 implements
        UpdateSettingProfileTask.UpdateProfileTaskResponseListener {

    private SwitchCompat emailSwitch;
    private SwitchCompat notificationSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        // A missing extra reads as 0, which neither mapping knows, so both switches are hidden.
        int type = getIntent().getIntExtra("INPUT_INT_SETTING_NOTIFICATION_TYPE", 0);
        boolean isEmailChecked = getIntent().getBooleanExtra("INPUT_BOOLEAN_IS_EMAIL_NOTIFICATION_CHECK", false);
        boolean isNotificationChecked = getIntent().getBooleanExtra("INPUT_BOOLEAN_IS_NOTIFICATION_CHECK", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dpToPx(this, 16);
        root.setPadding(padding, padding, padding, padding);
        notificationSwitch = addSwitch(root, "Push", isNotificationChecked, pushType(type));
        emailSwitch = addSwitch(root, "E-mail", isEmailChecked, emailType(type));
        setContentView(root);
    }

    private SwitchCompat addSwitch(LinearLayout root, String text, boolean checked, final SettingType settingType) {
        SwitchCompat switchCompat = new SwitchCompat(this);
        switchCompat.setText(text);
        // Checked before the listener is attached, so the initial value is not sent to the server.
        switchCompat.setChecked(checked);
        switchCompat.setVisibility(settingType == null ? View.GONE : View.VISIBLE);
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed holds only while the user touches the switch, so a setChecked from revert
            // does not start another save.
            if (buttonView.isPressed() && settingType != null) {
                startTask(new UpdateSettingProfileTask(this, settingType, isChecked));
            }
        });
        root.addView(switchCompat, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(this, 56)));
        return switchCompat;
    }

    /**
     * Example: type 3 gives MatchedNotification here and MatchedEmailNotification from emailType.
     * Type 6 gives only QuestionNotification, so its e-mail switch is hidden.
     */
    private static SettingType pushType(int type) {
        switch (type) {
            case 1: return SettingType.ReviewNotification;
            case 2: return SettingType.LikeNotification;
            case 3: return SettingType.MatchedNotification;
            case 4: return SettingType.ChatNotification;
            case 5: return SettingType.DailyPushNotification;
            case 6: return SettingType.QuestionNotification;
            case 7: return SettingType.MatchOnlineNotification;
            case 8: return SettingType.OtherNotification;
            default: return null;
        }
    }

    private static SettingType emailType(int type) {
        switch (type) {
            case 2: return SettingType.LikeEmailNotification;
            case 3: return SettingType.MatchedEmailNotification;
            case 4: return SettingType.ChatEmailNotification;
            default: return null;
        }
    }

    /**
     * The three e-mail types pick the e-mail switch and every other type picks the push switch.
     * Setting !checked restores the state before the tap, so a failed switch-off turns the switch
     * back on.
     */
    private void revert(SettingType type, boolean checked) {
        SwitchCompat switchCompat = type == SettingType.LikeEmailNotification
                || type == SettingType.MatchedEmailNotification
                || type == SettingType.ChatEmailNotification ? emailSwitch : notificationSwitch;
        switchCompat.setChecked(!checked);
    }

    @Override
    public void onUpdateSettingProfileResponseSuccess(SettingType type, boolean checked, String data) {
    }

    @Override
    public void onUpdateSettingProfileResponseError(SettingType type, boolean checked, int errorCode, String errorMessage) {
        revert(type, checked);
        showMessage(errorMessage);
    }

    @Override
    public void onUpdateSettingProfileResponseNetworkError(ErrorType errorType, SettingType type, boolean checked) {
        revert(type, checked);
        showServiceError(errorType, true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
}
