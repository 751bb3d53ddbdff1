/*
 * Runs the age-verification screen: it reads the age-auth settings cached in the session, lays out
 * a banner, a free-point message, a prompt image and two buttons that open the camera or the
 * gallery through ImagePickerHelper. A picked image is re-encoded by Glide into JPEG bytes at
 * quality 90 and handed to ImageUploadTask, whose listener callbacks come back here. Each callback
 * hops to the UI thread to close the loading dialog. On success the cached status is updated and
 * the check screen opens. onCreate must run loadInitData before creating the picker and binding
 * views, because both read the fields it fills.
 */
package com.selledor.android.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.drawable.ScalingUtils;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.profile.ImagePickerHelper;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.upload.ImageUploadTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.io.File;
import java.util.Locale;

public class AgeAuthActivity extends BaseActivity2 implements View.OnClickListener, ImageUploadTask.ImageUploadListener, ImagePickerHelper.ImagePickerCallback {

    // Init Data
    private String freePoint;
    /**
     * Stays null when the session has no age-auth data; the image view is then given a null URL.
     */
    private String topBannerUrl;
    private String promptImageUrl;
    /**
     * Only ever set to true, by loadInitData. It selects the cropping picker in onCreate and makes
     * several picker callbacks return early.
     */
    private boolean notJapanese;

    // Cached Data
    private ImagePickerHelper imagePickerHelper;

    // Task
    private ImageUploadTask imageUploadTask;

