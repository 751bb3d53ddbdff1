/*
 * Shows a sliding answer panel over a list of questions passed in the intent, and lets the user
 * answer a question, create a custom question or confirm sending a question, depending on an
 * integer question type. onCreate reads the extras and finishes if none are usable. It then binds
 * all views once through bindContentView and slides the panel in after 250 ms. The next-question
 * button cycles currentQuestion and refreshes only the question text, hint and send button. Each
 * user action shows a progress dialog and starts one of three server tasks, whose listener
 * callbacks hide the dialog and, on success, broadcast the result, update shared account or
 * transient state, and close the screen.
 */
package com.selledor.android.activity.questions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.selledor.android.activity.know.SuccessAnimationActivity
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.helper.FirebaseAnalyticsHelper
import com.selledor.android.manager.TransientStateManager
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.init.entity.PhotoEntity
import com.selledor.android.webservice.task.profile.entity.PictureEntity
import com.selledor.android.webservice.task.question.AddSelfCustomQuestionTask
import com.selledor.android.webservice.task.question.AnswerQuestionTask
import com.selledor.android.webservice.task.question.SendQuestionTask
import com.selledor.android.webservice.task.question.entity.QuestionEntity
import com.sweetringplus.android.R
import app.base.BaseActivity2
import app.binding.ActivityAnswerQuestionBinding
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The activity is itself the click listener, text watcher and listener for all three tasks, so
 * every registration passes this, and onClick dispatches by view id.
 */
