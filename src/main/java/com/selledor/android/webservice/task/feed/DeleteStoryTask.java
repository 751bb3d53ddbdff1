/*
 * Deletes one story by posting act=delete and the story id to the shared story endpoint, the same
 * URL that PostStoryTask and ReadStoryTask use with other act values. Outcomes reach the listener
 * by three routes: a transport failure goes to the network-error callback, a return code of 1 to
 * the success callback, and any other code to the failed callback.
 */
package com.selledor.android.webservice.task.feed;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class DeleteStoryTask extends WebServiceTask<ResponseEntity> {

    private final DeleteStoryTaskListener listener;
    private final String storyId;

    public DeleteStoryTask(DeleteStoryTaskListener listener, String storyId) {
        this.listener = listener;
        this.storyId = storyId;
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
    public void onTaskFailed(ErrorType errorType) {
        listener.onDeleteStoryTaskNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // For storyId 42 the body is act=delete&story_id=42; the id is appended without URL
        // encoding.
        return "act=" + StoryActionType.DELETE.getType()
                + "&story_id=" + storyId;
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {
        if (result.getReturnCode() == 1){
            // Passes back the id held by this task, not one read from the response.
            listener.onDeleteStoryTaskSuccess(storyId);
        }
        else {
            listener.onDeleteStoryTaskFailed(result.getReturnCode());
        }
    }

    public interface DeleteStoryTaskListener{
        void onDeleteStoryTaskFailed(int system);

        void onDeleteStoryTaskNetworkError(ErrorType errorType);

        void onDeleteStoryTaskSuccess(String storyId);
    }
}
