package com.selledor.android.activity.like

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.EmptyViewFragment
import databinding.FragmentILikeBinding
import com.google.gson.Gson
import com.selledor.android.activity.home.MainActivity
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity
import com.selledor.android.webservice.task.like.ILikeListTask
import com.selledor.android.webservice.task.like.entity.ILikeItemEntity
import com.selledor.android.webservice.task.like.entity.ILikeListEntity
import lib.image.R

class ILikeFragment: EmptyViewFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    ILikeListTask.ILikeListResponseListener,
    ILikeAdapter.ILikeListener,
    CustomRecyclerView.ScrollEndListener,
    BroadcastReceiverHelper.DataListRefreshListener,
    BroadcastReceiverHelper.SuperLikeFeatureListener,
    BroadcastReceiverHelper.PhotoPositionListener,
    BroadcastReceiverHelper.AccountBlockListener,
    BroadcastReceiverHelper.LikeDislikeListener {

    /**
     * Set only on the first onCreateView pass and kept across view recreation, so every use
     * null-checks it and quietly does nothing without it.
     */
    private var binding: FragmentILikeBinding? = null

    private var adapter: ILikeAdapter? = null
    /**
     * Cursor sent with each list request; a non-empty value after a response means another page
     * can be fetched.
     */
    private var timeStamp = ""
    /**
     * The single list shown by the grid; every change here reaches the screen only through
     * updateRecyclerView or a notify call on the adapter.
     */
    private val likeItems = mutableListOf<ILikeItemEntity>()

    private fun updateRecyclerView() {
        val recyclerView = binding?.recyclerView ?: return

        if (likeItems.isEmpty()) {
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = ILikeAdapter(this)
                recyclerView.adapter = adapter
            }

            // The scroll-end listener is attached only while a cursor remains, so reaching the
            // bottom of the last page sends no request.
            val hasMore = StringUtils.isNotEmpty(timeStamp)
            recyclerView.setCustomRecyclerViewScrollListener(if (hasMore) this else null)
            adapter?.updateList(likeItems, hasMore)
        }
    }

    private fun setupUi() {
        setupSwipeRefresh()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        if (activity == null) return
        val activity = activity as MainActivity
        val padding = DisplayUtil.dpToPx(activity, 6)
        // Top padding is the action bar height plus 6dp, and the same value is used as bottom
        // padding, so the first and last rows are not hidden behind the overlaid bars.
        val topHeight = activity.resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) + padding

        val recyclerView = binding?.recyclerView ?: return
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.setPadding(padding, topHeight, padding, topHeight)
        recyclerView.addBottomView(activity.topBarLayout)
        recyclerView.addTopView(activity.tabBottomLayout)
    }

    private fun setupSwipeRefresh() {
        val swipeRefresh = binding?.swipeRefresh ?: return
        val topHeight = resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(activity, 10)

        swipeRefresh.setProgressBackgroundColorSchemeResource(com.sweetringplus.android.R.color.colorWhite1)
        swipeRefresh.setColorSchemeResources(com.sweetringplus.android.R.color.colorGreen1)
        // The spinner starts at half that height and settles at the full height, so it appears
        // below the action bar area.
        swipeRefresh.setProgressViewOffset(false, topHeight / 2, topHeight)
        // The response callbacks call this method again, and this reset is what stops the spinner
        // after a reload.
        swipeRefresh.isRefreshing = false
        swipeRefresh.setOnRefreshListener(this)
    }

    /**
     * Shows the spinner by code and then follows the same path as a pull-to-refresh.
     */
    private fun startRefreshing() {
        binding?.swipeRefresh?.visibility = View.VISIBLE
        binding?.swipeRefresh?.isRefreshing = true
        onRefresh()
    }

    private fun requestLikeList() {
        startWebServiceTask(ILikeListTask(this, timeStamp))
    }

    private fun showEmptyState() {
        // The empty-state description depends on whether the member is a woman.
        val descriptionResId = if (AccountManager.getInstance().isFemale())
            com.sweetringplus.android.R.string.selledor_tstring00001000
        else
            com.sweetringplus.android.R.string.selledor_tstring00001001

        showEmptyStateView(0, com.sweetringplus.android.R.string.selledor_tstring00001441, com.sweetringplus.android.R.string.selledor_tstring00000997, descriptionResId) { onEmptyActionClick(this) }
    }

    //按鈕前往主頁
    private fun onEmptyActionClick(fragment: ILikeFragment) {
        // Does nothing if the view is already gone.
        val context = fragment.binding?.root?.context ?: return
        BroadcastSender.sendHomeToPage(context, 0)
    }

    //======================BroadcastMethod======================
    override fun onLikeDislikeSucceeded(data: Intent?) {
        // Only like results are added; dislikes and intents without the flag are ignored.
        if (data != null && data.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false)) {
            val jNumber = data.getStringExtra("OUTPUT_STRING_MEMBER_ID")
            val nickName = data.getStringExtra("OUTPUT_STRING_NAME")
            val pictureUrl = data.getStringExtra("OUTPUT_STRING_PIC")
            val city = data.getStringExtra("OUTPUT_STRING_CITY")
            val age = data.getIntExtra("OUTPUT_INT_AGE", 0)
            val realAuthType = data.getIntExtra("OUTPUT_INT_REAL_AUTH_TYPE", 0)

            val entity = ILikeItemEntity()
            entity.counterPartNumber = jNumber
            entity.nickName = nickName
            entity.pictureUrl = pictureUrl
            entity.city = city
            entity.age = age
            entity.realAuthType = realAuthType

            // Inserting at index 0 puts the newest like first, and the scroll brings it into view.
            likeItems.add(0, entity)
            updateRecyclerView()
            binding?.recyclerView?.smoothScrollToPosition(0)
        }
    }

    override fun onItemClick(photoView: View, position: Int) {
        // Drops taps that come too close together, so one tap cannot open the profile twice.
        if (isRepeatedClick) return
        // getOrNull skips positions that no longer exist in the list, such as a tap that arrives
        // after an item was removed.
        ListUtils.getOrNull(likeItems, position)?.let { entity ->
            val data = UserProfileInputDataEntity()
            data.fromWherePageType = FromWherePageType.LIKE_LIST_PAGE.pageType
            data.memberId = entity.counterPartNumber
            data.nickname = entity.nickName
            data.age = entity.age.toString()
            data.photoUrl = entity.pictureUrl
            data.photoPosition = entity.photoPosition
            val activity = activity
            // With an attached activity the profile opens with a shared-element transition from
            // the tapped photo; otherwise it opens plainly from the view's context.
            if (photoView != null && activity != null) {
                ActivityNavigator.startUserProfileWithTransition(activity, photoView, data)
            } else {
                val context = binding?.root?.context ?: return
                ActivityNavigator.startUserProfile(context, data)
            }
        }
    }

    override fun onPhotoPositionChanged(data: Intent) {
        val userProfileInputDataEntityJson = data.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY")
        if (likeItems.isEmpty() || StringUtils.isEmpty(userProfileInputDataEntityJson)) return

        val userProfileInputDataEntity = Gson().fromJson(userProfileInputDataEntityJson, UserProfileInputDataEntity::class.java)
        // Only a payload flagged as a photo-position change updates the grid.
        if (!userProfileInputDataEntity.isChangePhotoPosition) return

        // Member ids match without regard to case, and only the first match is updated.
        ListUtils.findFirst(likeItems) { StringUtils.isSameIgnoreCase(it.counterPartNumber, userProfileInputDataEntity.memberId) }?.let { item ->
            item.pictureUrl = userProfileInputDataEntity.photoUrl
            item.photoPosition = userProfileInputDataEntity.photoPosition

            val index = likeItems.indexOf(item)
            if (index != -1) {
                // Redraws just that one cell instead of passing the whole list to the adapter
                // again.
                adapter?.notifyItemChanged(index)
            }
        }
    }

    //======================PublicMethod======================
    fun scrollToTop() {
        // Does nothing when the fragment is not attached, because the view may not exist yet.
        if (!isAdded) return

        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    //======================RetryMethod======================
    override fun onRetry() {
        showLoadingView()

        requestLikeList()
    }

    //======================LifeCycleMethod======================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is built once and kept. Setup and the first request run only on that first
        // pass; the broadcast registration runs on every pass, as onDestroyView removes it.
        if (contentView == null) {
            binding = FragmentILikeBinding.inflate(inflater, container, false)
            contentView = binding?.root

            setTargetViewId(com.sweetringplus.android.R.id.fragmentILike_recyclerView)
            setupUi()

            // The loading view stays until the first response callback swaps it for the list, the
            // empty state or the error view.
            showLoadingView()
            requestLikeList()
        }

        BroadcastReceiverHelper.addListener(this)

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The binding is kept, so a later onCreateView reuses the same view and registers the
        // listener again.
        BroadcastReceiverHelper.removeListener(this)
    }

    //======================WebServiceMethod======================
    override fun onILikeListResponseError(returnCode: Int, systemDescription: String?, isFirstPage: Boolean) {
        setupSwipeRefresh()

        // A failed first page replaces the content with the empty view; a failed later page keeps
        // the loaded items and only shows a toast.
        if (isFirstPage) {
            showEmptyView(systemDescription)
        } else {
            val context = binding?.root?.context ?: return
            Toast.makeText(context, systemDescription, Toast.LENGTH_SHORT).show()
            // onScrollEnd cleared timeStamp before this response, so the refresh here leaves the
            // scroll listener off and paging stops until the next reload.
            updateRecyclerView()
        }
    }

    override fun onILikeListResponseNetworkError(errorType: ErrorType?, isFirstPage: Boolean) {
        showErrorView(errorType, !isFirstPage)

        setupSwipeRefresh()
        updateRecyclerView()
    }

    override fun onILikeListResponseNoResults(isFirstPage: Boolean) {
        setupSwipeRefresh()

        if (isFirstPage) {
            showEmptyState()
        } else {
            updateRecyclerView()
        }
    }

    override fun onILikeListResponseSuccess(iLikeListEntity: ILikeListEntity?, isFirstPage: Boolean) {
        if (isFirstPage) {
            // A first page replaces the list rather than appending to it.
            likeItems.clear()

            setupSwipeRefresh()
        }

        iLikeListEntity?.let { e ->
            likeItems.addAll(e.iLikeItemEntityList)
            // The new cursor decides whether updateRecyclerView attaches the scroll-end listener
            // again.
            timeStamp = e.nextTimeStamp
        }

        showTargetView()
        updateRecyclerView()
    }

    override fun onRefresh() {
        // An empty cursor makes the next request ask for the list from the start.
        timeStamp = ""

        // Cancelling first keeps a late response to an older request from appending to the
        // reloaded list.
        cancelWebServiceTasks()
        requestLikeList()
    }

    //======================BroadcastMethod====================
    override fun onDataListRefreshed() {
        startRefreshing()
    }

    override fun onAccountBlocked(data: Intent) {
        val accountBlockItemEntityJson = data.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON")
        if (likeItems.isEmpty() || StringUtils.isEmpty(accountBlockItemEntityJson)) return

        val blockAccountEntity = Gson().fromJson(accountBlockItemEntityJson, BlockAccountItemEntity::class.java)
        // A payload that parses to null is ignored.
        if (blockAccountEntity == null) return

        ListUtils.findFirst(likeItems) {
            // The numeric member id is turned into a string so it can be compared with
            // counterPartNumber.
            StringUtils.isSameIgnoreCase(it.counterPartNumber, "${blockAccountEntity.memberId}")
        }?.let { item ->
            if (blockAccountEntity.status < 0) {
                likeItems.remove(item)

                if (likeItems.isNotEmpty()) {
                    updateRecyclerView()
                } else {
                    // If the last visible entry was removed but more pages exist, the next page is
                    // loaded instead of showing the empty state.
                    if (StringUtils.isNotEmpty(timeStamp)) {
                        showLoadingView()
                        requestLikeList()
                    } else {
                        updateRecyclerView()
                        showEmptyState()
                    }
                }
            } else if (blockAccountEntity.status > 0) {
                item.pictureUrl = blockAccountEntity.pic
                item.nickName = blockAccountEntity.nickname
                updateRecyclerView()
            }
        }
    }

    override fun onScrollEnd(recyclerView: CustomRecyclerView?, isScrollBottom: Boolean) {
        if (likeItems.isEmpty()) return

        if (!StringUtils.isEmpty(timeStamp) && isScrollBottom) {
            // Detaching the listener before requesting keeps one bottom hit from sending several
            // requests; it is attached again by updateRecyclerView when the response brings a new
            // cursor.
            recyclerView?.setCustomRecyclerViewScrollListener(null)
            requestLikeList()
            // The request has already been built with the old cursor, so clearing it afterwards
            // only blocks further page loads until a response sets a new one.
            timeStamp = ""
        }
    }

    /**
     * A successful super like reloads the list from the first page.
     */
    override fun onSuperLikeFeatureSucceeded(data: Intent?) {
        startRefreshing()
    }
}
