/*
 * Runs a home feed screen: a story strip, a paged list of feed posts, and rows for retry, loading
 * and end of list, all served by one MultiTypeAdapter. The story section sits at adapter position
 * 0, so feedList index i shows at adapter position i + 1, and most row callbacks subtract 1 before
 * looking up a post. Web service tasks report back through listener callbacks on this fragment;
 * those callbacks update feedList, storyList and the paging fields, then call refreshFeedList to
 * rebind. Newer posts are polled every five minutes and on resume, broadcasts from other screens
 * patch, remove or reload rows, and likes are batched on a shared main-thread Handler.
 */
package com.selledor.android.activity.feed

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.list.adapters.EndMessageAdapter
import app.list.adapters.RetryLoadingAdapter
import app.list.adapters.VerticalLoadingAdapter
import app.base.EmptyViewFragment
import app.binding.HomeFeedBinding
import app.feed.FeedAdapter
import app.feed.FeedStoryDelegate
import listadapter.MultiTypeAdapter
import com.google.gson.Gson
import com.selledor.android.activity.home.MainActivity
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.helper.DeepLinkRouter
import com.selledor.android.manager.AccountManager
import com.selledor.android.manager.CustomLinearLayoutManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.chat.AddBadFriendTask
import com.selledor.android.webservice.task.feed.DeleteFeedTask
import com.selledor.android.webservice.task.feed.FeedListTask
import com.selledor.android.webservice.task.feed.FeedMemberListTask
import com.selledor.android.webservice.task.feed.FeedNewListTask
import com.selledor.android.webservice.task.feed.LikeFeedTask
import com.selledor.android.webservice.task.feed.ReportFeedTask
import com.selledor.android.webservice.task.feed.StoryListTask
import com.selledor.android.webservice.task.feed.UpdateFeedTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedListType
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity
import com.selledor.android.webservice.task.home.entity.CountEntity
import com.selledor.android.webservice.task.profile.entity.PictureEntity
import com.sweetringplus.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Fragment of home page  */

class HomeFeedFragment : EmptyViewFragment(), SwipeRefreshLayout.OnRefreshListener, StoryListTask.StoryListTaskListener, FeedStoryDelegate.StoryListener, CustomRecyclerView.ScrollEndListener, RetryLoadingAdapter.RetryListener, FeedAdapter.FeedActions, FeedListTask.FeedListTaskListener, LikeFeedTask.LikeFeedTaskListener, AddBadFriendTask.AddBadFriendResponseListener, ReportFeedTask.ReportFeedTaskListener, BroadcastReceiverHelper.BadFriendListener, FeedMemberListTask.FeedMemberListTaskListener, DeleteFeedTask.DeleteFeedTaskListener, BroadcastReceiverHelper.FeedItemUpdateListener, BroadcastReceiverHelper.FeedDeleteListener, CustomRecyclerView.ScrollStateListener, FeedNewListTask.FeedNewListTaskListener, BroadcastReceiverHelper.StoryReadListener, BroadcastReceiverHelper.UnreadCountListener, BroadcastReceiverHelper.DataListRefreshListener, UpdateFeedTask.UpdateFeedTaskListener {
    /**
     * Holds the fixed value handed to setShowType when a feed row opens a user profile.
     */
    companion object {

        private const val STRING_SOURCE_TYPE: Int = 0


    }

    /**
     * Stories for the top strip. The same list instance goes to FeedStoryDelegate and to the story
     * viewer; a first page replaces its contents and later pages are appended.
     */
    private var storyList: MutableList<StoryMemberItemEntity> = ArrayList<StoryMemberItemEntity>()
    /**
     * Backing list for the FeedAdapter section. It is changed in place and never reassigned, so
     * the adapter built once in refreshFeedList keeps reading the current items.
     */
    private val feedList: MutableList<FeedItemEntity> = ArrayList<FeedItemEntity>()
    /**
     * Each section adapter below stays null until the first feed response reaches refreshFeedList,
     * so every use goes through a safe call.
     */
    private var storyAdapter: FeedStoryDelegate? = null
    private var footerAdapter: VerticalLoadingAdapter? = null
    private var binding: HomeFeedBinding? = null
    private var reportDialog: Dialog? = null
    private var bannerAdapter: RetryLoadingAdapter? = null
    private var adapter: MultiTypeAdapter? = null
    private var endOfListAdapter: EndMessageAdapter? = null
    /**
     * Main-thread Handler, created lazily by whichever of onPhotoClick, onLike or
     * onRecyclerScrollStateChanged runs first and shared after that. Any
     * removeCallbacksAndMessages(null) on it drops every pending post, including a queued like.
     */
    private var handler: Handler? = null
    /**
     * Chosen by setFeedListType. SELF switches loading to the member's own list and turns off
     * polling for new posts.
     */
    private var feedType: FeedListType = FeedListType.RECOMMEND
    private var countDownJob: Job? = null
    /**
     * Set true only by a network error while loading feeds. In refreshFeedList it shows the retry
     * row, hides the loading footer and detaches the scroll-end listener.
     */
    private var loadFailed = false
    private var storyLoading = false
    /**
     * True while the server reports further pages. It gates the loading footer, the load on
     * reaching the bottom, and whether a removal reloads instead of just removing the row.
     */
    private var hasMoreFeeds = false
    private var hasMoreStories = false
    /**
     * Time of the previous photo tap in milliseconds, compared with doubleTapIntervalMs to detect
     * a double tap.
     */
    private var lastTapTime = 0L
    /**
     * Set by onScrollEnd and consumed, then cleared, by the next idle scroll state.
     */
    private var scrolledToBottom = false
    /**
     * Likes collected for pendingLikeFeed that have not yet been sent. likeFeed resets it to 0.
     */
    private var pendingLikeCount = 0
    private var pendingLikeFeed: FeedItemEntity? = null
    /**
     * Tracks onResume and onPause. It decides whether new posts found by polling show the preview
     * banner or force a full reload.
     */
    private var resumed = false
    private var storyNextPage: String = ""
    /**
     * Paging cursor for the next feed page: the feedTs of the last loaded post, or empty to
     * request the first page. Refresh and every error reset it to empty.
     */
    private var feedNextTs: String = ""
    /**
     * feedTs that polling for newer posts starts from. An empty value turns polling off in
     * loadNewFeeds.
     */
    private var newestFeedTs: String = ""
    /**
     * Unread notification count. It picks the bell icon in onCreateOptionsMenu.
     */
    private var unreadFeedCount = 0
    private val doubleTapIntervalMs = 300
    /**
     * Adapter position of the post whose setting is being changed, saved by updateFeed for its
     * reply. -1 means no update is waiting.
     */
    private var updatingFeedPosition = -1