class AnswerQuestionActivity : BaseActivity2(),
    View.OnClickListener,
    TextWatcher,
    AnswerQuestionTask.AnswerQuestionResponseListener,
    AddSelfCustomQuestionTask.AddSelfCustomQuestionResponseListener,
    SendQuestionTask.SendQuestionResponseListener {

    companion object

    // Views
    private lateinit var binding: ActivityAnswerQuestionBinding

    // Data
    private var questionEntities: List<QuestionEntity>? = null
    /**
     * Entry of questionEntities at currentIndex; every view refresh reads it, so it must be
     * reassigned before the update methods are called.
     */
    private var currentQuestion: QuestionEntity? = null
    /**
     * Read from the intent with default 0. Value 4 routes sending to custom-question creation, 5
     * shows confirm and cancel, and 2, 3 and 5 hide the counter and send row. Value 1 selects the
     * profile answer type; any other value takes the plain answer path.
     */
    private var questionType: Int = 0
    private var currentIndex: Int = 0
    /**
     * Only consumed by requestSendQuestion, where "1" (ignoring case) selects System and anything
     * else, including the empty default, selects Self.
     */
    private var questionTypeName: String = ""

    // ------------------------------------------------------
    // Private Methods (General)
    // ------------------------------------------------------
    private fun updateAnswerCount(answerCount: Int) {
        // Hidden for types 2, 3 and 5, the same set updateHeaderVisibility hides. For example, 42
        // typed characters display "42/300". The limit is only shown here and warned about in
        // afterTextChanged; nothing truncates the input.
        binding.activityAnswerQuestionAnswerCountTextView.apply {
            visibility = if (questionType == 3 || questionType == 2 || questionType == 5) View.GONE else View.VISIBLE
            text = "$answerCount/300"
        }
    }

    private fun addTextWatcher() {
        binding.activityAnswerQuestionAnswerEditText.addTextChangedListener(this)
    }

    private fun updateAnswerHint() {
        binding.activityAnswerQuestionAnswerEditText.apply {
            // A null question counts as not responded. When isResponse is true, the hint switches
            // and the field is disabled, so no more text can be typed.
            val isMyself: Boolean = currentQuestion?.isResponse ?: false
            setHint(if (isMyself) R.string.selledor_tstring00001366 else R.string.selledor_tstring00000430)
            isEnabled = !isMyself
        }
    }

    private fun bindCloseButton() {
        binding.activityAnswerQuestionCloseView.setOnClickListener(this)
    }

    private fun bindConfirmAndNextViews() {
        binding.activityAnswerQuestionCancelView.apply {
            visibility = if (questionType == 5) View.VISIBLE else View.GONE
            setOnClickListener(this@AnswerQuestionActivity)
        }
        binding.activityAnswerQuestionConfirmView.apply {
            visibility = if (questionType == 5) View.VISIBLE else View.GONE
            setOnClickListener(this@AnswerQuestionActivity)
        }
    }

    private fun bindOverlayView() {
        binding.activityAnswerQuestionMainView.setOnClickListener(this)
    }

    private fun bindNextQuestionView() {
        binding.activityAnswerQuestionNextQuestionTextView.apply {
            setOnClickListener(this@AnswerQuestionActivity)
            // Only ever made visible here, never hidden, so with zero or one question the layout's
            // own visibility applies. For example, a list of 2 shows the button.
            if (questionEntities?.size ?: 0 > 1) {
                visibility = View.VISIBLE
            }
        }
    }

    private fun updateQuestionText() {
        binding.activityAnswerQuestionQuestionTextView.apply {
            // A scrolling movement method lets text longer than the line cap scroll inside the
            // view; type 4 allows 255 lines, all other types 4.
            movementMethod = ScrollingMovementMethod()
            val maxLines = if (questionType == 4) 255 else 4
            text = currentQuestion?.question
            setMaxLines(maxLines)
        }
    }

    private fun updateSendButton() {
        val sendButton = binding.activityAnswerQuestionSendAnswerImageView
        // Both the listener and the enabled state are cleared, so taps on an already responded
        // question never reach onClick; showNextQuestion calls this again to restore them for the
        // next question.
        if (currentQuestion?.isResponse == true) {
            sendButton.setOnClickListener(null)
            sendButton.isEnabled = false
        }
        else {
            sendButton.setOnClickListener(this)
            sendButton.isEnabled = true
        }
    }
    
    private fun updateHeaderVisibility() {
        binding.activityAnswerQuestionSendAnswerLinearLayout.visibility = if (questionType == 3 || questionType == 2  || questionType == 5) View.GONE else View.VISIBLE
    }

    private fun updateTitleText() {
        val nickName: String = currentQuestion?.nickname ?: ""
        // Types 3, 4 and 5 use fixed titles. Any other type inserts the nickname in place of "##",
        // and an empty or missing nickname falls back to a generic title.
        val titleText: String = when (questionType) {
            3 -> getString(R.string.selledor_tstring00001161)
            4 -> getString(R.string.selledor_tstring00000248)
            5 -> getString(R.string.selledor_tstring00002509)
            else -> {
                if (StringUtils.isEmpty(nickName)) getString(R.string.selledor_tstring00001093)
                else getString(R.string.selledor_tstring00001403).replace("##", nickName)
            }
        }
        binding.activityAnswerQuestionTitleTextView.text = titleText
    }

    private fun filterQuestionEntities(serializableExtra: Serializable?): List<QuestionEntity> {
        val result: MutableList<QuestionEntity> = mutableListOf<QuestionEntity>()
        // Keeps only QuestionEntity elements and drops anything else. A null or non-list extra
        // yields an empty list, which readIntentExtras treats as failure.
        if (serializableExtra != null && serializableExtra is List<*>) {
            for (item in serializableExtra) {
                if (item !is QuestionEntity) continue
                result.add(item)
            }
        }
        return result
    }

    private fun readIntentExtras(): Boolean {
        // Intent data
        val intent: Intent? = this.getIntent()
        // Returning false makes onCreate finish before any view is bound.
        if (intent == null) return false

        // Question type
        questionType = intent.getIntExtra("INTENT_INPUT_INT_ANSWER_QUESTION_TYPE", 0)
        questionTypeName = intent.getStringExtra("INTENT_INPUT_STRING_QUESTION_TYPE") ?: ""

        // Question
        val serializableExtra: Serializable? = intent.getSerializableExtra("INTENT_INPUT_SERIALIZABLE_QUESTION_ENTITY_LIST")
        questionEntities = filterQuestionEntities(serializableExtra)
        // An empty filtered list means there is nothing to show, so the activity closes.
        if (questionEntities?.isEmpty() == true) return false

        // The index extra is read only for multi-question lists; a single question always uses
        // index 0.
        if ((questionEntities?.size ?: 0) > 1) {
            currentIndex = this.getIntent().getIntExtra("INTENT_INPUT_INT_CURRENT_QUESTION_INDEX", 0)
        }
        currentQuestion = questionEntities?.get(currentIndex)
        
        // Return
        return true
    }

    // ------------------------------------------------------
    // Private Methods (Actions)
    // ------------------------------------------------------
    private fun submitCustomQuestion(answerString: String) {
        // Check Empty
        if (StringUtils.isEmpty(answerString)) {
            // Empty input only shows a toast; no dialog is shown and no request is started.
            Toast.makeText(this, getString(R.string.selledor_tstring00000538), Toast.LENGTH_LONG).show()
            return
        }

        // New Question
        showProgressDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426))
        // The dialog shown here is hidden again in each AddSelfCustomQuestion callback.
        requestAddCustomQuestion(answerString)
    }

    private fun submitAnswer(answerString: String) {
        // Check Empty
        if (StringUtils.isEmpty(answerString)) {
            Toast.makeText(this, getString(R.string.selledor_tstring00000538), Toast.LENGTH_LONG).show()
            return
        }

        // Answer Question
        currentQuestion?.let {
            showProgressDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426))
            // With a null currentQuestion, neither the dialog nor the request happens.
            requestAnswerQuestion(it.questionId, it.encodeMemberId, answerString)
        }
    }

    private fun hideAnswerView() = slideAnswerView(false)

    private fun confirmSendQuestion() {
        // Check Double Click
        if (isDoubleClick()) return

        // Send Question
        currentQuestion?.let {
            showProgressDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426))
            // Passes the activity field questionTypeName, not questionType, so the System or Self
            // choice depends only on the string extra.
            requestSendQuestion(questionTypeName, it)
        }
    }

    private fun showNextQuestion() {
        val list: List<QuestionEntity> = questionEntities ?: return
        // Wraps around. With 3 questions, index 2 goes back to 0. The title and photo are not
        // refreshed, so they keep showing the first question's values.
        if (currentIndex < list.size - 1) {
            currentIndex++
        }
        else {
            currentIndex = 0
        }
        currentQuestion = list.get(currentIndex)
        updateQuestionText()
        updateAnswerHint()
        updateSendButton()
    }

    private fun onSendInput() {
        val input: String = binding.activityAnswerQuestionAnswerEditText.text.toString()
        // Type 4 treats the typed text as a new question; every other type sends it as the answer
        // to currentQuestion.
        if (questionType == 4) {
            submitCustomQuestion(input)
        }
        else {
            submitAnswer(input)
        }
    }

    // ------------------------------------------------------
    // Private Methods (Server Actions)
    // ------------------------------------------------------
    private fun requestAddCustomQuestion(question: String) {
        val task: AddSelfCustomQuestionTask = AddSelfCustomQuestionTask(this@AnswerQuestionActivity, question)
        startTask(task)
    }

    private fun requestAnswerQuestion(questionId: String, encodeMemberId: String, answer: String) {
        // Type 1 maps to PROFILE_QUESTION; every other type, including 0, maps to HOME_QUESTION.
        val answerQuestionType: AnswerQuestionTask.AnswerQuestionType = if (questionType == 1) AnswerQuestionTask.AnswerQuestionType.PROFILE_QUESTION else AnswerQuestionTask.AnswerQuestionType.HOME_QUESTION
        val task = AnswerQuestionTask(this@AnswerQuestionActivity, answerQuestionType, questionId, encodeMemberId, answer)
        startTask(task)
    }

    private fun requestSendQuestion(questionTypeName: String, item: QuestionEntity) {
        val question: String = item.question
        val questionId: String = item.questionId
        // For example, a questionTypeName of "1" sends as System, while "2" or "" sends as Self.
        val questionType: SendQuestionTask.QuestionType = if (StringUtils.isSameIgnoreCase(questionTypeName, "1")) SendQuestionTask.QuestionType.System else SendQuestionTask.QuestionType.Self
        // Copy type is always No for questions sent from this screen.
        val copyType: SendQuestionTask.CopyType = SendQuestionTask.CopyType.No
        val task = SendQuestionTask(this@AnswerQuestionActivity, question, questionId, questionType, copyType)
        startTask(task)
    }

    // ------------------------------------------------------
    // Private Methods (Action)
    // ------------------------------------------------------
    private fun trackAdjustEvent() {
        // Without an init entity, no Adjust event is tracked. Otherwise the event token is picked
        // by the user's gender.
        val initEntity = AccountManager.getInstance().initEntity ?: return
        val answerQuestionEvent: String = if (StringUtils.isFemale(initEntity.gender)) "xo76v8" else "utha14"
        Adjust.trackEvent(AdjustEvent(answerQuestionEvent))
    }

    // ------------------------------------------------------
    // Private Methods (Animation)
    // ------------------------------------------------------
    private fun slideAnswerView(isShowView: Boolean) {
        // Height
        val viewHeightDp = 230;
        val answerView: View = binding.activityAnswerQuestionAnswerQuestionView
        val height = DisplayUtil.dpToPx(this@AnswerQuestionActivity, viewHeightDp)
        var startY: Float;
        var endY: Float;

        // Animation Start/End Values
        if (isShowView) {
            // Height is 230 dp converted to pixels; showing starts the panel a full height below
            // its resting place and moves it up to 0.
            startY = height.toFloat()
            endY = 0f
            // translationY is set before the animator starts, so the panel sits at the start
            // position from the first frame instead of flashing at the end position.
            answerView.translationY = height.toFloat()
        } else {
            startY = 0f
            endY = height.toFloat()
            answerView.translationY = 0f
        }

        // Animation
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(answerView, "translationY", startY, endY)
        animator.interpolator = DecelerateInterpolator()

        // Animation Start/End Callback
        val animratorSet: AnimatorSet = AnimatorSet()
        // Visibility is switched from the set's callbacks: the panel becomes visible when a show
        // starts, and a hide ends with GONE and finish(). As a result, every
        // slideAnswerView(false) call closes the activity once its animation ends.
        animratorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (isShowView) {
                    answerView.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isShowView) {
                    answerView.visibility = View.GONE
                    finish()
                }
            }
        })

        // Start
        animratorSet.duration = 200
        animratorSet.playTogether(animator)
        animratorSet.start()
    }

    private fun startSuccessAnimation(iconResourcesId: Int) {
        val intent: Intent = Intent(this@AnswerQuestionActivity, SuccessAnimationActivity::class.java)
        // The success screen reads the icon from this extra.
        intent.putExtra("INTENT_INPUT_INT_ICON_RESOURCES_ID", iconResourcesId)
        startActivity(intent)
    }

    // ------------------------------------------------------
    // Private Methods (View)
    // ------------------------------------------------------
    private fun bindContentView() {
        // View
        bindOverlayView()

        // Header
        bindPhotoImageView()
        updateTitleText()

        // Body
        updateQuestionText()

        // Footer
        bindNextQuestionView()
        // The counter starts at "0/300" before the text watcher is attached.
        updateAnswerCount(0)
        updateHeaderVisibility()
        bindConfirmAndNextViews()
        addTextWatcher()
        updateAnswerHint()
        updateSendButton()
        bindCloseButton()
    }

    private fun bindPhotoImageView() {
        // Empty Resources Id
        val defaultResourcesId: Drawable? = ContextCompat.getDrawable(this@AnswerQuestionActivity, R.drawable.icon_user_pic_r)
        val photoImageView: FrescoImageView = binding.activityAnswerQuestionPhotoImageView
        // The same drawable serves as placeholder and failure image, shown as a circle.
        photoImageView.setCircle(true).setPlaceholderImage(defaultResourcesId).setFailureImage(defaultResourcesId)

        // Photo Url
        val noCopy: Boolean = (questionType == 3 || questionType == 2 || questionType == 4 || questionType == 5)
        val photoUrl: String? = if (noCopy) {
            val photo: PhotoEntity? = AccountManager.getInstance().initEntity.photoEntity
            val entities: List<PictureEntity>? = photo?.pictureEntities
            val defaultEntities: List<PictureEntity>? = photo?.defaultPictureEntities
            if (entities != null && entities.isNotEmpty() && StringUtils.isNotEmpty(entities[0].url)) {
                entities[0].url
            }
            else if (defaultEntities != null && defaultEntities.isNotEmpty() && StringUtils.isNotEmpty(defaultEntities[0].url)) {
                defaultEntities[0].url
            }
            else {
                ""
            }
        } else {
            currentQuestion?.pictureMinUrl
        }

        // Assign Value
        photoImageView.setSourceUrl(photoUrl).loadImage()
    }

    // ------------------------------------------------------
    // OnClickListener Override Methods
    // ------------------------------------------------------
    override fun onClick(view: View) {
        when(view.id) {

            // Send
            R.id.activityAnswerQuestion_sendAnswerImageView -> onSendInput()

            // Animation
            R.id.activityAnswerQuestion_cancelView -> hideAnswerView()
            // Close, cancel, the overlay and the back key all call the slide-out, which finishes
            // the activity when the animation ends.
            R.id.activityAnswerQuestion_closeView -> slideAnswerView(false)
            R.id.activityAnswerQuestion_mainView -> slideAnswerView(false)

            // Confirm
            R.id.activityAnswerQuestion_confirmView -> confirmSendQuestion()

            // Next
            R.id.activityAnswerQuestion_nextQuestionTextView -> showNextQuestion()
            else -> {}
        }
    }

    // ------------------------------------------------------
    // Activity Override Methods
    // ------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same fade pair is applied again in finish(), so opening and closing use matching
        // transitions.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)

        // Inflate Views
        binding = ActivityAnswerQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extras
        val result: Boolean = readIntentExtras()
        if (!result) {
            finish()
            return
        }

        // Views
        bindContentView()

        // Display Animation
        lifecycleScope.launch {
            // The 250 ms delay runs in lifecycleScope, so the slide-in is cancelled if the
            // activity is destroyed first, for example after a failed readIntentExtras.
            delay(250)
            slideAnswerView(true)
        }
    }

    /**
     * The fade is applied on every finish path, including the direct finish() calls in the
     * send-question callbacks and in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    /**
     * Key Event Down
     *
     * Return false will call default key code handling
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back is consumed and returns true, so the default handling does not finish
                // immediately; the panel animates out and then finishes.
                slideAnswerView(false)
                return true
            }
            else -> return false
        }
    }

    // ------------------------------------------------------
    // TextWatcher Override Methods
    // ------------------------------------------------------
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Empty
        editable ?: return

        // Answer Count
        val answerCount: Int = editable.length
        updateAnswerCount(answerCount)

        // Send Button
        val sendImageView: AppCompatImageView = binding.activityAnswerQuestionSendAnswerImageView

        // The icon is off when the question is already responded or the field is empty, for
        // example after deleting the last character.
        sendImageView.setImageResource(
            if (currentQuestion?.isResponse == true || answerCount <= 0) R.drawable.icon_send_off
            else R.drawable.icon_send
        )

        // Over 300 word
        if (answerCount >= 300) {
            val warningMessage: String = getString(R.string.selledor_tstring00000540).replace("##", "300")
            Toast.makeText(this, warningMessage, Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------
    // AddSelfCustomQuestionResponseListener Override Methods
    // ------------------------------------------------------
    override fun onAddSelfCustomQuestionResponseFail(returnCode: Int, systemDescription: String) {
        // On failure, the panel stays open with the typed text, so the user can send again.
        hideLoadingDialog()
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
    }

    override fun onAddSelfCustomQuestionResponseNetworkError(errorType: ErrorType) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }

    override fun onAddSelfCustomQuestionResponseSuccess(questionEntity: QuestionEntity) {
        hideLoadingDialog()
        Toast.makeText(this, R.string.selledor_tstring00000547, Toast.LENGTH_LONG).show()
        // The created question's id and text are broadcast before the panel slides out and the
        // activity finishes.
        BroadcastSender.sendAddCustomQuestionSuccess(this@AnswerQuestionActivity, questionEntity.questionId, questionEntity.question)
        slideAnswerView(false)
    }

    // ------------------------------------------------------
    // AnswerQuestionResponseListener Override Methods
    // ------------------------------------------------------
    override fun onAnswerQuestionResponseFail(returnCode: Int, systemDescription: String) {
        hideLoadingDialog()
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
    }

    override fun onAnswerQuestionResponseNetworkError(errorType: ErrorType) {
        hideLoadingDialog()
        // Unlike the other network-error handlers, this one shows a fixed toast instead of calling
        // showServiceError; the panel stays open.
        Toast.makeText(this, R.string.selledor_tstring00000394, Toast.LENGTH_LONG).show()
    }

    override fun onAnswerQuestionResponseSuccess(questionId: String) {
        hideLoadingDialog()

        // Question free count
        val questionFreeEntity = AccountManager.getInstance().initEntity.questionFreeEntity
        // Decrements the free-question count, clamped at zero. For example, 1 becomes 0, and 0
        // stays 0.
        questionFreeEntity?.apply {
            val remaining = count - 1
            count = if (remaining < 0) 0 else remaining
        }

        // Adjust event
        trackAdjustEvent()

        // Firebase event
        FirebaseAnalytics.getInstance(this@AnswerQuestionActivity).logEvent("SR_Apply_Question", FirebaseAnalyticsHelper.createUserBundle(true))

        // Broadcast
        BroadcastSender.sendAnswerQuestion(this@AnswerQuestionActivity, questionId)

        // Success Animation
        startSuccessAnimation(2131231456)

        // Hide Answer Question Animation
        slideAnswerView(false)
    }

    // ------------------------------------------------------
    // SendQuestionListener Override Methods
    // ------------------------------------------------------
    override fun onSendQuestionResponseFail(returnCode: Int, systemDescription: String?) {
        // Return code -24 still sends the question broadcast. Both branches then show the optional
        // description, hide the dialog and finish right away, without the slide-out animation.
        if (returnCode == -24) {
            BroadcastSender.sendQuestion(this)
        }

        // Dialog
        systemDescription?.let {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }

        hideLoadingDialog()
        finish()
    }

    override fun onSendQuestionResponseNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()
        // The activity stays open after a network error, so the user can confirm again.
        showServiceError(errorType, true)
    }

    override fun onSendQuestionResponseSuccess(question: String?) {
        hideLoadingDialog()
        Toast.makeText(this, R.string.selledor_tstring00000622, Toast.LENGTH_LONG).show()

        // Flag
        TransientStateManager.getInstance().pendingValue = question
        TransientStateManager.getInstance().isPendingFlag = false

        // Firebase analysis
        FirebaseAnalytics.getInstance(this@AnswerQuestionActivity).logEvent("SR_Question", FirebaseAnalyticsHelper.createUserBundle(true))
        // The same question broadcast is sent here as in the -24 failure case.
        BroadcastSender.sendQuestion(this)

        // Finish
        finish();

    }
}
