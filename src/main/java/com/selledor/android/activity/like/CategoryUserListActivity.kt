/*
 * Shows a deck of swipeable user cards, loaded either from a category block, paged by timestamp,
 * or from the daily recommend pool (poolType 2), and turns swipes and buttons into like or dislike
 * requests. onCreate reads the intent extras and starts one list task. Its success callback fills
 * cardItems, binds the header and buttons, creates the adapter once, and starts video on the top
 * card after a delay. Swipes reported by the layout manager go through onCardSwiped, which records
 * the user in likedItems and sends a LikeTask or drops the card. cardItems is the same list the
 * adapter holds, so every change to it is followed by an adapter notification, and like/dislike
 * broadcasts remove matching cards.
 */
package com.selledor.android.activity.like

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import animation.SpringInterpolator
import app.base.BaseActivity2
import app.binding.ActivityCategoryUserListBinding
import com.google.gson.Gson
import com.selledor.android.activity.know.SwipeCardAdapter
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.helper.PlayerPool
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.ui.swipecard.SwipeCardItemTouchHelper
import com.selledor.android.ui.swipecard.SwipeCardLayoutManager
import com.selledor.android.ui.viewpager.CustomViewPager
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.like.CategoryUserListTask
import com.selledor.android.webservice.task.like.JoinCategoryUserTask
import com.selledor.android.webservice.task.like.LikeTask
import com.selledor.android.webservice.task.like.entity.CategoryUserEntity
import com.selledor.android.webservice.task.like.entity.LikeItemEntity
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity
import com.selledor.android.webservice.task.other.DailyRecommendUserListTask
import com.sweetringplus.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the listener for every task, swipe component and broadcast it starts or registers with,
 * so all state below is changed only from these callbacks and the button handlers.
 */
class CategoryUserListActivity : BaseActivity2(), CategoryUserListTask.CategoryUserListResponseListener, SwipeCardLayoutManager.SwipeCardLayoutListener, SwipeCardAdapter.OnCardActionListener, BroadcastReceiverHelper.PhotoPositionListener, LikeTask.LikeResponseListener, BroadcastReceiverHelper.LikeDislikeListener, DailyRecommendUserListTask.DailyRecommendUserListResponseListener, JoinCategoryUserTask.JoinCategoryUserResponseListener {

    // View
    private lateinit var binding: ActivityCategoryUserListBinding

    // Manager and adapter
    private var layoutManager: SwipeCardLayoutManager? = null
    /**
     * Stays null until the first successful list response calls setupAdapter, so refreshCards does
     * nothing before then.
     */
    private var adapter: SwipeCardAdapter? = null

    // Other
    private var blockId: String = ""
    /**
     * Set only by the category list response, so in the daily pool it stays null and the binders
     * that read it skip their work.
     */
    private var categoryUserEntity: CategoryUserEntity? = null
    /**
     * Read from the intent first, then replaced by entity.poolType when a category page arrives.
     */
    private var poolType: Int = 0 // 2: Daily Recommend
    /**
     * Paging cursor taken from the timeStamp of the last card; an empty value stops
     * onStackRunningLow from asking for more.
     */
    private var nextTs: String = ""
    private var hasNextPage: Boolean = false
    /**
     * Handed to the adapter by reference, so removals here must be matched by notifyItemRemoved or
     * notifyDataSetChanged.
     */
    private val cardItems = mutableListOf<LikeItemEntity>() // Mutable list for runtime operations
    /**
     * Gets every swiped card, left or right, and is never cleared; later pages are filtered
     * against it so a swiped user does not come back.
     */
    private val likedItems = mutableListOf<LikeItemEntity>()

