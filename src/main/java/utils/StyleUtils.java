package utils;

/**
 * Whether a style value was set (PictureSelector's StyleUtils).
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    public static boolean isValidResource(int value) {
        return com.luck.picture.lib.utils.StyleUtils.checkStyleValidity(value);
    }

    public static boolean isValidSize(int size) {
        return com.luck.picture.lib.utils.StyleUtils.checkSizeValidity(size);
    }

    public static boolean isValidArray(int[] array) {
        return com.luck.picture.lib.utils.StyleUtils.checkArrayValidity(array);
    }
}
