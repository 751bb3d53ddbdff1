/*
 * Collects a "we found a match" story from a user who is stopping their account: their email, the
 * partner's nickname, the story text, up to four photos and acceptance of the story policy. Photos
 * picked through ImagePickerHelper go into selectedPhotoUris and are drawn into four slots by
 * updatePhotoViews. On submit, the fields are checked in order and the entity is filled. If the
 * photos changed, each photo is uploaded in parallel, and pendingUploadCount counts the outcomes
 * until onUploadFinished puts the returned URLs into the entity. The entity then goes as JSON to
 * StopAccountEndActivity, and a close-profile broadcast finishes the screen.
 */
package com.selledor.android.activity.setting.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ImagePickerHelper;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.task.other.ContactUsUploadImageTask;
import com.selledor.android.webservice.task.setting.entity.StopAccountShareStoryEntity;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;

public class StopAccountHasMatchStep2Activity extends BaseActivity2 implements View.OnClickListener, ImagePickerHelper.PickerCallback, ContactUsUploadImageTask.ContactUsUploadImageResponseListener, BroadcastReceiverHelper.CloseProfileListener {

    //  task
    private final List<ContactUsUploadImageTask> uploadTasks = new ArrayList<>();
    /**
     * URLs returned by the successful uploads of the current round, in the order the uploads
     * complete rather than slot order; cleared when a round starts.
     */
    private final List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Selected photos in slot order: element i is shown in slot i, so removing one shifts the
     * later photos down a slot.
     */
    private final List<Uri> selectedPhotoUris = new ArrayList<>();
    private ImagePickerHelper imagePickerHelper;
    //  data
    private StopAccountShareStoryEntity shareStoryEntity;
    /**
     * Set whenever a photo is added or removed or an upload round ends with no success, and
     * cleared when an upload round starts. While it
     * is false, a new submit reuses shareStoryEntity and its earlier photo URLs without uploading
     * again.
     */
    private boolean photosChanged;
    /**
     * Upload outcomes still awaited in the current round; set to the photo count when the round
     * starts and decremented once per success or failure callback.
     */
    private int pendingUploadCount;

    //  private method ---------------------------------------------------------------------------------------------------------------------------------------------//
    private void bindContentView() {

        bindToolbar();
        bindPhotoViews();
        loadMyNickname();
        loadMyEmail();
        bindPolicyText();
        bindShareStoryButton();
    }

    private void bindToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityStopAccountHasMatchStep2_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void bindPhotoViews() {

        // Tags 0 to 3 are the slot indexes that onClick passes to onPhotoSlotClicked; they must
        // match the slot order used in updatePhotoViews.
        View photoView = findViewById(R.id.activityStopAccountHasMatchStep2_photo1FrescoImageView);
        photoView.setTag(0);
        photoView.setOnClickListener(this);

        photoView = findViewById(R.id.activityStopAccountHasMatchStep2_photo2FrescoImageView);
        photoView.setTag(1);
        photoView.setOnClickListener(this);

        photoView = findViewById(R.id.activityStopAccountHasMatchStep2_photo3FrescoImageView);
        photoView.setTag(2);
        photoView.setOnClickListener(this);

        photoView = findViewById(R.id.activityStopAccountHasMatchStep2_photo4FrescoImageView);
        photoView.setTag(3);
        photoView.setOnClickListener(this);
    }

    private void loadMyNickname() {

        TextView nicknameTextView = (TextView) findViewById(R.id.activityStopAccountHasMatchStep2_myNicknameTextView);
        // If the stored nickname is empty, the view keeps its layout text, and submitStory later
        // reads this view as the sender's name.
        String nickname = AccountManager.getInstance().getExtra();

        if (!StringUtils.isEmpty(nickname)) {
            nicknameTextView.setText(nickname);
        }
    }

    private void loadMyEmail() {

        EditText emailEditText = (EditText) findViewById(R.id.activityStopAccountHasMatchStep2_myEmailEditText);
        // Only prefills the field; the user may edit it, and submitStory validates whatever is
        // there on submit.
        String email = AccountManager.getInstance().getLoginEmail();

        if (!StringUtils.isEmpty(email)) {
            emailEditText.setText(email);
        }
    }

