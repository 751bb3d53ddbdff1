/*
 * Asks the user to rate the app, with description text from the rating entity in AccountManager's
 * init data. The rating button sends a RateUsTask with the value 1 and opens the store listing at
 * the same time. On success the page broadcasts "ACTION_FREE_RATING", which FreeActivity registers
 * for, and then closes itself.
 */
package com.selledor.android.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.PushHelper;
import com.selledor.android.webservice.task.home.RateUsTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

public class FreeRatingActivity extends BaseActivity2
        implements View.OnClickListener, RateUsTask.RateUsTaskListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_free_rating);
        bindContentView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRateUsResponseSuccess() {
        // Sent before finishing, so FreeActivity's receiver closes that page as well.
        Intent intent = new Intent("ACTION_FREE_RATING");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityFreeRating_ratingButton:
                submitRating();
                break;
        }
    }

    private void bindContentView() {
        bindToolbar();
        showRatingDescription();
        bindRatingClick();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityFreeRating_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }

    private void bindRatingClick() {
        findViewById(R.id.activityFreeRating_ratingButton).setOnClickListener(this);
    }

    private void showRatingDescription() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // Without init data or a rating entity, the description keeps its layout text.
        if (initEntity == null || initEntity.getRatingEntity() == null) {
            return;
        }
        TextView descriptionTextView = findViewById(R.id.activityFreeRating_descriptionTextView);
        descriptionTextView.setText(initEntity.getRatingEntity().getRatingDescription());
    }

    /**
     * The request and the store listing start together. This page stays open until
     * onRateUsResponseSuccess closes it.
     */
    private void submitRating() {
        sendRating(1);
        PushHelper.openStoreListing(this);
    }

    private void sendRating(int rating) {
        // Runs the rating request through startTask; a success arrives in onRateUsResponseSuccess.
        startTask(new RateUsTask(this, rating));
    }
}
