/*
 * Starts a call on the server by POSTing the call number to the start endpoint. The reply is
 * parsed as a ResponseDataEntity wrapping VideoStartEntity, and one of three outcomes is reported
 * to the listener. Network errors and non-1 return codes go to separate callbacks, and only
 * success delivers the parsed entity.
 */
package com.selledor.android.webservice.task.call

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.call.entity.VideoStartEntity
import java.lang.reflect.Type

/**
 * Unlike the hang-up and heart tasks, callNo may be omitted here and then defaults to an empty
 * string.
 */
class VideoStartTask(private val listener: VideoStartResponseListener? = null, private val callNo: String = "") : WebServiceTask<ResponseDataEntity<VideoStartEntity>>() {

    init {
        debug = false
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/call/app/start.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any? {
        return "callNO=$callNo"
    }

    override fun generateResultType(): Type {
        // TypeToken keeps the full generic type, so data is deserialized as VideoStartEntity.
        return object : TypeToken<ResponseDataEntity<VideoStartEntity>>(){}.type
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener?.onVideoStartNetworkError(errorType)
    }

    override fun onTaskSucceed(entity: ResponseDataEntity<VideoStartEntity>?) {
        // returnCode 1 is the sole success value; the smart cast after this check allows
        // entity.data to be read directly.
        if (entity?.returnCode == 1) {
            listener?.onVideoStartResponseSuccess(entity.data)
        } else {
            // When the reply itself is null, -1 stands in for the code and the description is
            // null.
            listener?.onVideoStartResponseError(entity?.returnCode ?: -1, entity?.systemDescription)
        }
    }

    interface VideoStartResponseListener {
        fun onVideoStartResponseSuccess(entity: VideoStartEntity)
        fun onVideoStartResponseError(returnCode: Int, systemDescription: String?)
        fun onVideoStartNetworkError(errorType: ErrorType)
    }

}
