/*
 * Gives subclasses a fade transition on entry and exit, plus small builders for a layout made in
 * code: newColumn makes the centred vertical container, and addText and addButton append views to
 * it in call order.
 */
package com.selledor.android.activity.base;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * Base of the small prompt and guide screens that build their views in code: they fade in and out, and
 * their views stand in one centred column.
 */
public abstract class PromptActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    /** The centred column, padded 24dp, that holds the screen's views. */
    protected LinearLayout newColumn() {
        // Returned unattached; the subclass still has to set it as its content view.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(this, 24);
        root.setPadding(padding, padding, padding, padding);
        return root;
    }

    protected Button addButton(LinearLayout root, int textResId) {
        Button button = new Button(this);
        button.setText(textResId);
        root.addView(button);
        return button;
    }

    protected TextView addText(LinearLayout root, CharSequence text) {
        TextView textView = new TextView(this);
        // The text is centred within its own width too, not just placed in the middle of the
        // column.
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        root.addView(textView);
        return textView;
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish, since the framework applies a pending transition only right
        // after finish or startActivity.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }
}