    /**
     * Replaces every "##" in both strings with freePoint, then finds the highlight inside the
     * message and enlarges it 1.3 times. For example, a 10-character highlight found at index 4 is
     * enlarged over 4 to 14. If it is not found, indexOf gives -1, so begin >= 0 fails and the
     * text is shown without a span.
     */
    private void setupFreePointText() {

        String message = getString(R.string.selledor_tstring00001577);
        String highLight = getString(R.string.selledor_tstring00000193);

        if (message.contains("##")) {
            message = message.replace("##", freePoint);
        }

        if (highLight.contains("##")) {
            highLight = highLight.replace("##", freePoint);
        }

        int begin = message.indexOf(highLight);
        int end = begin + highLight.length();
        SpannableString spannable = new SpannableString(message);
        if (begin >= 0 && end >= 0 && end > begin) {
            spannable.setSpan(new RelativeSizeSpan(1.3f), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView freePointTextView = (TextView)findViewById(R.id.activityAgeAuth_freePointTextView);
        freePointTextView.setText(spannable);
    }

    private void setupPhotographButton() {
        findViewById(R.id.activityAgeAuth_photographImageView).setOnClickListener(this);
    }

    private void setupPromptImage() {
        FrescoImageView topBannerImageView = (FrescoImageView)findViewById(R.id.activityAgeAuth_promptFrescoImageView);
        topBannerImageView.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        topBannerImageView.setImageUrl(promptImageUrl);
        topBannerImageView.load();
    }

    private void setupSelectPhotoButton() {
        findViewById(R.id.activityAgeAuth_selectPhotoTextView).setOnClickListener(this);
    }

    private void setupTopBanner() {
        FrescoImageView topBannerImageView = (FrescoImageView)findViewById(R.id.activityAgeAuth_topBannerFrescoImageView);
        topBannerImageView.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        topBannerImageView.setImageUrl(topBannerUrl);
        topBannerImageView.load();
    }

    /**
     * freePoint comes from String.valueOf of the numeric value. When there is no init entity or
     * age-auth block, it falls back to "0" through the StringUtils.isEmpty check. The language
     * test compares only language codes, so any Japanese-language locale counts as Japanese
     * whatever its country.
     */
    private void loadInitData() {

        InitEntity initEntity = SessionManager2.getInstance().getInitEntity();

        if (initEntity != null && initEntity.getAgeAuth() != null) {
            freePoint = String.valueOf(initEntity.getAgeAuth().getFreePoint());
            topBannerUrl = initEntity.getAgeAuth().getTopBannerUrl();
            promptImageUrl = initEntity.getAgeAuth().getPromptImageUrl();
        }

        if (StringUtils.isEmpty(freePoint)) {
            freePoint = "0";
        }

        // device language other than Japanese
        if (!Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            notJapanese = true;
        }
    }

    private void onPhotographClicked() {
        if (imagePickerHelper != null) {
            imagePickerHelper.openCamera();
        }
    }

    private void onSelectPhotoClicked() {
        if (imagePickerHelper != null) {
            imagePickerHelper.openGallery();
        }
    }

    /**
     * The toolbar is bound first so that setSupportActionBar is in place before the home button
     * can reach onOptionsItemSelected.
     */
    private void bindContentView() {
        bindToolbar();
        setupTopBanner();
        setupFreePointText();
        setupPromptImage();
        setupPhotographButton();
        setupSelectPhotoButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityAgeAuth_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }

    @Override
    public void onImageFileReady(File file) {

        // Each call makes a new upload task and keeps only the latest in imageUploadTask; that is
        // the one onDestroy cancels.
        if (file == null) return;

        Glide.with(this)
                .as(byte[].class)
                .load(file)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(90)
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> transition) {
                        imageUploadTask = new ImageUploadTask(AgeAuthActivity.this, resource);
                        imageUploadTask.execute();
                    }
                });

    }

    /**
     * Posted through runOnUiThread so that the dialog and toast calls run on the main thread,
     * whatever thread the task reports from.
     */
    @Override
    public void onUploadError() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                Toast.makeText(AgeAuthActivity.this, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onImageUriSelected(Uri imageUri) {

        // For non-Japanese locales this callback returns before any encoding or upload.
        if (notJapanese) return;

        if (imageUri == null) return;

        Glide.with(this)
                .as(byte[].class)
                .load(imageUri)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(90)
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> transition) {
                        imageUploadTask = new ImageUploadTask(AgeAuthActivity.this, resource);
                        imageUploadTask.execute();
                    }
                });
    }

    /**
     * Every close, including the toolbar home button and the finish after verification, plays this
     * exit animation, which mirrors the enter animation set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onCameraFailed() {
        if (notJapanese) return;

        hideLoadingDialog();
    }

    @Override
    public void onGalleryImageSelected(Uri imageUri) {

        if (notJapanese) return;

        if (imageUri == null) return;

        // The dialog shown here stays up until onErrorMessage, onUploadError or
        // onVerificationCompleted hides it.
        showLoadingDialog(null, getString(R.string.selledor_tstring00000444));

        Glide.with(this)
                .as(byte[].class)
                .load(imageUri)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(90)
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> transition) {
                        imageUploadTask = new ImageUploadTask(AgeAuthActivity.this, resource);
                        imageUploadTask.execute();
                    }
                });

    }

    @Override
    public void onErrorMessage(int code, final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                Toast.makeText(AgeAuthActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera and gallery results so the helper can deliver the picked image through
        // the callbacks above; onCreate always sets imagePickerHelper before any result can
        // arrive.
        imagePickerHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activityAgeAuth_photographImageView) {
            onPhotographClicked();
        }
        else if (id == R.id.activityAgeAuth_selectPhotoTextView) {
            onSelectPhotoClicked();
        }
    }

    /** @noinspection deprecation*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_age_auth);
        loadInitData();

        // Non-Japanese locales get the cropping variant with cropping switched on; the rest get
        // the plain picker.
        if (notJapanese) {
            imagePickerHelper = ImagePickerHelper.createWithCropping(this, this);
            imagePickerHelper.setCropEnabled(true);
        }
        else {
            imagePickerHelper = ImagePickerHelper.create(this, this);
        }

        bindContentView();
    }

    @Override
    protected void onDestroy() {

        // Cancels any upload still running before the activity goes away, then tears down the
        // picker.
        if (imageUploadTask != null) {
            imageUploadTask.cancel();
        }

        if (imagePickerHelper != null) {
            imagePickerHelper.destroy();
            imagePickerHelper.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission grants must reach the helper so that it can go on to open the camera or
        // gallery it asked for.
        imagePickerHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onVerificationCompleted() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Writes status 2 straight into the cached session entity, so later readers of the
                // session see it without a new fetch. Then it opens AgeAuthCheckActivity and
                // closes this screen.
                hideLoadingDialog();

                InitEntity initEntity = SessionManager2.getInstance().getInitEntity();
                if (initEntity != null && initEntity.getAgeAuth() != null) {
                    initEntity.getAgeAuth().setStatus(2);
                }

                startActivity(new Intent(AgeAuthActivity.this, AgeAuthCheckActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onCropResult(Uri resultUri) {
        // do nothing
    }
}
