/*
 * Publishes a feed post. The constructor stores the text, picture paths, tags and four int
 * settings, generatePostBody turns them into one form-encoded POST body for the add endpoint, and
 * the response is read as a ResponseDataEntity wrapping a FeedItemEntity. On a return code of 1
 * the listener gets the parsed item. Any other code passes the code and the server's system
 * description, and transport errors go to the network-error callback.
 */
package com.selledor.android.webservice.task.feed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;

import java.lang.reflect.Type;
import java.util.List;

public class PostFeedTask extends WebServiceTask<ResponseDataEntity<FeedItemEntity>> {

    /**
     * Both result hooks call this without a null check, so it must be non-null.
     */
    private final PostFeedTaskListener listener;
    private final String description;
    private final List<String> picPathList;
    private final List<String> tagList;
    private final int viewOpen;
    private final int commentOpen;
    private final int directMsgType;
    private final int ratio;

    public PostFeedTask(PostFeedTaskListener listener, String description, List<String> picPathList, List<String> tagList, int viewOpen, int commentOpen, int directMsgType, int ratio) {
        this.listener = listener;
        this.description = description;
        this.picPathList = picPathList;
        this.tagList = tagList;
        this.viewOpen = viewOpen;
        this.commentOpen = commentOpen;
        this.directMsgType = directMsgType;
        this.ratio = ratio;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        // The TypeToken subclass keeps the generic argument FeedItemEntity, which
        // ResponseDataEntity.class alone would lose to erasure.
        return new TypeToken<ResponseDataEntity<FeedItemEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/add.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onPostFeedTaskNetworkError(errorType);
    }

    /**
     * Builds a fresh Gson for each list; with viewOpen 1, commentOpen 0, directMsgType 2 and ratio
     * 1 the tail of the body reads &view_open=1&comment_open=0&dm_open=2&ratio=1.
     */
    @Override
    public String generatePostBody() {


        // Both lists go out as JSON arrays through Gson. For example, tags a and b give
        // hashtag=["a","b"], and a null list is written as null. The description is URL-encoded,
        // the other values are appended as given.
        return "description=" + StringUtils.urlEncode(description)
                + "&pic_path=" + new Gson().toJson(picPathList)
                + "&hashtag=" + new Gson().toJson(tagList)
                + "&view_open=" + viewOpen
                + "&comment_open=" + commentOpen
                + "&dm_open=" + directMsgType
                + "&ratio=" + ratio;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<FeedItemEntity> result) {

        // Only a return code of 1 counts as success, even though the request itself completed.
        if (result.getReturnCode() == 1){

            listener.onPostFeedTaskSuccess(result.getData());
        }
        else {

            listener.onPostFeedTaskFailed(result.getReturnCode(), result.getSystemDescription());
        }
    }

    public interface PostFeedTaskListener{
        void onPostFeedTaskSuccess(FeedItemEntity item);
        void onPostFeedTaskFailed(int system, String description);
        void onPostFeedTaskNetworkError(ErrorType errorType);
    }
}
