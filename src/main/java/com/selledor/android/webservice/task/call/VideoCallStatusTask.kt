/*
 * Asks the chat service to set an open flag for the user identified by token, sending a form POST
 * with act=call, and reports the outcome to an optional listener. Gson parses the reply into a
 * plain ResponseEntity using the type from generateResultType. A returnCode of 1 is success and
 * echoes callOpen back. Any other code, or a null body, goes to the response-error callback, and
 * transport failures go to the network-error callback.
 */
package com.selledor.android.webservice.task.call

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

class VideoCallStatusTask(
    private val listener: VideoCallStatusResponseListener? = null,
    private val token: String,
    private val callOpen: Int) : WebServiceTask<ResponseEntity>() {
    init {
        debug = false
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php"
    }

    override fun generatePostBody(): Any {
        return "act=call&token=$token&open=$callOpen"
    }

    override fun generateResultType(): Type {
        return object : TypeToken<ResponseEntity>() {}.type
    }

    override fun onTaskSucceed(responseEntity: ResponseEntity?) {
        // A null entity is reported as returnCode -1 with a null description.
        if (responseEntity != null && responseEntity.returnCode == 1) {
            listener?.onVideoCallStatusResponseSuccess(callOpen)
        } else {
            listener?.onVideoCallStatusResponseError(
                responseEntity?.returnCode ?: -1,
                responseEntity?.systemDescription
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onVideoCallStatusNetworkError(errorType)
    }

    interface VideoCallStatusResponseListener {
        fun onVideoCallStatusNetworkError(errorType: ErrorType?)
        fun onVideoCallStatusResponseError(returnCode: Int, systemDescription: String?)
        fun onVideoCallStatusResponseSuccess(callStatus: Int)
    }
}
