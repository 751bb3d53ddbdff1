/*
 * Shows a dialog-style screen with the current user's own profile photo, and closes it when the
 * outer frame or the OK text is tapped. onCreate inflates the layout and wires the two click
 * targets and the photo; opening and closing both use the same 300 ms fade transitions.
 */
package com.selledor.android.activity.like;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity2;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

/**
 * 超級喜歡提示對話框
 */
public class SuperLikePromptDialogActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * 按鈕設置
     */
    private void setupMainFrameClick() {
        View mainFrameLayout = findViewById(R.id.activitySuperLikePromptDialog_mainFrameLayout);
        mainFrameLayout.setOnClickListener(this);
    }

    /**
     * 按鍵設置
     */
    private void setupOkButton() {
        View okTextView = findViewById(R.id.activitySuperLikePromptDialog_okTextView);
        okTextView.setOnClickListener(this);
    }

    /**
     * 加載PhotoView
     */
    private void loadProfilePhoto() {
        // Picks the first photo with a non-empty URL, falling back to the first default picture;
        // with neither, or with no init data, the image is loaded with an empty URL.
        PhotoEntity profilePhotoEntity = AccountManager.getInstance().getInitEntity() != null
                ? AccountManager.getInstance().getInitEntity().getPhotoEntity() : null;
        String photoUrl = "";
        if (profilePhotoEntity != null) {
            List<PictureEntity> pictureEntities = profilePhotoEntity.getPictureEntities();
            List<PictureEntity> thumbnailEntities = profilePhotoEntity.getDefaultPictureEntities();

            if (pictureEntities != null && !pictureEntities.isEmpty() && !StringUtils.isEmpty(pictureEntities.get(0).getUrl())) {
                photoUrl = pictureEntities.get(0).getUrl();
            } else if(thumbnailEntities != null && !thumbnailEntities.isEmpty() && !StringUtils.isEmpty(thumbnailEntities.get(0).getUrl())) {
                photoUrl = thumbnailEntities.get(0).getUrl();
            }
        }

        FrescoImageView frescoImageView = (FrescoImageView) findViewById(R.id.activitySuperLikePromptDialog_profilePhotoFrescoImageView);
        frescoImageView.setImageUrl(photoUrl);
        // Auto-play lets an animated photo run as soon as it has loaded.
        frescoImageView.setAutoPlay(true);
        frescoImageView.load();
    }

    /**
     * 將ContentView綁定
     */
    private void bindContentView() {
        setupMainFrameClick();
        loadProfilePhoto();
        setupOkButton();
    }

    /**
     * 關閉時套用淡出動畫
     */
    @Override
    public void finish() {
        super.finish();
        // Applied after finish so that closing also uses the fade instead of the default
        // transition.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    /**
     * 點擊按鈕
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activitySuperLikePromptDialog_okTextView:
            // Tapping outside the dialog area or on OK both close the screen.
            case R.id.activitySuperLikePromptDialog_mainFrameLayout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始畫面
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout so the screen fades in rather than using the default opening
        // transition.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_super_like_prompt_dialog);

        bindContentView();
    }
}
