/*
 * Uploads a recorded audio file as the raw body of a PUT request and reports the parsed
 * AudioEntity through an optional listener. The whole file is the body, so no file name or other
 * field is sent with it. The response is read as ResponseDataEntity<AudioEntity>, and return code
 * 1 counts as success.
 */
package com.selledor.android.webservice.task.profile;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.AudioEntity;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadSelfIntroduceAudioTask extends WebServiceTask<ResponseDataEntity<AudioEntity>> {

    /**
     * May be null; both callbacks check it, so the upload can run with no one listening.
     */
    private final UploadSelfIntroduceAudioTaskListener listener;
    private final File file;

    public UploadSelfIntroduceAudioTask(UploadSelfIntroduceAudioTaskListener listener, File file) {
        this.listener = listener;
        this.file = file;
        setDebug(false);
    }

    @Override
    public Object generatePostBody() {
        // OkHttp reads the file when the body is written, so the file must still exist when the
        // request is sent.
        return RequestBody.create(file, MediaType.parse("binary/octet-stream"));
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<AudioEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/voice_upload.php";
    }

    @Override
    public Method getMethod() {
        return Method.PUT;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        if (listener != null) {
            listener.onUploadSelfIntroduceAudioTaskNetworkError(errorType);
        }
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<AudioEntity> entity) {
        if (listener != null) {
            // Unlike the loop upload, data is not checked here, so the success callback can
            // receive null when the code is 1.
            if (entity.getReturnCode() == 1) {
                listener.onUploadSelfIntroduceAudioTaskSuccess(entity.getData());
            } else {
                listener.onUploadSelfIntroduceAudioTaskError(entity.getReturnCode(), entity.getSystemDescription());
            }
        }
    }

    public interface UploadSelfIntroduceAudioTaskListener {
        void onUploadSelfIntroduceAudioTaskSuccess(AudioEntity data);

        void onUploadSelfIntroduceAudioTaskError(int returnCode, String systemDescription);

        void onUploadSelfIntroduceAudioTaskNetworkError(ErrorType errorType);
    }
}
