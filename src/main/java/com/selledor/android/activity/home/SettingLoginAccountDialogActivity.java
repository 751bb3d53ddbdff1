/*
 * Shows a dialog-style screen, with a fade in and out, that asks the user to authenticate a phone
 * number and shows the user's photo. Confirm opens the phone authentication screen with the AUTH
 * action type; cancel closes the dialog. The activity registers with BroadcastReceiverHelper in
 * onCreate and unregisters in onDestroy, and it closes itself when phone authentication succeeds.
 * The views are bound again on every onResume.
 */
package com.selledor.android.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

import app.binding.ActivitySettingLoginAccountDialogBinding;

public class SettingLoginAccountDialogActivity extends BaseActivity2 implements
        BroadcastReceiverHelper.PhoneAuthSuccessListener{

    /**
     * Inflated in onCreate, which runs before the first onResume that binds the views.
     */
    private ActivitySettingLoginAccountDialogBinding binding;

    /**
     * A method used to bind the cancel button.
     */
    private void bindCancelButton(){
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * A method used to bind the confirm button.
     */
    private void bindConfirmButton(){
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View v){
        finish();
    }

    private void onConfirmClicked(View v){
        // This dialog stays open behind the auth screen; it closes through onPhoneAuthSucceeded.
        ActivityNavigator.startAuthPhone(this, AuthPhoneTask.AuthPhoneActionType.AUTH.getAuthPhoneActionType());
    }

    /**
     * A method used to bind the content view.
     */
    private void bindContentView(){
        bindCancelButton();
        bindConfirmButton();
        bindPhotoImageView();
    }

    /**
     * The photo URL is the first picture's URL if that is non-empty, else the first default
     * picture's URL, else empty. For example, an empty picture list and a default picture with URL
     * "u" give "u".
     */
    private void bindPhotoImageView(){
        String photoUrl = "";
        // Assumes AccountManager already holds an init entity; only its PhotoEntity is checked for
        // null here.
        PhotoEntity entity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        if(entity != null){
            List<PictureEntity> pictureEntities = entity.getPictureEntities();
            List<PictureEntity> defaultPictureEntities = entity.getDefaultPictureEntities();

            if(pictureEntities != null && !pictureEntities.isEmpty() && !StringUtils.isEmpty(pictureEntities.get(0).getUrl())){
                photoUrl = pictureEntities.get(0).getUrl();
            }else if(defaultPictureEntities != null && !defaultPictureEntities.isEmpty() && !StringUtils.isEmpty(defaultPictureEntities.get(0).getUrl())){
                photoUrl = defaultPictureEntities.get(0).getUrl();
            }
        }
        // Drawn as a circle, and the user-picture drawable is set as the failure image, for when
        // the load fails.
        binding.photoImageView.setCircle(true)
                .setSourceUrl(photoUrl)
                .setFailureImage(ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r))
                .loadImage();
    }

    @Override
    public void onPhoneAuthSucceeded() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
        binding = ActivitySettingLoginAccountDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered here and removed in onDestroy before super, so success events reach this
        // activity only while it exists.
        BroadcastReceiverHelper.addListener(this);
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Binding on each resume refreshes the photo and re-attaches the button listeners every
        // time the user comes back to this screen, for example from the auth screen.
        bindContentView();
    }
}
