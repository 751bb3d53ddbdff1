// Stand-in for com.daasuu:Mp4Composer-android (JitPack only, not served here): FillMode, how a video
// is fitted into the output frame.
package com.daasuu.mp4compose;

public enum FillMode {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP,
    CUSTOM
}
