/*
 * Shows a scrolling list of feed posts, either one member's posts or the posts under a hashtag.
 * The posts appear in a three-column grid or in an expanded one-column list, chosen by an intent
 * extra. onCreate reads the extras, sets up the views and starts the first list task. Each page
 * arrives through the member or hashtag listener callbacks, which append to feedItems, update the
 * paging state and rebuild the footer, the retry header and the scroll listener. Row taps come
 * back through FeedAdapter.FeedActions and lead to the like, comment, report, block, edit and
 * delete tasks. Edits, deletions and blocks also arrive as broadcasts, and the
 * BroadcastReceiverHelper callbacks apply them to the rows.
 */
package com.selledor.android.activity.feed

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.CustomLinearLayoutManager
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.chat.AddBadFriendTask
import com.selledor.android.webservice.task.feed.DeleteFeedTask
import com.selledor.android.webservice.task.feed.FeedHashTagListTask
import com.selledor.android.webservice.task.feed.FeedMemberListTask
import com.selledor.android.webservice.task.feed.LikeFeedTask
import com.selledor.android.webservice.task.feed.ReportFeedTask
import com.selledor.android.webservice.task.feed.UpdateFeedTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.sweetringplus.android.R

import app.base.BaseActivity2
import app.binding.ActivityFeedListBinding
import app.feed.FeedAdapter
import app.list.adapters.RetryLoadingAdapter
import app.list.adapters.VerticalLoadingAdapter
import listadapter.MultiTypeAdapter

import java.util.ArrayList

/**
 * The activity listens for every task it starts and for the broadcast helper, so all results come
 * back to the callbacks below on this instance and share its fields.
 */
