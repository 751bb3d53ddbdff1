package selectorutils;

import com.luck.picture.lib.utils.SdkVersionUtils;

/**
 * Android version tests (PictureSelector's SdkVersionUtils).
 */
public final class AndroidVersionUtils {

    private AndroidVersionUtils() {
    }

    /**
     * Android 10 (Q) or later: scoped storage, so files are read through their sandbox path.
     */
    public static boolean isAndroidQ() {
        return SdkVersionUtils.isQ();
    }
}
