/*
 * Lets the user type a caption over a picture given as the intent's data URI, then captures the
 * composed layout and posts it as a story. Text typed in the hidden edit field is mirrored into
 * the drawn text view by afterTextChanged, and a global layout listener switches between editing
 * and preview as the on-screen keyboard opens and closes. Pressing done hides the keyboard and,
 * 200 ms later, renders the draw layout to a bitmap. Glide encodes that bitmap to JPEG bytes,
 * which UploadTarget uploads. The upload success callback then starts PostStoryTask with the
 * returned picture path, and success of that task closes the screen.
 */
package com.selledor.android.activity.feed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.common.internal.ImmutableList;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.feed.PostStoryTask;
import com.selledor.android.webservice.task.feed.UploadStoryPhotoTask;
import com.selledor.android.webservice.task.feed.entity.FeedPhotoItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

import app.binding.PostStoryBinding;

public class PostStoryActivity extends BaseActivity2 implements View.OnClickListener,
        UploadStoryPhotoTask.UploadStoryPhotoTaskListener, PostStoryTask.PostStoryTaskListener, TextWatcher {
    private PostStoryBinding binding;

    /**
     * Taken from the intent's data in readIntentData; onCreate finishes the activity when it is
     * null, so later methods can rely on it.
     */
    private Uri imageUri;
    /**
     * Kept current by afterTextChanged; when false at submit, scheduleCapture blanks the drawn
     * text so the captured image carries no text.
     */
    private boolean hasText = false;
    /**
     * Created lazily on the first submit and cleared in onDestroy after its pending callbacks are
     * removed.
     */
    private Handler handler;

    private void bindClickListeners(){
        binding.closeView.setOnClickListener(this);
        binding.doneView.setOnClickListener(this);
    }

    private void bindEditListeners(){
        binding.drawTextView.setCustomEditTextListener(this::onEditorClicked);
        binding.inputEditText.addTextChangedListener(this);
    }

    /**
     * The loaded bitmap is shown in photoView, and the view background is set to the Palette's
     * dominant swatch colour; with no dominant swatch the background is left unchanged.
     */
    private void loadBackgroundImage(){
        Glide.with(this)
                .asBitmap()
                .load(imageUri)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(100)
                .into(new CustomTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        onResourceReady((Bitmap) resource, transition);
                    }

                    public void onResourceReady(Bitmap bitmap, Transition transition){
                        binding.photoView.setImageBitmap(bitmap);
                        Palette palette = Palette.from(bitmap).generate();
                        Palette.Swatch swatch = palette.getDominantSwatch();
                        if(swatch != null){
                            binding.photoView.setBackgroundColor(swatch.getRgb());
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Returns true only when there is an intent and it carries a non-null data URI.
     */
    private boolean readIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            imageUri = intent.getData();

            return imageUri != null;
        }

        return false;
    }

    /**
     * Called by drawTextView's custom edit listener: switches to editing and toggles the keyboard
     * so the user can type.
     */
    private void onEditorClicked(){
        setInputMode(true);
        toggleKeyboard();
    }

    /**
     * Editing shows the mask and the edit field and hides the drawn text; preview reverses this.
     * Focus follows, so the edit field holds focus only while editing.
     */
    private void setInputMode(boolean shouldEdit){
        binding.maskView.setVisibility(shouldEdit ? View.VISIBLE : View.GONE);
        // The mask gets a click listener only while editing, so a tap on it reaches onClick's mask
        // branch and hides the keyboard.
        binding.maskView.setOnClickListener(shouldEdit ? this : null);
        binding.inputEditText.setVisibility(shouldEdit ? View.VISIBLE : View.GONE);
        binding.drawTextView.setVisibility(shouldEdit ? View.GONE : View.VISIBLE);
        if(shouldEdit){
            binding.inputEditText.requestFocus();
        }else{
            binding.inputEditText.clearFocus();
        }
    }

    /**
     * Runs on every layout pass and decides by the height the window hides. For example, a 2000 px
     * root with a 1200 px visible frame gives 800, which is over 500, so editing mode is set; a
     * frame of 1900 gives 100, so preview mode is set.
     */
    private void updateKeyboardState(View rootView){
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getRootView().getHeight();
        int heightDiff = screenHeight - (r.bottom - r.top);

        if (heightDiff > 500) {
            //Keyboard is being opened
            setInputMode(true);
        }else {
            //Keyboard is being closed
            setInputMode(false);
        }
    }

    /**
     * The drawing cache must already be enabled, which scheduleCapture does. The cache is copied
     * into a mutable ARGB_8888 bitmap and the view is drawn onto it again. Glide then encodes it
     * as quality-100 JPEG bytes, downsampled with CENTER_INSIDE, and hands them to UploadTarget.
     */
    private void captureDrawing(View drawableView){
        Bitmap drawingCache = drawableView.getDrawingCache();
        if(drawingCache != null){
            Bitmap bitmap = drawingCache.copy(Bitmap.Config.ARGB_8888, true);
            drawableView.setDrawingCacheEnabled(false);
            drawableView.draw(new Canvas(bitmap));

            if(bitmap != null){
                Glide.with(this)
                        .as(byte[].class)
                        .load(bitmap)
                        .encodeFormat(Bitmap.CompressFormat.JPEG)
                        .encodeQuality(100)
                        .downsample(DownsampleStrategy.CENTER_INSIDE)
                        .into(new UploadTarget(this));
            }
        }
    }

    private void submitPost(){
        // A rapid second tap returns here, so only one capture and upload start.
        if(isDoubleClick()){
            return;
        }

        hideKeyboard();

        // The progress dialog stays up through the capture and the upload; each task callback
        // below hides it.
        showProgressDialog(null, getString(R.string.selledor_tstring00000426));
        scheduleCapture();
    }

    private void registerKeyboardListener(){
        binding.photoView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateKeyboardState(binding.photoView));
    }

    /**
     * Sends an empty string as the second argument together with the uploaded picture URLs.
     */
    private void postStory(List<String> urls){
        startTask(new PostStoryTask(this, "", urls));
    }

    private void scheduleCapture(){
        if(handler == null){
            handler = new Handler();
        }
        if(!hasText){
            binding.drawTextView.setDrawText("");
        }

        final View drawView = binding.drawLayout;
        // Enabled before the delay so captureDrawing can read the cache when it runs.
        drawView.setDrawingCacheEnabled(true);
        // The capture runs 200 ms later on the main thread, after the keyboard hide that
        // submitPost requested.
        handler.postDelayed(()->captureDrawing(drawView), 200);
    }

    private void bindContentView(){
        loadBackgroundImage();
        bindEditListeners();
        bindClickListeners();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.activityPostStory_maskView){
            binding.drawTextView.clearFocus();
            hideKeyboard();
        }else if(view.getId() == R.id.activityPostStory_closeView){
            finish();
        }else if(view.getId() == R.id.activityPostStory_doneView){
            submitPost();
        }
    }

    /**
     * The binding is inflated before the intent is checked. Without a data URI the activity
     * finishes without loading the image or attaching any listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        binding = PostStoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if(readIntentData()){
            bindContentView();
            registerKeyboardListener();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(handler != null){
            // Drops a pending capture so captureDrawing cannot run on a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(binding != null){
            binding.inputEditText.removeTextChangedListener(this);
        }
    }

    @Override
    public void onPostStoryTaskFailed(int responseCode, String message) {
        hideLoadingDialog();
        showEmptyMessage(message);
    }

    @Override
    public void onPostStoryTaskNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onPostStoryTaskSuccess(StoryItemEntity entity) {
        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onUploadStoryPhotoTaskFailed(int responseCode, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        hideLoadingDialog();
    }

    @Override
    public void onUploadStoryPhotoTaskNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    /**
     * The upload succeeded: the dialog is shown again and the single returned picture path is
     * posted as the story.
     */
    @Override
    public void onUploadStoryPhotoTaskSuccess(FeedPhotoItemEntity entity) {
        showProgressDialog(null, getString(R.string.selledor_tstring00000426));
        postStory(ImmutableList.of(entity.getPicPath()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit is copied to the drawn text, and hasText records whether anything is left.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        hasText = StringUtils.isNotEmpty(text);
        binding.drawTextView.setDrawText(text);
    }
}
