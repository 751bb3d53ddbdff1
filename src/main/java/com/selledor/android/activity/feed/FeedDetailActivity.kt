/*
 * Shows one feed post and lets the viewer act on it. The post comes either from JSON in the
 * launching intent or from a FeedDetailTask fetch by id, and both paths end in bindContentView.
 * Each control is drawn from the current feedItem together with the isEditing and isOwnFeed flags.
 * Changes the owner asks for are held in the pending* fields and sent through UpdateFeedTask. Only
 * the matching success callback copies a pending value into feedItem, leaves edit mode and
 * broadcasts the changed item. Likes are counted locally and sent in one batch after a one-second
 * pause.
 */
package com.selledor.android.activity.feed

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity2
import app.binding.ActivityFeedDetailBinding
import app.feed.PhotoEntry
import com.google.gson.Gson
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.ExpandableTextView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.chat.AddBadFriendTask
import com.selledor.android.webservice.task.chat.ReportTask
import com.selledor.android.webservice.task.feed.DeleteFeedTask
import com.selledor.android.webservice.task.feed.FeedDetailTask
import com.selledor.android.webservice.task.feed.LikeFeedTask
import com.selledor.android.webservice.task.feed.UpdateFeedTask
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter
import java.util.regex.Pattern

/**
 * Receives the success and error callbacks of every web task it starts, along with photo-page and
 * expandable-text events, so all server results come back to this one activity.
 */
