package com.selledor.android.activity.other;

import android.content.Intent;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.profile.entity.UrlInviteEntity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Invite friends by link (me tab, free missions, action 8): shows the invite text and note of InitEntity's
 * url-invite entry; Share hands the text to the system share sheet.
 */
public class ShareLinkActivity extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        UrlInviteEntity invite = initEntity != null ? initEntity.getUrlInviteEntity() : null;
        if (invite != null) {
            addText(root, invite.getDescription());
            addText(root, invite.getNote());
        }
        addButton(root, R.string.selledor_tstring00000762).setOnClickListener(v -> shareInvite(this));
        setContentView(root);
    }

    /** The invite text of InitEntity's url-invite entry, handed to the system share sheet. */
    static void shareInvite(android.app.Activity activity) {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        UrlInviteEntity invite = initEntity != null ? initEntity.getUrlInviteEntity() : null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, invite != null ? invite.getDescription() : "");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.selledor_tstring00000762)));
    }
}
