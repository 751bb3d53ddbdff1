/*
 * Prompts the user about their profile photo: it shows the account's first picture as a circle and
 * offers upload or cancel. A tap on the main view or on cancel closes the prompt. Upload opens
 * profile editing and closes this screen. Opening and closing use the same alpha animation pair.
 */
package com.selledor.android.activity.other;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity2;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class PromptCheckUploadPhotoActivity extends BaseActivity2 implements View.OnClickListener {

    private void bindMainViewListener(){
        findViewById(R.id.activityPromptCheckUpdatePhoto_mainView).setOnClickListener(this);
    }

    private void bindPhotoImageView(){
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
        // Assumes the account's init data is loaded, and reads only the first picture in the list.
        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        // Stays empty when there is no photo entity, no pictures or a blank first URL. In that
        // case the view shows the drawable set below.
        String sourceUrl = "";
        if (photoEntity != null){
            List<PictureEntity> pictureEntities = photoEntity.getPictureEntities();
            if (pictureEntities != null && !pictureEntities.isEmpty() &&
                    !StringUtils.isEmpty(pictureEntities.get(0).getUrl())){
                sourceUrl = pictureEntities.get(0).getUrl();
            }
        }

        FrescoImageView frescoImageView = findViewById(R.id.activityPromptCheckUpdatePhoto_photoImageView);
        // The same user icon is both the placeholder and the failure image, so a missing URL and a
        // failed load look alike.
        frescoImageView.setCircle(true)
                .setPlaceholderImage(drawable)
                .setFailureImage(drawable)
                .setSourceUrl(sourceUrl)
                .loadImage();
    }

    private void bindUploadListener(){
        findViewById(R.id.activityPromptCheckUpdatePhoto_uploadTextView).setOnClickListener(this);
    }

    private void bindCancelListener(){
        findViewById(R.id.activityPromptCheckUpdatePhoto_cancelTextView).setOnClickListener(this);
    }

    private void openUploadPhoto(){
        // Starts the edit screen first, then finishes, so this prompt is not on the back stack
        // when the user returns.
        ActivityNavigator.startPersonalProfileEdit(this);
        finish();
    }

    private void bindContentView(){
        bindMainViewListener();
        bindPhotoImageView();
        bindUploadListener();
        bindCancelListener();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activityPromptCheckUpdatePhoto_cancelTextView:
            // The main view shares the cancel handling, so tapping it dismisses the prompt as
            // well.
            case R.id.activityPromptCheckUpdatePhoto_mainView:
                finish();
                break;
            case R.id.activityPromptCheckUpdatePhoto_uploadTextView:
                openUploadPhoto();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same animation pair that finish applies on the way out.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_prompt_check_upload_photo);
        bindContentView();
    }
}