class FeedDetailActivity : BaseActivity2(), ReportTask.ReportResponseListener,
    AddBadFriendTask.AddBadFriendResponseListener, UpdateFeedTask.UpdateFeedTaskListener,
    DeleteFeedTask.DeleteFeedTaskListener, LikeFeedTask.LikeFeedTaskListener,
    PhotoEntry.PhotoPageListener, FeedDetailTask.FeedDetailTaskListener,
    ExpandableTextView.ExpandableTextListener {

    /**
     * Inflated in onCreate before any other step; it is lateinit, so touching it earlier throws.
     */
    private lateinit var binding: ActivityFeedDetailBinding
    /**
     * Null until the intent is parsed or the fetch succeeds, and most bind and update methods
     * return early while it is null. After a successful update it is changed in place and then
     * broadcast.
     */
    private var feedItem: FeedItemEntity? = null
    /**
     * Read by the description, toolbar, visibility menu and photo-delete bindings, so it must be
     * set before they run; setEditMode does that.
     */
    private var isEditing = false
    /**
     * True when the feed's memberId matches the signed-in member number, ignoring case. It hides
     * the reply and DM buttons and picks the owner menu.
     */
    private var isOwnFeed = false
    /**
     * Zero-based index of the chosen report reason; submitReport sends it plus one.
     */
    private var reportCause = 0
    /**
     * Visibility index picked in edit mode but not yet saved. saveEdits compares it with
     * feedItem.viewOpen, and exitEditMode resets it to the saved value.
     */
    private var pendingViewOpen = 0
    /**
     * Like taps gathered since the last send; every LikeFeedTask callback resets it to 0.
     */
    private var pendingLikeCount = 0
    /**
     * Time in milliseconds of the previous onPhotoDoubleTap call, with 0 before the first one.
     */
    private var lastTapTime = 0L

    /**
     * Comment setting sent by the menu toggle, copied into feedItem only on COMMENT_OPEN success.
     */
    private var pendingCommentOpen: Int = 0
    /**
     * DM setting sent by the menu toggle, copied into feedItem only on DIRECT_MSG_OPEN success.
     */
    private var pendingDirectMsgType: Int = 0

    /**
     * The second report dialog, kept so that submitReport can read its message field and dismiss
     * it.
     */
    private var reportDialog: Dialog? = null
    /**
     * Created on first use on the main looper. Because its queue is cleared before each repost, it
     * holds at most one pending like send.
     */
    private var likeHandler: Handler? = null
    /**
     * Largest gap in milliseconds between two onPhotoDoubleTap calls that still counts as a like.
     */
    private val doubleTapIntervalMs = 300

    /**
     * Uses the same fade pair as onCreate, so leaving this screen fades just as entering it does.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
    }

    override fun onAddBadFriendNetworkError(errorType: ErrorType) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onAddBadFriendResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        Toast.makeText(this, systemDescription, Toast.LENGTH_SHORT).show()
    }

    /**
     * After a successful block, broadcasts the feed author's memberId and closes the screen.
     */
    override fun onAddBadFriendResponseSuccess(token: String) {
        hideLoadingDialog()
        Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show()
        BroadcastSender.sendAddBadFriend(this, feedItem?.memberId)
        finish()
    }

    /**
     * Uses the intent JSON when present and binds at once. Otherwise it falls back to a feed id
     * and binds later in onFeedDetailTaskResponseSuccess.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )

        // 1. 초기 바인딩 및 뷰 설정
        binding = ActivityFeedDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Passes the content view's id to the base class.
        setContainerView(binding.contentView.id)
        // The back listener is set before any data is known, so the screen can be left even while
        // loading.
        initClickListeners()

        // 2. 인텐트 데이터 파싱 (JSON 데이터 확인)
        if (!parseFeedFromIntent()) {
            // 인텐트에 데이터가 없으면 ID를 확인 후 서버 요청
            val feedId = getFeedIdFromIntent()
            // getFeedIdFromIntent returns "" for a missing extra, so this one check covers both a
            // missing and a blank id.
            if (StringUtils.isEmpty(feedId)) {
                finish() // 데이터 없이는 진행 불가 시 종료
            } else {
                showLoadingView()
                // The result arrives through the onFeedDetailTask* callbacks.
                fetchFeedDetail(feedId)
            }
        } else {
            // 3. 정상 데이터 파싱 완료 시 즉시 바인딩
            bindContentView()
        }
    }

    private fun fetchFeedDetail(feedId: String) {
        startTask(FeedDetailTask(this, feedId))
    }

    /**
     * Returns true only when the JSON extra is non-empty and the parsed item has a memberId; in
     * that case it also sets isOwnFeed and seeds the pending fields. On false the caller tries the
     * id path instead.
     */
    private fun parseFeedFromIntent(): Boolean {
        // Returning here happens before the edit flag is read, so INPUT_BOOLEAN_IS_EDITING takes
        // effect only when JSON is present.
        val json = intent?.getStringExtra("INPUT_STRING_FEED_ITEM_JSON") ?: return false

        // 수정 모드 플래그 파싱 (기본값 false)
        isEditing = intent.getBooleanExtra("INPUT_BOOLEAN_IS_EDITING", false)

        if (StringUtils.isNotEmpty(json)) {
            feedItem = Gson().fromJson(json, FeedItemEntity::class.java)
            // A parsed item without memberId still ends up in feedItem, but the false return sends
            // onCreate down the fetch path.
            val memberId = feedItem?.memberId ?: return false
            isOwnFeed = StringUtils.isSameIgnoreCase(
                memberId,
                AccountManager.getInstance().getMemberNumber()
            )

            // Seeding the pending values from the item means an unchanged pendingViewOpen makes
            // saveEdits skip the visibility request.
            pendingViewOpen = feedItem?.viewOpen ?: 0
            pendingCommentOpen = feedItem?.commentOpen ?: 0
            pendingDirectMsgType = feedItem?.directMsgType ?: 0
            return true
        }
        return false
    }

    private fun getFeedIdFromIntent(): String {
        return intent?.getStringExtra("INPUT_STRING_FEED_ID") ?: ""
    }

    private fun initClickListeners() {
        binding.backView.setOnClickListener {
            finish()
        }

    }

    /**
     * Must run only after feedItem is set. setEditMode comes first because it fixes isEditing,
     * which the toolbar, menu and delete-button bindings below all read.
     */
    private fun bindContentView() {
        setEditMode(isEditing)
        bindToolbar()
        setupPhotoViewPager()
        updatePhotoCounterVisibility()
        setupLikeButton()
        updateReplyButton()
        updateLikeButton()
        updateDirectMsgButton()
        updateDescription()
        bindTextInfo()
        loadProfilePic()
        updateViewOpenMenu()
        updatePhotoDeleteButton()
        updateLockIcon()
        updateCommentButton()
    }

    /**
     * Opens the feed list filtered by the tapped tag; an empty tag is ignored.
     */
    override fun onHashtagClick(hashTag: String) {
        if (StringUtils.isNotEmpty(hashTag)) {
            ActivityNavigator.startFeedList(this, "", "", hashTag, true, 0)
        }
    }

    override fun onExpandChanged(isExpanded: Boolean) {
    }

    /**
     * The counter shows only when there are two or more photos, and it starts at the first page;
     * for example, 3 photos give "1/3".
     */
    private fun updatePhotoCounterVisibility() {
        val feed = feedItem ?: return
        val totalPics = feed.feedPics.size
        if (totalPics > 1) {
            binding.pageTextView.text = "1/$totalPics"
            binding.pageTextView.visibility = View.VISIBLE
            binding.pageBackgroundView.visibility = View.VISIBLE
        } else {
            binding.pageTextView.visibility = View.GONE
            binding.pageBackgroundView.visibility = View.GONE
        }
    }

    /**
     * Sizes the pager by the feed ratio: 1 gives 4:5, 2 gives 5:4, and 0, null or any other value
     * gives 1:1.
     */
    private fun setupPhotoViewPager() {
        val feed = feedItem ?: return
        val layoutParams = binding.photoViewPager.layoutParams as ConstraintLayout.LayoutParams

        // ratio 0: 1:1, 1: 4:5, 2: 5:4
        layoutParams.dimensionRatio = when (feedItem?.ratio ?: 0) {
            1 -> "4:5"
            2 -> "5:4"
            else -> "1:1"
        }

        val items = ArrayList<Any>()
        // The adapter list holds one PhotoEntry built from the whole photo list, with this
        // activity as its PhotoPageListener, so double taps come back to onPhotoDoubleTap.
        items.add(PhotoEntry(this, 0, feed.feedPics, false))

        binding.photoViewPager.adapter = MultiTypeAdapter(this, items)
        binding.photoViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Keeps the counter in step with paging; see updatePhotoCounter for the format.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePhotoCounter(position, feed)
            }
        })
    }

    /**
     * In edit mode the toolbar shows cancel, which discards changes through exitEditMode, and
     * done, which sends them through saveEdits. Otherwise it shows back and a two-line title of
     * the nickname and a fixed string.
     */
    private fun bindToolbar() {
        if (isEditing) {
            binding.backView.visibility = View.GONE
            binding.cancelView.visibility = View.VISIBLE
            binding.doneView.visibility = View.VISIBLE
            binding.titleTextView.textSize = 17f
            binding.titleTextView.setText(R.string.selledor_tstring00002471)
            binding.titleTextView.typeface = Typeface.DEFAULT_BOLD

            binding.cancelView.setOnClickListener {
                exitEditMode()
            }
            binding.doneView.setOnClickListener { saveEdits() }
        } else {
            binding.backView.visibility = View.VISIBLE
            binding.cancelView.visibility = View.GONE
            binding.doneView.visibility = View.GONE
            binding.backView.setOnClickListener { finish() }

            val nickName = feedItem?.nickName ?: ""
            val timeText = getString(R.string.selledor_tstring00002462)
            val text = "$nickName\n$timeText"

            val spannable = SpannableString(text).apply {
                // Every span starts at the newline, so only the second line gets the 17dp size,
                // bold and black, while the nickname keeps the 12sp set below. For nickname "Ann",
                // start is 3 and the spans cover index 3 to the end.
                val start = text.indexOf("\n")
                setSpan(
                    AbsoluteSizeSpan(DisplayUtil.dpToPx(this@FeedDetailActivity, 17)),
                    start,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.BLACK),
                    start,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Restores the typeface and size that edit mode changed to bold at 17sp.
            binding.titleTextView.setTypeface(Typeface.DEFAULT)
            binding.titleTextView.textSize = 12f
            binding.titleTextView.text = spannable
        }
    }

    private fun updateLockIcon() {
        // A viewOpen of 2 shows the lock icon; a null feed counts as 0, which leaves it hidden.
        val isLocked = (feedItem?.viewOpen ?: 0) == 2
        binding.lockView.visibility = if (isLocked) View.VISIBLE else View.GONE
    }

    /**
     * With a count of 0 only the count label is hidden, and the heart icon is changed only when
     * the count is positive. The feed owner can tap the count to open the list of likers.
     */
    private fun updateLikeButton() {
        val feed = feedItem ?: return
        if (feed.likeCnt > 0) {
            binding.likeCountTextView.text = feed.likeCnt.toString()
            binding.likeView.setImageResource(
                if (feed.liked > 0) R.drawable.icon_feed_heart_full else R.drawable.icon_feed_heart_empty
            )
            binding.likeCountTextView.visibility = View.VISIBLE
            if (isOwnFeed) {
                binding.likeCountTextView.setOnClickListener {
                    ActivityNavigator.startFeedLikeList(this, feed.feedId)
                }
            }
        } else {
            binding.likeCountTextView.visibility = View.GONE
        }
    }

    private fun updateCommentButton() {
        // Comments are enabled only when comment is 1 and commentOpen is 0. A missing commentOpen
        // defaults to 1 and so disables them.
        val isCommentEnabled =
            (feedItem?.comment ?: 0) == 1 && (feedItem?.commentOpen ?: 1) == 0

        if (isCommentEnabled) {
            binding.inputCommentView.visibility = View.VISIBLE
            binding.inputCommentView.setOnClickListener {
                val feed = feedItem ?: return@setOnClickListener
                FeedReplyBottomSheetDialogFragment().apply {
                    val arguments = Bundle()
                    arguments.putString("INPUT_STRING_FEED_ID", feed.feedId)
                    arguments.putString("INPUT_STRING_PROFILE_PIC_URL", feed.profilePic)
                    arguments.putInt("INPUT_INT_COMMENT_TYPE", feed.commentOpen)
                    // The owner is always passed direct type 1; everyone else gets the feed's own
                    // directMsgType.
                    arguments.putInt("INPUT_INT_DIRECT_TYPE", if (isOwnFeed) 1 else feed.directMsgType)
                    setArguments(arguments)
                    show(this@FeedDetailActivity.supportFragmentManager, this.tag)
                }
            }
        } else {
            binding.inputCommentView.visibility = View.GONE
        }
    }

    /**
     * A plain tap likes without the overlay animation, while a photo double tap plays it.
     */
    private fun setupLikeButton() {
        val feed = feedItem ?: return
        binding.likeView.setOnClickListener { likeFeed(feed, false) }
    }

    private fun openUserProfile() {
        // Builds the profile screen input from the feed author's fields and marks FEED_PAGE as the
        // source.
        val data = UserProfileInputDataEntity().apply {
            setFromWherePageType(FromWherePageType.FEED_PAGE.pageType)
            setMemberId(feedItem?.memberId)
            setNickname(feedItem?.nickName)
            setPhotoUrl(feedItem?.profilePic)
            setPhotoPosition(0)
        }
        ActivityNavigator.startUserProfile(this, data)
    }

    /**
     * Hidden for the owner. For others the tap path depends on VIP status: non-VIP users get the
     * upgrade prompt with the feed's getsProfilePic image, and VIP users get the reply sheet.
     */
    private fun updateReplyButton() {
        if (isOwnFeed) {
            binding.messageView.visibility = View.GONE
            return
        }

        val feed = feedItem ?: return
        binding.messageView.visibility = View.VISIBLE

        binding.messageView.setOnClickListener {
            if (!AccountManager.getInstance().isVip()) {
                showProfilePicture(feed.getsProfilePic())
            } else {
                FeedReplyBottomSheetDialogFragment().apply {
                    val arguments = Bundle()
                    arguments.putString("INPUT_STRING_FEED_ID", feed.feedId)
                    arguments.putString("INPUT_STRING_PROFILE_PIC_URL", feed.profilePic)
                    arguments.putInt("INPUT_INT_COMMENT_TYPE", feed.commentOpen)
                    arguments.putInt("INPUT_INT_DIRECT_TYPE", if (isOwnFeed) 1 else feed.directMsgType)

                    setArguments(arguments)
                    show(this@FeedDetailActivity.supportFragmentManager, this.tag)
                }
            }
        }
    }

    /**
     * Hidden for the owner and whenever directMsgType is 1. The sheet it opens always gets comment
     * type 2 and direct type 1, whatever the feed's own settings are.
     */
    private fun updateDirectMsgButton() {
        if (isOwnFeed) {
            binding.directMessageView.visibility = View.GONE
            return
        }

        val feed = feedItem ?: return
        if (feed.directMsgType == 1) {
            binding.directMessageView.visibility = View.GONE
        } else {
            binding.directMessageView.visibility = View.VISIBLE
            binding.directMessageView.setOnClickListener {
                if (!AccountManager.getInstance().isVip()) {
                    showProfilePicture(feed.profilePic)
                } else {
                    FeedReplyBottomSheetDialogFragment().apply {
                        val args = Bundle().apply {
                            putString("INPUT_STRING_FEED_ID", feed.feedId)
                            putString("INPUT_STRING_PROFILE_PIC_URL", feed.profilePic)
                            putInt("INPUT_INT_COMMENT_TYPE", 2)
                            putInt("INPUT_INT_DIRECT_TYPE", 1)
                        }
                        arguments = args
                        show(
                            this@FeedDetailActivity.supportFragmentManager,
                            this.tag
                        )
                    }
                }
            }
        }
    }

    private fun loadProfilePic() {
        // A null URL is passed as "" to the image loader.
        val url = feedItem?.getsProfilePic()
        binding.profilePhotoImageView.setCircle(true).setSourceUrl(url ?: "").loadImage()
    }

    private fun bindTextInfo() {
        // City and show time are joined with a single space.
        val info = "${feedItem?.city} ${feedItem?.showTime}"
        binding.cityAndTsTextView.text = info
        binding.nickNameTextView.text = feedItem?.nickName
    }

    /**
     * In edit mode the button becomes a dropdown label taken from a three-item array indexed by
     * viewOpen, so viewOpen must be 0, 1 or 2 here. Outside edit mode it is the more icon that
     * opens showMoreMenu.
     */
    private fun updateViewOpenMenu() {
        if (isEditing) {
            val items = arrayOf(
                getString(R.string.selledor_tstring00002475),
                getString(R.string.selledor_tstring00002466),
                getString(R.string.selledor_tstring00002476)
            )
            binding.moreActionView.setBackgroundResource(0)
            binding.moreActionView.compoundDrawablePadding = DisplayUtil.dpToPx(this, 2)
            binding.moreActionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_arrow_dropdown,
                0
            )
            binding.moreActionView.text = items[feedItem?.viewOpen ?: 0]
            binding.moreActionView.setOnClickListener { showViewOpenDialog(items) }
        } else {
            binding.moreActionView.setBackgroundResource(R.drawable.icon_feed_more)
            binding.moreActionView.compoundDrawablePadding = 0
            binding.moreActionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.moreActionView.text = ""
            binding.moreActionView.setOnClickListener { showMoreMenu() }
        }
    }

    /**
     * A pick only updates pendingViewOpen and the label; nothing is sent until done runs
     * saveEdits.
     */
    private fun showViewOpenDialog(items: Array<String>) {
        AlertDialog.Builder(this).setItems(items) { _, which ->
            pendingViewOpen = which
            binding.moreActionView.text = items[which]
        }.show()
    }

    /**
     * In edit mode, every "#" followed by word characters gets a colored, non-underlined span
     * whose click does nothing. For example, "hi #sea day" colors index 3 to 7. Outside edit mode
     * the full text is shown, expanded with no line limit.
     */
    private fun updateDescription() {
        val feed = feedItem ?: return
        if (isEditing) {
            val span = SpannableString(feed.description).apply {
                val matcher = Pattern.compile("#\\w+").matcher(feed.description)
                while (matcher.find()) {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {}
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(
                                this@FeedDetailActivity,
                                R.color.colorNewBlue1
                            )
                            ds.isUnderlineText = false
                        }
                    }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // ClickableSpan responds to touches only when the view uses LinkMovementMethod.
            binding.descriptionEditView.movementMethod = LinkMovementMethod.getInstance()
            binding.descriptionEditView.setText(span)
            binding.descriptionEditView.visibility = View.VISIBLE
            binding.descriptionExpandableTextView.visibility = View.GONE
        } else {
            binding.descriptionExpandableTextView.setExpanded(true)
            binding.descriptionExpandableTextView.maxLines = Int.MAX_VALUE
            binding.descriptionExpandableTextView.text = feed.description
            binding.descriptionExpandableTextView.visibility = View.VISIBLE
            binding.descriptionEditView.visibility = View.GONE
            binding.descriptionExpandableTextView.setExpandableTextViewListener(this)
        }
    }

    /**
     * Shows position plus one over the current photo count; for example, position 1 of 3 photos
     * gives "2/3".
     */
    private fun updatePhotoCounter(position: Int, item: FeedItemEntity?) {
        val pics = item?.feedPics ?: return
        binding.pageTextView.text = "${position + 1}/${pics.size}"
    }

    /**
     * Wraps the single URL in a list for the VIP upgrade prompt.
     */
    private fun showProfilePicture(url: String) {
        val photos = ArrayList<String?>().apply { add(url) }
        ActivityNavigator.startUpdateToVipPrompt(this, photos, false, 14)
    }

    /**
     * The flag has to change first, because each rebinding step reads isEditing.
     */
    private fun enterEditMode() {
        setEditMode(true)
        bindToolbar()
        updateViewOpenMenu()
        updatePhotoDeleteButton()
    }

    /**
     * Resetting pendingViewOpen to the saved value throws away an unsaved visibility pick.
     * setEditMode then puts back feedItem.description in place of the edited text.
     */
    private fun exitEditMode() {
        pendingViewOpen = feedItem?.viewOpen ?: 0
        setEditMode(false)
        bindToolbar()
        updateViewOpenMenu()
        updatePhotoDeleteButton()
        updateLockIcon()
    }

    private fun setEditMode(isEnable: Boolean) {
        isEditing = isEnable
        updateDescription()
    }

    /**
     * Starts at most one request per call and returns true if one was started, checking visibility
     * before description. When both have changed, VIEW_OPEN goes first. Its success handler stores
     * the new value and calls this again, which then sends DESCRIPTION and returns early.
     * DESCRIPTION success then leaves edit mode. With no change it just leaves edit mode and
     * returns false.
     */
    private fun saveEdits(): Boolean {
        if (pendingViewOpen != (feedItem?.viewOpen ?: 0)) {
            showProgressDialog(null, getString(R.string.selledor_tstring00000444))
            updateFeed(UpdateFeedTask.UpdateFeedType.VIEW_OPEN, pendingViewOpen.toString(), null)
            return true
        }

        val description = getDescriptionText()
        val hashTag = extractHashTags(description)

        // The comparison ignores case, so an edit that only changes letter case is not sent.
        if (!StringUtils.isSameIgnoreCase(
                description,
                feedItem?.description ?: ""
            )
        ) {
            updateFeed(UpdateFeedTask.UpdateFeedType.DESCRIPTION, description, hashTag)
            return true
        }

        exitEditMode()
        return false
    }

    private fun updateFeed(
        type: UpdateFeedTask.UpdateFeedType,
        value: String,
        tokens: List<String>?
    ) {
        // The hashtag tokens are passed only for DESCRIPTION updates, and a missing feed id is
        // sent as "".
        startTask(UpdateFeedTask(this, type, feedItem?.feedId ?: "", value, tokens))
    }

    private fun getDescriptionText(): String {
        return binding.descriptionEditView.text.toString()
    }

    /**
     * Returns every hashtag in order without its "#", keeping duplicates; for example, "#sea and
     * #sun #sea" gives [sea, sun, sea].
     */
    private fun extractHashTags(input: String): List<String> {
        val result = ArrayList<String>()
        val regex = Regex("#\\w+")
        val tags = regex.findAll(input).map { it.value }.toMutableList()
        for (tag in tags) {
            if (tag.contains("#")) {
                val cleaned = tag.replace("#", "")
                result.add(cleaned)
            } else {
                result.add(tag)
            }
        }
        return result
    }

    /**
     * The button shows only in edit mode when photos exist. Its click acts only when more than one
     * photo remains, so the last photo can never be removed.
     */
    private fun updatePhotoDeleteButton() {
        val hasPics = feedItem?.feedPics?.isNotEmpty() == true
        binding.deletePicView.visibility =
            if (hasPics && isEditing) View.VISIBLE else View.GONE

        binding.deletePicView.setOnClickListener {
            if ((feedItem?.feedPics?.size ?: 0) > 1) {
                val pos = binding.photoViewPager.getCurrentItem()
                val url = ListUtils.getOrNull(feedItem?.feedPics, pos) as String?
                if (StringUtils.isNotEmpty(url)) {
                    showProgressDialog(null, getString(R.string.selledor_tstring00000444))
                    // The photo is removed from the local list and the adapter is told before the
                    // server replies. DELETE_PIC success only leaves edit mode and broadcasts.
                    feedItem?.feedPics?.removeAt(pos)
                    updateFeed(UpdateFeedTask.UpdateFeedType.DELETE_PIC, url ?: "", null)
                    binding.photoViewPager.getAdapter()?.notifyItemRemoved(pos)
                    updatePhotoCounter(pos, feedItem)
                }
            }
        }
    }

    /**
     * The dialog's indexes must match the array order. The owner gets edit, comment toggle, DM
     * toggle and delete, with the toggle labels chosen from the current settings. Others get
     * profile, report, and a third item that opens showDeleteConfirm.
     */
    private fun showMoreMenu() {
        val items = if (isOwnFeed) {
            arrayOf(
                getString(R.string.selledor_tstring00002471),
                getString(if (feedItem?.commentOpen == 0) R.string.selledor_tstring00002472 else R.string.selledor_tstring00002481),
                getString(if (feedItem?.directMsgType == 0) R.string.selledor_tstring00002518 else R.string.selledor_tstring00002517),
                getString(R.string.selledor_tstring00002473)
            )
        } else {
            arrayOf(
                getString(R.string.selledor_tstring00000762),
                getString(R.string.selledor_tstring00000180),
                getString(R.string.selledor_tstring00000442)
            )
        }

        AlertDialog.Builder(this).setItems(items) { _, which ->
            if (isOwnFeed) {
                when (which) {
                    0 -> enterEditMode()
                    1 -> { // 댓글 허용/차단
                        // Flips the setting: any non-zero value sends 0 and 0 sends 1. For
                        // example, commentOpen 0 sends "1".
                        pendingCommentOpen = if ((feedItem?.commentOpen ?: 0) != 0) 0 else 1
                        showProgressDialog(null, getString(R.string.selledor_tstring00000444))
                        updateFeed(
                            UpdateFeedTask.UpdateFeedType.COMMENT_OPEN,
                            pendingCommentOpen.toString(),
                            null
                        )
                    }
                    2 -> { // DM 허용/차단
                        // Same flip as the comment toggle, applied to directMsgType.
                        pendingDirectMsgType = if ((feedItem?.directMsgType ?: 0) != 0) 0 else 1
                        showProgressDialog(null, getString(R.string.selledor_tstring00000444))
                        updateFeed(
                            UpdateFeedTask.UpdateFeedType.DIRECT_MSG_OPEN,
                            pendingDirectMsgType.toString(),
                            null
                        )
                    }
                    3 -> { // 삭제
                        showProgressDialog(null, getString(R.string.selledor_tstring00000444))
                        // On success, onDeleteFeedTaskResponseSuccess broadcasts the id and closes
                        // the screen.
                        deleteFeed()
                    }
                }
            } else {
                when (which) {
                    0 -> openUserProfile()
                    1 -> showReportDialog()
                    2 -> showDeleteConfirm()
                }
            }
        }.show()
    }

    /**
     * Choosing a reason stores its zero-based index, opens the message dialog and closes this
     * list. The list starts with the first reason checked.
     */
    private fun showReportDialog() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.selledor_tstring00000180)
            setSingleChoiceItems(R.array.report_list, 0) { dialog, which ->
                reportCause = which
                showReportMoreDialog()
                dialog.dismiss()
            }
            setNegativeButton(R.string.selledor_tstring00000159, null)
        }.show()
    }

    /**
     * Only the negative button has an action: it shows progress and sends a block request for the
     * feed's encodeId.
     */
    private fun showDeleteConfirm() {
        AlertDialog.Builder(this).setTitle(R.string.selledor_tstring00000442)
            .setMessage(R.string.selledor_tstring00000434)
            .setPositiveButton(R.string.selledor_tstring00000159, null)
            .setNegativeButton(R.string.selledor_tstring00000207) { _, _ ->
                showProgressDialog(
                    getString(R.string.selledor_tstring00000449),
                    getString(R.string.selledor_tstring00000426)
                )
                addBadFriend(feedItem?.encodeId ?: "")
            }.show()
    }

    private fun showReportMoreDialog() {
        val title = getString(R.string.selledor_tstring00001136)
        // The dialog's content text is set to the title string. Cancel only dismisses, and report
        // calls submitReport.
        val view = View.inflate(this, R.layout.dialog_report_more_message, null).apply {
            findViewById<View>(R.id.dialogReportMoreMessage_cancelButton).setOnClickListener { dismissReportDialog() }
            findViewById<View>(R.id.dialogReportMoreMessage_reportButton).setOnClickListener { submitReport() }
            (findViewById<View>(R.id.dialogReportMoreMessage_contentTextView) as TextView).text =
                title
        }
        reportDialog = Dialog(this, R.style.NoActionBarDialog).apply {
            setContentView(view)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            show()
        }
    }

    private fun dismissReportDialog() {
        reportDialog?.dismiss()
    }

    private fun submitReport() {
        reportDialog?.let {
            // Reads the trimmed message from reportDialog and sends the reason as index plus one,
            // so the first list item is sent as 1.
            val contents = (it.findViewById<View>(R.id.dialogReportMoreMessage_messageEditText) as EditText).text.toString()
                .trim()
            reportFeed(reportCause + 1, contents)
            showProgressDialog("", getString(R.string.selledor_tstring00000514))
            it.dismiss()
        }
    }

    private fun addBadFriend(memberId: String) {
        startTask(AddBadFriendTask(this, memberId))
    }

    private fun deleteFeed() {
        startTask(DeleteFeedTask(this, feedItem?.feedId ?: ""))
    }

    private fun reportFeed(cause: Int, contents: String) {
        startTask(ReportTask(this, feedItem?.encodeId ?: "", cause, contents))
    }

    /**
     * Marks the feed liked and raises its count at once, before the server replies. Each call
     * clears the handler queue and reposts the send for one second later, so rapid taps merge into
     * one request. For example, three taps half a second apart send one LikeFeedTask with count 3.
     * The lambda reads pendingLikeCount only when it runs.
     */
    private fun likeFeed(feed: FeedItemEntity, isShow: Boolean) {
        feed.liked = 1
        feed.likeCnt++
        pendingLikeCount++

        if (likeHandler == null) likeHandler = Handler(Looper.getMainLooper())
        likeHandler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ sendLike(feed.feedId, pendingLikeCount) }, 1000L)
        }
        playLikeAnimation(isShow)
        updateLikeButton()
    }

    private fun sendLike(feedId: String, count: Int) {
        startTask(LikeFeedTask(this, feedId, count))
    }

    /**
     * Showing reloads and plays the like animation over the photo and adds an update listener that
     * hides it again. Hiding cancels the animation and removes the overlay.
     */
    private fun playLikeAnimation(isShow: Boolean) {
        if (isShow) {
            binding.likeAnimationView.cancelAnimation()
            binding.likeAnimationView.clearAnimation()
            binding.likeAnimationView.setAnimation(R.raw.like_feed)
            binding.likeAnimationView.repeatCount = 1
            binding.likeAnimationView.playAnimation()
            binding.likeAnimationView.visibility = View.VISIBLE
            binding.likeAnimationView.addAnimatorUpdateListener { onLikeAnimationEnd(it) }
        } else {
            binding.likeAnimationView.cancelAnimation()
            binding.likeAnimationView.clearAnimation()
            binding.likeAnimationView.visibility = View.GONE
        }
    }

    private fun onLikeAnimationEnd(animator: ValueAnimator) {
        // Hides the overlay only when a frame reports the fraction exactly at 1.0.
        if (animator.animatedFraction == 1.0f) playLikeAnimation(false)
    }

    override fun onReportNetworkError(errorType: ErrorType) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onReportResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
    }

    override fun onReportResponseSuccess(token: String) {
        // The token from a successful report becomes the block request's id, so a report is always
        // followed by a block, whose success closes the screen.
        addBadFriend(token)
    }

    override fun onUpdateFeedTaskNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onUpdateFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        if (systemDescription != null) {
            Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Copies the pending value that matches the type into feedItem. A VIEW_OPEN success may chain
     * into a DESCRIPTION request and then return before the dialog is hidden. DESCRIPTION rereads
     * the edit view text. Other types, such as DELETE_PIC, change nothing here. All paths that
     * don't return hide the dialog, leave edit mode and broadcast the feed.
     */
    override fun onUpdateFeedTaskResponseSuccess(type: UpdateFeedTask.UpdateFeedType, value: String) {
        when (type) {
            UpdateFeedTask.UpdateFeedType.VIEW_OPEN -> {
                feedItem?.viewOpen = pendingViewOpen
                if (saveEdits()) return
            }
            UpdateFeedTask.UpdateFeedType.COMMENT_OPEN -> {
                feedItem?.commentOpen = pendingCommentOpen
                updateCommentButton()
            }
            UpdateFeedTask.UpdateFeedType.DIRECT_MSG_OPEN -> {
                feedItem?.directMsgType = pendingDirectMsgType
            }
            UpdateFeedTask.UpdateFeedType.DESCRIPTION -> {
                feedItem?.description = getDescriptionText()
            }
            else -> {}
        }
        hideLoadingDialog()
        exitEditMode()
        BroadcastSender.sendUpdateFeedItem(this, feedItem)
    }

    override fun onDeleteFeedTaskNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onDeleteFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        if (systemDescription != null) Toast.makeText(
            this,
            systemDescription,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onDeleteFeedTaskResponseSuccess(feedId: String) {
        // The deleted id is broadcast before the screen closes.
        BroadcastSender.sendDeleteFeed(this, feedId)
        hideLoadingDialog()
        finish()
    }

    override fun onLikeFeedTaskNetworkError(errorType: ErrorType?) {
        // Any like failure clears the batch, so the next tap starts a new count from 1.
        pendingLikeCount = 0
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onLikeFeedTaskResponseError(returnCode: Int, systemDescription: String?) {
        pendingLikeCount = 0
        hideLoadingDialog()
        if (systemDescription != null) Toast.makeText(
            this,
            systemDescription,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onLikeFeedTaskResponseSuccess() {
        pendingLikeCount = 0
        // The broadcast carries the locally raised count and liked flag.
        BroadcastSender.sendUpdateFeedItem(this, feedItem)
        hideLoadingDialog()
    }

    /**
     * Likes only when this call comes less than 300 ms after the previous one. For example, calls
     * at 1000 and 1200 ms are 200 ms apart and like. lastTapTime is updated on every call, so a
     * third call at 1400 ms likes again. The first call ever compares against 0 and never likes.
     */
    override fun onPhotoDoubleTap(itemPosition: Int, photoPosition: Int) {
        val feed = feedItem ?: return
        val now = System.currentTimeMillis()
        if (likeHandler == null) likeHandler = Handler(Looper.getMainLooper())
        if (now - lastTapTime < doubleTapIntervalMs) {
            likeHandler?.removeCallbacksAndMessages(null)
            likeFeed(feed, true)
        }
        lastTapTime = now
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While editing, back returns to view mode and consumes the key instead of closing the
        // screen. Every other case goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditing) {
                setEditMode(false)
                bindToolbar()
                updateViewOpenMenu()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onFeedDetailTaskResponseError(returnCode: Int, systemDescription: String?) {
        // Shows the server's message in the empty state only when one was given.
        if (systemDescription != null) {
            showEmptyMessage(systemDescription)
        }
    }

    /**
     * Sets isOwnFeed before binding, because bindContentView reads it. pendingViewOpen is seeded
     * from the fetched item so saveEdits compares against it.
     */
    override fun onFeedDetailTaskResponseSuccess(feedItem: FeedItemEntity) {
        isOwnFeed = StringUtils.isSameIgnoreCase(feedItem.memberId, AccountManager.getInstance().getMemberNumber())
        feedItem.let { item ->
            this.feedItem = item
            pendingViewOpen = this.feedItem?.viewOpen ?: 0
            bindContentView()
            showContent()
        }
    }

    /**
     * A failed fetch leaves feedItem null, so nothing is bound.
     */
    override fun onFeedDetailTaskNetworkError(errorType: ErrorType?) {
        showServiceError(errorType, false)
    }

    companion object
}
