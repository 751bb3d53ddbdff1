/*
 * Lists the users who liked one feed post, taken from a feed id in the intent. The activity
 * finishes at once when that id is missing or empty. onCreate shows the loading view, sets up the
 * toolbar, pull-to-refresh and the list, then starts FeedLikeListTask, and pull-to-refresh repeats
 * the same request. Each task callback stops the spinner and then either refills the shared
 * feedItems list and redraws it, or shows an empty or error state. Tapping a row opens that user's
 * profile.
 */
package com.selledor.android.activity.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity2
import app.binding.ActivityFeedLikeListBinding
import app.feed.FeedLikeItemDelegate
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.manager.CustomLinearLayoutManager
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.feed.FeedLikeListTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class FeedLikeListActivity : BaseActivity2(),
    FeedLikeListTask.FeedLikeListTaskListener, SwipeRefreshLayout.OnRefreshListener, FeedLikeItemDelegate.LikeItemListener {

    private lateinit var binding: ActivityFeedLikeListBinding

    private var adapter: MultiTypeAdapter? = null
    /**
     * The item delegate holds this same list, so it is changed in place and the adapter is
     * notified afterwards.
     */
    private val feedItems = arrayListOf<FeedItemEntity>()
    private var feedId: String = ""

    private fun refreshList() {
        val recyclerView = binding.recyclerView

        // The adapter is built and attached on the first call only; later calls just notify it of
        // the new contents.
        if (adapter == null) {
            val delegates = arrayListOf<MultiTypeAdapter.ItemDelegate>()

            delegates.add(FeedLikeItemDelegate(this, feedItems))

            adapter = MultiTypeAdapter(this, delegates).apply {
                recyclerView.adapter = this
            }
        }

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

        // Example: if the action bar is 168 px and 10 dp is 30 px, height is 198, so the spinner
        // starts at 99 px and comes to rest at 198 px.
        val height = resources.getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(this, 10)

        swipeRefreshLayout.setProgressViewOffset(false, height / 2, height)
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun onBackClicked(activity: FeedLikeListActivity, view: View) {
        activity.finish()
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun readFeedIdFromIntent(): Boolean {
        // A missing extra becomes an empty string, so the check below fails and onCreate finishes
        // the activity.
        feedId = intent?.getStringExtra("INPUT_STRING_FEED_ID") ?: ""

        return (StringUtils.isNotEmpty(feedId))
    }

    private fun requestFeedLikeList() {
        startTask(FeedLikeListTask(this, feedId))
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

    //NOTE LikeItemListener
    override fun onLikeItemClick(position: Int) {
        // Rapid repeat taps are ignored so that only one profile screen opens.
        if (isDoubleClick()) {
            return
        }

        // A position outside the list returns without doing anything.
        val feedItemEntity = ListUtils.getOrNull(feedItems, position) ?: return
        val memberId = feedItemEntity.memberId
        val nickName = feedItemEntity.nickName
        val sprofilePic = feedItemEntity.getsProfilePic()

        val data = UserProfileInputDataEntity().apply {
            fromWherePageType = FromWherePageType.FEED_PAGE.pageType
            this.memberId = memberId
            this.nickname = nickName
            photoUrl = sprofilePic
        }

        ActivityNavigator.startUserProfile(this, data)
    }

    override fun finish() {
        super.finish()

        // The same fade is used when the activity opens in onCreate, so it fades both in and out.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    //NOTE BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)

        binding = ActivityFeedLikeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.recyclerView.id)

        // Returning right after finish skips the setup and the request when there is no feed id.
        if (readFeedIdFromIntent().not()) {
            finish()

            return
        }

        showLoadingView()
        bindContentView()
        requestFeedLikeList()
    }

    //NOTE FeedLikeListTask.FeedLikeListTaskListener
    override fun onFeedLikeListTaskNetworkError(errorType: ErrorType?) {
        stopRefreshing()
        showServiceError(errorType, false)
    }

    override fun onFeedLikeListTaskResponseError(returnCode: Int, systemDescription: String?) {
        stopRefreshing()
        showEmptyMessage(systemDescription)
    }

    override fun onFeedLikeListTaskResponseSuccess(feeds: List<FeedItemEntity>) {
        // Clearing before the branch makes sure an empty result leaves no old rows in feedItems.
        feedItems.clear()
        stopRefreshing()

        if (feeds.isEmpty()) {
            showEmptyMessage(getString(R.string.selledor_tstring00002502))

        } else {
            feedItems.addAll(feeds)
            showContent()
            refreshList()
        }
    }

    //NOTE SwipeRefreshLayout.OnRefreshListener
    override fun onRefresh() {
        // Each refresh reloads the whole list; this screen does not page.
        requestFeedLikeList()
    }

    companion object
}
