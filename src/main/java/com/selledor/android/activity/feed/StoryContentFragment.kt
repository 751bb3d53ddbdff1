/*
 * Plays one member's stories full screen: a ViewPager2 of story pages, a multi-step progress bar
 * kept in step with it, and a reply box with emoji shortcuts. The story member arrives as JSON in
 * the arguments and must be read before the views are set up, since every binding step reads it
 * and currentPosition. Page callbacks keep currentPosition current and mark stories read. The
 * progress bar calls back through goToStory and onStoryFinished. Reply and delete go through web
 * service tasks whose callbacks end here. A layout listener watches for the soft keyboard and
 * switches the screen between viewing and typing modes.
 */
package com.selledor.android.activity.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.selledor.android.activity.profile.FromWherePageType
import com.selledor.android.activity.profile.UserProfileInputDataEntity
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.progress.ProgressFinishListener
import com.selledor.android.ui.progress.ProgressListener2
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.util.TextBitmapFactory
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.feed.DeleteStoryTask
import com.selledor.android.webservice.task.feed.ReadStoryTask
import com.selledor.android.webservice.task.feed.ReplyStoryTask
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity
import com.sweetringplus.android.R

import java.util.Random

import app.base.EmptyViewFragment
import app.binding.FragmentStoryContentBinding
import app.feed.StoryContentAdapter

/**
 * The fragment registers itself as the listener for the reply and delete tasks and as both
 * listeners of the progress bar, so all of their callbacks are handled here.
 */
