/*
 * Marks a story as read by posting act=read with the member id and story id to the shared story
 * endpoint. Only a return code of 1 reaches the listener. Other codes and transport failures end
 * silently, so callers hear nothing when the request fails.
 */
package com.selledor.android.webservice.task.feed;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class ReadStoryTask extends WebServiceTask<ResponseEntity> {
    private final String memberId;
    private final String storyId;
    /**
     * The only callback is a success one, and it is called without a null check.
     */
    private final ReadFeedTaskListener listener;

    public ReadStoryTask(String memberId, String storyId, ReadFeedTaskListener listener) {
        this.memberId = memberId;
        this.storyId = storyId;
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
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
    public String generatePostBody() {
        // For member m1 and story 7 the body is act=read&token=m1&story_id=7, with neither value
        // URL-encoded.
        return "act=" + StoryActionType.READ.getType()
                + "&token=" + memberId
                + "&story_id=" + storyId;
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {
        if (result.getReturnCode() == 1){
            listener.onReadFeedSuccess();
        }
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // Do nothing
    }

    public interface ReadFeedTaskListener{
        void onReadFeedSuccess();
    }
}
