/*
 * Requests the like events for one feed post by posting type=like and the post's dynamicId to the
 * event list endpoint. There is no paging parameter, so the whole reply is handed over in one
 * success call. The decoded FeedResponseDataEntity is split by returnCode into a success or an
 * error callback, and transport failures go to a third listener method. With a null listener,
 * nothing is reported.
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
 *動態按讚列表
 */
class FeedLikeListTask(
    private val listener: FeedLikeListTaskListener? = null,
    private val feedId: String = "",
) :
    WebServiceTask<FeedResponseDataEntity<List<FeedItemEntity>>>() {
    override fun getMethod(): Method = Method.POST

    override fun generateServiceUrl(): String = WebServiceHostCenter.getServiceHost() + "/dynamic/app/event_list.php"

    /**
     * For feedId "42" the body is "type=like&dynamicId=42".
     */
    override fun generatePostBody(): Any = "type=like&dynamicId=$feedId"

    override fun generateResultType(): Type = object :
        TypeToken<FeedResponseDataEntity<List<FeedItemEntity>>>() {}.type

    override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedItemEntity>>) {
        when (entity.returnCode) {
            1 -> {
                // Null data is replaced by an empty list, so the success callback never receives
                // null.
                listener?.onFeedLikeListTaskResponseSuccess(entity.data ?: emptyList())
            }
            else -> {
                listener?.onFeedLikeListTaskResponseError(
                    entity.returnCode,
                    entity.systemDescription
                )
            }
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onFeedLikeListTaskNetworkError(errorType)
    }

    init {
        setDebug(false)
    }

    interface FeedLikeListTaskListener {
        fun onFeedLikeListTaskResponseSuccess(list: List<FeedItemEntity>)
        fun onFeedLikeListTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onFeedLikeListTaskNetworkError(errorType: ErrorType?)
    }
}
