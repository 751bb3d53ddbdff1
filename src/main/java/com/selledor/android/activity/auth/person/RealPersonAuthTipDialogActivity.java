/*
 * Dialog-style screen showing the account's first profile picture as a circle and inviting the
 * user to start real-person verification. The container and cancel views close it, while OK opens
 * the verification screen and leaves this one open. Views come from a generated binding, and entry
 * and exit share one fade pair.
 */
package com.selledor.android.activity.auth.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

import app.binding.RealPersonAuthTipDialogBinding;

public class RealPersonAuthTipDialogActivity extends BaseActivity2 {

    /**
     * Set in onCreate before bindContentView, which every listener and the photo view depend on.
     */
    private RealPersonAuthTipDialogBinding binding;

    private void bindBackListener() {
        binding.cancelTextView.setOnClickListener(v -> onBackClick(v));
    }

    private void bindAuthListener() {
        binding.okTextView.setOnClickListener(v -> onAuthClick(v));
    }

    private void bindCloseListener() {
        binding.containerLayout.setOnClickListener(v -> onCloseClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAuthClick(View view) {
        // Unlike the cancel and container taps, this does not finish, so the tip stays beneath the
        // verification screen.
        ActivityNavigator.startRealPersonAuth(this);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void bindContentView() {
        bindCloseListener();

        bindPhotoImageView();

        bindAuthListener();

        bindBackListener();
    }

    private void bindPhotoImageView() {
        Drawable placeHolder = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);

        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        List<PictureEntity> pictureEntities;
        String imageUrl = "";
        // Only the first picture is considered; imageUrl stays empty if the photo entity or list
        // is missing, the list is empty, or the first URL is empty.
        if (photoEntity != null && (pictureEntities = photoEntity.getPictureEntities()) != null && !pictureEntities.isEmpty() && !StringUtils.isEmpty(pictureEntities.get(0).getUrl())) {
            imageUrl = pictureEntities.get(0).getUrl();
        }

        // The placeholder drawable also serves as the failure image, so a failed or empty load
        // shows the default icon.
        binding.photoImageView.setCircle(true)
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fade is set before the binding is inflated and matches the pair used in finish.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        binding = RealPersonAuthTipDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindContentView();
    }
}
