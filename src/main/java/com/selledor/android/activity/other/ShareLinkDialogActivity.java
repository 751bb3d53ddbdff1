/*
 * Builds a column with the invite description, a Share button that uses ShareLinkActivity's
 * helpers and then closes the pop-up, and a Close button.
 */
package com.selledor.android.activity.other;

import com.selledor.android.webservice.task.profile.entity.UrlInviteEntity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * The invite pop-up MainActivity shows when the url-invite entry asks for it: its text, Share (as on
 * ShareLinkActivity) and Close.
 */
public class ShareLinkDialogActivity extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        UrlInviteEntity invite = ShareLinkActivity.invite();
        if (invite != null) {
            addText(root, invite.getDescription());
        }
        addButton(root, R.string.selledor_tstring00000762).setOnClickListener(v -> {
            ShareLinkActivity.shareInvite(this);
            // Finishing right after the chooser starts removes the pop-up, so it is not left
            // behind when sharing ends.
            finish();
        });
        addButton(root, R.string.selledor_tstring00001432).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
