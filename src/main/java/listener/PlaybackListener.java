package listener;

import com.luck.picture.lib.interfaces.OnPlayerListener;

/**
 * Hears the picker's video player: ready, loading, end, error (PictureSelector's OnPlayerListener).
 */
public interface PlaybackListener extends OnPlayerListener {
}
