/*
 * Shows a paged two-column grid of people who liked the current user and lets the user answer each
 * one with a like or a dislike. Pages come from LikeYouListTask and are appended to likeItems.
 * Whenever the list or its paging flags change, refreshList pushes them to the adapter. Likes and
 * dislikes start from a tap or a swipe and go through LikeTask. Their results, and app-wide
 * broadcasts, come back as callbacks that mark, update or remove entries in the same list. The
 * paging cursor, hasNextPage, hasNetworkError and filterType are shared by all of these paths, and
 * onRefresh resets them before loading page one again.
 */
package com.selledor.android.activity.like

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.EmptyViewFragment
import app.binding.FragmentLikeYouBinding
import app.swipe.SwipeTouchCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selledor.android.activity.home.MainActivity
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.helper.FirebaseAnalyticsHelper
import com.selledor.android.manager.AccountManager
import com.selledor.android.manager.AppPreferences
import com.selledor.android.manager.CustomMessageManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity
import com.selledor.android.webservice.task.home.entity.CountEntity
import com.selledor.android.webservice.task.like.LikeTask
import com.selledor.android.webservice.task.like.LikeYouListTask
import com.selledor.android.webservice.task.like.entity.LikeItemEntity
import com.selledor.android.webservice.task.like.entity.LikeListDataEntity
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity
import kotlin.math.abs
import lib.image.R

/**
 * Every listener callback below reads or changes the same likeItems list and paging fields.
 * Broadcast callbacks can arrive while a page request is still running.
 */
