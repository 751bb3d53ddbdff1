/*
 * Fetches the system comment messages in a single POST with a fixed body and hands the parsed list
 * or the failure to an optional listener. It shares the list endpoint used for new posts, where
 * type=getSysComment selects this list, and it takes no paging cursor. The response is parsed as a
 * ResponseDataEntity, so no more-data flag is read, and the callbacks carry no first-page or
 * next-page information.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedSystemMsgItemEntity
import java.lang.reflect.Type

class FeedSystemMsgListTask(
  private val listener: FeedSystemMsgListTaskListener? = null
) : WebServiceTask<ResponseDataEntity<List<FeedSystemMsgItemEntity>>>() {
  init {
    debug = false
  }

  interface FeedSystemMsgListTaskListener {
    fun onFeedSystemMsgListTaskNetworkError(errorType: ErrorType?)
    fun onFeedSystemMsgListTaskResponseSuccess(list: List<FeedSystemMsgItemEntity>?)
    fun onFeedSystemMsgListTaskResponseError(returnCode: Int, systemDescription: String?)
  }

  override fun getMethod(): Method {
    return Method.POST
  }

  override fun generatePostBody(): Any {
    return "type=getSysComment"
  }

  override fun generateServiceUrl(): String {
    return WebServiceHostCenter.getServiceHost() + "/dynamic/app/list.php"
  }

  override fun generateResultType(): Type {
    return object : TypeToken<ResponseDataEntity<List<FeedSystemMsgItemEntity>>>() {

    }.type
  }

  override fun onTaskSucceed(entity: ResponseDataEntity<List<FeedSystemMsgItemEntity>>) {
    // Only returnCode 1 is success, and then the data list is forwarded as it is, possibly null.
    // Every other code goes to the error callback with the server's description.
    if (entity.returnCode == 1) {
      if (listener != null) {
        listener.onFeedSystemMsgListTaskResponseSuccess(entity.data)
      }
    } else {
      if (listener != null) {
        listener.onFeedSystemMsgListTaskResponseError(
          entity.returnCode,
          entity.systemDescription
        )
      }
    }
  }

  override fun onTaskFailed(errorType: ErrorType?) {
    if (listener != null) {
      listener.onFeedSystemMsgListTaskNetworkError(errorType)
    }
  }
}
