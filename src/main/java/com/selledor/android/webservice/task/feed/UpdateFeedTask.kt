/*
 * Changes a single column of a feed item through the update endpoint, with the column chosen by
 * the UpdateFeedType wire string. The value is URL-encoded, and an optional hashtag list is
 * appended as JSON. The server reply is parsed as a plain ResponseEntity. On return code 1 the
 * listener gets back the column and value it sent, other codes become server errors, and transport
 * failures go to the network callback.
 */
package com.selledor.android.webservice.task.feed

import com.google.gson.Gson
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

class UpdateFeedTask(
    private val listener: UpdateFeedTaskListener? = null,
    private val col: UpdateFeedType,
    private val feedId: String = "",
    private val value: String = "",
    private val hashTag: List<String>? = null) : WebServiceTask<ResponseEntity>() {

    init {
        setDebug(false)
    }

    interface UpdateFeedTaskListener {
        fun onUpdateFeedTaskResponseSuccess(col: UpdateFeedType, value: String)
        fun onUpdateFeedTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onUpdateFeedTaskNetworkError(errorType: ErrorType?)
    }

    /**
     * Each constant carries the exact string sent as the col parameter, so renaming a constant
     * does not change the request.
     */
    enum class UpdateFeedType(val type: String) {
        DELETE_PIC("del_pic"),
        DESCRIPTION("description"),
        VIEW_OPEN("view_open"),
        DIRECT_MSG_OPEN("dm_open"),
        COMMENT_OPEN("comment_open")
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/dynamic/app/update.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generateResultType(): Type {
        return ResponseEntity::class.java
    }

    override fun generatePostBody(): Any {
        // For example, DESCRIPTION, feedId "5", value "hi" and hashtags ["x"] give
        // dynamicId=5&col=description&val= followed by the encoded "hi", then &hashtag=["x"]. The
        // JSON is not URL-encoded. A null list omits the parameter, while an empty list sends [].
        return "dynamicId=$feedId&col=${col.type}&val=${StringUtils.urlEncode(value)}${
            if (hashTag != null) "&hashtag=${Gson().toJson(hashTag)}" else ""}"
    }

    override fun onTaskSucceed(entity: ResponseEntity) {
        if (entity.returnCode == 1) {
            // The success callback echoes the constructor's col and value, since ResponseEntity
            // carries no updated data.
            listener?.onUpdateFeedTaskResponseSuccess(
                col = col,
                value = value
            )
        } else {
            listener?.onUpdateFeedTaskResponseError(
                returnCode = entity.returnCode,
                systemDescription = entity.systemDescription
            )
        }
    }

    override fun onTaskFailed(errorType: ErrorType?) {
        listener?.onUpdateFeedTaskNetworkError(errorType = errorType)
    }
}
