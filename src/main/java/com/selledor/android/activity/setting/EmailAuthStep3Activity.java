/*
 * Confirms a finished email change by showing the new address from the INPUT_STRING_NEW_EMAIL
 * extra. The confirm view and the toolbar home item both close the screen. Closing plays the same
 * slide-out transition as the earlier email steps.
 */
package com.selledor.android.activity.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

public class EmailAuthStep3Activity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Stays null when the intent has no address. showEmail then leaves the view's layout text in
     * place.
     */
    private String newEmailAddress;

    private void bindConfirmButton() {
        findViewById(R.id.activityEmailAuthStep3_confirmTextView).setOnClickListener(this);
    }

    private void showEmail() {
        TextView textView = findViewById(R.id.activityEmailAuthStep3_emailTextView);
        if(!StringUtils.isEmpty(newEmailAddress)){
            textView.setText(newEmailAddress);
        }
    }

    private void readEmailExtra(){
        // Returns early when there is no intent, which leaves the address null.
        if(getIntent() == null) return;
        newEmailAddress = getIntent().getStringExtra("INPUT_STRING_NEW_EMAIL");
    }

    private void bindContentView(){
        bindToolbar();
        showEmail();
        bindConfirmButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityEmailAuthStep3_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(
                lib.image.R.color.toolbar_text_color
        ));
        toolbar.setBackgroundColor(getResources().getColor(
                R.color.colorWhite1
        ));
        setSupportActionBar(toolbar);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view is registered with this listener, and any other id is ignored.
        switch (v.getId()){
            case R.id.activityEmailAuthStep3_confirmTextView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in over the previous screen; finish plays the matching reverse pair of
        // animations.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_email_auth_step3);
        readEmailExtra();
        bindContentView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
