/*
 * Shows how long until a boost can be used again. On creation it reads the boost data from
 * AccountManager's InitEntity, shows three sample pictures from it, and runs a one-second
 * CountDownTimer that rewrites the description as HH:MM:SS. When the next-use time has already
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

public class BoostColdDownActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Set when a countdown starts, and set back to null when it finishes normally or when
     * refreshCountdown finds the time already passed; startCountdown uses a non-null value to
     * avoid starting a second timer.
     */
    private CountDownTimer countDownTimer3;

    private void bindOpenButton() {
        View openBtn = findViewById(R.id.activityBoostColdDown_openTextView);
        openBtn.setOnClickListener(this);
    }

    private void refreshCountdown() {
        TextView descriptionTextView = (TextView) findViewById(R.id.activityBoostColdDown_descriptionTextView);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // The next-use time is read as epoch seconds; a missing entity or a negative value becomes
        // 0, which always lands in the expired branch below.
        long useBoostTime = initEntity != null && initEntity.getBoostEntity() != null && initEntity.getBoostEntity().getNextUseTime() >= 0 ?
                initEntity.getBoostEntity().getNextUseTime() : 0;
        // Converts to milliseconds before comparing with the clock, e.g. a next-use time 90 s
        // ahead gives diff of about 90,000, shown as 00:01:30.
        long diff = useBoostTime * 1000 - System.currentTimeMillis();
        if (diff > 0) {
            // The timer then rewrites the text every second; setting it here shows the value as
            // soon as the screen is built.
            startCountdown(diff);
            descriptionTextView.setText(formatDuration(diff));
        } else {
            // Cancels any running timer so it cannot later overwrite the 00:00:00 shown below or
            // send a second broadcast.
            if (countDownTimer3 != null) {
                countDownTimer3.cancel();
                countDownTimer3 = null;
            }
            descriptionTextView.setText(formatDuration(0));
            // Same end state as the timer's onFinish: zero time shown plus a profile-change
            // broadcast.
            BroadcastSender.sendProfileChange(this);
        }
    }

    private void bindMainView() {
        View mainView = findViewById(R.id.activityBoostColdDown_mainView);
        mainView.setOnClickListener(this);
    }

    /**
     * An empty or null URL falls back to the default user drawable, so each slot still shows a
     * circular image.
     */
    private void loadSamplePic(FrescoImageView imageView, String url) {
        if (StringUtils.isEmpty(url)) {
            imageView.setCircle(true).setSourceResource(R.drawable.icon_user_pic_r).loadImage();
        } else {
            imageView.setCircle(true).setSourceUrl(url).loadImage();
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

        FrescoImageView sample1ImageView = (FrescoImageView) findViewById(R.id.activityBoostColdDown_sample1FrescoImageView);
        FrescoImageView sample2ImageView = (FrescoImageView) findViewById(R.id.activityBoostColdDown_sample2FrescoImageView);
        FrescoImageView sample3ImageView = (FrescoImageView) findViewById(R.id.activityBoostColdDown_sample3FrescoImageView);

        loadSamplePic(sample1ImageView, samplePicList.get(0));
        loadSamplePic(sample2ImageView, samplePicList.get(1));
        loadSamplePic(sample3ImageView, samplePicList.get(2));
    }

    /**
     * Truncates to whole seconds and does not cap hours, e.g. 3,725,000 ms gives 3725 s, 1 h, 2
     * min, 5 s, so "01:02:05"; 999 ms gives "00:00:00" and 100 hours gives "100:00:00".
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
        if (countDownTimer3 != null) {
            return;
        }
        countDownTimer3 = new CountDownTimer(millisecond, 1000) {

            public void onTick(long millisUntilFinished) {

                TextView descriptionTextView = (TextView) findViewById(R.id.activityBoostColdDown_descriptionTextView);
                descriptionTextView.setText(formatDuration(millisUntilFinished));
            }

            public void onFinish() {
                // Skips the UI update and broadcast once the activity's FragmentManager reports it
                // is destroyed; the field then stays set.
                if (getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                countDownTimer3 = null;

                TextView descriptionTextView = (TextView) findViewById(R.id.activityBoostColdDown_descriptionTextView);
                descriptionTextView.setText(formatDuration(0));
                BroadcastSender.sendProfileChange(BoostColdDownActivity.this);
            }
        }.start();

    }

    private void bindContentView() {
        bindMainView();
        bindSamplePics();
        // Runs after setContentView so the lookups find their views; refreshCountdown may start
        // the timer, which needs the description view to exist.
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
            case R.id.activityBoostColdDown_mainView:
                exitFromMain();
                break;
            case R.id.activityBoostColdDown_openTextView:
                exitFromOpen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_boost_cold_down);
        bindContentView();
    }

}
