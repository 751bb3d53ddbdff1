/*
 * Runs a WebServiceTask's HTTP call over the shared OkHttpClient. A startHttp*Request method
 * builds the Request with a no-cache header, the task's headers and a body converted by
 * generateRequestBody. It then enqueues the call through the Firebase Performance wrapper, with
 * this object as the callback. onResponse and onFailure run on OkHttp's thread. They parse the
 * JSON with Gson against the stored resultType and deliver it through notifyWorkSucceed or
 * notifyWorkFailed on the main thread via handler. While the app is in the foreground, the request
 * and its outcome are also recorded in an APIDebugDataEntity and sent to APIDebugToolHelper.
 */
package com.selledor.android.webservice.worker.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.WebServiceWorker;
import com.selledor.android.webservice.debug.APIDebugDataEntity;
import com.selledor.android.webservice.debug.APIDebugToolHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class OkHttpWorker extends WebServiceWorker implements Callback {

    private Request request;

    private final String TAG = "OkHttpWorker";

    private final OkHttpClient okHttpClient;

    /**
     * Null until one of the start methods runs; cancelRequest cancels it only if it is set.
     */
    private Call call;

    private boolean debug;

    /**
     * Set by each start method and read later in onResponse as the Gson target type.
     */
    private Type resultType;

    /**
     * Set by cancelRequest and checked first in onFailure, onResponse and callBackWorkFailed. A
     * success Runnable already posted to handler does not check it and still runs.
     */
    private boolean isCancel = false;

    /**
     * Bound to the main looper, so every notifyWork* call reaches listeners on the UI thread.
     */
    private final android.os.Handler handler;

    public OkHttpWorker(WebServiceTask task, WorkListener listener) {
        super(task, listener);

        okHttpClient = OkHttpClientManager.getInstance().getOkHttpClient();
        handler = new Handler(Looper.getMainLooper());

        // The debug entity is created only if the app is in the foreground here. The save methods
        // check the same flag, and skip the record when the entity was not created.
        if (AppPreferences.getInstance().isInForeground()) {
            apiDebugDataEntity = new APIDebugDataEntity("SR");
        }
    }

    /**
     * Records the failure for the debug tool with response code 0 and a text prefixed by the error
     * type, then posts the notification to the main thread. For example, WEB_CLIENT_ERROR with the
     * message "timeout" is recorded as "WEB_CLIENT_ERROR:timeout"; a null message gives
     * "WEB_CLIENT_ERROR:null". Nothing is recorded or notified after a cancel.
     */
    private void callBackWorkFailed(final ErrorType errorType, final String msg) {
        if (isCancel)
            return;

        String prefix = "";

        switch (errorType) {
            case JSON_ERROR:
                prefix = "JSON_ERROR:";
                break;
            case UNKNOWN_ERROR:
                prefix = "UNKNOWN_ERROR:";
                break;
            case WEB_CLIENT_ERROR:
                prefix = "WEB_CLIENT_ERROR:";
                break;
            case WEB_SERVER_ERROR:
                prefix = "WEB_SERVER_ERROR:";
                break;
            case WEB_IO_ERROR:
                prefix = "WEB_IO_ERROR:";
                break;
            default:
                break;
        }

        saveResponseApiToolData(0, prefix + msg);

        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyWorkFailed(errorType, msg);
            }
        });
    }

    /**
     * A ready RequestBody is passed through unchanged. Otherwise POST accepts a String, sent as
     * form-urlencoded text, or a Map, built into a FormBody. PUT accepts a String, a File or a
     * byte array, each sent as octet-stream. Any other body type returns null, and the callers
     * then skip setting a body.
     */
    private RequestBody generateRequestBody(Method method, Object postBody) {

        if (postBody instanceof RequestBody) {
            if (debug) {
                Log.e(TAG, "writeBodyLog: " + requestBodyToString((RequestBody) postBody));
            }
            return (RequestBody) postBody;
        }

        if (debug) {
            Log.e(TAG, "postBody: " + postBody);
        }

        RequestBody requestBody = null;

        switch (method) {
            case POST: {

                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

                if (postBody instanceof String) {
                    requestBody = RequestBody.create(mediaType, (String) postBody);

                } else if (postBody instanceof Map) {

                    Map map = (Map) postBody;

                    FormBody.Builder builder = new FormBody.Builder();

                    for (Object o : map.keySet()) {

                        // Keys and values are sent as their toString() values; a null value throws
                        // NullPointerException here.
                        builder.add(o.toString(), map.get(o).toString());

                    }

                    requestBody = builder.build();

                    if (debug) {
                        Log.e(TAG, "writeBodyLog: " + requestBodyToString(requestBody));
                    }
                }

                break;
            }
            case PUT: {

                MediaType mediaType = MediaType.parse("binary/octet-stream");

                if (postBody instanceof String) {
                    requestBody = RequestBody.create(mediaType, (String) postBody);

                } else if (postBody instanceof File) {
                    requestBody = RequestBody.create(mediaType, (File) postBody);

                } else if (postBody instanceof byte[]) {
                    requestBody = RequestBody.create(mediaType, (byte[]) postBody);
                }

                break;
            }
        }

        return requestBody;


    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; returns "" for a null body
     * or when writing throws IOException. A File body is read in full.
     */
    private String requestBodyToString(RequestBody requestBody) {

        String body = "";

        if (null == requestBody) {
            return body;
        }

        try {

            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
            buffer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return body;
    }

    /**
     * Web Service Tool Save Log
     */

    private APIDebugDataEntity apiDebugDataEntity;

    /**
     * Stores time, method and URL in the debug entity. Body text is stored only for a String body,
     * or for a RequestBody that is neither multipart nor part of a PUT.
     */
    private void saveRequestApiToolData(String method, String urlString, Object postBody) {

        if (!AppPreferences.getInstance().isInForeground() || apiDebugDataEntity == null) {
            return;
        }

        apiDebugDataEntity.setTime(System.currentTimeMillis());
        apiDebugDataEntity.setHttpMethod(method);
        apiDebugDataEntity.setUrlString(urlString);

        if (postBody instanceof RequestBody) {

            RequestBody requestBody = (RequestBody) postBody;

            MediaType mediaType = requestBody.contentType();

            // && binds tighter than ||, so any PUT returns here whatever its content type; so does
            // a multipart POST, while a urlencoded POST is kept. PUT bodies are never converted to
            // text.
            if (mediaType != null && mediaType.toString().contains("multipart/form-data") || "PUT".equals(method)) {
                return;
            }

            String postString = requestBodyToString(requestBody);
            apiDebugDataEntity.setPostString(postString);
        } else if (postBody instanceof String) {
            apiDebugDataEntity.setPostString((String) postBody);
        }
    }

    private void saveResponseApiToolData(int responseCode, String jsonString) {

        if (!AppPreferences.getInstance().isInForeground() || apiDebugDataEntity == null) {
            return;
        }

        apiDebugDataEntity.setResponseCode(responseCode);
        apiDebugDataEntity.setJsonString(jsonString);
        // Sends the filled entity once the request has an outcome; the same entity carries the
        // request fields stored earlier.
        APIDebugToolHelper.sendAPIDebugToolDataAction(AppPreferences.getInstance().getContext(), apiDebugDataEntity);
    }

    @Override
    protected void cancelRequest() {
        // Recorded even if no call has started yet. The flag alone then suppresses the callbacks
        // of any call started later.
        saveResponseApiToolData(0, "cancelRequest");

        isCancel = true;

        if (call == null)
            return;

        call.cancel();
    }

    @Override
    protected void startHttpDeleteRequest(String serviceUrl, Map headers, Type resultType, boolean debug) {

        this.debug = debug;
        this.resultType = resultType;

        // FORCE_NETWORK adds a "Cache-Control: no-cache" header, so caches along the way must
        // revalidate rather than serve a stored reply.
        final Request.Builder builder = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(serviceUrl);

        if (debug) {
            Log.e(TAG, "serviceUrl: " + serviceUrl);
        }

        if (headers != null && !headers.keySet().isEmpty()) {

            for (Object tempKey : headers.keySet()) {
                if (debug) {
                    Log.e(TAG, "header key: " + tempKey + ", value: " + headers.get(tempKey));
                }
                // Keys and values are cast to String, so a header map with other types throws
                // ClassCastException.
                builder.addHeader((String) tempKey, (String) headers.get(tempKey));
            }
        }

        saveRequestApiToolData("DELETE", serviceUrl, "");

        // delete() with no argument sends a DELETE with an empty body.
        request = builder.delete().build();
        call = okHttpClient.newCall(request);

        // The Firebase wrapper records network timing for the call and then forwards to this
        // object's onFailure or onResponse.
        FirebasePerfOkHttpClient.enqueue(call, this);
    }

    @Override
    protected void startHttpGetRequest(String serviceUrl, Map headers, Type resultType, boolean debug) {

        this.debug = debug;
        this.resultType = resultType;

        saveRequestApiToolData("GET", serviceUrl, "");

        final Request.Builder builder = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(serviceUrl);

        if (debug) {
            Log.e(TAG, "serviceUrl: " + serviceUrl);
        }

        if (headers != null && !headers.keySet().isEmpty()) {

            for (Object tempKey : headers.keySet()) {
                if (debug) {
                    Log.e(TAG, "header key: " + tempKey + ", value: " + headers.get(tempKey));
                }
                builder.addHeader((String) tempKey, (String) headers.get(tempKey));
            }
        }

        request = builder.get().build();
        call = okHttpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, this);
    }

    @Override
    protected void startHttpPostRequest(String serviceUrl, Object postBody, Map headers, Type resultType, boolean debug) {

        this.debug = debug;
        this.resultType = resultType;

        final Request.Builder builder = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(serviceUrl);

        if (debug) {
            Log.e(TAG, "serviceUrl: " + serviceUrl);
        }

        if (headers != null && !headers.keySet().isEmpty()) {
            for (Object tempKey : headers.keySet()) {
                if (debug) {
                    Log.e(TAG, "header key: " + tempKey + ", value: " + headers.get(tempKey));
                }
                builder.addHeader((String) tempKey, (String) headers.get(tempKey));
            }
        }

        saveRequestApiToolData("POST", serviceUrl, postBody);

        RequestBody requestBody = generateRequestBody(Method.POST, postBody);

        // Only a non-null body is attached; see generateRequestBody for which body types produce
        // one.
        if (requestBody != null) {
            builder.post(requestBody);
        }

        request = builder.build();
        call = okHttpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, this);
    }

    @Override
    protected void startHttpPutRequest(String serviceUrl, Object postBody, Map headers, Type resultType, boolean debug) {

        this.debug = debug;
        this.resultType = resultType;

        final Request.Builder builder = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(serviceUrl);

        if (debug) {
            Log.e(TAG, "serviceUrl: " + serviceUrl);
        }

        if (headers != null && !headers.keySet().isEmpty()) {

            for (Object tempKey : headers.keySet()) {
                if (debug) {
                    Log.e(TAG, "header key: " + tempKey + ", value: " + headers.get(tempKey));
                }

                builder.addHeader((String) tempKey, (String) headers.get(tempKey));
            }
        }

        saveRequestApiToolData("PUT", serviceUrl, postBody);

        RequestBody requestBody = generateRequestBody(Method.PUT, postBody);

        if (requestBody != null) {
            builder.put(requestBody);
        }

        request = builder.build();
        call = okHttpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, this);
    }

    /**
     * Called for connection errors, timeouts past the 30 seconds set in OkHttpClientManager, and
     * cancelled calls. A cancelled call returns at the flag check, and every other case is
     * reported as WEB_CLIENT_ERROR.
     */
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {

        if (isCancel)
            return;

        if (debug) {
            Log.e(TAG, "onFailure");
        }

        e.printStackTrace();
        callBackWorkFailed(ErrorType.WEB_CLIENT_ERROR, e.getMessage());
    }

    /**
     * Status codes 200 through 300 inclusive are read as JSON; 0 or any other code, such as 404 or
     * 500, is reported as WEB_SERVER_ERROR with an empty message.
     */
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {

        if (isCancel)
            return;

        final int responseCode = response.code();

        if (debug) {
            Log.e(TAG, "onResponse code: " + responseCode);
        }

        ResponseBody responseBody = null;

        if (0 == responseCode) {
            // Closed because the body will not be read, which releases the connection.
            response.close();
            callBackWorkFailed(ErrorType.WEB_SERVER_ERROR, "");

        } else if (responseCode < 200 || responseCode > 300) {
            response.close();
            callBackWorkFailed(ErrorType.WEB_SERVER_ERROR, "");

        } else {

            responseBody = response.body();

            try {

                if (null != responseBody) {

                    // string() reads the whole body and closes it, so the response needs no
                    // separate close on this path.
                    final String jsonString = responseBody.string();

                    if (debug) {
                        Log.e(TAG, "onResponse json: " + jsonString);
                    }

                    if (StringUtils.isEmpty(jsonString)) {
                        callBackWorkFailed(ErrorType.JSON_ERROR, "Json Empty");

                    } else {
                        // Parsing happens on the main thread, after the body has been read here. A
                        // JsonSyntaxException calls notifyWorkFailed directly, bypassing
                        // callBackWorkFailed, so that failure is not recorded for the debug tool.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Gson gson = new Gson();
                                    notifyWorkSucceed(gson.fromJson(jsonString, resultType));

                                    // Recorded only after the listener has been notified of
                                    // success.
                                    saveResponseApiToolData(responseCode, jsonString);

                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    notifyWorkFailed(ErrorType.JSON_ERROR, e.getMessage());

                                }

                            }
                        });
                    }
                } else {
                    callBackWorkFailed(ErrorType.WEB_SERVER_ERROR, "");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Covers IOException from reading the body and any other runtime failure before
                // the post, reported as UNKNOWN_ERROR.
                callBackWorkFailed(ErrorType.UNKNOWN_ERROR, e.getMessage());
            }

        }
    }
}
