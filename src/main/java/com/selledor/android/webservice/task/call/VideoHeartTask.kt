/*
 * Reports a call's heart request to the server by POSTing the call number to the heart endpoint.
 * The reply is parsed as a ResponseDataEntity wrapping VideoHeartDataEntity. It then reaches the
 * listener by one of three routes: network failure, a returnCode other than 1, or success. Only
 * the success route carries the parsed data.
 */
package com.selledor.android.webservice.task.call

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.call.entity.VideoHeartDataEntity
import java.lang.reflect.Type

class VideoHeartTask(private val listener: VideoHeartResponseListener? = null, private val callNo: String) : WebServiceTask<ResponseDataEntity<VideoHeartDataEntity>>() {

    init {
        debug = false
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/call/app/heart.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any? {
        return "callNO=$callNo"
    }

    override fun generateResultType(): Type {
        // The anonymous TypeToken subclass keeps the nested generic argument, so the parser builds
        // data as VideoHeartDataEntity instead of losing the inner type.
        return object : TypeToken<ResponseDataEntity<VideoHeartDataEntity>>(){}.type
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener?.onVideoHeartNetworkError(errorType)
    }

    override fun onTaskSucceed(entity: ResponseDataEntity<VideoHeartDataEntity>?) {
        // Once this check passes, entity is smart-cast to non-null, which is why entity.data is
        // read without a safe call.
        if (entity?.returnCode == 1) {
            listener?.onVideoHeartResponseSuccess(entity.data)
        } else {
            // Any other code is passed through unchanged, so a reply with returnCode 0 and
            // description "busy" gives (0, "busy"); a null reply gives (-1, null).
            listener?.onVideoHeartResponseError(entity?.returnCode ?: -1, entity?.systemDescription)
        }
    }

    interface VideoHeartResponseListener {
        fun onVideoHeartResponseSuccess(entity: VideoHeartDataEntity)
        fun onVideoHeartResponseError(returnCode: Int, systemDescription: String?)
        fun onVideoHeartNetworkError(errorType: ErrorType)
    }

}
