package mediatype;

import com.luck.picture.lib.config.SelectMimeType;

/**
 * Media type codes for opening the picker (PictureSelector's SelectMimeType).
 */
public final class MediaType2 {

    private MediaType2() {
    }

    public static int ofVideo() {
        return SelectMimeType.ofVideo();
    }
}
