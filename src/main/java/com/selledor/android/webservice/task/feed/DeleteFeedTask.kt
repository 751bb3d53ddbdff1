/*
 * Deletes a whole feed entry by POSTing its id as dynamicId to the delete endpoint and parsing a
 * plain ResponseEntity. A missing listener drops every outcome. Otherwise the listener hears of a
 * network failure, a non-1 returnCode with its systemDescription, or success carrying the feed id.
 */
package com.selledor.android.webservice.task.feed

import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

class DeleteFeedTask(
        private val listener: DeleteFeedTaskListener? = null,
        private val feedId: String = ""
) : WebServiceTask<ResponseEntity>() {

    init {
        setDebug(false)
    }

    override fun generateResultType(): Type {
        return ResponseEntity::class.java
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/del.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any {
        // Only the id is sent. With the default empty feedId the body is just dynamicId=.
        return "dynamicId=$feedId"
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onDeleteFeedTaskNetworkError(errorType)
    }

    override fun onTaskSucceed(entity: ResponseEntity) {
        when (entity.returnCode) {
            // On success the constructor's feedId is passed back. Any returnCode other than 1, for
            // example 0, goes to the error callback with systemDescription.
            1 -> listener?.onDeleteFeedTaskResponseSuccess(feedId)
            else -> listener?.onDeleteFeedTaskResponseError(entity.returnCode, entity.systemDescription)
        }
    }

    interface DeleteFeedTaskListener {
        fun onDeleteFeedTaskResponseSuccess(feedId: String)
        fun onDeleteFeedTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onDeleteFeedTaskNetworkError(errorType: ErrorType?)
    }
}
