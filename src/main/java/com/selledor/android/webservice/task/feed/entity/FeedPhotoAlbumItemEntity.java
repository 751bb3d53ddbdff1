/*
 * An immutable pair built on the device, not read from JSON: both values are fixed by the
 * constructor and only read back.
 */
package com.selledor.android.webservice.task.feed.entity;

/**
 * One photo album of the device (a MediaStore bucket id and its name) in the feed photo picker.
 */
public class FeedPhotoAlbumItemEntity {

    private final String id;
    private final String name;

    public FeedPhotoAlbumItemEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
