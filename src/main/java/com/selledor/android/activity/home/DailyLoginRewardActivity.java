package com.selledor.android.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.login.entity.DailyLoginRewardEntity;
import com.selledor.android.webservice.task.login.entity.LoginResponseEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * Shows the daily login reward title and marks the one, two and three day images as reached.
 * Tapping the main view closes it.
 */
public class DailyLoginRewardActivity extends BaseActivity2 implements View.OnClickListener{
    /**
     * Set in onCreate. The bind methods run only after it is non-null.
     */
    private DailyLoginRewardEntity reward;

    /**
     * A method used to bind the main view.
     */
    private void bindMainView(){
        findViewById(R.id.activityDailyLoginReward_mainView).setOnClickListener(this);
    }

    /**
     * A method used to mark the one-day image as selected if the user has logged in for at least 1 day.
     */
    private void bindOneDayStatus(){
        // Each image is selected independently by threshold. Example: days = 2 selects the one and
        // two day images. Zero or below selects none, and anything at or above 3 selects all.
        findViewById(R.id.activityDailyLoginReward_oneDayImageView).setSelected(
                reward.getDays() >= 1);
    }

    /**
     * A method used to mark the three-day image as selected if the user has logged in for at least 3 days.
     */
    private void bindThreeDayStatus(){
        findViewById(R.id.activityDailyLoginReward_threeDayImageView).setSelected(
                reward.getDays() >= 3);
    }

    /**
     * A method used to bind the message title.
     */
    private void bindTitleText(){
        TextView textView = findViewById(R.id.activityDailyLoginReward_titleTextView);
        textView.setText(reward.getTitle());
    }

    /**
     * A method used to mark the two-day image as selected if the user has logged in for at least 2 days.
     */
    private void bindTwoDayStatus(){
        findViewById(R.id.activityDailyLoginReward_twoDayImageView).setSelected(
                reward.getDays() >= 2);
    }

    /**
     * A method used to bind the content view.
     */
    private void bindContentView(){
        bindMainView();
        bindTitleText();
        bindOneDayStatus();
        bindTwoDayStatus();
        bindThreeDayStatus();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activityDailyLoginReward_mainView:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_daily_login_reward);

        LoginResponseEntity entity = AccountManager.getInstance().getLoginEntity();
        // Closes immediately when the login response has no reward, since every bind method reads
        // reward.
        if(entity != null && entity.getDailyLoginRewardEntity() != null){
            reward = entity.getDailyLoginRewardEntity();

            bindContentView();
        }else {
            finish();
        }
    }
}
