/*
 * Dialog-style screen showing the account's first profile picture as a circle over a tip about a
 * search change. Tapping the outer view just closes it. OK opens the settings screen, sends a
 * broadcast about the change, and then closes, in that order. Both entry and exit use the same
 * fade pair, and the picture is read from the account's init data held by AccountManager.
 */
package com.selledor.android.activity.auth.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

public class RealPersonAuthSearchChangeTipDialogActivity extends BaseActivity2 implements View.OnClickListener {

    private void bindMainViewListener() {
        findViewById(R.id.activityRealPersonAuthSearchChangeTipDialog_mainView).setOnClickListener(this);
    }

    private void bindOkListener() {
        findViewById(R.id.activityRealPersonAuthSearchChangeTipDialog_okTextView).setOnClickListener(this);
    }

    private void onMainViewClick() {
        finish();
    }

    private void onOkClick() {
        // Settings is started before this screen finishes, so the fade-out plays over the newly
        // opened screen.
        ActivityNavigator.startSettings(this, false);

        BroadcastSender.sendRealPersonAuthSearchChange(this);

        finish();
    }

    private void bindContentView() {
        bindMainViewListener();

        bindPhotoImageView();

        bindOkListener();
    }

    private void bindPhotoImageView() {
        Drawable placeHolder = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);

        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        List<PictureEntity> pictureEntities;
        String imageUrl = "";
        // Only the first picture is used; imageUrl stays empty when the photo entity or list is
        // missing, the list is empty, or the first URL is empty.
        if (photoEntity != null && (pictureEntities = photoEntity.getPictureEntities()) != null && !pictureEntities.isEmpty() && !StringUtils.isEmpty(pictureEntities.get(0).getUrl())) {
            imageUrl = pictureEntities.get(0).getUrl();
        }

        FrescoImageView imageView = findViewById(R.id.activityRealPersonAuthSearchChangeTipDialog_photoImageView);
        // The placeholder drawable doubles as the failure image, so a failed or empty load shows
        // the default icon.
        imageView.setCircle(true)
                .setPlaceholderImage(placeHolder)
                .setFailureImage(placeHolder)
                .setSourceUrl(imageUrl)
                .loadImage();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        // The outer view only closes, while OK also navigates and broadcasts; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.activityRealPersonAuthSearchChangeTipDialog_mainView:
                onMainViewClick();
                break;
            case R.id.activityRealPersonAuthSearchChangeTipDialog_okTextView:
                onOkClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_real_person_auth_search_change_tip_dialog);

        bindContentView();
    }
}
