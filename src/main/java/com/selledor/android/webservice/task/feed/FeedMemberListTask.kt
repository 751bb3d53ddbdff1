/*
 * Loads one page of a member's feed posts from the member list endpoint, keyed by memberId with
 * nextTs as the paging cursor. Unlike the other list tasks here, a success code with null data is
 * reported through the error callback instead of as an empty list. The success callback also
 * reports whether memberId is the signed-in account, which is computed from AccountManager when
 * the response is handled. Every callback carries isFirstPage.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedResponseDataEntity
import java.lang.reflect.Type

/**
 *動態個人中心列表
 */
class FeedMemberListTask(
    private val listener: FeedMemberListTaskListener? = null,
    private val memberId: String = "",
    private val nextTs: String = "",
) :
    WebServiceTask<FeedResponseDataEntity<List<FeedItemEntity>>>() {
    override fun getMethod(): Method = Method.POST

    override fun generateServiceUrl(): String = WebServiceHostCenter.getServiceHost() + "/dynamic/app/member_list.php"

    /**
     * For memberId "88" and nextTs "1700" the body is "member_id=88&nextTs=1700". With an empty
     * nextTs it is only "member_id=88".
     */
    override fun generatePostBody(): Any =
        "member_id=$memberId" + if (StringUtils.isNotEmpty(nextTs)) "&nextTs=$nextTs" else ""

    override fun generateResultType(): Type = object :
        TypeToken<FeedResponseDataEntity<List<FeedItemEntity>>>() {}.type

    override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedItemEntity>>) {
        when (entity.returnCode) {
            1 -> {
                // Only non-null data reaches the success callback. Otherwise the error callback
                // receives returnCode 1 along with whatever systemDescription came back.
                if (entity.data != null) {
                    listener?.onFeedMemberListTaskResponseSuccess(
                        entity.data,
                        isSelf(),
                        isFirstPage(),
                        entity.moreDataExist == 1
                    )
                } else {
                    listener?.onFeedMemberListTaskResponseError(
                        entity.returnCode,
                        entity.systemDescription,
                        isFirstPage())
                }
            }
            else -> {
                listener?.onFeedMemberListTaskResponseError(
                    entity.returnCode,
                    entity.systemDescription,
                    isFirstPage())
            }
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onFeedMemberListTaskNetworkError(errorType, isFirstPage())
    }

    init {
        setDebug(false)
    }

    private fun isFirstPage(): Boolean = StringUtils.isEmpty(nextTs)

    /**
     * Compares memberId case-insensitively with the current account's memberNumber. The account
     * value is read fresh on each call rather than stored at construction.
     */
    private fun isSelf(): Boolean = StringUtils.isSameIgnoreCase(memberId, AccountManager.getInstance().memberNumber)

    interface FeedMemberListTaskListener {
        fun onFeedMemberListTaskResponseSuccess(list: List<FeedItemEntity>, isSelf: Boolean, isFirst: Boolean, hasNextPage: Boolean)
        fun onFeedMemberListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean)
        fun onFeedMemberListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    }
}
