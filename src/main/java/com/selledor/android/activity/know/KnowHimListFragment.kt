/*
 * Shows search results as a paged two-column grid with pull-to-refresh, and lets the user open
 * profiles, follow banners or send likes from the cards. Pages are fetched by SearchResultTask,
 * and its callbacks either replace, append to or clear items before updateAdapter pushes the list
 * to KnowHimAdapter. nextFormData and hasNextPage, taken from each response, drive the next
 * request and decide whether the scroll listener stays attached. Broadcasts from other screens
 * (likes, blocks, photo changes, setting saves) edit items in place through the registered
 * BroadcastReceiverHelper listener. Like results come back through the LikeTask callbacks, which
 * update account quota and broadcast the outcome.
 */
package com.selledor.android.activity.know

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.binding.FragmentKnowHimListBinding

import app.base.EmptyViewFragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selledor.android.activity.home.MainActivity
import com.selledor.android.activity.like.LikeMessageActivity
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.helper.FirebaseAnalyticsHelper
import com.selledor.android.manager.AppPreferences
import com.selledor.android.manager.CustomMessageManager
import com.selledor.android.manager.SearchSettings
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.ActivityActionHandler
import com.selledor.android.util.ListUtils
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity
import com.selledor.android.webservice.task.like.LikeTask
import com.selledor.android.webservice.task.like.entity.LikeItemEntity
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity
import com.selledor.android.webservice.task.search.SearchResultTask
import com.selledor.android.webservice.task.search.entity.SearchResponseEntity
import com.selledor.android.webservice.task.search.entity.SearchResultItemEntity

import java.util.ArrayList

import lib.image.R

class KnowHimListFragment : EmptyViewFragment(), SwipeRefreshLayout.OnRefreshListener, SearchResultTask.SearchResultResponseListener, CustomRecyclerView.ScrollEndListener, LikeTask.LikeResponseListener, BroadcastReceiverHelper.LikeDislikeListener, BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.BadFriendListener, BroadcastReceiverHelper.PhotoPositionListener, BroadcastReceiverHelper.DataListRefreshListener, BroadcastReceiverHelper.SearchSettingSaveListener, BroadcastReceiverHelper.CardBackDislikeListener, KnowHimAdapter.OnItemActionListener {
    /**
     * Cleared by nothing in this class; callers reach views through it with safe calls so
     * callbacks arriving after the view is gone become no-ops.
     */
    private var binding: FragmentKnowHimListBinding? = null
    private var items: MutableList<SearchResultItemEntity> = mutableListOf()
    /**
     * Last card removed by a dislike, kept so onCardBackDisliked can put it back at the top of the
     * list.
     */
    private var dislikedEntity: SearchResultItemEntity? = null
    private var adapter: KnowHimAdapter? = null
    /**
     * Paging cursor returned by each response and sent with the next loadNextPage request; set to
     * null to restart paging from scratch.
     */
    private var nextFormData: String? = null
    private var hasNextPage = false
    private var pageNumber = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // contentView and the target view id are set before setupViews and showLoadingView, which
        // work against them.
        binding = FragmentKnowHimListBinding.inflate(inflater, container, false).also {
            contentView = it.root
            setTargetViewId(com.sweetringplus.android.R.id.fragmentKnowHimList_swipeRefreshLayout)
        }

