/*
 * Posts a reply to a comment on a feed item through the event endpoint and returns the created
 * message entity to an optional listener. The body builder sends either free text or a system
 * reply id, always together with an encoded tag name. The caller-supplied index is never sent to
 * the server. It is held only so it can be handed back unchanged with the returned entity on
 * success.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity
import java.lang.reflect.Type

class ReplyFeedMsgTask(
  private val listener: ReplyFeedMsgTaskListener? = null,
  private val index: Int,
  private val feedId: String = "",
  private val commentId: String = "",
  private val msg: String = "",
  private val systemId: String = "",
  private val tagName: String = ""
) : WebServiceTask<ResponseDataEntity<FeedMsgItemEntity>>() {
  init {
    debug = false
  }

  interface ReplyFeedMsgTaskListener {
    fun onReplyFeedMsgTaskNetworkError(errorType: ErrorType?)
    fun onReplyFeedMsgTaskResponseSuccess(index: Int, entity: FeedMsgItemEntity)
    fun onReplyFeedMsgTaskResponseError(returnCode: Int, systemDescription: String?)
  }

  override fun getMethod(): Method {
    return Method.POST
  }

  /**
   * For example, with systemId "7" the body holds "&sysId=7" and no msg key; with systemId empty
   * it holds "&msg=" plus the encoded msg. tagName is always sent, even when empty.
   */
  override fun generatePostBody(): Any {
    // A system reply id replaces the free text message
    return "dynamicId=" + feedId + "&comment_id=" + commentId + "&type=comment_reply" +
      (if (StringUtils.isNotEmpty(systemId)) "&sysId=" + systemId else "&msg=" + StringUtils.urlEncode(msg)) +
        "&tagName=" + StringUtils.urlEncode(tagName)
  }

  override fun generateServiceUrl(): String {
    return WebServiceHostCenter.getServiceHost() + "/dynamic/app/event.php"
  }

  override fun generateResultType(): Type {
    // ResponseDataEntity is generic, so it needs a TypeToken to keep the FeedMsgItemEntity type
    // argument that erasure would otherwise drop at runtime.
    return object : TypeToken<ResponseDataEntity<FeedMsgItemEntity>>() {

    }.type
  }

  override fun onTaskSucceed(entity: ResponseDataEntity<FeedMsgItemEntity>) {
    // Only returnCode 1 is success, and then index and entity.data go to the success callback.
    // Other codes reach the error callback without the index, so the caller gets no position for a
    // failed reply.
    if (entity.returnCode == 1) {
      if (listener != null) {
        listener.onReplyFeedMsgTaskResponseSuccess(index, entity.data)
      }
    } else {
      if (listener != null) {
        listener.onReplyFeedMsgTaskResponseError(entity.returnCode, entity.systemDescription)
      }
    }
  }

  override fun onTaskFailed(errorType: ErrorType?) {
    if (listener != null) {
      listener.onReplyFeedMsgTaskNetworkError(errorType)
    }
  }
}
