/*
 * Fetches the list of extra text options that are offered when building an AI brief, from the same
 * endpoint the generate task uses. A return code of 1 passes the possibly null list to the
 * listener. Other codes go to the response error callback and network failures go to the network
 * error callback.
 */
package com.selledor.android.webservice.task.profile

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.profile.entity.SmartBriefMsgEntity
import java.lang.reflect.Type

/**
 * Smart Brief AI 取得新的可輸入的文字選項清單
 */
class SmartBriefMsgTask(private val listener: SmartBriefMsgTaskListener? = null) : WebServiceTask<ResponseDataEntity<List<SmartBriefMsgEntity>?>>() {

    interface SmartBriefMsgTaskListener {
        fun onSmartBriefMsgTaskResponseSuccess(list: List<SmartBriefMsgEntity>?)
        fun onSmartBriefMsgTaskNetworkError(errorType: ErrorType)
        fun onSmartBriefMsgTaskResponseError(returnCode: Int, systemDescription: String?)
    }

    init {
        debug = false
    }

    override fun generateResultType(): Type {
        return object: TypeToken<ResponseDataEntity<List<SmartBriefMsgEntity>?>>() {}.type
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/file/app/google_ai_brief.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any {
        // The body carries only the action name, so this request sends no per-user parameters.
        return "act=getExtraRules"
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener?.onSmartBriefMsgTaskNetworkError(errorType)
    }

    override fun onTaskSucceed(result: ResponseDataEntity<List<SmartBriefMsgEntity>?>?) {
        if(result?.getReturnCode() == 1) {
            listener?.onSmartBriefMsgTaskResponseSuccess(result?.getData())
        } else {
            // With a null result the listener gets -1 and a null description.
            listener?.onSmartBriefMsgTaskResponseError(result?.getReturnCode() ?: -1, result?.getSystemDescription())
        }
    }
}
