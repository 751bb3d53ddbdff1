/*
 * Reads the running picker's settings into fields once, when the object is built. Later changes to
 * primitive settings in SelectorConfig do not show in these fields. getSelectorConfig still gives
 * the live object, and Style reads the selector style each time a caller asks.
 */
package selectorconfig;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.List;

import style.PictureStyleConfig;

/**
 * The settings of the running picker, read from PictureSelector's SelectorConfig. Durations are
 * in milliseconds; 0 means no bound.
 */
public class PictureConfig {

    public final int mediaType;
    /**
     * This is the same list object as queryOnlyList, not a copy, so changes to that list show
     * here.
     */
    public final List<String> specifiedFiles;
    public final boolean showGif;
    public final long minDuration;
    public final long maxDuration;
    public final boolean loopVideo;
    public final Style style;
    /**
     * The live config is kept so callers can reach settings that have no field of their own here.
     */
    private final SelectorConfig selectorConfig;

    public PictureConfig(SelectorConfig selectorConfig) {
        this.selectorConfig = selectorConfig;
        this.mediaType = selectorConfig.chooseMode;
        this.specifiedFiles = selectorConfig.queryOnlyList;
        this.showGif = selectorConfig.isGif;
        this.minDuration = selectorConfig.filterVideoMinSecond;
        this.maxDuration = selectorConfig.filterVideoMaxSecond;
        this.loopVideo = selectorConfig.isLoopAutoPlay;
        this.style = new Style(selectorConfig.selectorStyle);
    }

    public SelectorConfig getSelectorConfig() {
        return selectorConfig;
    }

    public static class Style {

        private final PictureSelectorStyle selectorStyle;

        Style(PictureSelectorStyle selectorStyle) {
            this.selectorStyle = selectorStyle;
        }

        /**
         * The style of the grid's cells.
         */
        public PictureStyleConfig getAdapterStyle() {
            // Each call makes a new wrapper and reads the main style as it is at that moment.
            return new PictureStyleConfig(selectorStyle.getSelectMainStyle());
        }
    }
}
