/*
 * Sends a direct message about a feed entry. It POSTs the feed id, type=dm and the message text to
 * the event endpoint and expects only a ResponseEntity status. The text goes through
 * StringUtils.urlEncode before it is joined into the form body. The listener, if present, receives
 * a network error, a non-1 returnCode with its description, or a success callback that carries no
 * data.
 */
package com.selledor.android.webservice.task.feed

import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

class DirectFeedMsgTask(
        private val listener: DirectFeedMsgTaskListener? = null,
        private val feedId: String = "",
        private val msg: String = ""
) : WebServiceTask<ResponseEntity>() {

    init {
        setDebug(false)
    }

    override fun generateResultType(): Type {
        return ResponseEntity::class.java
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any {
        // type=dm selects a direct message on the same event endpoint that DeleteFeedMsgTask uses
        // with del_comment.
        return "dynamicId=$feedId&type=dm&msg=${StringUtils.urlEncode(msg)}"
    }

    /**
     * errorType is declared nullable here, so listeners must accept a null error as well.
     */
    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onDirectFeedMsgTaskNetworkError(errorType)
    }

    override fun onTaskSucceed(entity: ResponseEntity) {
        when (entity.returnCode) {
            // Success passes nothing back, so a caller that needs feedId or msg afterwards must
            // keep its own copy.
            1 -> listener?.onDirectFeedMsgTaskResponseSuccess()
            else -> listener?.onDirectFeedMsgTaskResponseError(entity.returnCode, entity.systemDescription)
        }
    }

    interface DirectFeedMsgTaskListener {
        fun onDirectFeedMsgTaskResponseSuccess()
        fun onDirectFeedMsgTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onDirectFeedMsgTaskNetworkError(errorType: ErrorType?)
    }
}
