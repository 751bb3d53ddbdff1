/*
 * Edits the registration nickname, prefilled from RegisterSettings, and on submit stores it and
 * opens the gender step. The activity is itself the text watcher and editor action listener of the
 * nickname field, so each change updates a character counter and resets the field background. Like
 * the other steps it starts a step event task on create and closes when the register-finished
 * broadcast arrives.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.binding.RegisterNicknameBinding;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

public class RegisterNicknameActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher, BroadcastReceiverHelper.RegisterFinishListener {

    private RegisterNicknameBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the reverse animation applied in finish.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = RegisterNicknameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        startTask(new RegisterStepEventTask(RegisterStepEventTask.NICKNAME));

        // Removed in onDestroy; while registered, onRegisterFinished closes this screen.
        BroadcastReceiverHelper.addListener(this);
        bindContentView();
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);

        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEND:
                    submit();
                    break;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit, including the setText in loadNickname, because the watcher is added
     * before the text is set.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        binding.nicknameEditText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
        updateCounter(s.length());

        // At 12 or more characters a long toast shows the message with its "##" placeholder
        // replaced by 12; nothing in this class shortens the text.
        if (s.length() >= 12) {
            Toast.makeText(this, getString(R.string.selledor_tstring00000540).replace("##", String.valueOf(12)), Toast.LENGTH_LONG).show();
        }
    }

    private void updateCounter(int length) {
        // Shows the count as length over 12, e.g. "7/12" for a seven-character nickname.
        binding.countTextView.setText(length + "/12");
        binding.countTextView.setSelected(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void bindContentView() {
        bindToolbar();
        loadNickname();
        bindSubmitClick();
    }

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void bindSubmitClick() {
        binding.nextTextView.setOnClickListener(this::onSubmitClicked);
    }

    private void loadNickname() {
        EditText nicknameEditText = binding.nicknameEditText;
        // Listeners are attached before the stored nickname is set, so setText fires onTextChanged
        // and also shows the toast if the saved value has 12 or more characters.
        nicknameEditText.setOnEditorActionListener(this);
        nicknameEditText.addTextChangedListener(this);

        String nickname = RegisterSettings.getInstance().getNickname();
        // With no stored nickname the field and the counter keep their layout defaults.
        if (!StringUtils.isEmpty(nickname)) {
            nicknameEditText.setText(nickname);
            nicknameEditText.requestFocus();
            // Puts the cursor at the end of the prefilled text.
            nicknameEditText.setSelection(nicknameEditText.length());

            updateCounter(nicknameEditText.length());
        }
    }

    private void onNavigationClicked(View view) {
        // Unlike the password step, the toolbar arrow leaves without a confirmation dialog.
        finish();
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    private void submit() {

        EditText nicknameEditText = binding.nicknameEditText;
        if (!validateNickname(nicknameEditText)) {
            return;
        }

        RegisterSettings.getInstance().setNickname(nicknameEditText.getText().toString());

        ActivityNavigator.startRegisterGender(this);
    }

    /**
     * Only emptiness is checked, so a non-empty value of any length passes; on failure the error
     * and red background are set, and onTextChanged clears the background on the next edit.
     */
    private boolean validateNickname(EditText nicknameEditText) {
        boolean valid = true;

        String nickname = nicknameEditText.getText().toString();

        if (StringUtils.isEmpty(nickname)) {
            valid = false;
            nicknameEditText.setError(getString(R.string.selledor_tstring00001791));
            nicknameEditText.setBackgroundResource(R.drawable.edittext_line_red1);
        }

        return valid;
    }
}
