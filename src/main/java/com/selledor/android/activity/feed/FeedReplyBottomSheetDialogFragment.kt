/*
 * Shows a bottom sheet of comments for one feed entry, read from the arguments by its feed id.
 * Depending on the comment type, the user can page through comments and child replies, post a
 * comment, reply to a comment, delete their own, or only send a direct message. The fragment
 * implements every listener itself: row delegates call back into it, it starts network tasks
 * through startTask, and each task reports back through matching success, error and network-error
 * methods. feedMsgList and systemMsgList are the same list objects the row adapters read, so they
 * are changed in place and then announced with notify calls. The reply target lives in replyIndex,
 * replyChildIndex and the edit text's tag, which the send button reads before it resets them.
 */
package com.selledor.android.activity.feed

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.manager.CustomLinearLayoutManager
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.CustomRecyclerView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.feed.ChildFeedMsgListTask
import com.selledor.android.webservice.task.feed.DeleteFeedMsgTask
import com.selledor.android.webservice.task.feed.DirectFeedMsgTask
import com.selledor.android.webservice.task.feed.FeedMsgListTask
import com.selledor.android.webservice.task.feed.FeedSystemMsgListTask
import com.selledor.android.webservice.task.feed.ReplyFeedMsgTask
import com.selledor.android.webservice.task.feed.ReplyFeedTask
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity
import com.selledor.android.webservice.task.feed.entity.FeedSystemMsgItemEntity
import com.sweetringplus.android.R

import app.base.BaseBottomSheetFragment
import app.binding.FeedReplyBottomSheetBinding
import app.feed.FeedMsgDelegate
import app.feed.SystemFeedMsgAdapter
import app.list.adapters.RetryLoadingAdapter
import app.list.adapters.VerticalLoadingAdapter
import listadapter.MultiTypeAdapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the listener for the text field, both lists, the retry row and all seven task types, so
 * every callback below runs on this one instance and shares its fields.
 */
