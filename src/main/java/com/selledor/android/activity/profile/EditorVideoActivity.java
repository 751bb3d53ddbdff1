/*
 * Lets the user pick one video, shows it in a texture view above a horizontal strip of thumbnails,
 * and writes a short muted clip cropped to a 4:5 box at the chosen start point. onCreate opens the
 * picker. A picked video starts a single-thread executor that runs run() to pull one scaled
 * thumbnail per second of video, posting each onto the main-looper handler, and then binds the
 * views. Scrolling the strip seeks the player, and confirming hands crop offsets and size to
 * VideoComposer, whose listener callbacks post results back through the same handler. The screen
 * closes on picker cancel, permission denial or the upload-success broadcast.
 */
package com.selledor.android.activity.profile;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CropImageAdapter;
import app.base.BaseActivity2;
import app.binding.EditorVideoBinding;
import callback.OnPickResultListener;
import callback.PermissionCallback;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.FillModeCustomItem;
import com.daasuu.mp4compose.VideoFormatMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.ui.TextureVideoView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.Mp4Merger;
import com.sweetringplus.android.R;

import composer.VideoComposer;

import engine.PickerImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import picker.MediaPicker;

import processing.VideoProcessor;

public class EditorVideoActivity extends BaseActivity2 implements Runnable, VideoComposer.Listener, BroadcastReceiverHelper.UploadLoopListener {

    private EditorVideoBinding binding;
    /**
     * Appended only on the main thread, by handler posts from the extraction thread in run(). The
     * adapter hears of each insert in the same post.
     */
    private final List frames = new ArrayList();

    /**
     * Set from the path of the first picked item and read by the extraction thread, the player and
     * the composer, so it must be set before startFrameExtraction or bindContentView run.
     */
    private Uri videoUri;
    /**
     * Main-looper handler created in openVideoPicker before any background work exists; run() and
     * the composer callbacks post UI work through it, and onDestroy drops its pending posts.
     */
    private Handler handler;

    /**
     * Runs run() once on its own thread; run() shuts it down and clears this field when the loop
     * ends.
     */
    private ExecutorService executor;

    private CropImageAdapter frameAdapter;
    /**
     * Running sum of horizontal scroll deltas in pixels since the strip was bound; it is never
     * reset.
     */
    private float scrollOffset;
    /**
     * Clip written by VideoComposer in exportEditedVideo, then read and deleted in onCompleted.
     */
    private File outputFile;

    private void bindCloseButton() {
        binding.backView.setOnClickListener(this::onCloseClicked);
    }

