/*
 * Single shared access point whose getConfig builds a new PictureConfig on every call. Values
 * therefore match the picker's state at that call.
 */
package selectorconfig;

import com.luck.picture.lib.config.SelectorProviders;

/**
 * Gives the settings of the picker PictureSelector is running (SelectorProviders).
 */
public final class PictureConfigHolder {

    private static final PictureConfigHolder INSTANCE = new PictureConfigHolder();

    private PictureConfigHolder() {
    }

    public static PictureConfigHolder getInstance() {
        return INSTANCE;
    }

    public PictureConfig getConfig() {
        return new PictureConfig(SelectorProviders.getInstance().getSelectorConfig());
    }
}
