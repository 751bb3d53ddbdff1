/*
 * Loads one page of the main feed list from the list endpoint. The FeedListType chooses which list
 * is requested, and nextTs acts as the paging cursor. The body is built from the enum name plus
 * the optional cursor, and the response is decoded into a list of FeedItemEntity and dispatched by
 * returnCode. Every callback carries isFirstPage so the listener can tell a first page from a
 * later one. The success callback also forwards the response's notify value unchanged.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedListType
import com.selledor.android.webservice.task.feed.entity.FeedResponseDataEntity
import java.lang.reflect.Type

/**
 *動態列表
 */
class FeedListTask(
    private val listener: FeedListTaskListener? = null,
    private val type: FeedListType = FeedListType.RECOMMEND,
    private val nextTs: String = ""
) :
    WebServiceTask<FeedResponseDataEntity<List<FeedItemEntity>>>() {
    override fun getMethod(): Method = Method.POST

    override fun generateServiceUrl(): String = WebServiceHostCenter.getServiceHost() + "/dynamic/app/list.php"

    /**
     * The enum constant name is lowercased. RECOMMEND with an empty nextTs yields
     * "type=recommend", and with nextTs "1700" it yields "type=recommend&nextTs=1700".
     */
    override fun generatePostBody(): Any =
        "type=${type.name.lowercase()}" + if (StringUtils.isNotEmpty(nextTs)) "&nextTs=$nextTs" else ""

    override fun generateResultType(): Type = object :
        TypeToken<FeedResponseDataEntity<List<FeedItemEntity>>>() {}.type

    override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedItemEntity>>) {
        when (entity.returnCode) {
            1 -> {
                // Null data becomes an empty list. hasNextPage is true only when moreDataExist ==
                // 1, and notify is passed on exactly as received.
                listener?.onFeedListTaskResponseSuccess(
                    entity.data ?: emptyList(),
                    isFirstPage(),
                    entity.moreDataExist == 1,
                    entity.notify
                )
            }
            else -> {
                listener?.onFeedListTaskResponseError(
                    entity.returnCode,
                    entity.systemDescription,
                    isFirstPage()
                )
            }
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onFeedListTaskNetworkError(errorType, isFirstPage())
    }

    init {
        setDebug(false)
    }

    private fun isFirstPage(): Boolean = StringUtils.isEmpty(nextTs)

    interface FeedListTaskListener {
        fun onFeedListTaskResponseSuccess(list: List<FeedItemEntity>, isFirst: Boolean, hasNextPage: Boolean, notify: Int)
        fun onFeedListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean)
        fun onFeedListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    }
}
