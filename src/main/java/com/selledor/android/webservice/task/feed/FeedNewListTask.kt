/*
 * Requests the list of new posts from one pool and passes the parsed list or the failure to an
 * optional listener. The pool name comes from the FeedListType enum. firstTs is appended as a
 * firstTs key only when it is not empty. Responses with returnCode 1 go to the success callback
 * with the data list, which may be null. Other codes go to the error callback, and transport
 * failures go to the network-error callback.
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
import java.util.Locale

class FeedNewListTask(
  private val listener: FeedNewListTaskListener? = null,
  private val type: FeedListType = FeedListType.RECOMMEND,
  private val firstTs: String = ""
) : WebServiceTask<FeedResponseDataEntity<List<FeedItemEntity>>>() {
  init {
    debug = false
  }

  interface FeedNewListTaskListener {
    fun onFeedNewListTaskNetworkError(errorType: ErrorType?)
    fun onFeedNewListTaskResponseSuccess(list: List<FeedItemEntity>?)
    fun onFeedNewListTaskResponseError(returnCode: Int, systemDescription: String?)
  }


  override fun getMethod(): Method {
    return Method.POST
  }

  override fun generatePostBody(): Any {
    // For example, RECOMMEND with an empty firstTs gives "type=newPost&pool=recommend", and a
    // firstTs of "100" appends "&firstTs=100". Locale.ROOT keeps the lowercased pool name the same
    // whatever the device locale is.
    return "type=newPost&pool=" + type.name.lowercase(Locale.ROOT) +
      if (StringUtils.isNotEmpty(firstTs)) "&firstTs=" + firstTs else ""
  }

  override fun generateServiceUrl(): String {
    return WebServiceHostCenter.getServiceHost() + "/dynamic/app/list.php"
  }

  override fun generateResultType(): Type {
    return object : TypeToken<FeedResponseDataEntity<List<FeedItemEntity>>>() {

    }.type
  }


  override fun onTaskSucceed(entity: FeedResponseDataEntity<List<FeedItemEntity>>) {
    if (entity.returnCode == 1) {
      if (listener != null) {
        listener.onFeedNewListTaskResponseSuccess(entity.data)
      }
    } else {
      if (listener != null) {
        listener.onFeedNewListTaskResponseError(
          entity.returnCode,
          entity.systemDescription
        )
      }
    }
  }

  override fun onTaskFailed(errorType: ErrorType?) {
    if (listener != null) {
      listener.onFeedNewListTaskNetworkError(errorType)
    }
  }
}
