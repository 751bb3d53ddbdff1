/*
 * Requests a new set of chat topics by POSTing act=newTopics with the caller's token to the chat
 * endpoint, and parses the reply as ResponseDataEntity<TopicDataEntity>. The overrides give
 * WebServiceTask the result type, URL, method and form body, and onTaskFailed and onTaskSucceed
 * pass the outcome to the listener. A transport error goes to the network-error callback. A parsed
 * reply is split on returnCode: 1 means success, and any other code is a server-side failure.
 */
package com.selledor.android.webservice.task.fastGreet

import com.google.gson.reflect.TypeToken
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.fastGreet.entity.TopicDataEntity
import java.lang.reflect.Type

class GenerateTopicListTask(
        private val listener: GenerateTopicListTaskResponseListener,
        private val token: String
) : WebServiceTask<ResponseDataEntity<TopicDataEntity>>() {

    init {
        setDebug(false)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson can build the nested
     * TopicDataEntity instead of working from an erased type.
     */
    override fun generateResultType(): Type {
        return object : TypeToken<ResponseDataEntity<TopicDataEntity>>() {}.type
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): String {
        return "act=newTopics&token=$token"
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener.onGenerateTopicListTaskResponseNetworkError(errorType)
    }

    override fun onTaskSucceed(entity: ResponseDataEntity<TopicDataEntity>) {
        // Only returnCode 1 counts as success. For example, 0 or -1 goes to the fail callback with
        // the server's systemDescription, and data is not passed on.
        if (entity.returnCode == 1) {
            listener.onGenerateTopicListTaskResponseSuccess(entity.data)
        } else {
            listener.onGenerateTopicListTaskResponseFail(entity.returnCode, entity.systemDescription)
        }
    }

    interface GenerateTopicListTaskResponseListener {
        fun onGenerateTopicListTaskResponseSuccess(data: TopicDataEntity?)
        fun onGenerateTopicListTaskResponseFail(returnCode: Int, systemDescription: String?)
        fun onGenerateTopicListTaskResponseNetworkError(errorType: ErrorType)
    }
}
