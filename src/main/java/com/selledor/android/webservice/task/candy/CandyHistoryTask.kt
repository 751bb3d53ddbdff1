/*
 * Fetches one page of a user's candy log by sending the ts value in the POST body and parsing the
 * reply as CandyHistoryDataEntity. Whether this request is the first page is decided once, from
 * ts, when the task is built. That flag is then attached unchanged to each of the three listener
 * callbacks, so the network-failure path carries it as well.
 */
package com.selledor.android.webservice.task.candy

import com.google.gson.reflect.TypeToken
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.Method
import com.selledor.android.webservice.ResponseDataEntity
import com.selledor.android.webservice.WebServiceHostCenter
import com.selledor.android.webservice.WebServiceTask
import com.selledor.android.webservice.task.candy.entity.CandyHistoryDataEntity
import java.lang.reflect.Type

/**
 * Check out the candy history of a user.
 */
class CandyHistoryTask(private val listener: CandyHistoryTaskResponseListener? = null, private val ts: String) : WebServiceTask<ResponseDataEntity<CandyHistoryDataEntity>>() {

    /**
     * Set at construction from StringUtils.isEmpty(ts) and never recomputed, since ts is an
     * immutable constructor value.
     */
    val isFirstPage = StringUtils.isEmpty(ts)

    init {
        debug = false
    }

    override fun generateServiceUrl(): String {
        return WebServiceHostCenter.getServiceHost() + "/payment/app/candy_log.php"
    }

    override fun getMethod(): Method {
        return Method.POST
    }

    override fun generatePostBody(): Any? {
        // ts is sent unchanged under the field name ts.
        return "ts=$ts"
    }

    override fun generateResultType(): Type {
        return object : TypeToken<ResponseDataEntity<CandyHistoryDataEntity>>(){}.type
    }

    override fun onTaskFailed(errorType: ErrorType) {
        // Network failures still report isFirstPage, since the flag does not depend on any reply.
        listener?.onCandyHistoryTaskResponseNetworkError(errorType, isFirstPage)
    }

    override fun onTaskSucceed(entity: ResponseDataEntity<CandyHistoryDataEntity>?) {
        if (entity?.returnCode == 1) {
            // The listener takes the data as nullable, so a success reply whose data is missing is
            // passed on as null rather than rejected here.
            listener?.onCandyHistoryTaskResponseSuccess(entity.data, isFirstPage)
        } else {
            // A null reply maps to returnCode -1 with a null description, along with the same
            // isFirstPage flag.
            listener?.onCandyHistoryTaskResponseError(entity?.returnCode ?: -1, entity?.systemDescription, isFirstPage)
        }
    }

    interface CandyHistoryTaskResponseListener {
        fun onCandyHistoryTaskResponseSuccess(entity: CandyHistoryDataEntity?, isFirstPage: Boolean)
        fun onCandyHistoryTaskResponseError(returnCode: Int, systemDescription: String?, isFirstPage: Boolean)
        fun onCandyHistoryTaskResponseNetworkError(errorType: ErrorType?, isFirstPage: Boolean)
    }
}
