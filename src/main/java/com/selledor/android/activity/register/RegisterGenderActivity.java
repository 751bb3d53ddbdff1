/*
 * Lets the user pick female or male during registration, storing the choice as "f" or "m" in
 * RegisterSettings and showing it as the selected state of two option views. Each tap saves and
 * then rebinds both options, so the selection is always read back from RegisterSettings and never
 * held in the activity. Next opens the birthday step without requiring a choice. The activity
 * listens for the register-finish broadcast from onCreate to onDestroy and closes itself when it
 * arrives.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity;

import app.binding.RegisterGenderBinding;

public class RegisterGenderActivity extends BaseActivity implements BroadcastReceiverHelper.RegisterFinishListener {

    private RegisterGenderBinding binding;

    private void bindFemaleOption() {
        // Selected state comes from the stored gender, not from which view was tapped.
        binding.femaleTextView.setSelected(StringUtils.isFemale(RegisterSettings.getInstance().getGender()));
        binding.femaleTextView.setOnClickListener(this::selectFemale);
    }

    private void bindMaleOption() {
        binding.maleTextView.setSelected(StringUtils.isMale(RegisterSettings.getInstance().getGender()));
        binding.maleTextView.setOnClickListener(this::selectMale);
    }

    private void bindNextButton() {
        findViewById(R.id.activityRegisterGender_nextTextView).setOnClickListener(this::onNextClicked);
    }

    private void selectFemale(View view) {
        saveGender("f");
    }

    private void selectMale(View view) {
        saveGender("m");
    }

    private void onNextClicked(View view) {
        ActivityNavigator.startRegisterBirthday(this);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Rebinding both options after saving clears the one selected before; the same click listeners
     * are set again along the way.
     */
    private void saveGender(String gender) {
        RegisterSettings.getInstance().setGender(gender);

        bindFemaleOption();
        bindMaleOption();
    }

    private void bindContentView() {
        bindToolbar();
        bindFemaleOption();
        bindMaleOption();
        bindNextButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // binding must be set here, before bindContentView reads the toolbar and option views from
        // it.
        binding = RegisterGenderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        RegisterStepEventTask task = new RegisterStepEventTask(RegisterStepEventTask.GENDER);
        startTask(task);

        // Paired with removeListener in onDestroy; while added, a finished registration closes
        // this step.
        BroadcastReceiverHelper.addListener(this);

        bindContentView();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
}
