/*
 * Loads one page of hashtag-filtered feed posts from the shared list endpoint, using nextTs as the
 * paging cursor. The body always carries type=hashtag, and the cursor is added only when present.
 * The same emptiness test decides isFirstPage, which every callback reports so the listener can
 * tell a first page from a later one. Success, server error codes and transport failures each go
 * to their own listener method.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedResponseDataEntity
import java.lang.reflect.Type

/**
 *動態Hash Tag列表
 */
class FeedHashTagListTask(
    private val listener: FeedHashTagListTaskListener? = null,
    private val hashTag: String = "",
    private val nextTs: String = "",
) :
    WebServiceTask<FeedResponseDataEntity<List<FeedItemEntity>>>() {

    override fun getMethod(): Method = Method.POST

    override fun generateServiceUrl(): String = WebServiceHostCenter.getServiceHost() + "/dynamic/app/list.php"

    /**
     * With hashTag "sale" and an empty nextTs, the body is "type=hashtag&hashtag=sale". With
     * nextTs "1700" it becomes "type=hashtag&hashtag=sale&nextTs=1700".
     */
    override fun generatePostBody(): Any =
        "type=hashtag&hashtag=$hashTag" + if (StringUtils.isNotEmpty(nextTs)) "&nextTs=$nextTs" else ""

    override fun generateResultType(): Type = object :
        TypeToken<FeedResponseDataEntity<List<FeedItemEntity>>>() {}.type

    override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedItemEntity>>) {
        when (entity.returnCode) {
            1 -> {
                // A missing data list is replaced by an empty list. hasNextPage is true only when
                // moreDataExist equals exactly 1.
                listener?.onFeedHashTagListTaskResponseSuccess(
                    entity.data ?: emptyList(),
                    isFirstPage(),
                    entity.moreDataExist == 1
                )
            }
            else -> {
                listener?.onFeedHashTagListTaskResponseError(
                    entity.returnCode,
                    entity.systemDescription,
                    isFirstPage()
                )
            }
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onFeedHashTagListTaskNetworkError(errorType, isFirstPage())
    }

    init {
        setDebug(false)
    }

    /**
     * Reads the constructor's nextTs, so it gives the same answer for the whole life of the task
     * and matches whether the cursor was sent.
     */
    private fun isFirstPage(): Boolean = StringUtils.isEmpty(nextTs)

    interface FeedHashTagListTaskListener {
        fun onFeedHashTagListTaskResponseSuccess(
            list: List<FeedItemEntity>,
            isFirst: Boolean,
            hasNextPage: Boolean,
        )

        fun onFeedHashTagListTaskResponseError(
            returnCode: Int,
            systemDescription: String?,
            isFirst: Boolean,
        )

        fun onFeedHashTagListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    }
}
