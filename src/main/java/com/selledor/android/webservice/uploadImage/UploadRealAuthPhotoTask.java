/*
 * Sends a File as a raw octet-stream PUT to the liveness upload endpoint and reports only whether
 * it worked. The reply is parsed into the non-generic ResponseEntity, of which only the return
 * code and system description are read. Transport failures pass their ErrorType on to the
 * listener, unlike UploadImageTask, which drops it.
 */
package com.selledor.android.webservice.uploadImage;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadRealAuthPhotoTask extends WebServiceTask<ResponseEntity> {

    public interface UploadRealAuthPhotoTaskListener {

        void onUploadRealAuthPhotoTaskError(int errorCode, String systemDesc);

        void onUploadRealAuthPhotoTaskNetworkError(ErrorType errorType);

        void onUploadRealAuthPhotoTaskSuccess();

    }

    private File file;

    private UploadRealAuthPhotoTaskListener listener;

    public UploadRealAuthPhotoTask(UploadRealAuthPhotoTaskListener listener,
                                   File file) {

        this.listener = listener;
        this.file = file;

        setDebug(false);

    }

    @Override
    public Object generatePostBody() {
        // The file is not read here. It must still exist when OkHttp writes the body during the
        // request.
        return RequestBody.create(file, MediaType.parse("binary/octet-stream"));
    }

    @Override
    public Type generateResultType() {
        // A plain class literal is enough because ResponseEntity has no type parameter to keep.
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/livenessUpload.php";
    }

    @Override
    public Method getMethod() {
        return Method.PUT;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {

        if(listener != null){
            listener.onUploadRealAuthPhotoTaskNetworkError(errorType);
        }
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {

        if(listener != null){
            // Return code 1 means accepted; any other code is reported with the server's
            // description.
            if (1 == responseEntity.getReturnCode()) {
                listener.onUploadRealAuthPhotoTaskSuccess();
            } else {
                listener.onUploadRealAuthPhotoTaskError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
            }
        }
    }
}
