/*
 * Uploads raw bytes to the feed photo endpoint with PUT and reads the reply as a
 * ResponseDataEntity wrapping a FeedPhotoItemEntity. Unlike the form-string tasks,
 * generatePostBody returns an OkHttp RequestBody built straight from the byte array. Every result
 * hook first checks the listener, so a task built with a null listener still runs but reports to
 * no one.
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

public class UploadFeedPhotoTask extends WebServiceTask<ResponseDataEntity<FeedPhotoItemEntity>> {

    private final UploadFeedPhotoTaskListener listener;
    /**
     * The caller's array is kept by reference, so changing it before the body is built changes
     * what is sent.
     */
    private final byte[] byteArray;

    public UploadFeedPhotoTask(UploadFeedPhotoTaskListener listener, @Nullable byte[] byteArray) {
        this.listener = listener;
        this.byteArray = byteArray;
        setDebug(false);
    }

    @Override
    public Object generatePostBody() {

        // The body's media type is always binary/octet-stream, whatever the bytes hold.
        return RequestBody.create(byteArray, MediaType.parse("binary/octet-stream"));
    }

    @Override
    public Type generateResultType() {

        return new TypeToken<ResponseDataEntity<FeedPhotoItemEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {

        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/photo_upload.php";
    }

    @Override
    public Method getMethod() {

        return Method.PUT;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {

        if (listener != null){

            listener.onUploadFeedPhotoTaskNetworkError(errorType);
        }
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<FeedPhotoItemEntity> result) {

        if (listener != null){

            // A return code of 1 hands over the parsed photo item; other codes pass the code and
            // the system description.
            if (result.getReturnCode() == 1){

                listener.onUploadFeedPhotoTaskSuccess(result.getData());
            }
            else {

                listener.onUploadFeedPhotoTaskFailed(result.getReturnCode(), result.getSystemDescription());
            }
        }
    }

    public interface UploadFeedPhotoTaskListener{

        void onUploadFeedPhotoTaskFailed(int system, String description);

        void onUploadFeedPhotoTaskNetworkError(ErrorType errorType);

        void onUploadFeedPhotoTaskSuccess(FeedPhotoItemEntity item);
    }
}