class FeedListActivity :
    BaseActivity2(),
    FeedMemberListTask.FeedMemberListTaskListener,
    CustomRecyclerView.ScrollEndListener,
    SwipeRefreshLayout.OnRefreshListener,
    RetryLoadingAdapter.RetryListener,
    BroadcastReceiverHelper.FeedItemUpdateListener,
    BroadcastReceiverHelper.FeedDeleteListener,
    FeedAdapter.FeedActions,
    DeleteFeedTask.DeleteFeedTaskListener,
    ReportFeedTask.ReportFeedTaskListener,
    AddBadFriendTask.AddBadFriendResponseListener,
    LikeFeedTask.LikeFeedTaskListener,
    BroadcastReceiverHelper.BadFriendListener,
    FeedHashTagListTask.FeedHashTagListTaskListener,
    UpdateFeedTask.UpdateFeedTaskListener {
    /**
     * Milliseconds allowed between two photo taps in the expanded layout for them to count as a
     * double tap and trigger a like.
     */
    private val doubleTapInterval = 300
    /**
     * Holds the feed rows. The same list object is handed to FeedAdapter in setupRecyclerView, so
     * changes made here show once the adapter is notified.
     */
    private val feedItems: MutableList<FeedItemEntity> = ArrayList()
    /**
     * Time in milliseconds of the previous photo tap, compared with the next tap in onPhotoClick.
     */
    private var lastClickTime2: Long = 0

    private lateinit var binding: ActivityFeedListBinding
    private var adapter2: MultiTypeAdapter? = null
    private var loadingFooter2: VerticalLoadingAdapter? = null
    private var headerItem2: RetryLoadingAdapter? = null
    /**
     * Created on the main looper by whichever of onPhotoClick or onLike runs first.
     */
    private var handler: Handler? = null

    /**
     * hasNextPage and loadError together decide whether setupRecyclerView shows the loading footer
     * or the retry header, and whether it attaches the scroll listener.
     */
    private var hasNextPage = false
    private var expanded = false
    private var loadError = false
    private var reportDialog: Dialog? = null
    /**
     * Paging cursor passed to the list tasks. It is set from the last loaded row after each
     * success and cleared on refresh and on errors.
     */
    private var feedTs: String = ""
    private var targetId: String = ""
    private var targetName: String = ""
    private var hashTag: String = ""
    /**
     * Row index of the post whose comment or message setting is being changed. Only one is
     * tracked, so a second change made before the first reply replaces it.
     */
    private var updatingPosition = -1
    /**
     * Row index from the intent, scrolled to after the first page of a member list loads.
     */
    private var smoothPosition = 0
    /**
     * Number of like taps not yet sent for pendingLikeItem; see onLike.
     */
    private var pendingLikeCount = 0
    private var pendingLikeItem: FeedItemEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same fade animations as finish, so opening and closing look alike.
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
        binding = ActivityFeedListBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setContainerView(binding.activityFeedListRecyclerView.id)
        // Registered before the first load so that update, delete and block broadcasts are
        // received while the activity exists; onDestroy removes the listener.
        BroadcastReceiverHelper.addListener(this)
        // The extras must be read first, because the view setup uses targetId, hashTag and
        // expanded, and loadFeeds picks the task from hashTag.
        readIntentExtras()
        bindContentView()
        showLoadingView()
        loadFeeds()
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastReceiverHelper.removeListener(this)
    }

    /**
     * Back Button
     */
    private fun setupBackButton() {
        binding.backView.setOnClickListener { view: View? ->
            onBackButtonClick(
                this,
                view
            )
        }
    }

    /**
     * Profile Button
     */
    private fun setupProfileButton() {
        // The history button appears only when the list belongs to the signed-in member, found by
        // comparing targetId with the session member number, ignoring case.
        val self = StringUtils.isSameIgnoreCase(targetId, AccountManager.getInstance().memberNumber)
        if (self) {
            binding.historyView.visibility = View.VISIBLE
            binding.historyView.setOnClickListener { view: View? ->
                onProfileButtonClick(
                    this,
                    view
                )
            }
        } else {
            binding.historyView.visibility = View.GONE
        }
    }

    private fun setupHeaderText() {
        val nickTextView = binding.activityFeedListNickTextView
        // A member list gets a two-line header. The name keeps the view's 12sp grey, and the spans
        // turn everything from the line break to the end into 17dp bold black. For example, with
        // targetName "abc" the break is at index 3, so the spans cover index 3 to content.length.
        // A hashtag list shows the tag alone in 17sp bold.
        if (StringUtils.isEmpty(hashTag)) {
            val content =
                "$targetName\n" + getString(R.string.selledor_tstring00002462)
            val spannableString = SpannableString(content)
            val index = content.indexOf("\n")
            val endIndex = content.length

            val sizeSpan = AbsoluteSizeSpan(DisplayUtil.dpToPx(this, 17))
            spannableString.setSpan(sizeSpan, index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val styleSpan = StyleSpan(Typeface.BOLD)
            spannableString.setSpan(styleSpan, index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorSpan = ForegroundColorSpan(Color.BLACK)
            spannableString.setSpan(colorSpan, index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            nickTextView.textSize = 12f
            nickTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1))

            nickTextView.text = spannableString
        } else {
            nickTextView.textSize = 17f
            nickTextView.setTypeface(nickTextView.typeface, Typeface.BOLD)
            nickTextView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack1))
            // This runs before loadHashTagFeeds strips the tag, so the header shows the tag as it
            // came in the intent, with any '#' still in it.
            nickTextView.text = hashTag
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.activityFeedListRecyclerView

        // The adapter is built only once and holds the feed rows, the retry header and the loading
        // footer, in that order. Later calls only refresh the visibility, the scroll listener and
        // the data.
        if (adapter2 == null) {
            val items: MutableList<Any> = ArrayList()

            // Feed Adapter
            items.add(
                FeedAdapter(
                    this,
                    feedItems,
                    expanded,
                    0
                )
            )

            // Retry Header View
            headerItem2 = RetryLoadingAdapter(this)
            items.add(headerItem2!!)

            // Loading Footer View
            loadingFooter2 = VerticalLoadingAdapter()
            items.add(loadingFooter2!!)
            adapter2 = MultiTypeAdapter(this, items)
            recyclerView.setAdapter(adapter2)
        }
        // The footer shows and the scroll listener is attached only while another page can load
        // without an error. After an error the retry header shows instead. onScrollEnd removes the
        // listener, and the next response puts it back by calling this method.
        loadingFooter2?.visible = hasNextPage && !loadError
        headerItem2?.setVisible(loadError)
        recyclerView.setCustomRecyclerViewScrollListener(if (hasNextPage && !loadError) this else null)
        // A full refresh is used because rows may have been appended, removed or changed since the
        // last call.
        adapter2?.notifyDataSetChanged()
    }

    private fun loadFeeds() {
        // An empty hashTag means a member list for targetId; otherwise the hashtag list is loaded.
        // Both tasks reply to callbacks on this activity.
        if (StringUtils.isEmpty(hashTag)) {
            loadMemberFeeds()
        } else {
            loadHashTagFeeds()
        }
    }

    private fun bindContentView() {
        setupBackButton()
        setupProfileButton()
        setupHeaderText()
        setupSwipeRefresh()
        setupLayoutManager()
    }

    /**
     * Retry from the error screen shows the loading view and then runs the same reset and load as
     * a pull to refresh.
     */
    override fun onRetryAction() {
        showLoadingView()
        onRefresh()
    }

    /**
     * FeedMemberListTaskListener
     */
    override fun onFeedMemberListTaskResponseSuccess(
        list: List<FeedItemEntity>,
        isSelf: Boolean,
        isFirst: Boolean,
        hasNextPage: Boolean
    ) {
        // isFirst clears the old rows, so a refresh replaces the list instead of adding to it.
        if (isFirst) {
            feedItems.clear()
        }
        // For the user's own list, each item is stamped with the session memberNumber and
        // memberId. The self check in onMore and the encodeId lookups for report and block then
        // match the session values.
        if (isSelf) {
            for (entity in list) {
                entity.memberId = AccountManager.getInstance().memberNumber
                entity.encodeId = AccountManager.getInstance().memberId
            }
        }
        feedItems.addAll(list)
        loadError = false
        this.hasNextPage = hasNextPage
        // The cursor for the next request is the feedTs of the last row, or an empty string when
        // there are no rows.
        feedTs = ListUtils.getLast(feedItems)?.feedTs ?: ""
        stopRefreshing()
        if (feedItems.isNotEmpty()) {
            showContent()
            setupRecyclerView()

            // This scrolls to the position from the intent only after the first page load.
            if (isFirst) {
                binding.activityFeedListRecyclerView.smoothScrollToPosition(smoothPosition)
            }
        } else {
            // An empty later page leaves the screen as it is. Only an empty first page shows the
            // empty message, with a different text for the member's own list.
            if (isFirst) {
                showEmptyMessage(
                    getString(if (isSelf) R.string.selledor_tstring00002485 else R.string.selledor_tstring00002496)
                )
            }
        }
    }

    override fun onFeedMemberListTaskResponseError(
        returnCode: Int,
        systemDescription: String?,
        isFirst: Boolean
    ) {
        // A server error ends paging: with hasNextPage false, setupRecyclerView hides the footer
        // and detaches the scroll listener. On the first page the message replaces the list; on a
        // later page the loaded rows stay and the message shows as a toast.
        loadError = false
        hasNextPage = false
        feedTs = ""
        stopRefreshing()
        if (isFirst) {
            showEmptyMessage(systemDescription)
        } else {
            hideLoadingView()
            setupRecyclerView()
            if (systemDescription != null) {
                Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onFeedMemberListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        // A network error on a later page sets loadError, so setupRecyclerView shows the retry
        // header and hides the footer. On the first page the service error screen is shown.
        loadError = true
        hasNextPage = false
        feedTs = ""
        stopRefreshing()
        if (isFirst) {
            showServiceError(errorType, false)
        } else {
            hideLoadingView()
            setupRecyclerView()
        }
    }

    /**
     * FeedHashTagListTaskListener
     */
    override fun onFeedHashTagListTaskResponseSuccess(
        list: List<FeedItemEntity>,
        isFirst: Boolean,
        hasNextPage: Boolean
    ) {
        // Same flow as the member-list success, but without stamping the session ids and without
        // scrolling to smoothPosition.
        if (isFirst) {
            feedItems.clear()
        }
        feedItems.addAll(list)
        loadError = false
        this.hasNextPage = hasNextPage
        feedTs = ListUtils.getLast(feedItems)?.feedTs ?: ""
        stopRefreshing()
        if (feedItems.isNotEmpty()) {
            showContent()
            setupRecyclerView()
        } else {
            if (isFirst) {
                showEmptyMessage(getString(R.string.selledor_tstring00002496))
            }
        }
    }

    override fun onFeedHashTagListTaskResponseError(
        returnCode: Int,
        systemDescription: String?,
        isFirst: Boolean
    ) {
        loadError = false
        hasNextPage = false
        feedTs = ""
        stopRefreshing()
        if (isFirst) {
            showEmptyMessage(systemDescription)
        } else {
            hideLoadingView()
            setupRecyclerView()
            if (systemDescription != null) {
                Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onFeedHashTagListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        loadError = true
        hasNextPage = false
        feedTs = ""
        stopRefreshing()
        if (isFirst) {
            showServiceError(errorType, false)
        } else {
            hideLoadingView()
            setupRecyclerView()
        }
    }

    override fun onLikeFeedTaskResponseSuccess() {
        // Like replies change no rows, because onLike already updated the row when it was tapped.
        hideLoadingDialog()
    }

    override fun onLikeFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        if (systemDescription != null) {
            Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    override fun onLikeFeedTaskNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    /**
     * FeedItemUpdateListener
     */
    override fun onFeedItemUpdated(intent: Intent?) {
        // The updated post arrives as JSON in the intent and is matched to a row by feedId,
        // ignoring case. Only the listed fields are copied onto the existing entity, so the row
        // keeps its other values, such as isPlayAnimation.
        val updateItemJson = intent?.getStringExtra("OUTPUT_STRING_FEED_ITEM_JSON")
        if (updateItemJson != null) {
            val gson = Gson()
            val item = gson.fromJson(updateItemJson, FeedItemEntity::class.java)
            val position = feedItems.indexOfFirst {
                StringUtils.isSameIgnoreCase(it.feedId, item.feedId)
            }
            // position is -1 when no row matches. The update is applied only when getOrNull
            // returns an item.
            val itemEntity = ListUtils.getOrNull(feedItems, position)
            if (itemEntity != null) {
                itemEntity.description = item.description
                itemEntity.viewOpen = item.viewOpen
                itemEntity.directMsgType = item.directMsgType
                itemEntity.commentOpen = item.commentOpen
                itemEntity.comment = item.comment
                itemEntity.likeCnt = item.likeCnt
                itemEntity.liked = item.liked
                itemEntity.feedPics = item.feedPics
                // notify
                adapter2?.notifyItemChanged(position)
            }
        }
    }

    /**
     * FeedDeleteListener
     */
    override fun onFeedDeleted(intent: Intent?) {
        val feedId = intent?.getStringExtra("OUTPUT_STRING_FEED_ID")
        if (feedId != null) {
            val position = feedItems.indexOfFirst {
                StringUtils.isSameIgnoreCase(it.feedId, feedId)
            }
            val itemEntity = ListUtils.getOrNull(feedItems, position)
            if (itemEntity != null) {
                // When more pages exist, the removal is followed by a request from the current
                // feedTs instead of an adapter notification, and a successful reply refreshes the
                // adapter through setupRecyclerView. A complete list either shows the empty
                // message or animates the single removal.
                feedItems.removeAt(position)
                if (hasNextPage) {
                    loadFeeds()
                } else {
                    if (feedItems.isEmpty()) {
                        showEmptyMessage(getString(R.string.selledor_tstring00002485))
                    } else {
                        adapter2?.notifyItemRemoved(position)
                    }
                }
            }
        }
    }

    /**
     * FeedActions
     */
    override fun onTextLink(hashTag: String) {
        // Opens another feed list for the tapped tag, with an empty member id and name, and with
        // true and 0 as the last two arguments.
        if (StringUtils.isNotEmpty(hashTag)) {
            ActivityNavigator.startFeedList(this, "", "", hashTag, true, 0)
        }
    }

    override fun onPhotoClick(itemPosition: Int, photoPosition: Int) {
        // In the expanded layout, two taps within doubleTapInterval like the post. For example,
        // taps at 1000 ms and 1250 ms are 250 ms apart, under 300, so onLike runs with the
        // animation; taps 400 ms apart only update lastClickTime2. In the grid, a tap opens a feed
        // list for that post's member and passes the tapped row index.
        if (expanded) {
            val clickTime = System.currentTimeMillis()
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            if (clickTime - lastClickTime2 < doubleTapInterval) {
                // Clears every callback on the shared handler before onLike posts a new delayed
                // like.
                handler!!.removeCallbacksAndMessages(null)
                onLike(itemPosition, true)
            }
            lastClickTime2 = clickTime
        } else {
            val entity = ListUtils.getOrNull(feedItems, itemPosition) ?: return
            ActivityNavigator.startFeedList(this, entity.memberId, entity.nickName, "", true, itemPosition)
        }
    }

    override fun onDetail(position: Int) {
        // The detail screen opens only on the member's own list; other lists ignore the tap.
        if (StringUtils.isSameIgnoreCase(targetId, AccountManager.getInstance().memberNumber)) {
            val entity = ListUtils.getOrNull(feedItems, position) ?: return
            ActivityNavigator.startFeedDetailById(this, entity.feedId)
        }
    }

    override fun onLikeAnimationFinished(position: Int) {
        val entity = ListUtils.getOrNull(feedItems, position)
        if (entity != null) {
            entity.isPlayAnimation = false
        }
    }

    override fun onDirectMessage(position: Int) {
        val item = ListUtils.getOrNull(feedItems, position)
        if (item != null) {
            // request update To VIP
            if (!AccountManager.getInstance().isVip) {
                // A member without VIP gets the upgrade prompt with the post's profile picture
                // instead of the reply sheet.
                openProfileImage(item.getsProfilePic())
                return
            }
            val fragment: FeedReplyBottomSheetDialogFragment = FeedReplyBottomSheetDialogFragment()
            val args = Bundle()
            args.putString("INPUT_STRING_FEED_ID", item.feedId)
            args.putString("INPUT_STRING_PROFILE_PIC_URL", item.profilePic)
            // Unlike onComment, the comment and direct types here are fixed and not taken
            // from the item.
            args.putInt("INPUT_INT_COMMENT_TYPE", 2)
            args.putInt("INPUT_INT_DIRECT_TYPE", 1)
            fragment.arguments = args
            fragment.show(this@FeedListActivity.supportFragmentManager, fragment.tag)
        }
    }

    override fun onComment(position: Int) {
        val item = ListUtils.getOrNull(feedItems, position) ?: return
        val isSelf = StringUtils.isSameIgnoreCase(targetId, AccountManager.getInstance().memberNumber)
        // At reply Bottom
        val fragment: FeedReplyBottomSheetDialogFragment = FeedReplyBottomSheetDialogFragment()
        val args = Bundle()
        args.putString("INPUT_STRING_FEED_ID", item.feedId)
        args.putString("INPUT_STRING_PROFILE_PIC_URL", item.profilePic)
        args.putInt("INPUT_INT_COMMENT_TYPE", item.commentOpen)
        // On the member's own list the direct type is fixed at 1; other lists pass the post's
        // directMsgType.
        args.putInt("INPUT_INT_DIRECT_TYPE", if (isSelf) 1 else item.directMsgType)
        fragment.arguments = args
        fragment.show(this@FeedListActivity.supportFragmentManager, fragment.tag)
    }

    override fun onProfileClick(position: Int) {
        val item = ListUtils.getOrNull(feedItems, position) ?: return
        // The profile screen input is built from the row and marked as coming from the feed page.
        val input = UserProfileInputDataEntity()
        input.setFromWherePageType(FromWherePageType.FEED_PAGE.pageType)
        input.setMemberId(item.memberId)
        input.setNickname(item.nickName)
        input.setPhotoUrl(item.profilePic)
        input.setShowType(0)
        ActivityNavigator.startUserProfile(this, input)
    }

    /**
     * Each tap is counted at once on the item and in pendingLikeCount, and only one LikeFeedTask
     * is sent, 1000 ms after the last tap. For example, three taps within a second send one
     * request with totalLikeCount 3. A tap on another item sends the pending one at once. Sending
     * resets pendingLikeCount to 0, so the next burst starts counting again from zero.
     */
    override fun onLike(position: Int, isPlay: Boolean) {
        val item = ListUtils.getOrNull(feedItems, position)
        if (item != null) {
            // The row is updated at once, so the new count shows before the server replies.
            item.isPlayAnimation = isPlay
            item.liked = 1
            item.likeCnt = item.likeCnt + 1
            // The check compares entity objects, not feed ids. The earlier post's count is sent
            // before this tap is added, so that count excludes the new tap.
            pendingLikeItem?.let { pending ->
                if (pending !== item) {
                    handler?.removeCallbacksAndMessages(null)
                    likeFeed(pending.feedId, pendingLikeCount)
                }
            }
            pendingLikeItem = item
            pendingLikeCount += 1

            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            // The handler is shared with the double-tap check in onPhotoClick. Clearing everything
            // here cancels the earlier delayed like, so the one left pending carries the full
            // count.
            handler!!.removeCallbacksAndMessages(null)
            // The posted runnable keeps a reference to item, and onLikeDelayed clears
            // pendingLikeItem before sending, so the next tap starts a new burst.
            handler!!.postDelayed({ onLikeDelayed(this@FeedListActivity, item) }, 1000L)
            adapter2?.notifyItemChanged(position)
        }
    }

    override fun onUrlClick(position: Int) {
        val item = ListUtils.getOrNull(feedItems, position)
        if (item != null) {
            // Opens the row's url, with an empty string as the second argument.
            ActivityNavigator.openUrl(this, "", item.url)
        }
    }

    override fun onMore(position: Int) {
        val item = ListUtils.getOrNull(feedItems, position) ?: return
        // Ownership is checked per row here, unlike the list-level check on targetId in onDetail
        // and onComment. The owner menu has four entries, and the second and third labels follow
        // the current commentOpen and directMsgType values. Everyone else gets three entries.
        val self = StringUtils.isSameIgnoreCase(item.memberId, AccountManager.getInstance().memberNumber)
        val items: Array<CharSequence> = if (self) {
            arrayOf(
                getString(R.string.selledor_tstring00002471),
                getString(if (item.commentOpen == 0) R.string.selledor_tstring00002472 else R.string.selledor_tstring00002481),
                getString(if (item.directMsgType == 0) R.string.selledor_tstring00002518 else R.string.selledor_tstring00002517),
                getString(R.string.selledor_tstring00002473)
            )
        } else {
            arrayOf(getString(R.string.selledor_tstring00000762), getString(R.string.selledor_tstring00000180), getString(R.string.selledor_tstring00000442))
        }

        val dialog = AlertDialog.Builder(this)
        // The chosen index and the row go to onItemMenuClick, which maps the index to an action
        // based on self.
        dialog.setItems(items) { di, which ->
            onItemMenuClick(this@FeedListActivity, self, item, position, di, which)
        }.show()
    }

    override fun onRetryRowClick() {
        // Unlike onRetryAction, this keeps feedItems and asks again with the current feedTs.
        loadError = false
        loadFeeds()
    }

    override fun onScrollEnd(recyclerView: CustomRecyclerView?, isScrollBottom: Boolean) {
        // isScrollBottom must also be true, so only a scroll end at the bottom loads another page.
        if (hasNextPage && isScrollBottom) {
            // Prevent onScrollEnd() method to be called multiple times before task returns results
            recyclerView!!.setCustomRecyclerViewScrollListener(null)
            loadFeeds()
        }
    }

    override fun finish() {
        // Repeats the fade transition from onCreate, so closing matches opening.
        super.finish()
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
    }

    /**
     * SwipeRefresh
     */
    private fun setupSwipeRefresh() {
        val refreshLayout = binding.activityFeedListSwipeRefreshLayout
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1)
        refreshLayout.setColorSchemeResources(R.color.colorGreen1)
        // The spinner's end position is the action bar height plus 10 dp, and its start position
        // is half of that. For example, with a 168 px bar and 10 dp equal to 30 px, top is 198 and
        // the start offset is 99.
        val top = resources.getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(this, 10)
        refreshLayout.setProgressViewOffset(false, top / 2, top)
        refreshLayout.setRefreshing(false)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        // Clears the cursor, the paging flag and the error flag before loading; onRetryAction
        // reaches the same reset by calling this method.
        feedTs = ""
        hasNextPage = false
        loadError = false
        loadFeeds()
    }

    private fun stopRefreshing() {
        binding.activityFeedListSwipeRefreshLayout.setRefreshing(false)
    }

    /**
     * RecyclerView
     */
    private fun setupLayoutManager() {
        // custom linear layout manager
        binding.activityFeedListRecyclerView.layoutManager = if (expanded) {
            // Expanded mode shows one post per row; otherwise the rows form a three-column grid.
            CustomLinearLayoutManager(this)
        } else {
            GridLayoutManager(this, 3)
        }

        // Disable animation when notifyDataSetChanged
        val animator = binding.activityFeedListRecyclerView.getItemAnimator() as SimpleItemAnimator?
        if (animator != null) {
            // Turning off change animations keeps the notifyItemChanged calls from likes and
            // broadcasts from cross-fading the rows.
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * Read Intent Extra
     */
    private fun readIntentExtras() {
        // Missing extras fall back to empty strings, false and 0. An empty hashTag selects the
        // member list.
        targetId = getIntent()?.getStringExtra("INPUT_STRING_TARGET_ID") ?: ""
        targetName = getIntent()?.getStringExtra("INPUT_STRING_TARGET_NAME") ?: ""
        hashTag = getIntent()?.getStringExtra("INPUT_STRING_HASH_TAG") ?: ""
        expanded = getIntent()?.getBooleanExtra("INPUT_BOOLEAN_EXPANDED", false) ?: false
        smoothPosition = getIntent()?.getIntExtra("INPUT_INT_SMOOTH_POSITION", 0) ?: 0
    }

    /**
     * Report Options Dialog
     */
    private fun showReportOptions(item: FeedItemEntity) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.selledor_tstring00000180)
        // The checked index becomes the cause passed to ReportFeedTask. Choosing an entry closes
        // this dialog and opens the message dialog.
        builder.setSingleChoiceItems(R.array.report_list, 0) { di, which ->
            onReportOptionSelected(this, item, di, which)
        }
        builder.setNegativeButton(R.string.selledor_tstring00000159, null)
        builder.show()
    }

    /**
     * Block Member Confirm Dialog
     */
    private fun showBlockConfirm(item: FeedItemEntity) {
        // Only the negative button starts the block. The positive button has no listener and just
        // closes the dialog.
        AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000442)
                .setMessage(R.string.selledor_tstring00000434)
                .setPositiveButton(R.string.selledor_tstring00000159, null)
                .setNegativeButton(R.string.selledor_tstring00000207) { dialog, which ->
                    onBlockConfirmed(this, item, dialog, which)
                }
                .show()
    }

    /**
     * Builds a custom dialog for an optional report message. The submit listener captures the feed
     * id and the chosen cause, and the dialog is kept in reportDialog so submitReport can read its
     * text field.
     */
    private fun showReportMessageDialog(feedId: String, which: Int) {
        val message = getString(R.string.selledor_tstring00001136)

        val inflator = View.inflate(this, R.layout.dialog_report_more_message, null)
        inflator.findViewById<View>(R.id.dialogReportMoreMessage_cancelButton)
                .setOnClickListener { view: View? ->
                    onReportCancelClick(
                        this,
                        view
                    )
                }
        inflator.findViewById<View>(R.id.dialogReportMoreMessage_reportButton).setOnClickListener { view: View? ->
            onReportSubmitClick(
                this,
                feedId,
                which,
                view
            )
        }
        val messageView: TextView = inflator.findViewById(R.id.dialogReportMoreMessage_contentTextView)
        messageView.text = message

        reportDialog = Dialog(this, R.style.NoActionBarDialog)
        reportDialog!!.setContentView(inflator)
        reportDialog!!.setCanceledOnTouchOutside(true)
        reportDialog!!.setCancelable(true)
        reportDialog!!.show()
    }

    private fun openProfileImage(url: String) {
        val photos: ArrayList<String> = ArrayList()
        photos.add(url)
        ActivityNavigator.startUpdateToVipPrompt(
            this,
            photos,
            false,
            4
        )
    }

    private fun dismissReportDialog() {
        reportDialog?.dismiss()
    }

    private fun submitReport(feedId: String, which: Int) {
        // The trimmed message is read before the dialog is dismissed. The progress dialog stays up
        // through the report and the block that follows it, and the block callbacks or the report
        // error callbacks hide it.
        if (reportDialog != null) {
            reportFeed(
                feedId,
                which,
                reportDialog!!.findViewById<EditText>(R.id.dialogReportMoreMessage_messageEditText).text.toString().trim()
            )
            showProgressDialog("", getString(R.string.selledor_tstring00000514))
            reportDialog!!.dismiss()
        }
    }

    private fun deleteFeed(feedId: String) {
        startTask(DeleteFeedTask(this, feedId))
    }

    private fun blockMember(token: String) {
        startTask(AddBadFriendTask(this, token))
    }

    private fun loadMemberFeeds() {
        startTask(FeedMemberListTask(this, targetId, feedTs))
    }

    private fun loadHashTagFeeds() {
        // Every '#' is removed and the result is stored back, so "#cat" becomes "cat" for this
        // request and later ones, while the header keeps the original text.
        if (hashTag.contains("#")) hashTag = hashTag.replace("#", "")
        startTask(FeedHashTagListTask(this, hashTag, feedTs))
    }

    private fun reportFeed(feedId: String, cause: Int, message: String) {
        startTask(ReportFeedTask(this, feedId, cause, message))
    }

    private fun likeFeed(feedId: String, totalLikeCount: Int) {
        startTask(LikeFeedTask(this, feedId, totalLikeCount))
        // Resetting the count here means each send starts a new count, whichever path called it.
        pendingLikeCount = 0
    }

    private fun updateFeedOption(value: UpdateFeedTask.UpdateFeedType, position: Int) {
        updatingPosition = position
        // updatingPosition is stored before the row check, so a missing row still replaces the
        // tracked index.
        val entity = ListUtils.getOrNull(feedItems, position) ?: return
        // Toggle the current setting between 0 and 1
        val newValue = when (value) {
            // Any nonzero value becomes "0" and zero becomes "1"; for example, commentOpen 2 sends
            // "0". Every type other than COMMENT_OPEN toggles directMsgType.
            UpdateFeedTask.UpdateFeedType.COMMENT_OPEN -> (if (entity.commentOpen != 0) 0 else 1).toString()
            else -> (if (entity.directMsgType != 0) 0 else 1).toString()
        }
        val task = UpdateFeedTask(this, value, entity.feedId, newValue, null)
        startTask(task)
    }

    override fun onDeleteFeedTaskResponseSuccess(feedId: String) {
        hideLoadingDialog()
        // The row is not removed here; onFeedDeleted removes it when the delete broadcast reaches
        // the helper listener.
        BroadcastSender.sendDeleteFeed(this, feedId)
    }

    override fun onDeleteFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        if (systemDescription != null) {
            Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDeleteFeedTaskNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onReportFeedTaskResponseSuccess(feedId: String?) {
        // A successful report is followed by blocking the post's author, found by the row's
        // encodeId. The progress dialog stays open for the block request.
        val encodeId = feedItems.find { StringUtils.isSameIgnoreCase(it.feedId, feedId) }?.encodeId ?: return
        blockMember(encodeId)
    }

    override fun onReportFeedTaskResponseError(
        returnCode: Int,
        systemDescription: String?
    ) {
        hideLoadingDialog()
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
    }

    override fun onReportFeedTaskNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onUpdateFeedTaskResponseSuccess(
        col: UpdateFeedTask.UpdateFeedType,
        value: String
    ) {
        hideLoadingDialog()

        // The reply is applied to the row at updatingPosition, not looked up by feed id. It is
        // then broadcast as an updated feed item, and onFeedItemUpdated refreshes the matching
        // row.
        val entity = ListUtils.getOrNull(feedItems, updatingPosition)
        if (entity != null) {
            if (col == UpdateFeedTask.UpdateFeedType.COMMENT_OPEN) {
                entity.commentOpen = value.toInt()
            } else if (col == UpdateFeedTask.UpdateFeedType.DIRECT_MSG_OPEN) {
                entity.directMsgType = value.toInt()
            }
            BroadcastSender.sendUpdateFeedItem(this, entity)
        }
    }

    override fun onUpdateFeedTaskResponseError(
        returnCode: Int,
        systemDescription: String?
    ) {
        hideLoadingDialog()
        if (systemDescription != null) {
            Toast.makeText(
                this,
                systemDescription,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onUpdateFeedTaskNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onAddBadFriendResponseSuccess(token: String) {
        hideLoadingDialog()
        // The block reply carries only the token, so the member id is found by matching the token
        // against each row's encodeId. An empty id is broadcast when no row matches.
        val entity = feedItems.firstOrNull { StringUtils.isSameIgnoreCase(it.encodeId, token) }
        BroadcastSender.sendAddBadFriend(this, entity?.memberId ?: "")
        Toast.makeText(
            this,
            R.string.selledor_tstring00000450,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onAddBadFriendNetworkError(errorType: ErrorType) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onAddBadFriendResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        Toast.makeText(this, systemDescription, Toast.LENGTH_SHORT).show()
    }

    override fun onBadFriendAdded(intent: Intent?) {
        // A member list is closed outright. A hashtag list drops every row from the member id in
        // the intent, then loads more, shows the empty message or rebuilds the adapter, as
        // onFeedDeleted does.
        if (StringUtils.isEmpty(hashTag)) {
            finish()
        } else {
            if (intent != null) {
                val blockMemberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID")
                feedItems.removeAll { StringUtils.isSameIgnoreCase(it.memberId, blockMemberId) }
                if (hasNextPage) {
                    loadFeeds()
                } else {
                    if (feedItems.isEmpty()) {
                        showEmptyMessage(getString(R.string.selledor_tstring00002496))
                    } else {
                        setupRecyclerView()
                    }
                }
            }
        }
    }

    /**
     * The click and dialog handlers are static functions that take the activity as an argument and
     * reach its private members through it.
     */
    companion object {
        private fun onBackButtonClick(activity: FeedListActivity, view: View?) {
            activity.finish()
        }

        private fun onProfileButtonClick(activity: FeedListActivity, view: View?) {
            ActivityNavigator.startStoryHistory(activity)
        }

        private fun onLikeDelayed(activity: FeedListActivity, item: FeedItemEntity) {
            // pendingLikeCount is read when the delayed call runs, not when it was posted, so it
            // holds every tap since the last request.
            activity.pendingLikeItem = null
            activity.likeFeed(item.feedId, activity.pendingLikeCount)
        }

        private fun onReportOptionSelected(
            activity: FeedListActivity,
            item: FeedItemEntity,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            // The message dialog opens before the choice dialog is dismissed, and the chosen index
            // travels along as the report cause.
            activity.showReportMessageDialog(item.feedId, which)
            dialogInterface.dismiss()
        }

        private fun onBlockConfirmed(
            activity: FeedListActivity,
            item: FeedItemEntity,
            dialog: DialogInterface,
            which: Int
        ) {
            // The progress dialog is shown before the request and is hidden by the AddBadFriend
            // callbacks. A null encodeId is sent as an empty token.
            activity.showProgressDialog(
                activity.getString(R.string.selledor_tstring00000449),
                activity.getString(R.string.selledor_tstring00000426)
            )
            activity.blockMember(item.encodeId ?: "")
        }

        private fun onReportCancelClick(activity: FeedListActivity, view: View?) {
            activity.dismissReportDialog()
        }

        private fun onReportSubmitClick(
            activity: FeedListActivity,
            feedId: String,
            which: Int,
            view: View?
        ) {
            activity.submitReport(feedId, which)
        }

        private fun onItemMenuClick(
            activity: FeedListActivity,
            isSelf: Boolean,
            item: FeedItemEntity,
            position: Int,
            di: DialogInterface,
            which: Int
        ) {
            // which is the index in the items array built in onMore. isSelf picks the owner set of
            // actions or the other set. There is no branch for index 3 when isSelf is false.
            when (which) {
                0 -> if (isSelf) {
                    // The owner's first entry opens the detail screen with the entity and true;
                    // for everyone else it opens the author's profile.
                    ActivityNavigator.startFeedDetailWithEntity(activity, item, true)
                } else {
                    activity.onProfileClick(position)
                }

                1 -> if (isSelf) {
                    // The UpdateFeedTask callbacks hide the progress dialog shown here.
                    activity.showProgressDialog(
                        null,
                        activity.getString(R.string.selledor_tstring00000444)
                    )
                    activity.updateFeedOption(UpdateFeedTask.UpdateFeedType.COMMENT_OPEN, position)
                } else {
                    activity.showReportOptions(item)
                }

                2 -> if (isSelf) {
                    activity.showProgressDialog(
                        null,
                        activity.getString(R.string.selledor_tstring00000444)
                    )
                    activity.updateFeedOption(UpdateFeedTask.UpdateFeedType.DIRECT_MSG_OPEN, position)
                } else {
                    activity.showBlockConfirm(item)
                }

                3 -> if (isSelf) {
                    activity.showProgressDialog(
                        null,
                        activity.getString(R.string.selledor_tstring00000444)
                    )
                    // The DeleteFeedTask callbacks hide the progress dialog shown for the
                    // deletion.
                    activity.deleteFeed(item.feedId)
                }
            }
        }
    }
}
