/*
 * Shows the device's gallery images in a four-column grid, lets the user pick up to five, and
 * uploads each picked image after shrinking it. onStart checks the storage permission, but only
 * below API 33. It then loads MediaStore rows into photoList and binds the grid and a horizontal
 * strip of picks; both views share the same entity objects through photoList and selectedList.
 * Grid item positions are photoList indexes plus 2, and each entity stores its own photoList index
 * so the strip can find its grid cell. Each finished upload counts pendingUploadCount down, and at
 * zero a profile-change broadcast goes out and the screen closes after 500 ms.
 */
package com.selledor.android.activity.profile.photo;

import android.Manifest;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ImagePickerHelper;
import com.selledor.android.helper.ImageSaver;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.BitmapLoader;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.uploadImage.UploadImageTask;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;
import com.sweetringplus.android.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import app.base.BaseActivity2;

/**
 * 顯示所有照片，選取後快速上傳
 */
public class FastPhotoUploadActivity extends BaseActivity2 implements ImagePickerHelper.PickerCallback, View.OnClickListener, FastPhotoUploadAdapter.PhotoUploadListener, UploadImageTask.UploadImageResponseListener, PhotoPreviewAdapter.PreviewClickListener {
    /**
     * Created in onCreate; it receives the forwarded activity and permission results and opens the
     * camera.
     */
    private ImagePickerHelper photoPicker;
    /**
     * selecting stays true while the camera is open, so the onStart that follows the return does
     * not reload the gallery. shouldShowRationale records the system's rationale answer from
     * before the last permission request.
     */
    private boolean selecting, shouldShowRationale;

    /**
     * Raw lists holding FastPhotoUploadEntity items; photoList feeds the grid adapter and
     * selectedList feeds the strip adapter, so every change to either list is followed by the
     * matching adapter notify call.
     */
    private final List photoList = new LinkedList<>();
    private final List selectedList = new LinkedList<>();

    /**
     * Uploads still outstanding; set to the selection size when uploading starts and decremented
     * once per finished image, whatever the outcome.
     */
    private int pendingUploadCount;

    private void onOpenSettingsClicked(DialogInterface dialogInterface, int which) {
        openAppSettings();
    }

    private void requestStoragePermission() {
        // onRequestPermissionsResult matches request code 64 to route the answer to
        // handlePermissionResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 64);
    }