class StoryContentFragment :
    EmptyViewFragment(),
    ReplyStoryTask.ReplyStoryListener,
    DeleteStoryTask.DeleteStoryTaskListener,
    ProgressFinishListener,
    ProgressListener2 {

    /**
     * Host callbacks for leaving this member's stories. They are invoked only when the host
     * activity implements the interface.
     */
    interface StoryContentFragmentListener {

        /**
         * Called when the progress bar reports that every step has finished.
         */
        fun onStoryContentEnd()

        /**
         * Called when the user taps back while already on index 0.
         */
        fun onFirstStoryReached()

        /**
         * Called when the user taps forward while already on the last index.
         */
        fun onLastStoryReached()
    }

    private lateinit var binding: FragmentStoryContentBinding
    private var listener: StoryContentFragmentListener? = null
    /**
     * Parsed from the arguments. Every read goes through ?., so a null member makes the story list
     * behave as empty and blocks replies.
     */
    private var storyMember: StoryMemberItemEntity? = null
    private var gestureDetector: GestureDetector? = null

    private var keyboardVisible = false
    /**
     * Set by a long press. It lets the next ACTION_UP passed to handleTouchEvent reset the
     * progress bar.
     */
    private var longPressing = false
    /**
     * Index of the story on screen. It seeds the pager and progress bar and is the index that
     * reply, delete and tap navigation act on.
     */
    private var currentPosition = 0

    /**
     * The safe cast yields null for a host that does not implement the interface, so later
     * listener?. calls simply do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as? StoryContentFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$context must implement StoryContentFragmentListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated only once, and a retained contentView is reused. Everything below
        // still runs on each call and rebinds listeners against the same binding.
        if (contentView == null) {
            binding = FragmentStoryContentBinding.inflate(inflater, container, false)
            contentView = binding.root
        }

        // Must come first: initViews reads storyMember and currentPosition.
        readArguments()
        initViews()
        observePageChanges()
        observeKeyboardVisibility()

        // The long-press detector pauses the progress bar while the finger is held down. It gets
        // events only through handleTouchEvent.
        activity?.let {
            gestureDetector = GestureDetector(it, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    longPressing = true
                    binding.fragmentStoryContentPageMultiProgressBar.pause()
                    super.onLongPress(e)
                }
            })
        }

        return contentView
    }

    /**
     * Re-applies the saved step so the bar matches the story shown when the fragment returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding.fragmentStoryContentPageMultiProgressBar.setCurrentStep(currentPosition)
    }

    /**
     * Entry point for touch events that the host forwards. After a long press, the release resets
     * the progress bar, and then the event goes on to the gesture detector.
     */
    fun handleTouchEvent(event: MotionEvent) {
        if (longPressing && event.action == MotionEvent.ACTION_UP) {
            binding.fragmentStoryContentPageMultiProgressBar.reset()
        }
        gestureDetector?.onTouchEvent(event)
    }

    private fun initViews() {
        setupProgressBar()
        setupStoryPager()
        loadProfileImage()
        bindMemberInfo()
        bindCloseButton()
        updateReportVisibility()
        bindEditText()
        bindDeleteView()
        bindSendButton()
        bindNavigationButtons()
        bindActionButtons()
    }

    /**
     * The input row is hidden when the account's memberId matches the member's encodeId, ignoring
     * case, so that nobody replies to their own story.
     */
    private fun updateReportVisibility() {
        val isOwnStory = StringUtils.isSameIgnoreCase(
            AccountManager.getInstance().memberId,
            storyMember?.encodeId
        )
        binding.inputLinearLayout.visibility = if (isOwnStory) View.GONE else View.VISIBLE
    }

    private fun bindCloseButton() {
        binding.closeView.setOnClickListener { activity?.finish() }
    }

    private fun bindMemberInfo() {
        val age = storyMember?.age ?: ""
        // Builds "nickname, age". The suffix is left off when age is null or empty.
        val name = storyMember?.nickName + if (StringUtils.isNotEmpty(age)) ", $age" else ""

        binding.nameAndAgeTextView.text = name

        binding.nameAndAgeTextView.setOnClickListener { openUserProfile() }
    }

    /**
     * Gives the bar one step per story and hooks it up. With no stories it is hidden and no
     * listeners are attached.
     */
    private fun setupProgressBar() {
        val size = storyMember?.storyItemEntityList?.size ?: 0

        // Setting the step count before setCurrentStep keeps the starting index inside the new
        // range. This method runs again after a delete to rebuild the bar for the shorter list.
        if (size > 0) {
            binding.fragmentStoryContentPageMultiProgressBar.progressStepsCount = size
            binding.fragmentStoryContentPageMultiProgressBar.visibility = View.VISIBLE

            binding.fragmentStoryContentPageMultiProgressBar.listener = this
            binding.fragmentStoryContentPageMultiProgressBar.finishListener = this

            binding.fragmentStoryContentPageMultiProgressBar.setCurrentStep(currentPosition)
        } else {
            binding.fragmentStoryContentPageMultiProgressBar.visibility = View.GONE
        }
    }

    private fun loadProfileImage() {
        binding.profileImageView.scaleType = ImageView.ScaleType.CENTER_CROP

        binding.profileImageView.setCircle(true)
            .setPlaceholder(R.drawable.button_transparent_black_circle)
            .setUrl(profilePicUrl)
            .load()

        binding.profileImageView.setOnClickListener { openUserProfile() }
    }

    private fun bindSendButton() {
        binding.sendView.setOnClickListener { validateAndReply(true) }
    }

    private val inputEditText: EditText
        get() = binding.fragmentStoryContentInputEditText

    /**
     * Prefers the value from getsPic when it is non-empty, falls back to pic, and ends with ""
     * when the member is null.
     */
    private val profilePicUrl: String
        get() {
            val photo = storyMember?.getsPic() ?: ""

            return if (StringUtils.isNotEmpty(photo)) {
                photo
            } else {
                storyMember?.pic ?: ""
            }
        }

    /**
     * With no arguments, storyMember stays null and currentPosition stays 0. selectPosition
     * chooses which story opens first.
     */
    private fun readArguments() {
        arguments?.let {
            storyMember = Gson().fromJson(
                it.getString(
                    "INPUT_STRING_JSON_STORY_ITEM_ENTITY",
                    ""
                ),
                StoryMemberItemEntity::class.java
            )
            currentPosition = storyMember?.selectPosition ?: 0
        }
    }

    /**
     * The pager is sized to the full screen. The jump to currentPosition is not animated, so the
     * first story appears without a scroll.
     */
    private fun setupStoryPager() {
        val viewPager = binding.fragmentStoryContentStoryViewPager
        viewPager.adapter = StoryContentAdapter(storyMember?.storyItemEntityList)

        val pagerParams = viewPager.layoutParams
        activity?.let {
            pagerParams.height = DisplayUtil.getScreenHeight(it)
            pagerParams.width = DisplayUtil.getScreenWidth(it)
        }

        // This runs before the callback below is registered.
        viewPager.setCurrentItem(currentPosition, false)

        viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            // Only indices inside the story list move the bar. It is paused, moved to the new step
            // and restarted, so each page starts its own timer.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (position >= 0 && position < (storyMember?.storyItemEntityList?.size ?: 0)) {
                    binding.fragmentStoryContentPageMultiProgressBar.pause()
                    binding.fragmentStoryContentPageMultiProgressBar.setCurrentStep(position)
                    binding.fragmentStoryContentPageMultiProgressBar.start()
                }
            }
        })
    }

    /**
     * A second page callback, separate from the one in setupStoryPager. It tracks position during
     * scrolling and sends read receipts.
     */
    private fun observePageChanges() {
        binding.fragmentStoryContentStoryViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // This updates during a drag too, so currentPosition can change before a page is
                // settled.
                currentPosition = position

                val storyItem =
                    ListUtils.getOrNull(
                        storyMember?.storyItemEntityList,
                        position
                    ) as StoryItemEntity?
                        ?: return

                // Any story whose storyRead is not 1 gets a read request. A null item from
                // getOrNull ends the callback first.
                if (storyItem.storyRead != 1) {
                    markStoryAsRead(storyItem)
                }
            }
        })
    }

    /**
     * The request uses encodeId, but the broadcast passed in the trailing lambda carries memberId
     * and the story id.
     */
    private fun markStoryAsRead(storyItem: StoryItemEntity) {
        startWebServiceTask(
            ReadStoryTask(
                storyMember?.encodeId ?: "",
                storyItem.storyId
            ) {
                activity?.let {
                    BroadcastSender.sendReadStory(
                        it,
                        storyMember?.memberId ?: "",
                        storyItem.storyId
                    )
                }
            }
        )
    }

    /**
     * Guard chain, in order: a task already loading, no member, non-VIP account, empty text, no
     * story at currentPosition, then both ids empty. Each of these ends the method before anything
     * is sent. show decides only whether a progress dialog covers the request.
     */
    private fun validateAndReply(show: Boolean) {
        if (isLoading() || storyMember == null) return

        // For a non-VIP account, this launches the VIP prompt and aborts the reply.
        if (requireLoginForReply()) return

        if (StringUtils.isEmpty(inputEditText.text.toString())) {
            inputEditText.error = getString(R.string.selledor_tstring00000538)
            return
        }

        val storyItem =
            ListUtils.getOrNull(
                storyMember?.storyItemEntityList,
                currentPosition
            ) as StoryItemEntity?
                ?: return

        // Continues when at least one of the two ids is non-empty.
        if (!StringUtils.anyNotEmpty(storyMember?.encodeId, storyItem.storyId)) return

        // Emoji replies pass false, so they are sent without a blocking dialog.
        if (show) {
            showProgressDialog(null, getString(R.string.selledor_tstring00000426))
        }

        sendReply(storyItem)
    }

    private fun sendReply(storyItem: StoryItemEntity) {
        startWebServiceTask(
            ReplyStoryTask(
                this,
                storyMember?.encodeId ?: "",
                storyItem.storyId,
                inputEditText.text.toString()
            )
        )
    }

    /**
     * On success the input is cleared, so a second send of the same text needs retyping.
     */
    override fun onReplyStorySuccess() {
        activity?.let { Toast.makeText(it, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show() }
        dismissProgressDialog()
        hideKeyboard()
        inputEditText.setText("")
    }

    /**
     * The typed text is kept, so the user can send again.
     */
    override fun onReplyStoryFail() {
        dismissProgressDialog()
    }

    /**
     * The network error also shows the error view.
     */
    override fun onReplyStoryNetworkError(errorType: ErrorType) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    /**
     * Visibility is the reverse of the input row's: delete is shown and clickable only on the
     * user's own story. Otherwise the click listener is cleared.
     */
    private fun bindDeleteView() {
        val isOwnStory = StringUtils.isSameIgnoreCase(
            AccountManager.getInstance().memberId,
            storyMember?.encodeId
        )

        binding.deleteView.visibility =
            if (isOwnStory) View.VISIBLE else View.GONE

        binding.deleteView.setOnClickListener(
            if (isOwnStory) {
                View.OnClickListener { showDeleteDialog() }
            } else {
                null
            }
        )
    }

    /**
     * For non-VIP accounts the field cannot take focus, so no keyboard opens. A tap opens the VIP
     * prompt instead. VIP accounts get no click listener.
     */
    private fun bindEditText() {
        val isVip = AccountManager.getInstance().isVip

        binding.fragmentStoryContentInputEditText.isFocusable = isVip

        binding.fragmentStoryContentInputEditText.setOnClickListener(
            if (isVip) {
                null
            } else {
                View.OnClickListener { requireLoginForReply() }
            }
        )
    }

    /**
     * Returns true when the reply must stop because the account is not VIP, after first opening
     * the VIP prompt with the profile picture.
     */
    private fun requireLoginForReply(): Boolean {
        if (!AccountManager.getInstance().isVip) {
            showPhotoPreview(profilePicUrl)
            return true
        }

        return false
    }

    /**
     * Wraps the single URL in a list for the navigator, along with the fixed false and 4
     * arguments.
     */
    private fun showPhotoPreview(url: String) {
        activity?.let {
            val ar = ArrayList<String>().apply { add(url) }
            ActivityNavigator.startUpdateToVipPrompt(
                it, ar, false,
                4
            )
        }
    }

    /**
     * Opens the profile with this fragment's member data, tagged as coming from the feed page,
     * with photo index 0.
     */
    private fun openUserProfile() {
        activity?.let {
            val profileInput = UserProfileInputDataEntity().apply {
                fromWherePageType = FromWherePageType.FEED_PAGE.pageType
                memberId = storyMember?.memberId
                nickname = storyMember?.nickName
                photoUrl = profilePicUrl
                photoPosition = 0
            }

            ActivityNavigator.startUserProfile(it, profileInput)
        }
    }

    private fun bindNavigationButtons() {
        binding.leftClickView.setOnClickListener { navigateByOffset(-1) }

        binding.rightClickView.setOnClickListener { navigateByOffset(1) }
    }

    /**
     * Order matters: the edge checks come before the index check. With 3 stories, offset +1 at
     * index 2 calls onLastStoryReached, and offset -1 at index 0 calls onFirstStoryReached. Offset
     * +1 at index 1 moves the pager to 2 with the default smooth scroll.
     */
    private fun navigateByOffset(offset: Int) {
        val newPosition = currentPosition + offset

        when {
            currentPosition <= 0 && offset < 0 -> {
                listener?.onFirstStoryReached()
            }

            offset > 0 &&
                    currentPosition >= ListUtils.getLastIndex(
                storyMember?.storyItemEntityList
            ) -> {
                listener?.onLastStoryReached()
            }

            ListUtils.isValidIndex(
                storyMember?.storyItemEntityList,
                newPosition
            ) -> {
                binding.fragmentStoryContentStoryViewPager.setCurrentItem(newPosition)
            }
        }
    }

    /**
     * Called by the progress bar. The parameter shadows the field, and currentPosition itself is
     * updated later by the page callbacks.
     */
    override fun goToStory(currentPosition: Int) {
        binding.fragmentStoryContentStoryViewPager.setCurrentItem(currentPosition)
    }

    /**
     * The bar has run through all steps, so the host decides what follows.
     */
    override fun onStoryFinished() {
        listener?.onStoryContentEnd()
    }

    /**
     * All six emoji views share one listener that sends the view's own text as a reply.
     */
    private fun bindActionButtons() {
        val emojiClickListener = View.OnClickListener {
            v -> showFloatingText((v as TextView).text.toString())
        }

        binding.emojiView1.setOnClickListener(emojiClickListener)
        binding.emojiView2.setOnClickListener(emojiClickListener)
        binding.emojiView3.setOnClickListener(emojiClickListener)
        binding.emojiView4.setOnClickListener(emojiClickListener)
        binding.emojiView5.setOnClickListener(emojiClickListener)
        binding.emojiView6.setOnClickListener(emojiClickListener)
    }

    /**
     * The bar is paused while the dialog is up. Cancel resets it. Confirm leaves it paused until
     * the delete completes.
     */
    private fun showDeleteDialog() {
        binding.fragmentStoryContentPageMultiProgressBar.pause()

        activity?.let {
            val alertDialog = AlertDialog.Builder(it).apply {
                setMessage(R.string.selledor_tstring00001956)
                // Cancel resets the bar and closes the dialog without deleting.
                setNegativeButton(R.string.selledor_tstring00000159) { dialog, _ ->
                    binding.fragmentStoryContentPageMultiProgressBar.reset()
                    dialog.dismiss()
                }
                setPositiveButton(R.string.selledor_tstring00000207) { _, _ -> requestDeleteStory() }
            }

            alertDialog.show()
        }
    }

    /**
     * Removes the story at currentPosition from the member's list and notifies the pager. The
     * activity finishes when no stories are left. Otherwise the progress bar is rebuilt for the
     * new count.
     */
    private fun removeCurrentStory() {
        val storyItemList = storyMember?.storyItemEntityList ?: return

        // currentPosition is assumed valid here. requestDeleteStory only starts a delete after
        // getOrNull found an item at that index.
        storyItemList.removeAt(currentPosition)
        binding.fragmentStoryContentStoryViewPager.adapter?.notifyItemRemoved(currentPosition)

        if (storyItemList.isEmpty()) {
            activity?.finish()
        } else {
            // Stepping back happens only when the deleted story was the last one, keeping the index
            // in range. Deleting index 2 of 3 leaves currentPosition at 1. Deleting index 0 keeps 0,
            // which now holds the former second story.
            if (currentPosition >= storyItemList.size) {
                currentPosition--
            }

            setupProgressBar()
        }
    }

    /**
     * The item is looked up again at currentPosition. No request is sent if nothing is there.
     */
    private fun requestDeleteStory() {
        val item = ListUtils.getOrNull(
            storyMember?.storyItemEntityList,
            currentPosition
        ) as StoryItemEntity? ?: return

        showProgressDialog(null, getString(R.string.selledor_tstring00000426))
        startWebServiceTask(DeleteStoryTask(this, item.storyId))
    }

    override fun onDeleteStoryTaskFailed(result: Int) {
        dismissProgressDialog()
    }

    override fun onDeleteStoryTaskNetworkError(errorType: ErrorType) {
        dismissProgressDialog()
        showErrorView(errorType, true)
    }

    /**
     * The local list is updated before the toast and the broadcast of the deleted id. The
     * broadcast is still sent when removeCurrentStory finishes the activity.
     */
    override fun onDeleteStoryTaskSuccess(_storyId: String) {
        dismissProgressDialog()
        removeCurrentStory()
        activity?.let {
            Toast.makeText(it, R.string.selledor_tstring00000425, Toast.LENGTH_LONG).show()
            BroadcastSender.sendDeleteStory(it, _storyId)
        }
    }

    /**
     * In typing mode the emoji row and a tap-catching mask are shown and the left and right tap
     * zones are hidden, so taps cannot change stories. Leaving it undoes all of this and detaches
     * the mask listener.
     */
    private fun setKeyboardMode(isOpen: Boolean) {
        if (isOpen) {
            binding.emojiViewGroup.visibility = View.VISIBLE
            binding.maskView.visibility = View.VISIBLE

            binding.leftClickView.visibility = View.GONE
            binding.rightClickView.visibility = View.GONE

            binding.maskView.setOnClickListener { resumeStoryOnRelease() }
        } else {
            binding.emojiViewGroup.visibility = View.GONE
            binding.maskView.visibility = View.GONE

            binding.leftClickView.visibility = View.VISIBLE
            binding.rightClickView.visibility = View.VISIBLE

            binding.maskView.setOnClickListener(null)
        }
    }

    /**
     * Puts the emoji into the input, hides the keyboard and sends it as a reply without a dialog.
     * Then it floats copies of the emoji up the screen. The delayed reset uses the same 2800 ms as
     * the animations, so story playback restarts as they end.
     */
    private fun showFloatingText(floatingText: String) {
        binding.fragmentStoryContentInputEditText.setText(floatingText)

        hideKeyboard()
        // This goes through the full guard chain, so a non-VIP account gets the VIP prompt, while
        // the animation below still plays.
        validateAndReply(false)

        val progressBar = binding.fragmentStoryContentPageMultiProgressBar
        // The reset only happens if the bar is running when the delay expires.
        progressBar.postDelayed({
            if (progressBar.isRunning) {
                progressBar.reset()
            }
        }, 2800L)

        try {
            val context = binding.root.context
            val bitmap = TextBitmapFactory.createTextBitmap(context, floatingText)

            val maxFlowerCount = 30
            val animatorList = arrayOfNulls<Animator>(maxFlowerCount)
            val animatorSet = AnimatorSet()

            val random = Random()

            val screenDisplayWidth = DisplayUtil.getScreenWidth(context)
            val screenDisplayHeight = DisplayUtil.getScreenHeight(context)
            val imageSize = DisplayUtil.dpToPx(context, 50)

            // Each of the 30 copies is its own ImageView sharing one bitmap. The copies are added
            // to emojiViewGroup and removed when their animator ends.
            for (i in 0 until maxFlowerCount) {
                val image = ImageView(context)
                image.layoutParams =
                    ViewGroup.LayoutParams(imageSize, imageSize)
                image.setImageBitmap(bitmap)
                // Keeps the image fully on screen horizontally, with X in the range 0 to width
                // minus imageSize.
                val startX = random.nextInt(screenDisplayWidth - imageSize)
                image.x = startX.toFloat()

                // Every copy starts below the screen bottom, by a random 0 to height. The varied
                // start lines stagger the copies vertically.
                val startY = random.nextInt(screenDisplayHeight)
                image.y = (screenDisplayHeight + startY).toFloat()

                binding.emojiViewGroup.addView(image)

                // Animates translationY from its starting value to height minus startY. On a 2000
                // px screen with startY 500, it goes from 2500 to 1500, so each copy rises 2 ×
                // startY px.
                val animator = ObjectAnimator
                    .ofFloat(
                        image,
                        View.TRANSLATION_Y,
                        (screenDisplayHeight - startY).toFloat()
                    )
                animator.addListener(object : AnimatorListenerAdapter() {

                    // The alpha keyframes 1, 1, 0 keep the copy opaque for about the first half of
                    // the 2800 ms and then fade it out.
                    override fun onAnimationStart(animation: Animator) {
                        val anim = ObjectAnimator
                            .ofFloat(image, View.ALPHA, 1.0f, 1.0f, 0.0f)
                        anim.duration = 2800L
                        anim.start()
                    }

                    // Removing the view here keeps emojiViewGroup from collecting old images after
                    // repeated taps.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.emojiViewGroup.removeView(image)
                    }
                })
                animatorList[i] = animator
            }

            // All 30 move together with one duration and a decelerating curve, so they slow down
            // as they near the end.
            animatorSet.duration = 2800L
            animatorSet.playTogether(*animatorList)
            animatorSet.interpolator = DecelerateInterpolator()

            animatorSet.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every global layout pass of the pager's tree. It compares the root view's height
     * with the visible window frame to decide which mode the screen is in.
     */
    private fun observeKeyboardVisibility() {
        val viewPager = binding.fragmentStoryContentStoryViewPager

        viewPager.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            viewPager.getWindowVisibleDisplayFrame(r)

            val screenHeight = viewPager.rootView.height
            // keypadHeight is the root height minus the visible height. With a 2400 px root and
            // 1500 px visible, it is 900.
            val keypadHeight = screenHeight - (r.bottom - r.top)

            // A visible frame shorter than the root view by more than 500px means the soft keyboard is open
            if (keypadHeight > 500) {
                keyboardVisible = true

                val pageProgressBar = binding.fragmentStoryContentPageMultiProgressBar
                pageProgressBar.pause()

                setKeyboardMode(true)

                // Swiping between stories is turned off while typing and turned back on when the
                // keyboard closes.
                viewPager.isUserInputEnabled = false
            } else {
                keyboardVisible = false

                setKeyboardMode(false)

                viewPager.isUserInputEnabled = true
            }
        }
    }

    /**
     * Runs on a mask tap in typing mode. It resets a running bar, then hides the keyboard, which
     * lets the layout listener switch the screen back to viewing mode.
     */
    private fun resumeStoryOnRelease() {
        val pageProgressBar = binding.fragmentStoryContentPageMultiProgressBar
        if (pageProgressBar.isRunning) {
            pageProgressBar.reset()
        }

        hideKeyboard()
    }

    companion object
}
