/*
 * Two operations over MediaExtractor and MediaMuxer. The Builder path remuxes: every input track
 * is added to the output unchanged, and samples are copied in extractor order without decoding.
 * process decodes the whole video track into memory through VideoFrames.decode. It then re-encodes
 * the frames in reverse picture order with the original timestamps through VideoFrames.Encoder,
 * writing to an OutputTarget that is a file path or a content Uri. A content Uri's descriptor is
 * collected in a list and closed only after the muxer is done with it.
 */
package processing;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Video processing with Android's MediaExtractor, MediaCodec and MediaMuxer:
 * {@code with(context).input(a).output(b).execute()} writes a copy of a's tracks to b, and
 * {@link #process} writes a video played backwards.
 */
public final class VideoProcessor {

    private VideoProcessor() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Where an output goes: a file Uri or a content Uri opened for writing.
     */
    public static final class OutputTarget {

        private final Context context;
        private final Uri uri;

        public OutputTarget(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * A muxer for a content Uri writes through a descriptor that must stay open until the
         * muxer is released. The descriptor is therefore handed back in opened for the caller to
         * close.
         */
        MediaMuxer openMuxer(List<ParcelFileDescriptor> opened) throws IOException {
            // Only a lower-case file scheme writes straight to the path; every other Uri goes
            // through the ContentResolver.
            if ("file".equals(uri.getScheme())) {
                return new MediaMuxer(uri.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
            // A null descriptor from the provider becomes an IOException.
            if (pfd == null) {
                throw new IOException("cannot write " + uri);
            }
            // Added before the muxer is built, so the descriptor is still closed by the caller if
            // the MediaMuxer constructor throws.
            opened.add(pfd);
            return new MediaMuxer(pfd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        }
    }

    public static final class Builder {

        private final Context context;
        private String input;
        private String output;

        Builder(Context context) {
            this.context = context;
        }

        public Builder input(String path) {
            this.input = path;
            return this;
        }

        public Builder output(String path) {
            this.output = path;
            return this;
        }

        /**
         * Copies every track of the input, sample by sample, into the output.
         */
        public void execute() throws IOException {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                extractor.setDataSource(input);
                // Maps each extractor track index to its muxer track index. Every track is
                // selected, so readSampleData returns samples from all of them, one at a time.
                int[] tracks = new int[extractor.getTrackCount()];
                for (int i = 0; i < tracks.length; i++) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
                }
                // Started only after every track is added, since the muxer accepts no new tracks
                // afterwards.
                muxer.start();
                // One 4 MiB buffer is reused for every sample, and it bounds the largest sample
                // that can be copied.
                ByteBuffer buffer = ByteBuffer.allocate(4 * 1024 * 1024);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // readSampleData returns -1 at the end of the input, which ends the loop.
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    info.offset = 0;
                    info.presentationTimeUs = extractor.getSampleTime();
                    // Only the sync flag is carried across, mapped to the codec key-frame flag the
                    // muxer reads.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    // getSampleTrackIndex names the input track this sample came from, and
                    // tracks[] turns it into the muxer track.
                    muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                    extractor.advance();
                }
                // stop runs only when every sample was written, while release in finally always
                // runs.
                muxer.stop();
            } finally {
                muxer.release();
                extractor.release();
            }
        }
    }

    /**
     * Writes the input's video backwards into the target: frame times stay in order while the
     * pictures run from last to first. The sound is dropped (reversing it is not supported, so
     * reverseAudio must be false).
     */
    public static void process(Context context, OutputTarget target, String inputPath, boolean reverseAudio,
                               ProgressListener listener) throws IOException {
        // Checked before anything is opened, so a true value leaves no output behind.
        if (reverseAudio) {
            throw new UnsupportedOperationException("reversing audio is not supported");
        }
        MediaExtractor extractor = new MediaExtractor();
        List<ParcelFileDescriptor> opened = new ArrayList<>();
        try {
            extractor.setDataSource(inputPath);
            // Only the first video track is decoded and no other track is copied, so the output
            // has no sound.
            int track = VideoFrames.findTrack(extractor, "video/");
            if (track < 0) {
                throw new IOException("no video track in " + inputPath);
            }
            String mime = extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME);
            // Every decoded frame is held in memory until encoding starts. A 10 s clip at 30 fps
            // and 1280x720 is 300 frames of 1,382,400 bytes, about 415 MB.
            List<byte[]> frames = new ArrayList<>();
            List<Long> times = new ArrayList<>();
            // Holds the last frame's size; it is an array so the lambda can write to it. The
            // encoder is built for that one size.
            int[] size = new int[2];
            // startUs 0 with endUs 0 decodes the whole track.
            VideoFrames.decode(extractor, track, 0, 0, (i420, width, height, timeUs) -> {
                frames.add(i420);
                times.add(timeUs);
                size[0] = width;
                size[1] = height;
            });
            // Reached before the target is opened, so no output is created.
            if (frames.isEmpty()) {
                throw new IOException("no frames in " + inputPath);
            }
            MediaMuxer muxer = target.openMuxer(opened);
            try {
                // A null extra format means the muxer gets only the video track.
                VideoFrames.Encoder encoder = new VideoFrames.Encoder(mime, size[0], size[1], muxer, null);
                // Times are shifted so the output starts at 0.
                long first = times.get(0);
                for (int i = 0; i < frames.size(); i++) {
                    // Output frame i shows picture n-1-i but keeps time i, so pacing follows the
                    // original timestamps. Times 0, 33, 66 ms with pictures A, B, C play C at 0, B
                    // at 33 and A at 66.
                    encoder.encode(frames.get(frames.size() - 1 - i), times.get(i) - first);
                    if (listener != null) {
                        // Reports 1/n after the first frame and 1 after the last.
                        listener.onProgress((i + 1f) / frames.size());
                    }
                }
                // finish flushes the encoder before the muxer is stopped, so all samples are
                // written first.
                encoder.finish();
                muxer.stop();
            } finally {
                muxer.release();
            }
        } finally {
            extractor.release();
            // Descriptors are closed only here, after the muxer that used them has been released.
            for (ParcelFileDescriptor pfd : opened) {
                pfd.close();
            }
        }
    }
}
