/*
 * Concatenates several MP4 files into one by parsing each with mp4parser, gathering every audio
 * ("soun") and video ("vide") track, and joining each kind end to end with AppendTrack before
 * writing the built container to the output path. Tracks with any other handler type are dropped,
 * so the output holds at most one audio and one video track.
 */
package com.selledor.android.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class Mp4Merger {

    public static void mergeVideos(List<String> inputFiles, String outPutFile) throws IOException {

        List<Movie> movies = new ArrayList<>();
        for(String f : inputFiles){
            movies.add(MovieCreator.build(f));
        }
        List<Track> audioTracks = new LinkedList<>();
        List<Track> videoTracks = new LinkedList<>();

        for (Movie movie : movies) {
            for (Track track : movie.getTracks()) {
                // Each list keeps the order of inputFiles, so clips play back in that order; a
                // file without audio adds nothing to the audio list.
                if ("soun".equals(track.getHandler())) {
                    audioTracks.add(track);
                }
                if ("vide".equals(track.getHandler())) {
                    videoTracks.add(track);
                }
            }
        }
        Movie result = new Movie();

        if (!audioTracks.isEmpty()) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        if (!videoTracks.isEmpty()) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }
        Container out = new DefaultMp4Builder().build(result);

        @SuppressWarnings("resource") FileChannel fc = new RandomAccessFile(String.format(outPutFile), "rw").getChannel();
        out.writeContainer(fc);
        fc.close();
    }
}
