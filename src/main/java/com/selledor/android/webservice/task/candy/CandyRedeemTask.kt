/*
 * Redeems an item for candy by POSTing the item id to the redeem endpoint. The reply is read as a
 * CandyResponseDataEntity, and its candy count is the only value passed on success. Network errors
 * and non-1 return codes each go to their own listener callback.
 */
package com.selledor.android.webservice.task.candy

import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.feed.entity.CandyResponseDataEntity
import java.lang.reflect.Type

/**
 * The Void type argument reflects that only returnCode, systemDescription and candy are read from
 * the reply here.
 */
class CandyRedeemTask(private val listener: CandyRedeemTaskListener? = null, private val itemId: String) : WebServiceTask<CandyResponseDataEntity<Void>>() {

    init {
        debug = false
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/payment/app/candy_redeem.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any? {
        // The item id is sent under the form field redeemItem with no transformation.
        return "redeemItem=$itemId"
    }

    override fun generateResultType(): Type {
        // This returns the raw class rather than a TypeToken, so the Void argument is not part of
        // the type handed to the parser.
        return CandyResponseDataEntity::class.java
    }

    override fun onTaskFailed(errorType: ErrorType) {
        listener?.onCandyRedeemTaskNetworkError(errorType)
    }

    /**
     * entity is declared non-null here, so there is no -1 fallback, and the server's returnCode
     * reaches the error callback exactly as received.
     */
    override fun onTaskSucceed(entity: CandyResponseDataEntity<Void>) {
        if (entity.returnCode == 1) {
            listener?.onCandyRedeemTaskResponseSuccess(entity.candy)
        } else {
            listener?.onCandyRedeemTaskResponseError(entity.returnCode, entity.systemDescription)
        }
    }

    interface CandyRedeemTaskListener {
        fun onCandyRedeemTaskResponseSuccess(candy: Int)
        fun onCandyRedeemTaskResponseError(returnCode: Int, systemDescription: String?)
        fun onCandyRedeemTaskNetworkError(errorType: ErrorType?)
    }

}
