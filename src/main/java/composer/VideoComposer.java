/*
 * The builder setters only record options; start then runs compose on a new thread. compose reads
 * the video track and decodes the trimmed span. It passes each frame through place to size it for
 * the output, then feeds it to the encoder with times moved so the span starts at zero. Afterwards
 * it copies the compressed audio samples into the same muxer through a second extractor. The muxer
 * is stopped only after both tracks are written. Any exception goes to onFailed, and the muxer and
 * both extractors are released either way.
 */
package composer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.FillModeCustomItem;
import com.daasuu.mp4compose.VideoFormatMimeType;

import java.io.IOException;
import java.nio.ByteBuffer;

import processing.VideoFrames;

/**
 * Re-encodes a stretch of a video into an MP4 of a given size, placing the picture by the fill
 * mode, optionally without sound, on a background thread (Android's MediaCodec and MediaMuxer).
 * FillMode.CUSTOM fills the frame (cropping) times the item's scale and moves the picture by the
 * item's translation, where 1 is half the output frame and positive y is down.
 */
public class VideoComposer {

    public interface Listener {
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final Uri srcUri;
    private final String srcPath;
    private final String destPath;
    private final Context context;
    private boolean mute;
    /**
     * Every mode except PRESERVE_ASPECT_FIT scales the picture to cover the frame, so other
     * FillMode values crop like CUSTOM, only without the item's scale and shift.
     */
    private FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    private FillModeCustomItem customItem;
    private long trimStartMs;
    /**
     * -1 means no end limit. compose turns it into an endUs of 0, which the span uses as "up to
     * the track duration" and copyAudio treats as "copy to the end".
     */
    private long trimEndMs = -1;
    /**
     * -1, or any value not above zero, makes compose use the source video track's own width or
     * height.
     */
    private int width = -1;
    private int height = -1;
    private VideoFormatMimeType mimeType = VideoFormatMimeType.AVC;
    private Listener listener;

    /**
     * A Uri source is opened through this context in openSource, so the context must not be null
     * for this constructor.
     */
    public VideoComposer(Uri srcUri, String destPath, Context context) {
        this.srcUri = srcUri;
        this.srcPath = null;
        this.destPath = destPath;
        this.context = context;
    }

    public VideoComposer(String srcPath, String destPath) {
        this.srcUri = null;
        this.srcPath = srcPath;
        this.destPath = destPath;
        this.context = null;
    }

    public VideoComposer mute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public VideoComposer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    /**
     * This also switches the mode to CUSTOM. A later fillMode call replaces the mode but leaves
     * the item set, and place reads the item only in CUSTOM mode.
     */
    public VideoComposer customFillMode(FillModeCustomItem item) {
        this.customItem = item;
        this.fillMode = FillMode.CUSTOM;
        return this;
    }

    /**
     * Keeps [startMs, endMs] of the source; an end of -1 keeps the rest.
     */
    public VideoComposer trim(long startMs, long endMs) {
        this.trimStartMs = startMs;
        this.trimEndMs = endMs;
        return this;
    }

    public VideoComposer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public VideoComposer videoFormatMimeType(VideoFormatMimeType mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public VideoComposer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns at once. compose reads the options on the new thread, and every listener call comes
     * from that thread, never from the caller's.
     */
    public VideoComposer start() {
        new Thread(this::compose, "VideoComposer").start();
        return this;
    }

    /**
     * Each extractor is opened on its own because each keeps its own selected track and read
     * position, so video and audio are read in separate passes.
     */
    private void openSource(MediaExtractor extractor) throws IOException {
        if (srcUri != null) {
            extractor.setDataSource(context, srcUri, null);
        } else {
            extractor.setDataSource(srcPath);
        }
    }

    private void compose() {
        MediaExtractor extractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            openSource(extractor);
            // A negative index means no video track. The IOException thrown for it reaches
            // onFailed like any other error.
            int videoTrack = VideoFrames.findTrack(extractor, "video/");
            if (videoTrack < 0) {
                throw new IOException("no video track");
            }
            MediaFormat source = extractor.getTrackFormat(videoTrack);
            int outWidth = width > 0 ? width : source.getInteger(MediaFormat.KEY_WIDTH);
            int outHeight = height > 0 ? height : source.getInteger(MediaFormat.KEY_HEIGHT);
            // For trim(2000, 5000): startUs is 2,000,000, endUs is 5,000,000 and spanUs is
            // 3,000,000. With no end on a 10 s source, endUs is 0 and spanUs becomes 10,000,000
            // minus startUs. When the duration is unknown as well, spanUs is at or below zero.
            long startUs = trimStartMs * 1000;
            long endUs = trimEndMs < 0 ? 0 : trimEndMs * 1000;
            long durationUs = source.containsKey(MediaFormat.KEY_DURATION) ? source.getLong(MediaFormat.KEY_DURATION) : 0;
            long spanUs = (endUs > 0 ? endUs : durationUs) - startUs;

            // -1 and a null format stand for no audio, either because mute is set or because the
            // source has no audio track. The encoder then gets null.
            int audioTrack = -1;
            MediaFormat audioFormat = null;
            if (!mute) {
                openSource(audioExtractor);
                audioTrack = VideoFrames.findTrack(audioExtractor, "audio/");
                audioFormat = audioTrack < 0 ? null : audioExtractor.getTrackFormat(audioTrack);
            }

            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The audio format goes to the encoder up front because a MediaMuxer accepts tracks
            // only before it is started. The encoder's extra track is where copyAudio writes
            // later.
            final VideoFrames.Encoder encoder = new VideoFrames.Encoder(mimeType.getFormat(), outWidth, outHeight, muxer, audioFormat);
            VideoFrames.decode(extractor, videoTrack, startUs, endUs, (i420, srcWidth, srcHeight, timeUs) -> {
                // Frames are encoded at their time minus startUs, so a frame at 2.5 s with a 2 s
                // trim start is written at 0.5 s.
                encoder.encode(place(i420, srcWidth, srcHeight, outWidth, outHeight), timeUs - startUs);
                if (listener != null) {
                    listener.onCurrentWrittenVideoTime(timeUs - startUs);
                    // Progress is the elapsed share of the span, capped at 1.0. With a 3 s span, a
                    // frame 1.5 s in reports 0.5. A span at or below zero reports 0 throughout.
                    listener.onProgress(spanUs > 0 ? Math.min(1.0, (timeUs - startUs) / (double) spanUs) : 0);
                }
            });
            // The video is finished before any audio is copied, so all audio samples reach the
            // muxer after the last video frame.
            encoder.finish();
            if (audioFormat != null && encoder.getExtraTrack() >= 0) {
                copyAudio(audioExtractor, audioTrack, muxer, encoder.getExtraTrack(), startUs, endUs);
            }
            // Stopping finalizes the MP4. It runs before onCompleted so the listener is told only
            // after the file is complete.
            muxer.stop();
            if (listener != null) {
                listener.onCompleted();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(e);
            }
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (IllegalStateException ignored) {
                    // not started: nothing was written
                }
            }
            // Both extractors are released even on the muted path, where the audio extractor was
            // never opened.
            extractor.release();
            audioExtractor.release();
        }
    }

