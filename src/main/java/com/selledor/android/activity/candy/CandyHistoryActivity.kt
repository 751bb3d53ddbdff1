/*
 * Shows a paged candy history list. Each CandyHistoryTask request carries the stored
 * next-timestamp cursor, and the response callbacks update the item list and two flags before
 * refreshList redraws. The first request runs from onCreate. Later pages are requested when the
 * list is scrolled to the bottom, or again from the retry row after a network error. refreshList
 * works out the footer, the retry row and the scroll listener from hasMore and hasNetworkError.
 */
package com.selledor.android.activity.candy

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity2
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.ui.CustomRecyclerView.ScrollEndListener
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.candy.CandyHistoryTask
import com.selledor.android.webservice.task.candy.CandyHistoryTask.CandyHistoryTaskResponseListener
import com.selledor.android.webservice.task.candy.entity.CandyHistoryDataEntity
import com.selledor.android.webservice.task.candy.entity.CandyHistoryItemEntity
import com.sweetringplus.android.R
import app.binding.ActivityCandyHistoryBinding
import app.list.adapters.RetryLoadingAdapter
import app.list.adapters.RetryLoadingAdapter.RetryListener
import app.list.adapters.VerticalLoadingAdapter
import listadapter.MultiTypeAdapter
import adapter.candy.CandyQuotaAdapter
import adapter.candy.CandyHistoryAdapter

class CandyHistoryActivity : BaseActivity2(), CandyHistoryTaskResponseListener,
    RetryListener, ScrollEndListener {

    private lateinit var binding: ActivityCandyHistoryBinding

    private var pagerAdapter: MultiTypeAdapter? = null
    /**
     * Rows gathered across all loaded pages; they are cleared only when a first-load success
     * arrives.
     */
    private val items = mutableListOf<CandyHistoryItemEntity>()
    private var summaryItem: RetryLoadingAdapter? = null
    private var footerItem: VerticalLoadingAdapter? = null

    /**
     * Paging cursor sent with each request; any error or empty page resets it to an empty string.
     */
    private var nextTimestamp: String? = ""
    private var hasNetworkError = false
    private var hasMore: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300)
        binding = ActivityCandyHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.activityCandyHistoryRecyclerView.id)
        bindContentView()

        showLoadingView()
        loadHistory()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300)
    }

    override fun onRetryRowClick() {
        hasNetworkError = false

        loadHistory()
    }

    override fun onScrollEnd(
        recyclerView: CustomRecyclerView,
        isScrollBottom: Boolean
    ) {
        // The listener is removed before loading so further scroll-end events cannot start a
        // second request while this one is pending; refreshList reinstalls it when more pages
        // remain.
        if (hasMore && isScrollBottom) {
            recyclerView.setCustomRecyclerViewScrollListener(null)

            loadHistory()
        }
    }

    override fun onCandyHistoryTaskResponseError(
        responseCode: Int,
        responseDescription: String?,
        isFirstLoad: Boolean
    ) {
        hasNetworkError = false
        hasMore = false
        nextTimestamp = ""

        // On the first page the error text becomes the empty-state message and the list is not
        // built; on later pages the loaded rows stay and the text is shown as a toast instead.
        if (isFirstLoad) {
            showEmptyMessage(responseDescription)
            return
        }

        hideLoadingView()

        refreshList()

        if (responseDescription != null) {
            Toast.makeText(this, responseDescription, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCandyHistoryTaskResponseNetworkError(
        type: ErrorType?,
        isFirstLoad: Boolean
    ) {
        // This flag makes refreshList show the retry row and hide the footer. onRetryRowClick
        // clears it and reloads with the cursor reset below.
        hasNetworkError = true
        hasMore = false
        nextTimestamp = ""

        // A first-page failure shows the service error screen; a later-page failure keeps existing
        // rows and, through refreshList, reveals the retry row.
        if (isFirstLoad) {
            showServiceError(type, false)
            return
        }

        hideLoadingView()

        refreshList()
    }

    override fun onCandyHistoryTaskResponseSuccess(
        entity: CandyHistoryDataEntity?,
        isFirstLoad: Boolean
    ) {
        // A first-page success replaces earlier rows, so a reload after a reset does not append
        // duplicates.
        if (isFirstLoad) {
            items.clear()
        }

        // A null or empty page ends paging; refreshList then hides the footer and stops listening
        // for scroll end.
        if (entity == null || entity.list.isEmpty()) {
            hasNetworkError = false
            hasMore = false
            nextTimestamp = ""

            if (isFirstLoad) {
                showEmptyMessage(getString(R.string.selledor_tstring00002553))
            }

            refreshList()

            return
        }

        items.addAll(entity.list)

        hasNetworkError = false
        // Example: nextTs "12345" makes hasMore true, while "0" (in any case) or "" makes it
        // false, which hides the footer.
        nextTimestamp = entity.nextTs
        // More pages remain while the server returns a non-empty, non-zero next timestamp
        hasMore = StringUtils.isNotEmpty(nextTimestamp) && !StringUtils.isSameIgnoreCase(nextTimestamp, "0")

        showContent()

        refreshList()
    }

    /**
     * Builds the multi-type adapter only on the first call, in the order quota header, history
     * rows, retry row, loading footer. Every call then shows the footer and attaches the scroll
     * listener only while hasMore is true and there is no network error. The retry row shows only
     * after a network error, and all rows are rebound.
     */
    private fun refreshList() {
        val recyclerView = binding.activityCandyHistoryRecyclerView

        if (pagerAdapter == null) {
            val groups = mutableListOf<Any>(
                CandyQuotaAdapter(),
                CandyHistoryAdapter(items)
            )

            summaryItem = RetryLoadingAdapter(this)
            groups.add(
                summaryItem!!
            )

            footerItem = VerticalLoadingAdapter()
            groups.add(
                footerItem!!
            )

            pagerAdapter = MultiTypeAdapter(this, groups)
            recyclerView.adapter = pagerAdapter
        }

        footerItem?.setVisible(hasMore && !hasNetworkError)

        summaryItem?.setVisible(hasNetworkError)

        recyclerView.setCustomRecyclerViewScrollListener(
            if (hasMore && !hasNetworkError) {
                this
            } else {
                null
            }
        )

        pagerAdapter?.notifyDataSetChanged()
    }

    private fun bindContentView() {
        bindToolbar()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.activityCandyHistoryRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun bindToolbar() {
        val toolbar = binding.activityCandyHistoryToolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * A null cursor from the server is sent as an empty string.
     */
    private fun loadHistory() {
        startTask(CandyHistoryTask(this, nextTimestamp ?: ""))
    }
}
