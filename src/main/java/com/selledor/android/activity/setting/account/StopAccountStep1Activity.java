/*
 * First step of stopping an account: the screen offers a stop button and a go-back button.
 * onCreate reads an auto-redeem entity from the intent before binding the views. Stop logs an
 * analytics event, then opens the auto-redeem check screen when that entity's type is 1, or step 2
 * otherwise, passing the incoming extras on. Go back broadcasts a request for home page 0 and
 * finishes. Close-profile, free-VIP and home-to-page broadcasts each finish the screen.
 */
package com.selledor.android.activity.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.webservice.task.setting.entity.SettingAutoRedeemEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class StopAccountStep1Activity extends BaseActivity2 implements View.OnClickListener, BroadcastReceiverHelper.CloseProfileListener, BroadcastReceiverHelper.FreeVipListener, BroadcastReceiverHelper.HomeToPageListener {

    //  data
    private SettingAutoRedeemEntity redeemEntity;

    //  private method ---------------------------------------------------------------------------------------------------------------------------------------------//
    private void bindContentView() {

        bindToolbar();
        bindStopAccountButton();
        bindGoBackButton();
    }

    private void bindToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityStopAccountStep1_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void bindStopAccountButton() {
        View stopAccountTextView = findViewById(R.id.activityStopAccountStep1_stopAccountTextView);
        stopAccountTextView.setOnClickListener(this);
    }

    private void bindGoBackButton() {

        View goBackTextView = findViewById(R.id.activityStopAccountStep1_goBackTextView);
        goBackTextView.setOnClickListener(this);
    }

    private void readRedeemEntity() {

        if (getIntent() == null) {
            return;
        }

        // The entity is null when the extra is absent, and stop then always leads to step 2.
        redeemEntity = (SettingAutoRedeemEntity) getIntent().getSerializableExtra("INPUT_INTENT_SERIALIZABLE_REDEEM_AUTO_ENTITY");
    }

    private void goBack() {
        // The home-page broadcast for page 0 is sent before this screen closes.
        BroadcastSender.sendHomeToPage(this, 0);
        finish();

    }

    private void onStopAccountClicked() {

        // The event is logged on every stop tap, before the choice between the two next screens.
        FirebaseAnalytics.getInstance(StopAccountStep1Activity.this).logEvent("SR_Close", FirebaseAnalyticsHelper.createUserBundle(true));

        // Only an auto-redeem type of 1 detours through the check screen; a missing entity or any
        // other value goes to step 2.
        if (redeemEntity != null && redeemEntity.getIsAutoRedeemType() == 1) {
            openCheckAutoRedeem();
        } else {
            openStep2();
        }
    }

    private void openCheckAutoRedeem() {

        Intent intent = new Intent(this, StopAccountCheckAutoRedeemActivity.class);
        // This branch runs only when an entity was read from the intent's extras, so those extras
        // exist to forward.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    private void openStep2() {
        Intent intent = new Intent(this, StopAccountStep2Activity.class);
        Bundle extras = getIntent().getExtras();
        // Extras are forwarded only when present, since this screen may be started without any.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    //  override method ---------------------------------------------------------------------------------------------------------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_stop_account_step1);

        readRedeemEntity();  //  先读取数据 再创建界面
        BroadcastReceiverHelper.addListener(this);
        bindContentView();
    }

    @Override
    protected void onDestroy() {

        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the one set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
    //  click listener  ---------------------------------------------------------------------------------------------------------------------------------------------//

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activityStopAccountStep1_goBackTextView:
                goBack();
                break;
            case R.id.activityStopAccountStep1_stopAccountTextView:
                onStopAccountClicked();
                break;
        }
    }

    //  close profile listener
    @Override
    public void onProfileClosed(Intent intent) {
        // Each of the three broadcasts below ends this step of the flow.
        finish();
    }

    // free VIP listener
    @Override
    public void onFreeVipClaimed(Intent intent) {
        finish();
    }

    @Override
    public void onHomeToPage(Intent intent) {
        finish();
    }
}
