/*
 * Sends a report about a feed item to the same event endpoint as replies, with type=report
 * selecting the action. It parses the reply as a plain ResponseEntity and routes it to an optional
 * listener. Return code 1 is success, any other code is a server error, and a transport failure
 * goes to the network-error callback.
 */
package com.selledor.android.webservice.task.feed

import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

class ReportFeedTask(
    private val listener: ReportFeedTaskListener? = null,
    private val feedId: String = "",
    private val cause: Int,
    private val description: String = "") : WebServiceTask<ResponseEntity>() {

    init {
        setDebug(false)
    }

    interface ReportFeedTaskListener {
        fun onReportFeedTaskResponseSuccess(feedId: String?)
        fun onReportFeedTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onReportFeedTaskNetworkError(errorType: ErrorType?)
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generateResultType(): Type {
        // A plain class token is enough here because ResponseEntity has no generic payload to
        // preserve.
        return ResponseEntity::class.java
    }

    override fun generatePostBody(): Any {
        // cause is written as a decimal integer and only description is URL-encoded. feedId goes
        // in raw, so it must already be safe for a form body.
        return "type=report&dynamicId=$feedId&cause=$cause&description=${StringUtils.urlEncode(description)}"
    }

    override fun onTaskSucceed(entity: ResponseEntity) {
        if (entity.returnCode == 1) {
            // The success callback hands back the feedId given at construction rather than any
            // value from the response.
            listener?.onReportFeedTaskResponseSuccess(feedId = feedId)
        } else {
            listener?.onReportFeedTaskResponseError(
                returnCode = entity.returnCode,
                systemDescription = entity.systemDescription
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onReportFeedTaskNetworkError(errorType = errorType)
    }
}
