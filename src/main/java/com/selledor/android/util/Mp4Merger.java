package com.selledor.android.util;

import com.coremedia.iso.boxes.b_2;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import i0.d_2;
import i0.g;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class Mp4Merger {

    /**
     * Tracks from all inputs are collected in input order. Handler types "soun" and "vide" are
     * kept and any other track type is dropped.
     */
    public static void mergeVideos(List<String> inputFiles, String outPutFile) throws IOException {

        List<d_2> movies = new ArrayList<>();
        for(String f : inputFiles){
            movies.add(j0.a_2.b(f));
        }
        List<g> audioTracks = new LinkedList<>();
        List<g> videoTracks = new LinkedList<>();

        for (d_2 movie : movies) {
            for (g track : movie.g()) {
                if ("soun".equals(track.getHandler())) {
                    audioTracks.add(track);
                }
                if ("vide".equals(track.getHandler())) {
                    videoTracks.add(track);
                }
            }
        }
        d_2 result = new d_2();

        // A track group is added only when it has at least one track, so inputs without audio give
        // output with video only.
        if (!audioTracks.isEmpty()) {
            result.a(new com.googlecode.mp4parser.authoring.tracks.a_2(audioTracks.toArray(new g[audioTracks.size()])));
        }
        if (!videoTracks.isEmpty()) {
            result.a(new com.googlecode.mp4parser.authoring.tracks.a_2(videoTracks.toArray(new g[videoTracks.size()])));
        }
        b_2 out = new DefaultMp4Builder().a(result);

        @SuppressWarnings("resource") FileChannel fc = new RandomAccessFile(String.format(outPutFile), "rw").getChannel();
        out.writeContainer(fc);
        fc.close();
    }
}
