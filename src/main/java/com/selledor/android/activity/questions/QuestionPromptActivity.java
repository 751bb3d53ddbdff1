/*
 * Builds the prompt in code from PromptActivity's newColumn and addButton helpers, so it has no
 * layout resource of its own, and both buttons end by closing it.
 */
package com.selledor.android.activity.questions;

import com.selledor.android.helper.ActivityNavigator;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Invites the member to the Q&A: OK opens the questions screen (AN.startQuestions), Close returns.
 */
public class QuestionPromptActivity extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        addButton(root, R.string.selledor_tstring00000207).setOnClickListener(v -> {
            ActivityNavigator.startQuestions(this);
            // Finished after launching the questions screen, so Back from there goes past this
            // prompt instead of showing it again.
            finish();
        });
        addButton(root, R.string.selledor_tstring00001432).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
