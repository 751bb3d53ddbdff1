// Stand-in for com.daasuu:Mp4Composer-android (JitPack only, not served here): VideoFormatMimeType,
// the codec of the output video.
package com.daasuu.mp4compose;

import android.media.MediaFormat;

public enum VideoFormatMimeType {
    HEVC(MediaFormat.MIMETYPE_VIDEO_HEVC),
    AVC(MediaFormat.MIMETYPE_VIDEO_AVC),
    MPEG4(MediaFormat.MIMETYPE_VIDEO_MPEG4),
    H263(MediaFormat.MIMETYPE_VIDEO_H263);

    private final String format;

    VideoFormatMimeType(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