class FeedReplyBottomSheetDialogFragment : BaseBottomSheetFragment(), TextWatcher,
    DirectFeedMsgTask.DirectFeedMsgTaskListener, FeedMsgDelegate.MsgListener,
    CustomRecyclerView.ScrollEndListener, RetryLoadingAdapter.RetryListener, FeedMsgListTask.FeedMsgListTaskListener,
    ReplyFeedTask.ReplyFeedTaskListener, ChildFeedMsgListTask.ChildFeedMsgListTaskListener,
    ReplyFeedMsgTask.ReplyFeedMsgTaskListener, FeedSystemMsgListTask.FeedSystemMsgListTaskListener,
    SystemFeedMsgAdapter.OnSystemMsgClickListener, DeleteFeedMsgTask.DeleteFeedMsgTaskListener {

    private lateinit var binding: FeedReplyBottomSheetBinding
    /**
     * Created once by refreshList and then reused; null until the first feed page (or network
     * error on a later page) arrives, so notify calls on it use safe calls.
     */
    private var adapter: MultiTypeAdapter? = null
    /**
     * The retry row, shown only while loadFailed is true.
     */
    private var replyInputItem: RetryLoadingAdapter? = null
    private var loadingItem: VerticalLoadingAdapter? = null
    /**
     * Set only by a network error, never by a server error response; while true the retry row
     * shows and scroll paging is detached.
     */
    private var loadFailed = false

    /**
     * Server-reported flag from the last feed page; any error clears it so the loading row hides
     * and scroll-end stops paging.
     */
    private var hasNextPage = false
    /**
     * Read from the arguments: 1 hides the input area, 2 skips loading comments and sends the text
     * as a direct message, and any other value loads comments and sends replies to the feed or to
     * a comment.
     */
    private var commentType = 0
    /**
     * Passed by reference to FeedMsgDelegate, so it must be changed in place, never replaced.
     */
    private val feedMsgList = mutableListOf<FeedMsgItemEntity>()
    /**
     * Passed by reference to SystemFeedMsgAdapter; filled either with fixed entries for comment
     * type 2 or from the server list.
     */
    private val systemMsgList = mutableListOf<FeedSystemMsgItemEntity>()

    /**
     * Only a value other than 1 can show the direct-message button; readArguments overwrites this
     * default.
     */
    private var directType = 1
    /**
     * Index into feedMsgList of the comment being replied to, and of the child within it; -1 means
     * no reply target, which makes the send button post a top-level comment instead.
     */
    private var replyIndex = -1
    private var replyChildIndex = -1

    private var feedId = ""
    /**
     * Paging cursor sent with each feed request, taken from the last loaded item's timestamp;
     * empty means start from the beginning.
     */
    private var lastTs = ""

    private var profilePicUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)

        // Arguments without a feed id make the sheet close at once.
        if (!readArguments()) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet view only exists once the dialog is shown, so sizing and expanding wait
        // for this listener.
        dialog.setOnShowListener {
            expandBottomSheet(it as BottomSheetDialog)
        }
        // The keyboard starts hidden even though setupTextWatcher later requests focus on the edit
        // text.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeedReplyBottomSheetBinding.inflate(inflater, container, false)
        // contentView and the container id belong to the base class and are set only the first
        // time a view is created.
        if (contentView == null) {
            contentView = binding.root
            setContainerId(binding.contentView.id)
        }

        // binding is inflated above before any load starts, so task callbacks that touch binding
        // find it set; type 2 loads nothing.
        if (commentType != 2) {
            showLoadingView()
            loadFeedMsgs()
            loadSystemMsgs()
        }

        setupViews()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes setupTextWatcher so a detached view no longer calls afterTextChanged on this
        // fragment.
        binding.fragmentBottomSheetFeedReplyMessageEditText.removeTextChangedListener(this)
    }

    private fun setupViews() {
        setTitle2()
        setupReplyButton()
        updatePadding()
        setupRecyclerLayout()
        setupCommentSection()
    }

    private fun setupReplyButton() {
        // The button appears for VIP accounts only when directType is not 1. Tapping it closes
        // this sheet and opens a new one with comment type 2 and direct type 1, so the new sheet
        // shows no such button.
        if (directType != 1 && AccountManager.getInstance().isVip) {
            binding.directMessageView.visibility = View.VISIBLE
            binding.directMessageView.setOnClickListener {
                dismiss()
                fragmentManager?.let { manager ->
                    val fragment = FeedReplyBottomSheetDialogFragment()
                    fragment.arguments = Bundle().apply {
                        putString("INPUT_STRING_FEED_ID", feedId)
                        putString("INPUT_STRING_PROFILE_PIC_URL", profilePicUrl)
                        putInt("INPUT_INT_COMMENT_TYPE", 2)
                        putInt("INPUT_INT_DIRECT_TYPE", 1)
                    }
                    fragment.show(manager, fragment.tag)
                }
            }
        } else {
            binding.directMessageView.visibility = View.GONE
        }
    }

    private fun setupTextWatcher() {
        binding.fragmentBottomSheetFeedReplyMessageEditText.addTextChangedListener(this)
        binding.fragmentBottomSheetFeedReplyMessageEditText.requestFocus()
        // An empty tag means the input holds typed text; a system message id is stored here by
        // onSystemMsgClick, and the send button reads it.
        binding.fragmentBottomSheetFeedReplyMessageEditText.tag = ""
    }

    private fun setupCommentSection() {
        // Type 1 is read-only: no text watcher, no system message row and no send handler are set
        // up.
        if (commentType == 1) {
            binding.inputViewGroup.visibility = View.GONE
        } else {
            setupTextWatcher()
            setupSystemMsgList()
            setupSendButton()
            binding.inputViewGroup.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerLayout() {
        binding.fragmentBottomSheetFeedReplyMsgRecyclerView.layoutManager = CustomLinearLayoutManager(context)

        // Turning off change animations stops rows from flashing when notifyItemChanged redraws a
        // comment after its replies change.
        val animator = binding.fragmentBottomSheetFeedReplyMsgRecyclerView.itemAnimator as SimpleItemAnimator?
        animator?.supportsChangeAnimations = false
    }

    private fun setupSendButton() {
        binding.sendMessageButton.setOnClickListener {
            // A non-VIP user can send only with a system message id in the tag; sending typed text
            // opens the VIP prompt instead. Otherwise a tag or non-empty text is needed to send.
            if (StringUtils.isEmpty(binding.fragmentBottomSheetFeedReplyMessageEditText.tag.toString())
                && !AccountManager.getInstance().isVip
            ) {
                openImageViewer()
            } else if (StringUtils.isNotEmpty(binding.fragmentBottomSheetFeedReplyMessageEditText.tag.toString())
                || StringUtils.isNotEmpty(binding.fragmentBottomSheetFeedReplyMessageEditText.text.toString())
            ) {
                showProgressDialog(
                    getString(R.string.selledor_tstring00000514),
                    getString(R.string.selledor_tstring00000426)
                )
                // Type 0 posts to the feed when no reply target is set and otherwise replies to
                // the chosen comment; every other type sends a direct message.
                if (commentType == 0) {
                    if (replyIndex == -1) {
                        replyFeed()
                    } else {
                        replyToComment()
                    }
                } else {
                    sendDirectMessage()
                }
                // The send methods above read the indices, tag and text synchronously into their
                // tasks, so clearing them here afterwards is safe for the request already built.
                replyIndex = -1
                replyChildIndex = -1
                // Emptying the text triggers afterTextChanged, which also clears the tag and
                // switches the send icon off.
                binding.fragmentBottomSheetFeedReplyMessageEditText.setText("")
                binding.replyViewGroup.visibility = View.GONE
            }
        }
    }

    private fun updatePadding() {
        // Type 2 uses 72dp of top padding and hides the split line; all other types use 64dp with
        // the split line shown.
        if (commentType == 2) {
            binding.bottomSplitView.visibility = View.GONE
            binding.contentView.setPadding(
                0,
                DisplayUtil.dpToPx(binding.root.context, 72),
                0,
                0
            )
        } else {
            binding.bottomSplitView.visibility = View.VISIBLE
            binding.contentView.setPadding(
                0,
                DisplayUtil.dpToPx(binding.root.context, 64),
                0,
                0
            )
        }
    }

    private fun setupSystemMsgList() {
        // For type 2, five fixed entries with empty ids fill the row, so tapping one appends it to
        // the input rather than sending it. loadSystemMsgs is not started for this type, so the
        // server list never replaces them.
        if (commentType == 2) {
            systemMsgList.clear()

            val newList = listOf(
                "\uD83D\uDD25",
                "\uD83D\uDE02",
                "\uD83D\uDE0D",
                "\uD83D\uDE22",
                "\uD83D\uDC4F"
            ) .map{
                FeedSystemMsgItemEntity().apply {
                    this.id = ""
                    this.message = it
                    this.fontSize = 22
                }
            }
            systemMsgList.addAll(newList)
        }
        binding.fragmentBottomSheetFeedReplySystemMsgRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter wraps the shared systemMsgList, so entries a server response adds before or
        // after this point show once notified.
        binding.fragmentBottomSheetFeedReplySystemMsgRecyclerView.adapter = MultiTypeAdapter(context,
            mutableListOf<Any>().apply {
                add(SystemFeedMsgAdapter(this@FeedReplyBottomSheetDialogFragment, systemMsgList))
            }
        )
    }

    private fun setTitle2() {
        binding.titleTextView.setText(R.string.selledor_tstring00002468)
    }

    private fun refreshList() {
        val recyclerView = binding.fragmentBottomSheetFeedReplyMsgRecyclerView

        // Builds the feed adapter once with three row types in order: comments, the retry row and
        // the loading row. Later calls only update their visibility.
        if (adapter == null) {
            adapter = MultiTypeAdapter(context, mutableListOf<Any>().apply {
                add(FeedMsgDelegate(this@FeedReplyBottomSheetDialogFragment, feedMsgList))

                replyInputItem = RetryLoadingAdapter(this@FeedReplyBottomSheetDialogFragment)
                add(replyInputItem!!)

                loadingItem = VerticalLoadingAdapter()
                add(loadingItem!!)
            })
            recyclerView.adapter = adapter
        }

        // Example: after a network error (loadFailed true), the loading row hides and the retry
        // row shows; after a success with more pages, the loading row shows and the retry row
        // hides.
        loadingItem?.setVisible(hasNextPage && !loadFailed)
        replyInputItem?.setVisible(loadFailed)

        // After a failed load the listener stays off, so scrolling does not reload. Reloading then
        // goes through onRetryRowClick.
        recyclerView.setCustomRecyclerViewScrollListener( if (loadFailed) null else this)
        adapter?.notifyDataSetChanged()
    }

    override fun afterTextChanged(s: Editable) {
        // Emptying the input drops any stored system message id, so the next typed text is not
        // sent with a stale id.
        if (s.isEmpty()) {
            binding.fragmentBottomSheetFeedReplyMessageEditText.tag = ""
            binding.sendMessageButton.setImageResource(R.drawable.icon_send_off)
        } else {
            binding.sendMessageButton.setImageResource(R.drawable.icon_send)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onDeleteFeedMsgTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showServiceError(errorType, true)
    }

    override fun onDeleteFeedMsgTaskResponseSuccess(commentId: String) {
        var feedMsgIndex = -1
        var feedChildMsgIndex = -1

        // Looks for the deleted id first among top-level comments, then among each one's children.
        // Example: if it is the second child of the third comment, feedMsgIndex is 2 and
        // feedChildMsgIndex is 1.
        outer@ for (item in feedMsgList) {
            if (item.commentId == commentId) {
                feedMsgIndex = feedMsgList.indexOf(item)
                break
            } else if (ListUtils.isNotEmpty(item.feedMsgItemEntityList)) {
                for (child in item.feedMsgItemEntityList) {
                    if (child.commentId == commentId) {
                        feedMsgIndex = feedMsgList.indexOf(item)
                        feedChildMsgIndex = item.feedMsgItemEntityList.indexOf(child)
                        break@outer
                    }
                }
            }
        }

        // No child index means a top-level comment, or no match at all. The row is announced only
        // when removeAtIndex reports that it removed something.
        if (feedChildMsgIndex < 0) {
            ListUtils.removeAtIndex(feedMsgList, feedMsgIndex).takeIf { result ->
                result
            }?.run {
                adapter?.notifyItemRemoved(feedMsgIndex)
            }
        } else {
            ListUtils.getOrNull<FeedMsgItemEntity>(feedMsgList, feedMsgIndex).let { entity ->
                if (entity != null && ListUtils.removeAtIndex(
                        entity.feedMsgItemEntityList,
                        feedChildMsgIndex
                    )
                ) {
                    // Removing the last child sets the parent's reply state to 0 before its row is
                    // redrawn.
                    if (ListUtils.isNullOrEmpty(entity.feedMsgItemEntityList)) {
                        entity.reply = 0
                    }
                    adapter?.notifyItemChanged(feedMsgIndex)
                }
            }
        }

        dismissProgressDialog()
    }

    override fun onDeleteFeedMsgTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let { activity ->
            systemDescription?.let {
                Toast.makeText(activity, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDirectFeedMsgTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showServiceError(errorType, true)
    }

    override fun onDirectFeedMsgTaskResponseSuccess() {
        dismissProgressDialog()
        activity?.let { activity ->
            Toast.makeText(activity, R.string.selledor_tstring00000622, Toast.LENGTH_LONG).show()
        }
        dismiss()
    }

    override fun onDirectFeedMsgTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let { activity ->
            systemDescription?.let {
                Toast.makeText(activity, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onUserClick(position: Int) {
        // Opens the profile of the member tagged in a top-level comment, read from the first entry
        // of its tagName map (key as nickname, value as member id).
        ListUtils.getOrNull<FeedMsgItemEntity>(feedMsgList, position)?.let { entity ->
            activity?.let { activity ->
                val memberId = entity.tagName?.values?.firstOrNull()?: ""
                val nickname = entity.tagName?.keys?.firstOrNull()?: ""

                // Navigates only if either id is non-empty and the tagged id matches neither the
                // signed-in member nor the system member, compared ignoring case. The same gate
                // appears in the other profile handlers below.
                if (StringUtils.anyNotEmpty(
                        memberId,
                        AccountManager.getInstance().memberNumber
                    )
                    && !StringUtils.isSameIgnoreCase(memberId, AccountManager.getInstance().memberNumber)
                    && !StringUtils.isSameIgnoreCase(
                        memberId,
                        AccountManager.getInstance().initEntity.systemMemberId
                    )
                ) {
                    val profileInputDataEntity = UserProfileInputDataEntity().apply {
                        this.setFromWherePageType(FromWherePageType.FEED_PAGE.getPageType())
                        this.setMemberId(memberId)
                        this.setNickname(nickname)
                        this.setPhotoUrl("")
                        this.setPhotoPosition(0)
                    }
                    ActivityNavigator.startUserProfile(activity, profileInputDataEntity)
                }
            }
        }
    }

    override fun onOpenChildMsg(position: Int) {
        if (isDoubleClick) return

        ListUtils.getOrNull<FeedMsgItemEntity>(feedMsgList, position)?.let { entity ->
            loadChildReplies(entity)
        }
    }

    override fun onChildMsgLike(item: FeedMsgItemEntity, childPosition: Int) {
        if (isDoubleClick) return

        // indexOfItem can give a negative index if item is no longer in the list, so the scroll
        // below is guarded.
        replyIndex = ListUtils.indexOfItem(feedMsgList, item)
        replyChildIndex = childPosition
        ListUtils.getOrNull<FeedMsgItemEntity>(item.feedMsgItemEntityList, childPosition)?.let { entity ->
            val replyText = "@${entity.nickName} "
            val replyTextLength = replyText.length
            val spannableString = SpannableString(replyText).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.colorNewBlue3
                        )
                    ),
                    0,
                    replyTextLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.fragmentBottomSheetFeedReplyMessageEditText.setText(spannableString)
            binding.fragmentBottomSheetFeedReplyMessageEditText.setSelection(replyTextLength)
            binding.replyViewGroup.visibility = View.VISIBLE
            binding.replyTextView.text = getString(R.string.selledor_tstring00002521).replace(
                "##",
                entity.nickName,
            )

            binding.closeImageView.setOnClickListener {
                replyIndex = -1
                replyChildIndex = -1
                binding.replyViewGroup.visibility = View.GONE
            }

            if (replyIndex >= 0) {
                binding.fragmentBottomSheetFeedReplyMsgRecyclerView.scrollToPosition(replyIndex)
            }
        }
    }

    override fun onChildMsgMore(item: FeedMsgItemEntity, childPosition: Int) {
        // Opens the profile of the member tagged in a child reply, using the same tagName lookup
        // and gate as onUserClick.
        ListUtils.getOrNull<FeedMsgItemEntity>(item.feedMsgItemEntityList, childPosition)?.let{ entity ->
            activity?.let { activity ->
                val memberId = entity.tagName?.values?.firstOrNull()?: ""
                val nickname = entity.tagName?.keys?.firstOrNull()?: ""

                if (StringUtils.anyNotEmpty(
                        memberId,
                        AccountManager.getInstance().memberNumber
                    )
                    && !StringUtils.isSameIgnoreCase(memberId, AccountManager.getInstance().memberNumber)
                    && !StringUtils.isSameIgnoreCase(
                        memberId,
                        AccountManager.getInstance().initEntity.systemMemberId
                    )
                ) {
                    val profileInputDataEntity = UserProfileInputDataEntity().apply {
                        this.setFromWherePageType(FromWherePageType.FEED_PAGE.getPageType())
                        this.setMemberId(memberId)
                        this.setNickname(nickname)
                        this.setPhotoUrl("")
                        this.setPhotoPosition(0)
                    }
                    ActivityNavigator.startUserProfile(activity, profileInputDataEntity)
                }
            }
        }
    }

    override fun onChildMsgReply(item: FeedMsgItemEntity, childPosition: Int) {
        if (isDoubleClick) return

        loadChildReplies(item)
    }

    /**
     * The task gets the parent entity itself, and onChildFeedMsgListTaskResponseSuccess appends
     * the loaded page to that same object.
     */
    private fun loadChildReplies(entity: FeedMsgItemEntity) {
        val childFeedMsgListTask = ChildFeedMsgListTask(
            this,
            entity
        )
        startTask(childFeedMsgListTask)
    }

    private fun replyToComment() {
        // The tag holds a system message id or is empty, and it is sent as toMemberId.
        val toMemberId = binding.fragmentBottomSheetFeedReplyMessageEditText.tag.toString()
        val rawInput = binding.fragmentBottomSheetFeedReplyMessageEditText.text.toString()


        // Strip the leading "@nickname " mention; fall back to the whole input
        val regex = Regex("^@\\S+\\s+(.+)", RegexOption.DOT_MATCHES_ALL)
        // "@nick hello there" gives "hello there". The nickname ends at the first whitespace, so
        // "@nick two hi" gives "two hi". Every line after the mention is kept. Only a mention at
        // the start is stripped, so "see @b now" is sent as is. "@nick " alone does not match and
        // is sent as is.
        val match = regex.find(rawInput)
        val replyText = match?.groupValues?.getOrNull(1) ?: rawInput

        // Both the reply target and its row must still exist; otherwise no task starts.
        if (StringUtils.isNotEmpty(toMemberId) || StringUtils.isNotEmpty(replyText)) {
            ListUtils.getOrNull<FeedMsgItemEntity>(feedMsgList, replyIndex)?.let { entity ->
                val childEntity: FeedMsgItemEntity? = ListUtils.getOrNull(
                    entity.feedMsgItemEntityList,
                    replyChildIndex
                )

                val indexFeedMsg = replyIndex
                val feedId = feedId
                // The comment id is always the parent's, even when replying to a child, so child
                // replies join the parent's thread.
                val commentId = entity.commentId

                // Tags the child's author when a child is targeted, otherwise the parent's.
                // Example: replying to child "amy" with member id "m5" gives the JSON
                // {"@amy":"m5"}.
                val tagNameMap = mapOf("@${childEntity?.nickName ?: entity.nickName}"
                    to (childEntity?.memberId ?: entity.memberId))
                val tagName = Gson().toJson(tagNameMap)

                val replyFeedMsgTask = ReplyFeedMsgTask(
                    this,
                    indexFeedMsg,
                    feedId,
                    commentId,
                    replyText,
                    toMemberId,
                    tagName
                )
                startTask(replyFeedMsgTask)
            }
        }
    }

    override fun onReplyFeedMsgTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showServiceError(errorType, true)
    }

    /**
     * index is the replyIndex captured when the reply was sent.
     */
    override fun onReplyFeedMsgTaskResponseSuccess(index: Int, entity: FeedMsgItemEntity) {
        dismissProgressDialog()
        val reply = ListUtils.getOrNull(
            feedMsgList,
            index
        ) as? FeedMsgItemEntity

        if (reply != null) {
            // With reply state 1, the children are fetched from the server after a 600 ms pause.
            // With any other state, the returned reply is put first in the child list and the
            // state becomes 2, the same value a loaded child page sets.
            if (reply.reply == 1) {
                // The fragment's lifecycleScope cancels this delayed load if the fragment is
                // destroyed during the pause.
                lifecycleScope.launch {
                    delay(600L)
                    loadChildReplies(reply)
                }
            } else {
                reply.reply = 2
                reply.feedMsgItemEntityList.add(0, entity)

                adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun onReplyFeedMsgTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let { activity ->
            systemDescription?.let {
                Toast.makeText(activity, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only the comment id is sent; the success callback finds the comment anywhere in the tree by
     * that id.
     */
    private fun deleteComment(entity: FeedMsgItemEntity) {
        val feedId = feedId
        val commentId = entity.commentId

        val deleteFeedMsgTask = DeleteFeedMsgTask(
            this,
            feedId,
            commentId
        )
        startTask(deleteFeedMsgTask)
    }

    /**
     * Sends only the typed text; the tag is ignored. On success a toast shows and the sheet
     * closes.
     */
    private fun sendDirectMessage() {
        val message = binding.fragmentBottomSheetFeedReplyMessageEditText.text.toString()

        if (StringUtils.isNotEmpty(message)) {
            val directFeedMsgTask = DirectFeedMsgTask(
                this,
                feedId,
                message
            )
            startTask(directFeedMsgTask)
        }
    }

    /**
     * Opens the profile of the child reply's author, with that author's photo, under the shared
     * gate.
     */
    override fun onMsgLike(item: FeedMsgItemEntity, childPosition: Int) {
        if (isDoubleClick) return

        activity?.let { activity ->
            ListUtils.getOrNull<FeedMsgItemEntity>(item.feedMsgItemEntityList, childPosition)?.let { entity ->
                if (StringUtils.anyNotEmpty(
                        entity.memberId,
                        AccountManager.getInstance().memberNumber
                    )
                    && !StringUtils.isSameIgnoreCase(entity.memberId, AccountManager.getInstance().memberNumber)
                    && !StringUtils.isSameIgnoreCase(
                        entity.memberId,
                        AccountManager.getInstance().initEntity.systemMemberId
                    )
                ) {
                    val profileInputDataEntity = UserProfileInputDataEntity().apply {
                        this.setFromWherePageType(FromWherePageType.FEED_PAGE.getPageType())
                        this.setMemberId(entity.memberId)
                        this.setNickname(entity.nickName)
                        this.setPhotoUrl(entity.profilePic)
                        this.setPhotoPosition(0)
                    }
                    ActivityNavigator.startUserProfile(activity, profileInputDataEntity)
                }
            }
        }
    }

    /**
     * Opens the profile of a top-level comment's author under the same gate.
     */
    override fun onAvatarClick(position: Int) {
        if (isDoubleClick) return

        activity?.let { activity ->
            ListUtils.getOrNull<FeedMsgItemEntity>(feedMsgList, position)?.let { entity ->
                if (StringUtils.anyNotEmpty(
                        entity.memberId,
                        AccountManager.getInstance().memberNumber
                    )
                    && !StringUtils.isSameIgnoreCase(entity.memberId, AccountManager.getInstance().memberNumber)
                    && !StringUtils.isSameIgnoreCase(
                        entity.memberId,
                        AccountManager.getInstance().initEntity.systemMemberId
                    )
                ) {
                    val profileInputDataEntity = UserProfileInputDataEntity().apply {
                        this.setFromWherePageType(FromWherePageType.FEED_PAGE.getPageType())
                        this.setMemberId(entity.memberId)
                        this.setNickname(entity.nickName)
                        this.setPhotoUrl(entity.profilePic)
                        this.setPhotoPosition(0)
                    }
                    ActivityNavigator.startUserProfile(activity, profileInputDataEntity)
                }
            }
        }
    }

    /**
     * Targets the top-level comment itself (child index -1), so replyToComment tags this comment's
     * author.
     */
    override fun onReplyClick(position: Int) {
        ListUtils.getOrNull<FeedMsgItemEntity>(feedMsgList, position)?.let { entity ->
            replyIndex = position
            replyChildIndex = -1
            val replyText = "@${entity.nickName} "
            val replyTextLength = replyText.length
            val spannableString = SpannableString(replyText).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.colorNewBlue3
                        )
                    ),
                    0,
                    replyTextLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.fragmentBottomSheetFeedReplyMessageEditText.setText(spannableString)
            binding.fragmentBottomSheetFeedReplyMessageEditText.setSelection(replyTextLength)
            binding.replyViewGroup.visibility = View.VISIBLE
            binding.replyTextView.text = getString(R.string.selledor_tstring00002521).replace(
                "##",
                entity.nickName,
            )

            binding.closeImageView.setOnClickListener {
                replyIndex = -1
                replyChildIndex = -1
                binding.replyViewGroup.visibility = View.GONE
            }

            // position came from a successful lookup above, so no range check is needed before
            // scrolling.
            binding.fragmentBottomSheetFeedReplyMsgRecyclerView.scrollToPosition(position)
        }
    }

    /**
     * Offers deletion only for the signed-in member's own comments, compared ignoring case.
     */
    override fun onMsgLong_Click(position: Int) {
        ListUtils.getOrNull<FeedMsgItemEntity>(feedMsgList, position)?.let { entity ->
            if (StringUtils.isSameIgnoreCase(
                    entity.memberId,
                    AccountManager.getInstance().memberNumber
                )
            ) {
                confirmDelete(entity)
            }
        }
    }

    /**
     * Offers deletion for a child reply, under the same ownership check as onMsgLong_Click.
     */
    override fun onChildMsgClick(item: FeedMsgItemEntity, childPosition: Int) {
        ListUtils.getOrNull<FeedMsgItemEntity>(item.feedMsgItemEntityList, childPosition)?.let { entity ->
            if (StringUtils.isSameIgnoreCase(
                    entity.memberId,
                    AccountManager.getInstance().memberNumber
                )
            ) {
                confirmDelete(entity)
            }
        }
    }

    /**
     * The delete request starts only from the positive button; the negative button just closes the
     * dialog.
     */
    private fun confirmDelete(entity: FeedMsgItemEntity) {
        activity?.let { activity ->
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.selledor_tstring00002468))
                .setMessage(activity.getString(R.string.selledor_tstring00002527))
                .setPositiveButton(activity.getString(R.string.selledor_tstring00000207)) { _, _ ->
                    deleteComment(entity)
                }.setNegativeButton(activity.getString(R.string.selledor_tstring00000159), null)
                .show()
        }
    }

    /**
     * Sends the current lastTs cursor, so an empty cursor asks for the start of the list.
     */
    private fun loadFeedMsgs() {
        val feedMsgListTask = FeedMsgListTask(
            this,
            feedId,
            lastTs
        )
        startTask(feedMsgListTask)
    }

    /**
     * Only started for comment types other than 2.
     */
    private fun loadSystemMsgs() {
        val feedSystemMsgListTask = FeedSystemMsgListTask(
            this
        )
        startTask(feedSystemMsgListTask)
    }

    /**
     * A network error marks the load as failed and resets the cursor, so a retry sends an empty
     * lastTs.
     */
    override fun onFeedMsgListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
        loadFailed = true
        hasNextPage = false
        lastTs = ""

        // A first-page failure is handed to the base error view; a later page instead shows the
        // retry row at the bottom of the list.
        if (isFirst) {
            showServiceError(errorType, false)
        } else {
            hideLoadingView()
            refreshList()
        }
    }

    override fun onFeedMsgListTaskResponseSuccess(itemList: List<FeedMsgItemEntity>?, isFirst: Boolean, hasNextPage: Boolean) {
        // Only a first page replaces the list; later pages append.
        if (isFirst) feedMsgList.clear()

        if (ListUtils.isNotEmpty(itemList)) {
            feedMsgList.addAll(itemList!!)
            // The last item's timestamp becomes the cursor for the next page.
            lastTs = itemList.last().getmTs()
            hideEmptyView()
        } else {
            lastTs = ""
            // An empty page resets the cursor; the empty message appears only when the first page
            // is empty.
            if (isFirst) {
                showEmptyMessage(getString(R.string.selledor_tstring00002523))
            }
        }

        // The parameter shadows the field, so this. is needed to store it.
        this.hasNextPage = hasNextPage
        loadFailed = false
        showCustomView()
        refreshList()
    }

    /**
     * Unlike a network error, a server error leaves loadFailed false, so no retry row appears and
     * paging stops because hasNextPage is cleared.
     */
    override fun onFeedMsgListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean) {
        loadFailed = false
        hasNextPage = false
        lastTs = ""

        if (isFirst) {
            showMessage(systemDescription)
        } else {
            refreshList()
            activity?.let { activity ->
                systemDescription?.let {
                    Toast.makeText(activity, systemDescription, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Posts a top-level comment; it needs a non-empty tag or non-empty text.
     */
    private fun replyFeed() {
        val toMemberId = binding.fragmentBottomSheetFeedReplyMessageEditText.tag.toString()
        val message = binding.fragmentBottomSheetFeedReplyMessageEditText.text.toString()

        if (StringUtils.isNotEmpty(toMemberId) || StringUtils.isNotEmpty(message)) {
            val replyFeedTask = ReplyFeedTask(
                this,
                feedId,
                message,
                toMemberId
            )
            startTask(replyFeedTask)
        }
    }

    override fun onReplyFeedTaskNetworkError(errorType: ErrorType?) {
        dismissProgressDialog()
        showServiceError(errorType, true)
    }

    override fun onReplyFeedTaskResponseSuccess(entity: FeedMsgItemEntity) {
        dismissProgressDialog()

        // The new comment goes first and the list scrolls to it; hiding the empty view covers a
        // feed that had no comments.
        feedMsgList.add(0, entity)
        adapter?.notifyItemInserted(0)
        binding.fragmentBottomSheetFeedReplyMsgRecyclerView.scrollToPosition(0)

        hideEmptyView()
    }

    override fun onReplyFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        dismissProgressDialog()
        activity?.let { activity ->
            systemDescription?.let {
                Toast.makeText(activity, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onChildFeedMsgListTaskNetworkError(errorType: ErrorType?, isFirst: Boolean) {
    }

    /**
     * An empty page changes nothing. Otherwise replies are appended to the parent passed into the
     * task, its child cursor and next-page flag are stored, and its state becomes 2 before its row
     * is redrawn.
     */
    override fun onChildFeedMsgListTaskResponseSuccess(item: FeedMsgItemEntity, itemList: List<FeedMsgItemEntity>, isFirst: Boolean, hasNextPage: Boolean) {
        if (ListUtils.isNotEmpty(itemList)) {
            item.feedMsgItemEntityList.addAll(itemList!!)
            item.nextPage = itemList.last().getmTs() ?: ""
            item.isHasNextPage = hasNextPage
            item.reply = 2

            adapter?.notifyItemChanged(feedMsgList.indexOf(item))
        }
    }

    override fun onChildFeedMsgListTaskResponseError(returnCode: Int, systemDescription: String?, isFirst: Boolean) {
        activity?.let { activity ->
            systemDescription?.let {
                Toast.makeText(activity, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Reached when a non-VIP user sends typed text; it opens the VIP prompt with the feed's
     * profile picture.
     */
    private fun openImageViewer() {
        activity?.let {
            ActivityNavigator.startUpdateToVipPrompt(
                it,
                arrayListOf(profilePicUrl),
                false,
                14
            )
        }
    }

    override fun onFeedSystemMsgListTaskNetworkError(errorType: ErrorType?) {
    }

    /**
     * An empty or null response keeps the current entries, so the list is only replaced when the
     * server sends items.
     */
    override fun onFeedSystemMsgListTaskResponseSuccess(itemList: List<FeedSystemMsgItemEntity>?) {
        if (ListUtils.isNotEmpty(itemList)) {
            systemMsgList.clear()
            systemMsgList.addAll(itemList!!)
            binding.fragmentBottomSheetFeedReplySystemMsgRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onFeedSystemMsgListTaskResponseError(returnCode: Int, systemDescription: String?) {
        activity?.let { activity ->
            systemDescription?.let {
                Toast.makeText(activity, systemDescription, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onSystemMsgClick(position: Int) {
        if (isDoubleClick) return

        ListUtils.getOrNull<FeedSystemMsgItemEntity>(systemMsgList, position)?.let { entity ->
            binding.fragmentBottomSheetFeedReplyMessageEditText.apply {
                // Items without an id are appended as plain text; others are sent right away
                if (StringUtils.isEmpty(entity.id)) {
                    append(entity.message)
                    setSelection(length())
                    tag = ""
                } else {
                    // The text is set before the tag, because setText runs afterTextChanged.
                    // performClick then reaches the send handler with a non-empty tag, which
                    // passes the VIP gate.
                    setText(entity.message)
                    tag = entity.id
                    binding.sendMessageButton.performClick()
                }
            }
        }
    }

    /**
     * Loads the next page only at the bottom and when more pages exist.
     */
    override fun onScrollEnd(recyclerView: CustomRecyclerView?, isScrollBottom: Boolean) {
        if (hasNextPage && isScrollBottom) {
            // Detaching the listener first stops repeated scroll-end events from starting
            // duplicate loads; refreshList reattaches it when a page or later-page error arrives.
            recyclerView!!.setCustomRecyclerViewScrollListener(null)
            loadFeedMsgs()
        }
    }

    /**
     * Clearing the flag means refreshList reattaches scroll paging once this load answers.
     */
    override fun onRetryRowClick() {
        loadFailed = false
        loadFeedMsgs()
    }

    companion object

    private fun readArguments(): Boolean {
        val bundle = arguments ?: return false

        feedId = bundle.getString("INPUT_STRING_FEED_ID")?:""
        profilePicUrl = bundle.getString("INPUT_STRING_PROFILE_PIC_URL")?:""
        // Bundle.getInt gives 0 for a missing key, so absent types become 0. For directType that
        // overrides the field's default of 1.
        commentType = bundle.getInt("INPUT_INT_COMMENT_TYPE")
        directType = bundle.getInt("INPUT_INT_DIRECT_TYPE")

        // The sheet stays open only when a feed id was given.
        return StringUtils.isNotEmpty(feedId)
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        // Skips sizing when the fragment is no longer attached to an activity, because resources
        // below needs it.
        activity ?: return

        val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.let { view ->
            val behavior = BottomSheetBehavior.from(view).apply {
                // With skipCollapsed, dragging the sheet down hides it instead of stopping at a
                // collapsed height.
                skipCollapsed = true
            }
            // Every type except 2 fills the screen height; type 2 keeps its own height and is just
            // expanded.
            if (commentType != 2) {
                view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                behavior.peekHeight = resources.displayMetrics.heightPixels
            }
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
