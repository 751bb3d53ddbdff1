/*
 * Uploads a chat photo's raw bytes with its own OkHttp request rather than through a
 * WebServiceTask, then reports the result for the given MessageItemEntity to an
 * UploadChatPhotoTaskResponseListener. The constructor only stores the inputs and takes the shared
 * OkHttpClient. start builds the request with identity headers and enqueues it, keeping the Call
 * so cancel can stop it. Replies arrive on OkHttp's background callback thread, not the main
 * thread, and are parsed with Gson into a ResponseDataEntity.
 */
package com.selledor.android.webservice.task.chat;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.FactoryHeader;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.task.chat.entity.MessageItemEntity;
import com.selledor.android.webservice.task.chat.entity.UpdateChatPhotoResponseEntity;
import com.selledor.android.webservice.worker.okhttp.OkHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateChatPhotoTask {

    private UploadChatPhotoTaskResponseListener listener;
    private MessageItemEntity messageItemEntity;
    private byte[] photoByteArray;
    private OkHttpClient client;
    /**
     * Set only by start and null until then, so calling cancel before start does nothing.
     */
    private Call call;

    /**
     * A cancelled call that then fails is ignored in onFailure, so the listener is not told about
     * it.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public UpdateChatPhotoTask(UploadChatPhotoTaskResponseListener listener, MessageItemEntity messageItemEntity, byte[] photoByteArray) {
        this.listener = listener;
        this.messageItemEntity = messageItemEntity;
        this.photoByteArray = photoByteArray;
        client = OkHttpClientManager.getInstance().getOkHttpClient();
    }

    public void start() {
        MediaType mediaType = MediaType.parse("binary/octet-stream; charset=utf-8");
        // The whole photo is held in memory and sent as one binary body.
        RequestBody photoBody = RequestBody.create(mediaType, photoByteArray);

        //發送Request
        String time = String.valueOf(System.currentTimeMillis());
        // SRTOKEN is the MD5 hex digest of a fixed prefix joined to the same millisecond string
        // sent in TIME. Both headers must therefore come from this one time value.
        String srToken = "SRTOKEN_SALT_PLACEHOLDER" + time;
        srToken = StringUtils.md5Hex(srToken);

        String memberId = AccountManager.getInstance().getMemberId();

        String fcmRegisterId = AppPreferences.getInstance().getFcmRegisterId();

        Request.Builder builder = new Request.Builder()
                .url(WebServiceHostCenter.getServiceHost() + "/chat/app/chat_photo_upload.php")
                .header("User-Agent", FactoryHeader.getCustomizedUserAgent())
                .header("TIME", time)
                .header("SRTOKEN", srToken);

        // Each identity header is added only when its value is non-empty, so a missing sign-in
        // method adds no empty header.
        if (!StringUtils.isEmpty(AccountManager.getInstance().getAppleId())) {
            builder.header("APPLEID", AccountManager.getInstance().getAppleId());
        }

        if (!StringUtils.isEmpty(AccountManager.getInstance().getAppleToken())) {
            builder.header("APPLETOKEN", AccountManager.getInstance().getAppleToken());
        }

        if (!StringUtils.isEmpty(AccountManager.getInstance().getGoogleId())) {
            builder.header("GOOGLEID", AccountManager.getInstance().getGoogleId());
        }

        if (!StringUtils.isEmpty(memberId)) {
            builder.header("MEMBERID", memberId);
        }

        if (!StringUtils.isEmpty(AccountManager.getInstance().getLoginToken())) {
            builder.header("LOGINTOKEN", AccountManager.getInstance().getLoginToken());
        }

        if (!StringUtils.isEmpty(fcmRegisterId)) {
            builder.header("DEVICETOKEN", fcmRegisterId);
        }

        // VERSION and PACKAGENAME are sent on every upload.
        builder.header("VERSION", FactoryHeader.getSoftwareVersion());
        builder.header("PACKAGENAME", AppPreferences.getInstance().getContext().getPackageName());
        // The upload uses PUT, not POST.
        Request request = builder.put(photoBody).build();
        call = client.newCall(request);
        // Enqueues through the Firebase Performance wrapper, so the asynchronous call is timed by
        // the performance library.
        FirebasePerfOkHttpClient.enqueue(call,new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                // Network failures pass only the message to the listener, not the exception.
                if (listener != null) {
                    listener.onUploadChatPhotoTaskResponseNetworkError(messageItemEntity);
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                // A missing body or an HTTP status outside 200 to 299 is reported with the local
                // code -1.
                if (body != null && response.isSuccessful()) {
                    String responseText = body.string();
                    if (!StringUtils.isEmpty(responseText)) {
                        Gson gson = new Gson();
                        ResponseDataEntity<UpdateChatPhotoResponseEntity> responseEntity = gson.fromJson(responseText, new TypeToken<ResponseDataEntity<UpdateChatPhotoResponseEntity>>() {
                        }.getType());
                        // Return code 1 passes the parsed data on. Any other server code is passed
                        // through unchanged.
                        if (responseEntity.getReturnCode() == 1) {
                            if (listener != null) {
                                listener.onUploadChatPhotoTaskResponseSuccess(responseEntity.getData(), messageItemEntity);
                            }

                        } else {
                            if (listener != null) {
                                listener.onUploadChatPhotoTaskResponseError(responseEntity.getReturnCode(), messageItemEntity);
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onUploadChatPhotoTaskResponseError(-1, messageItemEntity);
                    }

                }

            }
        });
    }

    /**
     * Every callback receives the MessageItemEntity given to the constructor, so the caller can
     * update that message.
     */
    public interface UploadChatPhotoTaskResponseListener {
        void onUploadChatPhotoTaskResponseSuccess(UpdateChatPhotoResponseEntity data, MessageItemEntity messageItemEntity);

        void onUploadChatPhotoTaskResponseError(int returnCode, MessageItemEntity messageItemEntity);

        void onUploadChatPhotoTaskResponseNetworkError(MessageItemEntity messageItemEntity);
    }


}
