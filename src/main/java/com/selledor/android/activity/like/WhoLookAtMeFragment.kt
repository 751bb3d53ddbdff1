/*
 * Shows a two-column, paged grid of member entries loaded by WhoLookAtMeTask, sends likes through
 * LikeTask, and keeps the grid in step with app-wide broadcasts. loadPage sets isLoading and
 * starts a task. The first-page callbacks replace entities, while later-page callbacks append to
 * it; both store nextPage and hasNextPage and call updateList. updateList re-attaches the
 * scroll-end listener only while more pages exist, and onScrollEnd detaches it before fetching the
 * next page, so paging is re-armed only after a response arrives. Broadcast callbacks edit entries
 * of the same list in place and refresh the adapter; the fragment registers for them in
 * onCreateView and unregisters in onDestroyView.
 */
package com.selledor.android.activity.like

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.EmptyViewFragment
import app.binding.FragmentWhoLookAtMeBinding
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
import com.selledor.android.util.ActivityActionHandler
import com.selledor.android.util.ListUtils
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity
import com.selledor.android.webservice.task.home.entity.CountEntity
import com.selledor.android.webservice.task.like.LikeTask
import com.selledor.android.webservice.task.like.entity.LikeItemEntity
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity
import com.selledor.android.webservice.task.other.WhoLookAtMeTask
import com.selledor.android.webservice.task.other.entity.WhoLookAtMeEntity
import com.selledor.android.webservice.task.other.entity.WhoLookAtMeResponseEntity
import lib.image.R

/**
 * The fragment itself is the callback target for the adapter, the swipe layout, the scroll-end
 * event, both web service tasks and the BroadcastReceiverHelper events, so all list state below is
 * shared by these callbacks.
 */
