/*
 * Uploads raw bytes with PUT as a binary/octet-stream OkHttp body and reads the reply as a
 * ResponseDataEntity wrapping a FeedPhotoItemEntity, the same payload type as UploadFeedPhotoTask.
 * It targets the shared story endpoint that also takes the form-encoded act requests, but sends no
 * act value, only the bytes. Each result hook is skipped when the listener is null.
 */
package com.selledor.android.webservice.task.feed;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.feed.entity.FeedPhotoItemEntity;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadStoryPhotoTask extends WebServiceTask<ResponseDataEntity<FeedPhotoItemEntity>> {

    private final UploadStoryPhotoTaskListener listener;
    /**
     * Kept by reference from the constructor, so edits to the caller's array before the body is
     * built reach the request.
     */
    private final byte[] byteArray;

    public UploadStoryPhotoTask(UploadStoryPhotoTaskListener listener, @Nullable byte[] byteArray) {
        this.listener = listener;
        this.byteArray = byteArray;
        setDebug(false);
    }

    @Override
    public Object generatePostBody() {

        return RequestBody.create(byteArray, MediaType.parse("binary/octet-stream"));
    }

    @Override
    public Type generateResultType() {

        return new TypeToken<ResponseDataEntity<FeedPhotoItemEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {

        // Same URL as PostStoryTask, DeleteStoryTask and ReadStoryTask; here the PUT method and
        // the raw body set this request apart from them.
        return WebServiceHostCenter.getServiceHost() + "/story/app/post.php";
    }

    @Override
    public Method getMethod() {

        return Method.PUT;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {

        if (listener != null){

            listener.onUploadStoryPhotoTaskNetworkError(errorType);
        }
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<FeedPhotoItemEntity> result) {

        if (listener != null){

            // Only a return code of 1 counts as success.
            if (result.getReturnCode() == 1){

                listener.onUploadStoryPhotoTaskSuccess(result.getData());
            }
            else {

                listener.onUploadStoryPhotoTaskFailed(result.getReturnCode(), result.getSystemDescription());
            }
        }
    }

    public interface UploadStoryPhotoTaskListener{

        void onUploadStoryPhotoTaskFailed(int system, String description);

        void onUploadStoryPhotoTaskNetworkError(ErrorType errorType);

        void onUploadStoryPhotoTaskSuccess(FeedPhotoItemEntity item);
    }
}
