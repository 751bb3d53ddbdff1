/*
 * Loads one page of replies under a feed comment by POSTing type=comment_reply and the comment id
 * to the event list endpoint. Paging state comes only from the passed-in item. Its nextPage, when
 * non-empty, is sent as nextTs and also sets isFirstPage. Every listener callback receives
 * isFirstPage, so a first load can be told apart from a later page. Replies are parsed as a
 * FeedResponseDataEntity holding a list of FeedMsgItemEntity.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedResponseDataEntity
import java.lang.reflect.Type

class ChildFeedMsgListTask(
        private val listener: ChildFeedMsgListTaskListener? = null,
        private val item: FeedMsgItemEntity
) : WebServiceTask<FeedResponseDataEntity<List<FeedMsgItemEntity>>>() {

    init {
        setDebug(false)
    }

    /**
     * An empty nextPage means the first page. For example, nextPage "t2" makes this false, and
     * every callback then reports isFirst = false.
     */
    private val isFirstPage: Boolean
        get() = StringUtils.isEmpty(item.nextPage)

    override fun generateResultType(): Type {
        return object : TypeToken<FeedResponseDataEntity<List<FeedMsgItemEntity>>>() {}.type
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event_list.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    /**
     * For commentId c7 and nextPage t2 the body is type=comment_reply&comment_id=c7&nextTs=t2.
     * With an empty nextPage the nextTs pair is left out entirely.
     */
    override fun generatePostBody(): Any {
        val strBuilder = StringBuilder()
                .append("type=comment_reply")
                .append("&comment_id=${item.commentId}")

        if (StringUtils.isNotEmpty(item.nextPage)) {
            strBuilder.append("&nextTs=${item.nextPage}")
        }

        return strBuilder.toString()
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        // The listener is optional. With no listener, failures and results alike are dropped
        // without any notice.
        listener?.onChildFeedMsgListTaskNetworkError(errorType, isFirstPage)
    }

    override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedMsgItemEntity>>) {
        when (entity.returnCode) {
            // A null data list becomes an empty list, and hasNextPage is true only when
            // moreDataExist equals 1. The original item is passed back alongside the replies.
            1 -> listener?.onChildFeedMsgListTaskResponseSuccess(item, entity.data ?: emptyList(), isFirstPage, entity.moreDataExist == 1)
            else -> listener?.onChildFeedMsgListTaskResponseError(entity.returnCode, entity.systemDescription, isFirstPage)
        }
    }

    interface ChildFeedMsgListTaskListener {
        fun onChildFeedMsgListTaskResponseSuccess(item: FeedMsgItemEntity, list: List<FeedMsgItemEntity>, isFirst: Boolean, hasNextPage: Boolean)
        fun onChildFeedMsgListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean)
        fun onChildFeedMsgListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    }
}