    /**
     * Copies the compressed audio samples as they are, without decoding, into the muxer track the
     * encoder added for them.
     */
    private static void copyAudio(MediaExtractor extractor, int track, MediaMuxer muxer, int muxerTrack, long startUs, long endUs) {
        extractor.selectTrack(track);
        // The seek goes to a nearby sync sample, which can lie before startUs. The time check
        // below drops any sample earlier than the trim start.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // Each sample is read whole into this one 1 MiB buffer.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // readSampleData returns a negative size at the end of the track, which ends the loop.
        while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
            long time = extractor.getSampleTime();
            // An endUs of 0 means no end. Otherwise the first sample past the end stops the copy.
            if (endUs > 0 && time > endUs) {
                break;
            }
            if (time >= startUs) {
                info.offset = 0;
                // Audio times are shifted by startUs like the video frames, so both tracks start
                // at zero.
                info.presentationTimeUs = time - startUs;
                info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                muxer.writeSampleData(muxerTrack, buffer, info);
            }
            extractor.advance();
        }
    }

    /**
     * Draws the source frame into an output frame by the fill mode (nearest pixel; uncovered
     * parts are black).
     */
    byte[] place(byte[] src, int srcWidth, int srcHeight, int outWidth, int outHeight) {
        // For a 1920x1080 source in a 720x720 frame, fit is 0.375, giving a 720x405 picture with
        // about 157 black rows above and below. Crop is 0.667, giving 1280x720 with the sides cut
        // off.
        float fit = Math.min(outWidth / (float) srcWidth, outHeight / (float) srcHeight);
        float crop = Math.max(outWidth / (float) srcWidth, outHeight / (float) srcHeight);
        float scale = fillMode == FillMode.PRESERVE_ASPECT_FIT ? fit : crop;
        float centreX = outWidth / 2f;
        float centreY = outHeight / 2f;
        // With a custom item, a scale of 1.2 enlarges the covering picture by 20%. On a 720-wide
        // frame, a translateX of 0.5 moves the picture centre 180 pixels to the right.
        if (fillMode == FillMode.CUSTOM && customItem != null) {
            scale *= customItem.getScale();
            centreX += customItem.getTranslateX() * outWidth / 2f;
            centreY += customItem.getTranslateY() * outHeight / 2f;
        }
        // I420 layout: a full-size Y plane, then U and V planes of a quarter of that each, so
        // 720x720 needs 777,600 bytes.
        byte[] out = new byte[outWidth * outHeight * 3 / 2];
        int srcChroma = srcWidth * srcHeight;
        int outChroma = outWidth * outHeight;
        for (int oy = 0; oy < outHeight; oy++) {
            // Each output pixel centre is mapped back into the source. In the 1920x1080-to-720x720
            // crop, output column 0 maps to source column 420, so 420 columns are cut from each
            // side.
            int sy = (int) Math.floor((oy + 0.5f - centreY) / scale + srcHeight / 2f);
            for (int ox = 0; ox < outWidth; ox++) {
                int sx = (int) Math.floor((ox + 0.5f - centreX) / scale + srcWidth / 2f);
                boolean inside = sx >= 0 && sy >= 0 && sx < srcWidth && sy < srcHeight;
                out[oy * outWidth + ox] = inside ? src[sy * srcWidth + sx] : 0;
                // Chroma is written once for each 2x2 block, at its top-left pixel, and sampled
                // from the source pixel that this same output pixel maps to.
                if ((ox & 1) == 0 && (oy & 1) == 0) {
                    int o = (oy / 2) * (outWidth / 2) + ox / 2;
                    int s = (sy / 2) * (srcWidth / 2) + sx / 2;
                    // 128 is neutral chroma, so uncovered areas come out black instead of tinted.
                    out[outChroma + o] = inside ? src[srcChroma + s] : (byte) 128;
                    out[outChroma + outChroma / 4 + o] = inside ? src[srcChroma + srcChroma / 4 + s] : (byte) 128;
                }
            }
        }
        return out;
    }
}
