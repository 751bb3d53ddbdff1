/*
 * Converts between MediaCodec and packed I420 byte arrays in both directions. decode seeks an
 * extractor track and feeds samples to a decoder in a loop that interleaves input and output. It
 * copies each visible output Image into a packed I420 array for a FrameSink. Encoder does the
 * reverse: it copies I420 arrays into the encoder's input Images and drains encoded output into a
 * MediaMuxer. The muxer is started only once the encoder reports its output format, and callers
 * must call finish to flush the last frames, then stop the muxer themselves.
 */
package processing;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decoding a video track to I420 frames and encoding I420 frames into a muxer, with Android's
 * MediaCodec. Shared by VideoProcessor and composer.VideoComposer.
 */
public final class VideoFrames {

    /**
     * Each dequeue waits at most 10000 µs (10 ms). A timeout returns a negative index, and the
     * loops retry instead of blocking.
     */
    private static final long TIMEOUT_US = 10000;

    private VideoFrames() {
    }

    public interface FrameSink {
        /**
         * One decoded frame, Y then U then V planes, each tightly packed.
         */
        void onFrame(byte[] i420, int width, int height, long presentationTimeUs) throws IOException;
    }

    /**
     * The index of the first track whose mime type starts with the prefix ("video/", "audio/"),
     * or -1.
     */
    public static int findTrack(MediaExtractor extractor, String mimePrefix) {
        // A linear scan; the first matching track wins, even when several share the prefix.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Decodes the frames of the track shown from startUs up to endUs (endUs <= 0: to the end).
     */
    public static void decode(MediaExtractor extractor, int track, long startUs, long endUs, FrameSink sink) throws IOException {
        MediaFormat format = extractor.getTrackFormat(track);
        extractor.selectTrack(track);
        // Seeking to the previous sync sample makes the decoder start on a key frame. Frames
        // between that key frame and startUs are decoded but dropped by the show test below.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // Asking for YUV420Flexible lets getOutputImage expose each frame as three planes,
        // whatever the codec's internal layout.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        try {
            decoder.configure(format, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                // Input is fed only until end of stream is queued. The output side keeps running
                // until the decoder returns that flag.
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                        long time = extractor.getSampleTime();
                        // End of stream is queued both when the extractor runs out (size < 0) and
                        // when a sample lies past endUs; that sample is read but never queued.
                        if (size < 0 || (endUs > 0 && time > endUs)) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }
                int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    // A frame goes on only if it has data and its time lies in [startUs, endUs].
                    // With startUs 2 s and a key frame at 1.5 s, frames from 1.5 s are decoded but
                    // nothing before 2 s is passed on.
                    boolean show = info.size > 0 && info.presentationTimeUs >= startUs
                            && (endUs <= 0 || info.presentationTimeUs <= endUs);
                    if (show) {
                        Image image = decoder.getOutputImage(out);
                        if (image != null) {
                            // The sink gets a fresh array from toI420, so it may keep the array
                            // after the Image is closed.
                            sink.onFrame(toI420(image), image.getWidth(), image.getHeight(), info.presentationTimeUs);
                            image.close();
                        }
                    }
                    // Every output buffer goes back to the codec, shown or not, with no rendering
                    // since there is no surface.
                    decoder.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            // Runs on success and failure alike. Unselecting the track leaves the extractor free
            // for another decode.
            decoder.stop();
            decoder.release();
            extractor.unselectTrack(track);
        }
    }

