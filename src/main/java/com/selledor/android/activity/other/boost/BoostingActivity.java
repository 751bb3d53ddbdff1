/*
 * Shows the time left on an active boost. It reads the boost end time and three sample pictures
 * from AccountManager's InitEntity, shows the remaining time inside a title template, and runs a
 * one-second CountDownTimer that rewrites the title as HH:MM:SS. When the end time has already
 * passed, or the timer finishes while the activity is alive, it shows 00:00:00 and sends a
 * profile-change broadcast. Tapping the background or the open button only closes the screen, with
 * the same fade animations used when it opens.
 */
package com.selledor.android.activity.other.boost;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

public class BoostingActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Set when a countdown starts, and set back to null when it finishes normally or when
     * refreshCountdown finds the end time already passed; startCountdown uses a non-null value to
     * avoid starting a second timer.
     */
    private CountDownTimer countDownTimer4;

    private void bindOpenButton() {
        View openBtn = findViewById(R.id.activityBoosting_openTextView);
        openBtn.setOnClickListener(this);
    }

    private void refreshCountdown() {
        TextView titleTextView = (TextView) findViewById(R.id.activityBoosting_titleTextView);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // getUseTime is read as the boost end time in epoch seconds; a missing entity or a
        // negative value becomes 0, which always lands in the expired branch.
        long endTime = initEntity != null && initEntity.getBoostEntity() != null && initEntity.getBoostEntity().getUseTime() >= 0 ?
                initEntity.getBoostEntity().getUseTime() : 0;
        // E.g. an end time 3725 s ahead gives diff of about 3,725,000 ms, formatted as 01:02:05.
        long diff = endTime * 1000 - System.currentTimeMillis();
        if (diff > 0) {
            startCountdown(diff);
            String title = getString(R.string.selledor_tstring00001686);
            // The string resource may hold a "##" placeholder that is replaced by the duration;
            // without one, only the duration is shown. Later ticks write the bare duration,
            // without the template.
            titleTextView.setText(title.contains("##") ? title.replace("##", formatDuration(diff)) : formatDuration(diff));
        } else {
            if (countDownTimer4 != null) {
                // Cancels any running timer so it cannot later overwrite the 00:00:00 shown below
                // or send a second broadcast.
                countDownTimer4.cancel();
                countDownTimer4 = null;
            }
            titleTextView.setText(formatDuration(0));
            BroadcastSender.sendProfileChange(this);
        }
    }

    private void bindMainView() {
        View mainView = findViewById(R.id.activityBoosting_mainView);
        mainView.setOnClickListener(this);
    }

    private void loadSamplePic(FrescoImageView imageView, String url) {
        if (StringUtils.isEmpty(url)) {
            // Unlike the other boost screens, an empty URL hides the slot; INVISIBLE keeps its
            // space, so the other pictures do not shift.
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setCircle(true).setSourceUrl(url).loadImage();
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void bindSamplePics() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if (initEntity == null || initEntity.getBoostEntity() == null) {
            return;
        }

        List<String> samplePicList = initEntity.getBoostEntity().getDescriptionPicList();
        // With fewer than three URLs the three image views keep their layout state; entries past
        // the third are ignored.
        if (samplePicList == null || samplePicList.size() < 3) {
            return;
        }

        FrescoImageView sample1ImageView = (FrescoImageView) findViewById(R.id.activityBoosting_1photoImageView);
        FrescoImageView sample2ImageView = (FrescoImageView) findViewById(R.id.activityBoosting_2photoImageView);
        FrescoImageView sample3ImageView = (FrescoImageView) findViewById(R.id.activityBoosting_3photoImageView);

        loadSamplePic(sample1ImageView, samplePicList.get(0));
        loadSamplePic(sample2ImageView, samplePicList.get(1));
        loadSamplePic(sample3ImageView, samplePicList.get(2));
    }


    /**
     * Truncates to whole seconds and does not cap hours, e.g. 3,725,000 ms gives "01:02:05", 999
     * ms gives "00:00:00" and 100 hours gives "100:00:00".
     */
    private String formatDuration(long milliSeconds) {
        StringBuilder result = new StringBuilder();

        long seconds = milliSeconds / 1000;
        long hour = seconds / 3600;
        seconds -= hour * 3600;
        long minute = seconds / 60;
        seconds -= minute * 60;
        if (hour < 10) {
            result.append("0");
        }
        result.append(hour).append(":");
        if (minute < 10) {
            result.append("0");
        }
        result.append(minute).append(":");
        if (seconds < 10) {
            result.append("0");
        }
        result.append(seconds);

        return result.toString();
    }

    private void exitFromOpen() {
        finish();
    }

    private void exitFromMain() {
        finish();
    }

    private void startCountdown(long millisecond) {
        // Keeps the running timer and ignores the new duration if one already exists.
        if (countDownTimer4 != null) {
            return;
        }
        countDownTimer4 = new CountDownTimer(millisecond, 1000) {

            public void onTick(long millisUntilFinished) {

                TextView titleTextView = (TextView) findViewById(R.id.activityBoosting_titleTextView);
                // Each tick replaces the whole title with the bare HH:MM:SS value.
                titleTextView.setText(formatDuration(millisUntilFinished));
            }

            public void onFinish() {
                // Skips the UI update and broadcast once the activity's FragmentManager reports it
                // is destroyed; the field then stays set.
                if (getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                countDownTimer4 = null;

                TextView titleTextView = (TextView) findViewById(R.id.activityBoosting_titleTextView);
                titleTextView.setText(formatDuration(0));
                BroadcastSender.sendProfileChange(BoostingActivity.this);
            }
        }.start();

    }

    private void bindContentView() {
        bindMainView();
        bindSamplePics();
        // Runs after setContentView so the lookups find their views; refreshCountdown may start
        // the timer, which needs the title view to exist.
        refreshCountdown();
        bindOpenButton();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the closing transition uses the same fade as the opening
        // one in onCreate.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityBoosting_mainView:
                exitFromMain();
                break;
            case R.id.activityBoosting_openTextView:
                exitFromOpen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_boosting);
        bindContentView();
    }

}
