/*
 * Shows the user's current main photo with its score out of ten, six example photos, and camera
 * and album buttons for picking a new photo. onCreate computes image sizes from the shorter screen
 * side, reads gender and score from AccountManager's init entity and checks the device language,
 * then binds all views. A picked photo arrives cropped through onCropped and is uploaded with
 * UploadImageTask. On success it becomes the first picture in the stored PhotoEntity, followed by
 * a broadcast, an analytics event and closing the screen. ImagePickerHelper drives the picking,
 * and the activity and permission results are forwarded to it.
 */
package com.selledor.android.activity.other;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ImagePickerHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.selledor.android.webservice.uploadImage.UploadImageTask;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoScoreAndPickMethodActivity extends BaseActivity2 implements View.OnClickListener, ImagePickerHelper.PickerCallback, UploadImageTask.UploadImageResponseListener {

    // Drawable resource ids of the example photos
    private static final int[] localizedPhotoIds =
            new int[]{2131231528,
                    2131231529,
                    2131231530,
                    2131231531,
                    2131231532,
                    2131231533};

    /**
     * Six entries, one per example slot A to F (index 0 to 5). Used instead of localizedPhotoIds
     * for female users when the device language is supported.
     */
    private static final int[] alternatePhotoIds =
            new int[]{2131231540,
                    2131231541,
                    2131231542,
                    2131231543,
                    2131231544,
                    2131231545};

    /**
     * Used for every slot when the device language is not one accepted by isLocaleSupported,
     * whatever the gender.
     */
    private static final int[] defaultPhotoIds =
            new int[]{2131231534,
                    2131231535,
                    2131231536,
                    2131231537,
                    2131231538,
                    2131231539};

    /**
     * Both sizes are in pixels and computed once in onCreate, before any bind method reads them.
     */
    private int mainImageSize;
    private int thumbnailSize;
    /**
     * Score text from the photo optimization entity. It stays null when the init entity or that
     * entity is missing.
     */
    private String score;
    private boolean isFemale;
    /**
     * Cached result of isLocaleSupported, read by getPhotoIdForSlot.
     */
    private boolean localeSupported;

    /**
     * Created in onCreate with this activity as both host and callback; the open methods check it
     * for null before use.
     */
    private ImagePickerHelper photoPicker;

    /**
     * Left empty, like the other picker callbacks here: this screen acts only on the cropped
     * result delivered to onCropped.
     */
    @Override
    public void onImageSelected(Uri croppedImage) {

    }

    @Override
    public void onVideoSelected(Uri videoFile) {

    }

    @Override
    public void onVideoRejected() {

    }


    /**
     * Slots A to F map to indices 0 to 5 in getPhotoIdForSlot.
     */
    private void bindPhotoA() {
        this.bindPhotoSlot(R.id.activityPhotoScoreAndPickMethod_aFrescoImageView, this.getPhotoIdForSlot(0));
    }

    private void bindSampleA() {
        this.bindSampleSlot(R.id.activityPhotoScoreAndPickMethod_aSampleView);
    }

    private void bindAlbumButton() {
        this.findViewById(R.id.activityPhotoScoreAndPickMethod_albumTextView).setOnClickListener(this);
    }

    private void bindPhotoB() {
        this.bindPhotoSlot(R.id.activityPhotoScoreAndPickMethod_bFrescoImageView, this.getPhotoIdForSlot(1));
    }

    private void bindSampleB() {
        this.bindSampleSlot(R.id.activityPhotoScoreAndPickMethod_bSampleView);
    }

    private void bindPhotoC() {
        this.bindPhotoSlot(R.id.activityPhotoScoreAndPickMethod_cFrescoImageView, this.getPhotoIdForSlot(2));
    }

    private void bindSampleC() {
        this.bindSampleSlot(R.id.activityPhotoScoreAndPickMethod_cSampleView);
    }

    private void bindCameraButton() {
        this.findViewById(R.id.activityPhotoScoreAndPickMethod_cameraTextView).setOnClickListener(this);
    }

    private void bindPhotoD() {
        this.bindPhotoSlot(R.id.activityPhotoScoreAndPickMethod_dFrescoImageView, this.getPhotoIdForSlot(3));
    }

    private void bindSampleD() {
        this.bindSampleSlot(R.id.activityPhotoScoreAndPickMethod_dSampleView);
    }

    private void bindPhotoE() {
        this.bindPhotoSlot(R.id.activityPhotoScoreAndPickMethod_eFrescoImageView, this.getPhotoIdForSlot(4));
    }

    private void bindSampleE() {
        this.bindSampleSlot(R.id.activityPhotoScoreAndPickMethod_eSampleView);
    }

    private void bindPhotoF() {
        this.bindPhotoSlot(R.id.activityPhotoScoreAndPickMethod_fFrescoImageView, this.getPhotoIdForSlot(5));
    }

    private void bindSampleF() {
        this.bindSampleSlot(R.id.activityPhotoScoreAndPickMethod_fSampleView);
    }

    /**
     * The first uploaded picture is used; if it is missing or has an empty URL, the first default
     * picture is used instead. If neither exists, the view is given an empty URL.
     */
    private void bindMainPhoto() {

        String thumbnailUrl = "";
        FrescoImageView frescoImageView = (FrescoImageView) this.findViewById(R.id.activityPhotoScoreAndPickMethod_mainFrescoImageView);
        ViewGroup.LayoutParams layoutParams = frescoImageView.getLayoutParams();
        // A square of mainImageSize, e.g. 984 px on a 1080 px wide screen at density 3.
        layoutParams.width = layoutParams.height = this.mainImageSize;
        frescoImageView.setLayoutParams(layoutParams);

        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        if (photoEntity != null) {
            List<PictureEntity> picureList = photoEntity.getPictureEntities();
            List<PictureEntity> defaultPicureList = photoEntity.getDefaultPictureEntities();

            if (picureList != null && !picureList.isEmpty() && !StringUtils.isEmpty(picureList.get(0).getUrl())) {
                thumbnailUrl = picureList.get(0).getUrl();
            } else if (defaultPicureList != null && !defaultPicureList.isEmpty() && !StringUtils.isEmpty(defaultPicureList.get(0).getUrl())) {
                thumbnailUrl = defaultPicureList.get(0).getUrl();
            }
        }

        frescoImageView.setSourceUrl(thumbnailUrl)
                .setCornerRadius(DisplayUtil.dpToPx(this, 8))
                .loadImage();
    }

    private void bindScoreText() {
        TextView scoreTextView = (TextView) this.findViewById(R.id.activityPhotoScoreAndPickMethod_scoreTextView);
        // Builds "<score> / 10", because "%.0f" of 10.0f yields "10". A score of "7.5" gives "7.5
        // / 10" (8 characters): the first 3 are drawn 2.5 times larger, and the whole string is
        // bold and stretched horizontally by 1.1.
        String correctText = String.format(Locale.US, "%s / %s", String.format(Locale.US, "%s", this.score), String.format(Locale.US, "%.0f", 10.0f));
        SpannableString styleString = new SpannableString(correctText);

        styleString.setSpan(new RelativeSizeSpan(2.5f), 0, String.format(Locale.US, "%s", this.score).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styleString.setSpan(new StyleSpan(Typeface.BOLD), 0, correctText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styleString.setSpan(new ScaleXSpan(1.1f), 0, correctText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        scoreTextView.setText(styleString);

    }

    /**
     * Relies on onCreate having set thumbnailSize and mainImageSize first; the sample views and
     * photo slots share the thumbnail width.
     */
    private void bindContentView() {
        this.bindToolbar();

        this.bindMainPhoto();
        this.bindScoreText();
        this.bindCameraButton();
        this.bindAlbumButton();

        this.bindSampleA();
        this.bindSampleB();
        this.bindSampleC();
        this.bindSampleD();
        this.bindSampleE();
        this.bindSampleF();

        this.bindPhotoA();
        this.bindPhotoB();
        this.bindPhotoC();
        this.bindPhotoD();
        this.bindPhotoE();
        this.bindPhotoF();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityPhotoScoreAndPickMethod_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorWhite1));
        // The toolbar is not made the support action bar here, so its navigation tap is handled by
        // this listener rather than by onOptionsItemSelected.
        toolbar.setNavigationOnClickListener((v) -> finishWithTransition(v));
    }

    /**
     * Views missing from the layout are skipped. Found views become thumbnailSize squares loaded
     * from a drawable resource rather than from a URL.
     */
    private void bindPhotoSlot(int viewId, int resId) {
        FrescoImageView frescoImageView = (FrescoImageView) this.findViewById(viewId);

        if (frescoImageView != null) {
            ViewGroup.LayoutParams layoutParams = frescoImageView.getLayoutParams();
            layoutParams.height = layoutParams.width = this.thumbnailSize;

            frescoImageView.setLayoutParams(layoutParams);
            frescoImageView.setSourceResource(resId)
                    .loadImage();
        }
    }

    /**
     * Only the width is set, to thumbnailSize, so each sample view matches its photo's width while
     * its height stays as the layout defines it.
     */
    private void bindSampleSlot(int viewId) {
        View view = this.findViewById(viewId);

        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = this.thumbnailSize;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * There are three cases: a supported language and a female user give alternatePhotoIds; a
     * supported language otherwise gives localizedPhotoIds; anything else gives defaultPhotoIds.
     * slotIndex must be 0 to 5, the length of each table.
     */
    private int getPhotoIdForSlot(int slotIndex) {
        int photoId;

        if (this.localeSupported) {
            photoId = this.isFemale ?
                    alternatePhotoIds[slotIndex] : localizedPhotoIds[slotIndex];
        } else {
            photoId = defaultPhotoIds[slotIndex];
        }

        return photoId;
    }

    /**
     * Compares only the language code, ignoring case. Locale.TAIWAN and Locale.CHINA both have the
     * language "zh", so any Chinese variant matches, as does "ja".
     */
    private boolean isLocaleSupported() {
        String currentLang = DeviceInfo2.getLanguageCode();
        Locale[] supportedLocaleList = new Locale[]{Locale.JAPAN, Locale.TAIWAN, Locale.CHINA};

        for (int i = 0; i < supportedLocaleList.length; i++) {
            if (currentLang.equalsIgnoreCase(supportedLocaleList[i].getLanguage())) {
                return true;
            }
        }

        return false;
    }

    private void finishWithTransition(View triggerView) {
        // Goes through the overridden finish, which already sets the same exit transition.
        this.finish();
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    private void openAlbum() {
        if (this.photoPicker != null) {
            this.photoPicker.openGallery();
        }
    }

    private void openCamera() {
        if (this.photoPicker != null) {
            this.photoPicker.openCamera();
        }
    }

    /**
     * Builds a PictureEntity from the upload's id and URL and puts it at index 0, replacing the
     * current first picture or filling an empty list; other pictures keep their places. A missing
     * entity or list is created fresh, and the result is written back to the init entity so that
     * bindMainPhoto and other readers see the new photo.
     */
    private void savePhotoEntity(UploadImageData data) {
        List<PictureEntity> pictureEntities;
        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        if (photoEntity == null) {
            photoEntity = new PhotoEntity();
        }

        pictureEntities = photoEntity.getPictureEntities();
        if (pictureEntities == null) {
            pictureEntities = new ArrayList<>();
        }

        PictureEntity pictureEntity = new PictureEntity();
        pictureEntity.setId(data.getImageId());
        pictureEntity.setUrl(data.getImageUrl());

        if (pictureEntities.isEmpty()) {
            pictureEntities.add(pictureEntity);
        } else {
            pictureEntities.set(0, pictureEntity);
        }

        photoEntity.setPictureEntities(pictureEntities);

        AccountManager.getInstance().getInitEntity().setPhotoEntity(photoEntity);
    }

    private void uploadImage(Uri imageUrl) {
        // Passes this activity as both context and response listener, with upload index 0, which
        // the response callbacks receive back.
        UploadImageTask uploadImageTask = new UploadImageTask(this, this, 0, imageUrl, true);
        this.startTask(uploadImageTask);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);

        // Forwarded so the picker can handle the results of the gallery or camera intents it
        // launched.
        if (this.photoPicker != null) {
            this.photoPicker.onActivityResult(requestCode, resultCode, dataIntent);
        }

    }

    @Override
    public void onCameraPhotoTaken(Uri imageUrl) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activityPhotoScoreAndPickMethod_albumTextView:

                this.openAlbum();
                break;

            case R.id.activityPhotoScoreAndPickMethod_cameraTextView:

                this.openCamera();
                break;

        }

    }

    @Override
    public void onCropped(Uri croppedImage) {

        // A null crop means there is no usable image: the user sees a long toast and nothing is
        // uploaded.
        if (croppedImage == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        // The progress dialog stays up until one of the three upload callbacks hides it.
        this.showProgressDialog(null, this.getString(R.string.selledor_tstring00000398));
        this.uploadImage(croppedImage);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_photo_score_and_pick_method);

        this.photoPicker = new ImagePickerHelper(this, this, true);
        android.graphics.Point size = new android.graphics.Point();
        this.getWindowManager().getDefaultDisplay().getSize(size);
        // Using the shorter side gives the same sizes in portrait and landscape.
        int displayWidth = Math.min(size.x, size.y);

        // Three thumbnails per row, taken from the width minus 24 dp on each side and 12 dp for
        // each of two gaps. At 1080 px and density 3: (1080 - 144 - 72) / 3 = 288 px.
        this.thumbnailSize = (displayWidth - (DisplayUtil.dpToPx(this, 24) * 2) - (DisplayUtil.dpToPx(this, 12) * 2)) / 3;
        // The main photo spans the width minus 16 dp on each side: 1080 - 96 = 984 px at density
        // 3.
        this.mainImageSize = displayWidth - (DisplayUtil.dpToPx(this, 16) * 2);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if (initEntity != null) {
            // isFemale stays false when there is no init entity.
            this.isFemale = StringUtils.isFemale(initEntity.getGender()) ? true : false;
            if (initEntity.getPhotoOptimizationEntity() != null) {
                this.score = initEntity.getPhotoOptimizationEntity().getScore();
            }
        }

        // Must run before bindContentView, because getPhotoIdForSlot reads the cached value.
        this.localeSupported = this.isLocaleSupported();

        this.bindContentView();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (this.photoPicker != null) {
            // Forwarded so the picker can act on the permission requests it made.
            this.photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onUploadImageResponseError(int uploadIndex, String errorMessage) {
        this.hideLoadingDialog();
        // The server's own message is shown for this kind of failure.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadImageResponseNetworkError() {
        this.hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000482, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadImageResponseSuccess(UploadImageData uploadImageData, int uploadIndex) {
        this.hideLoadingDialog();
        // The picture is stored before the broadcast goes out, so anything reacting to it can
        // already read the new PhotoEntity; the screen closes last.
        this.savePhotoEntity(uploadImageData);

        BroadcastSender.sendUploadOptimizePhotoSuccess(this);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("SR_Upload_Photo", FirebaseAnalyticsHelper.createUserBundle(true));

        this.finish();
    }
}
