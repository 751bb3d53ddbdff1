/*
 * Shows up to three entry points: share link, profile setup and rating. Each appears with its
 * divider only when the InitEntity from AccountManager enables it. The buttons are re-evaluated in
 * onResume, so coming back from an opened page applies the current init data. A receiver
 * registered in onCreate for "ACTION_FREE_RATING" closes this page, and onDestroy unregisters it
 * before calling super.
 */
package com.selledor.android.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

public class FreeActivity extends BaseActivity2
        implements View.OnClickListener {

    /**
     * Non-null from registerFinishReceiver until onDestroy, where it is set back to null after
     * unregistering.
     */
    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the right while the previous page scales out; finish() plays the mirrored
        // pair.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_free);
        // 评分完成后关闭页面的广播.
        registerFinishReceiver();
        // 顶部的title.
        bindToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the visibility of each button follows the init
        // data held at that moment.
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, then clears the field so a repeated call skips the
        // unregister.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the page with the slide-out animation from finish().
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Only buttons made visible by the update methods carry this listener; hidden ones have it
        // removed, so their clicks never reach here.
        switch (v.getId()) {
            case R.id.activityFree_ratingButton:
                openRatingPage();
                break;
            case R.id.activityFree_settingProfileDataButton:
                openSettingProfileDataPage();
                break;
            case R.id.activityFree_shareLinkButton:
                openShareLinkPage();
                break;
        }
    }

    private void bindContentView() {
        updateShareLinkButton();
        updateSettingProfileButton();
        updateRatingButton();
    }

    /**
     * 顶部导航条.
     */
    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityFree_toolbar);
        // Title color comes from a library resource and the background is green. The toolbar is
        // then installed as the action bar, so its items arrive in onOptionsItemSelected.
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }

    /**
     * 打开分享链接页面.
     */
    private void openShareLinkPage() {
        startActivity(new Intent(this, ShareLinkActivity.class));
    }

    private void registerFinishReceiver() {
        // Registers only once; a second call keeps the existing receiver.
        if (finishReceiver != null) {
            return;
        }
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // FreeRatingActivity.onRateUsResponseSuccess sends this action; it closes this page as
                // well.
                if (intent.getAction().equalsIgnoreCase("ACTION_FREE_RATING")) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FREE_RATING");
        registerReceiver(finishReceiver, filter);
    }

    private void openSettingProfileDataPage() {
        startActivity(new Intent(this, FreeSettingProfileDataActivity.class));
    }

    private void openRatingPage() {
        startActivity(new Intent(this, FreeRatingActivity.class));
    }

    /**
     * 更新分享链接按钮.
     */
    private void updateShareLinkButton() {
        View shareLinkButton = findViewById(R.id.activityFree_shareLinkButton);
        View shareLinkDivideView = findViewById(R.id.activityFree_shareLinkDivideView);
        InitEntity entity = AccountManager.getInstance().getInitEntity();

        // A show flag of exactly 1 shows the button. A missing entity or any other value hides the
        // button and its divider and removes the click listener.
        if (entity == null || entity.getUrlInviteEntity() == null || entity.getUrlInviteEntity().getShow() != 1) {
            shareLinkButton.setVisibility(View.GONE);
            shareLinkDivideView.setVisibility(View.GONE);
            shareLinkButton.setOnClickListener(null);
            return;
        }
        shareLinkButton.setVisibility(View.VISIBLE);
        shareLinkDivideView.setVisibility(View.VISIBLE);
        shareLinkButton.setOnClickListener(this);
    }

    /**
     * 更新设置个人资料按钮.
     */
    private void updateSettingProfileButton() {
        View settingProfileDataButton = findViewById(R.id.activityFree_settingProfileDataButton);
        View settingProfileDataDivideView = findViewById(R.id.activityFree_settingProfileDataDivideView);
        InitEntity entity = AccountManager.getInstance().getInitEntity();

        // Shown while the server names a profile task still to do (mission type other than 0).
        if (entity == null || entity.getProfileDataProcessEntity() == null
                || entity.getProfileDataProcessEntity().getShowMissionType() == 0) {
            settingProfileDataButton.setVisibility(View.GONE);
            settingProfileDataDivideView.setVisibility(View.GONE);
            settingProfileDataButton.setOnClickListener(null);
            return;
        }
        settingProfileDataButton.setVisibility(View.VISIBLE);
        settingProfileDataDivideView.setVisibility(View.VISIBLE);
        settingProfileDataButton.setOnClickListener(this);
    }

    private void updateRatingButton() {
        View ratingButton = findViewById(R.id.activityFree_ratingButton);
        View ratingDivideView = findViewById(R.id.activityFree_ratingDivideView);
        InitEntity entity = AccountManager.getInstance().getInitEntity();

        // 是否显示评分按钮.
        if (entity == null || entity.getRatingEntity() == null || entity.getRatingEntity().getShow() != 1) {
            ratingButton.setVisibility(View.GONE);
            ratingDivideView.setVisibility(View.GONE);
            ratingButton.setOnClickListener(null);
            return;
        }
        ratingButton.setVisibility(View.VISIBLE);
        ratingDivideView.setVisibility(View.VISIBLE);
        ratingButton.setOnClickListener(this);
        // The subtitle is taken from the rating entity only when the rating button is shown;
        // otherwise the text view keeps its layout text.
        TextView titleTextView = findViewById(R.id.activityFree_subtitleTextView);
        titleTextView.setText(entity.getRatingEntity().getRatingSubtitle());
    }
}
