/*
 * Shows the signed-in member's story history as a paged three-column grid. onCreate sets up the
 * views, shows the loading screen and starts StoryHistoryListTask with lastPostTime as the paging
 * cursor. The task's callbacks update stories, hasNextPage, hasNetworkError and lastPostTime, then
 * call refreshAdapter to redraw the grid and its footer rows. Pull-to-refresh and retry reload the
 * list, and reaching the bottom loads the next page. Tapping a story opens the story viewer with
 * the member's own profile data and the whole list.
 */
package com.selledor.android.activity.feed

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity2
import app.binding.StoryHistoryBinding
import app.feed.StoryHistoryAdapter
import app.list.adapters.RetryLoadingAdapter
import app.list.adapters.VerticalLoadingAdapter
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.feed.StoryHistoryListTask
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * Acts as the listener for scrolling, item taps, retry taps, pull-to-refresh and the history
 * task's results.
 */
class StoryHistoryActivity : BaseActivity2(),
    CustomRecyclerView.ScrollEndListener,
    StoryHistoryAdapter.OnHistoryClickListener,
    RetryLoadingAdapter.RetryListener,
    SwipeRefreshLayout.OnRefreshListener,
    StoryHistoryListTask.StoryHistoryListTaskListener {
    private lateinit var binding: StoryHistoryBinding
    private var loadMoreItem: VerticalLoadingAdapter? = null
    private var errorItem: RetryLoadingAdapter? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * Set by a failed network call and cleared by any success, response error, refresh or retry;
     * while it is set the retry row replaces the loading row.
     */
    private var hasNetworkError = false
    /**
     * Copied from the last successful response, so a later page can end paging.
     */
    private var hasNextPage = false
    /**
     * This same list instance is handed to StoryHistoryAdapter, so changing it and calling
     * notifyDataSetChanged is enough to update the grid.
     */
    private val stories: MutableList<StoryItemEntity> = ArrayList()
    /**
     * Set from the postTime of the last loaded story after each success, and reset to an empty
     * string on refresh and on either kind of error.
     */
    private var lastPostTime: String = ""
    /**
     * Builds the adapter only once and reuses it, then recomputes the footer rows from the flags.
     * For example, with hasNextPage true and no error, the loading row shows, the retry row hides
     * and the scroll listener is attached. After a network error the retry row shows instead and
     * the listener is removed.
     */
    private fun refreshAdapter() {
        if (adapter == null) {
            // Set adapter
            adapter = MultiTypeAdapter(
                this,
                arrayListOf(
                    StoryHistoryAdapter(this, stories),
                    RetryLoadingAdapter(this).also {
                        errorItem = it
                    },
                    VerticalLoadingAdapter().also {
                        loadMoreItem = it
                    }
                )
            )
            binding.recyclerView.adapter = adapter
        }
        loadMoreItem?.setVisible(
            hasNextPage && !hasNetworkError
        )
        errorItem?.setVisible(hasNetworkError)

        // Recheck load more
        binding.recyclerView.setCustomRecyclerViewScrollListener(if (hasNextPage && !hasNetworkError) this else null)

        // Refresh view
        adapter?.notifyDataSetChanged()
    }

    private fun setupBackButton() {
        binding.backView.setOnClickListener { view: View ->
            onBackClicked(this, view)
        }
    }

    private fun onBackClicked(activity: StoryHistoryActivity, view: View) {
        activity.finish()
    }

    private fun setupHeaderText() {
        binding.nickTextView.let {
            // The span starts at the first newline and runs to the end. The nickname keeps the
            // 12sp grey default, and the newline plus the string resource below it get 17dp, bold
            // and black.
            val text =
                AccountManager.getInstance().extra + "\n" + getString(R.string.selledor_tstring00002484)
            val ss = SpannableString(
                text
            )
            val nickEndIndex = text.indexOf("\n")
            ss.setSpan(
                AbsoluteSizeSpan(DisplayUtil.dpToPx(this, 17)),
                nickEndIndex,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                StyleSpan(Typeface.BOLD),
                nickEndIndex,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(Color.BLACK),
                nickEndIndex,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.textSize = 12f
            it.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1))
            it.text = ss
        }
    }

    private fun setupRecyclerView() {
        // Uses three columns, so each story is one grid cell.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.let {
            it.setProgressBackgroundColorSchemeResource(R.color.colorWhite1)
            it.setColorSchemeResources(R.color.colorGreen1)
            // The refresh spinner starts at half of the action bar height plus 10dp and stops at
            // the full height.
            val mToolbarHeight =
                resources.getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(
                    this,
                    10
                )
            it.setProgressViewOffset(false, mToolbarHeight / 2, mToolbarHeight)
            it.isRefreshing = false
            it.setOnRefreshListener(this)
        }
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun loadStories() {
        startTask(StoryHistoryListTask(this, lastPostTime))
    }

    private fun bindContentView() {
        setupBackButton()
        setupHeaderText()
        setupSwipeRefresh()
        setupRecyclerView()
    }

    /**
     * Builds a single member entry from the signed-in account and passes the full stories list
     * plus the tapped position, so the viewer opens at that story.
     */
    override fun onHistoryClick(position: Int) {
        val entity =
            StoryMemberItemEntity()
        entity.encodeId = AccountManager.getInstance().memberId
        entity.memberId = AccountManager.getInstance().memberNumber
        entity.nickName = AccountManager.getInstance().extra
        val age =
            AccountManager.getInstance().initEntity.age
        entity.age = age.toString()
        val photoEntity = AccountManager.getInstance().initEntity.photoEntity
        if (photoEntity != null) {
            if (photoEntity.defaultPictureEntities != null && photoEntity.defaultPictureEntities
                    .isNotEmpty()
            ) {
                entity.setsPic(
                    photoEntity.defaultPictureEntities
                        .get(0).url
                )
            }
            // This check runs after the default-picture check. When both lists have items, the
            // first regular picture overwrites the default one.
            if (photoEntity.pictureEntities != null && photoEntity.pictureEntities
                    .isNotEmpty()
            ) {
                entity.setsPic(
                    photoEntity.pictureEntities
                        .get(0).url
                )
            }
        }
        entity.selectPosition = position
        entity.storyItemEntityList = stories
        ActivityNavigator.startStoryContent(
            this@StoryHistoryActivity,
            listOf(entity),
            0
        )
    }

    /**
     * Only clears the flag and starts a load. The footer stays as it was until the task's callback
     * calls refreshAdapter.
     */
    override fun onRetryRowClick() {
        hasNetworkError = false
        loadStories()
    }

    override fun finish() {
        super.finish()
        // Uses the same fade pair that onCreate applies on entry, so the screen fades in and fades
        // out.
        this.overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
        binding = StoryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.recyclerView.id)
        // Registered here and removed in onDestroy, so the pair spans the activity's whole
        // lifetime.
        BroadcastReceiverHelper.addListener(this)
        // bind view
        bindContentView()
        // show loading
        showLoadingView()
        loadStories()
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastReceiverHelper.removeListener(this)
    }

    /**
     * Resets the cursor but keeps the current stories. They are cleared only when the success
     * callback reports the first page.
     */
    override fun onRefresh() {
        lastPostTime = ""
        hasNextPage = false
        hasNetworkError = false
        loadStories()
    }

    /**
     * Loaded stories are kept. A first-page failure shows the full-screen service error, and a
     * later failure shows the retry row.
     */
    override fun onStoryHistoryListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        hasNetworkError = true
        hasNextPage = false
        lastPostTime = ""
        stopRefreshing()
        if (isFirst) {
            showServiceError(errorType, false)
        } else {
            hideLoadingView()
            refreshAdapter()
        }
    }

    /**
     * With both flags false, refreshAdapter hides both footer rows and removes the scroll
     * listener, so paging stops until the user refreshes.
     */
    override fun onStoryHistoryListTaskResponseError(
        returnCode: Int,
        systemDescription: String?,
        isFirst: Boolean
    ) {
        hasNetworkError = false
        hasNextPage = false
        lastPostTime = ""
        stopRefreshing()
        if (isFirst) {
            showMessage(systemDescription)
        } else {
            hideLoadingView()
            refreshAdapter()
            systemDescription?.let {
                Toast.makeText(
                    this,
                    it,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * For example, a first page of 30 items with hasNextPage true replaces the list, sets the
     * cursor to the 30th item's postTime and shows the loading row. An empty result with no
     * stories loaded shows the empty-state message instead of the grid.
     */
    override fun onStoryHistoryListTaskResponseSuccess(
        list: List<StoryItemEntity>,
        isFirst: Boolean,
        hasNextPage: Boolean
    ) {
        if (isFirst) {
            stories.clear()
        }
        stories.addAll(list)
        hasNetworkError = false
        this.hasNextPage = hasNextPage
        lastPostTime = ListUtils.getLast(stories)?.postTime?.toString() ?: ""
        stopRefreshing()
        if (!stories.isEmpty()) {
            showContent()
            refreshAdapter()
        } else {
            showMessage(getString(R.string.selledor_tstring00002506))
        }
    }

    /**
     * Removes the listener before loading so that further scroll events cannot start a second
     * request for the same page. refreshAdapter attaches it again once the page arrives.
     */
    override fun onScrollEnd(recyclerView: CustomRecyclerView?, isScrollBottom: Boolean) {
        if (hasNextPage && isScrollBottom) {
            recyclerView!!.setCustomRecyclerViewScrollListener(null)
            loadStories()
        }
    }
}
