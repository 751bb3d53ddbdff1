/*
 * Builds a prompt column with two buttons and no text; both buttons finish this page, and only
 * Next also opens the practice page.
 */
package com.selledor.android.activity.home.newhand.male;

import android.content.Intent;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * First page of the guide for new male members (AN.startNewHandSwipeCard): Next opens the swipe-card
 * practice (NewHandSwipeCardActivity2), Skip closes the guide.
 */
public class NewHandSwipeCardActivity1 extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        addButton(root, R.string.selledor_tstring00001243).setOnClickListener(v -> {
            // Started before finish, so the practice page takes this page's place on the back
            // stack.
            startActivity(new Intent(this, NewHandSwipeCardActivity2.class));
            finish();
        });
        addButton(root, R.string.selledor_tstring00000512).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
