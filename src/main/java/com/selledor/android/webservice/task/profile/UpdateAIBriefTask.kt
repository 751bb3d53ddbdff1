/*
 * Saves an AI-generated self-introduction to the profile by posting it to the profile update
 * endpoint, together with the id of the generated brief. The reply has no data payload, so the
 * success callback takes no arguments. Return code 1 means success; anything else, including a
 * null result, goes to the error callback.
 */
package com.selledor.android.webservice.task.profile

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import java.lang.reflect.Type

/**
 * 修改使用AI產生的自我介紹
 */
class UpdateAIBriefTask(private val listener: UpdateAIBriefTaskListener? = null,
                        private val id: String,
                        private val brief: String) : WebServiceTask<ResponseEntity>() {

    interface UpdateAIBriefTaskListener {
        fun onUpdateAIBriefTaskResponseSuccess()
        fun onUpdateAIBriefTaskNetworkError(errorType: ErrorType)
        fun onUpdateAIBriefTaskResponseError(returnCode: Int, systemDescription: String?)
    }

    init {
        debug = false
    }

    override fun generateResultType(): Type {
        // A plain ResponseEntity is enough here because only the return code and description are
        // read.
        return object: TypeToken<ResponseEntity>() {}.type
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/file/app/updateProfile.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any {
        // The brief is URL-encoded so that characters such as & or = in the free text cannot split
        // the form body into extra fields.
        return "col=brief_edit&brief_edit=${StringUtils.urlEncode(brief)}&useAIid=$id"
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener?.onUpdateAIBriefTaskNetworkError(errorType)
    }

    override fun onTaskSucceed(result: ResponseEntity?) {
        if(result?.getReturnCode() == 1) {
            listener?.onUpdateAIBriefTaskResponseSuccess()
        } else {
            // A null result reports -1 with a null description.
            listener?.onUpdateAIBriefTaskResponseError(result?.getReturnCode() ?: -1, result?.getSystemDescription())
        }
    }
}
