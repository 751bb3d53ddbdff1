/*
 * Posts a comment on a feed item to the event endpoint as a form-encoded body and reports the
 * outcome through an optional listener. All request values are fixed at construction. The
 * overridden hooks supply the URL, the POST method, the body and the Gson result type.
 * onTaskSucceed splits parsed responses into success or server error by return code, and
 * onTaskFailed forwards transport errors unchanged.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity
import java.lang.reflect.Type

class ReplyFeedTask(
    private val listener: ReplyFeedTaskListener? = null,
    private val feedId: String = "",
    private val msg: String = "",
    private val systemId: String = "") : WebServiceTask<ResponseDataEntity<FeedMsgItemEntity>>() {

    init {
        setDebug(false)
    }

    interface ReplyFeedTaskListener {
        fun onReplyFeedTaskResponseSuccess(entity: FeedMsgItemEntity)
        fun onReplyFeedTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onReplyFeedTaskNetworkError(errorType: ErrorType?)
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generateResultType(): Type {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build a FeedMsgItemEntity inside ResponseDataEntity.
        return object : TypeToken<ResponseDataEntity<FeedMsgItemEntity>>() {}.type
    }

    override fun generatePostBody(): Any {
        // A non-empty systemId sends sysId and drops msg. For example, feedId "7", systemId "" and
        // msg "hi" give dynamicId=7&type=comment&msg= followed by the encoded "hi". feedId is
        // inserted without encoding.
        return "dynamicId=$feedId&type=comment${if (StringUtils.isNotEmpty(systemId)) "&sysId=$systemId" else "&msg=${StringUtils.urlEncode(msg)}"}"
    }

    override fun onTaskSucceed(entity: ResponseDataEntity<FeedMsgItemEntity>) {
        // Only return code 1 counts as success; every other code goes to the error callback with
        // the server description.
        if (entity.returnCode == 1) {
            listener?.onReplyFeedTaskResponseSuccess(entity = entity.data)
        } else {
            listener?.onReplyFeedTaskResponseError(
                returnCode = entity.returnCode,
                systemDescription = entity.systemDescription
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onReplyFeedTaskNetworkError(errorType = errorType)
    }
}
