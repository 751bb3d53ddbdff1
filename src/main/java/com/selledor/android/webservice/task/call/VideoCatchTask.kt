/*
 * Posts a call number to the catch endpoint and forwards the parsed VideoCatchEntity to an
 * optional listener. The request uses the POST method, a URL on WebServiceHostCenter's host, a
 * form body, and a TypeToken for ResponseDataEntity<VideoCatchEntity>. A returnCode of 1 means
 * success, with data that may be null. Any other code, or no entity at all (reported as -1), goes
 * to the response-error callback, and request failures go to the network-error one.
 */
package com.selledor.android.webservice.task.call

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.call.entity.VideoCatchEntity
import java.lang.reflect.Type

class VideoCatchTask(
    private val listener: VideoCatchResponseListener? = null,
    private val callNO: String) : WebServiceTask<ResponseDataEntity<VideoCatchEntity>>() {

    /**
     * Turns off the inherited debug flag for this task.
     */
    init {
        debug = false
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/call/app/catch.php"
    }

    override fun generatePostBody(): Any {
        // callNO is the only form field and is sent unencoded.
        return "callNO=$callNO"
    }

    override fun generateResultType(): Type {
        return object : TypeToken<ResponseDataEntity<VideoCatchEntity>>() {}.type
    }

    override fun onTaskSucceed(responseDataEntity: ResponseDataEntity<VideoCatchEntity>?) {
        if (responseDataEntity != null && responseDataEntity.returnCode == 1) {
            listener?.onVideoCatchResponseSuccess(responseDataEntity.data)
        } else {
            listener?.onVideoCatchResponseError(
                responseDataEntity?.returnCode ?: -1,
                responseDataEntity?.systemDescription
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onVideoCatchNetworkError(errorType)
    }

    interface VideoCatchResponseListener {
        fun onVideoCatchNetworkError(errorType: ErrorType?)
        fun onVideoCatchResponseError(returnCode: Int, systemDescription: String?)
        fun onVideoCatchResponseSuccess(videoCatchEntity: VideoCatchEntity?)
    }
}
