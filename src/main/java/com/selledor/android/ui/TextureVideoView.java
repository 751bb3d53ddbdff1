/*
 * Shows a muted ExoPlayer video in a TextureView, stretched to cover a screen-wide 4:5 area, with
 * a drag that pans the stretched frame. setDataSource prepares the media. Playback starts only
 * once onPlaybackStateChanged has seen STATE_READY and onSurfaceTextureAvailable has given the
 * player a Surface, whichever comes second. The startTime set by seekTo anchors the loop:
 * onSurfaceTextureUpdated jumps back to it one second later, and so does reaching the end of the
 * media. onVideoSizeChanged feeds the frame size into updateScale, and touch drags move the shared
 * pivot that applyTransform uses with the scale factors.
 */
package com.selledor.android.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.selledor.android.util.DisplayUtil;

import java.util.List;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, Player.Listener {

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Finger position from the previous touch event, so each ACTION_MOVE applies only the change
     * since the last one.
     */
    private float touchX;
    private float touchY;

    /**
     * Size of the screen-wide 4:5 target area computed in updateScale, in pixels. It also bounds
     * the pivot during drags.
     */
    private float viewWidth;
    private float viewHeight;
    private float videoWidth;
    private float videoHeight;

    /**
     * Matrix scale factors and pivot. applyTransform reads them, updateScale resets them, and
     * onTouchEvent moves the pivot. Both scales are 1 and the pivot is (0, 0) until the first
     * video size arrives.
     */
    private float scaleX;
    private float scaleY;
    private int pivotX;
    private int pivotY;
    private long startTime;

    private Matrix matrix;
    /**
     * Both must be true before play() starts playback. Otherwise play() re-prepares the player.
     */
    private boolean playerReady;
    private boolean surfaceAvailable;
    private Surface videoSurface;

    /**
     * Falls back to the primary-pointer coordinate if indexed access throws.
     */
    private float firstPointerX(MotionEvent event) {
        try {
            return event.getX(0);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private float firstPointerY(MotionEvent event) {
        try {
            return event.getY(0);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private ExoPlayer player;

    /**
     * Creates the player and registers this view as its listener on first use. On later calls it
     * reuses the player, stops it and clears playWhenReady. In both cases it mutes the audio and
     * marks the player not ready, so playback waits for the next STATE_READY.
     */
    private void initPlayer() {
        if (this.player == null) {
            this.player = new ExoPlayer.Builder(this.getContext()).build();
            this.player.addListener(this);
        } else {
            this.player.setPlayWhenReady(false);
            this.player.stop();
        }
        this.player.setVolume(0f);
        this.playerReady = false;
    }

    private void init() {
        this.matrix = new Matrix();
        // Starting at 1 keeps the video unscaled until updateScale sets both axes.
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.initPlayer();

        this.setSurfaceTextureListener(this);
    }

    /**
     * Must follow init(), because it uses the player created there. Playback starts later, from
     * onPlaybackStateChanged.
     */
    public void setDataSource(Uri uri) {
        this.player.setMediaItem(MediaItem.fromUri(uri));
        this.player.prepare();
    }

    /**
     * setScale with a pivot scales about that point. Moving the pivot therefore shifts the scaled
     * frame by (scale − 1) times the pivot change.
     */
    private void applyTransform() {
        this.matrix.setScale(this.scaleX, this.scaleY, this.pivotX, this.pivotY);
        this.setTransform(matrix);
        this.invalidate();
    }

    // Scales the video to cover a screen-wide area with a 4:5 aspect ratio, centred.
    private void updateScale() {
        this.viewWidth = (float) DisplayUtil.getScreenWidth(getContext());
        this.viewHeight = this.viewWidth * 1.25f;

        // TextureView stretches frames to the view, so one axis is scaled back up to restore the
        // aspect ratio. With a 1080px screen the area is 1080x1350. A 720x1280 video gives scaleY
        // = 1920/1350 ≈ 1.42, and a 1280x720 video gives scaleX = 2400/1080 ≈ 2.22. Only one axis
        // is scaled per call; the other is reset to 1. A zero video dimension makes
        // the float result infinite or NaN.
        if (this.videoHeight > this.videoWidth) {
            this.scaleX = 1.0f;
            this.scaleY = (this.viewWidth / this.videoWidth * this.videoHeight) / this.viewHeight;
        } else {
            this.scaleY = 1.0f;
            this.scaleX = (this.viewHeight / this.videoHeight * this.videoWidth) / this.viewWidth;
        }

        // Centring the pivot discards any drag offset, so each new video size resets the pan.
        this.pivotX = (int) (this.viewWidth / 2F);
        this.pivotY = (int) (this.viewHeight / 2F);
        this.applyTransform();
    }

    public void pause() {
        this.player.setPlayWhenReady(false);
    }

    /**
     * If the player is not ready or there is no surface, stopping and re-preparing leads to a new
     * STATE_READY. onPlaybackStateChanged then calls play() again once the surface is available.
     */
    public void play() {
        if (this.playerReady && this.surfaceAvailable) {
            this.player.setPlayWhenReady(true);
        } else {
            this.initPlayer();
            this.player.prepare();
        }
    }

    /**
     * The target is stored as startTime, so a manual seek also moves the start of the one-second
     * loop.
     */
    public void seekTo(long msec) {
        if (this.player != null) {
            this.startTime = msec;
            this.player.seekTo(msec);
        }
    }

    /**
     * After this the player field is null. Methods that use it without a null check, such as
     * getCurrentPosition or setDataSource, would throw.
     */
    public void release() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    public long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    public long getDuration() {
        return this.player.getDuration();
    }

    public int getPivotPointX() {
        return this.pivotX;
    }

    public int getPivotPointY() {
        return this.pivotY;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Reads the player's current video size rather than the values cached in onVideoSizeChanged.
     */
    public float getVideoHeight() {
        return this.player.getVideoSize().height;
    }

    public float getVideoWidth() {
        return this.player.getVideoSize().width;
    }

    /**
     * The listener overrides that only delegate to the Player.Listener defaults add no behaviour.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * This is the second half of the readiness handshake with onSurfaceTextureAvailable. Whichever
     * of STATE_READY and surface availability comes last, playback starts once both hold.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            this.playerReady = true;
            if (this.surfaceAvailable) {
                play();
            }
        }else if (playbackState == Player.STATE_ENDED) {
            // At the end of the media, playback returns to startTime instead of stopping there.
            this.seekTo(startTime);
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The player renders into a Surface wrapping this view's SurfaceTexture. The Surface is
        // kept so onSurfaceTextureDestroyed can detach and release it.
        this.surfaceAvailable = true;
        Surface surfaces = new Surface(surface);
        this.videoSurface = surfaces;
        this.player.setVideoSurface(surfaces);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        this.surfaceAvailable = false;
        if (this.player != null) {
            this.player.clearVideoSurface(this.videoSurface);
        }
        if (this.videoSurface != null) {
            this.videoSurface.release();
            this.videoSurface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself. Clearing the
        // flag makes the next play() re-prepare.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    // Loops playback over the one second following startTime.
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs for each new frame. With startTime 5000, a frame at position 6000 or later seeks
        // back to 5000.
        long currentTime = player.getCurrentPosition();
        if (currentTime >= startTime + 1000) {
            this.seekTo(startTime);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so multi-pointer actions that carry a pointer index, and
        // ACTION_UP, fall to the default case. Returning true for ACTION_DOWN is what makes the
        // view receive the following ACTION_MOVE events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = firstPointerX(event);
                this.touchY = firstPointerY(event);

                break;
            case MotionEvent.ACTION_MOVE:
                float newX = firstPointerX(event);
                float newY = firstPointerY(event);

                // Each offset is truncated to an int when applied, while touchX and touchY still
                // advance by the full amount. Movement under one pixel per event is therefore
                // lost.
                float offsetX = newX - this.touchX;
                float offsetY = newY - this.touchY;

                // The pivot moves opposite to the finger, which makes the scaled frame follow the
                // drag. With scaleX 2.22, a 10px drag right lowers pivotX by 10 and shifts the
                // frame right by about 12px.
                if (offsetX > 0) {
                    if (this.pivotX > 0) {
                        this.pivotX -= (int) offsetX;
                    }
                } else if (offsetX < 0) {
                    if (this.pivotX < this.viewWidth) {
                        this.pivotX -= (int) offsetX;
                    }
                }

                if (offsetY > 0) {
                    if (this.pivotY > 0) {
                        this.pivotY -= (int) offsetY;
                    }
                } else if (offsetY < 0) {
                    if (this.pivotY < this.viewHeight) {
                        this.pivotY -= (int) offsetY;
                    }
                }

                // Clamping keeps the pivot inside the 0..viewWidth by 0..viewHeight area, so a
                // large single offset cannot push it past an edge.
                if (this.pivotX < 0) {
                    this.pivotX = 0;
                } else if (this.pivotX > this.viewWidth) {
                    this.pivotX = (int) this.viewWidth;
                }

                if (this.pivotY < 0) {
                    this.pivotY = 0;
                } else if (this.pivotY > this.viewHeight) {
                    this.pivotY = (int) this.viewHeight;
                }

                this.applyTransform();

                this.touchX = newX;
                this.touchY = newY;

                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // This is the only caller of updateScale, so scaling waits until the player reports a
        // frame size.
        videoWidth = videoSize.width;
        videoHeight = videoSize.height;
        this.updateScale();
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * The listener argument is not stored.
     */
    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
    }

    public interface MediaPlayerListener {
    }
}
