/*
 * Deletes a single comment under a feed entry by POSTing type=del_comment with the feed id and the
 * comment id to the event endpoint, and reads back only a ResponseEntity status. The listener is
 * optional. When present, it is told of a network error, a server error code with its description,
 * or success. Both ids default to empty strings, and in that case they are sent as empty values.
 */
package com.selledor.android.webservice.task.feed

import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

class DeleteFeedMsgTask(
        private val listener: DeleteFeedMsgTaskListener? = null,
        private val feedId: String = "",
        private val commentId: String = ""
) : WebServiceTask<ResponseEntity>() {

    init {
        setDebug(false)
    }

    override fun generateResultType(): Type {
        // The response has no generic parameter, so a plain Class is enough for the result type
        // and no TypeToken is needed.
        return ResponseEntity::class.java
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any {
        return "dynamicId=$feedId&comment_id=$commentId&type=del_comment"
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onDeleteFeedMsgTaskNetworkError(errorType)
    }

    override fun onTaskSucceed(entity: ResponseEntity) {
        when (entity.returnCode) {
            // returnCode 1 is the only success. The commentId passed back is the one this task was
            // built with, not a value read from the response.
            1 -> listener?.onDeleteFeedMsgTaskResponseSuccess(commentId)
            else -> listener?.onDeleteFeedMsgTaskResponseError(entity.returnCode, entity.systemDescription)
        }
    }

    interface DeleteFeedMsgTaskListener {
        fun onDeleteFeedMsgTaskResponseSuccess(commentId: String)
        fun onDeleteFeedMsgTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onDeleteFeedMsgTaskNetworkError(errorType: ErrorType?)
    }
}