    /**
     * Copies each plane pixel by pixel, honouring rowStride and pixelStride. Padded rows and
     * interleaved chroma therefore both come out as packed Y, then U, then V.
     */
    private static byte[] toI420(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Full-size Y plus quarter-size U and V: 640x480 gives 307200 + 2·76800 = 460800 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int offset = 0;
        for (int p = 0; p < 3; p++) {
            // The chroma planes are half width and half height, with integer division rounding odd
            // sizes down.
            int w = p == 0 ? width : width / 2;
            int h = p == 0 ? height : height / 2;
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The sample for (x,y) sits at y*rowStride + x*pixelStride. An absolute get
                    // leaves the buffer position untouched.
                    out[offset++] = buffer.get(y * rowStride + x * pixelStride);
                }
            }
        }
        return out;
    }

    /**
     * Encodes I420 frames of one size into the muxer's video track. The muxer is started once the
     * encoder's format is known, after also adding the extra track format, if any (e.g. audio).
     */
    public static final class Encoder {

        private final MediaCodec codec;
        private final MediaMuxer muxer;
        private final MediaFormat extraFormat;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        private final int width;
        private final int height;
        /**
         * -1 until the output format arrives and the muxer assigns the track; samples are not
         * written while it is -1.
         */
        private int videoTrack = -1;
        private int extraTrack = -1;

        public Encoder(String mime, int width, int height, MediaMuxer muxer, MediaFormat extraFormat) throws IOException {
            this.width = width;
            this.height = height;
            this.muxer = muxer;
            this.extraFormat = extraFormat;
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // Bit rate is 4 bits per pixel per second, with a floor. 1280x720 gives 3,686,400
            // bit/s, while 320x240 gives 307,200, which is raised to 1,000,000.
            format.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(1_000_000, width * height * 4));
            // A nominal rate the encoder requires; the timing written to the muxer comes from the
            // presentation times passed to encode.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // Asks for one key frame per second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(mime);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        }

        public void encode(byte[] i420, long presentationTimeUs) {
            int in;
            // While no input buffer is free, pulling output makes room; drain(false) returns as
            // soon as nothing is ready.
            while ((in = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain(false);
            }
            // The input Image uses the same plane and stride layout as decoding, so this loop is
            // toI420 in reverse.
            Image image = codec.getInputImage(in);
            Image.Plane[] planes = image.getPlanes();
            int offset = 0;
            for (int p = 0; p < 3; p++) {
                int w = p == 0 ? width : width / 2;
                int h = p == 0 ? height : height / 2;
                ByteBuffer buffer = planes[p].getBuffer();
                int rowStride = planes[p].getRowStride();
                int pixelStride = planes[p].getPixelStride();
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        buffer.put(y * rowStride + x * pixelStride, i420[offset++]);
                    }
                }
            }
            // The queued length is the packed I420 size for this width and height; the same
            // formula as toI420.
            codec.queueInputBuffer(in, 0, width * height * 3 / 2, presentationTimeUs, 0);
            // Draining after every frame keeps encoded output moving to the muxer instead of
            // piling up in the codec.
            drain(false);
        }

        /**
         * Ends the stream and writes what the encoder still holds.
         */
        public void finish() {
            int in;
            while ((in = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain(false);
            }
            // The end-of-stream buffer carries no data. drain(true) then loops until the encoder
            // emits its own end-of-stream output, so every queued frame reaches the muxer.
            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(true);
            // The codec is stopped and released here, but the muxer is not; the caller stops and
            // releases it.
            codec.stop();
            codec.release();
        }

        /**
         * The muxer track of the extra format, once the muxer has started (else -1).
         */
        public int getExtraTrack() {
            return extraTrack;
        }

        /**
         * With untilEnd false it returns at the first timeout or other info code. With true it
         * keeps looping until the end-of-stream buffer comes out.
         */
        private void drain(boolean untilEnd) {
            while (true) {
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer needs the encoder's actual output format, with its codec-specific
                    // data, before it starts. It also takes no tracks after start, so the extra
                    // track is added in the same step.
                    videoTrack = muxer.addTrack(codec.getOutputFormat());
                    if (extraFormat != null) {
                        extraTrack = muxer.addTrack(extraFormat);
                    }
                    muxer.start();
                } else if (out >= 0) {
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    // Codec-config buffers are skipped because their data already travels in the
                    // format the track was added with.
                    if (info.size > 0 && !config && videoTrack >= 0) {
                        muxer.writeSampleData(videoTrack, codec.getOutputBuffer(out), info);
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                } else if (!untilEnd) {
                    return;
                }
            }
        }
    }
}