    private void bindConfirmButton() {
        binding.cropView.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Left padding of half the screen lets the first thumbnail start at the screen centre, and
     * right padding shortened by t lets the last one reach it. The seek math treats each thumbnail
     * as t pixels wide, one eighth of the screen width.
     */
    private void setupFrameStrip() {
        int s = DisplayUtil.getScreenWidth(this) / 2;
        float t = DisplayUtil.getScreenWidth(this) / 8f;
        final RecyclerView r = binding.recyclerView;
        r.setPadding(s, 0, (int) (s - t), 0);
        r.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        r.setAdapter(frameAdapter = new CropImageAdapter(this, frames));
        r.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Seeks only once scrolling stops, not on every pixel. Example: a 1080 px screen
                // gives t = 135, so scrollOffset 270 gives p = 2 and seekTo(2000).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    float p = scrollOffset / t;
                    binding.textureVideoView.seekTo((long) (p * 1000));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dx is negative when scrolling back, so the sum follows the current position in
                // both directions.
                scrollOffset += dx;
            }
        });
    }

    private void setupVideoSource() {
        binding.textureVideoView.setDataSource(videoUri);
    }

    /**
     * Runs only after a video has been picked, because setupVideoSource needs videoUri.
     */
    private void bindContentView() {
        bindCloseButton();
        setupVideoSource();
        setupFrameStrip();
        bindConfirmButton();
    }

    private void startFrameExtraction() {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this);
    }

    private void openVideoPicker() {
        // Created before the picker opens so it exists before any frame or composer callback can
        // post to it.
        handler = new Handler(getMainLooper());

        MediaPicker.create(this).openGallery(SelectMimeType.ofVideo()).setImageEngine(PickerImageEngine.getInstance()).setSelectionMode(1)
                .setMaxDurationSeconds(300)
                .setMaxSelectNum(1)
                .setCameraEnabled(true)
                .setPreviewEnabled(true)
                .setGifEnabled(false)
                .setOnPermissionDeniedListener(this::onPickCancelled).forResult(new OnPickResultListener() {
                    @Override
                    public void onResult(ArrayList list) {
                        // An empty result leaves the screen with no video bound; only the first
                        // item is used.
                        if (!list.isEmpty()) {
                            LocalMedia m = (LocalMedia) list.get(0);
                            videoUri = Uri.parse(m.getPath());

                            startFrameExtraction();
                            bindContentView();
                        }
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onConfirmClicked(View view) {
        exportEditedVideo();
    }

    private void onPickCancelled(Fragment fragment, String[] strings, int i, PermissionCallback callback) {
        finish();
    }

    private void showExtractionFailed() {
        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000159, Toast.LENGTH_SHORT).show();
    }

    /**
     * The merged file may be missing if merging failed, in which case only the dialog is
     * dismissed.
     */
    private void onEditedVideoReady(final File editedVideoFile) {
        hideLoadingDialog();

        if (editedVideoFile.exists()) {
            ActivityNavigator.startPreviewVideo(EditorVideoActivity.this, Uri.fromFile(editedVideoFile));
        }
    }

    private void showVideoFailed() {
        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_SHORT).show();
    }

    /**
     * Relies on the frame having been appended in the same handler post, so the last index is the
     * new item.
     */
    private void onFrameAdded() {
        frameAdapter.notifyItemInserted(frames.size() - 1);
    }

    /**
     * Maps the player's pan pivot to offsets and picks a crop size matching a 4:5 box. Example, a
     * 1080x1920 portrait video on a 1080 px screen: displayHeight 1350, targetWidth 1080,
     * targetHeight 1350, cropHeight (1920 - 1350) / 2 = 285, so videoOffsetY is scaled by 285 /
     * 675, about 0.42, and X is zeroed.
     */
    private void exportEditedVideo() {
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        TextureVideoView tv = binding.textureVideoView;
        tv.pause();

        long startTime = tv.getStartTime();
        final float displayWidth = (float) DisplayUtil.getScreenWidth(this);
        float displayHeight = displayWidth * 1.25f;

        float halfScreenWidth = (float) (int) (displayWidth / 2f);
        float halfScreenHeight = (float) (int) (displayHeight / 2f);

        // Pivot distance from the box centre in units of half the box: 0 at the centre, +1 when
        // the pivot is at the left or top edge, -1 at the right or bottom.
        float videoOffsetX = (halfScreenWidth - tv.getPivotPointX()) * (2f * (1f / displayWidth));
        float videoOffsetY = (halfScreenHeight - tv.getPivotPointY()) * (2f * (1f / displayHeight));

        final float videoHeight = (float) tv.getVideoHeight();
        final float videoWidth = (float) tv.getVideoWidth();

        float targetWidth, targetHeight;

        // Portrait keeps the full width and trims height to 5/4 of it, leaving only vertical pan.
        // Otherwise full height is kept and width becomes 0.8 of it: 1920x1080 gives 864 wide,
        // cropWidth 528, offset scale 528 / 432, about 1.22.
        if (videoHeight > videoWidth) {
            targetHeight = videoWidth * (displayHeight / displayWidth);
            targetWidth = videoWidth;

            float cropHeight = (videoHeight - targetHeight) / 2f;
            float halfTargetHeight = targetHeight / 2f;
            videoOffsetX = 0f;
            videoOffsetY = videoOffsetY * (cropHeight / halfTargetHeight);
        } else {
            targetWidth = videoHeight * (displayWidth / displayHeight);
            targetHeight = videoHeight;

            float cropWidth = (videoWidth - targetWidth) / 2f;
            float halfTargetWidth = targetWidth / 2f;
            videoOffsetX = videoOffsetX * (cropWidth / halfTargetWidth);
            videoOffsetY = 0f;
        }

        // The clip goes to a timestamp-named file in app-specific external storage. The composer
        // reads the picked Uri directly on Android Q and later, or its path before that. It mutes,
        // trims from the start time to 1000 past it, crops with the offsets and even size computed
        // here and reports to this activity's listener methods.
        String editedVideoPath = "sr_" + System.currentTimeMillis() + ".mp4";
        outputFile = new File(getExternalFilesDir(null), editedVideoPath);

        // the encoder needs even dimensions
        if ((int) targetWidth % 2 != 0) {
            // Example: 863.2 truncates to 863, which is odd and becomes 864; 864.7 truncates to an
            // even 864 and is left for the later casts.
            targetWidth = (int) targetWidth + 1;
        }

        if ((int) targetHeight % 2 != 0) {
            targetHeight = (int) targetHeight + 1;
        }

        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new VideoComposer(this.videoUri,
                outputFile.getPath(), this) : new VideoComposer(this.videoUri.getPath(),
                outputFile.getPath())).mute(true).fillMode(FillMode.CUSTOM).trim(startTime, 1000 + startTime).customFillMode(
                new FillModeCustomItem(1f, 0f, videoOffsetX, videoOffsetY, (int) targetWidth,
                        (int) targetHeight)).size((int) targetWidth,
                (int) targetHeight).videoFormatMimeType(VideoFormatMimeType.AVC).listener(this).start();
    }

    /**
     * Both VideoProcessor calls take the composed clip and the temporary file. If both files exist
     * afterwards, they are merged clip first into the final file.
     */
    @Override
    public void onCompleted() {
        String editedVideoFile = "sr_" + System.currentTimeMillis() + ".mp4";
        final File tempOutputFile = new File(getExternalFilesDir(null), editedVideoFile);

        String mergedVideoFile = "sr_final_" + System.currentTimeMillis() + ".mp4";
        File finalOutputFile = new File(getExternalFilesDir(null), mergedVideoFile);

        try {
            VideoProcessor.with(this).input(outputFile.getPath()).output(
                    tempOutputFile.getPath()).execute();
            VideoProcessor.process(this.getApplicationContext(),
                    new VideoProcessor.OutputTarget(this, Uri.fromFile(tempOutputFile)), outputFile.getPath(), false,
                    null);

            if (outputFile.exists() && tempOutputFile.exists()) {
                List inputFiles = new ArrayList();
                inputFiles.add(outputFile.getPath());
                inputFiles.add(tempOutputFile.getPath());
                Mp4Merger.mergeVideos(inputFiles, finalOutputFile.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both intermediate files are deleted whether or not merging succeeded, so only the
            // final file remains.
            outputFile.delete();
            tempOutputFile.delete();
        }

        handler.post(() -> onEditedVideoReady(finalOutputFile));
    }

    @Override
    public void onFailed(Exception e) {
        hideLoadingDialog();
        handler.post(this::showVideoFailed);
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCurrentWrittenVideoTime(long timeUs) {
    }

    /**
     * Every exit path goes through here, so each close uses the same fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_500,
                R.anim.activity_alpha_out_duration_500);
    }

    @Override
    public void onCanceled() {
        hideLoadingDialog();
        // A cancelled composition reports through the same message as a failed extraction.
        handler.post(this::showExtractionFailed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_500,
                R.anim.activity_alpha_out_duration_500);

        binding = EditorVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered here and removed in onDestroy, so the upload-success broadcast can close this
        // editor while it lives.
        BroadcastReceiverHelper.addListener(this);

        // Nothing is bound until a video returns from the picker.
        openVideoPicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.textureVideoView.release();
        // Drops queued frame and result posts so none touch the views after destroy.
        handler.removeCallbacksAndMessages(null);
        BroadcastReceiverHelper.removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.textureVideoView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the playback paused in onPause.
        binding.textureVideoView.play();
    }

    @Override
    public void onUploadLoopSucceeded() {
        finish();
    }

    /**
     * Runs on the executor thread. Durations with a remainder under 500 ms are rounded down to
     * whole seconds. Example: 10,400 ms becomes 10,000, so i runs from 0 to 9,000,000 µs and
     * yields 10 frames. 10,600 ms is kept as is and yields 11 frames, the last at 10 s.
     */
    @Override
    public void run() {
        Bitmap frame;
        Bitmap lastFrame = null;

        try {
            MediaMetadataRetriever mr = new MediaMetadataRetriever();
            try {
                mr.setDataSource(this, videoUri);

                String durationText = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int duration = Integer.parseInt(durationText);
                int total = (duration % 1000) < 500 ? duration - (duration % 1000) : duration;

                // one frame per second of video
                for (long i = 0; i < 1000L * total && !isFinishing(); i += 1000000) {
                    frame = mr.getFrameAtTime(i, MediaMetadataRetriever.OPTION_CLOSEST);
                    // A missing or empty frame is replaced by the last kept frame; failures before
                    // any frame was kept add nothing.
                    if (frame != null && frame.getWidth() > 0 && frame.getHeight() > 0) {
                        // usable frame, keep it
                    } else if (lastFrame != null) {
                        frame = lastFrame;
                    } else {
                        frame = null;
                    }

                    if (frame != null) {
                        // Scales each side to a tenth, e.g. 1080x1920 becomes 108x192, with no
                        // filtering.
                        int w = (int) (frame.getWidth() * 0.1), h = (int) (frame.getHeight() * 0.1);
                        frame = Bitmap.createScaledBitmap(frame, w, h, false);

                        lastFrame = frame;
                        final Bitmap added = frame;
                        // The list is only changed inside this main-thread post, together with the
                        // adapter notice.
                        handler.post(() -> {
                            this.frames.add(added);
                            onFrameAdded();
                        });
                    }
                }

                mr.release();
                executor.shutdownNow();
                executor = null;
            } finally {
                mr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
