package com.selledor.android.activity.other;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * Shown by MainActivity when init reports a payment notice waiting: OK opens the official message room
 * (the system member of InitEntity), Close returns.
 */
public class UnreadMessageActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(this, 24);
        root.setPadding(padding, padding, padding, padding);
        addButton(root, R.string.selledor_tstring00000207).setOnClickListener(v -> {
            InitEntity initEntity = AccountManager.getInstance().getInitEntity();
            if (initEntity != null && !StringUtils.isEmpty(initEntity.getSystemMemberId())) {
                ActivityNavigator.startSystemChatRoom(this, initEntity.getSystemMemberId(), null, null, null);
            }
            finish();
        });
        addButton(root, R.string.selledor_tstring00001432).setOnClickListener(v -> finish());
        setContentView(root);
    }

    private Button addButton(LinearLayout root, int textResId) {
        Button button = new Button(this);
        button.setText(textResId);
        root.addView(button);
        return button;
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }
}
