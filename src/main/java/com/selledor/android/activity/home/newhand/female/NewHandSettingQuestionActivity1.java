/*
 * Builds a prompt column with the setup question text and two buttons, both of which finish this
 * page.
 */
package com.selledor.android.activity.home.newhand.female;

import android.content.Intent;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * First page of the guide for new female members (AN.startNewHandSettingQuestion): Next opens the question
 * choice (NewHandSettingQuestionActivity2), Skip closes the guide.
 */
public class NewHandSettingQuestionActivity1 extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        addText(root, getString(R.string.me_profile_setup_question));
        addButton(root, R.string.selledor_tstring00001243).setOnClickListener(v -> {
            // The next page is started before this one finishes, so Back from the question choice
            // does not return here.
            startActivity(new Intent(this, NewHandSettingQuestionActivity2.class));
            finish();
        });
        addButton(root, R.string.selledor_tstring00000512).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
