/*
 * Generated resource id holder for the app name string.
 */
package com.hw.videoprocessor;

/**
 * com/hw/videoprocessor.R$string
 */
public final class R$string {

    private R$string() {}

    public static final int app_name = 2131951646;
}
