/*
 * Queries the check endpoint and returns the parsed VideoDataEntity to an optional listener,
 * together with the callStatus given at construction. callStatus is never sent; it is only handed
 * back on success, so the listener can tell which check answered. Success needs returnCode 1.
 * Other codes and null replies (reported as -1) reach the response-error callback, and failed
 * requests reach the network-error callback.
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

class VideoCheckTask(
    private val listener: VideoCheckResponseListener? = null,
    private val callStatus: Int) : WebServiceTask<ResponseDataEntity<VideoDataEntity>>() {
    init {
        debug = false
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/call/app/check.php"
    }

    override fun generateResultType(): Type {
        return object : TypeToken<ResponseDataEntity<VideoDataEntity>>() {}.type
    }

    override fun onTaskSucceed(responseDataEntity: ResponseDataEntity<VideoDataEntity>?) {
        if (responseDataEntity != null && responseDataEntity.returnCode == 1) {
            // data can be null even when returnCode is 1.
            listener?.onVideoCheckResponseSuccess(responseDataEntity.data, callStatus)
        } else {
            listener?.onVideoCheckResponseError(
                responseDataEntity?.returnCode ?: -1,
                responseDataEntity?.systemDescription
            )
        }
    }

    /**
     * The ErrorType is passed straight through from the base task and may be null.
     */
    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onVideoCheckNetworkError(errorType)
    }

    interface VideoCheckResponseListener {
        fun onVideoCheckNetworkError(errorType: ErrorType?)
        fun onVideoCheckResponseError(returnCode: Int, systemDescription: String?)
        fun onVideoCheckResponseSuccess(videoDataEntity: VideoDataEntity?, callStatus: Int)
    }
}
