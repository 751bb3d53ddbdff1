package com.selledor.android.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * The blocked-members list (AN.startBadFriends from Settings): hosts BadFriendFragment.
 */
public class BadFriendsActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new BadFriendFragment())
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
}
