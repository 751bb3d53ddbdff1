package callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/**
 * Gets the media picked in the picker (a list of LocalMedia), or hears that picking was cancelled.
 */
public interface OnPickResultListener extends OnResultCallbackListener<LocalMedia> {
}
