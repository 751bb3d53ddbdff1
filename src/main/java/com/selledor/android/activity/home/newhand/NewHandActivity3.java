package com.selledor.android.activity.home.newhand;

import android.widget.ImageView;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * Last page of the new-member guide (after NewHandActivity2): the guide picture for the member's gender and
 * a Done button that closes the guide.
 */
public class NewHandActivity3 extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(this, 24);
        root.setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(this);
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        String gender = initEntity != null ? initEntity.getGender() : "";
        imageView.setImageResource(StringUtils.isFemale(gender) ? R.drawable.newhand_woman : R.drawable.newhand_man);
        root.addView(imageView);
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