class LikeYouFragment : EmptyViewFragment(), CustomRecyclerView.ScrollEndListener,
    LikeYouListTask.LikeYouListResponseListener, LikeTask.LikeResponseListener,
    SwipeRefreshLayout.OnRefreshListener, LikeItemAdapter.OnItemClickListener,
    BroadcastReceiverHelper.LikeDislikeListener, BroadcastReceiverHelper.AccountBlockListener,
    BroadcastReceiverHelper.DataListRefreshListener, BroadcastReceiverHelper.PhotoPositionListener,
    SwipeTouchCallback.SwipeListener,
    BroadcastReceiverHelper.TalleToListener,
    BroadcastReceiverHelper.UnreadCountListener {
    /**
     * Created only on the first onCreateView. Every access goes through ?. so calls made without a
     * view do nothing.
     */
    private var binding: FragmentLikeYouBinding? = null
    /**
     * Adapter positions index straight into this list, so every removal here is followed by
     * refreshList to keep the grid and the list aligned.
     */
    private val likeItems: MutableList<LikeItemEntity> = mutableListOf()

    /**
     * Set in onItemSwiping when a non-VIP swipe reaches full progress. It is consumed once in
     * onItemCleared, which opens the photo viewer.
     */
    private var swipeLikeArmed = false

    /**
     * Set only by the list network-error callback and cleared only by onRefresh. While it is true,
     * refreshList leaves no scroll-end listener, so no further page is requested.
     */
    private var hasNetworkError = false
    private var adapter: LikeItemAdapter? = null
    private var hasNextPage = false
    /**
     * Together with nextPage, this is the cursor returned by the last successful page. It is
     * passed back unchanged for the next request, and page one always uses 0 and "".
     */
    private var superLikeNextPageType = 0
    private var nextPage = ""
    /**
     * Last like count seen in an unread-count broadcast. It is compared against new broadcasts to
     * decide whether to reload.
     */
    private var likeCount = 0
    /**
     * Values 1 to 4 come from the four filter chips. The current value is sent with every list
     * request.
     */
    private var filterType = 0 // 篩選條件類型，0 為不篩選

    /**
     * The adapter and its ItemTouchHelper are built only on the first call. The VIP flag that
     * enables both swipe directions is therefore read at that moment only.
     */
    private fun refreshList() {
        val viewBinding = binding
        if (viewBinding != null) {
            val recyclerView = viewBinding.recyclerView
            if (adapter == null) {
                adapter = LikeItemAdapter(this)
                recyclerView.adapter = adapter

                val isVip = AccountManager.getInstance().isVip

                val swipeCallback = SwipeTouchCallback(this, recyclerView)
                swipeCallback.setLeftSwipeEnabled(isVip)
                swipeCallback.setRightSwipeEnabled(isVip)
                val itemTouchHelper = ItemTouchHelper(swipeCallback)
                itemTouchHelper.attachToRecyclerView(recyclerView)
            }
            // The listener is attached only while another page exists and no network error has
            // occurred. onScrollEnd detaches it before loading, so each page is requested once,
            // and this call re-attaches it after the response.
            recyclerView.setCustomRecyclerViewScrollListener(
                if (hasNextPage && !hasNetworkError) {
                    this
                } else {
                    null
                }
            )
            // The flag passed along with the items follows the same condition as the scroll
            // listener, so the grid and the paging state stay in step.
            adapter?.updateItems(likeItems, hasNextPage && !hasNetworkError)
        }
    }

    private fun setupFilterClicks() {
        // The filter row appears only when isFemale() is true. The recycler view's top padding
        // and the refresh spinner offset use the same check, so all three must change together.
        if (AccountManager.getInstance().isFemale()) {
            binding?.realAuthConditionView?.setOnClickListener { setFilterType(1) }
            binding?.similarAgeConditionView?.setOnClickListener { setFilterType(2) }
            binding?.sameCityConditionView?.setOnClickListener { setFilterType(3) }
            binding?.lastLoginConditionView?.setOnClickListener { setFilterType(4) }
            binding?.horizontalScrollView?.visibility = View.VISIBLE
        } else {
            binding?.horizontalScrollView?.visibility = View.GONE
        }
    }

    /**
     * Runs once per inflated view, before the first page load in onCreateView.
     */
    private fun setupViews() {
        setupFilterClicks()
        setupSwipeRefresh()
        setupRecyclerView()
        setupFloatingButton()
    }

    private fun setupFloatingButton() {
        // The floating button is visible only for non-VIP users. refreshLikeList calls this again,
        // so a change in VIP status updates it. A tap opens the first item's photo, and does
        // nothing when the list is empty.
        val isNotVip = !AccountManager.getInstance().isVip
        binding?.lookView?.visibility = if (isNotVip) View.VISIBLE else View.GONE
        binding?.lookView?.setOnClickListener {
            if (activity == null) {
                return@setOnClickListener
            }
            if (ListUtils.isNotEmpty(likeItems)) {
                openPhotoViewer(likeItems[0])
            }
        }
    }

    private fun setupRecyclerView() {
        val activity = this.activity ?: return
        // Example: at density 3, spacing is 18px. With a 168px bar, paddingTop is 168+18+168=354
        // when isFemale() is true (room for the filter row) and 186 otherwise. paddingBottom is
        // 186.
        val spacing = DisplayUtil.dpToPx(activity, 6)
        // app bar 高度
        val barHeight = resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)
        // recyclerView 的 paddingTop、paddingBottom 值
        val paddingTop = barHeight + spacing + (if (AccountManager.getInstance().isFemale()) barHeight else 0)
        val paddingBottom = spacing + barHeight

        val recyclerView = binding?.recyclerView
        if (recyclerView != null) {
            recyclerView.layoutManager = GridLayoutManager(activity, 2)
            recyclerView.setPadding(spacing, paddingTop, spacing, paddingBottom)
            // The host must be MainActivity, because these casts throw a ClassCastException
            // otherwise.
            recyclerView.addBottomView((activity as MainActivity).topBarLayout)
            recyclerView.addBottomView(binding?.horizontalScrollView)
            recyclerView.addTopView((activity as MainActivity).tabBottomLayout)
            recyclerView.setFloatingActionButton(binding?.lookView)
        }
    }

    private fun setupSwipeRefresh() {
        val swipe = binding?.swipeRefreshLayout ?: return

        // app bar 高度
        val barHeight = resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)
        // progress bar 的偏移距離
        val offset = (barHeight
                + DisplayUtil.dpToPx(activity, if (AccountManager.getInstance().isFemale()) 64 else 10))

        swipe.setProgressBackgroundColorSchemeResource(com.sweetringplus.android.R.color.colorWhite1)
        swipe.setColorSchemeResources(com.sweetringplus.android.R.color.colorGreen1)
        swipe.setProgressViewOffset(false, offset / 2, offset)
        swipe.isRefreshing = false
        swipe.setOnRefreshListener(this)
    }

    /**
     * True only when photoHideType is 1. The result is passed to the VIP prompt viewer.
     */
    private fun isPhotoBlurred(entity: LikeItemEntity): Boolean {
        return entity.blurActionEntity?.photoHideType == 1
    }

    /**
     * True when there is no blur entity or its itemClickType is 0. Callers then open the VIP
     * prompt viewer instead of a profile or a like.
     */
    private fun canOpenPhoto(entity: LikeItemEntity): Boolean {
        return entity.blurActionEntity == null || entity.blurActionEntity?.itemClickType == 0
    }

    private fun stopRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    // 切換篩選條件，再點一次同一個條件則取消篩選
    private fun setFilterType(type: Int) {
        // Without an activity the filter stays unchanged. Example: with filter 2 active, tapping 2
        // again sets 0 and resets all chips, while tapping 3 instead sets 3.
        val activity = this.activity ?: return

        filterType = if (filterType == type) {
            0
        } else {
            type
        }

        val colorNormal = ContextCompat.getColor(activity, com.sweetringplus.android.R.color.colorNewGrey2)
        val colorClick = ContextCompat.getColor(activity, com.sweetringplus.android.R.color.colorNewGreen1)

        val backgroundNormal = com.sweetringplus.android.R.drawable.bg_transparent_new_grey3_stroke1_round20
        val backgroundClick = com.sweetringplus.android.R.drawable.bg_transparent_new_green1_stroke_round20

        // Exactly one chip is highlighted for values 1 to 4. Any other value, including 0, leaves
        // all four chips in the normal style.
        when (filterType) {
            1 -> {
                binding?.realAuthConditionView?.setTextColor(colorClick)
                binding?.realAuthConditionView?.setBackgroundResource(backgroundClick)

                binding?.similarAgeConditionView?.setTextColor(colorNormal)
                binding?.similarAgeConditionView?.setBackgroundResource(backgroundNormal)

                binding?.sameCityConditionView?.setTextColor(colorNormal)
                binding?.sameCityConditionView?.setBackgroundResource(backgroundNormal)

                binding?.lastLoginConditionView?.setTextColor(colorNormal)
                binding?.lastLoginConditionView?.setBackgroundResource(backgroundNormal)
            }
            2 -> {
                binding?.realAuthConditionView?.setTextColor(colorNormal)
                binding?.realAuthConditionView?.setBackgroundResource(backgroundNormal)

                binding?.similarAgeConditionView?.setTextColor(colorClick)
                binding?.similarAgeConditionView?.setBackgroundResource(backgroundClick)

                binding?.sameCityConditionView?.setTextColor(colorNormal)
                binding?.sameCityConditionView?.setBackgroundResource(backgroundNormal)

                binding?.lastLoginConditionView?.setTextColor(colorNormal)
                binding?.lastLoginConditionView?.setBackgroundResource(backgroundNormal)
            }
            3 -> {
                binding?.realAuthConditionView?.setTextColor(colorNormal)
                binding?.realAuthConditionView?.setBackgroundResource(backgroundNormal)

                binding?.similarAgeConditionView?.setTextColor(colorNormal)
                binding?.similarAgeConditionView?.setBackgroundResource(backgroundNormal)

                binding?.sameCityConditionView?.setTextColor(colorClick)
                binding?.sameCityConditionView?.setBackgroundResource(backgroundClick)

                binding?.lastLoginConditionView?.setTextColor(colorNormal)
                binding?.lastLoginConditionView?.setBackgroundResource(backgroundNormal)
            }
            4 -> {
                binding?.realAuthConditionView?.setTextColor(colorNormal)
                binding?.realAuthConditionView?.setBackgroundResource(backgroundNormal)

                binding?.similarAgeConditionView?.setTextColor(colorNormal)
                binding?.similarAgeConditionView?.setBackgroundResource(backgroundNormal)

                binding?.sameCityConditionView?.setTextColor(colorNormal)
                binding?.sameCityConditionView?.setBackgroundResource(backgroundNormal)

                binding?.lastLoginConditionView?.setTextColor(colorClick)
                binding?.lastLoginConditionView?.setBackgroundResource(backgroundClick)
            }
            else -> {
                binding?.realAuthConditionView?.setTextColor(colorNormal)
                binding?.realAuthConditionView?.setBackgroundResource(backgroundNormal)

                binding?.similarAgeConditionView?.setTextColor(colorNormal)
                binding?.similarAgeConditionView?.setBackgroundResource(backgroundNormal)

                binding?.sameCityConditionView?.setTextColor(colorNormal)
                binding?.sameCityConditionView?.setBackgroundResource(backgroundNormal)

                binding?.lastLoginConditionView?.setTextColor(colorNormal)
                binding?.lastLoginConditionView?.setBackgroundResource(backgroundNormal)
            }
        }

        // Page one is reloaded so that the new filterType, read in loadLikeList, applies from the
        // start of the list.
        showLoadingView()
        onRefresh()
    }

    /**
     * An invalid position does nothing. Items already marked isChecked by a like success are
     * skipped. 10 is sent for a like and 11 for a dislike, and onLikeResponseSuccess tells the two
     * apart by these values.
     */
    private fun sendLikeAction(position: Int, isSendLike: Boolean) {
        val item = ListUtils.getOrNull(likeItems, position) ?: return
        if (!item.isChecked) {
            val memberId = item.counterPartId
            val memberPhotoURL = item.photoUrl
            val likeAction = if (isSendLike) 10 else 11

            sendLikeRequest(memberId, memberPhotoURL, likeAction)
        }
    }

    private fun sendLikeRequest(memberId: String, photoURL: String, likeAction: Int) {
        startWebServiceTask(LikeTask(this, memberId, likeAction, "appLikeMe", photoURL))
    }

    private fun loadLikeList(superLikeNextPageType: Int, nextPage: String) {
        // filterType is read at call time, so a request already running keeps the filter it
        // started with.
        startWebServiceTask(LikeYouListTask(this, superLikeNextPageType, nextPage, filterType))
    }

    // 送出喜歡或不喜歡成功的廣播
    private fun sendLikeDislikeSuccessAction(memberId: String, photoURL: String, isLike: Boolean) {
        if (activity == null) {
            return
        }

        // The match uses counterPartId, ignoring case. If the item has already been removed from
        // the list, no broadcast is sent.
        val item = ListUtils.findFirst(likeItems) {
            StringUtils.isSameIgnoreCase(it.counterPartId, memberId)
        }
        if (item != null) {
            // The broadcast carries counterPartNumber. onLikeDislikeSucceeded matches on either
            // the number or the id, so it accepts this value.
            BroadcastSender.sendLikeDislikeSuccess(
                activity,
                item.counterPartNumber,
                item.nickName,
                photoURL,
                item.city,
                item.age.toInt(),
                item.realAuthType,
                isLike
            )
        }
    }

    private fun showEmptyState() {
        // The action button opens profile editing. It does nothing if the fragment has lost its
        // activity.
        showEmptyStateView(
            0,
            com.sweetringplus.android.R.string.selledor_tstring00000250,
            com.sweetringplus.android.R.string.selledor_tstring00000999,
            com.sweetringplus.android.R.string.selledor_tstring00000980
        ) { ActivityNavigator.startPersonalProfileEdit(activity ?: return@showEmptyStateView) }
    }

    // 開啟送出喜歡訊息的頁面
    private fun openLikeMessage(memberId: String, isTodayUseMsg: Boolean, photoUrl: String) {
        // The extra keys are plain strings, so LikeMessageActivity must read exactly the same
        // names.
        val intent = Intent(activity, LikeMessageActivity::class.java)
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isTodayUseMsg)
        intent.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", memberId)
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl)
        startActivity(intent)
    }

    private fun openPhotoViewer(entity: LikeItemEntity) {
        // The single photo URL is wrapped in a one-element list. The trailing 7 is passed through
        // as is.
        activity?.let {
            val photoUrlList = ArrayList<String>()
            photoUrlList.add(entity.photoUrl)
            ActivityNavigator.startUpdateToVipPrompt(it, photoUrlList, isPhotoBlurred(entity), 7)
        }
    }

    // 左右滑動清除項目狀態
    override fun onItemCleared(position: Int) {
        // Re-enables pull-to-refresh, which onItemSwiping turns off during a swipe. An armed swipe
        // opens the viewer exactly once.
        val item = ListUtils.getOrNull(likeItems, position) ?: return
        if (swipeLikeArmed) {
            swipeLikeArmed = false
            openPhotoViewer(item)
        }
        binding?.swipeRefreshLayout?.isEnabled = true
    }

    // 接收喜歡或不喜歡成功的廣播並更新列表
    override fun onLikeDislikeSucceeded(intent: Intent?) {
        // A like only marks the item isChecked and redraws it, so the card stays in the grid. A
        // dislike removes the card, may fetch the next page, and shows the empty state when
        // nothing is left.
        if (likeItems.isEmpty()) {
            return
        }

        if (intent != null) {
            val memberId = intent.getStringExtra("OUTPUT_STRING_MEMBER_ID")
            val isLike = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false)

            // The position is -1 when nothing matches, and getOrNull guards that index.
            val position = likeItems.indexOfFirst {
                StringUtils.isSameIgnoreCase(it.counterPartNumber, memberId) || StringUtils.isSameIgnoreCase(it.counterPartId, memberId)
            }
            val item = ListUtils.getOrNull(likeItems, position)
            if (item != null) {
                if (isLike) {
                    item.isChecked = true
                    adapter?.notifyItemChanged(position)
                    return
                }

                likeItems.removeAt(position)
                refreshList()

                val recyclerView = binding?.recyclerView
                val adapter = adapter
                // If the removal leaves the grid scrolled to its end, the next page is fetched,
                // since no further scroll event may follow. This happens only when no load is
                // already showing.
                if (recyclerView != null && recyclerView.isAtEnd) {
                    if (adapter != null && !adapter.isLoadingVisible && hasNextPage) {
                        loadLikeList(superLikeNextPageType, nextPage)
                    }
                }
                if (likeItems.isEmpty()) {
                    if (hasNextPage) {
                        showLoadingView()
                        loadLikeList(superLikeNextPageType, nextPage)
                    } else {
                        showEmptyState()
                    }
                }
            }
        }
    }

    // 滑動時依方向顯示喜歡或不喜歡的顏色
    override fun onItemSwiping(position: Int, itemView: View, swipeProgress: Float) {
        // Example: progress 0.4 sets the like overlay alpha to 0.4 and the dislike overlay to 0.
        // Progress -0.7 sets the dislike overlay to 0.7 and the like overlay to 0.
        val swipeRight = if (swipeProgress > 0) swipeProgress else 0F
        itemView.findViewById<View>(com.sweetringplus.android.R.id.adapterLikeYou_likeColorImageView)?.alpha = swipeRight

        val swipeLeft = if (swipeProgress < 0) -swipeProgress else 0F
        itemView.findViewById<View>(com.sweetringplus.android.R.id.adapterLikeYou_dislikeColorImageView)?.alpha = swipeLeft

        // A full-width swipe by a non-VIP user arms the photo viewer for onItemCleared. For a VIP
        // user the flag is cleared.
        if (abs(swipeProgress) >= 1.0f) {
            swipeLikeArmed = !AccountManager.getInstance().isVip
        }

        // Pull-to-refresh stays off until onItemCleared or a swiped callback turns it back on, so
        // a sideways drag cannot start a refresh.
        if (swipeProgress != 0f) {
            binding?.swipeRefreshLayout?.isEnabled = false
        }
    }

    override fun onUnreadCountChanged(intent: Intent?) {
        if (intent != null) {
            // on Android 13 (API level 33) or later
            val entity =
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(
                        "OUTPUT_SERIALIZABLE_COUNT_ENTITY",
                        CountEntity::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(
                        "OUTPUT_SERIALIZABLE_COUNT_ENTITY"
                    )
                            as CountEntity
                }
            if (entity != null) {
                // While a page is loading, the count is only recorded. Example: stored 3,
                // broadcast 5, and the parent's current index is 1, so 5 is stored and the list
                // reloads. If the index is 0, 3 is kept, so a later broadcast still counts as a
                // change.
                if (adapter?.isLoadingVisible == true) {
                    likeCount = entity.likeCount
                } else if (entity.likeCount == 0) {
                    likeCount = 0
                } else if (likeCount != entity.likeCount) {
                    val fragment = parentFragment ?: return
                    // The parent fragment must be HomeLikeFragment, because this cast throws
                    // otherwise.
                    if ((fragment as HomeLikeFragment).getCurrentIndex() != 0) {
                        likeCount = entity.likeCount
                        refreshLikeList()
                    }
                }
            }
        }
    }

    // 相片順序調整並自動更新相片
    override fun onPhotoPositionChanged(intent: Intent?) {
        if (likeItems.isEmpty()) {
            return
        }
        if (intent != null) {
            val entityJson =
                intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY") ?: return
            val entity = Gson().fromJson(entityJson, UserProfileInputDataEntity::class.java) ?: return
            // Only broadcasts flagged isChangePhotoPosition are handled. Matching uses
            // counterPartNumber only, not counterPartId.
            if (!entity.isChangePhotoPosition) {
                return
            }

            val position = likeItems.indexOfFirst {
                StringUtils.isSameIgnoreCase(it.counterPartNumber, entity.memberId)
            }
            val item = ListUtils.getOrNull(likeItems, position)
            if (item != null) {
                item.photoPosition = entity.photoPosition
                item.photoUrl = entity.photoUrl
                adapter?.notifyItemChanged(position)
            }
        }
    }

    // 左滑送出不喜歡
    override fun onSwipedLeft(position: Int) {
        // Pull-to-refresh is re-enabled here as well as in onItemCleared, so a finished swipe
        // always restores it.
        sendLikeAction(position, false)
        binding?.swipeRefreshLayout?.isEnabled = true
    }

    override fun onVipPurchased() {
        // refreshLikeList also re-runs setupFloatingButton, which hides the button for a VIP user.
        refreshLikeList()
    }

    // 點擊相片開啟對方的個人資料頁
    override fun onPhotoClick(photoView: View, position: Int) {
        val activity = activity
        // isRepeatedClick screens out rapid repeat taps before anything opens.
        if (isRepeatedClick() || activity == null) {
            return
        }

        val item = ListUtils.getOrNull(likeItems, position) ?: return
        if (canOpenPhoto(item)) {
            openPhotoViewer(item)
            return
        }

        // The profile screen receives photoBigUrl rather than photoUrl, together with the photo
        // position, so the larger image is shown.
        val inputData = UserProfileInputDataEntity().apply {
            fromWherePageType = FromWherePageType.LIKE_ME_PAGE.pageType
            memberId = item.counterPartNumber
            nickname = item.nickName
            age = item.age
            photoUrl = item.photoBigUrl
            photoPosition = item.photoPosition
        }

        if (photoView != null) {
            ActivityNavigator.startUserProfileWithTransition(activity, photoView, inputData)
        } else {
            ActivityNavigator.startUserProfile(activity, inputData)
        }
    }

    // 右滑送出喜歡
    override fun onSwipedRight(position: Int) {
        sendLikeAction(position, true)
        binding?.swipeRefreshLayout?.isEnabled = true
    }

    // 重新整理
    override fun onRetry() {
        // Shows the loading view first, because onRefresh itself does not.
        showLoadingView()
        onRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // contentView survives view recreation. Inflation, view setup and the first page load run
        // only while it is null; the listener is registered on every creation, as onDestroyView
        // removes it.
        if (contentView == null) {
            binding = FragmentLikeYouBinding.inflate(inflater, container, false)
            contentView = binding?.root

            setTargetViewId(com.sweetringplus.android.R.id.fragmentLikeYou_recyclerView)
            setupViews()
            showLoadingView()
            // The first load uses page type 0 and an empty cursor, the same values onRefresh
            // sends.
            loadLikeList(0, "")
        }
        BroadcastReceiverHelper.addListener(this)
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the broadcast listener is removed. The binding and the list survive for the next
        // onCreateView.
        BroadcastReceiverHelper.removeListener(this)
    }

    override fun onLikeResponseError(entity: LikeResponseEntity, likeAction: Int) {
        // Each like-response callback dismisses the dialog that onLikeClick may have shown.
        dismissProgressDialog()

        // Code -12 replaces the content with the empty view. Code -15 first copies the remaining
        // like count and the wait time into the account's init entity, then shows a toast like any
        // other code.
        if (entity.returnCode == -12) {
            showEmptyView(entity.systemDescription)
        } else {
            if (entity.returnCode == -15) {
                val initEntity = AccountManager.getInstance().initEntity
                initEntity.leftYesCount = entity.leftYesCount
                initEntity.freeLikeWaitTime = entity.freeLikeWaitTime
            }
            Toast.makeText(activity, entity.systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    override fun onLikeResponseNetworkError(
        errorType: ErrorType,
        likeItemEntity: LikeItemEntity?,
        likeAction: Int
    ) {
        dismissProgressDialog()
        // A network failure on a like replaces the content with the error view, and onRetry
        // reloads from page one.
        showErrorView(errorType, false)
    }

    override fun onLikeResponseSuccess(
        memberId: String,
        likeAction: Int,
        entity: LikeResponseEntity,
        photoURL: String
    ) {
        dismissProgressDialog()
        val context = AppPreferences.getInstance().context
        // 11 is the dislike sent by sendLikeAction. Every other action, including 10 from a tap or
        // a right swipe, is logged as a like.
        if (likeAction == 11) {
            FirebaseAnalytics.getInstance(context).logEvent("SR_Unlike", FirebaseAnalyticsHelper.createUserBundle(true))
            sendLikeDislikeSuccessAction(memberId, photoURL, false)
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("SR_Like", FirebaseAnalyticsHelper.createUserBundle(true))
            sendLikeDislikeSuccessAction(memberId, photoURL, true)
        }

        if (entity.customMsg == 1) {
            openLikeMessage(memberId, entity.isTodayUseMsg, photoURL)
        }

        val initEntity = AccountManager.getInstance().initEntity
        // A like whose leftYesCount matches the stored value returns early. Otherwise the count is
        // written back. Example: stored 5 and a like response of 4, so 4 is saved and the entity
        // is set again.
        if (likeAction == 10 && initEntity.leftYesCount == entity.leftYesCount) {
            return
        }
        initEntity.leftYesCount = entity.leftYesCount
        AccountManager.getInstance().initEntity = initEntity
    }

    override fun onLikeYouListResponseError(
        returnCode: Int,
        systemDescription: String?,
        isFirstPage: Boolean
    ) {
        // Paging stops after an error. On page one the error description replaces the grid. On
        // later pages the items already loaded stay and a toast shows the description.
        hasNextPage = false
        stopRefreshing()

        if (isFirstPage) {
            showEmptyView(systemDescription)
        } else {
            refreshList()
            if (systemDescription != null) {
                Toast.makeText(activity, systemDescription, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onLikeYouListResponseNetworkError(errorType: ErrorType, isFirstPage: Boolean) {
        // The flag blocks further scroll paging until onRefresh clears it.
        hasNetworkError = true
        stopRefreshing()
        showErrorView(errorType, false)
    }

    override fun onLikeYouListResponseNoResults(isFirstPage: Boolean) {
        // An empty first page shows the empty state. An empty later page only ends paging and
        // redraws without the loading flag.
        hasNextPage = false
        stopRefreshing()

        if (isFirstPage) {
            showEmptyState()
        } else {
            refreshList()
        }
    }

    override fun onLikeYouListResponseSuccess(
        entity: LikeListDataEntity,
        hasNextPage: Boolean,
        isFirstPage: Boolean
    ) {
        // The cursor is stored before the list changes. Page one clears the old items, so a
        // refresh replaces the list instead of adding to it, and later pages append.
        superLikeNextPageType = entity.superLikeNextPageType
        nextPage = entity.nextPage
        this.hasNextPage = hasNextPage
        if (isFirstPage) {
            likeItems.clear()
            stopRefreshing()
        }

        val list = entity.likeItems
        if (ListUtils.isNotEmpty(list)) {
            likeItems.addAll(list)
        }
        refreshList()
        // Switches from the loading or empty view back to the grid.
        showTargetView()
    }

    // 重置分頁狀態、取消進行中的請求後從第一頁重新載入
    override fun onRefresh() {
        nextPage = ""
        hasNextPage = false
        hasNetworkError = false
        // Running tasks are cancelled, so the reload starts with no earlier page request still in
        // flight.
        cancelWebServiceTasks()

        loadLikeList(0, "")
    }

    /**
     * Called by the parent and by broadcasts. It does nothing until the fragment is added, and it
     * shows the spinner before reloading.
     */
    fun refreshLikeList() {
        if (!isAdded) {
            return
        }

        if (activity != null) {
            val swipe = binding?.swipeRefreshLayout
            swipe?.visibility = View.VISIBLE
            swipe?.isRefreshing = true
            setupFloatingButton()
            onRefresh()
        }
    }

    // 點擊喜歡
    override fun onLikeClick(position: Int) {
        val item = ListUtils.getOrNull(likeItems, position) ?: return
        if (canOpenPhoto(item)) {
            openPhotoViewer(item)
            return
        }

        val initEntity = AccountManager.getInstance().initEntity
        // The progress dialog appears only for a VIP user when both CustomMessageManager flags are
        // clear.
        if (!CustomMessageManager.getInstance().isDirty
            && (initEntity?.vip ?: 0) == 1
            && !CustomMessageManager.getInstance().isChanged
        ) {
            showProgressDialog("", getString(com.sweetringplus.android.R.string.selledor_tstring00000514))
        }

        // A tap always sends a like, action 10. Unlike sendLikeAction, it does not skip items
        // already marked isChecked.
        sendLikeRequest(item.counterPartId, item.photoUrl, 10)
    }

    override fun onDataListRefreshed() {
        refreshLikeList()
    }

    // 收到封鎖帳號的廣播後更新列表
    override fun onAccountBlocked(intent: Intent?) {
        // A negative status removes the person. If that empties the list, the next page is loaded,
        // or the empty state is shown when no page remains. A positive status refreshes the photo
        // and nickname. Status 0 changes nothing.
        if (likeItems.isEmpty()) {
            return
        }
        if (intent != null) {
            val json = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON")
            if (StringUtils.isEmpty(json)) {
                return
            }

            val blockItem = Gson().fromJson(json, BlockAccountItemEntity::class.java) ?: return

            val position =
                likeItems.indexOfFirst { item -> StringUtils.isSameIgnoreCase(item.counterPartNumber, blockItem.memberId.toString()) }
            val item = ListUtils.getOrNull(likeItems, position)
            if (item != null) {
                if (blockItem.status < 0) {
                    likeItems.removeAt(position)
                    if (likeItems.isNotEmpty()) {
                        refreshList()
                    } else {
                        if (hasNextPage) {
                            showLoadingView()
                            loadLikeList(superLikeNextPageType, nextPage)
                        } else {
                            refreshList()
                            showEmptyState()
                        }
                    }
                } else if (blockItem.status > 0) {
                    item.photoUrl = blockItem.pic
                    item.nickName = blockItem.nickname
                    refreshList()
                }
            }
        }
    }

    // 列表捲動回頂端
    fun scrollToTop() {
        // Does nothing before the fragment is added or when there is nothing to scroll.
        if (!isAdded) {
            return
        }

        if (likeItems.isEmpty()) {
            return
        }
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    // 載入下一頁的資料
    override fun onScrollEnd(recyclerView: CustomRecyclerView?, isScrollBottom: Boolean) {
        if (hasNextPage && isScrollBottom) {
            // The listener is detached first, so further scroll events cannot start a duplicate
            // request. refreshList re-attaches it when the page arrives.
            recyclerView?.setCustomRecyclerViewScrollListener(null)
            loadLikeList(superLikeNextPageType, nextPage)
        }
    }
}
