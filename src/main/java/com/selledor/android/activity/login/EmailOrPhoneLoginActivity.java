/*
 * Hosts one login page, email-based or phone-based, chosen by an integer intent extra. The page
 * sits inside a pager below a toolbar whose navigation button closes the screen. The fragments are
 * created lazily through their getters and captured again in onAttachFragment. After the system
 * recreates the activity, the fields therefore point at the restored fragments rather than new
 * ones. Opening and finishing play matching slide and scale animations.
 */
package com.selledor.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import adapter.ContactUsPagerAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.binding.EmailOrPhoneLoginBinding;
import app.login.PasswordSetupFragment;
import app.login.PhoneLoginFragment;

import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class EmailOrPhoneLoginActivity extends BaseActivity {

    private int loginType;

    private EmailOrPhoneLoginBinding binding;

    private PasswordSetupFragment emailFragment;
    private PhoneLoginFragment phoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are bound, because initViewPager picks its page from loginType.
        readLoginType();
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        binding = EmailOrPhoneLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setContainerView(R.id.activityEmailOrPhoneLogin_contentContainer);
        bindContentView();
    }
    private void readLoginType() {
        Intent intent = getIntent();
        // With no intent, loginType stays 0, which selects the email page.
        if (intent == null) return;
        loginType = intent.getIntExtra("INPUT_INT_LOGIN_TYPE", 0);
    }

    private void bindContentView() {
        bindToolbar();
        initViewPager();
    }

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener( view-> onBackClicked(view));
    }

    private void initViewPager () {
        List<Fragment> fragments = new ArrayList<>();
        // login type 2 shows the phone login page, anything else the email page
        fragments.add(loginType == 2 ? getPhoneFragment() : getEmailFragment());
        binding.viewPager.setAdapter(new ContactUsPagerAdapter(getSupportFragmentManager(), fragments));
        // With the single page built above, this evaluates to 1 - 1 = 0.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    /**
     * Returns the instance already stored by an earlier call or by onAttachFragment, and only
     * otherwise creates one.
     */
    public PasswordSetupFragment getEmailFragment() {
        if (emailFragment == null) {
            emailFragment = new PasswordSetupFragment();
        }
        return emailFragment;
    }

    public PhoneLoginFragment getPhoneFragment() {
        if (phoneFragment == null) {
            phoneFragment = new PhoneLoginFragment();
        }
        return phoneFragment;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The fragment manager can reattach fragments it restored itself, and storing them here
        // keeps the getters from building duplicates.
        if (fragment instanceof PasswordSetupFragment) {
            emailFragment = (PasswordSetupFragment) fragment;
        } else if (fragment instanceof PhoneLoginFragment) {
            phoneFragment = (PhoneLoginFragment) fragment;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the opening animation, sliding this screen out to the right.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
}
