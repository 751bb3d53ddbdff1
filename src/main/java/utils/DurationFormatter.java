package utils;

import com.luck.picture.lib.utils.DateUtils;

/**
 * Durations as the picker shows them (PictureSelector's DateUtils), e.g. 65000 ms as "01:05".
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String formatDuration(long durationMs) {
        return DateUtils.formatDurationTime(durationMs);
    }
}
