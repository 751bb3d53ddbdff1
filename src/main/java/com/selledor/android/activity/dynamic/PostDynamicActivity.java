/*
 * Lets the user write a text of up to 120 characters, attach photos from the camera or gallery,
 * and post them together as a dynamic item. Photos chosen through ImagePickerHelper are held as
 * URIs in photoUris and shown in a horizontal preview list. On send, Glide compresses each photo
 * to JPEG bytes and an upload task sends them. pendingUploads counts the outstanding work, and
 * when it falls to zero PostDynamicTask posts the text with the IDs gathered in uploadedPhotoIds.
 * The picker needs activity results and permission results forwarded to it, and it is released on
 * destroy.
 */
package com.selledor.android.activity.dynamic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.dynamic.adapter.PhotoPreviewAdapter;
import com.selledor.android.activity.profile.ImagePickerHelper;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dynamic.PostDynamicTask;
import com.selledor.android.webservice.task.dynamic.UploadDynamicPhotoTask;
import com.selledor.android.webservice.task.dynamic.entity.DynamicItemEntity;
import com.selledor.android.webservice.task.dynamic.entity.UploadDynamicPhotoEntity;
import com.sweetringplus.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostDynamicActivity extends BaseActivity2 implements PhotoPreviewAdapter.PhotoActionCallback, UploadDynamicPhotoTask.UploadDynamicPhotoCallback, ImagePickerHelper.ImagePickerCallback, View.OnClickListener, PostDynamicTask.PostDynamicCallback {

    /**
     * Chosen photos in display order, capped at two by addPhoto. The list is handed to
     * PhotoPreviewAdapter during setup.
     */
    private List<Uri> photoUris = new ArrayList<>();
    private ChatListAdapter photoAdapter;
    private ImagePickerHelper photoPicker;
    /**
     * Server IDs, appended in the order onPhotoUploaded fires and cleared before each send.
     */
    private List<String> uploadedPhotoIds = new ArrayList<>();
    /**
     * Uploads still in progress. It is raised when a photo load starts and lowered when its load
     * fails or its upload finishes or fails.
     */
    private int pendingUploads;

    private void setupEditText() {
        EditText editText = findViewById(R.id.activityPostDynamic_editText);
        // The filter caps the text at 120 characters, so longer typed or pasted text is cut off.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});

    }

    private void setupPhotoList() {
        CustomRecyclerView photoList = findViewById(R.id.activityPostDynamic_photoCustomRecyclerView);
        RecyclerView.LayoutManager layoutManager = photoList.getLayoutManager();

        // Uses a reversed horizontal layout stacked from the end. It is created only when the view
        // has no layout manager, so repeat calls keep the existing one.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
            ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
            photoList.setLayoutManager(layoutManager);
        }

        // PhotoPreviewAdapter is wrapped as the single item of a ChatListAdapter and given
        // photoUris. It is built once; later calls only refresh it.
        if (photoAdapter == null) {
            List<ChatListAdapter.AdapterItem> photoAdapterItemList = new ArrayList<>();
            photoAdapterItemList.add(new PhotoPreviewAdapter(this, photoUris));
            photoAdapter = new ChatListAdapter(this, photoAdapterItemList);
            photoList.setAdapter(photoAdapter);
        }

        photoAdapter.notifyDataSetChanged();
    }

    private void setupSendView() {
        findViewById(R.id.activityPostDynamic_sendTextView).setOnClickListener(this);
    }

    /**
     * Runs once for each photo that fails to load, uploads, or reports an upload error through
     * onUploadFailed or onUploadError. When the count reaches zero or below, the post goes out
     * with the IDs gathered so far. Example: with two photos, one failure and one success take the
     * count from 2 to 0, and the post carries one ID.
     */
    private void checkUploadsDone() {
        pendingUploads--;
        if (pendingUploads <= 0) {
            postDynamic(getContentText(), uploadedPhotoIds);
        }
    }

    private String getContentText() {
        return ((EditText) findViewById(R.id.activityPostDynamic_editText)).getText().toString();
    }

    private void createPhotoPicker() {
        photoPicker = ImagePickerHelper.create(this, this);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * which is the index of the tapped dialog item: 0 opens the camera, 1 opens the gallery, and
     * any other value does nothing.
     */
    private void onPhotoSourceSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                photoPicker.openCamera();
                break;
            case 1:
                photoPicker.openGallery();
                break;
        }
    }

    private void addPhoto(Uri uri) {
        // Accepts a photo only while fewer than two are held: sizes 0 and 1 accept, and size 2
        // rejects silently.
        if (photoUris.size() > 1) return;
        photoUris.add(uri);
        if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
    }

    private void submitDynamic() {
        if (isActivityDestroyed()) return;

        // The text and at least one photo are both required; otherwise a short toast appears and
        // nothing is sent.
        if (StringUtils.isEmpty(getContentText()) || photoUris.isEmpty()) {
            Toast.makeText(this, getString(R.string.selledor_tstring00001244), Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard();
        showProgressDialog(null, getString(R.string.selledor_tstring00000426));

        // The counter restarts at zero, and compressAndUpload raises it once for each photo it
        // accepts.
        pendingUploads = 0;

        if (photoUris.isEmpty()) {
            postDynamic(getContentText(), uploadedPhotoIds);
            return;
        }

        // Old IDs are dropped so that a repeated send does not post IDs from an earlier attempt.
        uploadedPhotoIds.clear();
        // The loop only starts the loads; posting happens later, from checkUploadsDone.
        for (Uri photoUri : photoUris) {
            compressAndUpload(photoUri);
        }
    }

    private void bindContentView() {
        findViewById(R.id.activityPostDynamic_contentView).setOnClickListener(this);
        bindToolbar();
        setupEditText();
        setupPhotoList();
        setupSendView();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityPostDynamic_toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        // The toolbar's navigation button closes the screen.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void postDynamic(String content, List<String> photoIds) {
        executeTask(new PostDynamicTask(this, content, photoIds));
    }

    private void compressAndUpload(Uri photo) {
        // A URI with an empty path is skipped before the counter is raised, so it adds no pending
        // upload.
        if (StringUtils.isEmpty(photo.getPath())) return;

        final int maxWidth = 960;
        final int maxHeight = 960;
        // The target size is the screen size capped at 960 px per side. Example: a 1080x2340
        // screen gives 960x960, and CENTER_INSIDE scales a 4000x3000 photo down to about 960x720
        // before encoding it as JPEG at quality 90.
        int widthPx = Math.min(maxWidth, DisplayUtil.getScreenWidth(this));
        int heightPx = Math.min(maxHeight, DisplayUtil.getScreenHeight(this));

        // Raised before the load starts. A load failure, an upload success, or an upload error
        // from onUploadFailed or onUploadError lowers it through checkUploadsDone.
        pendingUploads++;
        Glide.with(this)
                .as(byte[].class)
                .load(photo)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(90)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .override(widthPx, heightPx)
                .into(new CustomTarget<byte[]>() {
                    @Override
                    public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> transition) {
                        // The compressed bytes go to the upload task, whose result arrives in
                        // onPhotoUploaded or in a failure callback.
                        UploadDynamicPhotoTask uploadTask = new UploadDynamicPhotoTask(PostDynamicActivity.this, resource);
                        executeTask(uploadTask);
                    }

                    // A photo that cannot be loaded counts as done, so posting is not blocked.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        checkUploadsDone();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void showPhotoSourceDialog() {
        // The item order must match onPhotoSourceSelected: the first item opens the camera and the
        // second the gallery.
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{
                                getString(R.string.selledor_tstring00000355),
                                getString(R.string.selledor_tstring00000354)
                        },
                        (dialog, which) -> onPhotoSourceSelected(dialog, which))
                .show();
    }

    @Override
    public void onUploadFailed(ErrorType errorType) {
        // A failed upload counts as finished, so the post still goes out without this photo's ID.
        handleError(errorType, true);
        checkUploadsDone();
    }

    @Override
    public void onPostFailed(ErrorType errorType) {
        hideLoadingDialog();
        handleError(errorType, true);
    }

    @Override
    public void onPhotoRemoved(int position) {
        if (isActivityDestroyed()) return;

        // Positions past the end of the list are ignored, and a removal notifies the adapter only
        // about the removed slot.
        if (position < photoUris.size()) {
            photoUris.remove(position);
            if (photoAdapter != null) photoAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onPhotoUploadError(int httpRequestId, String errorMessage) {
        hideLoadingDialog();
        showErrorMessage(errorMessage);
    }

    @Override
    public void onPhotoUploaded(UploadDynamicPhotoEntity uploadEntity) {
        // Each success adds one ID and lowers the counter; the last outstanding photo triggers the
        // post.
        uploadedPhotoIds.add(uploadEntity.getPhotoId());
        checkUploadsDone();
    }

    @Override
    public void onPhotoPicked(Uri uri) {
        // Closes the loading dialog, then adds the photo subject to the two-photo cap.
        hideLoadingDialog();
        addPhoto(uri);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onPostStarted() {
        showProgressDialog("", getString(R.string.selledor_tstring00000444));
    }

    @Override
    public void onPhotoSlotClicked(int position) {
        // Only slots at or past the photo count open the source dialog; taps on existing photos do
        // nothing here.
        if (isActivityDestroyed() || position < photoUris.size()) return;
        hideKeyboard();
        showPhotoSourceDialog();
    }

    @Override
    public void onPostSuccess(DynamicItemEntity entity) {
        // Success closes the screen; the returned entity is not used here.
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onCameraPhotoTaken(Uri cameraUri) {
        // Camera photos go straight into addPhoto, under the same two-photo cap.
        addPhoto(cameraUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results come back through the activity, so they are forwarded to photoPicker.
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activityPostDynamic_contentView) {
            hideKeyboard();
        } else if (v.getId() == R.id.activityPostDynamic_sendTextView) {
            submitDynamic();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_post_dynamic);
        createPhotoPicker();
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen is destroyed, the picker is released and its temporary files are
        // removed.
        if (photoPicker != null) {
            photoPicker.release();
            photoPicker.clearTempFiles();
        }
    }

    @Override
    public void onImageFileReady(File imageFile) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            // Permission results are forwarded to the picker, just as activity results are.
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onUploadError(int httpRequestId, String errorMessage) {
        // Like onUploadFailed, this error counts the photo as finished, so the post is not held
        // back.
        showErrorMessage(errorMessage);
        checkUploadsDone();
    }

    @Override
    public void onImageUriReady(Uri cameraUri) {
    }
}
