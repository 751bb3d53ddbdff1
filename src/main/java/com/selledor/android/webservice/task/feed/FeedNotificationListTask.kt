/*
 * Loads a page of feed notifications with a POST to the notification list endpoint and reports the
 * result to an optional listener. nextTs is the paging cursor. When it is empty, the body is empty
 * and the request counts as the first page; otherwise it is sent as nextTs. Each listener callback
 * carries the first-page flag, and the success callback also reports whether another page exists.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedNotificationItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedResponseDataEntity
import java.lang.reflect.Type

class FeedNotificationListTask(
  private val listener: FeedNotificationListTaskListener? = null,
  private val nextTs: String = ""
) : WebServiceTask<FeedResponseDataEntity<List<FeedNotificationItemEntity>>>() {
  init {
    debug = false
  }

  interface FeedNotificationListTaskListener {
    fun onFeedNotificationListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    fun onFeedNotificationListTaskResponseSuccess(
      list: List<FeedNotificationItemEntity>,
      isFirst: Boolean,
      hasNextPage: Boolean
    )

    fun onFeedNotificationListTaskResponseError(
      returnCode: Int,
      systemDescription: String?,
      isFirst: Boolean
    )
  }

  /**
   * Recomputed from nextTs on every read, with StringUtils.isEmpty deciding what counts as empty.
   */
  private val isFirstPage: Boolean
    get() = StringUtils.isEmpty(nextTs)

  override fun getMethod(): Method {
    return Method.POST
  }

  override fun generatePostBody(): Any {
    // For example, nextTs "500" gives the body "nextTs=500". An empty nextTs sends a fully empty
    // body, not an empty key.
    return if (StringUtils.isNotEmpty(nextTs)) "nextTs=$nextTs" else ""
  }

  override fun generateServiceUrl(): String {
    return WebServiceHostCenter.getServiceHost() + "/dynamic/app/notification_list.php"
  }

  override fun generateResultType(): Type {
    return object : TypeToken<FeedResponseDataEntity<List<FeedNotificationItemEntity>>>() {

    }.type
  }

  override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedNotificationItemEntity>>) {
    if (entity.returnCode == 1) {
      if (listener != null) {
        // A null data list is replaced with an empty one, so the listener's non-null list
        // parameter always holds. hasNextPage is true only when moreDataExist equals 1.
        listener.onFeedNotificationListTaskResponseSuccess(
          entity.data ?: emptyList(),
          isFirstPage,
          if (entity.moreDataExist == 1) true else false
        )
      }
    } else {
      if (listener != null) {
        listener.onFeedNotificationListTaskResponseError(
          entity.returnCode,
          entity.systemDescription,
          isFirstPage
        )
      }
    }
  }

  override fun onTaskFailed(errorType: ErrorType?) {
    if (listener != null) {
      listener.onFeedNotificationListTaskNetworkError(errorType, isFirstPage)
    }
  }
}
