/*
 * Lists four feed list kinds; no behaviour is attached to them here.
 */
package com.selledor.android.webservice.task.feed.entity

enum class  FeedListType {
    RECOMMEND,
    LIKE,
    MATCH,
    SELF,
}
