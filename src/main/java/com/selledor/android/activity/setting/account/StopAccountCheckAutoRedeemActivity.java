/*
 * Shows where to cancel an auto-renewing purchase on Android, iPhone or the web, using URLs from a
 * SettingAutoRedeemEntity passed in the launching intent. Each item opens its URL externally
 * through ActivityNavigator, and the OK button moves on to StopAccountStep2Activity with the same
 * extras. The screen listens from onCreate to onDestroy and finishes itself on a home-page,
 * close-profile or free-VIP broadcast, so later stop-account screens can close it.
 */
package com.selledor.android.activity.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.webservice.task.setting.entity.SettingAutoRedeemEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class StopAccountCheckAutoRedeemActivity extends BaseActivity2 implements BroadcastReceiverHelper.HomeToPageListener, BroadcastReceiverHelper.CloseProfileListener ,BroadcastReceiverHelper.FreeVipListener
{
    /**
     * This is null if there is no intent or no extra. The click handlers use it unchecked, so the
     * launcher must supply the entity.
     */
    private SettingAutoRedeemEntity redeemEntity;

    private void bindAndroidItem()
    {
        findViewById(R.id.activityStopAccountCheckAutoRedeem_androidItemRelativeLayout).setOnClickListener(this ::onAndroidItemClicked);
    }

    private void bindIPhoneItem()
    {
        findViewById(R.id.activityStopAccountCheckAutoRedeem_iPhoneItemRelativeLayout).setOnClickListener(this ::onIPhoneItemClicked);
    }

    private void bindOkButton()
    {
        findViewById(R.id.activityStopAccountCheckAutoRedeem_okTextView).setOnClickListener(this ::onOkClicked);
    }

    private void bindWebItem()
    {
        findViewById(R.id.activityStopAccountCheckAutoRedeem_webItemRelativeLayout).setOnClickListener(this ::onWebItemClicked);
    }

    private void readRedeemExtra()
    {
        if(getIntent() == null)
        {
            return;
        }

        // The value under this key must be a SettingAutoRedeemEntity, or the cast throws.
        redeemEntity = (SettingAutoRedeemEntity)getIntent().getSerializableExtra("INPUT_INTENT_SERIALIZABLE_REDEEM_AUTO_ENTITY");
    }

    private void onAndroidItemClicked(View view)
    {
        openAndroidCancelUrl(redeemEntity.getAndroidCancelUrl());
    }

    private void onIPhoneItemClicked(View view)
    {
        openAppleCancelUrl(redeemEntity.getAppleCancelUrl());
    }

    private void onOkClicked(View view)
    {
        onConfirmStop();
    }

    private void onWebItemClicked(View view)
    {
        openWebCancelUrl(redeemEntity.getWebCancelUrl());
    }

    // Open android cancel url
    private void openAndroidCancelUrl(String androidCancelUrl)
    {
        ActivityNavigator.openExternalUrl(this, androidCancelUrl);
    }

    // Open apple cancel url
    private void openAppleCancelUrl(String appleCancelUrl)
    {
        ActivityNavigator.openExternalUrl(this, appleCancelUrl);
    }

    // Confirm stop
    private void onConfirmStop()
    {
        openStopAccountStep2();
    }

    // Open web cancel url
    private void openWebCancelUrl(String webCancelUrl)
    {
        ActivityNavigator.openExternalUrl(this, webCancelUrl);
    }

    // Bind content view
    private void bindContentView()
    {
        bindToolbar();
        bindIPhoneItem();
        bindAndroidItem();
        bindWebItem();
        bindOkButton();
    }

    // Bind toolbar
    private void bindToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityStopAccountCheckAutoRedeem_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    // Open stop account step 2 activity
    private void openStopAccountStep2()
    {
        Intent intent = new Intent(this, StopAccountStep2Activity.class);
        // The whole incoming bundle, including the redeem entity, is passed on to the next step.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    //**************** Override Methods ****************//

    @Override
    public void onHomeToPage(Intent intent)
    {
        // StopAccountAnswerQuestionsActivity sends this broadcast after most of its resolutions,
        // which unwinds this screen too.
        finish();
    }

    @Override
    public void onFreeVipClaimed(Intent intent)
    {
        finish();
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onProfileClosed(Intent intent)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_stop_account_check_auto_redeem);
        // Registered before the views are bound and removed in onDestroy.
        BroadcastReceiverHelper.addListener(this);
        // Reads the entity before binding. The listeners only use it when tapped, so the order is
        // not required.
        readRedeemExtra();
        bindContentView();
    }

    @Override
    protected void onDestroy()
    {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
