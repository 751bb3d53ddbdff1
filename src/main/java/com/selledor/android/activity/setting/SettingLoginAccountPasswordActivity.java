/*
 * Checks both fields before any request: the length on the password field first, then the match on
 * the confirm field. Each failure is set as that field's error and stops the submit. Only a valid
 * pair starts the task, and each of its three callbacks hides the progress dialog first. Success
 * closes the screen, while an error or network failure keeps it open for another try.
 */
package com.selledor.android.activity.setting;

import android.os.Bundle;
import android.widget.EditText;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.setting.SettingLoginAccountPasswordTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;
import app.binding.ActivitySettingLoginAccountPasswordBinding;

/**
 * Sets the login password (6 to 20 characters, typed twice) with SettingLoginAccountPasswordTask.
 * INPUT_BOOLEAN_IS_CAN_PASS says whether the user may leave without setting one; when false the
 * toolbar has no way back and Back does nothing.
 */
public class SettingLoginAccountPasswordActivity extends BaseActivity2 implements
        SettingLoginAccountPasswordTask.SettingLoginAccountPasswordTaskListener {

    private ActivitySettingLoginAccountPasswordBinding binding;
    private boolean isCanPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        binding = ActivitySettingLoginAccountPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra reads as false, so the screen can't be left unless the caller allows it.
        isCanPass = getIntent().getBooleanExtra("INPUT_BOOLEAN_IS_CAN_PASS", false);
        setSupportActionBar(binding.activitySettingLoginAccountPasswordToolbar);
        if (isCanPass) {
            binding.activitySettingLoginAccountPasswordToolbar.setNavigationOnClickListener(v -> finish());
        } else {
            // Without the icon the toolbar shows no back arrow to tap.
            binding.activitySettingLoginAccountPasswordToolbar.setNavigationIcon(null);
        }
        binding.activitySettingLoginAccountPasswordDoneTextView.setOnClickListener(v -> submit());
    }

    private void submit() {
        EditText passwordEditText = binding.activitySettingLoginAccountPasswordPasswordEditText;
        EditText checkEditText = binding.activitySettingLoginAccountPasswordCheckPasswordEditText;
        String password = passwordEditText.getText().toString();
        String checkPassword = checkEditText.getText().toString();
        // The bounds are inclusive: 5 characters are rejected, 6 and 20 are accepted, and 21 is
        // rejected.
        if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            passwordEditText.setError(getString(R.string.selledor_tstring00001650));
            return;
        }
        // An exact, case-sensitive comparison, checked only after the length passes.
        if (!password.equals(checkPassword)) {
            checkEditText.setError(getString(R.string.selledor_tstring00002114));
            return;
        }
        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        startTask(new SettingLoginAccountPasswordTask(this, password));
    }

    @Override
    public void onBackPressed() {
        // With isCanPass false, Back is swallowed entirely, so a successful save, which calls
        // finish, is the only way out here.
        if (isCanPass) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSettingLoginAccountPasswordResponseSuccess() {
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onSettingLoginAccountPasswordResponseError(int responseCode, String message) {
        hideLoadingDialog();
        showMessage(message);
    }

    @Override
    public void onSettingLoginAccountPasswordResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
}
