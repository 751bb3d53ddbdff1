/*
 * Adds one field to the common response envelope; Gson reads it from the key image_desktop_url.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

/**
 * Reply to a chat photo upload: the url of the stored photo.
 */
public class UpdateChatPhotoResponseEntity extends ResponseEntity {

    @SerializedName("image_desktop_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