    // ========================================
    // Lifecycle Methods
    // ========================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
        binding = ActivityCategoryUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.contentView.id)

        // Read data from intents and set back button
        readIntentExtras()
        setupBackButton()

        // Show loading view and request data: Normal pool or Daily Recommend pool
        showLoadingView()
        // The daily pool takes no cursor; the category pool starts with an empty nextTs, which
        // asks for the first page.
        if (poolType == 2) {
            requestDailyRecommend()
        } else {
            requestCategoryUsers(nextTs)
        }
        // Registered here and removed in onDestroy, so broadcasts reach this screen only while it
        // exists.
        BroadcastReceiverHelper.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastReceiverHelper.removeListener(this)
        // Stops the shared player so a clip started by this deck does not keep playing after the
        // screen is gone.
        PlayerPool.getInstance().stopPlayback()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    // ========================================
    // Initialization Methods
    // ========================================

    private fun readIntentExtras() {
        // Missing extras default to an empty block id and pool type 0, which selects the normal
        // category pool.
        blockId = intent?.getStringExtra("INPUT_STRING_BLOCK_ID") ?: ""
        poolType = intent?.getIntExtra("INPUT_INT_POOL_TYPE", 0) ?: 0

        if (poolType == 2) {
            logEvent("dailyMatchPV")
        }
    }

    private fun setupBackButton() {
        binding.closeView.setOnClickListener { finish() }
    }

    private fun setupSkipButton() {
        binding.skipImageView.setImageResource(if (poolType == 2) R.drawable.button_interest_skip_round else R.drawable.button_interest_no_round)
        // Uses the same entry point as the like button, with isRightSwipe false.
        binding.skipImageView.setOnClickListener { swipeCard(false) }
    }

    private fun setupAdapter() {
        // Built only once; later pages land in the shared cardItems list, so a full change
        // notification is enough.
        if (adapter == null) {
            val recyclerView: RecyclerView = binding.activityCategoryUserListSwipeCardRecyclerView
            recyclerView.layoutManager = getLayoutManager()
            // The touch listener passed to the adapter comes from the same lazily built layout
            // manager that is set on the RecyclerView above.
            adapter = SwipeCardAdapter(this, this, getLayoutManager().touchListener, cardItems).apply {
                setShowExtraTags(true)
                setMarginTop(DisplayUtil.dpToPx(this@CategoryUserListActivity, 84))
                setMarginBottom(DisplayUtil.dpToPx(this@CategoryUserListActivity, 94))
            }
            recyclerView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    // ========================================
    // Data Display Methods
    // ========================================

    private fun bindContentView() {
        // On the first bind refreshCards returns early because the adapter is still null and
        // setupAdapter then builds it; on later pages the layout manager is reset before the
        // adapter is notified.
        applyBackgroundColor()
        bindTitle()
        bindLikeButton()
        setupSkipButton()
        refreshCards()
        setupAdapter()
        bindFeedTag()
    }

    private fun bindLikeButton() {
        binding.dailyRecommendLayout.visibility = if (poolType == 2) View.VISIBLE else View.GONE
        binding.likeImageView.setOnClickListener { swipeCard(true) }
    }

    private fun applyBackgroundColor() {
        if (poolType == 2) {
            val greenColor = ContextCompat.getColor(this, R.color.colorNewGreen2)
            setStatusBarColor(greenColor)
            binding.topBackgroundView.setBackgroundColor(greenColor)
        } else {
            // In the normal pool, nothing is recoloured until a category entity has arrived.
            val entity = categoryUserEntity ?: return

            // An open join-group panel wins over bgColor; hideJoinGroup sets show to 0 and calls
            // this again, so the bgColor branch then applies.
            if (entity.joinGroup?.show == 1) {
                bindJoinGroup()
            } else if (StringUtils.isNotEmpty(entity.bgColor)) {
                // bgColor must be in a form Color.parseColor accepts, such as "#RRGGBB".
                val bgColor = Color.parseColor(entity.bgColor)
                setStatusBarColor(bgColor)
                binding.topBackgroundView.setBackgroundColor(bgColor)
            }
        }
    }

    private fun bindTitle() {
        if (poolType == 2) {
            binding.titleTextView.setText(R.string.selledor_tstring00001374)
            // "##" in the string is replaced by the card count, so with 5 cards it reads 5;
            // removeCardItem calls bindTitle again to keep the count current.
            binding.subTitleView.text = getString(R.string.selledor_tstring00001377).replace("##", cardItems.size.toString())
        } else {
            categoryUserEntity?.let { entity ->
                binding.titleTextView.text = if (StringUtils.isNotEmpty(entity.feedTag)) entity.feedTag else entity.title
                binding.subTitleView.text = entity.introduce
            }
        }
    }

    private fun bindFeedTag() {
        // The post button appears only for a category with a feedTag; in the daily pool the entity
        // is null, so it stays hidden.
        if (StringUtils.isNotEmpty(categoryUserEntity?.feedTag)) {
            binding.postView.visibility = View.VISIBLE
            binding.postView.setOnClickListener {
                // VIP members go straight to posting, and others get the upgrade prompt with their
                // own photo, which may be an empty list.
                if (AccountManager.getInstance().isVip) {
                    ActivityNavigator.startPostFeed(this, categoryUserEntity?.feedTag)
                } else {
                    val photoStrings = ArrayList<String>()
                    val photoEntity = AccountManager.getInstance().initEntity.photoEntity
                    // 先用第一張上傳照片，沒有時再用第一張預設照片
                    if (photoEntity != null) {
                        ListUtils.getOrNull(photoEntity.pictureEntities, 0)?.url?.let { photoStrings.add(it) }
                        if (ListUtils.isNullOrEmpty(photoStrings)) {
                            ListUtils.getOrNull(photoEntity.defaultPictureEntities, 0)?.url?.let { photoStrings.add(it) }
                        }
                    }
                    ActivityNavigator.startUpdateToVipPrompt(this, photoStrings, false, 13)
                }
            }
        } else {
            binding.postView.visibility = View.GONE
        }
    }

    private fun bindJoinGroup() {
        val groupInfo = categoryUserEntity?.joinGroup ?: return

        binding.joinGroupView.visibility = View.VISIBLE
        binding.groupTitleView.text = groupInfo.title
        binding.groupSubTitleView.text = groupInfo.content
        binding.activityCategoryUserListGroupDescriptionEditView.hint = groupInfo.placeholder
        // setSourceUrl returns the view so loadImage can be chained.
        binding.groupBackgroundImageView.setSourceUrl(groupInfo.bgImg).loadImage()

        binding.groupOkView.setOnClickListener { submitGroupDescription() }
        // Cancelling the join panel closes the whole screen rather than only the panel.
        binding.groupCancelView.setOnClickListener { finish() }
    }

    private fun hideJoinGroup() {
        // Changes the cached entity, so a later applyBackgroundColor does not show the panel
        // again.
        categoryUserEntity?.joinGroup?.show = 0
        applyBackgroundColor()
        binding.joinGroupView.visibility = View.GONE
    }

    private fun getCardPhotoUrl(itemView: View?, likeItemEntity: LikeItemEntity?): String {
        likeItemEntity ?: return ""

        // The photo index comes from the card's view pager, or from the entity's photoPosition
        // when no pager is found; with no itemView it is 0.
        val currentPhotoPosition = if (itemView != null) {
            itemView.findViewById<CustomViewPager>(R.id.adapterKnowHimNormalSwipeCard_photoViewPager)?.currentItem ?: likeItemEntity.photoPosition
        } else {
            0
        }

        // An index outside photoItemEntityList gives an empty URL instead of failing.
        return ListUtils.getOrNull(likeItemEntity.photoItemEntityList, currentPhotoPosition)?.pictureUrl ?: ""
    }

    // ========================================
    // SwipeCard Methods
    // ========================================

    private fun onCardSwiped(swipeIndex: Int, isRightSwipe: Boolean) {
        // A swipe index with no matching card is ignored.
        val item = ListUtils.getOrNull(cardItems, swipeIndex) ?: return
        // Recorded before any request is sent, so a later page drops this user even if the like
        // request fails.
        likedItems.add(item)

        // Starts video for the card after the swiped one, on its first photo, after stopping any
        // current clip.
        playCardVideo(swipeIndex + 1, 0)

        // 10 is sent for a right swipe and 11 for a left one; onLikeResponseSuccess treats 10 as a
        // like.
        val action = if (isRightSwipe) 10 else 11

        // In the daily pool a left swipe sends nothing and only drops the card, while a right
        // swipe always sends action 10 with an empty block id.
        if (poolType == 2) {
            // In Daily Recommend pool
            if (isRightSwipe) // Like
            {
                requestLike(item, 10, "appDailyMatch", "")
            } else {
                removeCardItem(item.counterPartId)
            }
        } else {
            requestLike(item, action, "appMeetGroup", categoryUserEntity?.blockId ?: "")
        }
    }

    private fun swipeCard(isRightSwipe: Boolean) {
        // isDoubleClick comes from the base class and drops rapid repeat taps.
        if (isDoubleClick) return

        // Buttons act only on the card at the layout manager's top position.
        val topPosition = getLayoutManager().topPosition
        val likeItemEntity = ListUtils.getOrNull(cardItems, topPosition) ?: return

        if (isRightSwipe) // Like
        {
            // Quota checks apply only in the category pool and only when the category's freeLike
            // is not 1.
            if (poolType != 2 && categoryUserEntity?.freeLike != 1) {
                val needLikeQuota = likeItemEntity.needLikeQuota
                val topView = getLayoutManager().topView

                // With needLikeQuota 3 and leftYesCount 2 the purchase screen opens; with
                // needLikeQuota 1 and leftYesCount 0 the second branch opens the wait screen; with
                // needLikeQuota 3 and leftYesCount 5 the like goes ahead.
                if (needLikeQuota > 1 && needLikeQuota > AccountManager.getInstance().initEntity.leftYesCount) {
                    getLayoutManager().setReverseEnabled(false)
                    showNeedQuotaDialog(getCardPhotoUrl(topView, likeItemEntity), needLikeQuota)
                    return
                } else if (AccountManager.getInstance().initEntity.leftYesCount <= 0) {
                    getLayoutManager().setReverseEnabled(false)
                    showNoLikeLeftDialog(topView!!, likeItemEntity)
                    return
                }
            }

            // The layout manager's isSwipeAllowed decides whether the swipe happens, and this
            // method only sets the indicator to full opacity when it returns true.
            if (getLayoutManager().isSwipeAllowed(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT)) setLikeIndicatorAlpha(1f)
        } else {
            if (getLayoutManager().isSwipeAllowed(SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT)) setDislikeIndicatorAlpha(1f)
        }
    }

    /**
     * Matches by counterPartId or counterPartNumber, ignoring case, because callers pass either,
     * such as the member id carried by like/dislike broadcasts.
     */
    private fun removeCardItem(memberId: String?) {
        if (StringUtils.isEmpty(memberId)) return
        val indexToRemove = ListUtils.indexOfFirstMatch(cardItems) {
            StringUtils.isSameIgnoreCase(it.counterPartId, memberId)
                    || StringUtils.isSameIgnoreCase(it.counterPartNumber, memberId)
        }
        // When no card matches, nothing changes, so a second broadcast for the same member has no
        // effect.
        if (indexToRemove < 0) return

        ListUtils.removeAtIndex(cardItems, indexToRemove)

        // The empty-deck message is shown before the removal is reported to the adapter.
        if (ListUtils.isNullOrEmpty(cardItems)) {
            onStackEmpty()
        }

        adapter?.notifyItemRemoved(indexToRemove)
        bindTitle()
    }

    private fun refreshCards() {
        adapter ?: return

        // The layout manager is reset before the full notify so the deck is laid out from its
        // first card again.
        getLayoutManager().reset()
        adapter?.notifyDataSetChanged()
    }

    private fun playCurrentCardVideo() {
        val topPosition = getLayoutManager().topPosition
        val likeItemEntity = ListUtils.getOrNull(cardItems, topPosition) ?: return
        playCardVideo(topPosition, likeItemEntity.photoPosition)
    }

    private fun playCardVideo(position: Int, photoPosition: Int) {
        // Stops the current clip first, so it ends even when the new card has no video or a lookup
        // below fails.
        PlayerPool.getInstance().stopPlayback()

        val likeItemEntity = ListUtils.getOrNull(cardItems, position) ?: return
        val topRecyclerView = binding.activityCategoryUserListSwipeCardRecyclerView.getChildAt(position) ?: return
        val photoItemEntity = ListUtils.getOrNull(likeItemEntity.photoItemEntityList, photoPosition) ?: return

        val topViewPager = topRecyclerView.findViewById<ViewGroup>(R.id.adapterKnowHimNormalSwipeCard_photoViewPager) ?: return
        val photoView = topViewPager.getChildAt(photoPosition) ?: return

        val playerView = photoView.findViewById<PlayerView>(R.id.adapterSwipeCardPhoto_playerView)
        val photoFrescoImageView = photoView.findViewById<FrescoImageView>(R.id.adapterSwipeCardPhoto_photoFrescoImageView)

        // Video plays only when the photo has a loopUrl and both the player view and image view
        // exist; otherwise the still photo stays.
        if (playerView != null && photoFrescoImageView != null && !StringUtils.isEmpty(photoItemEntity.loopUrl)) {
            PlayerPool.getInstance().setPlayerView(playerView)
            PlayerPool.getInstance().setViews(photoFrescoImageView, null, null)
            PlayerPool.getInstance().setMediaUri(photoItemEntity.loopUrl)
            PlayerPool.getInstance().startPlayback()
        }
    }

    private fun removeLikedItems() {
        if (ListUtils.isNullOrEmpty(cardItems)) return

        // Compares by counterPartId, ignoring case: if a user swiped on page 1 appears again on
        // page 2, they are removed before the page is shown.
        cardItems.removeAll { item ->
            likedItems.any { liked ->
                StringUtils.isSameIgnoreCase(item.counterPartId, liked.counterPartId)
            }
        }
    }

    // ========================================
    // Dialog Methods
    // ========================================

    private fun showNoLikeLeftDialog(itemView: View, likeItemEntity: LikeItemEntity?) {
        likeItemEntity ?: return

        val photoUrl = getCardPhotoUrl(itemView, likeItemEntity)
        val nickName = likeItemEntity.nickName

        // VIP members get the VIP wait screen with only the photo; others also get the nickname
        // and the free-like wait time.
        if (AccountManager.getInstance().isVip) {
            ActivityNavigator.startLikeWaitTimeVip(this, photoUrl)
        } else {
            ActivityNavigator.startLikeWaitTime(this, photoUrl, nickName, AccountManager.getInstance().initEntity.freeLikeWaitTime)
        }
    }

    private fun showNeedQuotaDialog(photoUrl: String, needLikeQuota: Int) {
        if (AccountManager.getInstance().isVip) {
            ActivityNavigator.startHotUserPurchaseVip(this, photoUrl, needLikeQuota.toString())
        } else {
            ActivityNavigator.startHotUserPurchaseLike(this, photoUrl, needLikeQuota.toString())
        }
    }

    // ========================================
    // Animation Methods
    // ========================================

    private fun setLikeIndicatorAlpha(alpha: Float) {
        val topView = getLayoutManager().topView ?: return
        topView.findViewById<View>(R.id.adapterKnowHimNormalSwipeCard_likeColorImageView).alpha = alpha
    }

    private fun setDislikeIndicatorAlpha(alpha: Float) {
        val topView = getLayoutManager().topView ?: return
        topView.findViewById<View>(R.id.adapterKnowHimNormalSwipeCard_dislikeColorImageView).alpha = alpha
    }

    private fun animateCardRotation(itemView: View, isLeftDirection: Boolean) {
        // Rotates about the Y axis by 2 degrees, negative for left, as feedback when there is no
        // further photo in that direction.
        val rotationAnimator = ObjectAnimator.ofFloat(
            itemView,
            "rotationY",
            0f,
            if (isLeftDirection) -2f else 2f
        )

        AnimatorSet().apply {
            // Runs for 150 ms with a spring interpolator.
            duration = 150
            playTogether(rotationAnimator)
            interpolator = SpringInterpolator()
            start()
        }
    }

    // ========================================
    // Network Request Methods
    // ========================================

    private fun requestLike(likeItemEntity: LikeItemEntity, action: Int, actionFrom: String, blockId: String?) {
        // The photo URL comes from the current top view, so it matches the photo on screen when
        // the request starts.
        val topView = getLayoutManager().topView
        val photoUrl = getCardPhotoUrl(topView, likeItemEntity)

        startTask(LikeTask(this, likeItemEntity.counterPartId, action, actionFrom, photoUrl, blockId))
    }

    private fun requestCategoryUsers(nextTs: String?) {
        startTask(CategoryUserListTask(this, blockId, nextTs))
    }

    private fun requestDailyRecommend() {
        startTask(DailyRecommendUserListTask(this))
    }

    private fun submitGroupDescription() {
        val description = binding.activityCategoryUserListGroupDescriptionEditView.text.toString()

        // An empty description marks the field with an error and sends nothing.
        if (StringUtils.isEmpty(description)) {
            binding.activityCategoryUserListGroupDescriptionEditView.error = getString(R.string.selledor_tstring00002081)
            return
        }

        // Each of the three join callbacks dismisses this dialog.
        showProgressDialog(null, getString(R.string.selledor_tstring00000444))
        startTask(JoinCategoryUserTask(this, blockId, description))
    }

    // ========================================
    // LikeResponseListener Implementation
    // ========================================

    override fun onLikeResponseSuccess(memberId: String, action: Int, entity: LikeResponseEntity, photoUrl: String) {
        // Copies the server's counts into the shared account state, so the next swipeCard quota
        // check uses them.
        val initEntity = AccountManager.getInstance().initEntity
        initEntity.leftYesCount = entity.leftYesCount
        initEntity.freeLikeWaitTime = entity.freeLikeWaitTime
        initEntity.showFreeLikeButtonType = entity.showFreeLikeButtonType

        // If no card with this id is still in cardItems, for example after the adapter dropped it,
        // no broadcast is sent.
        val likeItemEntity = ListUtils.findFirst(cardItems) {
            StringUtils.isSameIgnoreCase(it.counterPartId, memberId)
        }

        // The broadcast carries counterPartNumber, and this screen also listens for it, so
        // removeCardItem matches the card by number.
        likeItemEntity?.let { item ->
            BroadcastSender.sendLikeDislikeSuccess(this, item.counterPartNumber, item.nickName, photoUrl, item.city, item.age.toInt(), item.realAuthType, action == 10)
        }
    }

    override fun onLikeResponseNetworkError(errorType: ErrorType, likeItemEntity: LikeItemEntity, action: Int) {
        Toast.makeText(this, R.string.selledor_tstring00000693, Toast.LENGTH_LONG).show()
    }

    override fun onLikeResponseError(entity: LikeResponseEntity, action: Int) {
        // Only for return code -15 are the remaining-like counts in the response copied into the
        // account state.
        if (entity.returnCode == -15) {
            val initEntity = AccountManager.getInstance().initEntity
            initEntity.leftYesCount = entity.leftYesCount
            initEntity.freeLikeWaitTime = entity.freeLikeWaitTime
        }

        Toast.makeText(this, entity.systemDescription, Toast.LENGTH_LONG).show()
    }

    // ========================================
    // JoinCategoryUserResponseListener Implementation
    // ========================================

    override fun onJoinCategoryUserResponseSuccess() {
        Toast.makeText(this, R.string.selledor_tstring00000622, Toast.LENGTH_SHORT).show()
        hideKeyboard()
        // hideJoinGroup clears the panel flag and reapplies the category background.
        hideJoinGroup()
        hideLoadingDialog()
    }

    override fun onJoinCategoryUserResponseNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onJoinCategoryUserResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
    }

    // ========================================
    // CategoryUserListResponseListener Implementation
    // ========================================

    override fun onCategoryUserListResponseSuccess(entity: CategoryUserEntity, hasNextPage: Boolean) {
        // The server's pool type replaces the one read from the intent.
        poolType = entity.poolType
        categoryUserEntity = entity
        this.hasNextPage = hasNextPage

        // Add items to mutable list
        ListUtils.addAllSafely(cardItems, entity.likeItemEntityList)
        // Filtering runs after the new page is appended, so it also catches users that reappear
        // across pages.
        removeLikedItems()

        val lastItem = ListUtils.getLast(cardItems)
        // The cursor is read after filtering; if every new card was filtered out and the list is
        // empty, nextTs becomes empty and paging stops even when hasNextPage is true.
        nextTs = if (lastItem == null) "" else lastItem.timeStamp

        // The cards now live only in cardItems, so the cached entity keeps no second copy.
        entity.likeItemEntityList = null

        showContent()
        bindContentView()

        // Process card swipe state and play video
        if (ListUtils.isNullOrEmpty(cardItems)) {
            // An empty first page goes straight to the empty-deck message.
            onStackEmpty()
        } else {
            // Waits 1000 ms before looking up the top card's views for video; lifecycleScope
            // cancels the wait if the screen is destroyed.
            lifecycleScope.launch {
                delay(1000)
                playCurrentCardVideo()
            }
        }
    }

    override fun onCategoryUserListResponseError(returnCode: Int, systemDescription: String) {
        hideLoadingView()
        showEmptyMessage(systemDescription)
    }

    override fun onCategoryUserListResponseNetworkError(errorType: ErrorType) {
        hideLoadingView()
        showServiceError(errorType, false)
    }

    // ========================================
    // DailyRecommendUserListResponseListener Implementation
    // ========================================

    override fun onDailyRecommendUserListResponseSuccess(list: MutableList<LikeItemEntity>) {
        // The daily pool is a single page, so both paging fields are cleared.
        hasNextPage = false
        nextTs = ""

        // Unlike category pages, daily results are not filtered against likedItems.
        ListUtils.addAllSafely(cardItems, list)

        showContent()
        bindContentView()

        lifecycleScope.launch {
            delay(1000)
            playCurrentCardVideo()
        }
    }

    override fun onDailyRecommendUserListResponseNoResults() {
        hasNextPage = false
        nextTs = ""

        showContent()
        bindContentView()
        // Binds the screen first, then replaces the deck with the empty message.
        onStackEmpty()
    }

    override fun onDailyRecommendUserListResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingView()
        showEmptyMessage(systemDescription)
    }

    override fun onDailyRecommendUserListResponseNetworkError(errorType: ErrorType?) {
        hideLoadingView()
        showServiceError(errorType, false)
    }

    // ========================================
    // SwipeCardLayoutManager Implementation
    // ========================================

    override fun onStackEmpty() {
        // Hides the deck, both action buttons and the subtitle, and shows a fixed message in their
        // place.
        binding.activityCategoryUserListSwipeCardRecyclerView.visibility = View.GONE
        binding.likeImageView.visibility = View.GONE
        binding.skipImageView.visibility = View.GONE
        binding.subTitleView.visibility = View.GONE

        binding.messageTextView.visibility = View.VISIBLE
        binding.messageTextView.setText(R.string.selledor_tstring00002367)
    }

    override fun onStackRunningLow() {
        // Only the category pool pages; the daily callbacks set nextTs to empty, so this never
        // fires there.
        if (hasNextPage && !StringUtils.isEmpty(nextTs)) {
            // The next page's success callback calls showContent, which takes the loading view
            // down again.
            showLoadingView()
            requestCategoryUsers(nextTs)
        }
    }

    override fun onSwipeDirectionChanged(position: Int, isNeedRequestWebService: Boolean) {
    }

    override fun onSwipeStart(position: Int) {
    }

    /**
     * The layout manager's end-of-swipe callback is handled as a left swipe.
     */
    override fun onSwipeEnd(position: Int) {
        if (ListUtils.isNullOrEmpty(cardItems)) return
        onCardSwiped(position, false)
    }

    /**
     * This callback is handled as a right swipe.
     */
    override fun onSwipeStateChanged(position: Int) {
        if (ListUtils.isNullOrEmpty(cardItems)) return
        onCardSwiped(position, true)
    }

    override fun onCardDragged(position: Int, cardView: View, scrollLiftRight: Float, scrollTopBottom: Float) {
        // Without a touch listener, dragging leaves the indicators as they are.
        if (getLayoutManager().touchListener == null) return

        // The sign of the horizontal drag picks the indicator: 0.4 gives like 0.4 and dislike 0,
        // and -0.7 gives like 0 and dislike 0.7.
        val likeAlpha = if (scrollLiftRight > 0) scrollLiftRight else 0f
        val dislikeAlpha = if (scrollLiftRight < 0) -scrollLiftRight else 0f

        setDislikeIndicatorAlpha(dislikeAlpha)
        setLikeIndicatorAlpha(likeAlpha)
    }

    /**
     * Created on first use and kept, so the adapter and RecyclerView share one manager.
     */
    private fun getLayoutManager(): SwipeCardLayoutManager {
        if (layoutManager == null) {
            layoutManager = SwipeCardLayoutManager(this, this)
        }
        return layoutManager!!
    }

    // ========================================
    // SwipeCardAdapter.OnCardActionListener Implementation
    // ========================================

    override fun onCardSwiped(position: Int) {
        // This adapter callback ignores position and always removes index 0, taking the top card
        // to be first in cardItems.
        if (ListUtils.removeAtIndex(cardItems, 0)) adapter?.notifyItemRemoved(0)
    }

    override fun onCardClick(itemView: View, position: Int) {
        if (isDoubleClick) return

        val likeItemEntity = ListUtils.getOrNull(cardItems, position) ?: return

        // When this view exists it is used as the shared element for the profile transition;
        // otherwise the profile opens without one.
        val dateImageView: View? = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoImageView)
        val photoItemEntityList = likeItemEntity.photoItemEntityList
        var photoUrl = ""
        var currentPhotoPosition = 0

        if (!photoItemEntityList.isNullOrEmpty()) {
            val viewPager = itemView.findViewById<CustomViewPager>(R.id.adapterKnowHimNormalSwipeCard_photoViewPager)

            // The pager is hidden after 200 ms and shown again by onPhotoPositionChanged when the
            // profile reports back.
            viewPager.postDelayed({ viewPager.visibility = View.GONE }, 200)
            currentPhotoPosition = viewPager.currentItem

            // The pager index is checked against the list size before it is read.
            if (currentPhotoPosition < photoItemEntityList.size) {
                photoUrl = photoItemEntityList[currentPhotoPosition].pictureUrl
            }
        }

        val inputDataEntity = UserProfileInputDataEntity().apply {
            fromWherePageType = FromWherePageType.CATEGORY_USER_PAGE.pageType
            memberId = likeItemEntity.counterPartNumber
            nickname = likeItemEntity.nickName
            age = likeItemEntity.age
            this.photoUrl = photoUrl
            this.photoPosition = currentPhotoPosition
        }

        dateImageView?.let {
            ActivityNavigator.startUserProfileWithTransition(this, it, inputDataEntity)
        } ?: run {
            ActivityNavigator.startUserProfile(this, inputDataEntity)
        }
    }

    override fun onLeftClick(itemView: View, photoViewPager: CustomViewPager?) {
        // A hidden pager, as while the profile is open, ignores taps.
        photoViewPager?.takeIf { it.visibility != View.GONE }?.let { viewPager ->
            val currentItem = viewPager.currentItem
            // At the first photo the index does not change, so the card shakes instead of paging.
            val newItem = if (currentItem > 0) currentItem - 1 else currentItem

            if (newItem == currentItem) {
                animateCardRotation(itemView, true)
            } else {
                viewPager.setCurrentItem(newItem, false)
                playCurrentCardVideo()
            }
        }
    }

    override fun onRightClick(itemView: View, photoViewPager: CustomViewPager?) {
        photoViewPager?.takeIf { it.visibility != View.GONE && it.adapter != null }?.let { viewPager ->
            val currentItem = viewPager.currentItem
            val adapterCount = viewPager.adapter!!.count
            // At the last photo the index does not change, so the card shakes toward the right
            // instead.
            val newItem = if (currentItem == adapterCount - 1) currentItem else currentItem + 1

            if (newItem == currentItem) {
                animateCardRotation(itemView, false)
            } else {
                viewPager.setCurrentItem(newItem, false)
                playCurrentCardVideo()
            }
        }
    }

    override fun onPhotoPageSelected(position: Int, childPosition: Int) = Unit

    override fun onDatingItemClick(position: Int) = Unit

    // ========================================
    // BroadcastReceiverHelper.PhotoPositionListener Implementation
    // ========================================

    override fun onPhotoPositionChanged(intent: Intent) {
        // The extra is read as JSON for UserProfileInputDataEntity and applied only when its
        // memberId matches the top card's counterPartNumber.
        val inputDataJsonString = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY")
        val topView = getLayoutManager().topView ?: return

        if (StringUtils.isEmpty(inputDataJsonString)) return

        val topPosition = getLayoutManager().topPosition
        val likeItemEntity = ListUtils.getOrNull(cardItems, topPosition) ?: return

        val inputDataEntity = Gson().fromJson(inputDataJsonString, UserProfileInputDataEntity::class.java)

        if (!StringUtils.isSameIgnoreCase(likeItemEntity.counterPartNumber, inputDataEntity.memberId)) return

        topView.findViewById<CustomViewPager?>(R.id.adapterKnowHimNormalSwipeCard_photoViewPager)?.let { viewPager ->
            viewPager.postDelayed({ viewPager.visibility = View.VISIBLE }, 150)
            // Moves the pager to the photo that was last viewed in the profile, then restarts
            // video for that photo.
            viewPager.setCurrentItem(inputDataEntity.photoPosition, false)
            playCurrentCardVideo()
        }
    }

    // ========================================
    // BroadcastReceiverHelper.LikeDislikeListener Implementation
    // ========================================

    override fun onLikeDislikeSucceeded(intent: Intent?) {
        // Drops the card for any member whose like or dislike succeeded, including those sent from
        // this screen.
        intent?.let { removeCardItem(it.getStringExtra("OUTPUT_STRING_MEMBER_ID")) }
    }

    companion object
}