    private void bindPolicyText() {

        TextView policyTextView = (TextView) findViewById(R.id.activityStopAccountHasMatchStep2_policyTextView);
        policyTextView.setOnClickListener(this);

        if (policyTextView.getPaint() != null) {
            policyTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private void bindShareStoryButton() {

        findViewById(R.id.activityStopAccountHasMatchStep2_shareStoryTextView).setOnClickListener(this);
    }

    private void onPhotoSlotClicked(int photoIndex) {

        // A negative index is ignored; tags set in bindPhotoViews are never negative.
        if (photoIndex < 0)
            return;

        //  an empty slot opens the gallery, a filled one asks to remove its photo
        if (photoIndex >= selectedPhotoUris.size()) {
            // Any slot at or beyond the photo count opens the gallery. With two photos, tapping
            // slot index 3 still adds the new photo at index 2, because onImageSelected appends to
            // the list.
            if (imagePickerHelper != null) {
                imagePickerHelper.openGallery();
            }
            return;
        }

        // A slot that already holds a photo asks before removing it rather than replacing it.
        confirmRemovePhoto(photoIndex);
    }

    private void openPolicy() {

        ((CheckBox) findViewById(R.id.activityStopAccountHasMatchStep2_policyCheckBox)).setChecked(true);
        // Tapping the policy text has already ticked the checkbox above, so opening the policy
        // counts as accepting it. The URL is the service host plus a fixed path and the current
        // locale code.
        String langCode = AppPreferences.getInstance().getLocaleCode();
        String storyPolicyUrl = WebServiceHostCenter.getServiceHost() + "/rules/app/rules_story_m.php?locale=" + langCode;
        ActivityNavigator.openUrl(this, getString(R.string.selledor_tstring00001210), storyPolicyUrl);
    }

    /**
     * Runs once per upload outcome, whether success, error or network error. Only the last outcome
     * hides the dialog and clears the tasks. If no upload succeeded, the URL list is empty, the
     * screen stays where it is and the next submit uploads again.
     */
    private void onUploadFinished() {

        // Each of the three upload callbacks lands here once, so the counter reaches zero only
        // after every started upload has reported.
        pendingUploadCount--;

        if (pendingUploadCount > 0)
            return;

        hideLoadingDialog();

        uploadTasks.clear();

        // A partial round still counts as success: if two of three uploads succeed, the entity
        // gets those two URLs and the end screen opens.
        if (!uploadedImageUrls.isEmpty()) {
            shareStoryEntity.setPhotoImageUrlList(uploadedImageUrls);
            openEndScreen(shareStoryEntity);
        } else {
            // Marking the photos changed makes the next submit start a fresh upload round instead
            // of reusing the entity.
            photosChanged = true;
        }
    }

    private void submitStory() {

        EditText emailEditText = (EditText) findViewById(R.id.activityStopAccountHasMatchStep2_myEmailEditText);
        // Checks run in order: email empty, email format, partner nickname, story, photos, policy.
        // The first failure shows its error or toast and stops the submit.
        String email = emailEditText.getText().toString();

        if (StringUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.selledor_tstring00001204));
            return;
        }

        if (!StringUtils.isValidEmail(email)) {
            emailEditText.setError(getString(R.string.selledor_tstring00000465));
            return;
        }

        EditText nicknameEditText = (EditText) findViewById(R.id.activityStopAccountHasMatchStep2_mateNicknameEditText);
        String nickname = nicknameEditText.getText().toString();

        if (StringUtils.isEmpty(nickname)) {
            nicknameEditText.setError(getString(R.string.selledor_tstring00001203));
            return;
        }

        EditText storyEditText = (EditText) findViewById(R.id.activityStopAccountHasMatchStep2_storyEditText);
        String story = storyEditText.getText().toString();

        if (StringUtils.isEmpty(story)) {
            storyEditText.setError(getString(R.string.selledor_tstring00001205));
            return;
        }

        // The keyboard is hidden before the photo and policy checks so that their toasts and the
        // progress dialog are not covered.
        hideKeyboard();

        //  check photos
        if (selectedPhotoUris.isEmpty()) {
            Toast.makeText(this, R.string.selledor_tstring00001201, Toast.LENGTH_LONG).show();
            return;
        }

        //  check policy
        CheckBox policyCheckBox = (CheckBox) findViewById(R.id.activityStopAccountHasMatchStep2_policyCheckBox);
        if (!policyCheckBox.isChecked()) {
            Toast.makeText(this, R.string.selledor_tstring00001586, Toast.LENGTH_LONG).show();
            return;
        }

        // The entity survives between submits so that, when photos are unchanged, it still carries
        // the photo URLs from the last successful round.
        if (shareStoryEntity == null)
            shareStoryEntity = new StopAccountShareStoryEntity();

        // The sender name is read from the nickname view that loadMyNickname filled, not from an
        // editable field.
        shareStoryEntity.setMyName(((TextView) findViewById(R.id.activityStopAccountHasMatchStep2_myNicknameTextView)).getText().toString());
        shareStoryEntity.setMyEmail(email);
        shareStoryEntity.setLoverName(nickname);
        shareStoryEntity.setStory(story);

        // A new round resets the flag, the counter and the URL list first. With three photos the
        // counter starts at 3, and only the third outcome reaches the end of onUploadFinished.
        if (photosChanged) {
            photosChanged = false;
            pendingUploadCount = selectedPhotoUris.size();
            uploadedImageUrls.clear();

            for (Uri photoUri : selectedPhotoUris) {
                if (!StringUtils.isEmpty(photoUri.toString())) {
                    uploadPhoto(photoUri);
                }
            }

            // The dialog stays up until the last outcome, when onUploadFinished hides it.
            showProgressDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426));
        } else {
            // The photos have not changed since the last successful round, so the end screen
            // reopens with the same entity and no uploads.
            openEndScreen(shareStoryEntity);
        }
    }

    private void uploadPhoto(Uri photoUri) {

        ContactUsUploadImageTask uploadPhotoTask = new ContactUsUploadImageTask(this, photoUri, this);
        // The thread-pool executor runs the photo uploads concurrently instead of on AsyncTask's
        // default serial executor.
        uploadPhotoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Tasks are kept so that onDestroy can cancel any still running; the list is cleared once
        // a round ends.
        uploadTasks.add(uploadPhotoTask);
    }

    private void confirmRemovePhoto(int pos) {

        new AlertDialog.Builder(this).setTitle(getString(R.string.selledor_tstring00000714)).setMessage(getString(R.string.selledor_tstring00000715)).setPositiveButton(getString(R.string.selledor_tstring00000207), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The list may have changed while the dialog was open, so the index is checked
                // again before removing.
                if (selectedPhotoUris.isEmpty() || pos >= selectedPhotoUris.size())
                    return;

                photosChanged = true;
                // Removing marks the photos changed and redraws all four slots, because every
                // later photo moves down one slot.
                selectedPhotoUris.remove(pos);
                updatePhotoViews(selectedPhotoUris);
            }
        }).setNegativeButton(getString(R.string.selledor_tstring00000159), null).show();
    }

    private void updatePhotoViews(List<Uri> photoList) {
        // All four slots are redrawn on each change. Slot i shows photo i with rounded corners and
        // its edit icon; slots past the list size show the add-photo placeholder and hide the
        // icon.
        for (int resId = 0; resId < 4; resId++) {

            int photoViewId = 0;
            int editViewId = 0;
            switch (resId) {
                case 0:
                    photoViewId = R.id.activityStopAccountHasMatchStep2_photo1FrescoImageView;
                    editViewId = R.id.activityStopAccountHasMatchStep2_photo1EditImageView;
                    break;
                case 1:
                    photoViewId = R.id.activityStopAccountHasMatchStep2_photo2FrescoImageView;
                    editViewId = R.id.activityStopAccountHasMatchStep2_photo2EditImageView;
                    break;
                case 2:
                    photoViewId = R.id.activityStopAccountHasMatchStep2_photo3FrescoImageView;
                    editViewId = R.id.activityStopAccountHasMatchStep2_photo3EditImageView;
                    break;
                case 3:
                    photoViewId = R.id.activityStopAccountHasMatchStep2_photo4FrescoImageView;
                    editViewId = R.id.activityStopAccountHasMatchStep2_photo4EditImageView;
                    break;
            }

            FrescoImageView photoView = (FrescoImageView) findViewById(photoViewId);
            View editView = findViewById(editViewId);

            if (resId < photoList.size()) {

                Uri photoUri = photoList.get(resId);
                photoView.setCornerRadius(DisplayUtil.dpToPx(this, 8.0F)).setPressedOverlayResource(R.drawable.button_transparent_black_round8).setSourceUri(photoUri).loadImage();
                editView.setVisibility(View.VISIBLE);
            } else {

                photoView.setPressedOverlayResource(R.drawable.button_transparent_black_round8).setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.bg_white_add_photo_round)).updateHierarchy();
                editView.setVisibility(View.GONE);
            }
        }
    }

    private void openEndScreen(StopAccountShareStoryEntity shareStoryEntity) {

        Intent intent = new Intent(this, StopAccountEndActivity.class);
        // This screen's incoming extras are forwarded, and the entity is added as a Gson JSON
        // string under its own key.
        intent.putExtras(getIntent().getExtras());
        Gson gson = new Gson();
        intent.putExtra("OUTPUT_INTENT_JSON_STRING_STOP_ACCOUNT_SHARE_STORY", gson.toJson(shareStoryEntity));
        startActivity(intent);
    }

    //  override method ---------------------------------------------------------------------------------------------------------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation here pairs with the reverse animation in finish().
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_stop_account_has_match_step2);

        // Registers for the close-profile broadcast handled by onProfileClosed; onDestroy removes
        // the listener.
        BroadcastReceiverHelper.addListener(this);

        //  图片选择 componet
        imagePickerHelper = new ImagePickerHelper(this, this, false);
        bindContentView();
    }

    @Override
    public void onDestroy() {

        if (imagePickerHelper != null) {
            imagePickerHelper.clear();
        }

        if (uploadTasks != null && !uploadTasks.isEmpty()) {
            for (ContactUsUploadImageTask task : uploadTasks) {
                // Uploads still running when the screen is destroyed are cancelled with
                // interruption.
                task.cancel(true);
            }
        }

        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePickerHelper != null) {
            // Forwarded so that the helper can continue a gallery request that was waiting on a
            // permission.
            imagePickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePickerHelper != null) {
            // Forwarded so that the helper can turn the gallery result into an onImageSelected
            // callback.
            imagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the one set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    //  click  listener  ---------------------------------------------------------------------------------------------------------------------------------------------//
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activityStopAccountHasMatchStep2_photo1FrescoImageView:
            case R.id.activityStopAccountHasMatchStep2_photo2FrescoImageView:
            case R.id.activityStopAccountHasMatchStep2_photo3FrescoImageView:
            case R.id.activityStopAccountHasMatchStep2_photo4FrescoImageView:
                // The slot index comes from the tag set in bindPhotoViews.
                onPhotoSlotClicked((int) v.getTag());
                break;
            case R.id.activityStopAccountHasMatchStep2_policyTextView:
                openPolicy();
                break;
            case R.id.activityStopAccountHasMatchStep2_shareStoryTextView:
                submitStory();
                break;

        }
    }

    //  imagePicker listener
    @Override
    public void onImageSelected(Uri uri) {
        // The new photo is appended, so it fills the first empty slot, and the changed flag forces
        // a new upload round on the next submit.
        photosChanged = true;
        selectedPhotoUris.add(uri);
        updatePhotoViews(selectedPhotoUris);
    }

    /**
     * Camera, crop and video results are ignored here; only gallery images are used.
     */
    @Override
    public void onCameraPhotoTaken(Uri uri) {

    }

    @Override
    public void onCropped(Uri uri) {

    }

    @Override
    public void onVideoSelected(Uri uri) {

    }

    @Override
    public void onVideoRejected() {

    }

    //  uoload photo listener
    @Override
    public void onContactUsUploadImageResponseSuccess(UploadImageData data) {
        // The URL is stored before the outcome is counted, so the last success is included when
        // the round ends.
        uploadedImageUrls.add(data.getImageUrl());
        onUploadFinished();
    }

    @Override
    public void onContactUsUploadImageResponseError(int errorCode, String errorMessage) {
        // A failed upload only counts as an outcome: no URL is added and no message is shown.
        onUploadFinished();
    }

    @Override
    public void onContactUsUploadImageResponseNetworkError() {
        onUploadFinished();
    }

    //  close profile listener
    @Override
    public void onProfileClosed(Intent intent) {
        // The close-profile broadcast ends this step of the flow.
        finish();
    }
}
