/*
 * Starts a call of the given callType for the user behind token by POSTing to the call endpoint,
 * and hands the parsed VideoDataEntity to an optional listener. The response type comes from a
 * TypeToken so that Gson keeps the generic ResponseDataEntity<VideoDataEntity> parameter at
 * runtime. Only returnCode 1 reaches the success callback, and its data may still be null. Other
 * codes and null responses go to the response-error callback, and failed requests go to the
 * network-error callback.
 */
package com.selledor.android.webservice.task.call

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.call.entity.VideoDataEntity
import java.lang.reflect.Type

class VideoCallTask(
    private val listener: VideoCallResponseListener? = null,
    private val token: String,
    private val callType: Int) : WebServiceTask<ResponseDataEntity<VideoDataEntity>>() {
    init {
        debug = false
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/call/app/call.php"
    }

    override fun generatePostBody(): Any {
        // The form body is built by interpolating token and callType as they are.
        return "token=$token&callType=$callType"
    }

    override fun generateResultType(): Type {
        return object : TypeToken<ResponseDataEntity<VideoDataEntity>>() {}.type
    }

    override fun onTaskSucceed(responseDataEntity: ResponseDataEntity<VideoDataEntity>?) {
        if (responseDataEntity != null && responseDataEntity.returnCode == 1) {
            listener?.onVideoCallResponseSuccess(responseDataEntity.data)
        } else {
            // With no parsed entity, the code is -1 and the description is null.
            listener?.onVideoCallResponseError(
                responseDataEntity?.returnCode ?: -1,
                responseDataEntity?.systemDescription
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onVideoCallNetworkError(errorType)
    }

    interface VideoCallResponseListener {
        fun onVideoCallNetworkError(errorType: ErrorType?)
        fun onVideoCallResponseError(returnCode: Int, systemDescription: String?)
        fun onVideoCallResponseSuccess(videoDataEntity: VideoDataEntity?)
    }
}
