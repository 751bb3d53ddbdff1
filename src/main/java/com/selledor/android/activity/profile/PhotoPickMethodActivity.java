/*
 * Offers three ways to get a profile photo or loop: album or camera through ImagePickerHelper, or
 * the editor-video screen. It also shows six square sample images. onCreate computes the square
 * side from the display, reads gender from the account's init entity and checks the device
 * language before binding views, because sizing and image choice both depend on those values.
 * Activity and permission results are passed on to the helper, and a cropped image returns to the
 * caller through onCropped.
 */
package com.selledor.android.activity.profile;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.ImagePickerHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.util.Locale;

public class PhotoPickMethodActivity extends BaseActivity2
        implements View.OnClickListener, ImagePickerHelper.PickerCallback {
    /**
     * Created in onCreate with this activity as its callback; every use checks it for null.
     */
    private ImagePickerHelper imagePicker;

    /**
     * Side length in pixels shared by all six sample frames and images.
     */
    private int imageSize;

    /**
     * female stays false when there is no init entity.
     */
    private boolean female, asianLocale;

    /**
     * Six entries per array, one per slot A to F, indexed 0 to 5 by getImageResource and used as
     * image resources.
     */
    private static final int[] asianMaleImages = { 2131231528, 2131231529, 2131231530, 2131231531, 2131231532, 2131231533 };

    private static final int[] asianFemaleImages = { 2131231540, 2131231541, 2131231542, 2131231543, 2131231544, 2131231545 };

    private static final int[] defaultImages = { 2131231534, 2131231535, 2131231536, 2131231537, 2131231538, 2131231539 };

    private void bindFrescoA() {
        setupFrescoImage(R.id.activityPhotoPickMethod2_aFrescoImageView, getImageResource(0));
    }

    private void bindSampleA() {
        setupSampleView(R.id.activityPhotoPickMethod2_aSampleView);
    }

    private void bindAlbumText() {
        findViewById(R.id.activityPhotoPickMethod_albumTextView).setOnClickListener(this);
    }

    private void bindFrescoB() {
        setupFrescoImage(R.id.activityPhotoPickMethod2_bFrescoImageView, getImageResource(1));
    }

    private void bindSampleB() {
        setupSampleView(R.id.activityPhotoPickMethod2_bSampleView);
    }

    private void bindFrescoC() {
        setupFrescoImage(R.id.activityPhotoPickMethod2_cFrescoImageView, getImageResource(2));
    }

    private void bindSampleC() {
        setupSampleView(R.id.activityPhotoPickMethod2_cSampleView);
    }

    private void bindCameraText() {
        findViewById(R.id.activityPhotoPickMethod_cameraTextView).setOnClickListener(this);
    }

    private void bindFrescoD() {
        setupFrescoImage(R.id.activityPhotoPickMethod2_dFrescoImageView, getImageResource(3));
    }

    private void bindSampleD() {
        setupSampleView(R.id.activityPhotoPickMethod2_dSampleView);
    }

    private void bindFrescoE() {
        setupFrescoImage(R.id.activityPhotoPickMethod2_eFrescoImageView, getImageResource(4));
    }

    private void bindSampleE() {
        setupSampleView(R.id.activityPhotoPickMethod2_eSampleView);
    }

    private void bindFrescoF() {
        setupFrescoImage(R.id.activityPhotoPickMethod2_fFrescoImageView, getImageResource(5));
    }

    private void bindSampleF() {
        setupSampleView(R.id.activityPhotoPickMethod2_fSampleView);
    }

    private void bindLoopText() {
        findViewById(R.id.activityPhotoPickMethod_loopTextView).setOnClickListener(this);
    }

    /**
     * Makes the image view a square of imageSize and loads the given resource; a missing view is
     * skipped.
     */
    private void setupFrescoImage(int viewId, int imageResource) {
        FrescoImageView iv = findViewById(viewId);
        if (iv != null) {
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = imageSize;
            lp.height = imageSize;
            iv.setLayoutParams(lp);

            iv.setSourceResource(imageResource).loadImage();
        }
    }

    /**
     * Only the width is set; the height comes from the layout.
     */
    private void setupSampleView(int viewId) {
        View v = findViewById(viewId);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = imageSize;
            v.setLayoutParams(lp);
        }
    }

    /**
     * Runs after imageSize, female and asianLocale are set in onCreate, since the sample bindings
     * read them.
     */
    private void bindContentView() {
        bindToolbar();

        // Bind click
        bindCameraText();
        bindAlbumText();
        bindLoopText();

        // Bind sample frame
        bindSampleA();
        bindSampleB();
        bindSampleC();

        bindSampleD();
        bindSampleE();
        bindSampleF();

        // Bind sample image
        bindFrescoA();
        bindFrescoB();
        bindFrescoC();

        bindFrescoD();
        bindFrescoE();
        bindFrescoF();
    }

    private void bindToolbar() {
        Toolbar t = findViewById(R.id.activityPhotoPickMethod_toolbar);
        t.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        t.setBackgroundColor(getResources().getColor(R.color.colorWhite1));

        t.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
            }
        });
    }

    /**
     * index must be 0 to 5. Japanese and Chinese languages choose by gender, and all others use
     * the default set regardless of gender.
     */
    private int getImageResource(int index) {
        if (asianLocale) {
            return female ? asianFemaleImages[index] : asianMaleImages[index];
        }

        return defaultImages[index];
    }

    /**
     * Compares only the language part: Locale.TAIWAN and Locale.CHINA both give "zh" and
     * Locale.JAPAN gives "ja", so any region of those languages matches.
     */
    private boolean isAsianLocale() {
        String languageCode = DeviceInfo2.getLanguageCode();

        Locale[] locales = { Locale.JAPAN, Locale.TAIWAN, Locale.CHINA };

        for (Locale l : locales) {
            if (languageCode.equalsIgnoreCase(l.getLanguage())) {
                return true;
            }
        }

        return false;
    }

    private void openAlbum() {
        if (this.imagePicker != null) {
            this.imagePicker.openGallery();
        }
    }

    private void openCamera() {
        if(this.imagePicker != null) {
            this.imagePicker.openCamera();
        }
    }

    /**
     * Closes this screen after starting the editor, so backing out of the editor does not land
     * here.
     */
    private void openEditorVideo() {
        ActivityNavigator.startEditorVideo(this);
        finish();
    }

    /**
     * Every close uses the same scale-in and slide-right transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (this.imagePicker != null) {
            this.imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Left empty, as are onImageSelected, onVideoRejected and onVideoSelected; only a cropped
     * image produces a result here.
     */
    @Override
    public void onCameraPhotoTaken(Uri output) {
    }

    @Override
    public void onClick(View view) {
        // Only the three option texts have this listener registered.
        switch (view.getId()) {
            case R.id.activityPhotoPickMethod_albumTextView:
                openAlbum();
                break;
            case R.id.activityPhotoPickMethod_cameraTextView:
                openCamera();
                break;
            case R.id.activityPhotoPickMethod_loopTextView:
                openEditorVideo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_photo_pick_method_2);

        this.imagePicker = new ImagePickerHelper(this, this, true);

        // 取得每張圖片的邊長，一列三張圖片和一些空隙
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        // The smaller side is used, so rotation does not change the size. Example: a 1080x2340
        // display at density 3 gives (1080 - 144 - 72) / 3 = 288 px, with the integer division
        // dropping any remainder.
        this.imageSize = (Math.min(p.x, p.y) - DisplayUtil.dpToPx(this, 24) * 2
                - DisplayUtil.dpToPx(this, 12) * 2) / 3;

        InitEntity e = AccountManager.getInstance().getInitEntity();
        if (e != null) {
            this.female = StringUtils.isFemale(e.getGender());
        }

        this.asianLocale = isAsianLocale();

        bindContentView();
    }

    @Override
    public void onCropped(Uri output) {
        // The caller receives the cropped image URI as the intent data.
        setResult(RESULT_OK, new Intent().setData(output));
        finish();
    }

    @Override
    public void onImageSelected(Uri selected) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (this.imagePicker != null) {
            this.imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onVideoRejected() {

    }

    @Override
    public void onVideoSelected(Uri selected) {

    }
}
