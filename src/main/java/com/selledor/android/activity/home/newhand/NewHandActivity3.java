/*
 * Builds its layout in code on PromptActivity's column: one picture chosen by gender, then a
 * single button that finishes the screen.
 */
package com.selledor.android.activity.home.newhand;

import android.widget.ImageView;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sweetringplus.android.R;

import com.selledor.android.activity.base.PromptActivity;

/**
 * Last page of the new-member guide (after NewHandActivity2): the guide picture for the member's gender and
 * a Done button that closes the guide.
 */
public class NewHandActivity3 extends PromptActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = newColumn();
        ImageView imageView = new ImageView(this);
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // With no init entity the gender is the empty string, so isFemale is never given null and
        // the picture follows whichever branch it picks.
        String gender = initEntity != null ? initEntity.getGender() : "";
        imageView.setImageResource(StringUtils.isFemale(gender) ? R.drawable.newhand_woman : R.drawable.newhand_man);
        root.addView(imageView);
        addButton(root, R.string.selledor_tstring00000160).setOnClickListener(v -> finish());
        setContentView(root);
    }
}
