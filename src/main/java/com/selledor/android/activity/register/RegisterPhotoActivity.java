/*
 * Manages the registration photo grid: picking images through ImagePickerHelper, uploading each
 * cropped image, and letting the user remove photos before moving on to the height step. The
 * photos list is loaded from RegisterSettings in initImagePicker, shown in a three-column
 * RecyclerView through PhotoDelegate, and written back to RegisterSettings after every upload or
 * removal. A bottom panel with camera and album choices slides in over a dimmed background;
 * togglePanel animates it, and the back key closes it first. Permission and activity results are
 * forwarded to the picker, whose onCropped callback starts the upload, and the upload callbacks
 * update the list and the grid.
 */
package com.selledor.android.activity.register;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.binding.RegisterPhotoBinding;
import app.ui.adapter.PhotoDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ImagePickerHelper;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.selledor.android.webservice.uploadImage.UploadImageTask;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;
import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegisterPhotoActivity extends BaseActivity implements ImagePickerHelper.PickerCallback, UploadImageTask.UploadImageResponseListener, BroadcastReceiverHelper.RegisterFinishListener, PhotoDelegate.OnPhotoClickListener {

    private RegisterPhotoBinding binding;
    private MultiTypeAdapter adapter;
    private ImagePickerHelper imagePicker;
    /**
     * Read by the grid delegate, the tap handler and the two-photo check, and its size is passed
     * to each UploadImageTask; it is taken from RegisterSettings, not created here.
     */
    private List photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = RegisterPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        startTask(new RegisterStepEventTask(RegisterStepEventTask.PHOTO));

        BroadcastReceiverHelper.addListener(this);
        // Must run before bindContentView, because refreshPhotoGrid builds the adapter with photos
        // and the click handlers use imagePicker.
        initImagePicker();
        bindContentView();
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);

        if (imagePicker != null) {
            imagePicker.clear();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the source panel is shown, back hides it; otherwise back finishes the
                // screen. Both cases consume the key.
                if (binding.updatePhotoBackgroundView.getVisibility() == View.VISIBLE) {
                    togglePanel(false);

                } else {
                    finish();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (imagePicker != null) {
            // Results are handed to the picker; this activity does not inspect the request codes
            // itself.
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * The raw gallery and camera callbacks do nothing; only the cropped result is acted on.
     */
    @Override
    public void onImageSelected(Uri imageUri) {
    }

    @Override
    public void onCameraPhotoTaken(Uri imageUri) {
    }

    @Override
    public void onCropped(Uri resultUri) {
        // A null crop result shows an error toast, and nothing is uploaded.
        if (resultUri == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        // The progress dialog stays up until one of the three upload callbacks hides it.
        showProgressDialog(null, getString(R.string.selledor_tstring00000398));
        uploadPhoto(resultUri);
    }

    /**
     * The video callbacks are empty; this screen handles images only.
     */
    @Override
    public void onVideoSelected(Uri videoUri) {

    }

    @Override
    public void onVideoRejected() {

    }

    @Override
    public void onPhotoClick(int position) {
        // Taps that isDoubleClick reports as repeats are ignored.
        if (isDoubleClick()) {
            return;
        }

        // Positions at or past the end of the list open the source panel: with two photos,
        // position 2 opens the panel, while 0 or 1 opens the options dialog for that photo.
        if (position >= photos.size()) {
            togglePanel(true);
        } else {
            showPhotoOptions(position);
        }
    }

    @Override
    public void onUploadImageResponseSuccess(UploadImageData result, int tag) {
        // A null result adds nothing, but the terms flag, the analytics event, hiding the dialog
        // and the grid refresh still run.
        if (result != null) {
            PictureEntity pictureEntity = new PictureEntity();
            pictureEntity.setId(result.getImageId());
            pictureEntity.setUrl(result.getImageUrl());
            photos.add(pictureEntity);
            // The list is saved after the append so the new photo is kept when the user leaves
            // this screen.
            RegisterSettings.getInstance().setPhotoEntityList(photos);
        }

        RegisterSettings.getInstance().setTermsAccepted(true);

        // Logs one analytics event per successful upload callback.
        FirebaseAnalytics.getInstance(this).logEvent("SR_Upload_Photo", FirebaseAnalyticsHelper.createUserBundle(true));

        hideLoadingDialog();
        refreshPhotoGrid();
    }

    @Override
    public void onUploadImageResponseError(int code, String message) {
        hideLoadingDialog();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

        // Besides the toast, error code -55 also opens the login screen through the deep-link
        // helper with the flag set to true; other codes only show the toast.
        switch (code) {
            case -55:
                ActivityNavigator.startLoginWithDeepLink(this, null, true);
                break;
        }
    }

    @Override
    public void onUploadImageResponseNetworkError() {
        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000482, Toast.LENGTH_LONG).show();
    }

    private void bindContentView() {
        bindToolbar();

        refreshPhotoGrid();
        bindPanelDismissClick();
        bindCameraClick();
        bindGalleryClick();
        bindNextClick();
    }

    private void bindToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void bindNextClick() {
        findViewById(R.id.activityRegisterPhoto_nextTextView).setOnClickListener(this::onNextClicked);
    }

    private void refreshPhotoGrid() {
        if (adapter == null) {
            RecyclerView photoGridView = binding.photoRecyclerView;
            photoGridView.setHasFixedSize(true);

            // The first call builds a three-column grid and the adapter; later calls only run
            // notifyDataSetChanged after photos has been changed in place.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            photoGridView.setLayoutManager(layoutManager);

            List delegates = new ArrayList();
            delegates.add(new PhotoDelegate(this, photos, false, false, this));
            adapter = new MultiTypeAdapter(this, delegates);
            photoGridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initImagePicker() {
        photos = RegisterSettings.getInstance().getPhotoEntityList();
        imagePicker = new ImagePickerHelper(this, this, true);
    }

    private void bindGalleryClick() {
        binding.albumTextView.setOnClickListener(this::onGalleryClicked);
    }

    private void bindCameraClick() {
        binding.cameraTextView.setOnClickListener(this::onCameraClicked);
    }

    private void bindPanelDismissClick() {
        binding.updatePhotoBackgroundView.setOnClickListener(this::onDismissPanelClicked);
    }

    private void onGalleryClicked(View view) {
        openGallery();
    }

    private void onCameraClicked(View view) {
        openCamera();
    }

    private void onNextClicked(View view) {
        proceedToNext();
    }

    private void onDismissPanelClicked(View view) {
        togglePanel(false);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onPhotoActionChosen(final int position, DialogInterface dialog, int which) {
        // Only the first item of the picture_source_list3 array acts: it removes the photo at
        // position if still in range, saves the list and refreshes the grid; other items just
        // close the dialog.
        if (which == 0) {
            if (photos != null && position < photos.size()) {
                photos.remove(position);
            }

            RegisterSettings.getInstance().setPhotoEntityList(photos);

            refreshPhotoGrid();
        }
    }

    private void openGallery() {
        // The panel is hidden before the picker opens, so it is already closed when the user
        // returns.
        togglePanel(false);

        if (imagePicker != null) {
            imagePicker.openGallery();
        }
    }

    private void openCamera() {
        togglePanel(false);

        if (imagePicker != null) {
            imagePicker.openCamera();
        }
    }

    private void proceedToNext() {
        // At least two photos are required: with one photo a toast is shown and the screen stays,
        // and with two or more the height step opens.
        if (photos.size() < 2) {
            Toast.makeText(this, R.string.selledor_tstring00002115, Toast.LENGTH_LONG).show();
            return;
        }

        ActivityNavigator.startRegisterHeight(this);
    }

    private void uploadPhoto(Uri resultUri) {
        // Passes the current photo count and the cropped URI to the task, with this activity as
        // both context and response listener.
        startTask(new UploadImageTask(this, this, photos.size(), resultUri));
    }

    private void showPhotoOptions(final int position) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000404)
                .setItems(R.array.picture_source_list3, (dialog, which) -> onPhotoActionChosen(position, dialog, which))
                .show();
    }

    /**
     * Shows or hides the panel with two 200 ms animations. On show the background fades in first
     * and the panel slides up from 101 dp below after a 200 ms delay. On hide the panel slides
     * down first and the background fades out after the delay.
     */
    private void togglePanel(boolean show) {
        final View backgroundView = binding.updatePhotoBackgroundView;
        final View panelView = binding.updatePhotoLinearLayout;

        float panelHeight = DisplayUtil.dpToPx(this, 101);
        float startBackgroundAlpha = show ? 0f : 1f;
        float endBackgroundAlpha = show ? 1f : 0f;
        float startPanelTranslationY = show ? panelHeight : 0f;
        float endPanelTranslationY = show ? 0f : panelHeight;

        // Start values are applied at once so the views do not appear at their end position before
        // the delayed animation begins.
        if (show) {
            backgroundView.setAlpha(startBackgroundAlpha);
            panelView.setTranslationY(startPanelTranslationY);
        } else {
            backgroundView.setAlpha(startBackgroundAlpha);
            panelView.setTranslationY(startPanelTranslationY);
        }

        ObjectAnimator backgroundAnim = ObjectAnimator.ofFloat(backgroundView, "alpha", startBackgroundAlpha, endBackgroundAlpha);
        backgroundAnim.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator panelAnim = ObjectAnimator.ofFloat(panelView, "translationY", startPanelTranslationY, endPanelTranslationY);
        panelAnim.setInterpolator(new DecelerateInterpolator());

        AnimatorSet backgroundAnimSet = new AnimatorSet();
        backgroundAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Views become VISIBLE when their animation starts on show and GONE when it ends
                // on hide, so hidden views take no touches.
                if (show) {
                    backgroundView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    backgroundView.setVisibility(View.GONE);
                }
            }
        });
        backgroundAnimSet.setDuration(200);
        backgroundAnimSet.playTogether(backgroundAnim);

        AnimatorSet panelAnimSet = new AnimatorSet();
        panelAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    panelView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    panelView.setVisibility(View.GONE);
                }
            }
        });
        panelAnimSet.setDuration(200);
        panelAnimSet.playTogether(panelAnim);

        // The delay goes on whichever animation runs second, giving a sequence of 400 ms in total.
        if (show) {
            panelAnimSet.setStartDelay(200);
        } else {
            backgroundAnimSet.setStartDelay(200);
        }

        backgroundAnimSet.start();
        panelAnimSet.start();
    }
}
