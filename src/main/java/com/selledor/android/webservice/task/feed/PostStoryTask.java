/*
 * Publishes a story by posting act=post, a URL-encoded description and the picture paths to the
 * shared story endpoint, and reads the reply as a ResponseDataEntity wrapping a StoryItemEntity.
 * Unlike in PostFeedTask, the shape of pic_path depends on how many paths the list holds. A return
 * code of 1 hands the parsed item to the listener, other codes pass the code and system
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
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;

import java.lang.reflect.Type;
import java.util.List;

public class PostStoryTask extends WebServiceTask<ResponseDataEntity<StoryItemEntity>> {

    private final PostStoryTaskListener listener;
    private final String description;
    private final List<String> picPathList;

    public PostStoryTask(PostStoryTaskListener listener, String description, List<String> picPathList) {
        this.listener = listener;
        this.description = description;
        this.picPathList = picPathList;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<StoryItemEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/story/app/post.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onPostStoryTaskNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {

        StringBuilder builder = new StringBuilder();

        builder.append("act=").append(StoryActionType.POST.getType())
                .append("&description=").append(StringUtils.urlEncode(description))
                .append("&pic_path=");

        // picPathList must not be null, since its size is read first. Two or more paths go out as
        // a JSON array, for example ["a.jpg","b.jpg"].
        if (picPathList.size() > 1) {
            builder.append(new Gson().toJson(picPathList));
        }
        else if (picPathList.size() == 1){
            // A single path is appended bare, without JSON brackets or URL encoding, as in
            // pic_path=a.jpg; an empty list leaves pic_path= with no value.
            builder.append(picPathList.get(0));
        }

        return builder.toString();
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<StoryItemEntity> result) {

        if (result.getReturnCode() == 1){

            listener.onPostStoryTaskSuccess(result.getData());
        }
        else {

            listener.onPostStoryTaskFailed(result.getReturnCode(), result.getSystemDescription());
        }
    }

    public interface PostStoryTaskListener{
        void onPostStoryTaskSuccess(StoryItemEntity item);
        void onPostStoryTaskFailed(int system, String description);
        void onPostStoryTaskNetworkError(ErrorType errorType);
    }
}
