/*
 * Builds a column of two buttons. OK reads the system member id from the current init entity at
 * tap time and opens that chat room; Close only finishes.
 */
package com.selledor.android.activity.other;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Shown by MainActivity when init reports a payment notice waiting: OK opens the official message room
 * (the system member of InitEntity), Close returns.
 */
public class UnreadMessageActivity extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        addButton(root, R.string.selledor_tstring00000207).setOnClickListener(v -> {
            InitEntity initEntity = AccountManager.getInstance().getInitEntity();
            // Without init data or a system member id, no room is opened, but the screen still
            // finishes.
            if (initEntity != null && !StringUtils.isEmpty(initEntity.getSystemMemberId())) {
                // Only the member id is given; the other three arguments are null.
                ActivityNavigator.startSystemChatRoom(this, initEntity.getSystemMemberId(), null, null, null);
            }
            finish();
        });
        addButton(root, R.string.selledor_tstring00001432).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