    /**
     * Builds the binding, registers with BroadcastReceiverHelper (undone in onDestroyView) and
     * starts the first feed request behind the loading view. It calls loadFeedList directly, which
     * matches the RECOMMEND default of feedType. The adapter is not created until that response
     * reaches refreshFeedList.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        binding = HomeFeedBinding.inflate(inflater, container, false)
        contentView = binding?.root
        setTargetViewId(R.id.fragmentHomeFeed_customRecyclerView)

        // Add broadcast receiver
        BroadcastReceiverHelper.addListener(this)

        // Setup All views
        setupViews()

        // Load data
        showLoadingView()
        loadFeedList()

        return contentView
    }

    /**
     * lifecycleScope follows the fragment, not its view. Without this cancel, polling would go on
     * after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Remove broadcast receiver
        BroadcastReceiverHelper.removeListener(this)

        // Stop polling for new feeds
        countDownJob?.cancel()
    }

    /**
     * Runs again whenever invalidateOptionsMenu is called. The bell shows the new-alert drawable
     * when unreadFeedCount is 1 or more and the plain bell otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu
        inflater.inflate(R.menu.menu_home_feed, menu)
        val alertItem = menu.findItem(R.id.menuHomeFeed_notificationItem)
        alertItem.setIcon(if (unreadFeedCount >= 1) R.drawable.icon_alert_new else R.drawable.icon_bell_alert)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Handles the two menu items and still returns the superclass result for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.menuHomeFeed_notificationItem -> this.onNotificationMenuClicked(item)

            R.id.menuHomeFeed_postItem -> this.onPostMenuClicked()

            else -> {
            }

        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * On the first resume newestFeedTs is still empty, so loadNewFeeds sends nothing. Later
     * resumes check for newer posts.
     */
    override fun onResume() {
        super.onResume()

        // Set flag
        resumed = true

        // Load new feeds if exist
        loadNewFeeds()
    }

    /**
     * While paused, new posts found by polling trigger a full reload instead of the preview
     * banner.
     */
    override fun onPause() {
        super.onPause()

        // Set flag
        resumed = false
    }

    /**
     * Clearing the cursor makes the request ask for the first page. Clearing both flags hides the
     * footer and retry rows on the next refreshFeedList.
     */
    override fun onRefresh() {
        // Load from the first page
        feedNextTs = ""

        hasMoreFeeds = false

        loadFailed = false

        loadFeeds()
    }

    /**
     * A first page replaces the strip and later pages are appended. The cursor and more flag are
     * kept for the next loadStories, and only adapter position 0, the story section, is rebound.
     */
    override fun onStoryListTaskResponseSuccess(storyList: List<StoryMemberItemEntity>, isFirst: Boolean, hasMore: Boolean, nextPage: String) {
        if (isFirst) {
            this.storyList.clear()
        }
        this.storyList.addAll(storyList)

        // Set loading flag and next page
        storyLoading = false
        hasMoreStories = hasMore
        storyNextPage = nextPage

        // Update story
        adapter?.notifyItemChanged(0)
    }

