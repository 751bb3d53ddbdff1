package com.selledor.android.activity.home.newhand.female;


import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * Last page of the question guide, opened once NewHandSettingQuestionActivity2 has set the chosen question;
 * Done closes it.
 */
public class NewHandSettingQuestionActivity3 extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(this, 24);
        root.setPadding(padding, padding, padding, padding);
        addButton(root, R.string.selledor_tstring00001243).setOnClickListener(v -> finish());
        setContentView(root);
    }

    private Button addButton(LinearLayout root, int textResId) {
        Button button = new Button(this);
        button.setText(textResId);
        root.addView(button);
        return button;
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }
}