class WhoLookAtMeFragment : EmptyViewFragment(), CustomRecyclerView.ScrollEndListener,
    WhoLookAtMeTask.WhoLookAtMeResponseListener, LikeTask.LikeResponseListener,
    SwipeRefreshLayout.OnRefreshListener, BroadcastReceiverHelper.LikeDislikeListener,
    BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.PhotoPositionListener,
    BroadcastReceiverHelper.DataListRefreshListener, BroadcastReceiverHelper.CardBackDislikeListener,
    BroadcastReceiverHelper.TalleToListener, BroadcastReceiverHelper.UnreadCountListener,
    WhoLookAtMeAdapter.WhoLookAtMeListener {

    /**
     * Stays null until onCreateView inflates the layout, so view helpers return early when they
     * run before that.
     */
    private var binding: FragmentWhoLookAtMeBinding? = null
    /**
     * Last visit count taken from an unread-count broadcast; onUnreadCountChanged compares against
     * it to decide whether a reload is needed.
     */
    private var visitCount = 0
    /**
     * Single backing list handed to the adapter; adapter positions index straight into it, and
     * broadcast handlers change its items in place.
     */
    private val entities = ArrayList<WhoLookAtMeEntity>()
    private var adapter: WhoLookAtMeAdapter? = null
    /**
     * Page token from the last response; an empty string is passed to loadPage to request the
     * first page.
     */
    private var nextPage = ""
    /**
     * True only when the last nextPage was neither empty nor "0"; it decides whether paging on
     * scroll is enabled.
     */
    private var hasNextPage = false
    /**
     * Set by loadPage and cleared by every WhoLookAtMeTask callback; only onUnreadCountChanged
     * reads it.
     */
    private var isLoading = false

    /**
     * Creates the adapter on first use, re-arms or disarms paging, then hands the whole list and
     * the has-more flag to the adapter.
     */
    private fun updateList() {
        if (binding == null) {
            return
        }

        binding?.let {
            if (it.recyclerView == null) {
                return
            }

            if (adapter == null) {
                adapter = WhoLookAtMeAdapter(this)
                it.recyclerView?.adapter = adapter
            }

            // onScrollEnd removes this listener before loading, so this call is what enables the
            // next page load once a response has been applied.
            it.recyclerView?.setCustomRecyclerViewScrollListener(
                if (hasNextPage) {
                    this
                } else {
                    null
                }
            )

            adapter?.updateList(entities, hasNextPage)
        }
    }

    /**
     * Sets up the refresh spinner first, then the grid layout and padding.
     */
    private fun setupViews() {
        updateRefreshLayout()
        setupRecyclerLayout()
    }

    /**
     * Sets recycler view layout.
     */
    private fun setupRecyclerLayout() {
        if (activity == null) {
            return
        }

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        val mainActivity = activity as MainActivity
        val topPadding = DisplayUtil.dpToPx(activity, 6)
        val topBarHeight = mainActivity.resources.getDimensionPixelOffset(R.dimen
            .abc_action_bar_default_height_material)
        // Example: with topPadding 18px and a 168px bar height, the grid gets 186px at top and
        // bottom and 18px on each side.
        val topBottomPadding = topPadding + topBarHeight

        binding?.let {
            if (it.recyclerView == null) {
                return
            }

            // Two columns per row.
            it.recyclerView?.layoutManager = GridLayoutManager(activity, 2)
            it.recyclerView?.setPadding(topPadding, topBottomPadding, topPadding,
                topBottomPadding)
            it.recyclerView?.addBottomView(mainActivity.topBarLayout)
            it.recyclerView?.addTopView(mainActivity.tabBottomLayout)
        }
    }

    /**
     * Update refresh layout.
     */
    private fun updateRefreshLayout() {
        if (activity == null) {
            return
        }

        // Example: a 168px bar plus 30px gives topMargin 198, so the spinner starts at 99px and
        // settles at 198px.
        val topMargin = resources.getDimensionPixelOffset(R.dimen
            .abc_action_bar_default_height_material) + DisplayUtil.dpToPx(activity, 10)

        binding?.let {
            if (it.swipeRefreshLayout == null) {
                return
            }

            it.swipeRefreshLayout?.setProgressBackgroundColorSchemeResource(com.sweetringplus.android.R.color.colorWhite1)
            it.swipeRefreshLayout?.setColorSchemeResources(com.sweetringplus.android.R.color.colorGreen1)
            it.swipeRefreshLayout?.setProgressViewOffset(false, topMargin / 2, topMargin)
            // Each response calls this method, which is what stops a pull-to-refresh spinner.
            it.swipeRefreshLayout?.isRefreshing = false
            it.swipeRefreshLayout?.setOnRefreshListener(this)

        }
    }


    /**
     * Checks if photo is blur.
     */
    private fun isPhotoBlurred(entity: WhoLookAtMeEntity?): Boolean {
        // False for a null entity or a missing blurActionEntity; true only when photoHideType is
        // 1.
        return entity?.blurActionEntity != null && entity.blurActionEntity!!.photoHideType == 1
    }

    /**
     * Checks if is plain item.
     */
    private fun isPlainItem(entity: WhoLookAtMeEntity?): Boolean {
        // True for a null entity, a missing blurActionEntity or itemClickType 0; such items open
        // the VIP photo prompt instead of liking or opening a profile.
        return entity == null || entity.blurActionEntity == null || entity.blurActionEntity!!
            .itemClickType == 0
    }

    private fun sendLikeRequest(memberId: String, action: Int, pictureUrl: String) {
        // Every like from this screen carries the source tag "appVisited".
        val likeTask = LikeTask(this, memberId, action, "appVisited",
            pictureUrl)
        startWebServiceTask(likeTask)
    }

    private fun loadPage(pageUrl: String) {
        // Marked before the task starts so that an unread-count broadcast arriving mid-load only
        // records the count.
        isLoading = true
        startWebServiceTask(WhoLookAtMeTask(this, pageUrl))
    }

    /**
     * Shows like or dislike action result.
     */
    private fun sendLikeDislikeSuccessAction(memberId: String, isLikeType: Boolean) {
        if (activity == null) {
            return
        }

        // Finds the first entry whose memberId matches, ignoring case; if none matches, nothing is
        // broadcast.
        val entity = ListUtils.findFirst(entities) {
            StringUtils.isSameIgnoreCase(
                it.memberId,
                memberId
            )
        }

        if (entity != null) {
            BroadcastSender.sendLikeDislikeSuccess(
                activity,
                entity.memberNumber,
                entity.nickname,
                entity.pictureUrl,
                entity.city,
                entity.age.toInt(),
                entity.realAuthType,
                isLikeType
            )
        }
    }

    /**
     * Only broadcasts a profile change; no dialog is built here.
     */
    private fun showLikeSuccessDialog() {
        if (activity == null) {
            return
        }

        BroadcastSender.sendProfileChange(activity)
    }

    /**
     * Shows empty view.
     */
    private fun showEmptyPage() {
        // Empty state with image, texts and a button label; button clicks go to
        // onEmptyViewButtonClick.
        showEmptyStateView(com.sweetringplus.android.R.drawable.image_empty_view_home, com.sweetringplus.android.R.string.selledor_tstring00000998,
            com.sweetringplus.android.R.string.selledor_tstring00001585, com.sweetringplus.android.R.string.selledor_tstring00001002) { view ->
                onEmptyViewButtonClick(
                    view
                )
            }
    }

    /**
     * Callback when button is clicked on empty view.
     */
    private fun onEmptyViewButtonClick(v: View) {
        // Only the settings button reacts; clicks on any other id are ignored, and a detached
        // fragment returns through the elvis.
        if (v.id == com.sweetringplus.android.R.id.viewCustomEmptyView_settingButton) {
            // Start profile page.
            ActivityNavigator.startPersonalProfileEdit(activity ?: return)
        }
    }

    /**
     * Shows like message page.
     */
    private fun openLikeMessage(memberId: String, isTodayUseMsg: Boolean, pictureUrl: String) {
        if (activity == null) {
            return
        }

        // Extras carry the today-use flag, the target member id and the photo URL under string
        // keys.
        val intent = Intent(activity, LikeMessageActivity::class.java)
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isTodayUseMsg)
        intent.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", memberId)
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", pictureUrl)
        startActivity(intent)
    }

    /**
     * Starts upgrade to vip prompt UI for photo preview.
     */
    private fun showPhotoPreview(entity: WhoLookAtMeEntity) {
        val activity = activity
        if (activity == null) {
            return
        }

        // The prompt receives a one-item list holding this entry's photo, plus its blur flag.
        val list = ArrayList<String>()
        list.add(entity.pictureUrl)
        ActivityNavigator.startUpdateToVipPrompt(
            activity, list,
            isPhotoBlurred(entity), 8
        )
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //region WhoLookAtMeAdapter.WhoLookAtMeListener
    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    override fun onLikeClick(position: Int) {
        // Drops clicks while isRepeatedClick is set.
        if (isRepeatedClick) {
            return
        }

        val activity = activity
        if (activity == null) {
            return
        }

        // An out-of-range position yields null and the click is ignored.
        val entity = ListUtils.getOrNull(entities, position) ?: return

        // Plain entries skip all quota checks and open the photo prompt.
        if (isPlainItem(entity)) {
            showPhotoPreview(entity)
            return
        }

        val entityInit = AccountManager.getInstance().initEntity

        // Example: an unliked entry with needLikeQuota 3 and leftYesCount 2 passes 3 > 1 and 3 >
        // 2, so a purchase screen opens and no request is sent; a quota of 1 never takes this
        // branch.
        if (entity.liked == 0 && entityInit != null && entity.needLikeQuota > 1 && entity.needLikeQuota > entityInit.leftYesCount) {
            if (AccountManager.getInstance().isVip) {
                ActivityNavigator.startHotUserPurchaseVip(
                    activity, entity.pictureUrl,
                    entity.needLikeQuota.toString()
                )
            } else {
                ActivityNavigator.startHotUserPurchaseLike(
                    activity, entity.pictureUrl,
                    entity.needLikeQuota.toString()
                )
            }

            return
        }

        // An unliked entry with no likes left opens a wait-time screen instead of sending a
        // request.
        if (entity.liked == 0 && entityInit != null && entityInit.leftYesCount == 0) {
            if (AccountManager.getInstance().isVip) {
                ActivityNavigator.startLikeWaitTimeVip(activity, entity.pictureUrl)
            } else {
                ActivityNavigator.startLikeWaitTime(
                    activity,
                    entity.pictureUrl,
                    entity.nickname,
                    AccountManager.getInstance().initEntity.freeLikeWaitTime
                )
            }

            return
        }

        // The progress dialog is shown only for vip 1 while the message manager is neither dirty
        // nor changed; every like callback dismisses it either way.
        if (!CustomMessageManager.getInstance().isDirty && entityInit != null && entityInit.vip == 1 && !CustomMessageManager.getInstance().isChanged) {
            showProgressDialog("", getString(com.sweetringplus.android.R.string.selledor_tstring00000514))
        }

        // Action 10 is the value onLikeResponseSuccess treats as a like.
        sendLikeRequest(entity.memberId, 10, entity.pictureUrl)
    }

    /**
     * {@inheritDoc}
     */
    override fun onItemClick(view: View, position: Int) {
        if (isRepeatedClick) {
            return
        }

        val activity = activity
        if (activity == null) {
            return
        }

        val entity = ListUtils.getOrNull(entities, position) ?: return

        // Category 1 entries are banners and run their banner action instead of opening a profile.
        if (entity.category == 1) {
            ActivityActionHandler.performAction(activity, entity.bannerType, entity.bannerUrl)
            return
        }

        if (isPlainItem(entity)) {
            showPhotoPreview(entity)
            return
        }

        var inputEntity = UserProfileInputDataEntity()
        inputEntity.fromWherePageType = FromWherePageType.WHO_IS_LOOKING_ME_PAGE.pageType
        // The profile screen receives memberNumber as memberId; onPhotoPositionChanged matches
        // memberNumber against that same field.
        inputEntity.memberId = entity.memberNumber
        inputEntity.nickname = entity.nickname
        inputEntity.age = entity.age
        inputEntity.photoUrl = entity.pictureUrl
        inputEntity.photoPosition = entity.photoPosition

        // The transition variant animates from the clicked cell.
        if (view != null) {
            ActivityNavigator.startUserProfileWithTransition(activity, view, inputEntity)
        } else {
            ActivityNavigator.startUserProfile(activity, inputEntity)
        }
    }

    //endregion

    /////////////////////////////////////////////////////////////////////////////////////////////
    //region WhoLookAtMeTask.WhoLookAtMeResponseListener
    /////////////////////////////////////////////////////////////////////////////////////////////

    override fun onWhoLookAtMeFirstPageResponseEmpty() {
        // Resets paging state and clears the list before the empty page is shown.
        updateRefreshLayout()
        nextPage = ""
        isLoading = false
        hasNextPage = false
        entities.clear()

        showEmptyPage()
    }

    override fun onWhoLookAtMeFirstPageResponseSuccess(response: WhoLookAtMeResponseEntity) {
        isLoading = false
        entities.clear()
        // The task must supply a non-null list and nextPage here; a null throws
        // NullPointerException.
        entities.addAll(response.whoLookAtMeEntityList!!)
        nextPage = response.nextPage!!
        // Example: "" or "0" gives false and stops paging, while "2" gives true.
        hasNextPage =
            !StringUtils.isEmpty(response.nextPage) && !StringUtils.isSameIgnoreCase(response.nextPage, "0")
        updateRefreshLayout()
        // Swaps the loading or empty view for the grid.
        showTargetView()
        updateList()
    }

    /**
     * A later page came back empty: paging stops and the list is kept; updateList is not called,
     * so the listener onScrollEnd removed stays removed.
     */
    override fun onWhoLookAtMeResponseEmpty() {
        updateRefreshLayout()
        nextPage = ""
        hasNextPage = false
        isLoading = false
    }

    override fun onWhoLookAtMeResponseSuccess(response: WhoLookAtMeResponseEntity) {
        // Later pages append to the list; only first-page callbacks replace it.
        entities.addAll(response.whoLookAtMeEntityList!!)
        nextPage = response.nextPage!!
        hasNextPage =
            !StringUtils.isEmpty(response.nextPage) && !StringUtils.isSameIgnoreCase(response.nextPage, "0")
        isLoading = false

        updateRefreshLayout()
        showTargetView()
        updateList()
    }

    override fun onWhoLookAtMeResponseError(
        errorCode: Int,
        message: String,
        needShowAlert: Boolean
    ) {
        // Clears the loading flag and stops the spinner before the server message is shown in the
        // empty view.
        isLoading = false
        updateRefreshLayout()

        showEmptyView(message)
    }

    /**
     * Network failures show the base error view; onRetry then reloads from the first page.
     */
    override fun onWhoLookAtMeResponseNetworkError(errorType: ErrorType) {
        isLoading = false
        updateRefreshLayout()

        showErrorView(errorType, false)
    }

    //endregion

    /////////////////////////////////////////////////////////////////////////////////////////////
    //region LikeTask.LikeResponseListener
    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    override fun onLikeResponseSuccess(
        memberId: String,
        action: Int,
        response: LikeResponseEntity,
        pictureUrl: String
    ) {
        // The dialog is dismissed for every action before the result is applied.
        dismissProgressDialog()
        val entityInit = AccountManager.getInstance().initEntity
        val context = AppPreferences.getInstance().context

        if (entityInit != null) {
            // Stored before branching so the next onLikeClick quota checks use the server's
            // remaining count.
            entityInit.leftYesCount = response.leftYesCount
        }

        // 10 is the like action sent by onLikeClick and 11 is an unlike; any other action only
        // updates the count.
        when (action) {
            10 -> {
                if (entityInit != null) {
                    entityInit.freeLikeWaitTime = response.freeLikeWaitTime
                    entityInit.showFreeLikeButtonType = response.showFreeLikeButtonType
                }

                // customMsg 1 opens the like message screen with the same photo.
                if (response.customMsg == 1) {
                    // Open like message page.
                    openLikeMessage(memberId, response.isTodayUseMsg, pictureUrl)
                }

                FirebaseAnalytics.getInstance(context)
                    .logEvent("SR_Like", FirebaseAnalyticsHelper.createUserBundle(true))
                showLikeSuccessDialog()
                if (activity != null) sendLikeDislikeSuccessAction(memberId, true)
            }

            // An unlike logs its event and broadcasts the result with isLikeType false.
            11 -> {
                FirebaseAnalytics.getInstance(context)
                    .logEvent("SR_Unlike", FirebaseAnalyticsHelper.createUserBundle(true))
                sendLikeDislikeSuccessAction(memberId, false)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onLikeResponseError(entity: LikeResponseEntity, action: Int) {
        dismissProgressDialog()
        // -12 shows the description in the empty view; -15 also copies the quota fields before the
        // toast; other codes only toast.
        if (entity.returnCode == -12) {
            showEmptyView(entity.systemDescription)
        } else {
            if (entity.returnCode == -15) {
                AccountManager.getInstance().initEntity.leftYesCount = entity.leftYesCount
                AccountManager.getInstance().initEntity.freeLikeWaitTime = entity.freeLikeWaitTime
            }

            if (activity == null) {
                return
            }

            Toast.makeText(activity, entity.systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    override fun onLikeResponseNetworkError(
        errorType: ErrorType,
        data: LikeItemEntity,
        action: Int
    ) {
        // A network failure replaces the grid with the error view.
        dismissProgressDialog()
        showErrorView(errorType, false)
    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////
    //region SwipeRefreshLayout.OnRefreshListener
    ////////////////////////////////////////////////////////////////////////////

    override fun onRefresh() {
        // Clears paging, cancels running web service tasks, then requests the first page, whose
        // callback replaces the list.
        nextPage = ""
        hasNextPage = false
        cancelWebServiceTasks()
        loadPage("")

    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////
    //region BroadcastReceiverHelper.LikeDislikeListener
    ////////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    override fun onLikeDislikeSucceeded(intent: Intent?) {
        if (intent == null) {
            return
        }

        // A broadcast without a member id is ignored.
        val memberId = intent.getStringExtra("OUTPUT_STRING_MEMBER_ID") ?: return
        val isLikeType = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false)

        if (entities.isEmpty()) {
            return
        }

        for (i in entities) {
            // The id is compared with both memberNumber and memberId, ignoring case.
            if (!(StringUtils.isSameIgnoreCase(i.memberNumber, memberId)) && !(StringUtils.isSameIgnoreCase(
                    i.memberId,
                    memberId
                ))
            ) {
                continue
            }
            // Example: a like on an entry with liked 0 sets respond to 1, a like on an already
            // liked entry sets 2, and any dislike sets -1.
            i.respond = if (isLikeType) {
                if (i.liked == 0) {
                    1
                } else {
                    2
                }
            } else {
                -1
            }

            val index = entities.indexOf(i)

            if (index != -1) {
                adapter?.notifyItemChanged(index)
            }

            // Only the first matching entry is updated.
            break
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////


    //////////////////////////////////////////////////////////////////////////////////////
    //region CustomRecyclerView.ScrollEndListener
    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    override fun onScrollEnd(recyclerView: CustomRecyclerView, isScrollBottom: Boolean) {
        // Loads only when more pages exist and the bottom is reached; removing the listener first
        // keeps repeated scroll events from starting duplicate loads until updateList re-arms it.
        if (hasNextPage && isScrollBottom) {
            recyclerView.setCustomRecyclerViewScrollListener(null)
            loadPage(nextPage)
        }
    }
    //endregion
    ///////////////////////////////////////////////////////////////////////////////////////////////
    //region BroadcastReceiverHelper.UnreadCountListener
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    override fun onUnreadCountChanged(intent: Intent?) {
        if (intent == null) {
            return
        }
        // API 33 and later use the typed overload; earlier levels cast the untyped result.
        val countEntity = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                "OUTPUT_SERIALIZABLE_COUNT_ENTITY", CountEntity::class.java
            )
        } else {
            intent.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY") as CountEntity
        }) ?: return

        // While a page is loading, the new count is only recorded, so the load in progress is not
        // restarted.
        if (isLoading) {
            visitCount = countEntity.visitCount
            return
        }

        // A zero count resets the stored value without reloading.
        if (countEntity.visitCount == 0) {
            visitCount = 0
            return
        }

        // An unchanged count needs no reload.
        if (visitCount == countEntity.visitCount) {
            return
        }

        if (parentFragment == null) {
            return
        }

        // Index 1 is treated as this tab being shown; then the method returns without storing the
        // count. Example: stored 3 and incoming 5 on another tab stores 5 and reloads.
        val fragment = parentFragment as HomeLikeFragment?
        val isWhoLookAtMePage = (if (fragment != null) fragment.getCurrentIndex() else 0) == 1

        if (isWhoLookAtMePage) {
            return
        }

        visitCount = countEntity.visitCount

        refreshData()
    }
    //endregion
    ////////////////////////////////////////////////////////////////////////////
    //region Events
    ////////////////////////////////////////////////////////////////////////////
    fun refreshData() {
        // Does nothing until the fragment is attached; otherwise it shows the spinner and reloads
        // from the first page.
        if (!isAdded) {
            return
        }
        binding?.swipeRefreshLayout?.let {
            it.visibility = View.VISIBLE
            it.isRefreshing = true
        }
        onRefresh()
    }
    //endregion
    ////////////////////////////////////////////////////////////////////////////
    //region Broadcast Notify
    ////////////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    override fun onAccountBlocked(intent: Intent?) {
        // Status below zero removes the member, status above zero updates photo and nickname, and
        // zero changes nothing.
        if (entities.isEmpty()) {
            return
        }
        if (intent == null) {
            return
        }
        val blockItemJson = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON")

        if (blockItemJson != null) {
            if (StringUtils.isEmpty(blockItemJson)) {
                return
            }

            // The JSON must parse to a BlockAccountItemEntity; a null result ends the handler.
            val entity = Gson().fromJson(blockItemJson, BlockAccountItemEntity::class.java) ?: return

            for (i in entities) {
                if (!StringUtils.isSameIgnoreCase(i.memberNumber, entity.memberId.toString())) {
                    continue
                }

                if (entity.status < 0) {
                    // Every path returns right after the removal, so the loop never continues over
                    // the changed list.
                    entities.remove(i)
                    if (entities.isNotEmpty()) {
                        updateList()
                        return
                    }

                    // If the removal emptied the list but more pages exist, the next page is
                    // fetched behind the loading view.
                    if (hasNextPage) {
                        showLoadingView()
                        loadPage(nextPage)
                        return
                    }

                    updateList()
                    showEmptyPage()
                    return
                } else if (entity.status > 0) {
                    i.pictureUrl = entity.pic
                    i.nickname = entity.nickname

                    updateList()
                }
                break
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    override fun onPhotoPositionChanged(intent: Intent?) {
        if (intent == null) {
            return
        }

        val dataJson =
            intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY")

        // Missing or empty JSON, or an empty list, ends the handler.
        if (dataJson == null || entities.isEmpty() || StringUtils.isEmpty(dataJson)) {
            return
        }

        val entity = Gson().fromJson(
            dataJson,
            UserProfileInputDataEntity::class.java
        )

        // Entities without a photo change are ignored and the list is left as it is.
        if (!entity.isChangePhotoPosition) {
            return
        }

        for (i in entities) {
            // The broadcast memberId is compared with memberNumber, the field onItemClick sends as
            // memberId.
            if (!StringUtils.isSameIgnoreCase(i.memberNumber, entity.memberId)) {
                continue
            }

            i.pictureUrl = entity.photoUrl
            i.photoPosition = entity.photoPosition

            // Only that cell is redrawn; the loop stops at the first match.
            val index = entities.indexOf(i)

            if (index != -1) {
                adapter?.notifyItemChanged(index)
            }

            break
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onDataListRefreshed() {
        // A list-refresh broadcast reloads from the first page with the spinner visible.
        refreshData()
    }

    fun scrollToTop() {
        if (!isAdded) {
            return
        }
        // Smooth-scrolls to the first item once the fragment is attached.
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * {@inheritDoc}
     */
    override fun onCardBackDisliked(intent: Intent?) {
        if (entities.isEmpty()) {
            return
        }

        if (intent == null) return

        val memberId = intent.getStringExtra("INTENT_ACTION_OUTPUT_STRING_BACK_DISLIKE_MEMBER_ID")

        if (memberId != null) {
            for (i in entities) {
                // The member id here is compared with memberId, not memberNumber.
                if (!StringUtils.isSameIgnoreCase(memberId, i.memberId)) {
                    continue
                }

                // Resets respond to 0 for the first match and redraws the whole list.
                i.respond = 0
                updateList()
                break
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onVipPurchased() {
        // A VIP purchase reloads from the first page.
        refreshData()
    }

    /**
     * {@inheritDoc}
     */
    override fun onRetry() {
        // Clears paging and shows the loading view before requesting the first page.
        nextPage = ""
        hasNextPage = false
        showLoadingView()

        loadPage("")
    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////
    //region Fragment Methods
    ////////////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup and the first load run only while contentView is null. A retained view is
        // returned as it is, without reloading; the listener is registered on every creation, as
        // onDestroyView removes it.
        if (contentView == null) {
            binding = FragmentWhoLookAtMeBinding.inflate(inflater, container, false)
            contentView = binding!!.root

            // Tells the base fragment which view is the content that showTargetView reveals.
            setTargetViewId(com.sweetringplus.android.R.id.fragmentWhoLookAtMe_recyclerView)
            setupViews()
            showLoadingView()
            loadPage("")
        }
        BroadcastReceiverHelper.addListener(this)
        return contentView
    }

    /**
     * {@inheritDoc}
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters after the base teardown; onCreateView registers again on the next view
        // creation.
        BroadcastReceiverHelper.removeListener(this)
    }
    //endregion
}
