/*
 * Builds its screen in code as a vertical column, with a toolbar on top and a frame filling the
 * rest, and places the fragment into that frame.
 */
package com.selledor.android.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * The blocked-members list (AN.startBadFriends from Settings): a toolbar with the screen's label above
 * BadFriendFragment.
 */
public class BadFriendsActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the right while the previous screen scales out; finish plays the opposite
        // pair.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and a generated one is unique within the
        // view hierarchy.
        container.setId(View.generateViewId());
        root.addView(container, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
        setSupportActionBar(toolbar);
        // Only on first creation. After recreation the fragment manager re-adds the fragments it
        // saved, and adding here too would stack a second list.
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
