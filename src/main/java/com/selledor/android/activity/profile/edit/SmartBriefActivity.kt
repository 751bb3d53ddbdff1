/*
 * Runs a step-driven screen where the user answers four two-choice questions, picks messages from
 * a list, then gets a generated brief to share and save. onCreate reads the profile state, fetches
 * the message list and binds step 0. Every later move goes through goToStep, which checks the
 * network, sets step and calls bindContentView. bindContentView fades the screen out, rebinds
 * every view from the new step, and fades it back in. Binding step 6 starts generation, and its
 * success advances to step 7, where the action button shares and submits the brief. Step,
 * selections, messages, briefEntity and isTransitioning are the state that all the binders and
 * task callbacks read and change.
 */
package com.selledor.android.activity.profile.edit

import app.ui.adapter.SmartBriefMsgAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity2
import app.binding.SmartBriefBinding
import com.airbnb.lottie.LottieDrawable
import com.google.gson.Gson
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.AccountManager
import com.selledor.android.manager.MyProfileManager
import com.selledor.android.util.DeviceInfo2
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.util.TelegramUtil
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.profile.SmartBriefGenerateTask
import com.selledor.android.webservice.task.profile.SmartBriefMsgTask
import com.selledor.android.webservice.task.profile.UpdateAIBriefTask
import com.selledor.android.webservice.task.profile.entity.SmartBriefGenerateEntity
import com.selledor.android.webservice.task.profile.entity.SmartBriefMsgEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * Acts as the listener for message row clicks and for three network tasks, so every task result
 * comes back into the same step state kept here.
 */
