/*
 * One candy history entry, filled by Gson from the keys detail, candy and ts, with ts held as a
 * Long.
 */
package com.selledor.android.webservice.task.candy.entity

import com.google.gson.annotations.SerializedName

data class CandyHistoryItemEntity(
        @SerializedName("detail")
        val detail: String,
        @SerializedName("candy")
        val candy: Int,
        @SerializedName("ts")
        val ts: Long
)
