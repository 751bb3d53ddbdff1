/*
 * Gson maps one candy history response: quota from JSON key candyLeft, the entry list and the
 * nextTs string.
 */
package com.selledor.android.webservice.task.candy.entity

import com.google.gson.annotations.SerializedName

data class CandyHistoryDataEntity(
        @SerializedName("candyLeft")
        val candyQuota: Int,
        @SerializedName("list")
        val list: List<CandyHistoryItemEntity>,
        @SerializedName("nextTs")
        val nextTs: String
)
