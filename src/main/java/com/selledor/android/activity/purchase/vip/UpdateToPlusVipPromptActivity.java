/*
 * Shows a dismissable prompt whose title, description and action text come from intent extras,
 * with up to three round photos taken from the init entity's beauty photo list. onCreate exits
 * early when there is no intent; otherwise it reads the extras and account data, then binds each
 * view and click listener. Tapping the background or the cancel button closes the prompt. Tapping
 * the action text closes it and opens another screen chosen by gender and a prompt-type setting:
 * settings, the plus purchase screen, or the startTalleTo screen.
 */
package com.selledor.android.activity.purchase.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity2;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;

public class UpdateToPlusVipPromptActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Each of the three texts is read from its own intent key and is null when that key is absent.
     */
    private String title;
    private String updateText;
    private String description;
    /**
     * Taken from the init entity; it stays null when the init data or its list is missing, and
     * then no photos load.
     */
    private ArrayList beautyPhotoUrls;

    // =========================================================================================
    // 	Binding
    // =========================================================================================

    private void bindCancelButton() {
        View cancelButton = findViewById(R.id.activityUpdateToPlusVipPrompt_cancelButton);
        cancelButton.setOnClickListener(this);
    }

    private void showDescription() {
        TextView descriptionTextView = (TextView) findViewById(R.id.activityUpdateToPlusVipPrompt_descriptionTextView);
        descriptionTextView.setText(description);
    }

    private void bindMainView() {
        View mainView = findViewById(R.id.activityUpdateToPlusVipPrompt_mainView);
        mainView.setOnClickListener(this);
    }

    private void loadBeautyPhotos() {
        // Without a list, all three image views keep their layout defaults.
        if (beautyPhotoUrls == null) {
            return;
        }

        FrescoImageView photo1FrescoImageView = (FrescoImageView) findViewById(R.id.activityUpdateToPlusVipPrompt_1photoImageView);
        // Each slot loads only if its view exists, the list reaches that index and the URL there
        // is not empty. For example, a two-URL list fills slots one and two and leaves slot three
        // untouched.
        if (photo1FrescoImageView != null && beautyPhotoUrls.size() >= 1 && !StringUtils.isEmpty((String) beautyPhotoUrls.get(0))) {
            photo1FrescoImageView.setCircle(true)
                    .setSourceUrl((String) beautyPhotoUrls.get(0))
                    .setFailureImage(ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r))
                    .loadImage();
        }

        FrescoImageView photo2FrescoImageView = (FrescoImageView) findViewById(R.id.activityUpdateToPlusVipPrompt_2photoImageView);
        if (photo2FrescoImageView != null && beautyPhotoUrls.size() >= 2 && !StringUtils.isEmpty((String) beautyPhotoUrls.get(1))) {
            photo2FrescoImageView.setCircle(true)
                    .setSourceUrl((String) beautyPhotoUrls.get(1))
                    .setFailureImage(ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r))
                    .loadImage();
        }

        FrescoImageView photo3FrescoImageView = (FrescoImageView) findViewById(R.id.activityUpdateToPlusVipPrompt_3photoImageView);
        if (photo3FrescoImageView != null && beautyPhotoUrls.size() >= 3 && !StringUtils.isEmpty((String) beautyPhotoUrls.get(2))) {
            photo3FrescoImageView.setCircle(true)
                    .setSourceUrl((String) beautyPhotoUrls.get(2))
                    .setFailureImage(ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r))
                    .loadImage();
        }
    }

    private void showTitle() {
        TextView titleTextView = (TextView) findViewById(R.id.activityUpdateToPlusVipPrompt_titleTextView);
        titleTextView.setText(title);
    }

    private void bindUpdateButton() {
        TextView updateTextView = (TextView) findViewById(R.id.activityUpdateToPlusVipPrompt_updateTextView);

        updateTextView.setText(updateText);
        updateTextView.setOnClickListener(this);
    }

    // =========================================================================================
    // 	Read
    // =========================================================================================

    private void readIntentExtras() {
        // These keys must match the extras put by whoever starts this activity.
        title = getIntent().getStringExtra("INPUT_INTENT_STRING_TITLE");
        updateText = getIntent().getStringExtra("INPUT_INTENT_STRING_UPDATE");
        description = getIntent().getStringExtra("INPUT_INTENT_STRING_DESCRIPTION");

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // Only replaces the field when a list exists, so it otherwise stays null for the guard in
        // loadBeautyPhotos.
        if (initEntity != null && initEntity.getBeautyPhotoUrlList() != null) {
            beautyPhotoUrls = initEntity.getBeautyPhotoUrlList();
        }
    }

    // =========================================================================================
    // 	Action
    // =========================================================================================

    private void onUpdateClicked() {
        // Routing: a female user with prompt type 1 goes to settings (passing false), a female
        // user with any other type goes to the plus purchase screen, and every other gender goes
        // to startTalleTo with no event type.
        if (StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())) {
            if (AccountManager.getInstance().getInitEntity().getShowProfileHidePromptType() == 1) {
                ActivityNavigator.startSettings(this, false);
            } else {
                ActivityNavigator.startPlusTalleTo(this);
            }
        } else {
            ActivityNavigator.startTalleTo(this, null);
        }
    }

    // =========================================================================================
    // 	Override
    // =========================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_update_to_plus_vip_prompt);
        // Checked after the layout is set; finishing and returning here skips the reading and
        // binding steps.
        if (getIntent() == null) {
            finish();
            return;
        }

        readIntentExtras();
        bindContentView();
    }

    /**
     * Called only after readIntentExtras, since every step reads the fields it fills.
     */
    private void bindContentView() {
        bindMainView();
        loadBeautyPhotos();
        showTitle();
        showDescription();
        bindUpdateButton();
        bindCancelButton();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        // The background and the cancel button both just dismiss.
        if (v.getId() == R.id.activityUpdateToPlusVipPrompt_cancelButton || v.getId() == R.id.activityUpdateToPlusVipPrompt_mainView) {
            finish();
        } else if (v.getId() == R.id.activityUpdateToPlusVipPrompt_updateTextView) {
            // The prompt is closed first, and the next screen is then started from
            // onUpdateClicked.
            finish();
            onUpdateClicked();
        }
    }

}
