/*
 * Receives the JPEG bytes Glide encodes from the captured story layout and uploads them through an
 * UploadStoryPhotoTask started on the owning PostStoryActivity, which also receives the task's
 * callbacks.
 */
package com.selledor.android.activity.feed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selledor.android.webservice.task.feed.UploadStoryPhotoTask;

class UploadTarget extends CustomTarget {

    final PostStoryActivity activity;

    UploadTarget(PostStoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The cast holds because the request that uses this target is built with as(byte[].class).
        uploadPhoto((byte[]) resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    public void uploadPhoto(byte[] bit, Transition transition){
        UploadStoryPhotoTask task = new UploadStoryPhotoTask(activity, bit);
        activity.startTask(task);
    }
}
