/*
 * Builds a column with a fixed square photo view and an OK button that finishes the screen.
 */
package com.selledor.android.activity.other;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Result of the smart photo pick (push 18): shows the photo of INPUT_INTENT_STRING_PHOTO_URL; OK closes.
 */
public class SmartPhotoResultActivity extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        FrescoImageView photoView = new FrescoImageView(this);
        // 240 dp is converted to pixels for this display and used for both width and height, so
        // the photo area is square.
        int size = DisplayUtil.dpToPx(this, 240);
        root.addView(photoView, new LinearLayout.LayoutParams(size, size));
        String photoUrl = getIntent().getStringExtra("INPUT_INTENT_STRING_PHOTO_URL");
        // A missing or empty url leaves the square blank, with no load started.
        if (!StringUtils.isEmpty(photoUrl)) {
            photoView.setImageUrl(photoUrl).loadImage();
        }
        addButton(root, R.string.selledor_tstring00000207).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
