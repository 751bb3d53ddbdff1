/*
 * Ends a call on the server by POSTing the call number to the end endpoint and turning the result
 * into one of three listener callbacks. The task itself only supplies the URL, HTTP method, body
 * and result type. A transport failure arrives in onTaskFailed. A parsed reply arrives in
 * onTaskSucceed, where returnCode 1 is the only value treated as success.
 */
package com.selledor.android.webservice.task.call

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

/**
 * listener may be null, in which case every outcome is dropped without effect; callNo is required.
 */
class VideoHangUpTask(private val listener: VideoHangUpResponseListener? = null, private val callNo: String) : WebServiceTask<ResponseEntity>() {

    init {
        debug = false
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/call/app/end.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any? {
        // The form field is named callNO and the value is interpolated as-is, so callNo "A7"
        // yields the body callNO=A7.
        return "callNO=$callNo"
    }

    override fun generateResultType(): Type {
        return object : TypeToken<ResponseEntity>(){}.type
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener?.onVideoHangUpNetworkError(errorType)
    }

    override fun onTaskSucceed(entity: ResponseEntity?) {
        // A null entity fails this check and reaches the error callback with returnCode -1 and a
        // null description.
        if (entity?.returnCode == 1) {
            listener?.onVideoHangUpResponseSuccess()
        } else {
            listener?.onVideoHangUpResponseError(entity?.returnCode ?: -1, entity?.systemDescription)
        }
    }

    interface VideoHangUpResponseListener {
        fun onVideoHangUpResponseSuccess()
        fun onVideoHangUpResponseError(returnCode: Int, systemDescription: String?)
        fun onVideoHangUpNetworkError(errorType: ErrorType)
    }

}
