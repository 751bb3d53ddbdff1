/*
 * Sends a like action for one feed item to the event endpoint. It reports only success, a server
 * error code or a network failure to an optional listener, and parses nothing from the response
 * beyond the return code and description.
 */
package com.selledor.android.webservice.task.feed

import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

class LikeFeedTask(
  private val listener: LikeFeedTaskListener? = null,
  private val feedId: String = "",
  private val addCount: Int = 1
) : WebServiceTask<ResponseEntity>() {
  init {
    debug = false
  }

  interface LikeFeedTaskListener {
    fun onLikeFeedTaskNetworkError(errorType: ErrorType?)
    fun onLikeFeedTaskResponseSuccess()
    fun onLikeFeedTaskResponseError(returnCode: Int, systemDescription: String?)
  }

  override fun getMethod(): Method {
    return Method.POST
  }

  override fun generatePostBody(): Any {
    // For example, feedId "42" with the default addCount of 1 gives
    // "dynamicId=42&type=like&add_cnt=1".
    return "dynamicId=" + feedId + "&type=like&add_cnt=" + addCount
  }

  override fun generateServiceUrl(): String {
    return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event.php"
  }

  override fun generateResultType(): Type {
    // ResponseEntity is not generic, so its class serves directly as the Gson result type without
    // a TypeToken.
    return ResponseEntity::class.java
  }

  override fun onTaskSucceed(entity: ResponseEntity) {
    // Only returnCode 1 triggers the success callback, which carries no data. Any other code is
    // passed on with its description.
    if (entity.returnCode == 1) {
      if (listener != null) {
        listener.onLikeFeedTaskResponseSuccess()
      }
    } else {
      if (listener != null) {
        listener.onLikeFeedTaskResponseError(entity.returnCode, entity.systemDescription)
      }
    }
  }

  override fun onTaskFailed(errorType: ErrorType?) {
    if (listener != null) {
      listener.onLikeFeedTaskNetworkError(errorType)
    }
  }
}
