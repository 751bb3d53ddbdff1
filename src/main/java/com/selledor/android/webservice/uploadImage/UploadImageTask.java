/*
 * Uploads one image, read from the path of the given Uri, as a raw octet-stream PUT to the photo
 * upload endpoint or to its optimized variant. The WebServiceTask hooks overridden here supply the
 * body, the Gson result type, the URL and the method. They also turn the parsed ResponseDataEntity
 * into a listener call. Success carries the UploadImageData together with the index fixed at
 * construction, so a caller uploading several photos can tell which one finished.
 */
package com.selledor.android.webservice.uploadImage;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadImageTask extends WebServiceTask<ResponseDataEntity<UploadImageData>> {

    /**
     * Listener
     */

    public interface UploadImageResponseListener {

        void onUploadImageResponseError(int returnCode, String systemDesc);

        void onUploadImageResponseNetworkError();

        void onUploadImageResponseSuccess(UploadImageData data, int photoIndex);
    }

    private final UploadImageResponseListener listener;

    private final Uri photoUri;

    /**
     * Handed back unchanged in onUploadImageResponseSuccess; it is not used to build the request.
     */
    private final int imageIndex;

    /**
     * Picks the endpoint in generateServiceUrl; it stays false unless the five-argument
     * constructor is used.
     */
    private boolean isOptimizeUpload = false;

    public UploadImageTask(Context context,
                           UploadImageResponseListener listener,
                           int imageIndex,
                           Uri uri) {
        this.listener = listener;
        this.imageIndex = imageIndex;
        this.photoUri = uri;

        setDebug(false);

    }

    public UploadImageTask(Context context,
                           UploadImageResponseListener listener,
                           int imageIndex,
                           Uri uri,
                           boolean isOptimizeUpload) {
        this.listener = listener;
        this.imageIndex = imageIndex;
        this.photoUri = uri;
        this.isOptimizeUpload = isOptimizeUpload;
        setDebug(false);
    }

    @Override
    public Object generatePostBody() {
        // Only the Uri's path component is used, so the Uri must name a file on local storage.
        // getPath() returns null for a Uri without a path, and new File(null) throws
        // NullPointerException. The file itself is read later, when OkHttp writes the body.
        File uploadFile = new File(photoUri.getPath());

        return RequestBody.create(uploadFile, MediaType.parse("binary/octet-stream"));
    }

    @Override
    public Type generateResultType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds the data
        // field as UploadImageData rather than a generic map, which a plain class literal could
        // not do.
        return new TypeToken<ResponseDataEntity<UploadImageData>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {

        String fileName = "/register/app/photo_upload.php";

        // For example, with the flag true the URL becomes the service host followed by
        // "/register/app/photo_optimize_upload.php".
        if (isOptimizeUpload) {
            fileName = "/register/app/photo_optimize_upload.php";
        }

        return WebServiceHostCenter.getServiceHost() + fileName;
    }

    @Override
    public Method getMethod() {
        return Method.PUT;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        if (null != listener) {
            listener.onUploadImageResponseNetworkError();
        }
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<UploadImageData> responseEntity) {

        if (null != listener) {
            int returnCode = responseEntity.getReturnCode();

            // A return code of 1 is success. Any other code, such as 0, goes to the error callback
            // with the server's description. A null listener drops the result silently.
            if (1 == returnCode) {
                listener.onUploadImageResponseSuccess(responseEntity.getData(), imageIndex);
            } else {
                listener.onUploadImageResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
            }
        }
    }
}
