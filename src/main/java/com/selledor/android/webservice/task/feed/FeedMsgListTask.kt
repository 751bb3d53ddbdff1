/*
 * Fetches one page of comment events for a single feed item by POSTing to the event list endpoint,
 * and reports the parsed outcome to an optional listener. The overrides supply the method, URL,
 * form body and Gson result type. onTaskSucceed and onTaskFailed each route the response or
 * failure to one listener callback. Paging is keyed by nextPage: an empty value asks for the first
 * page, and every callback carries that first-page flag.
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

class FeedMsgListTask(
  private val listener: FeedMsgListTaskListener? = null,
  private val feedId: String,
  private val nextPage: String
) : WebServiceTask<FeedResponseDataEntity<List<FeedMsgItemEntity>>>() {
  init {
    debug = false
  }

  interface FeedMsgListTaskListener {
    fun onFeedMsgListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean)
    fun onFeedMsgListTaskResponseSuccess(
      list: List<FeedMsgItemEntity>?,
      isFirst: Boolean,
      hasNextPage: Boolean
    )

    fun onFeedMsgListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean)
  }

  /**
   * Derived from nextPage on each read, so the success, error and network-failure callbacks all
   * report the same flag.
   */
  private val isFirstPage: Boolean
    get() = StringUtils.isEmpty(nextPage)

  override fun getMethod(): Method {
    return Method.POST
  }

  override fun generatePostBody(): Any {
    // For example, feedId "9" with an empty nextPage gives "type=comment&dynamicId=9&nextTs=", so
    // the nextTs key is sent even when it has no value.
    return "type=comment&dynamicId=" + feedId + "&nextTs=" + nextPage
  }

  override fun generateServiceUrl(): String {
    return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event_list.php"
  }

  override fun generateResultType(): Type {
    return object : TypeToken<FeedResponseDataEntity<List<FeedMsgItemEntity>>>() {

    }.type
  }

  override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedMsgItemEntity>>) {
    // Only returnCode 1 counts as success. Any other code in a parsed body goes to the error
    // callback along with the server's description.
    if (entity.returnCode == 1) {
      if (listener != null) {
        // hasNextPage is true only when moreDataExist equals 1, and false for any other value. The
        // data list is forwarded as it is and may be null.
        listener.onFeedMsgListTaskResponseSuccess(
          entity.data,
          isFirstPage,
          if (entity.moreDataExist == 1) true else false
        )
      }
    } else {
      if (listener != null) {
        listener.onFeedMsgListTaskResponseError(
          entity.returnCode,
          entity.systemDescription,
          isFirstPage
        )
      }
    }
  }

  override fun onTaskFailed(errorType: ErrorType?) {
    if (listener != null) {
      listener.onFeedMsgListTaskNetworkError(errorType, isFirstPage)
    }
  }
}
