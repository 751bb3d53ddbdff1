/*
 * Asks the AI brief endpoint to generate an introduction from an MBTI value, a rules string and a
 * from code, sent as a POST form body. The overrides supply the result type, URL, method and body,
 * and the two outcome methods pass results to the optional listener. A reply counts as success
 * only when its return code is 1. Any other code, or a null result, goes to the error callback,
 * and network failures go to their own callback.
 */
package com.selledor.android.webservice.task.profile

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.profile.entity.SmartBriefGenerateEntity
import java.lang.reflect.Type

/**
 * Smart Brief AI 生成AI簡介
 */
class SmartBriefGenerateTask(private val listener: SmartBriefGenerateTaskListener? = null,
                             private val mbti: String,
                             private val rules: String,
                             private val from: Int) : WebServiceTask<ResponseDataEntity<SmartBriefGenerateEntity?>>() {

    interface SmartBriefGenerateTaskListener {
        fun onSmartBriefGenerateTaskResponseSuccess(entity: SmartBriefGenerateEntity?)
        fun onSmartBriefGenerateTaskNetworkError(errorType: ErrorType)
        fun onSmartBriefGenerateTaskResponseError(returnCode: Int, systemDescription: String?)
    }

    init {
        debug = false
    }

    override fun generateResultType(): Type {
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so Gson can
        // build a ResponseDataEntity together with its SmartBriefGenerateEntity payload.
        return object: TypeToken<ResponseDataEntity<SmartBriefGenerateEntity?>>() {}.type
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/file/app/google_ai_brief.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any {
        // act=generate picks the action on the endpoint that SmartBriefMsgTask also uses, where it
        // sends act=getExtraRules instead.
        return "act=generate&MBTI=$mbti&from=$from&rules=$rules"
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener?.onSmartBriefGenerateTaskNetworkError(errorType)
    }

    override fun onTaskSucceed(result: ResponseDataEntity<SmartBriefGenerateEntity?>?) {
        if(result?.getReturnCode() == 1) {
            listener?.onSmartBriefGenerateTaskResponseSuccess(result?.getData())
        } else {
            // A null result reports return code -1 with a null description.
            listener?.onSmartBriefGenerateTaskResponseError(result?.getReturnCode() ?: -1, result?.getSystemDescription())
        }
    }
}
