/*
 * Second onboarding screen: shows a picture chosen by the account's gender and offers skip or
 * next, where next opens the third screen. Like the first screen, both buttons close this
 * activity, so the flow keeps a single page on the back stack.
 */
package com.selledor.android.activity.home.newhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseActivity2;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

public class NewHandActivity2 extends BaseActivity2 implements View.OnClickListener {

    private void bindNextButton() {
        findViewById(R.id.activityNewHand2_nextTextView).setOnClickListener(this);
    }

    private void bindSkipButton() {
        findViewById(R.id.activityNewHand2_skipTextView).setOnClickListener(this);
    }

    private void openNextPage() {
        Intent intent = new Intent(this, NewHandActivity3.class);
        startActivity(intent);
    }

    private void bindContentView() {
        bindSkipButton();
        bindPhotoImageView();
        bindNextButton();
    }

    private void bindPhotoImageView() {
        ImageView imageView = (ImageView) findViewById(R.id.activityNewHand2_photoImageView);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        String gender = initEntity != null ? initEntity.getGender() : "";
        // Only a female gender picks the woman picture; anything else, including a missing init
        // entity, shows the man picture.
        int idRes = StringUtils.isFemale(gender) ? R.drawable.newhand_woman : R.drawable.newhand_man;
        imageView.setImageResource(idRes);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityNewHand2_skipTextView:
                finish();
                break;
            case R.id.activityNewHand2_nextTextView:
                // Starts the third screen before closing this one.
                openNextPage();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the right, while finish fades out.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_translate_left_out);
        setContentView(R.layout.activity_new_hand2);

        bindContentView();
    }

}