    /**
     * Only shows the server message. The story cursor and flags are left as they were.
     */
    override fun onStoryListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean) {
        activity?.let {
            if (systemDescription != null) {
                Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Replaces the content with the base class error view, as a first-page feed network error
     * does.
     */
    override fun onStoryListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        showErrorView(errorType, false)
    }

    /**
     * Requests the story page after storyNextPage. It runs after every first feed page, on story
     * retry and when the strip asks for more.
     */
    private fun loadStories() {
        startWebServiceTask(StoryListTask(this, storyNextPage))
    }

    override fun onAddStoryClick() {
        activity?.let {
            ActivityNavigator.startPostPhoto(it)
        }
    }

    /**
     * Story positions are one ahead of storyList, so position 1 opens the viewer at storyList[0].
     */
    override fun onStoryItemClick(position: Int) {
        activity?.let {
            val index = position - 1
            ActivityNavigator.startStoryContent(it, storyList, index)
        }
    }

    /**
     * Clears the loading flag and asks for the same story page again.
     */
    override fun onRetryClick() {
        storyLoading = false
        loadStories()
    }

    override fun onLoadMore() {
        loadStories()
    }

    private fun setupViews() {
        // Setup swipe refresh
        setupSwipeRefresh()

        // Setup recycler view
        setupRecyclerView()
    }

    // Init the Swipe to Refresh
    private fun setupSwipeRefresh() {
        // An activity is required to convert the extra spacing from dp.
        if (activity == null) return

        this.binding?.swipeRefreshLayout?.let {
            // Add extra space on the top
            val space = DisplayUtil.dpToPx(requireActivity(), 10)
            // Spinner travel is the action bar height plus 10 dp. For example, a 56 dp bar gives
            // 66 dp, so the spinner starts at 33 dp and stops at 66 dp.
            val distance = resources.getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + space

            // Setup background color
            it.setProgressBackgroundColorSchemeResource(R.color.colorWhite1)

            // Setup the loading indicate color
            it.setColorSchemeResources(R.color.colorGreen1)

            // Change the loading circle start and end position
            it.setProgressViewOffset(false, distance / 2, distance)

            // Stop refreshing
            it.isRefreshing = false

            // Implement on refresh
            it.setOnRefreshListener(this)
        }
    }

    // Init the Content Recycler View
    private fun setupRecyclerView() {
        // Casts the host to MainActivity, so this fragment must be attached to one. The recycler
        // view gets that activity's top bar and tab layout as extra views.
        this.binding?.customRecyclerView?.let {
            // Setup layout manager
            it.layoutManager = CustomLinearLayoutManager(context)

            // Add the views of the main activity to the recycler view
            it.addBottomView((this.activity as MainActivity).getTopBarLayout())
            it.addTopView((this.activity as MainActivity).getTabBottomLayout())
            // With change animations off, the many notifyItemChanged calls for likes, stories and
            // settings rebind rows in place without a crossfade.
            val defaultItemAnimator = it.itemAnimator as? SimpleItemAnimator
            defaultItemAnimator?.supportsChangeAnimations = false
        }

    }

    /**
     * Both loaders page with the same feedNextTs cursor; only the request differs by tab.
     */
    private fun loadFeeds() {
        if(feedType == FeedListType.SELF) {
            loadMemberFeedList()
        } else {
           loadFeedList()
        }
    }

    /**
     * Takes a feedList index, not an adapter position, and clears the flag that onLike set so the
     * row stops playing the animation.
     */
    override fun onLikeAnimationFinished(position: Int) {
        (ListUtils.getOrNull(feedList, position) as FeedItemEntity?)?.isPlayAnimation = false
    }

    override fun onPhotoClick(feed: Int, image: Int) {
        val clickTime = System.currentTimeMillis()
        // Reuses the shared handler so that the clear below also drops callbacks posted by other
        // methods.
        val handler = this.handler ?: Handler(Looper.getMainLooper())
        this.handler = handler
        // A second tap within the interval likes the feed
        if (clickTime - lastTapTime < doubleTapIntervalMs) {
            handler.removeCallbacksAndMessages(null)
            // onPhotoClick receives a feedList index, so it is shifted by one to the adapter
            // position that onLike expects. For example, taps at 1000 ms and 1250 ms are 250 ms
            // apart, which is under 300, so the feed is liked.
            onLike(feed + 1, true)
        }
        // Recorded on every tap, so three taps at 1000, 1250 and 1500 ms like the post twice: the
        // second and third taps each fall within 300 ms of the tap before.
        lastTapTime = clickTime
    }

    /**
     * Opens the reply sheet for the post at this adapter position. A post whose memberId matches
     * the current memberNumber, ignoring case, gets direct type 1; other posts pass their own
     * directMsgType.
     */
    override fun onComment(position: Int) {
        val feedItemEntity = ListUtils.getOrNull(feedList, position - 1) as FeedItemEntity? ?: return
        val isSelf = StringUtils.isSameIgnoreCase(feedItemEntity.memberId, AccountManager.getInstance().memberNumber)
        val dialog = FeedReplyBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putString("INPUT_STRING_FEED_ID", feedItemEntity.feedId)
        bundle.putString("INPUT_STRING_PROFILE_PIC_URL", feedItemEntity.profilePic)
        bundle.putInt("INPUT_INT_COMMENT_TYPE", feedItemEntity.commentOpen)
        bundle.putInt("INPUT_INT_DIRECT_TYPE", if (isSelf) 1 else feedItemEntity.directMsgType)
        dialog.arguments = bundle
        dialog.show(this.childFragmentManager, dialog.tag)
    }

    /**
     * Sends the post's url to DeepLinkRouter; an out-of-range position does nothing.
     */
    override fun onUrlClick(position: Int) {
        val activity = this.activity ?: return
        val feedItemEntity = ListUtils.getOrNull(feedList, position - 1) as FeedItemEntity? ?: return
        DeepLinkRouter.routeUrl(activity, feedItemEntity.url)
    }

    /**
     * Empty hashtags are ignored. Others open a feed list filtered by that tag.
     */
    override fun onTextLink(hashTag: String) {
        val activity = this.activity ?: return
        if (StringUtils.isNotEmpty(hashTag)) {
            ActivityNavigator.startFeedList(activity, "", "", hashTag, true, 0)
        }
    }

    override fun onDetail(position: Int) {
        // Nothing to do on item click
    }

    /**
     * Returns without navigating when the activity is gone, when the StringUtils.anyNotEmpty check
     * on the two ids fails, or when isSelfMember says the post is the current member's own.
     */
    override fun onProfileClick(position: Int) {
        val feedItemEntity = ListUtils.getOrNull(feedList, position - 1) as FeedItemEntity? ?: return
        val activity = this.activity
        if (activity == null || !StringUtils.anyNotEmpty(feedItemEntity.memberId, AccountManager.getInstance().memberNumber) || isSelfMember(feedItemEntity.memberId)) return
        val userProfileInputDataEntity = UserProfileInputDataEntity()
        userProfileInputDataEntity.fromWherePageType = FromWherePageType.FEED_PAGE.pageType
        userProfileInputDataEntity.memberId = feedItemEntity.memberId
        userProfileInputDataEntity.nickname = feedItemEntity.nickName
        userProfileInputDataEntity.photoUrl = feedItemEntity.profilePic
        userProfileInputDataEntity.setShowType(STRING_SOURCE_TYPE)
        ActivityNavigator.startUserProfile(activity, userProfileInputDataEntity)
    }

    /**
     * Marks the post liked and raises its count locally, then rebinds the row, all before any
     * server reply.
     */
    override fun onLike(position: Int, playAnimation: Boolean) {
        val feedItemEntity = ListUtils.getOrNull(feedList, position - 1) as FeedItemEntity? ?: return
        feedItemEntity.isPlayAnimation = playAnimation
        feedItemEntity.liked = 1
        feedItemEntity.likeCnt++
        val handler = this.handler ?: Handler(Looper.getMainLooper())
        this.handler = handler
        pendingLikeFeed?.let { pending ->
            if (pending !== feedItemEntity) {
                handler.removeCallbacksAndMessages(null)
                likeFeed(pending.feedId, pendingLikeCount)
            }
        }
        pendingLikeFeed = feedItemEntity
        pendingLikeCount++
        // Each like cancels and restarts this one-second timer, so rapid likes become one
        // LikeFeedTask carrying the running total. For example, three likes within a second send
        // count 3. A like on another feed sends the waiting one at once, and the total returns to
        // 0 whenever a like task is sent.
        // removeCallbacksAndMessages(null) clears every pending post on this shared handler,
        // including any earlier like still waiting.
        handler.removeCallbacksAndMessages(null)
        // The block reads pendingLikeCount when it runs, not when it is posted, so it sends the
        // total reached by the last like.
        handler.postDelayed({
            pendingLikeFeed = null
            likeFeed(feedItemEntity.feedId, pendingLikeCount)
        }, 1000)
        adapter?.notifyItemChanged(position)
    }

    /**
     * When more pages exist, the scroll-end listener is detached so this callback stops firing
     * until refreshFeedList attaches it again after the next response.
     */
    override fun onScrollEnd(recyclerView: CustomRecyclerView?, scrolledToBottom: Boolean) {
        this.scrolledToBottom = scrolledToBottom
        if (hasMoreFeeds && scrolledToBottom) {
            // Stop listening for the scroll end
            recyclerView!!.setCustomRecyclerViewScrollListener(null)
        }
    }

    /**
     * Acts once per arrival at the bottom: on the next idle state it loads the next page or, when
     * none is left, shows the end-of-list row, then clears scrolledToBottom.
     */
    override fun onRecyclerScrollStateChanged(recyclerView: CustomRecyclerView?, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledToBottom) {
            if (hasMoreFeeds) {
                // Try to load more data (view will display loading if exist)
                loadFeeds()
            } else {
                val handler = this.handler ?: Handler(Looper.getMainLooper())
                this.handler = handler

                // The visibility check keeps repeated idles at the bottom from inserting the end
                // row twice.
                if (endOfListAdapter?.getVisible() != true) {
                    // Show the end of list view at the last position
                    endOfListAdapter?.setVisible(true)
                    // Position feedList.size + 1 is right after the story row and all posts; with
                    // 20 posts it is 21.
                    adapter?.notifyItemInserted(feedList.size + 1)
                }
            }

            scrolledToBottom = false
        }
    }

    /**
     * feedList is not changed here. The row is removed in onFeedDeleted, which handles the
     * delete-feed broadcast sent here.
     */
    override fun onDeleteFeedTaskResponseSuccess(feedId: String) {
        dismissProgressDialog()
        activity?.let {
            BroadcastSender.sendDeleteFeed(it, feedId)
        }
    }

    override fun onDeleteFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let {
            if (systemDescription != null) {
                Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDeleteFeedTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    private fun deleteFeed(feedId: String) {
        startWebServiceTask(DeleteFeedTask(this, feedId))
    }

    /**
     * A first page replaces the list and starts a story load, so stories reload only together with
     * a first feed page. count becomes the unread notification count.
     */
    override fun onFeedListTaskResponseSuccess(feedList: List<FeedItemEntity>, isFirst: Boolean, hasMore: Boolean, count: Int) {
        if (isFirst) {
            this.feedList.clear()
            loadStories()
        }
        unreadFeedCount=count
        stopRefreshing()
        // An empty page ends paging and clears both cursors, which stops polling; the empty view
        // appears only for a first page, and the timer is not restarted.
        if (feedList.isEmpty()) {
            loadFailed = false
            hasMoreFeeds = false
            feedNextTs = ""
            newestFeedTs = ""
            if(isFirst)
            {
                showEmptyView(getString(R.string.selledor_tstring00002496))
            }
            refreshFeedList()
        }
        else {
            this.feedList.addAll(feedList)
            loadFailed = false
            hasMoreFeeds = hasMore
            // The cursor is taken from the page just received, so the next request continues after
            // its last post.
            feedNextTs = ListUtils.getLast(feedList)?.feedTs ?: ""
            // Polling starts from the top post unless that post is the current member's own, in
            // which case the second post's feedTs is used. For example, [own A, other B] gives B,
            // and a list holding only an own post gives empty, which turns polling off.
            newestFeedTs = ListUtils.getOrNull(this.feedList, 0)?.let {
                if (isSelfMember(it.memberId)) {
                    ListUtils.getOrNull(this.feedList, 1)?.feedTs ?: ""
                } else {
                    it.feedTs
                }
            } ?: ""

            showTargetView()
            refreshFeedList()

            // Every non-empty page restarts the five-minute wait.
            startCountDownTimer()
        }

        // A count of 0 leaves the menu as it is; 1 or more redraws it so the bell changes.
        if(count>=1)
            activity?.invalidateOptionsMenu()
    }

    /**
     * A server error ends paging and clears both cursors. A first page shows the server text in
     * the empty view; a later page keeps the rows already shown and shows a toast.
     */
    override fun onFeedListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean) {
            loadFailed = false
            hasMoreFeeds = false
            feedNextTs=""
            newestFeedTs=""
            stopRefreshing()
            if(isFirst) {
                showEmptyView(systemDescription)
            }
            else {
                hideLoadingView()
                refreshFeedList()
                activity?.let {
                    if (systemDescription != null) {
                        Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
                    }
                }
            }
    }

    override fun onFeedListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        // Only this network path sets loadFailed, which brings up the retry row. The cursor is
        // cleared, so that row's load asks for the first page again.
        loadFailed = true
        hasMoreFeeds = false
        feedNextTs = ""
        newestFeedTs = ""
        stopRefreshing()
        if(isFirst) {
            showErrorView(errorType, false)
        }
        else {
            hideLoadingView()
            refreshFeedList()
        }
    }

    private fun loadFeedList() {
        startWebServiceTask(FeedListTask(this, feedType, feedNextTs))
    }

    /**
     * The SELF tab lists the current member's posts by memberNumber.
     */
    private fun loadMemberFeedList() {
        val memberId = AccountManager.getInstance().memberNumber
        startWebServiceTask(FeedMemberListTask(this, memberId, feedNextTs))
    }

    /**
     * Unlike the main feed, this path loads no stories, starts no polling, ignores an unread count
     * and always leaves newestFeedTs empty. The cursor comes from the whole list, so it matches
     * the last post shown.
     */
    override fun onFeedMemberListTaskResponseSuccess(feedList: List<FeedItemEntity>, isSelf: Boolean, isFirst: Boolean, hasMore: Boolean) {
        if (isFirst) {
            this.feedList.clear()
        }
        this.feedList .addAll(feedList)
        loadFailed = false
        hasMoreFeeds = hasMore
        feedNextTs = ListUtils.getLast(this.feedList)?.feedTs ?: ""
        newestFeedTs = ""
        stopRefreshing()
        // A later page that leaves the list empty changes nothing on screen.
        if (this.feedList.isNotEmpty()) {
            showTargetView()
            refreshFeedList()
        } else if (isFirst) {
            // isSelf picks between two empty-view messages.
            showEmptyView(if (isSelf) getString(R.string.selledor_tstring00002485) else getString(R.string.selledor_tstring00002496))
        }
    }

    /**
     * Same reset and display rules as onFeedListTaskResponseError.
     */
    override fun onFeedMemberListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean) {
        loadFailed = false
        hasMoreFeeds = false
        feedNextTs = ""
        newestFeedTs = ""
        stopRefreshing()
        if (isFirst) {
            showEmptyView(systemDescription)
        } else {
            hideLoadingView()
            refreshFeedList()
            activity?.let {
                if (systemDescription != null) {
                    Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Same reset and display rules as onFeedListTaskNetworkError, including loadFailed.
     */
    override fun onFeedMemberListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        loadFailed = true
        hasMoreFeeds = false
        feedNextTs = ""
        newestFeedTs = ""
        stopRefreshing()
        if (isFirst) {
            showErrorView(errorType, false)
        } else {
            hideLoadingView()
            refreshFeedList()
        }
    }

    /**
     * Skips the SELF tab and an empty newestFeedTs, so no request is made before a non-empty main
     * feed page has loaded.
     */
    private fun loadNewFeeds() {
        if (feedType != FeedListType.SELF && StringUtils.isNotEmpty(newestFeedTs)) {
            startWebServiceTask(FeedNewListTask(this, feedType, newestFeedTs))
        }
    }

    /**
     * Nothing happens for a null or empty result. While paused it reloads from the first page
     * instead of showing the banner.
     */
    override fun onFeedNewListTaskResponseSuccess(feedList: List<FeedItemEntity>?) {
        if (ListUtils.isNullOrEmpty(feedList)) return

        if (resumed) {
            showFeedPreview(feedList!!)
        } else {
            onRetry()
        }
    }

    override fun onFeedNewListTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let {
            if (systemDescription != null) {
                Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onFeedNewListTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    /**
     * Shows the loading view and restarts from the first page. Tab changes, list-refresh
     * broadcasts and new posts found while paused all go through here.
     */
    override fun onRetry() {
        showLoadingView()
        onRefresh()
    }

    /**
     * Unlike onRetry, this keeps the list on screen and loads from the current cursor.
     */
    override fun onRetryRowClick() {
        loadFailed = false
        loadFeeds()
    }

    /**
     * The previous job is cancelled first, so only one poller runs. With Int.MAX_VALUE rounds of a
     * 300000 ms delay it polls until cancelled, and the first poll comes five minutes after each
     * start.
     */
    private fun startCountDownTimer() {
        cancelCountDownTimer()
        countDownJob = lifecycleScope.launch {
            repeat(Int.MAX_VALUE) {
                delay(1000 * 60 * 5L)
                loadNewFeeds()
            }
        }
    }

    private fun cancelCountDownTimer() {
        countDownJob?.cancel()
    }

    /**
     * Returns when the view is gone. Section order fixes adapter positions: story at 0, then
     * posts, then the retry, loading and end rows. Later calls only push new story data.
     */
    private fun refreshFeedList(): Unit {
        val binding = this.binding?.customRecyclerView ?: return

        val adapter = this.adapter

        if (adapter == null) {
            // First time show feeds
            val sectionList: MutableList<Any> = ArrayList()
            // FeedStoryDelegate keeps the storyList instance, so later changes to that list reach
            // it.
            storyAdapter = FeedStoryDelegate(this, storyList)
            sectionList.add(storyAdapter!!)
            sectionList.add(FeedAdapter(this, feedList, true, 1))
            bannerAdapter = RetryLoadingAdapter(this)
            sectionList.add(bannerAdapter!!)
            footerAdapter = VerticalLoadingAdapter()
            sectionList.add(footerAdapter!!)
            endOfListAdapter = EndMessageAdapter(this.getString(R.string.selledor_tstring00002463))
            sectionList.add(endOfListAdapter!!)
            this.adapter = MultiTypeAdapter(context, sectionList)
            binding.setAdapter(this.adapter)
        } else {
            // Update story
            storyAdapter?.updateData(storyList, storyLoading, hasMoreStories)
        }

        // Make adapters visible or not
        footerAdapter?.setVisible(hasMoreFeeds && !loadFailed)
        // At most one of footer and retry is shown: the footer needs more pages and no failure,
        // and the retry row shows only after a failure.
        bannerAdapter?.setVisible(loadFailed)

        // Set listener for section items
        binding.setCustomRecyclerViewScrollListener(if (loadFailed) null else this)
        // notifyDataSetChanged rebinds every section, so visibility and list changes made before
        // this call take effect together.
        binding.setScrollStateChangedListener(this)
        this.adapter?.notifyDataSetChanged()
    }

    /**
     * Shows the new-posts banner with up to three avatars, filling prompt3 first. Two new posts,
     * for example, show prompt3 and prompt2 and hide prompt1.
     */
    private fun showFeedPreview(feedList: List<FeedItemEntity>) {

        binding?.promptLayout?.visibility = View.VISIBLE

        binding?.promptLayout?.setOnClickListener {
            // Tapping moves the polling start to the newest post in the preview.
            newestFeedTs = feedList[0].feedTs

            // New posts go in front, then the list is re-sorted by top, highest first. The sort is
            // stable, so posts with equal top keep their order.
            ListUtils.insertAllAt(this.feedList, feedList, 0)
            if (this.feedList.size > 1) {
                this.feedList.sortWith(TopComparator())
            }
            refreshFeedList()
            hidePreview()
            scrollToTop()
        }

        val size = feedList.size

        if (size > 0) {
            binding?.prompt3ImageView?.setSourceUrl(feedList[0].getsProfilePic())?.setCircle(true)?.loadImage()
            binding?.prompt3ImageView?.visibility = View.VISIBLE
        } else binding?.prompt3ImageView?.visibility = View.GONE

        if (size > 1) {
            binding?.prompt2ImageView?.setSourceUrl(feedList[1].getsProfilePic())?.setCircle(true)?.loadImage()
            binding?.prompt2ImageView?.visibility = View.VISIBLE
        } else binding?.prompt2ImageView?.visibility = View.GONE

        if (size > 2) {
            binding?.prompt1ImageView?.setSourceUrl(feedList[2].getsProfilePic())?.setCircle(true)?.loadImage()
            binding?.prompt1ImageView?.visibility = View.VISIBLE
        } else binding?.prompt1ImageView?.visibility = View.GONE


    }

    /**
     * Clearing the listener stops a stale preview list from being inserted a second time.
     */
    private fun hidePreview(): Unit {
        binding?.promptLayout?.visibility = View.GONE

        binding?.promptLayout?.setOnClickListener(null)
    }

    private fun stopRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Compares against initEntity.systemMemberId, ignoring case. Other owner checks in this class
     * use memberNumber instead.
     */
    private fun isSelfMember(memberId: String?): Boolean {
        return StringUtils.isSameIgnoreCase(memberId, AccountManager.getInstance().initEntity.systemMemberId)
    }


    /**
     * type is the index picked in showReportMenu. The report button passes it on with the text
     * typed into this dialog.
     */
    private fun showReportDialog(feedId: String, type: Int) {
        val activity = this.activity ?: return

        val message = getString(R.string.selledor_tstring00001136)
        val dialogView = View.inflate(activity, R.layout.dialog_report_more_message, null)
        dialogView.findViewById<View>(R.id.dialogReportMoreMessage_cancelButton).setOnClickListener { dismissDialog() }
        dialogView.findViewById<View>(R.id.dialogReportMoreMessage_reportButton).setOnClickListener { submitReport(feedId, type) }

        (dialogView.findViewById<View>(R.id.dialogReportMoreMessage_contentTextView) as TextView).text = message

        val dialog = Dialog(activity, R.style.NoActionBarDialog)
        reportDialog = dialog
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Dismisses the last report dialog shown, if any.
     */
    private fun dismissDialog() {
        if (reportDialog != null) {
            reportDialog!!.dismiss()
        }
    }

    private fun submitReport(feedId: String, type: Int) {
        if (reportDialog != null) {
            val message = (reportDialog!!.findViewById<View>(R.id.dialogReportMoreMessage_messageEditText) as EditText).text.toString().trim()
            // The server cause is one more than the picked index, so the first reason, index 0, is
            // sent as 1.
            reportFeed(feedId, type + 1, message)
            this.showProgressDialog("", getString(R.string.selledor_tstring00000514))
            reportDialog!!.dismiss()
        }
    }

    /**
     * A post counts as the member's own on the SELF tab or when its memberId matches memberNumber,
     * ignoring case. Owners get four actions and others three, and the dialog index picks the
     * action.
     */
    override fun onMore(position: Int) {
        val activity = activity ?: return
        val feedItemEntity = ListUtils.getOrNull(feedList, position - 1) as FeedItemEntity? ?: return
        // The owner of the feed gets the edit menu, others get the report menu
        val isOwner = feedType == FeedListType.SELF || StringUtils.isSameIgnoreCase(feedItemEntity.memberId, AccountManager.getInstance().memberNumber)
        // The second and third labels reflect the current setting: each label depends on whether
        // commentOpen or directMsgType is 0.
        val items: Array<CharSequence> = if (isOwner) {
            arrayOf(
                    getString(R.string.selledor_tstring00002471),
                    getString(if (feedItemEntity.commentOpen == 0) R.string.selledor_tstring00002472 else R.string.selledor_tstring00002481),
                    getString(if (feedItemEntity.directMsgType == 0) R.string.selledor_tstring00002518 else R.string.selledor_tstring00002517),
                    getString(R.string.selledor_tstring00002473)
            )
        } else {
            arrayOf(
                    getString(R.string.selledor_tstring00000762),
                    getString(R.string.selledor_tstring00000180),
                    getString(R.string.selledor_tstring00000442)
            )
        }
        AlertDialog.Builder(requireActivity())
                .setItems(items) { _, which ->
                    when (which) {
                        // Index 0 opens the detail page with the entity for owners, or the
                        // author's profile for others.
                        0 -> if (isOwner) {
                            ActivityNavigator.startFeedDetailWithEntity(activity, feedItemEntity, true)
                        } else {
                            onProfileClick(position)
                        }
                        // Index 1 toggles comments for owners and opens the report reasons for
                        // others.
                        1 -> if (isOwner) {
                            showProgressDialog(null, getString(R.string.selledor_tstring00000444))
                            updateFeed(UpdateFeedTask.UpdateFeedType.COMMENT_OPEN, position)
                        } else {
                            showReportMenu(feedItemEntity)
                        }
                        // Index 2 toggles direct messages for owners and opens the block prompt
                        // for others.
                        2 -> if (isOwner) {
                            showProgressDialog(null, getString(R.string.selledor_tstring00000444))
                            updateFeed(UpdateFeedTask.UpdateFeedType.DIRECT_MSG_OPEN, position)
                        } else {
                            showBlockReportMenu(feedItemEntity)
                        }
                        // Index 3 exists only in the owner menu and deletes the post.
                        3 -> if (isOwner) {
                            showProgressDialog(null, getString(R.string.selledor_tstring00000444))
                            deleteFeed(feedItemEntity.feedId)
                        }
                    }
                }
                .show()
    }

    /**
     * The first reason is preselected. Picking any reason closes this list and opens the text
     * dialog for that reason.
     */
    private fun showReportMenu(feedItemEntity: FeedItemEntity) {
        val activity = this.activity ?: return
        AlertDialog.Builder(activity)
                .setTitle(R.string.selledor_tstring00000180)
                .setSingleChoiceItems(R.array.report_list, 0) { dialog, which ->
                    showReportDialog(feedItemEntity.feedId, which)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .show()
    }

    /**
     * The block runs from the negative button; the positive button only closes the dialog.
     */
    private fun showBlockReportMenu(feedItemEntity: FeedItemEntity) {
        val activity = this.activity ?: return
        AlertDialog
                .Builder(activity)
                .setTitle(R.string.selledor_tstring00000442)
                .setMessage(R.string.selledor_tstring00000434)
                .setPositiveButton(R.string.selledor_tstring00000159, null)
                .setNegativeButton(R.string.selledor_tstring00000207) { _, _ ->
                    this.showProgressDialog(activity.getString(R.string.selledor_tstring00000449), activity.getString(R.string.selledor_tstring00000426))
                    // A null encodeId is sent as an empty string.
                    addBadFriend(feedItemEntity.encodeId ?: "")
                }
                .show()
    }

    private fun addBadFriend(encodeId: String) {
        startWebServiceTask(AddBadFriendTask(this, encodeId))
    }

    /**
     * Maps encodeId back to a memberId through the posts on screen. If none matches, an empty id
     * is broadcast.
     */
    override fun onAddBadFriendResponseSuccess(encodeId: String) {
        dismissProgressDialog()
        val activity = activity ?: return

        // Find userId from the feed list
        val feedItemEntity = feedList.firstOrNull { StringUtils.isSameIgnoreCase(it.encodeId, encodeId) }
        val userId = feedItemEntity?.memberId ?: ""

        // Add to black list
        BroadcastSender.sendAddBadFriend(activity, userId)

        // Show success message
        Toast.makeText(activity, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show()
    }

    override fun onAddBadFriendResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let {
            Toast.makeText(it, systemDescription, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAddBadFriendNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    /**
     * Removes every post by the blocked member. With more pages left, the next page's response
     * refreshes the adapter; otherwise the list is rebound or the empty view shown.
     */
    override fun onBadFriendAdded(intent: Intent?) {
        if (intent == null) return

        val memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID")
        feedList.removeAll {
            StringUtils.isSameIgnoreCase(it.memberId, memberId)
        }

        // Load more data or set adapter
        if(hasMoreFeeds) {
            loadFeeds()
        }else if(feedList.isEmpty()) {
            showEmptyView(getString(R.string.selledor_tstring00002496))
        }
        else {
            refreshFeedList()
        }

    }

    /**
     * After a successful report the author is also blocked, and the progress dialog stays up until
     * that task ends. If the post or its encodeId is not found, the dialog is dismissed here.
     */
    override fun onReportFeedTaskResponseSuccess(feedId: String?) {
        // Find encodeId from the feed list
        feedList.firstOrNull {
            StringUtils.isSameIgnoreCase(it.feedId, feedId)
        }?.encodeId?.let {
            // Add to black list
            addBadFriend(it)
        } ?: dismissProgressDialog()
    }

    override fun onReportFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let {
            Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    override fun onReportFeedTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }


    private fun reportFeed(feedId: String, cause: Int, message: String) {
        startWebServiceTask(ReportFeedTask(this, feedId, cause, message))
    }

    override fun onLikeFeedTaskResponseSuccess() {
        this.dismissProgressDialog()
    }

    override fun onLikeFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let {
            if (systemDescription != null) {
                Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onLikeFeedTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    /**
     * Like a feed
     */
    private fun likeFeed(feedId: String, count: Int) {
        startWebServiceTask(LikeFeedTask(this, feedId, count))
        // Resetting the shared counter as soon as the task starts means the next like on any post
        // starts a new batch at 1.
        pendingLikeCount = 0
    }

    /**
     * Does nothing while the list is empty.
     */
    fun scrollToTop() {
        if (feedList.isEmpty()) {
            return
        }
        binding?.customRecyclerView?.smoothScrollToPosition(0)
    }

    /**
     * A missing count entity is read as 0. The menu is redrawn only when the count changes.
     */
    override fun onUnreadCountChanged(intent: Intent?) {
        if (intent == null) return

        val countEntity: CountEntity?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later use the typed overload; older versions use the deprecated one with
            // a cast.
            countEntity = intent.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY", CountEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            countEntity = intent.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY") as CountEntity
        }
        val newFeedCount = countEntity?.feedCount ?: 0
        if (newFeedCount != unreadFeedCount) {
            unreadFeedCount = newFeedCount
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onFeedItemUpdated(intent: Intent?) {
        if (intent == null) return

        // A missing JSON extra ends the call before parsing.
        val json = intent.getStringExtra("OUTPUT_STRING_FEED_ITEM_JSON") ?: return
        val updatedFeedItem = Gson().fromJson(json, FeedItemEntity::class.java)
        val updatedFeedId = updatedFeedItem.feedId
        // An unknown feedId gives -1, which getOrNull turns into null, so nothing changes.
        val position = feedList.indexOfFirst { StringUtils.isSameIgnoreCase(it.feedId, updatedFeedId) }
        // Only the fields below are copied; identity, author, timestamps and top stay as loaded.
        ListUtils.getOrNull(feedList, position)?.let {
            it.description = updatedFeedItem.description
            it.viewOpen = updatedFeedItem.viewOpen
            it.directMsgType = updatedFeedItem.directMsgType
            it.commentOpen = updatedFeedItem.commentOpen
            it.comment = updatedFeedItem.comment
            it.likeCnt = updatedFeedItem.likeCnt
            it.liked = updatedFeedItem.liked
            it.feedPics = updatedFeedItem.feedPics
            adapter?.notifyItemChanged(position + 1) // Add 1 for the story section
        }
    }

    /**
     * Ignores unknown ids. With more pages left it loads the next page instead of animating the
     * removal; an emptied list shows the empty view.
     */
    override fun onFeedDeleted(intent: Intent?) {
        if (intent == null) return

        val feedId = intent.getStringExtra("OUTPUT_STRING_FEED_ID") ?: return
        val position = feedList.indexOfFirst { StringUtils.isSameIgnoreCase(it.feedId, feedId) }
        if (ListUtils.getOrNull(feedList, position) == null) return

        feedList.removeAt(position)

        // Load more data, show empty view or remove the item
        if (hasMoreFeeds) {
            loadFeeds()
            return
        }
        if (feedList.isEmpty()) {
            showEmptyView(getString(R.string.selledor_tstring00002496))
            return
        }
        adapter?.notifyItemRemoved(position + 1) // Add 1 for the story section
    }

    override fun onStoryRead(intent: Intent?) {
        if (intent == null) return

        val memberId = intent.getStringExtra("OUTPUT_STRING_API_MEMBER_ID")
        val storyId = intent.getStringExtra("OUTPUT_STRING_STORY_ID")

        // Marks one story read and rebinds the strip. Unknown member or story ids are ignored.
        storyList.firstOrNull { StringUtils.isSameIgnoreCase(it.memberId, memberId) }?.let { it1 ->
            it1.storyItemEntityList.firstOrNull { StringUtils.isSameIgnoreCase(it.storyId, storyId) }?.let {
                it.storyRead = 1
                adapter?.notifyItemChanged(0)
            }
        }
    }

    /**
     * Any list-refresh broadcast reloads from the first page.
     */
    override fun onDataListRefreshed() {
        onRetry()
    }

    override fun onUpdateFeedTaskResponseSuccess(col: UpdateFeedTask.UpdateFeedType, value: String) {
        // Uses the position saved by updateFeed, so only one setting update may be in flight; a
        // second one would overwrite it.
        if (col == UpdateFeedTask.UpdateFeedType.COMMENT_OPEN) {
            (ListUtils.getOrNull(feedList, updatingFeedPosition - 1) as FeedItemEntity?)?.commentOpen = value.toInt()
        } else if (col == UpdateFeedTask.UpdateFeedType.DIRECT_MSG_OPEN) {
            (ListUtils.getOrNull(feedList, updatingFeedPosition - 1) as FeedItemEntity?)?.directMsgType = value.toInt()
        }
        dismissProgressDialog()
        adapter?.notifyItemChanged(updatingFeedPosition)
        updatingFeedPosition = -1
    }

    override fun onUpdateFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let {
            if (systemDescription != null) {
                Toast.makeText(it, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
        this.updatingFeedPosition = -1
    }

    override fun onUpdateFeedTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showErrorView(errorType, true)
        this.updatingFeedPosition = -1
    }

    /**
     * The position is saved before the lookup. Each setting toggles: any non-zero value becomes
     * "0" and 0 becomes "1", so commentOpen 2 sends "0".
     */
    private fun updateFeed(type: UpdateFeedTask.UpdateFeedType, position: Int) {
        this.updatingFeedPosition = position
        val targetFeedItemEntity = ListUtils.getOrNull(feedList, position - 1) as FeedItemEntity? ?: return
        val newValue = if (type == UpdateFeedTask.UpdateFeedType.COMMENT_OPEN) { // Switch the comment open status
            if (targetFeedItemEntity.commentOpen != 0) 0 else 1
        } else { // Switch the direct msg open status
            if (targetFeedItemEntity.directMsgType != 0) 0 else 1
        }.toString()
        val feedId = targetFeedItemEntity.feedId
        startWebServiceTask(UpdateFeedTask(this, type, feedId, newValue, null))
    }

    /**
     * Sorts by top, highest first; a post with top 1 comes before one with top 0.
     */
    private class TopComparator : Comparator<FeedItemEntity> {

        override fun compare(o1: FeedItemEntity, o2: FeedItemEntity): Int {
            return compareValues(o2.top, o1.top)
        }
    }

    /**
     * Tab 1 is LIKE, 2 MATCH and 3 SELF, and any other value, negatives included, means RECOMMEND.
     * onRetry then reloads from the first page for the new type.
     */
    fun setFeedListType(tabPosition: Int) {
        feedType = when (tabPosition) {
            1 -> FeedListType.LIKE
            2 -> FeedListType.MATCH
            3 -> FeedListType.SELF
            else -> FeedListType.RECOMMEND
        }
        onRetry()
    }

    /**
     * Returns without doing anything when the fragment has no activity; pageType is passed through
     * unchanged.
     */
    private fun openProfilePictures(profileUrls: ArrayList<String?>, pageType: Int) {
        ActivityNavigator.startUpdateToVipPrompt(activity ?: return, profileUrls, false, pageType)
    }

    /**
     * Clears the count and icon locally before opening notifications, without redrawing the rest
     * of the menu.
     */
    private fun onNotificationMenuClicked(item: MenuItem): Unit {
        activity?.let {
            unreadFeedCount = 0
            item.setIcon(R.drawable.icon_bell_alert)
            ActivityNavigator.startFeedNotificationList(it)
        }
    }

    /**
     * VIP members open the post page. Others get the picture prompt with at most one url: the
     * first profile picture, else the first default picture, else none.
     */
    private fun onPostMenuClicked(): Unit {

        // Get activity
        val activity = this.activity ?: return

        // Open post feed page or show profile photos
        val accountManager = AccountManager.getInstance()
        if (accountManager.isVip) {
            ActivityNavigator.startPostFeed(activity, "")
        } else {
            val profilePics = ArrayList<String?>()

            // Initialize init entity
            val initEntity = accountManager.initEntity

            // Initialize photo entity
            val photoEntity = initEntity.photoEntity
            if (photoEntity != null) {
                val pictureEntities = photoEntity.pictureEntities
                val defaultPictureEntities = photoEntity.defaultPictureEntities
                val url = (ListUtils.getOrNull(pictureEntities, 0) as PictureEntity?)?.url
                val defaultUrl = (ListUtils.getOrNull(defaultPictureEntities, 0) as PictureEntity?)?.url
                if (url != null) { // Profile picture
                    profilePics.add(url)
                } else if (defaultUrl != null) { // Default picture
                    profilePics.add(defaultUrl)
                }
            }
            openProfilePictures(profilePics, 13)
        }
    }

    /**
     * VIP members get the reply sheet with fixed comment type 2 and direct type 1. Others get the
     * picture prompt with the author's profile picture.
     */
    override fun onDirectMessage(position: Int) {
        val entity = ListUtils.getOrNull(feedList, position - 1) as FeedItemEntity? ?: return

        if (AccountManager.getInstance().isVip) {
            val dialog = FeedReplyBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putString("INPUT_STRING_FEED_ID", entity.feedId)
            bundle.putString("INPUT_STRING_PROFILE_PIC_URL", entity.profilePic)
            bundle.putInt("INPUT_INT_COMMENT_TYPE", 2)
            bundle.putInt("INPUT_INT_DIRECT_TYPE", 1)
            dialog.arguments = bundle
            dialog.show(this.childFragmentManager, dialog.tag)
        } else {
            openProfilePictures(arrayListOf(entity.profilePic), 14)
        }
    }

}
