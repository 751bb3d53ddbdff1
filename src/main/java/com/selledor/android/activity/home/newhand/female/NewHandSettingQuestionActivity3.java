/*
 * Nothing is read or sent here: the page is a single Done button whose click finishes it, which
 * ends the guide.
 */
package com.selledor.android.activity.home.newhand.female;


import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Last page of the question guide, opened once NewHandSettingQuestionActivity2 has set the chosen question;
 * Done closes it.
 */
public class NewHandSettingQuestionActivity3 extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        addButton(root, R.string.selledor_tstring00000160).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
