/*
 * Fetches the detail of one feed post by posting its dynamicId to the detail endpoint, then
 * decoding the reply as a FeedResponseDataEntity that wraps a single FeedItemEntity. The overrides
 * supply the method, URL, body and result type. The decoded outcome reaches the optional listener
 * through one of three callbacks: a success code, a server-side error code, or a transport
 * failure.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedResponseDataEntity
import java.lang.reflect.Type

/**
 *動態貼文明細
 */
class FeedDetailTask(
    private val listener: FeedDetailTaskListener? = null,
    private val feedId: String = "",
) :
    WebServiceTask<FeedResponseDataEntity<FeedItemEntity>>() {
    override fun getMethod(): Method = Method.POST

    override fun generateServiceUrl(): String = WebServiceHostCenter.getServiceHost() + "/dynamic/app/detail.php"

    /**
     * The form-style body has one field. For feedId "42" it is "dynamicId=42".
     */
    override fun generatePostBody(): Any = "dynamicId=$feedId"

    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can build
     * the nested FeedItemEntity rather than a raw map.
     */
    override fun generateResultType(): Type =
        object : TypeToken<FeedResponseDataEntity<FeedItemEntity>>() {}.type

    override fun onTaskSucceed(entity: FeedResponseDataEntity<FeedItemEntity>) {
        // Only returnCode 1 counts as success. Every other code goes to the error callback
        // together with the server's description.
        when (entity.returnCode) {
            1 -> {
                listener?.onFeedDetailTaskResponseSuccess(entity.data)
            }
            else -> {
                listener?.onFeedDetailTaskResponseError(
                    entity.returnCode,
                    entity.systemDescription
                )
            }
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onFeedDetailTaskNetworkError(errorType)
    }

    init {
        setDebug(false)
    }

    interface FeedDetailTaskListener {
        fun onFeedDetailTaskResponseSuccess(item: FeedItemEntity)

        fun onFeedDetailTaskResponseError(returnCode: Int, systemDescription: String?)

        fun onFeedDetailTaskNetworkError(errorType: ErrorType?)
    }
}
