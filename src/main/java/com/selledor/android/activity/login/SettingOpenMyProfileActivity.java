/*
 * Asks whether to restore the profile and reports the answer by broadcast. Restore shows a
 * progress dialog and starts an UpdateSettingProfileTask for SettingType.File set to enabled; the
 * task then calls back into one of the three response methods. Success broadcasts true and closes.
 * The no-restore button and the back key both broadcast false and close. Server or network errors
 * only hide the dialog and report the problem, leaving the screen open for another choice.
 */
package com.selledor.android.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity;

public class SettingOpenMyProfileActivity extends BaseActivity implements View.OnClickListener,
                                                                           UpdateSettingProfileTask.UpdateProfileTaskResponseListener {

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    // ui

    @Override
    public void onBackPressed() {

        // Back takes the same path as the no-restore button, so a false result is broadcast rather
        // than the screen closing silently.
        closeWithoutRestore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activitySettingOpenMyProfile_restoreAccountButton:
                restoreAccount();
                break;
            case R.id.activitySettingOpenMyProfile_noRestoreButton:
                closeWithoutRestore();
                break;
        }
    }

    @Override
    public void onUpdateSettingProfileResponseError(UpdateSettingProfileTask.SettingType type, boolean isEnable, int errorCode, String message) {
        // The progress dialog shown in restoreAccount is hidden on every outcome; the server's
        // message is shown as given.
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateSettingProfileResponseNetworkError(ErrorType type, UpdateSettingProfileTask.SettingType settingType, boolean isEnable) {

        hideLoadingDialog();

        showServiceError(type, true);
    }

    @Override
    public void onUpdateSettingProfileResponseSuccess(UpdateSettingProfileTask.SettingType type, boolean isEnable, String message) {
        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000547, Toast.LENGTH_SHORT).show();

        // True is broadcast only after the server confirms, so a failed restore never reports
        // success.
        BroadcastSender.sendProfileSetting(this, true);

        finish();
    }

    private void closeWithoutRestore() {

        BroadcastSender.sendProfileSetting(this, false);

        finish();
    }

    private void restoreAccount() {

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        // SettingType.File with true is the one setting this screen changes.
        requestSettingUpdate(UpdateSettingProfileTask.SettingType.File, true);
    }

    // server

    private void requestSettingUpdate(UpdateSettingProfileTask.SettingType type, boolean isEnable) {
        startTask(new UpdateSettingProfileTask(this, type, isEnable));
    }

    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_setting_open_my_profile);

        bindContentView();
    }

    private void bindContentView() {
        findViewById(R.id.activitySettingOpenMyProfile_restoreAccountButton).setOnClickListener(this);
        findViewById(R.id.activitySettingOpenMyProfile_noRestoreButton).setOnClickListener(this);
    }
}
