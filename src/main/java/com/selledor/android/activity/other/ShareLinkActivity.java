/*
 * Builds a prompt column with the invite description and note, then a Share button. The two static
 * helpers are package-visible, so ShareLinkDialogActivity reads the same invite entry and shares
 * it the same way.
 */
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
        UrlInviteEntity invite = invite();
        // With no invite entry, the page still shows the Share button, which then shares empty
        // text.
        if (invite != null) {
            addText(root, invite.getDescription());
            addText(root, invite.getNote());
        }
        addButton(root, R.string.selledor_tstring00000762).setOnClickListener(v -> shareInvite(this));
        setContentView(root);
    }

    /** InitEntity's url-invite entry, null when init has none. */
    static UrlInviteEntity invite() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        return initEntity != null ? initEntity.getUrlInviteEntity() : null;
    }

    /** The invite text of InitEntity's url-invite entry, handed to the system share sheet. */
    static void shareInvite(android.app.Activity activity) {
        UrlInviteEntity invite = invite();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // An empty string is sent when there is no invite, so the share sheet still opens.
        intent.putExtra(Intent.EXTRA_TEXT, invite != null ? invite.getDescription() : "");
        // The chooser title reuses the Share button's string.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.selledor_tstring00000762)));
    }
}