class SmartBriefActivity: BaseActivity2(),
    SmartBriefMsgAdapter.ItemClickListener,
    SmartBriefMsgTask.SmartBriefMsgTaskListener,
    SmartBriefGenerateTask.SmartBriefGenerateTaskListener,
    UpdateAIBriefTask.UpdateAIBriefTaskListener {

    //region parameters
    // 0: intro, 1-4: MBTI questions, 5: message choice, 6: generating, 7: result
    private var step = 0
    /**
     * Read from the intent in loadProfileState. It picks the step-0 title, the back-button rule,
     * the first question step, and the 0/1 flag sent with generation.
     */
    private var isNewUser = true
    /**
     * True only when the profile's MBTI entry gave non-empty letters. A returning user with a
     * match starts at step 5, and back from any step jumps to 0.
     */
    private var mbtiMatched = false
    private lateinit var binding: SmartBriefBinding
    /**
     * Holds one letter per question, in question order. Joined, they form the answer string, e.g.
     * "E","N","T","P" gives "ENTP". loadProfileState may replace the array with the letters found
     * in the profile.
     */
    private var selections = arrayOf("", "", "", "")
    /**
     * Filled by the message task and handed to the row adapter as the same list instance, so
     * toggles made in onItemSelected are what requestBriefGeneration later filters.
     */
    private val messages = mutableListOf<SmartBriefMsgEntity>()
    /**
     * Created the first time step 5 is bound and reused on later visits.
     */
    private var adapter: MultiTypeAdapter? = null
    /**
     * Null until generation succeeds. Sharing and submitting then fall back to empty strings.
     */
    private var briefEntity: SmartBriefGenerateEntity? = null
    /**
     * Set for the duration of the fade-out. Only advanceStep checks it, so quick repeated option
     * taps cannot skip a step.
     */
    private var isTransitioning = false
    //endregion

    companion object

    //region Override
    override fun onRetry() {
        // Retry reloads missing messages, repeats generation at step 6, and otherwise moves
        // forward from the current step through the same network check.
        if (messages.isEmpty()) requestMessages()
        // Both lines can run on one retry: the message fetch is started, and the step is repeated
        // or advanced in the same call.
        if (step == 6) goToStep(step) else advanceStep()
    }

    override fun onItemSelected(position: Int) {
        // An out-of-range position yields null and the click is ignored. Otherwise the shared
        // entity's flag is flipped and only that row is redrawn.
        val entity = ListUtils.getOrNull(messages, position) as SmartBriefMsgEntity?
        if(entity != null) {
            entity.isChecked = !entity.isChecked
            adapter?.notifyItemChanged(position)
        }
    }

    override fun finish() {
        super.finish()
        // Uses the same 300 ms fade pair as opening, so closing mirrors the entrance.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //region bind main view
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)

        binding = SmartBriefBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //endregion

        val scrollView = binding.scrollView.id
        setContainerView(scrollView)

        // Profile state is loaded before the first bind because the step-0 title and the start
        // target read isNewUser and mbtiMatched. Messages load asynchronously meanwhile.
        loadProfileState()
        requestMessages()
        bindContentView()
    }
    //endregion

    //region Binding
    private fun requestMessages() {
        val task = SmartBriefMsgTask(this)
        startTask(task)
    }

    private fun submitBrief() {
        // The dialog opened here is hidden in each of the three UpdateAIBriefTask callbacks.
        showProgressDialog(null, getString(R.string.selledor_tstring00000444))
        val task = UpdateAIBriefTask(
            this,
            briefEntity?.id ?: "",
            briefEntity?.brief ?: ""
        )
        startTask(task)
    }

    private fun shareBrief() {
        // Builds "[member number][answer letters]brief". For example, member 123 with ENTP gives
        // "[123][ENTP]" followed directly by the brief text.
        val content = briefEntity?.brief ?: ""
        val stringBuilder = StringBuilder()
        stringBuilder.append("[")
        stringBuilder.append(AccountManager.getInstance().memberNumber)
        stringBuilder.append("]")
        stringBuilder.append("[")
        stringBuilder.append(selections.joinToString(""))
        stringBuilder.append("]")
        stringBuilder.append(content)
        val finalText = stringBuilder.toString()
        TelegramUtil.sendMsg(this, finalText)
    }

    /**
     * A listener is replaced only when its lambda is non-null. Every call here passes both, so
     * each question's lambdas overwrite the previous step's.
     */
    private fun bindOptionButtons(
        @StringRes leftText: Int,
        @StringRes rightText: Int,
        leftClick: (() -> Unit)?,
        rightClick: (() -> Unit)?
    ) {
        binding.optionAView.setText(leftText)
        binding.optionBView.setText(rightText)
        if (leftClick != null) binding.optionAView.setOnClickListener { leftClick() }
        if (rightClick != null) binding.optionBView.setOnClickListener { rightClick() }
    }

    /**
     * Rebinds every view from step alone, so each binder must set both its shown and hidden states
     * for any step.
     */
    private fun bindContentView() {
        animateThen {
            bindBackButton()
            bindNextButton()
            bindHeader()
            bindTitle()
            bindHint()
            bindOptionView()
            bindRecyclerView()
            bindActionButton()
            bindCloseButton()
            bindAnimation()
            bindPreviewText()
        }
    }

    /**
     * Step 0 binds at once with no fade. Other steps fade out over 300 ms, rebind while invisible,
     * clear the flag, then fade in over 300 ms, about 600 ms in all.
     */
    private fun animateThen(onAnimationEnd: () -> Unit) {
        if (step == 0) {
            onAnimationEnd()
        } else {
            isTransitioning = true
            binding.root.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    onAnimationEnd()
                    isTransitioning = false
                    binding.root.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()
                }
                .start()
        }
    }

    private fun bindBackButton() {
        binding.backButton.visibility = if (step != 0 && step < 6) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A new user steps back by one, e.g. 3 to 2. A returning user with matched letters goes
        // straight to 0; without them, back steps by one. Back skips goToStep, so there is no
        // network check and isTransitioning is not consulted.
        binding.backButton.setOnClickListener {
            if(isNewUser) {
                step -= 1
            } else {
                if(mbtiMatched) {
                    step = 0
                } else {
                    step -= 1
                }
            }
            bindContentView()
        }
    }

    private fun bindTitle() {
        val title = when (step) {
            1 -> R.string.selledor_tstring00002561
            2 -> R.string.selledor_tstring00002564
            3 -> R.string.selledor_tstring00002567
            4 -> R.string.selledor_tstring00002570
            5 -> R.string.selledor_tstring00002573
            6 -> R.string.selledor_tstring00002587
            7 -> R.string.selledor_tstring00002582
            else -> if (isNewUser) {
                R.string.selledor_tstring00002559
            } else {
                R.string.selledor_tstring00002618
            }
        }
        // The intro, generating and result steps are centred, while question and message steps are
        // left-aligned.
        binding.descriptionTitleTextView.gravity = if(step == 0 || step >= 6){
            Gravity.CENTER
        } else {
            Gravity.LEFT
        }
        binding.descriptionTitleTextView.setText(title)
    }

    private fun bindNextButton() {
        // Shown only on step 5. Advancing from there reaches 6, whose binding starts generation.
        binding.doneButton.visibility = if (step == 5) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.doneButton.setOnClickListener {
            advanceStep()
        }
    }

    private fun bindCloseButton() {
        // The close button shows only at the intro and the result, the two steps with no back
        // button.
        binding.endView.visibility = if(step == 0 || step == 7) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.endView.setOnClickListener {
            finish()
        }
    }

    private fun bindHeader() {
        binding.logoImageView.visibility = if (step == 0) View.VISIBLE else View.GONE
    }

    private fun bindAnimation() {
        // Generation is triggered by binding itself, so any rebind of step 6, including onRetry's
        // goToStep(6), sends a new request. The animation loops until the step leaves 6.
        if (step == 6) {
            binding.lottieAnimationView.visibility = View.VISIBLE
            binding.lottieAnimationView.setAnimation(R.raw.ai)
            binding.lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            binding.lottieAnimationView.playAnimation()
            requestBriefGeneration()
        } else {
            // On every other step the animation is stopped and hidden, so nothing keeps playing
            // behind the content.
            binding.lottieAnimationView.visibility = View.GONE
            binding.lottieAnimationView.cancelAnimation()
            binding.lottieAnimationView.clearAnimation()
        }
    }

    private fun bindOptionView() {
        // Both option buttons show only on the four question steps.
        binding.optionAView.visibility = if (step !in 1..4) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.optionBView.visibility = if (step !in 1..4) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Each answer writes its letter at index step-1 and advances. For example, the left button
        // on step 1 stores "E" in selections[0] and moves to step 2.
        when (step) {
            1 -> bindOptionButtons(
                R.string.selledor_tstring00002562,
                R.string.selledor_tstring00002563,
                {
                    selections[0] = "E"
                    advanceStep()
                },
                {
                    selections[0] = "I"
                    advanceStep()
                }
            )

            2 -> bindOptionButtons(
                R.string.selledor_tstring00002565,
                R.string.selledor_tstring00002566,
                {
                    selections[1] = "S"
                    advanceStep()
                },
                {
                    selections[1] = "N"
                    advanceStep()
                }
            )

            3 -> bindOptionButtons(
                R.string.selledor_tstring00002568,
                R.string.selledor_tstring00002569,
                {
                    selections[2] = "T"
                    advanceStep()
                },
                {
                    selections[2] = "F"
                    advanceStep()
                }
            )

            4 -> bindOptionButtons(
                R.string.selledor_tstring00002571,
                R.string.selledor_tstring00002572,
                {
                    selections[3] = "J"
                    advanceStep()
                },
                {
                    selections[3] = "P"
                    advanceStep()
                }
            )
        }
    }

    private fun bindHint() {
        // INVISIBLE on steps 6 and 7 keeps the hint's space so the layout does not shift; on the
        // intro it is GONE.
        binding.promptTextView.visibility = if(step in 1..5) {
            View.VISIBLE
        } else if(step == 6 || step == 7) {
            View.INVISIBLE
        } else {
            View.GONE
        }

        if (step in 1..5) {
            binding.promptTextView.setText(R.string.selledor_tstring00002560)
        }
    }

    private fun bindRecyclerView() {
        val recyclerView = binding.activitySmartBriefOptionRecyclerView
        // The row adapter wraps the shared messages list and sits as the single item of the
        // multi-type adapter.
        if(step == 5) {
            if(adapter == null) {
                val viewManager = LinearLayoutManager(this)
                recyclerView.layoutManager = viewManager

                val list = mutableListOf<Any>()
                list.add(SmartBriefMsgAdapter(this, messages))
                adapter = MultiTypeAdapter(this, list)
                recyclerView.adapter = adapter
            }
            recyclerView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.GONE
        }
    }

    private fun bindPreviewText() {
        if (step == 7) {
            binding.resultTextView.visibility = View.VISIBLE
            // trimIndent strips the common leading indent and blank first and last lines from the
            // brief before display.
            binding.resultTextView.text = briefEntity?.brief?.trimIndent() ?: ""
        } else {
            binding.resultTextView.visibility = View.GONE
        }
    }

    private fun bindActionButton() {
        binding.startView.visibility = if(step == 0 || step == 7) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.startView.setText(if (step == 0) R.string.selledor_tstring00002126 else R.string.selledor_tstring00002585)
        binding.startView.setOnClickListener {
            // Repeated taps are filtered by isDoubleClick before either branch runs.
            if (isDoubleClick()) return@setOnClickListener
            if (step == 0) {
                // A new user or an unmatched profile starts at question 1. A matched returning
                // user jumps to step 5, reusing the profile letters as the answers.
                val target = if(isNewUser || !mbtiMatched) {
                    1
                } else {
                    5
                }
                goToStep(target)
            } else {
                // The brief is shared first, then submitted. The submit success closes the screen.
                shareBrief()
                submitBrief()
            }
        }
    }
    //endregion

    //region Action
    private fun advanceStep() {
        // Ignored while a fade is running, so option and done taps made during the animation are
        // dropped.
        if (isTransitioning) return
        goToStep(step + 1)
    }

    private fun goToStep(target: Int) {
        // When offline, step is left unchanged and an error is shown; onRetry later resumes from
        // that step.
        if (DeviceInfo2.isNetworkAvailable(this)) {
            step = target
            showContent()
            bindContentView()
        } else {
            showServiceError(ErrorType.WEB_CLIENT_ERROR, false)
        }
    }

    //endregion

    //region generate task
    private fun loadProfileState() {
        // A missing extra reads as false, so the user is treated as returning.
        isNewUser = intent.getBooleanExtra("INPUT_BOOLEAN_IS_NEW_USER", false)
        MyProfileManager.getInstance().detailData?.let { profile ->
            // profile.MBTI is 1-based as the profile editor saves it; 0 (not chosen) gives no letters.
            val index = profile.mbti - 1
            val list = resources.getStringArray(R.array.mbti_type_list)
            val mbti = list.getOrNull(index) ?: ""
            if(StringUtils.isNotEmpty(mbti)) {
                // Keeps the text between the first parentheses, split into single letters. For
                // example, an entry ending in "(INTJ)" gives ["I","N","T","J"].
                selections = mbti.substringAfter("(").substringBefore(")").toCharArray().map { it.toString() }.toTypedArray()
                // Empty parentheses give no letters, so mbtiMatched stays false.
                mbtiMatched = StringUtils.isNotEmpty(selections.joinToString(""))
            }
        }
    }

    private fun requestBriefGeneration() {
        val gson = Gson()
        // Only ticked messages count. Their ids are sent as one JSON array string, alongside the
        // joined letters and 0 for a new user or 1 otherwise.
        val data = messages.filter { it.isChecked }
        val ids = data.map { it.id }
        val checkedIdsJson = gson.toJson(ids)
        val answer = selections.joinToString("")
        val task = SmartBriefGenerateTask(
            this,
            answer,
            checkedIdsJson,
            if(isNewUser) 0 else 1
        )
        startTask(task)
    }

    override fun onSmartBriefGenerateTaskNetworkError(errorType: ErrorType) {
        showServiceError(errorType, false)
    }

    override fun onSmartBriefGenerateTaskResponseSuccess(entity: SmartBriefGenerateEntity?) {
        // The cached profile is flagged before moving on, then advanceStep goes to step 7 through
        // the network check.
        MyProfileManager.getInstance().detailData?.let { profile ->
            profile.aiBrief = 1
        }
        briefEntity = entity
        advanceStep()
    }

    override fun onSmartBriefGenerateTaskResponseError(returnCode: Int, systemDescription: String?) {
        // A failed generation leaves step at 6, so onRetry can rebind it and request again.
        showEmptyMessage(systemDescription)
    }
    //endregion

    //region service
    override fun onSmartBriefMsgTaskNetworkError(errorType: ErrorType) {
        showServiceError(errorType, false)
    }

    override fun onSmartBriefMsgTaskResponseSuccess(list: List<SmartBriefMsgEntity>?) {
        // A null list keeps the current messages. Otherwise the contents are replaced in place,
        // keeping the instance the row adapter already holds.
        list?.let {
            messages.clear()
            messages.addAll(it)
        }
    }

    override fun onSmartBriefMsgTaskResponseError(returnCode: Int, systemDescription: String?) {
        showEmptyMessage(systemDescription)
    }

    override fun onUpdateAIBriefTaskNetworkError(errorType: ErrorType) {
        // Each of the three submit callbacks hides the dialog opened in submitBrief before
        // reporting.
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onUpdateAIBriefTaskResponseSuccess() {
        hideLoadingDialog()
        val brief = briefEntity?.brief ?: ""
        // The new brief is broadcast before the screen closes.
        BroadcastSender.sendChangeSelfIntroduce(this, brief)
        Toast.makeText(this, R.string.selledor_tstring00000547, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onUpdateAIBriefTaskResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        // On error the screen stays on step 7, so the action button can be tapped again to resend.
        Toast.makeText(this, systemDescription, Toast.LENGTH_SHORT).show()
    }
    //endregion

}
