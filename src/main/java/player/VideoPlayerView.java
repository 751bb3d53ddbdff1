/*
 * Exposes PictureSelector's MediaPlayerView under app-side names: startPlay starts playing a path,
 * and resetView clears what was drawn.
 */
package player;

import android.content.Context;

import com.luck.picture.lib.widget.MediaPlayerView;

/**
 * The picker's video view: PictureSelector's MediaPlayerView (a SurfaceView with a MediaPlayer).
 */
public class VideoPlayerView extends MediaPlayerView {

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void startPlay(String path) {
        start(path);
    }

    /**
     * Clears the last frame once playback has ended.
     */
    public void resetView() {
        clearCanvas();
    }
}
