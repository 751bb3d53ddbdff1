/*
 * Fetches one page of the user's story history, using nextTs as a timestamp cursor where an empty
 * value means the first page. Each callback carries isFirst, derived from that cursor, so the
 * listener can tell an initial load from a later page. A successful response yields a non-null
 * list and a hasNextPage flag. This task does not pass a next cursor to the listener, unlike
 * StoryListTask.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity
import com.selledor.android.webservice.task.feed.entity.StoryResponseDataEntity
import java.lang.reflect.Type

class StoryHistoryListTask(
    private val listener: StoryHistoryListTaskListener? = null,
    private val nextTs: String = "") : WebServiceTask<StoryResponseDataEntity<List<StoryItemEntity>>>() {

    init {
        setDebug(false)
    }

    interface StoryHistoryListTaskListener {
        fun onStoryHistoryListTaskResponseSuccess(list: List<StoryItemEntity>, isFirst: Boolean, hasNextPage: Boolean)
        fun onStoryHistoryListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean)
        fun onStoryHistoryListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/story/app/mylist.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    /**
     * The flag is recomputed from the immutable nextTs on every read, so success, server error and
     * network error all report the same value.
     */
    private val isFirstPage: Boolean get() = StringUtils.isEmpty(nextTs)

    override fun generateResultType(): Type {
        // Kotlin nullability markers do not change the reflected Type, so this token is equivalent
        // to the non-null generic type the class declares.
        return object : TypeToken<StoryResponseDataEntity<List<StoryItemEntity?>?>?>() {}.type
    }

    override fun generatePostBody(): Any {
        // On the first page the body is empty, so no cursor is sent at all.
        return if (StringUtils.isNotEmpty(nextTs)) "nextTs=$nextTs" else ""
    }

    override fun onTaskSucceed(entity: StoryResponseDataEntity<List<StoryItemEntity>>) {
        if (entity.returnCode == 1) {
            // A null data field becomes an empty list, and a next page is reported only when
            // moreDataExist is exactly 1; any other value means the end of the list.
            listener?.onStoryHistoryListTaskResponseSuccess(
                list = entity.data ?: emptyList(),
                isFirst = isFirstPage,
                hasNextPage = entity.moreDataExist == 1
            )
        } else {
            listener?.onStoryHistoryListTaskResponseError(
                returnCode = entity.returnCode,
                systemDescription = entity.systemDescription,
                isFirst = isFirstPage
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onStoryHistoryListTaskNetworkError(
            errorType = errorType,
            isFirst = isFirstPage
        )
    }
}
