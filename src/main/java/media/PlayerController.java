/*
 * Contract for a media player bound to a view. createView makes the view, and every other call
 * passes that view back as Object for the implementation to cast. The caller prepares and binds
 * media, then controls playback, and can register listeners for player events.
 */
package media;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;

/**
 * player controller
 */
public interface PlayerController {

    View createView(Context context);

    void bindMedia(Object view, LocalMedia media);

    void prepare(Object view);

    void start(Object view);

    void pause(Object view);

    void stop(Object view);

    boolean isPlaying(Object view);

    void reset(Object view);

    void addListener(OnPlayerListener listener);

    /**
     * Implementations may treat a null listener as a request to remove all of them.
     */
    void removeListener(OnPlayerListener listener);
}
