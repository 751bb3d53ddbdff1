/*
 * First onboarding screen: shows a subtitle built from the account's free VIP and like counts,
 * then either skips the flow or moves to the second screen. Both buttons share one click handler
 * that closes this screen, so only one onboarding page sits on the back stack.
 */
package com.selledor.android.activity.home.newhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity2;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

public class NewHandActivity1 extends BaseActivity2 implements View.OnClickListener {

    private void bindNextButton() {
        findViewById(R.id.activityNewHand1_nextTextView).setOnClickListener(this);
    }

    private void bindSkipButton() {
        findViewById(R.id.activityNewHand1_skipTextView).setOnClickListener(this);
    }

    private void bindSubtitle() {
        TextView subtitleTextView = (TextView) findViewById(R.id.activityNewHand1_subtitleTextView);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // A missing init entity is treated as an empty gender string.
        String gender = initEntity != null ? initEntity.getGender() : "";

        int vipCount = AccountManager.getInstance().getRegisterFreeVip();
        int likeCount = AccountManager.getInstance().getRegisterFreeLike();
        String text;
        // Female accounts, or any account with no free VIP, get the like-only text, where the
        // first "##" becomes the like count, e.g. 3 gives "3". Otherwise every "#1#" becomes the
        // VIP count and every "#2#" the like count, e.g. 1 and 5.
        if(StringUtils.isFemale(gender) || vipCount == 0) {
            text = getString(R.string.selledor_tstring00000902).replaceFirst("##", String.valueOf(likeCount));
        } else {
            text = getString(R.string.selledor_tstring00000874);
            text = text.replace("#1#", String.valueOf(vipCount));
            text = text.replace("#2#", String.valueOf(likeCount));
        }
        subtitleTextView.setText(text);
    }

    private void openNextPage() {
        Intent intent = new Intent(this, NewHandActivity2.class);
        startActivity(intent);
    }

    private void bindContentView() {
        bindSkipButton();
        bindSubtitle();
        bindNextButton();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityNewHand1_skipTextView:
                finish();
                break;
            case R.id.activityNewHand1_nextTextView:
                // The next screen is started before this one closes, so there is no gap in
                // between.
                openNextPage();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades in; finish fades out with the same animation pair.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_new_hand1);

        bindContentView();
    }

}