    private void updateBottomViewAnimation() {
        View bottomView = findViewById(R.id.activityFastPhotoUpload_bottomView);
        if(bottomView != null) {
            if(selectedList == null || selectedList.isEmpty()) {
                // With no picks the bottom panel slides 160 dp down out of view; otherwise it
                // slides back to 0.
                bottomView.animate().translationY(DisplayUtil.dpToPx(this, 160)).setInterpolator(new AccelerateInterpolator(2));
            } else {
                bottomView.animate().translationY(DisplayUtil.dpToPx(this, 0)).setInterpolator(new DecelerateInterpolator(2));
            }
            // Waits for the next layout pass so the panel height is measured, then pads the grid's
            // bottom by that height so the last row is not hidden behind the panel.
            bottomView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so this listener runs only once per call; each call of the
                    // method adds a new one.
                    bottomView.getViewTreeObserver().removeOnPreDrawListener(this); // unregister preDraw

                    RecyclerView recyclerView = findViewById(R.id.activityFastPhotoUpload_recyclerView);
                    if(recyclerView != null) {
                        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottomView.getHeight());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Called after loadGalleryPhotos, so the grid adapter is built over a filled photoList.
     */
    private void bindContentView() {
        setupPhotoGrid();
        updateSelectCountText();
        setupSelectedList();
        updateUploadButton();
        updateBottomViewAnimation();
    }

    private void setupPhotoGrid() {
        RecyclerView photoUploadRecyclerView = findViewById(R.id.activityFastPhotoUpload_recyclerView);
        if(photoUploadRecyclerView != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            // Position 0 spans all four columns; every other item takes one cell.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 4 : 1;
                }
            });
            photoUploadRecyclerView.setLayoutManager(layoutManager);
            photoUploadRecyclerView.setItemViewCacheSize(36);
            // With no item animator, the notifyItemChanged calls on select and deselect redraw
            // cells without a change animation.
            photoUploadRecyclerView.setItemAnimator(null);
            photoUploadRecyclerView.setAdapter(new FastPhotoUploadAdapter(photoList, this));
        }
    }

    private void updateUploadButton() {
        View uploadButtonView = findViewById(R.id.activityFastPhotoUpload_uploadTextView);
        if(uploadButtonView != null) {
            if(selectedList == null || selectedList.isEmpty()) {
                // Uses the same 160 dp slide as the bottom panel; the click listener is removed so
                // a hidden button cannot start an empty upload.
                uploadButtonView.animate().translationY(DisplayUtil.dpToPx(this, 160)).setInterpolator(new AccelerateInterpolator(2));
                uploadButtonView.setOnClickListener(null);
            } else {
                uploadButtonView.animate().translationY(DisplayUtil.dpToPx(this, 0)).setInterpolator(new DecelerateInterpolator(2));
                uploadButtonView.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns true when a permission request is needed, meaning below API 33 and not yet granted.
     * On API 33 and up it is always false, so onStart goes straight to loading.
     */
    private boolean checkSelfWriteExternalStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    private void updateSelectCountText() {
        TextView selectCountTextView = findViewById(R.id.activityFastPhotoUpload_selectCountTextView);
        if(selectCountTextView != null) {
            // The "##" marker in the string resource is replaced by the pick count, so 3 picks
            // turn "##" into "3".
            selectCountTextView.setText(getString(R.string.selledor_tstring00001114).replace("##", ("" + selectedList.size())));
        }
    }

    private void setupSelectedList() {
        RecyclerView selectRecyclerView = findViewById(R.id.activityFastPhotoUpload_selectRecyclerView);
        if(selectRecyclerView != null) {
            selectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            selectRecyclerView.setAdapter(new PhotoPreviewAdapter(selectedList, this));
        }
    }

    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.selledor_tstring00000956).setMessage(R.string.selledor_tstring00001005).setOnCancelListener(dialogInterface -> onPermissionDialogCancel(dialogInterface)).setPositiveButton(R.string.selledor_tstring00001006, (dialog, which) -> onOpenSettingsClicked(dialog, which)).setNegativeButton(R.string.selledor_tstring00000159, (dialog, which) -> onPermissionDialogNegative(dialog, which)).show();
    }

    private void onPermissionDialogCancel(DialogInterface dialogInterface) {
        finish();
    }

    private void onPermissionDialogNegative(DialogInterface dialogInterface, int which) {
        finish();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void handlePermissionResult(String[] permissions, int[] grantResults) {
        // Both the result array and a fresh permission check must say granted; an empty result
        // array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;

        if(granted) {
            showContent();
            loadGalleryPhotos();
            bindContentView();
        } else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !shouldShowRationale) {
            showPermissionDeniedDialog();
        } else {
            finish();
        }
    }

    private void loadGalleryPhotos() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // The query has no sort order; the ID builds each content URI and the path decides whether
        // the row is kept.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        if(cursor == null) {
            return;
        }

        if(cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        // 由最後一筆往前讀取，包含最後一筆
        cursor.moveToLast();
        do {
            int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            // Rows with a null or empty file path are skipped, so photoList indexes need not match
            // cursor rows.
            if(path != null && !path.isEmpty()) {
                // The grid uses a content URI built from the row ID rather than the file path.
                Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                photoList.add(new FastPhotoUploadEntity(imageUri));
            }
        } while(cursor.moveToPrevious());

        cursor.close();
    }

    @Override
    public void onCameraClick() {
        // Set before the camera opens; resetSelecting clears it one second after the shot is
        // handled.
        selecting = true;
        photoPicker.openCamera();
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        // 此頁面不使用
    }

    /**
     * 取消選取照片
     * @param position The relative position among selected photos: 0～4
     */
    @Override
    public void onPhotoClick(int position) {
        // Out-of-range strip positions are ignored. The same index is used to remove the pick and
        // to notify the strip, so the two stay in step.
        if(selectedList != null && position >= 0 && position < selectedList.size()) {
            // 4.先取出選取照片在照片牆上的正確位置
            int deselectedPhotoPosition = ((FastPhotoUploadEntity) selectedList.get(position)).getPosition();
            // 3.取出選取的照片，並從選取清單中刪除目標
            ((FastPhotoUploadEntity) photoList.get(deselectedPhotoPosition)).setSelected(false);
            selectedList.remove(position);
            // 2.更新照片牆
            RecyclerView photoUploadRecyclerView = findViewById(R.id.activityFastPhotoUpload_recyclerView);
            if(photoUploadRecyclerView != null && photoUploadRecyclerView.getAdapter() != null) {
                // The grid position is the stored photoList index plus 2; for example, a pick at
                // index 5 refreshes grid item 7.
                photoUploadRecyclerView.getAdapter().notifyItemChanged(deselectedPhotoPosition + 2);
            }
            // 1.更新已選清單
            updateSelectCountText();
            updateUploadButton();
            updateBottomViewAnimation();
            RecyclerView selectRecyclerView = findViewById(R.id.activityFastPhotoUpload_selectRecyclerView);
            if(selectRecyclerView != null && selectRecyclerView.getAdapter() != null) {
                selectRecyclerView.getAdapter().notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onVideoSelected(Uri videoUri) {
        // 此頁面不使用
    }

    @Override
    public void onVideoRejected() {
        // 此頁面不使用
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the transition set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * 選取照片 - EN: onPhotoSelected
     * @param position int: 2～n
     */
    @Override
    public void onPhotoSelected(int position) {
        // Converts the grid position back to a photoList index, so grid item 2 is photoList index
        // 0.
        FastPhotoUploadEntity clickedPhoto = (FastPhotoUploadEntity) photoList.get(position - 2);
        // Caps picks at five: with five selected a sixth is refused, but tapping an already picked
        // photo still deselects it.
        if(selectedList.size() >= 5 &&!clickedPhoto.isSelected()) {
            return;
        }

        // The index is stored before the toggle because equals and hashCode use it;
        // selectedList.indexOf and remove below rely on it to find this entity.
        clickedPhoto.setPosition(position - 2);
        clickedPhoto.setSelected(!clickedPhoto.isSelected());

        RecyclerView photoUploadRecyclerView = findViewById(R.id.activityFastPhotoUpload_recyclerView);
        if(photoUploadRecyclerView != null && photoUploadRecyclerView.getAdapter() != null) {
            photoUploadRecyclerView.getAdapter().notifyItemChanged(position);
        }
        // 1.改動選取邏輯和照片是否加入清單或從清單中移除
        int index;
        // The strip index is taken before the list changes. A new pick goes at the current end,
        // for example index 2 when two are already picked. A removed pick uses its index from
        // before the removal, so notifyItemRemoved targets the right slot.
        if(clickedPhoto.isSelected()) {
            index = selectedList.size();
        } else {
            index = selectedList.indexOf(clickedPhoto); // 取得目標在清單中的位置
        }
        if(clickedPhoto.isSelected()) {
            selectedList.add(clickedPhoto);
        } else {
            selectedList.remove(clickedPhoto);
        }
        // 2.更新選取計數與上傳按鈕
        updateSelectCountText();
        updateUploadButton();
        updateBottomViewAnimation();
        // 3.更新已選清單
        RecyclerView selectRecyclerView = findViewById(R.id.activityFastPhotoUpload_selectRecyclerView);
        if(selectRecyclerView != null && selectRecyclerView.getAdapter() != null) {
            if(clickedPhoto.isSelected()) {
                selectRecyclerView.getAdapter().notifyItemInserted(index);
            } else {
                selectRecyclerView.getAdapter().notifyItemRemoved(index);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker receives the results of the camera requests it started.
        if(photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.activityFastPhotoUpload_uploadTextView) {
            startUploadSelected();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0.動畫
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // 1.狀態列顏色
        setStatusBarColor(getResources().getColor(R.color.colorGreen8));

        // 2.setup view
        setContentView(R.layout.activity_fast_photo_upload);
        // The content stays hidden (hideContentView below) until storage access is settled in
        // onStart or handlePermissionResult.
        setContainerView(R.id.activityFastPhotoUpload_containerView);

        // 1.準備好 photoPicker
        photoPicker = new ImagePickerHelper(this, this, false);

        bindToolbar();
        hideContentView();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityFastPhotoUpload_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        if(photoPicker != null) {
            photoPicker.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1.跟照片選擇有關係
        if(photoPicker != null) {
            // Every permission result goes to the picker first; only request code 64 reaches the
            // gallery logic.
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // 2.跟權限申請有關係
        if(requestCode == 64) {
            handlePermissionResult(permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from the camera or from the settings screen.
        if(checkSelfWriteExternalStoragePermission()) {
            // Saved before the request so handlePermissionResult can compare the answers from
            // before and after the dialog.
            shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestStoragePermission();
        } else {
            // The gallery loads only once. Loading is skipped while the camera is in use or when
            // photoList already has items, which would otherwise be added twice.
            if(!selecting && photoList.isEmpty()) {
                loadGalleryPhotos();
                bindContentView();
                showContent();
            }
        }

        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void startUploadSelected() {
        // 3.count start uploading photo count
        pendingUploadCount = selectedList.size();
        // With nothing picked, no progress dialog is shown.
        if(pendingUploadCount == 0) {
            return;
        }
        // 2.show loading
        showCancelableProgressDialog(null, getString(R.string.selledor_tstring00000444), false);
        // 1.上傳此次所選的照片
        for(FastPhotoUploadEntity e : (List<FastPhotoUploadEntity>) selectedList) {
            Uri photoUri = e.getPhotoUri();
            if(photoUri == null) {
                continue;
            }
            // Each pick is resized and uploaded on its own, so only the counter tracks when all of
            // them are done.
            resizeAndUpload(photoUri);
        }
    }

    private void resizeAndUpload(Uri photoUri) {
        // Saves a copy to the cache with 460 by 460 as the size arguments. A failed save counts as
        // a finished upload, so the counter can still reach zero.
        BitmapLoader.saveBitmapToCache(this, new BitmapLoader.ImageSaveCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSaved(File file) {
                startUploadTask(Uri.fromFile(file));
            }

            @Override
            public void onError() {
                onUploadFinished();
            }
        }, photoUri, 460, 460, false);
    }

    private void startUploadTask(Uri photoUri) {
        // Every task is given index 0; the position argument of the response is not used to tell
        // images apart.
        startTask(new UploadImageTask(this, this, 0, photoUri));
    }

    @Override
    public void onUploadImageResponseError(int errorCode, String errorMessage) {
        onUploadFinished();
    }

    @Override
    public void onUploadImageResponseNetworkError() {
        onUploadFinished();
    }

    @Override
    public void onUploadImageResponseSuccess(UploadImageData uploadImageData, int position) {
        // analytics
        FirebaseAnalytics.getInstance(AppPreferences.getInstance().getContext()).logEvent("SR_Upload_Photo", FirebaseAnalyticsHelper.createUserBundle(true));

        onUploadFinished();
    }

    private void onUploadFinished() {
        // Decremented even when the activity is being torn down, so late results still balance the
        // count.
        pendingUploadCount --;

        // Once the fragment manager is destroyed, no broadcast, dialog or finish work is done.
        if(getSupportFragmentManager().isDestroyed()) {
            return;
        }

        // Only the last completion, whether it succeeded or failed, sends the broadcast and
        // schedules the close.
        if(pendingUploadCount == 0) {
            BroadcastSender.sendProfileChange(this);
            // 2.delay 0.5秒後，執行finish
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main looper after the 500 ms delay, then tracks the upload
                    // event, hides the progress dialog and closes the screen.
                    trackAdjustUploadEvent();
                    hideLoadingDialog();
                    finish();
                }
            }, 500);
        }
    }

    private void trackAdjustUploadEvent() {
        // Without an init entity, no Adjust event is sent.
        if(AccountManager.getInstance().getInitEntity() == null) {
            return;
        }

        String eventToken;
        // The account's gender picks which of the two event tokens is tracked.
        if(StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())) {
            eventToken = "YOUR_ADJUST_EVENT_TOKEN_1";
        } else {
            eventToken = "YOUR_ADJUST_EVENT_TOKEN_2";
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    @Override
    public void onCameraPhotoTaken(Uri photoUri) {
        // 1.儲存圖片並通知媒體掃描
        scanMediaFile(ImageSaver.saveUriToGallery(this, photoUri, "sr" + System.currentTimeMillis()));
        // 2.新增至照片牆最前面
        FastPhotoUploadEntity photoUploadEntity = new FastPhotoUploadEntity(photoUri);
        // The new photo goes to photoList index 0, which is grid position 2, and every other photo
        // moves down by one.
        photoList.add(0, photoUploadEntity);

        // 2-1.對每個item position + 1，這樣才能正確取得是在照片牆的哪個位置
        for(FastPhotoUploadEntity e : (List<FastPhotoUploadEntity>) selectedList) {
            // Keeps each pick's stored index equal to its new photoList index, so deselecting from
            // the strip still finds the right grid cell; for example, a pick at index 4 becomes 5.
            e.setPosition(e.getPosition() + 1);
        }

        // 3.更新照片牆
        RecyclerView photoUploadRecyclerView = findViewById(R.id.activityFastPhotoUpload_recyclerView);
        if(photoUploadRecyclerView != null && photoUploadRecyclerView.getAdapter() != null) {
            // Grid position 2 is the new photo; items from position 3 onward are rebound because
            // their indexes moved.
            photoUploadRecyclerView.getAdapter().notifyItemInserted(2);
            if(photoList.size() > 1) {
                photoUploadRecyclerView.getAdapter().notifyItemRangeChanged(3, photoList.size());
            }
        }
        // 4.延遲1秒後重置 selecting
        new Handler().postDelayed(() -> resetSelecting(), 1000);
    }

    private void resetSelecting() {
        selecting = false;
    }

    private void scanMediaFile(String photoPath) {
        // Passing the saved path lets the media scanner index the file so later gallery queries
        // can see it.
        MediaScannerConnection.scanFile(this, new String[]{photoPath}, null, null);
    }

    @Override
    public void onCropped(Uri croppedPhotoUri) {

    }
}
