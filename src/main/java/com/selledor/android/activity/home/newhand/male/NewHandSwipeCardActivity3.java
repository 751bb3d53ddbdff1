/*
 * Holds only a Done button in a PromptActivity column; its click finishes the page, which ends the
 * swipe-card guide.
 */
package com.selledor.android.activity.home.newhand.male;


import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Last page of the swipe-card guide, opened after the like message was sent in NewHandSwipeCardActivity2;
 * Done closes it.
 */
public class NewHandSwipeCardActivity3 extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        addButton(root, R.string.selledor_tstring00000160).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
