package com.selledor.android.activity.home.newhand.female;

import android.content.Intent;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * First page of the guide for new female members (AN.startNewHandSettingQuestion): Next opens the question
 * choice (NewHandSettingQuestionActivity2), Skip closes the guide.
 */
public class NewHandSettingQuestionActivity1 extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(this, 24);
        root.setPadding(padding, padding, padding, padding);
        addButton(root, R.string.selledor_tstring00000160).setOnClickListener(v -> {
            startActivity(new Intent(this, NewHandSettingQuestionActivity2.class));
            finish();
        });
        addButton(root, R.string.selledor_tstring00000512).setOnClickListener(v -> finish());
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
