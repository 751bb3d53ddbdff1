/*
 * Lets the user enter a promo code and submits it as a profile setting update of type PromoCode.
 * The confirm button and the keyboard send action both lead to the same submit path, with its
 * empty check, keyboard hiding and progress dialog. On success it announces the profile change,
 * shows a confirmation toast and closes. On failure the progress dialog is hidden and the screen
 * stays open.
 */
package com.selledor.android.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask.SettingType;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask.UpdateProfileTaskResponseListener;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class PromoCodeActivity extends BaseActivity2
        implements OnClickListener, OnEditorActionListener, UpdateProfileTaskResponseListener {

    private void bindConfirmButton() {
        findViewById(R.id.activityPromoCode_confirmButton).setOnClickListener(this);
    }

    private void bindEditorAction() {
        EditText editText = (EditText) findViewById(R.id.activityPromoCode_promoCodeEditText);
        editText.setOnEditorActionListener(this);
    }

    /**
     * An empty code only shows a toast and starts no request, so there is no progress dialog to
     * hide.
     */
    private void submitPromoCode() {
        EditText editText = (EditText) findViewById(R.id.activityPromoCode_promoCodeEditText);
        String code = editText.getText().toString();

        if (StringUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.selledor_tstring00000921, Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        requestPromoUpdate(code);
    }

    private void requestPromoUpdate(String code) {
        // The code travels as the value of a PromoCode setting update.
        UpdateSettingProfileTask task = new UpdateSettingProfileTask(this, SettingType.PromoCode, code);
        startTask(task);
    }

    private void bindContentView() {
        bindToolbar();
        bindEditorAction();
        bindConfirmButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityPromoCode_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    // /////////////////////////////////////////
    // OnClickListener
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityPromoCode_confirmButton:
                submitPromoCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the right, and finish plays the matching reverse animation.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_promo_code);
        bindContentView();
    }

    // //////////////////////////////////////
    // OptIonsMenuItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // /////////////////////////////////////////
    // OnEditorActionListener
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits only for a send action that carries no key event or an ACTION_DOWN key event.
        // Other key events, such as ACTION_UP, do nothing here.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && actionId == EditorInfo.IME_ACTION_SEND) {
            submitPromoCode();
        }

        // Returning false leaves the action unconsumed, so the editor's default handling for it
        // still runs.
        return false;
    }

    // /////////////////////////////////////////
    // UpdateProfileTaskResponseListener
    @Override
    public void onUpdateSettingProfileResponseSuccess(SettingType type, boolean enable, String description) {
        hideLoadingDialog();
        // Broadcasts the profile change, confirms with a toast, then closes the screen.
        BroadcastSender.sendProfileChange(this);
        Toast.makeText(this, R.string.selledor_tstring00001947, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onUpdateSettingProfileResponseError(SettingType type, boolean enable, int errorCode, String message) {
        hideLoadingDialog();
        // Server errors show their message briefly and leave the typed code in the field.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateSettingProfileResponseNetworkError(ErrorType errorType, SettingType type, boolean enable) {
        hideLoadingDialog();
        // Network failures go through the base class error display.
        showServiceError(errorType, true);
    }

}
