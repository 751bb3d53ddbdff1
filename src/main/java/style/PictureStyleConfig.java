/*
 * Read-only view of the grid's duration-label settings. Each getter asks the wrapped
 * SelectMainStyle when it is called, so later changes to that style show at once.
 */
package style;

import com.luck.picture.lib.style.SelectMainStyle;

/**
 * The look of the picker grid's duration label, from PictureSelector's SelectMainStyle. Unset
 * values are 0 (or null for the layout rules).
 */
public class PictureStyleConfig {

    private final SelectMainStyle mainStyle;

    public PictureStyleConfig(SelectMainStyle mainStyle) {
        this.mainStyle = mainStyle;
    }

    public int getDurationDrawableLeft() {
        return mainStyle.getAdapterDurationDrawableLeft();
    }

    public int getDurationTextSize() {
        return mainStyle.getAdapterDurationTextSize();
    }

    public int getDurationTextColor() {
        return mainStyle.getAdapterDurationTextColor();
    }

    public int getDurationBackground() {
        return mainStyle.getAdapterDurationBackgroundResources();
    }

    public int[] getDurationLayoutRules() {
        // The rule array is handed back as the style returns it; the code here makes no copy.
        return mainStyle.getAdapterDurationGravity();
    }
}
