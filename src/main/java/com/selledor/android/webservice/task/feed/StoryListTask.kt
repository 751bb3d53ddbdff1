/*
 * Fetches one page of story members from the like-list endpoint, paging with a nextTs timestamp
 * cursor where an empty value means the first page. The listener receives the member list, whether
 * this was the first page, whether more data exists, and the cursor for the next request. A caller
 * continues paging by building a new task with the returned cursor. Server and network errors also
 * carry the first-page flag.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity
import com.selledor.android.webservice.task.feed.entity.StoryResponseDataEntity
import java.lang.reflect.Type

class StoryListTask(
    private val listener: StoryListTaskListener? = null,
    private val nextTs: String = "") : WebServiceTask<StoryResponseDataEntity<List<StoryMemberItemEntity>>>() {

    interface StoryListTaskListener {
        fun onStoryListTaskResponseSuccess(list: List<StoryMemberItemEntity>, isFirst: Boolean, hasNextPage: Boolean, nextPage: String)
        fun onStoryListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean)
        fun onStoryListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/story/app/likeList.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    /**
     * The value is derived only from the constructor cursor, so every callback of one task reports
     * the same first-page flag.
     */
    private val isFirstPage: Boolean get() = StringUtils.isEmpty(nextTs)

    override fun generateResultType(): Type {
        // The TypeToken subclass keeps List<StoryMemberItemEntity> inside StoryResponseDataEntity
        // at runtime for Gson.
        return object : TypeToken<StoryResponseDataEntity<List<StoryMemberItemEntity>>>() {}.type
    }

    override fun generatePostBody(): Any {
        // An empty cursor sends an empty body, which is how the first page is requested.
        return if (StringUtils.isNotEmpty(nextTs)) "nextTs=$nextTs" else ""
    }

    override fun onTaskSucceed(entity: StoryResponseDataEntity<List<StoryMemberItemEntity>>) {
        if (entity.returnCode == 1) {
            // Only return code 1 is success. A null list becomes empty and hasNextPage needs
            // moreDataExist == 1. A null cursor becomes "", and feeding that "" into a new task
            // makes it request the first page again.
            listener?.onStoryListTaskResponseSuccess(
                list = entity.data ?: emptyList(),
                isFirst = isFirstPage,
                hasNextPage = entity.moreDataExist == 1,
                nextPage = entity.nextTs ?: ""
            )
        } else {
            listener?.onStoryListTaskResponseError(
                returnCode = entity.returnCode,
                systemDescription = entity.systemDescription,
                isFirst = isFirstPage
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onStoryListTaskNetworkError(
            errorType = errorType,
            isFirst = isFirstPage
        )
    }
}
