/*
 * Holds an album id, a boolean flag and a video URL decoded by Gson, which maps fields by key and
 * ignores the accessors.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadLoopEntity implements Serializable {

    public int getAlbumId() {
        return albumId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Getter for the boolean isAlbumId field, separate from getAlbumId, which returns the int.
     */
    public boolean isAlbumId() {
        return isAlbumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Overloads setAlbumId(int): passing a boolean writes the flag isAlbumId, while passing an int
     * writes albumId, so the argument type decides which field changes.
     */
    public void setAlbumId(boolean albumId) {
        isAlbumId = albumId;
    }

    @SerializedName("albumid")
    private int albumId;

    @SerializedName("index_albumid")
    private boolean isAlbumId;

    @SerializedName("video_desktop_url")
    private String videoUrl;
}
