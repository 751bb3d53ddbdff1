/*
 * Drives a VideoPlayerView through the PlayerController calls, casting each Object view to
 * VideoPlayerView. prepare creates the view's MediaPlayer and hooks up the prepare, completion and
 * error callbacks, which relay events to the shared listener list. bindMedia then sets surface
 * ordering and looping and starts playback of the media's path, and the prepared callback starts
 * the player. stop and reset both release the view.
 */
package media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import java.util.concurrent.CopyOnWriteArrayList;

import selectorconfig.PictureConfigHolder;

import player.VideoPlayerView;

public class MediaPlayerController implements PlayerController {

    /**
     * A copy-on-write list lets listeners be added or removed while a callback loop is running,
     * without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public void removeListener(OnPlayerListener listener) {
        // A null argument removes all listeners rather than one.
        if (listener != null) {
            listeners.remove(listener);
        } else {
            listeners.clear();
        }
    }

    @Override
    public View createView(Context context) {
        VideoPlayerView videoView = new VideoPlayerView(context);
        return videoView;
    }

    @Override
    public void start(Object view) {
        // Any view not made by createView fails this cast.
        VideoPlayerView videoView = (VideoPlayerView) view;
        startPlayer(videoView);
    }

    @Override
    public void stop(Object view) {
        VideoPlayerView videoView = (VideoPlayerView) view;
        stopPlayer(videoView);
    }

    @Override
    public void reset(Object view) {
        VideoPlayerView videoView = (VideoPlayerView) view;
        resetPlayer(videoView);
    }

    @Override
    public void bindMedia(Object view, LocalMedia media) {
        VideoPlayerView videoView = (VideoPlayerView) view;
        applyMedia(videoView, media);
    }

    @Override
    public void prepare(Object view) {
        VideoPlayerView videoView = (VideoPlayerView) view;
        attachListeners(videoView);
    }

    @Override
    public void addListener(OnPlayerListener listener) {
        // The contains check keeps one listener from being notified twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void pause(Object view) {
        VideoPlayerView videoView = (VideoPlayerView) view;
        pausePlayer(videoView);
    }

    @Override
    public boolean isPlaying(Object view) {
        VideoPlayerView videoView = (VideoPlayerView) view;
        return checkPlaying(videoView);
    }

    public void stopPlayer(VideoPlayerView videoView) {
        videoView.release();
    }

    public boolean checkPlaying(VideoPlayerView videoView) {
        MediaPlayer player = videoView.getMediaPlayer();
        // A view whose player isn't created yet reports false instead of failing.
        return player != null && player.isPlaying();
    }

    public void pausePlayer(VideoPlayerView videoView) {
        MediaPlayer player = videoView.getMediaPlayer();
        if (player != null) {
            player.pause();
        }
    }

    public void attachListeners(final VideoPlayerView videoView) {
        // initMediaPlayer supplies the player that all three callbacks are set on, so prepare must
        // run before media is bound for these events to fire.
        MediaPlayer player = videoView.initMediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player starts on its own once prepared, and listeners hear about it only
                // after start has been called.
                mp.start();
                for (int index = 0; index < listeners.size(); index++) {
                    final OnPlayerListener listener = (OnPlayerListener) listeners.get(index);
                    listener.onPlayerReady();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is reset before the listeners are told, and the view is reset after
                // them.
                mp.reset();
                for (int index = 0; index < listeners.size(); index++) {
                    final OnPlayerListener listener = (OnPlayerListener) listeners.get(index);
                    listener.onPlayerEnd();
                }
                videoView.resetView();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (int index = 0; index < listeners.size(); index++) {
                    final OnPlayerListener listener = (OnPlayerListener) listeners.get(index);
                    listener.onPlayerError();
                }
                // Returning false makes MediaPlayer also call the completion listener, so
                // listeners receive onPlayerError and then onPlayerEnd.
                return false;
            }
        });
    }

    public void resetPlayer(VideoPlayerView videoView) {
        videoView.release();
    }

    public void startPlayer(VideoPlayerView videoView) {
        MediaPlayer player = videoView.getMediaPlayer();
        if (player != null) player.start();
    }

    public void applyMedia(VideoPlayerView videoView, LocalMedia media) {
        final String path = media.getAvailablePath();
        MediaPlayer player = videoView.getMediaPlayer();
        // Paths with an http scheme put the surface on top of the window's Z order.
        SurfaceView surfaceView = videoView.getSurfaceView();
        surfaceView.setZOrderOnTop(PictureMimeType.isHasHttp(path));
        // Looping follows the shared selector config, so a looping video reaches completion only
        // through an error.
        player.setLooping(PictureConfigHolder.getInstance().getConfig().loopVideo);
        videoView.startPlay(path);
    }
}
