/*
 * Writes two small MP4 files with DefaultMp4Builder from in-memory tracks, runs
 * Mp4Merger.mergeVideos over their paths, and reads the result back with MovieCreator. The first
 * input holds a video track of three samples plus a text track, and the second holds a video track
 * of two samples. The merged movie must hold exactly one track, with handler "vide", whose
 * samples' leading bytes read 1, 2, 3, 4, 5 and whose duration is 5000 units. FakeTrack supplies
 * the samples, durations and sample description the builder needs, and writeMp4 turns a set of
 * tracks into a file in the rule's temporary folder.
 */
package com.selledor.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.TextSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The looping profile video is the clip joined with its processed copy: Mp4Merger appends the
 * video tracks of its inputs in input order and drops tracks that are neither video nor sound.
 */
public class Mp4MergerTest {

    /**
     * The TemporaryFolder rule gives each test a fresh directory and deletes it afterwards, so
     * input and output files never carry over between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void joinsVideoTracksInInputOrderAndDropsOtherTracks() throws Exception {
        // Each FakeTrack sample begins with one of the given bytes, so a sample's leading byte
        // tells which input and position it came from.
        File first = writeMp4("first.mp4", new FakeTrack("vide", new byte[]{1, 2, 3}), new FakeTrack("text", new byte[]{9}));
        File second = writeMp4("second.mp4", new FakeTrack("vide", new byte[]{4, 5}));
        File out = new File(folder.getRoot(), "merged.mp4");

        Mp4Merger.mergeVideos(Arrays.asList(first.getPath(), second.getPath()), out.getPath());

        // Reading the written file back with MovieCreator checks what a parser sees in the output,
        // not what the merger held in memory.
        List<Track> tracks = MovieCreator.build(out.getPath()).getTracks();
        assertEquals(1, tracks.size());
        assertEquals("vide", tracks.get(0).getHandler());
        List<Sample> samples = tracks.get(0).getSamples();
        // Only byte 0 of each sample is compared, because FakeTrack pads every payload with three
        // zero bytes; the order 1, 2, 3 then 4, 5 shows the first input's samples come before the
        // second's.
        byte[] firstBytes = new byte[samples.size()];
        for (int i = 0; i < samples.size(); i++) {
            firstBytes[i] = samples.get(i).asByteBuffer().get(0);
        }
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, firstBytes);
        // five samples of 1000 units at timescale 1000: five seconds
        assertEquals(5000, tracks.get(0).getDuration());
    }

    /**
     * Adds the tracks to a new Movie in the given order and writes the built container through the
     * stream's channel; try-with-resources closes the stream even when building or writing throws.
     */
    private File writeMp4(String name, Track... tracks) throws Exception {
        Movie movie = new Movie();
        for (Track track : tracks) {
            movie.addTrack(track);
        }
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** A track of one-second samples, each a 4-byte payload starting with the given byte. */
    private static final class FakeTrack extends AbstractTrack {

        /**
         * Kept separately because both getHandler and getSampleDescriptionBox branch on it.
         */
        private final String handler;
        private final List<Sample> samples = new ArrayList<>();
        private final TrackMetaData metaData = new TrackMetaData();

        FakeTrack(String handler, byte[] firstBytes) {
            super(handler);
            this.handler = handler;
            for (byte b : firstBytes) {
                // Each sample is a new 4-byte buffer led by b; for example, firstBytes {4, 5}
                // gives the payloads {4,0,0,0} and {5,0,0,0}.
                samples.add(new SampleImpl(ByteBuffer.wrap(new byte[]{b, 0, 0, 0})));
            }
            // A timescale of 1000 together with the per-sample duration of 1000 in
            // getSampleDurations makes every sample last one second.
            metaData.setTimescale(1000);
            metaData.setWidth(16);
            metaData.setHeight(16);
        }

        @Override
        public SampleDescriptionBox getSampleDescriptionBox() {
            SampleDescriptionBox stsd = new SampleDescriptionBox();
            // Any handler other than "vide" gets a text sample entry; the test's "text" track
            // takes this branch, and that is the track the merge must drop.
            if ("vide".equals(handler)) {
                VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
                entry.setDataReferenceIndex(1);
                entry.setWidth(16);
                entry.setHeight(16);
                entry.setDepth(24);
                entry.setFrameCount(1);
                stsd.addBox(entry);
            } else {
                TextSampleEntry entry = new TextSampleEntry(TextSampleEntry.TYPE1);
                entry.setDataReferenceIndex(1);
                stsd.addBox(entry);
            }
            return stsd;
        }

        @Override
        public long[] getSampleDurations() {
            // One entry per sample, all 1000, so n samples span n * 1000 units; the two inputs
            // give 3000 + 2000 = 5000.
            long[] durations = new long[samples.size()];
            Arrays.fill(durations, 1000);
            return durations;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return handler;
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }

        @Override
        public void close() {
        }
    }
}
