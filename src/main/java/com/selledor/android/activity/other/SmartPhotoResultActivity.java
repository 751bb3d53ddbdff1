package com.selledor.android.activity.other;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * Result of the smart photo pick (push 18): shows the photo of INPUT_INTENT_STRING_PHOTO_URL; OK closes.
 */
public class SmartPhotoResultActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(this, 24);
        root.setPadding(padding, padding, padding, padding);
        FrescoImageView photoView = new FrescoImageView(this);
        int size = DisplayUtil.dpToPx(this, 240);
        root.addView(photoView, new LinearLayout.LayoutParams(size, size));
        String photoUrl = getIntent().getStringExtra("INPUT_INTENT_STRING_PHOTO_URL");
        if (!StringUtils.isEmpty(photoUrl)) {
            photoView.setImageUrl(photoUrl).loadImage();
        }
        addButton(root, R.string.selledor_tstring00000207).setOnClickListener(v -> finish());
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
