/*
 * Builds a column of two buttons: OK starts FreeActivity and finishes this prompt, and Close only
 * finishes it.
 */
package com.selledor.android.activity.purchase.vip.free;

import android.content.Intent;

import com.selledor.android.activity.other.FreeActivity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Shown by MainActivity when the login marks a free VIP offer: OK opens the free-VIP missions (FreeActivity),
 * Close returns.
 */
public class FreeVipPromptActivity extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        addButton(root, R.string.selledor_tstring00000207).setOnClickListener(v -> {
            // The missions screen is started before finish, so Back from it does not return to
            // this prompt.
            startActivity(new Intent(this, FreeActivity.class));
            finish();
        });
        addButton(root, R.string.selledor_tstring00001432).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
