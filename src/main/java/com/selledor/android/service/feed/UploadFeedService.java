package com.selledor.android.service.feed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.feed.PostFeedTask;
import com.selledor.android.webservice.task.feed.UploadFeedPhotoTask;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.feed.entity.FeedPhotoItemEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts the feed PostFeedContentActivity hands over: uploads each photo file of
 * INPUT_BYTES_FEED_PHOTO (a JSON list of paths) with UploadFeedPhotoTask, then posts the text,
 * hashtags (JSON list) and the view/comment/direct-message switches and ratio with PostFeedTask
 * under the stored photo paths. The new feed is broadcast as an updated feed item; a failure is
 * shown as a toast. One post at a time; the service stops when it is done.
 */
public class UploadFeedService extends Service implements
        UploadFeedPhotoTask.UploadFeedPhotoTaskListener,
        PostFeedTask.PostFeedTaskListener {

    private final List<String> photoPaths = new ArrayList<>();
    private final List<String> uploadedPaths = new ArrayList<>();
    private List<String> hashTags = new ArrayList<>();
    private String feedText;
    private int viewOpen;
    private int commentOpen;
    private int directMsgOpen;
    private int ratio;
    private int startId;
    private final List<Intent> pendingIntents = new ArrayList<>();
    private boolean busy;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (busy) {
            pendingIntents.add(intent);
            return START_NOT_STICKY;
        }
        busy = true;
        List<String> photos = new Gson().fromJson(intent.getStringExtra("INPUT_BYTES_FEED_PHOTO"),
                new TypeToken<List<String>>() {}.getType());
        List<String> tags = new Gson().fromJson(intent.getStringExtra("INPUT_STRING_FEED_HASHTAG"),
                new TypeToken<List<String>>() {}.getType());
        photoPaths.clear();
        uploadedPaths.clear();
        if (photos != null) {
            photoPaths.addAll(photos);
        }
        hashTags = tags != null ? tags : new ArrayList<>();
        feedText = intent.getStringExtra("INPUT_STRING_FEED_TEXT");
        viewOpen = intent.getIntExtra("INPUT_STRING_FEED_VIEW_OPEN", 0);
        commentOpen = intent.getIntExtra("INPUT_STRING_FEED_COMMENT_OPEN", 0);
        directMsgOpen = intent.getIntExtra("INPUT_STRING_FEED_DIRECT_MSG_OPEN", 0);
        ratio = intent.getIntExtra("INPUT_STRING_FEED_RATIO", 0);
        uploadNext();
        return START_NOT_STICKY;
    }

    private void uploadNext() {
        if (uploadedPaths.size() >= photoPaths.size()) {
            WebServiceTaskManager.getInstance().startTask(new PostFeedTask(this, feedText, uploadedPaths,
                    hashTags, viewOpen, commentOpen, directMsgOpen, ratio), this);
            return;
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(photoPaths.get(uploadedPaths.size())).toPath());
        } catch (IOException e) {
            fail(e.getMessage());
            return;
        }
        WebServiceTaskManager.getInstance().startTask(new UploadFeedPhotoTask(this, bytes), this);
    }

    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finishPost();
    }

    private void finishPost() {
        busy = false;
        if (!pendingIntents.isEmpty()) {
            onStartCommand(pendingIntents.remove(0), 0, startId);
            return;
        }
        stopSelf(startId);
    }

    @Override
    public void onUploadFeedPhotoTaskSuccess(FeedPhotoItemEntity item) {
        uploadedPaths.add(item != null ? item.getPicPath() : "");
        uploadNext();
    }

    @Override
    public void onUploadFeedPhotoTaskFailed(int system, String description) {
        fail(description);
    }

    @Override
    public void onUploadFeedPhotoTaskNetworkError(ErrorType errorType) {
        fail(String.valueOf(errorType));
    }

    @Override
    public void onPostFeedTaskSuccess(FeedItemEntity item) {
        BroadcastSender.sendUpdateFeedItem(this, item);
        finishPost();
    }

    @Override
    public void onPostFeedTaskFailed(int system, String description) {
        fail(description);
    }

    @Override
    public void onPostFeedTaskNetworkError(ErrorType errorType) {
        fail(String.valueOf(errorType));
    }
}