        setupViews()
        showLoadingView()
        // The first page is requested right away; its result arrives through one of the
        // onSearchResponseFirstPage callbacks.
        loadNextPage()
        // Registers for all the broadcast listener interfaces this class implements; removed again
        // in onDestroyView.
        BroadcastReceiverHelper.addListener(this)

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BroadcastReceiverHelper.removeListener(this)
        // Dropping the adapter makes updateAdapter build and attach a fresh one to the next
        // inflated view.
        adapter = null
    }

    override fun onRetry() {
        showLoadingView()
        loadNextPage()
    }

    override fun onRefresh() {
        // Running tasks are cancelled before the refresh request is started.
        cancelWebServiceTasks()
        loadSearchPage(true)
    }

    override fun onSearchResponseError(returnCode: Int, systemDescription: String) {
        Toast.makeText(activity, systemDescription, Toast.LENGTH_SHORT).show()
        updateAdapter()
    }

    override fun onSearchResponseFirstPageError(returnCode: Int, systemDescription: String) {
        showEmptyView(systemDescription)
    }

    override fun onSearchResponseFirstPageNetworkError(errorType: ErrorType) {
        // Paging state is reset to an empty list with hasNextPage true, so the scroll listener
        // stays attached and a later loadNextPage starts from no cursor.
        nextFormData = null
        hasNextPage = true
        items.clear()
        setupSwipeRefresh()
        showErrorView(errorType, false)
        updateAdapter()
    }

    override fun onSearchResponseFirstPageNoResults(data: SearchResponseEntity, nextFormData: String, hasNextPage: Boolean) {
        // The condition from the response is stored globally so later page requests reuse it.
        SearchSettings.getInstance().searchCondition = data.condition

        this.hasNextPage = hasNextPage
        this.nextFormData = nextFormData

        // An empty page with more pages behind it is skipped by fetching the next one at once;
        // only when no pages remain is the empty state shown.
        if (hasNextPage) loadNextPage() else showEmptyState()
    }

    override fun onSearchResponseFirstPageSuccess(data: SearchResponseEntity, nextFormData: String, hasNextPage: Boolean) {
        this.nextFormData = nextFormData
        this.hasNextPage = hasNextPage
        // The list is replaced by the response's own list rather than copied, so later edits
        // change that list.
        items = data.resultItems
        markBlurredItems(data.showBlur)
        SearchSettings.getInstance().searchCondition = data.condition
        showTargetView()
        updateAdapter()
    }

    override fun onSearchResponseNetworkError(errorType: ErrorType) {
        hideLoadingView()
        setupSwipeRefresh()
        updateAdapter()
        showErrorView(errorType, true)
    }

    override fun onSearchResponseNoResults(nextFormData: String, hasNextPage: Boolean) {
        this.hasNextPage = hasNextPage
        this.nextFormData = nextFormData

        // Same skipping as the first-page case, but an empty last page just refreshes the adapter,
        // leaving the items already shown.
        if (hasNextPage) loadNextPage() else updateAdapter()
    }

    override fun onSearchResponseRefreshError() {
        items.clear()
        setupSwipeRefresh()
        showEmptyState()
        updateAdapter()
    }

    override fun onSearchResponseRefreshSuccess(data: SearchResponseEntity) {
        items.clear()
        // Clearing first means refreshed results fully replace the old cards.
        items.addAll(0, data.resultItems)
        markBlurredItems(data.showBlur)
        SearchSettings.getInstance().searchCondition = data.condition

        showTargetView()
        setupSwipeRefresh()
        updateAdapter()
    }

    override fun onSearchResponseSuccess(data: SearchResponseEntity, nextFormData: String, hasNextPage: Boolean) {
        this.hasNextPage = hasNextPage
        this.nextFormData = nextFormData

        // Later pages are appended, then the blur flags are recomputed over the whole list.
        items.addAll(data.resultItems)
        markBlurredItems(data.showBlur)
        showTargetView()
        updateAdapter()
    }

    override fun onScrollEnd(recyclerView: CustomRecyclerView, isScrollBottom: Boolean) {
        // Loads only when at the bottom with more pages; pauseScrollPaging detaches this listener
        // so repeated scroll events cannot start more requests, and updateAdapter reattaches it
        // once the response arrives while hasNextPage is true.
        if (hasNextPage && isScrollBottom) {
            pauseScrollPaging(recyclerView)
        }
    }

    override fun onLikeResponseError(entity: LikeResponseEntity, action: Int) {
        dismissProgressDialog()
        // Return code -12 replaces the list with an empty view; -15 also copies the remaining like
        // count and wait time into the account entity before the toast.
        if (entity.returnCode == -12) {
            showEmptyView(entity.systemDescription)
        } else {
            if (entity.returnCode == -15) {
                AccountManager.getInstance().initEntity.run {
                    leftYesCount = entity.leftYesCount
                    freeLikeWaitTime = entity.freeLikeWaitTime
                }
            }
            Toast.makeText(activity, entity.systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    override fun onLikeResponseNetworkError(errorType: ErrorType, likeItemEntity: LikeItemEntity, action: Int) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    override fun onLikeResponseSuccess(memberId: String, action: Int, likeResponseEntity: LikeResponseEntity, photoUrl: String) {
        dismissProgressDialog()
        val entity = AccountManager.getInstance().initEntity
        val context = AppPreferences.getInstance().context

        // The remaining like count is updated for every action; the other quota fields only for
        // action 10.
        entity.leftYesCount = likeResponseEntity.leftYesCount

        when (action) {
            // Action 10 is the type sendLikeRequest uses from onLikeClick; its quota fields are
            // saved through setInitEntity, a custom message screen opens when customMsg is 1, and
            // the result is logged and broadcast.
            10 -> {
                entity.freeLikeWaitTime = likeResponseEntity.freeLikeWaitTime
                entity.showFreeLikeButtonType = likeResponseEntity.showFreeLikeButtonType
                AccountManager.getInstance().setInitEntity(entity)

                if (likeResponseEntity.customMsg == 1) {
                    openLikeMessage(memberId, likeResponseEntity.isTodayUseMsg, photoUrl)
                }

                FirebaseAnalytics.getInstance(context).logEvent("SR_Like", FirebaseAnalyticsHelper.createUserBundle(true))

                sendLikeDislikeSuccessAction(memberId, true)
                showLikeCompleteDialog()
            }
            11 -> {
                sendLikeDislikeSuccessAction(memberId, false)

                FirebaseAnalytics.getInstance(context).logEvent("SR_Unlike", FirebaseAnalyticsHelper.createUserBundle(true))
            }
        }
    }

    override fun onLikeDislikeSucceeded(intent: Intent?) {
        intent?.run {
            // Without a member id nothing happens; the lookup matches either counterPartId or
            // counterPartEncodeId.
            val memberId = intent.getStringExtra("OUTPUT_STRING_MEMBER_ID") ?: return
            val isLiked = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false)
            val item = findItemByMemberId(memberId) ?: return
            val index = items.indexOf(item)

            if (isLiked) {
                if (index != -1) {
                    // A like marks respond as 1 when the card had not liked yet (liked == 0) and 2
                    // otherwise, e.g. liked == 1 gives respond 2; only that row is redrawn.
                    item.respond = if (item.liked == 0) 1 else 2
                    adapter?.notifyItemChanged(index)
                }
            } else {
                if (index != -1) {
                    // A dislike removes the card but keeps it in dislikedEntity so it can be
                    // restored.
                    dislikedEntity = item
                    items.remove(item)
                    updateAdapter()
                }
            }

            binding?.run {
                // Removing a card can pull the list end into view without a scroll event, so the
                // next page is loaded here when the grid is already at its end.
                if (recyclerView.isAtEnd && hasNextPage && items.isNotEmpty()) {
                    pauseScrollPaging(recyclerView)
                }
            }

            // When the last card is gone, another page is fetched behind a loading view, or the
            // empty state is shown if none remain.
            if (items.isEmpty()) {
                if (hasNextPage) {
                    showLoadingView()
                    loadNextPage()
                } else showEmptyState()
            }
        }
    }

    override fun onAccountBlocked(intent: Intent?) {
        if (items.isEmpty()) return

        // The block item arrives as JSON and is parsed with Gson; its numeric memberId is turned
        // into a string for the lookup.
        intent?.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON")?.run {
            if (StringUtils.isEmpty(this)) return

            val blockItem = Gson().fromJson(this, BlockAccountItemEntity::class.java)
            val item = findItemByMemberId(blockItem.memberId.toString()) ?: return

            // Status below 0 or equal to 2 removes the card; any other status only refreshes its
            // picture and nickname.
            if (blockItem.status < 0 || blockItem.status == 2) {
                items.remove(item)
            } else {
                item.pictureUrl = blockItem.pic
                item.nickName = blockItem.nickname
            }

            updateAdapter()
        }
    }

    override fun onBadFriendAdded(intent: Intent?) {
        if (items.isEmpty()) return

        intent?.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID")?.run {
            val item = findItemByMemberId(this) ?: return

            items.remove(item)
            updateAdapter()
        }
    }

    override fun onPhotoPositionChanged(intent: Intent) {
        val jsonPhotoPositionInput = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY")

        // Runs only when there are cards and the JSON extra is present.
        if (items.isEmpty() || StringUtils.isEmpty(jsonPhotoPositionInput)) return

        val entity = Gson().fromJson(jsonPhotoPositionInput, UserProfileInputDataEntity::class.java)
        // Updates where isChangePhotoPosition is false are ignored.
        if (!entity.isChangePhotoPosition) return

        val item = findItemByMemberId(entity.memberId) ?: return

        item.pictureUrl = entity.photoUrl
        item.photoPosition = entity.photoPosition

        val index = items.indexOf(item)
        // Only the changed row is redrawn, and only when an adapter exists and the item is still
        // in the list.
        if (adapter != null && index != -1) {
            adapter?.notifyItemChanged(index)
        }
    }

    override fun onItemClick(photoView: View, position: Int) {
        val activity = activity
        // Repeated clicks and clicks after the fragment is detached are dropped; a position
        // outside items is ignored.
        if (isRepeatedClick() || activity == null) return
        val item = ListUtils.getOrNull(items, position) ?: return

        // Category 1 cards are banners: they run the banner action and never open a profile.
        if (item.category == 1) {
            ActivityActionHandler.performAction(activity, item.getBannerType(), item.bannerUrl)
            return
        }

        // Blurred cards open a VIP upgrade prompt showing the card's picture instead of the
        // profile.
        if (item.isBlur) {
            val urls = arrayListOf<String>()
            urls.add(item.pictureUrl)
            ActivityNavigator.startUpdateToVipPrompt(activity, ArrayList(urls), true, 15)
            return
        }

        // The profile screen receives the card's big picture, photo position and basic details so
        // it can show them before loading.
        UserProfileInputDataEntity().run {
            fromWherePageType = FromWherePageType.LIKE_LIST_PAGE.pageType
            memberId = item.counterPartId
            nickname = item.nickName
            age = item.age.toString()
            photoUrl = item.pictureBigUrl
            photoPosition = item.photoPosition

            when {
                photoView != null -> ActivityNavigator.startUserProfileWithTransition(activity, photoView, this)
                else -> ActivityNavigator.startUserProfile(activity, this)
            }
        }
    }

    override fun onLikeClick(position: Int) {
        val activity = activity
        if (isRepeatedClick() || activity == null) return

        val item = ListUtils.getOrNull(items, position) ?: return
        val initEntity = AccountManager.getInstance().initEntity

        when {
            // Not yet liked and needing more than one like that exceeds the remaining count, e.g.
            // needLikeQuota 3 with leftYesCount 2, opens a purchase screen chosen by VIP status.
            item.liked == 0 && item.needLikeQuota > 1 && item.needLikeQuota > initEntity.leftYesCount -> {
                if (AccountManager.getInstance().isVip) {
                    ActivityNavigator.startHotUserPurchaseVip(activity, item.pictureUrl, item.needLikeQuota.toString())
                } else {
                    ActivityNavigator.startHotUserPurchaseLike(activity, item.pictureUrl, item.needLikeQuota.toString())
                }
            }
            // Not yet liked with zero likes left opens a wait-time screen; needLikeQuota 1 with
            // leftYesCount 0 lands here, not in the branch above.
            item.liked == 0 && initEntity.leftYesCount == 0 -> {
                if (AccountManager.getInstance().isVip) {
                    ActivityNavigator.startLikeWaitTimeVip(activity, item.pictureUrl)
                } else {
                    ActivityNavigator.startLikeWaitTime(activity, item.pictureUrl, item.nickName, AccountManager.getInstance().initEntity.freeLikeWaitTime)
                }
            }
            else -> {
                // The progress dialog is shown only for VIP accounts whose custom message is
                // neither dirty nor changed; onLikeResponse callbacks dismiss it.
                if (!CustomMessageManager.getInstance().isDirty && initEntity.vip == 1 && !CustomMessageManager.getInstance().isChanged) {
                    showProgressDialog("", getString(com.sweetringplus.android.R.string.selledor_tstring00000514))
                }

                // The request uses the encoded id, which sendLikeDislikeSuccessAction later
                // matches against counterPartEncodeId.
                sendLikeRequest(item.counterPartEncodeId, 10, item.pictureUrl)
            }
        }
    }

    override fun onCardBackDisliked(intent: Intent?) {
        if (items.isEmpty()) return

        intent?.run {
            extras?.getString("INTENT_ACTION_OUTPUT_STRING_BACK_DISLIKE_MEMBER_ID")?.run {
                // Only the card removed by the latest dislike can come back, and only when its
                // encoded id matches; it is reinserted at the top, not at its old position.
                if (StringUtils.isEqual(this, dislikedEntity?.counterPartEncodeId)) {
                    items.add(0, dislikedEntity!!)
                    updateAdapter()
                }
            }
        }
    }

    override fun onDataListRefreshed() {
        onSearchSettingSaved()
    }

    override fun onSearchSettingSaved() {
        // Clearing the cursor means pages loaded after the refresh start from the beginning under
        // the new settings.
        nextFormData = null
        binding?.swipeRefreshLayout?.run {
            visibility = View.VISIBLE
            // The spinner is shown by hand because this refresh does not come from a user swipe.
            isRefreshing = true
        }
        onRefresh()
    }

    fun scrollToTop() {
        binding?.recyclerView?.run {
            smoothScrollToPosition(0)
        }
    }

    private fun setupViews() {
        setupSwipeRefresh()
        setupRecyclerLayout()
    }

    private fun setupRecyclerLayout() {
        // Returns early when the fragment has no activity; the host's bar layouts are needed
        // below.
        val mainActivity = activity as MainActivity? ?: return
        val recyclerView = binding?.recyclerView ?: return

        val leftRightPadding = DisplayUtil.dpToPx(mainActivity, 6)
        // Top and bottom padding add the action bar height to the 6dp side padding so the first
        // and last cards are not hidden under the host's bars.
        val topBottomPadding = leftRightPadding + resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)

        recyclerView.run {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding)
            addBottomView(mainActivity.topBarLayout)
            addTopView(mainActivity.tabBottomLayout)
        }
    }

    private fun updateAdapter() {
        // Skipped when detached or when the view binding is gone.
        if (activity == null) return
        val recyclerView = binding?.recyclerView ?: return

        if (adapter == null) {
            adapter = KnowHimAdapter(this).also {
                recyclerView.adapter = it
            }
        }

        // The scroll-end listener is attached only while more pages exist, so reaching the bottom
        // of the final page loads nothing.
        recyclerView.setCustomRecyclerViewScrollListener(if (hasNextPage) this else null)
        adapter?.submitList(items, hasNextPage)
    }

    private fun setupSwipeRefresh() {
        if (activity == null) return
        val swipeRefreshLayout = binding?.swipeRefreshLayout ?: return

        // The spinner's end offset is 10dp plus the action bar height and its start is half that;
        // e.g. 30px + 168px gives start 99 and end 198.
        val padding = DisplayUtil.dpToPx(activity, 10)
        val progressViewOffset = padding + resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)

        swipeRefreshLayout.run {
            setProgressBackgroundColorSchemeResource(com.sweetringplus.android.R.color.colorWhite1)
            setColorSchemeResources(com.sweetringplus.android.R.color.colorGreen1)
            setProgressViewOffset(false, progressViewOffset / 2, progressViewOffset)
            // Turning isRefreshing off here is why the error and refresh callbacks call this
            // method: it also stops a running spinner.
            isRefreshing = false
            setOnRefreshListener(this@KnowHimListFragment)
        }
    }

    // Items at or after the showBlur index are shown blurred.
    private fun markBlurredItems(showBlur: Int) {
        // With showBlur 3 and five items, indexes 3 and 4 are blurred and 0 to 2 are cleared; a
        // showBlur of zero or less leaves every flag as it was.
        if (showBlur > 0) {
            items.forEachIndexed { index, item ->
                item.isBlur = (index >= showBlur)
            }
        }
    }

    /**
     * Matches a card by either counterPartId or counterPartEncodeId, since broadcasts carry one or
     * the other; the first match wins.
     */
    private fun findItemByMemberId(memberId: String?): SearchResultItemEntity? {
        if (items.isEmpty()) return null

        return items.find {
            StringUtils.isEqual(it.counterPartId, memberId) || StringUtils.isEqual(it.counterPartEncodeId, memberId)
        }
    }

    private fun pauseScrollPaging(recyclerView: CustomRecyclerView) {
        recyclerView.setCustomRecyclerViewScrollListener(null)
        loadNextPage()
    }

    private fun sendLikeRequest(memberId: String, type: Int, photoUrl: String) {
        val task = LikeTask(this, memberId, type, "appList", photoUrl)
        startWebServiceTask(task)
    }

    private fun loadNextPage() {
        // The next page is requested with the stored cursor and the last card's lastLoginTs, or an
        // empty string when there are no cards.
        val task = SearchResultTask(this, SearchSettings.getInstance().searchCondition, nextFormData, ListUtils.getLast(items)?.lastLoginTs ?: "", pageNumber)
        startWebServiceTask(task)
    }

    private fun loadSearchPage(isRefresh: Boolean) {
        // Refresh requests carry no cursor or last timestamp, only the refresh flag.
        val task = SearchResultTask(this, SearchSettings.getInstance().searchCondition, isRefresh, pageNumber)
        startWebServiceTask(task)
    }

    private fun sendLikeDislikeSuccessAction(memberId: String, isLikeType: Boolean) {
        if (activity == null) return
        // The id here is the encoded one sent in the like request; the broadcast then carries the
        // card's counterPartId and details.
        val item = ListUtils.findFirst(items) { StringUtils.isEqual(it.counterPartEncodeId, memberId) }
        item?.run {
            BroadcastSender.sendLikeDislikeSuccess(activity, counterPartId, nickName, pictureUrl, "", age, realAuthType, isLikeType)
        }
    }

    private fun showLikeCompleteDialog() {
        if (activity == null) return
        // Shows no dialog itself; it only broadcasts a profile change.
        BroadcastSender.sendProfileChange(activity)
    }

    private fun showEmptyState() {
        // The empty state's button opens the search settings screen.
        showEmptyStateView(0, com.sweetringplus.android.R.string.selledor_tstring00000995, com.sweetringplus.android.R.string.selledor_tstring00000996, com.sweetringplus.android.R.string.selledor_tstring00000298) { openSearchSettings() }
    }

    private fun openLikeMessage(memberId: String, isTodayUseMsg: Boolean, photoUrl: String) {
        // The like message screen gets the member id, photo and whether today's message was
        // already used, all from the like response.
        val intent = Intent(activity, LikeMessageActivity::class.java)
        intent.let {
            it.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isTodayUseMsg)
            it.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", memberId)
            it.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl)
            startActivity(intent)
        }
    }

    private fun openSearchSettings() {
        val intent = Intent(activity, SearchSettingsActivity::class.java)
        startActivity(intent)
    }
}
