/*
 * Shows chat topic suggestions in two groups and lets the user pick one; the chosen message is
 * broadcast and the screen then finishes. Entries with an empty id count as system topics and the
 * rest as custom topics. The topics come either from a JSON intent extra or from TopicListTask,
 * and a generate button can replace them through GenerateTopicListTask. Every source fills
 * topicList, whose isSelected flags hold the selection. bindMainViewGroup then rebuilds the view
 * as a chain of staggered slide-in animations, so each section is filled only after the one before
 * it has finished animating.
 */
package com.selledor.android.activity.chat

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.fastGreet.GenerateTopicListTask
import com.selledor.android.webservice.task.fastGreet.TopicListTask
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionMessageEntity
import com.selledor.android.webservice.task.fastGreet.entity.TopicDataEntity
import com.sweetringplus.android.R
import app.binding.ActivityChatTopicBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the response listeners of both tasks; each task is built with this activity, and its
 * success callbacks refill topicList and rerun bindMainViewGroup.
 */
class ChatTopicActivity :
    BaseActivity2(),
    GenerateTopicListTask.GenerateTopicListTaskResponseListener,
    TopicListTask.TopicListTaskResponseListener {

    private lateinit var binding: ActivityChatTopicBinding

    /**
     * Only this view gets its background reset to the unselected style on the next selection, so
     * it must point at the chip that was last styled as selected.
     */
    private var selectedTextView: TextView? = null
    /**
     * Decides the footer in updateCandyCount: a negative value hides the generate button, 0 shows
     * the button without a prompt, and a positive value such as 5 shows both, with 5 in the prompt
     * text.
     */
    private var costCandy = 0
    private var title = ""
    /**
     * An empty token means initial mode: the first topic is preselected, the titles and candy
     * footer stay hidden, the send button gets the other label, and readIntentExtras reports
     * success even with no topics.
     */
    private var token = ""
    /**
     * Holds system and custom entries together; the getters below split them by id, and the
     * isSelected flags choose what sendSelectedMessage sends.
     */
    private val topicList = mutableListOf<FastGreetQuestionMessageEntity>()

    /**
     * The title is shown only when the token is non-empty, at least one system topic exists and
     * title is non-empty; any other combination hides it.
     */
    private fun updateTitleView() {
        if (
            !StringUtils.isNotEmpty(token) || !hasSystemMsgs()
        ) {
            binding.activityChatTopicTopicTitleTextView.visibility = View.GONE
        } else {
            if (StringUtils.isEmpty(title)) {
                binding.activityChatTopicTopicTitleTextView.visibility = View.GONE
            } else {
                binding.activityChatTopicTopicTitleTextView.text = title
                binding.activityChatTopicTopicTitleTextView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 新增 TextView
     */
    private fun createTextView(
        context: Context,
        text: String,
        textSize: Float,
        textColor: Int,
        backgroundRes: Int? = null,
        padding: Int? = null
    ): TextView {
        // Text size is set in dip, so it scales with screen density; padding is applied only when
        // given, and the callers here set their own uneven padding afterwards.
        return TextView(context).apply {
            this.text = text
            setTextColor(ContextCompat.getColor(context, textColor))
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            if (backgroundRes != null) {
                this.setBackgroundResource(backgroundRes)
            }
            if (padding != null) {
                this.setPadding(padding, padding, padding, padding)
            }
        }
    }

    /**
     * Custom topics are the entries whose id is non-empty.
     */
    private fun getCustomMsgList(): List<FastGreetQuestionMessageEntity> {
        return ListUtils.filterList(topicList) { entity -> StringUtils.isNotEmpty(entity.id) }
    }

    /**
     * System topics are the entries whose id is empty; populateSystemTopics and the system title
     * depend on this split.
     */
    private fun getSystemMsgList(): List<FastGreetQuestionMessageEntity> {
        return ListUtils.filterList(topicList) { entity -> StringUtils.isEmpty(entity.id) }
    }

    private fun dpToPx(int: Int): Int {
        return DisplayUtil.dpToPx(this, int)
    }

    /**
     * Finds the entry by its message text, ignoring case, and not by object. If "Hi" and "hi" both
     * exist, tapping either one selects the first one in topicList.
     */
    private fun selectTopicItem(currentTextView: TextView, message: String) {
        val target = ListUtils.findFirst(topicList) {
            StringUtils.isSameIgnoreCase(it.message, message)
        }

        // An unknown message leaves both the flags and the chip styles untouched.
        if (target == null) {
            return
        }

        // 清空所有 topicList 的狀態
        topicList.forEach { it.isSelected = false }

        // 設置目標 topicList 的狀態為選中
        target.isSelected = true

        // 清除之前選中的 TextView 樣式
        selectedTextView?.setBackgroundResource(R.drawable.button_transparent7_white1_stroke_round16)

        // 設置當前選中的 TextView 樣式
        currentTextView.setBackgroundResource(R.drawable.bg_transparent7_white_stroke_round16)
        // Remembered so the next selection can restore this chip to the unselected background.
        selectedTextView = currentTextView
    }

    private fun hasCustomMsgs(): Boolean {
        return ListUtils.isNotEmpty(getCustomMsgList())
    }

    private fun hasSystemMsgs(): Boolean {
        return ListUtils.isNotEmpty(getSystemMsgList())
    }

    /**
     * Returns true when the screen can be built from intent data without a request. That is the
     * case if the JSON gave at least one topic, or if the token is empty. For example, with token
     * "abc" and no JSON it returns false, and onCreate then fetches the list.
     */
    private fun readIntentExtras(): Boolean {
        // Without an intent the fields keep their defaults and the caller falls back to fetching.
        val i = intent ?: return false
        costCandy = i.getIntExtra("INPUT_INT_COST_CANDY", 0)
        title = i.getStringExtra("INPUT_STRING_TITLE") ?: ""
        token = i.getStringExtra("INPUT_STRING_TOKEN") ?: ""
        val json = i.getStringExtra("INPUT_CHAT_TOPIC_JSON")
        val isInit = StringUtils.isEmpty(token)
        if (StringUtils.isNotEmpty(json)) {
            // The TypeToken carries the element type, so Gson builds
            // FastGreetQuestionMessageEntity objects rather than maps.
            val list = Gson().fromJson<MutableList<FastGreetQuestionMessageEntity>>(
                json,
                object : TypeToken<List<FastGreetQuestionMessageEntity>>() {}.type
            )
            topicList.addAll(list)
            // 如果是初始
            if (isInit) {
                // In initial mode the first parsed entry is preselected, so the send button has a
                // target without any tap.
                ListUtils.getOrNull(topicList, 0)?.isSelected = true
            }
        }
        return if (ListUtils.isNullOrEmpty(topicList)) isInit else true
    }

    private fun sendSelectedMessage() {
        // Sends the first flagged entry; when nothing is selected the tap does nothing and the
        // screen stays open.
        val item = ListUtils.findFirst(topicList) { it.isSelected } ?: return
        BroadcastSender.sendChatTopicMessage(this, item.message)
        finish()
    }

    // 重新分析抓取資料
    private fun requestGenerateTopicList() {
        // The outcome arrives in the onGenerateTopicListTaskResponse callbacks below.
        startTask(GenerateTopicListTask(this, token))
    }

    // 請求話題列表資料
    private fun requestTopicList() {
        // The outcome arrives in the onTopicListTaskResponse callbacks below.
        startTask(TopicListTask(this, token))
    }

    private fun showHideContentView(show: Boolean) {
        // Runs in lifecycleScope, so the 250 ms delay and the slide are dropped if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(250)
            super.animateViewSlide(binding.contentView, show)
        }
    }

    /**
     *  客製話題動畫
     */
    private fun applyCustomFlexboxAnimation(delayTime: Long, onCustomItemsAnimationEnd: () -> Unit) {
        // Animates the custom chips with a stagger of index × delayTime. The end callback is
        // attached only to the last index, which is the last to start, and every chip runs for the
        // same 200 ms. With no chips the callback runs at once so the chain in bindMainViewGroup
        // still continues.
        val childCount = binding.customFlexboxLayout.childCount
        if (childCount == 0) {
            onCustomItemsAnimationEnd()
            return
        }

        // 一次性為所有項目應用動畫
        for (i in 0 until childCount) {
            val child = binding.customFlexboxLayout.getChildAt(i)
            child.let {
                applySequentialAnimation(it, delayTime, i) {
                    if (i == childCount - 1) {
                        onCustomItemsAnimationEnd()
                    }
                }
            }
        }
    }

    /**
     *  應用順序動畫效果
     */
    private fun applySequentialAnimation(
        view: View,
        delayTime: Long,
        position: Int,
        onAnimationEnd: () -> Unit = {}
    ) {
        // The height is read before layout, so a view that has not been measured yet starts with
        // no offset and only fades in.
        view.translationY = view.height.toFloat() // 初始位置向下偏移
        view.alpha = 0f // 初始透明度為0

        // Defers the start to the view's message queue, after the current frame's work.
        view.post {
            launchSequentialAnimation(position, delayTime, view, onAnimationEnd)
        }
    }

    /**
     *  順序動畫
     */
    private fun launchSequentialAnimation(
        position: Int,
        delayTime: Long,
        view: View,
        onAnimationEnd: () -> Unit
    ) {
        // Each view waits position × delayTime before animating; with delay 200, position 3 starts
        // after 600 ms. The end callback is set with withEndAction, which runs only when the
        // animation completes rather than being cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            // 根據位置應用不同延遲時間，確保順序執行
            val delayMillis = position * delayTime
            delay(delayMillis)

            view.animate()
                .translationY(0f) // 移動到原有位置
                .alpha(1f) // 逐漸顯示
                .setDuration(200)
                .withEndAction {
                    onAnimationEnd()
                }
                .start()
        }
    }

    /**
     *  系統話題動畫
     */
    private fun applySystemFlexboxAnimation(delayTime: Long, onSystemItemsAnimationEnd: () -> Unit) {
        // Same staggering as the custom chips, applied to the system chips; with zero children the
        // callback runs at once.
        val childCount = binding.systemFlexboxLayout.childCount
        if (childCount == 0) {
            onSystemItemsAnimationEnd()
            return
        }

        // 一次性為所有項目應用動畫
        for (i in 0 until childCount) {
            val child = binding.systemFlexboxLayout.getChildAt(i)
            child.let {
                applySequentialAnimation(it, delayTime, i) {
                    if (i == childCount - 1) {
                        onSystemItemsAnimationEnd()
                    }
                }
            }
        }
    }

    /**
     * 更新糖果值數字，如果token為空則隱藏
     */
    private fun updateCandyCount() {
        // The button and prompt are shown only with a token. The "##" placeholder in the string is
        // replaced by the number, so with costCandy 3 the prompt shows 3.
        if (StringUtils.isNotEmpty(token)) {
            val isVisible = costCandy >= 0
            // 設置字串內容，只有當 `costCandy` 大於 0 時才顯示數字
            val candyText = getString(R.string.selledor_tstring00002620).replace("##", costCandy.toString())

            binding.activityChatTopicButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.activityChatTopicPromptTextView.visibility = if (costCandy > 0) View.VISIBLE else View.GONE

            // 設置按鈕的點擊事件
            if (isVisible) {
                // The click listener is attached only when the button is visible; it shows the
                // looping loader and asks the server to regenerate topics.
                binding.activityChatTopicButton.setOnClickListener {
                    showLoadingView()
                    requestGenerateTopicList()
                }
            }

            // 設置糖果提示文字
            if (costCandy > 0) {
                binding.activityChatTopicPromptTextView.text = candyText
            }
        } else {
            binding.activityChatTopicPromptTextView.visibility = View.GONE
            binding.activityChatTopicButton.visibility = View.GONE
        }
    }

    /**
     *  綁定事件
     */
    private fun bindClickListeners() {
        // Tapping the backdrop or the close view slides the content out; neither listener calls
        // finish here.
        binding.run {
            mainContainer.setOnClickListener {
                showHideContentView(false)
            }
            closeView.setOnClickListener {
                showHideContentView(false)
            }
        }
    }

    /**
     *  填入自定義話題
     */
    private fun populateCustomTopics() {
        // Clearing the old chips first keeps them from piling up when a later response calls
        // bindMainViewGroup again.
        if (binding.customFlexboxLayout.childCount > 0) {
            binding.customFlexboxLayout.removeAllViews()
        }

        val entities = getCustomMsgList()

        if (ListUtils.isNotEmpty(entities)) {
            entities.forEach { entity ->
                // 創建 TextView 並設定相關屬性
                val message = entity.message
                // The initial background follows the flag; for a selected entry the performClick
                // below reapplies it through selectTopicItem, which also records the view.
                val background = if (entity.isSelected) {
                    R.drawable.bg_transparent7_white_stroke_round16
                } else {
                    R.drawable.button_transparent7_white1_stroke_round16
                }
                val textView = createTextView(
                    this,
                    message,
                    16f,
                    R.color.colorWhite1,
                    background
                )

                // 設置 LayoutParams
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        dpToPx(10),
                        dpToPx(6),
                        dpToPx(10),
                        dpToPx(6)
                    )
                    // Margins of 10 dp horizontally and 6 dp vertically are attached directly to
                    // the chip.
                    textView.layoutParams = this
                }

                // 設置文字內邊距
                textView.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))

                // 為每個 TextView 設定點擊事件
                textView.setOnClickListener {
                    // Selection goes through the message text, so it follows the matching rules of
                    // selectTopicItem.
                    selectTopicItem(textView, entity.message)
                }

                // 如果此項目已選中，手動觸發點擊事件
                if (entity.isSelected) {
                    // Replays the selection so selectedTextView points at this new chip and not at
                    // a view removed by an earlier rebuild.
                    textView.performClick()
                }

                // 將 TextView 添加到容器
                binding.customFlexboxLayout.addView(textView)
            }
            // The container is shown only when at least one custom topic exists.
            binding.customFlexboxLayout.visibility = View.VISIBLE
        } else {
            binding.customFlexboxLayout.visibility = View.GONE
        }
    }

    /**
     *  自定義主題標題
     */
    private fun updateCustomTitle() {
        // The custom section title needs both a token and at least one custom topic.
        if (!StringUtils.isNotEmpty(token) || !hasCustomMsgs()) {
            binding.activityChatTopicCustomTitleTextView.visibility = View.GONE
        } else {
            binding.activityChatTopicCustomTitleTextView.text = getString(R.string.selledor_tstring00002625)
            binding.activityChatTopicCustomTitleTextView.visibility = View.VISIBLE
        }
    }

    /**
     *  綁定送出按鈕
     */
    private fun bindSendButton() {
        // The label depends on initial mode (empty token); in both modes the button sends the
        // selected topic.
        val text = if (StringUtils.isEmpty(token)) {
            R.string.selledor_tstring00000689
        } else {
            R.string.selledor_tstring00000498
        }
        binding.doneView.text = getString(text)
        binding.doneView.setOnClickListener { sendSelectedMessage() }
    }

    /**
     *  跑載入動畫
     */
    private fun startLoadingAnimation() {
        // Plays the animation once. onAnimationStart hides the content, and the end handler
        // rebuilds the topic view. The listener removes itself first so it runs only once.
        binding.lottieAnimationView.visibility = View.VISIBLE
        binding.lottieAnimationView.setAnimation(R.raw.ai)
        binding.lottieAnimationView.repeatCount = 0
        binding.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                hideContentView()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removing the listener keeps a later playback from rebuilding the view again.
                binding.lottieAnimationView.removeAnimatorListener(this)
                showContent()
                bindMainViewGroup()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        binding.lottieAnimationView.playAnimation()
    }

    /**
     * Hides every section, then reveals them in order: title, subtitle, system chips, custom
     * title, custom chips, candy prompt, generate button. Each step starts in the end callback of
     * the previous one. Each section's visibility is decided just before its slide-in, so a
     * section the updater hides is still animated but stays invisible.
     */
    private fun bindMainViewGroup() {
        // 将所有布局元素设置为不可见
        binding.apply {
            activityChatTopicTopicTitleTextView.visibility = View.GONE
            activityChatTopicTopicSubTitleTextView.visibility = View.GONE
            systemFlexboxLayout.visibility = View.GONE
            activityChatTopicCustomTitleTextView.visibility = View.GONE
            customFlexboxLayout.visibility = View.GONE
            activityChatTopicPromptTextView.visibility = View.GONE
            activityChatTopicButton.visibility = View.GONE
        }

        // The title visibility is fixed before its slide-in starts, so a hidden title still
        // completes its animation and the chain continues.
        updateTitleView() // 更新标题视图

        val animDelay = 200L
        // 开始动画序列
        applySequentialAnimation(binding.activityChatTopicTopicTitleTextView, animDelay, 0) {
            // 系统标题和推荐话题标题的动画
            updateSystemTitle()
            applySequentialAnimation(binding.activityChatTopicTopicSubTitleTextView, animDelay, 1) {
                populateSystemTopics() // 填充系统话题
                applySystemFlexboxAnimation(animDelay) {
                    // 自定义标题的动画
                    updateCustomTitle()
                    applySequentialAnimation(binding.activityChatTopicCustomTitleTextView, animDelay, 0) {
                        populateCustomTopics() // 填充自定义话题
                        applyCustomFlexboxAnimation(animDelay) {
                            // 更新糖果数量
                            updateCandyCount()
                            applySequentialAnimation(binding.activityChatTopicPromptTextView, animDelay, 0) {
                                applySequentialAnimation(binding.activityChatTopicButton, animDelay, 0)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors populateCustomTopics for the entries with an empty id, clearing old chips first so
     * repeated rebuilds do not duplicate them.
     */
    private fun populateSystemTopics() {
        if (binding.systemFlexboxLayout.childCount > 0) {
            binding.systemFlexboxLayout.removeAllViews()
        }

        val entities = getSystemMsgList()

        if (ListUtils.isNotEmpty(entities)) {
            entities.forEach { entity ->
                // 創建 TextView 並設定相關屬性
                val message = entity.message
                val background = if (entity.isSelected) {
                    R.drawable.bg_transparent7_white_stroke_round16
                } else {
                    R.drawable.button_transparent7_white1_stroke_round16
                }
                val textView = createTextView(
                    this,
                    message,
                    16f,
                    R.color.colorWhite1,
                    background
                )

                // 設置 LayoutParams
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        dpToPx(10),
                        dpToPx(6),
                        dpToPx(10),
                        dpToPx(6)
                    )
                    textView.layoutParams = this
                }

                // 設置文字內邊距
                textView.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))

                textView.setOnClickListener {
                    selectTopicItem(textView, entity.message)
                }

                // 如果此項目已選擇，手動觸發點擊事件
                if (entity.isSelected) {
                    // Replays the selection so the flag and selectedTextView agree with this newly
                    // built chip.
                    textView.performClick()
                }

                // 將 TextView 添加到容器
                binding.systemFlexboxLayout.addView(textView)
            }
            // The container is shown only when at least one system topic exists.
            binding.systemFlexboxLayout.visibility = View.VISIBLE
        } else {
            binding.systemFlexboxLayout.visibility = View.GONE
        }
    }

    /**
     * The subtitle needs both a token and at least one system topic, the same condition as the
     * title apart from the title text.
     */
    private fun updateSystemTitle() {
        if (!StringUtils.isNotEmpty(token) || !hasSystemMsgs()) {
            binding.activityChatTopicTopicSubTitleTextView.visibility = View.GONE
        } else {
            binding.activityChatTopicTopicSubTitleTextView.visibility = View.VISIBLE
            binding.activityChatTopicTopicSubTitleTextView.text = getString(R.string.selledor_tstring00002624)
        }
    }

    private fun bindHeaderText() {
        // The header is built from a fixed sparkle prefix followed by the localized string.
        val titleString = "✨ " + getString(R.string.selledor_tstring00002172)
        binding.titleView.text = titleString
    }

    /**
     * Applies the same fade on exit as on entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    /**
     * Hides the Lottie view; the content itself is shown again by showContent in the response
     * callbacks.
     */
    override fun hideLoadingView() {
        // 停止載入動畫
        binding.lottieAnimationView.clearAnimation()
        binding.lottieAnimationView.visibility = View.GONE
    }

    /**
     * The binding must be inflated before setContentView and before any view work. The nested
     * scroll view id is handed to the base class through setContainerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 切換畫面淡入淡出效果
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
        // 必須先建置binding
        binding = ActivityChatTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.nestedScrollView.id)
        // With usable intent data, the one-shot animation leads into the rebuild. Otherwise the
        // looping loader runs while TopicListTask fetches the topics.
        if (readIntentExtras()) {
            bindContentView()
        } else {
            bindHeaderText()
            bindClickListeners()
            bindSendButton()
            showLoadingView()
            requestTopicList()
        }
        // 顯示語主題容器
        showHideContentView(true)
    }

    /**
     * Order matters only in that startLoadingAnimation's end handler calls bindMainViewGroup,
     * which reads the topicList that readIntentExtras has already filled.
     */
    private fun bindContentView() {
        bindHeaderText()
        bindClickListeners()
        startLoadingAnimation()
        bindSendButton()
    }

    /**
     * Return code -73 opens the candy-not-enough screen and restores the content. Any other code
     * shows the server description, or a default string when that is null.
     */
    override fun onGenerateTopicListTaskResponseFail(returnCode: Int, systemDescription: String?) {
        when (returnCode) {
            -73 -> {
                ActivityNavigator.startCandyNotEnough(this)
                showContent()
            }

            else -> {
                val description = systemDescription ?: getString(R.string.selledor_tstring00000279)
                showEmptyMessage(description)
            }
        }
    }

    override fun onGenerateTopicListTaskResponseNetworkError(errorType: ErrorType) {
        showServiceError(errorType, false)
    }

    /**
     * Replaces the topics with the system ones first and the custom ones after, then broadcasts
     * the data. Nothing is preselected here, so sending needs a tap first.
     */
    override fun onGenerateTopicListTaskResponseSuccess(data: TopicDataEntity?) {
        data ?: return
        title = data.topicsTitle
        costCandy = data.costCandy
        topicList.clear()
        topicList.addAll(data.systemTopicList)
        topicList.addAll(data.customTopicList)
        BroadcastSender.sendGenerateTopicSuccess(this, data)
        bindMainViewGroup()
        showContent()
    }

    override fun onTopicListTaskResponseFail(returnCode: Int, systemDescription: String?) {
        val description = systemDescription ?: getString(R.string.selledor_tstring00000279)
        showEmptyMessage(description)
    }

    override fun onTopicListTaskResponseNetworkError(errorType: ErrorType) {
        showServiceError(errorType, false)
    }

    /**
     * Custom topics are added before system ones. In initial mode the first entry is preselected,
     * which is the first custom topic when one exists.
     */
    override fun onTopicListTaskResponseSuccess(data: TopicDataEntity?) {
        data ?: return
        title = data.topicsTitle ?: ""
        costCandy = data.costCandy
        topicList.clear()
        ListUtils.addAllSafely(topicList, data.customTopicList)
        ListUtils.addAllSafely(topicList, data.systemTopicList)
        // 如果是初始
        if (StringUtils.isEmpty(token)) {
            ListUtils.getOrNull(topicList, 0)?.isSelected = true
        }
        bindMainViewGroup()
        showContent()
    }

    /**
     * If topics are already present, the retry regenerates them; otherwise it fetches the list
     * again.
     */
    override fun onRetryAction() {
        super.onRetryAction()
        showLoadingView()
        if (ListUtils.isNotEmpty(topicList)) {
            requestGenerateTopicList()
        } else {
            requestTopicList()
        }
    }

    /**
     * Hides the content, message, empty and error views, then plays the Lottie animation with
     * repeatCount -1, which loops until hideLoadingView or startLoadingAnimation replaces it.
     */
    override fun showLoadingView() {
        // 隱藏主要內容
        hideContentView()
        // 隱藏錯誤容器
        hideMessageView()

        hideEmptyView()

        hideErrorViews()

        // 顯示提示讀取中的前景
        binding.lottieAnimationView.visibility = View.VISIBLE

        // 設置Lottie動畫文件路徑
        binding.lottieAnimationView.setAnimation(R.raw.ai)

        // 設置動畫重複模式
        binding.lottieAnimationView.repeatCount = -1

        // 播放動畫
        binding.lottieAnimationView.playAnimation()
    }

    companion object
}
