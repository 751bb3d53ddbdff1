/*
 * Shows feed notifications one page at a time. The timestamp of the last loaded notification is
 * the cursor for the next FeedNotificationListTask, and an empty cursor is what the first load in
 * onCreate sends. hasNextPage and hasNetworkError decide whether a loading footer, a retry footer
 * or no footer appears, and whether the scroll-end listener is attached; refreshList applies them
 * on every redraw. Reaching the bottom detaches the listener and asks for the next page, and the
 * redraw after the response attaches it again if more pages remain. Pull-to-refresh and retry
 * reset state before asking again, and each callback's isFirst flag chooses between a full-screen
 * state and an in-list update.
 */
package com.selledor.android.activity.feed

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity2
import app.binding.ActivityFeedNotificationListBinding
import app.feed.FeedNotificationItemDelegate
import app.list.adapters.RetryLoadingAdapter
import app.list.adapters.VerticalLoadingAdapter
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.manager.CustomLinearLayoutManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.feed.FeedNotificationListTask
import com.selledor.android.webservice.task.feed.entity.FeedNotificationItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class FeedNotificationListActivity : BaseActivity2(), FeedNotificationListTask.FeedNotificationListTaskListener,
    CustomRecyclerView.ScrollEndListener, RetryLoadingAdapter.RetryListener, SwipeRefreshLayout.OnRefreshListener, FeedNotificationItemDelegate.FeedNotificationItemListener {

    private lateinit var binding: ActivityFeedNotificationListBinding

    /**
     * Footer row shown while more pages remain and the last request did not fail with a network
     * error.
     */
    private var loadingDelegate: VerticalLoadingAdapter? = null
    /**
     * Footer row shown after a network error, so the user can ask for the failed page again.
     */
    private var footerDelegate: RetryLoadingAdapter? = null
    private var adapter: MultiTypeAdapter? = null

    private var hasNetworkError = false
    private var hasNextPage = false

    private val notifications = arrayListOf<FeedNotificationItemEntity>()

    /**
     * The paging cursor, empty when the first page is wanted.
     */
    private var lastNotifyTs: String = ""

    private fun refreshList() {
        val recyclerView = binding.recyclerView

        if (adapter == null) {
            val delegates = arrayListOf<MultiTypeAdapter.ItemDelegate>()

            delegates.add(FeedNotificationItemDelegate(this, notifications))
            footerDelegate = RetryLoadingAdapter(this).apply {
                delegates.add(this)
            }
            loadingDelegate = VerticalLoadingAdapter().apply {
                delegates.add(this)
            }

            adapter = MultiTypeAdapter(this, delegates).apply {
                recyclerView.adapter = this
            }
        }

        // Example: more pages and no error show the loading row and attach the listener; a network
        // error shows the retry row and detaches it; no more pages and no error show neither row.
        loadingDelegate?.setVisible(hasNextPage && hasNetworkError.not())
        footerDelegate?.setVisible(hasNetworkError)

        recyclerView.setCustomRecyclerViewScrollListener(if (hasNextPage && hasNetworkError.not()) this else null)

        adapter?.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = CustomLinearLayoutManager(this)

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    private fun setupSwipeRefresh() {
        val swipeRefreshLayout = binding.swipeRefreshLayout

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1)

        val height = resources.getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(this, 10)

        swipeRefreshLayout.setProgressViewOffset(false, height / 2, height)
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun onBackClicked(activity: FeedNotificationListActivity, view: View) {
        activity.finish()
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun requestNotificationList() {
        startTask(FeedNotificationListTask(this, lastNotifyTs))
    }

    private fun bindContentView() {
        bindToolbar()
        setupSwipeRefresh()
        setupRecyclerView()
    }

    private fun bindToolbar() {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { view: View -> onBackClicked(this, view) })
    }

    //NOTE: RetryListener
    override fun onRetryRowClick() {
        // The retry row stays visible until the response arrives and refreshList redraws with the
        // new flags.
        hasNetworkError = false

        requestNotificationList()
    }

    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    //NOTE BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)

        binding = ActivityFeedNotificationListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.recyclerView.id)

        showLoadingView()
        bindContentView()
        requestNotificationList()
    }

    //NOTE FeedNotificationListTask.FeedNotificationListTaskListener
    override fun onFeedNotificationListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        hasNetworkError = true
        hasNextPage = false
        // A failed first page clears the cursor so the next attempt starts from the top; on a
        // later page the cursor is kept so a retry asks for the same page.
        if (isFirst) lastNotifyTs = ""

        stopRefreshing()

        if (isFirst) {
            showServiceError(errorType, false)

        } else {
            // With hasNetworkError set, refreshList shows the retry footer under the rows already
            // loaded.
            hideLoadingView()
            refreshList()
        }
    }

    override fun onFeedNotificationListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean) {
        hasNetworkError = false
        hasNextPage = false
        // The cursor is cleared and both flags are false, so after a server error no footer or
        // scroll listener remains and paging stops until a pull-to-refresh.
        lastNotifyTs = ""

        stopRefreshing()

        if (isFirst) {
            showEmptyMessage(systemDescription)

        } else {
            hideLoadingView()
            refreshList()

            // Only later-page errors that carry a description show a toast; a first-page error
            // shows it as the empty message instead.
            systemDescription?.let {
                Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onFeedNotificationListTaskResponseSuccess(feedNotificationList: List<FeedNotificationItemEntity>, isFirst: Boolean, hasNext: Boolean) {
        if (isFirst) {
            // A first page replaces the list, and later pages are added to the end.
            this.notifications.clear()
        }

        stopRefreshing()

        // An empty page ends paging; only an empty first page shows the empty message, while an
        // empty later page just removes the loading footer.
        if (feedNotificationList.isEmpty()) {
            hasNetworkError = false
            hasNextPage = false
            lastNotifyTs = ""

            if (isFirst) {
                showEmptyMessage(getString(R.string.selledor_tstring00002501))
            }

            refreshList()

        } else {
            this.notifications.addAll(feedNotificationList)

            hasNetworkError = false
            hasNextPage = hasNext
            // The cursor comes from the last item of the whole list; after rows with timestamps a,
            // b and c, the next request sends c.
            lastNotifyTs = ListUtils.getLast(notifications)?.notifyTs ?: ""

            showContent()
            refreshList()
        }
    }

    //NOTE SwipeRefreshLayout.OnRefreshListener
    override fun onRefresh() {
        // Clearing the cursor makes the next request load the first page again, the same as the
        // first load in onCreate.
        lastNotifyTs = ""
        hasNextPage = false
        hasNetworkError = false

        requestNotificationList()
    }

    //NOTE FeedNotificationItemDelegate.FeedNotificationItemListener
    override fun onItemClick(position: Int) {
        val feedNotificationItem = ListUtils.getOrNull(notifications, position) ?: return

        // Items with commentOpen equal to 1 show a toast and do not open the feed detail.
        if (feedNotificationItem.commentOpen == 1) {
            Toast.makeText(this, R.string.selledor_tstring00002531, Toast.LENGTH_SHORT).show()

        } else {
            ActivityNavigator.startFeedDetailById(this, feedNotificationItem.feedId)
        }
    }

    //NOTE: ScrollEndListener
    override fun onScrollEnd(recyclerView: CustomRecyclerView?, isScrollBottom: Boolean) {
        if (hasNextPage && isScrollBottom) {
            // Detaching first stops further scroll-end events from starting duplicate page
            // requests while this one runs.
            recyclerView!!.setCustomRecyclerViewScrollListener(null)

            requestNotificationList()
        }
    }
}
