/*
 * Uploads a still image and a video file together as one multipart POST form and hands the parsed
 * response data to a listener. generatePostBody builds the form from the byte array and file given
 * at construction, generateResultType asks for a ResponseDataEntity wrapping an UploadLoopEntity,
 * and onTaskSucceed accepts it only when the return code is 1 and data is present.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.UploadLoopEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadLoopTask extends WebServiceTask<ResponseDataEntity<UploadLoopEntity>> {

    private final byte[] image;
    private final File video;
    private final UploadLoopResponseListener listener;

    public UploadLoopTask(UploadLoopResponseListener listener, byte[] image, File video) {
        this.listener = listener;
        this.image = image;
        this.video = video;

        this.setDebug(false);
    }

    @Override
    public Object generatePostBody() {

        // The media types are labels only; the bytes and the file are sent as given, and OkHttp
        // reads the file when the body is written, so it must still exist then.
        RequestBody imageBody = RequestBody.create(image, MediaType.parse("image/jpeg"));
        RequestBody videoBodyVideo = RequestBody.create(video, MediaType.parse("video/*"));
        // Parts go in the order act=upload, pic, loop. The pic file name comes from the current
        // time, e.g. temp_image_123456.jpg, formatted with Locale.US so the digits are ASCII; the
        // video keeps its own file name.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("act", "upload")
                .addFormDataPart("pic", String.format(Locale.US, "temp_image_%d.jpg", System.currentTimeMillis()), imageBody)
                .addFormDataPart("loop", video.getName(), videoBodyVideo)
                .build();
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<UploadLoopEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/loop_upload.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onUploadLoopNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<UploadLoopEntity> entity) {

        // A success code with no data is reported as an error, so onUploadLoopResponseSuccess is
        // not handed null.
        if (entity.getReturnCode() == 1 && entity.getData() != null) {
            listener.onUploadLoopResponseSuccess(entity.getData());
        } else {
            listener.onUploadLoopResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }

    public interface UploadLoopResponseListener {
        void onUploadLoopNetworkError(ErrorType errorType);

        void onUploadLoopResponseError(int returnCode, String systemDescription);

        void onUploadLoopResponseSuccess(UploadLoopEntity data);
    }
}
