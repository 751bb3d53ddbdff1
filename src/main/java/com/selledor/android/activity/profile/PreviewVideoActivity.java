/*
 * Plays the edited video in a loop at double speed and, on Done, uploads it with its first frame
 * encoded as JPEG. onCreate reads the video Uri from the intent before building the player. Done
 * shows a progress dialog, grabs the frame with MediaMetadataRetriever, lets Glide encode it to
 * bytes and starts UploadLoopTask with those bytes and the file at the Uri's path. The task's
 * listener methods dismiss the dialog, and success broadcasts the result and closes the screen.
 * The player is released in onDestroy.
 */
package com.selledor.android.activity.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.base.BaseActivity2;

import app.binding.PreviewVideoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.UploadLoopTask;
import com.selledor.android.webservice.task.profile.entity.UploadLoopEntity;
import com.sweetringplus.android.R;

import java.io.File;

public class PreviewVideoActivity extends BaseActivity2
        implements UploadLoopTask.UploadLoopResponseListener {

    /**
     * Null when the intent or its extra is absent.
     */
    private Uri videoUri;
    private ExoPlayer player;

    private PreviewVideoBinding binding;

    private void bindBackButton() {
        binding.backView.setOnClickListener(this::onBackClicked);
    }

    private void bindDoneButton() {
        binding.doneView.setOnClickListener(this::onDoneClicked);
    }

    /**
     * Zoom mode fills the view by cropping the video, REPEAT_MODE_ONE loops it, and the controls
     * are not shown on their own.
     */
    private void setupPlayer() {
        player = new ExoPlayer.Builder(this).build();

        binding.playerView.setPlayer(player);
        binding.playerView.setControllerAutoShow(false);
        binding.playerView.setControllerHideOnTouch(false);
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setMediaItem(MediaItem.fromUri(videoUri));
        player.prepare();
        player.setPlaybackSpeed(2f);
        player.setPlayWhenReady(true);
    }

    private void readVideoUri() {
        Intent i = getIntent();
        if (i == null) {
            return;
        }

        // The key must match the one the sending screen uses, and the extra must hold a Uri.
        videoUri = i.getParcelableExtra("INPUT_STRING_VIDEO_PATH");
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onDoneClicked(View view) {
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        uploadVideoFrame();
    }

    /**
     * Runs on the main thread. Takes the nearest sync frame to time 0. If setDataSource rejects
     * the Uri, the frame stays null and only the dialog is dismissed.
     */
    private void uploadVideoFrame() {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        Bitmap frame = null;

        try {
            metadataRetriever.setDataSource(this, videoUri);
            frame = metadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        if (frame != null) {
            // The override keeps the frame's own size, so Glide only encodes it as JPEG at quality
            // 90 without rescaling.
            Glide.with(this).as(byte[].class).load(frame)
                    .encodeFormat(Bitmap.CompressFormat.JPEG).encodeQuality(90)
                    .override(frame.getWidth(), frame.getHeight())
                    .downsample(DownsampleStrategy.CENTER_INSIDE).into(new CustomTarget<byte[]>() {
                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {
                        }

                        @Override
                        public void onResourceReady(byte[] resource,
                                                    Transition<? super byte[]> transition) {
                            // A Uri with an empty path stops here before any upload.
                            if (StringUtils.isEmpty(videoUri.getPath())) {
                                return;
                            }

                            startUpload(resource, new File(videoUri.getPath()));
                        }
                    });
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
        }
    }

    private void startUpload(byte[] frame, File video) {
        UploadLoopTask task = new UploadLoopTask(this, frame, video);
        startTask(task);
    }

    private void bindContentView() {
        bindBackButton();
        setupPlayer();
        bindDoneButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PreviewVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readVideoUri();
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onUploadLoopNetworkError(ErrorType errorType) {
        // Each upload result dismisses the progress dialog shown by onDoneClicked.
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onUploadLoopResponseError(int errorCode, String errorMessage) {
        hideLoadingDialog();
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploadLoopResponseSuccess(UploadLoopEntity entity) {
        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show();

        // Sends the upload-success broadcast, then closes this screen.
        BroadcastSender.sendUploadLoopSuccess(this);
        finish();
    }
}
