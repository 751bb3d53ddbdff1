/*
 * Shows the announcement from the cached init data as a full-screen overlay with a fade in and
 * out. onCreate reads the announcement from AccountManager and finishes right away when there is
 * none. Otherwise it loads the announcement image and wires the click listeners. A tap on the
 * image opens the target chosen by the announcement's open type; a tap on the main frame closes
 * the overlay.
 */
package com.selledor.android.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selledor.android.activity.fastGreet.FastGreetPromptActivity;
import com.selledor.android.activity.other.FreeSettingProfileDataActivity;
import com.selledor.android.activity.questions.QuestionPromptActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.task.init.entity.ActivityAnnouncementEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * The activity shown activity announcement to the user.
 *
 */
public class AnnouncementActivity extends BaseActivity2 implements View.OnClickListener {


    /**
     * Set in onCreate before bindContentView, and the activity finishes when it is absent, so the
     * other methods can rely on it being non-null.
     */
    private ActivityAnnouncementEntity announcement;

    /**
     * A method used to bind the background image.
     */
    private void bindBackgroundImage(){
        FrescoImageView imageView = findViewById(R.id.activityAnnouncement_backgroundImageView);
        imageView.setOnClickListener(this);
        // The image is drawn with 6 dp rounded corners, converted to pixels for this display.
        imageView.setCornerRadius(DisplayUtil.dpToPx(this, 6))
                .setSourceUrl(announcement.getAnnouncementImageUrl())
                .loadImage();
    }

    /**
     * A method used to bind the main frame view.
     */
    private void bindMainFrame(){
        findViewById(R.id.activityAnnouncement_mainFrameLayout).setOnClickListener(this);
    }

    private void openAnnouncementTarget(){
        // Each case opens another screen or URL and leaves this activity open. Open type 1 and
        // type 4 both use the web URL, through different navigator calls. Values with no case,
        // such as 0 or 3, do nothing.
        switch (announcement.getAnnouncementOpenType()){
            case 1:
                ActivityNavigator.startPromotionWeb(this, announcement.getAnnouncementWebUrl());
                break;
            case 2:
                ActivityNavigator.startTalleTo(this, null);
                break;
            case 4:
                ActivityNavigator.openExternalUrl(this, announcement.getAnnouncementWebUrl());
                break;
            case 5:
                ActivityNavigator.startPlusTalleTo(this);
                break;
            case 6:
                openFastGreetPrompt();
                break;
            case 7:
                openQuestionPrompt();
                break;
            case 8:
                openFreeSettingProfile();
                break;
        }
    }

    private void openFastGreetPrompt(){
        startActivity(new Intent(this, FastGreetPromptActivity.class));
    }

    private void openFreeSettingProfile(){
        startActivity(new Intent(this, FreeSettingProfileDataActivity.class));
    }

    private void openQuestionPrompt(){
        startActivity(new Intent(this, QuestionPromptActivity.class));
    }

    /**
     * A method used to bind the content view.
     */
    private void bindContentView(){
        bindMainFrame();
        bindBackgroundImage();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        // The background image opens the announcement target, while the main frame closes the
        // overlay.
        switch (v.getId()){
            case R.id.activityAnnouncement_backgroundImageView:
                openAnnouncementTarget();
                break;
            case R.id.activityAnnouncement_mainFrameLayout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same fade pair is applied here and in finish, so the overlay fades both in and out.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_announcement);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // Both the init entity and its announcement must be present; otherwise the activity closes
        // before anything is bound.
        if(initEntity != null && initEntity.getActivityAnnouncementEntity() != null){
            announcement = initEntity.getActivityAnnouncementEntity();

            bindContentView();
        }else {
            finish();
        }
    }
}
