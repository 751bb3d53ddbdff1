/*
 * Holds one type's questions in the questions list, fills it from QuestionOptionListTask, and
 * renders it through a MultiTypeAdapter that combines QuestionSelectAdapter's rows with
 * QuestionAddAdapter's add row. The adapter's selectedIndex is the only selection state: item taps
 * set it, reloads clear it and deletes shift it. refreshList derives the add row's visibility and
 * Done's enabled state from that index and the list size. Every task callback ends in refreshList,
 * an empty or error view, a toast or dismiss. The set and delete callbacks all take the progress
 * dialog down first.
 */
package com.selledor.android.activity.questions.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetFragment
import app.binding.BottomSheetSelectQuestionBinding
import app.question.adapter.QuestionAddAdapter
import app.question.adapter.QuestionSelectAdapter
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity
import com.selledor.android.webservice.task.question.DeleteSelfCustomQuestionTask
import com.selledor.android.webservice.task.question.QuestionOptionListTask
import com.selledor.android.webservice.task.question.SetProfileQuestionTask
import com.selledor.android.webservice.task.question.entity.QuestionEntity
import com.selledor.android.webservice.task.question.entity.QuestionOptionListEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

/**
 * Bottom sheet with the questions of one type, opened from SelectQuestionTypeBottomSheetFragment.
 * Done with a question picked either sets it into a profile slot (page mode 1, answered by the
 * setting-question-success broadcast) or opens it to be sent as today's question. Own questions
 * (question type "2") can be added and deleted here.
 */
class SelectQuestionDialog : BaseBottomSheetFragment(),
    QuestionOptionListTask.QuestionOptionListResponseListener,
    SetProfileQuestionTask.SetSelfQuestionResponseListener,
    DeleteSelfCustomQuestionTask.DeleteCustomQuestionResponseListener,
    QuestionSelectAdapter.SelectListener,
    QuestionAddAdapter.AddListener,
    BroadcastReceiverHelper.QuestionSendListener {

    /**
     * Set in onCreateView before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomSheetSelectQuestionBinding

    private var adapter: MultiTypeAdapter? = null
    private var questionAdapter: QuestionSelectAdapter? = null
    private var addAdapter: QuestionAddAdapter? = null

    /**
     * Filled once from the arguments by readArguments. typeId picks the list to load, questionSort
     * is the profile slot sent with SetProfileQuestionTask, and pageMode 1 chooses setting a slot
     * over sending.
     */
    private var typeId: String = ""
    private var questionType: String = ""
    private var questionSort: Int = 0
    private var pageMode: Int = 0
    /**
     * Cleared and refilled in place on every load and shrunk on delete; the adapter's
     * selectedIndex is an index into it.
     */
    private val questions: MutableList<QuestionEntity> = mutableListOf()

    // Set when the add row opened the question editor, so the list is reloaded on return.
    private var reloadOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BottomSheetSelectQuestionBinding.inflate(inflater, container, false)
        setContentView(binding.root)
        setContainerId(binding.recyclerView.id)

        readArguments()
        binding.backView.setOnClickListener { dismiss() }
        binding.doneView.setOnClickListener { onDoneClick() }
        // Disabled until refreshList finds a selected question, so Done can't run with nothing
        // chosen.
        binding.doneView.isEnabled = false
        setupList()

        // Registered here and removed in onDestroyView, so a send broadcast can dismiss the sheet
        // only while its view exists.
        BroadcastReceiverHelper.addListener(this)

        showLoadingView()
        requestQuestions()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            requestQuestions()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BroadcastReceiverHelper.removeListener(this)
    }

    override fun onRetry() {
        showLoadingView()
        requestQuestions()
    }

    private fun readArguments() {
        typeId = arguments?.getString("INPUT_STRING_TYPE_ID") ?: ""
        questionType = arguments?.getString("INPUT_STRING_QUESTION_TYPE") ?: ""
        // Bundle.getInt returns 0 for a missing key, so the elvis default only matters when there
        // are no arguments at all.
        questionSort = arguments?.getInt("INPUT_STRING_QUESTION_SORT") ?: 0
        pageMode = arguments?.getInt("INPUT_INT_PAGE_MODE") ?: 0
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        val questionAdapter = QuestionSelectAdapter(this, null, questions, questionType)
        val addAdapter = QuestionAddAdapter(this)
        this.questionAdapter = questionAdapter
        this.addAdapter = addAdapter
        adapter = MultiTypeAdapter(binding.root.context, mutableListOf<Any>(questionAdapter, addAdapter))
        binding.recyclerView.adapter = adapter
    }

    private fun refreshList() {
        // Own questions are capped at five, like the question picker screen.
        addAdapter?.visible = isOwnQuestionType() && questions.size < 5
        // Done is enabled only when getOrNull finds a question at selectedIndex; with no adapter
        // the index -1 is used.
        binding.doneView.isEnabled = ListUtils.getOrNull(questions, questionAdapter?.selectedIndex ?: -1) != null
        adapter?.notifyDataSetChanged()
    }

    /**
     * "2" marks own questions: an empty list of them still shows the sheet, and the add row
     * appears while there are fewer than five.
     */
    private fun isOwnQuestionType(): Boolean = StringUtils.isSameIgnoreCase(questionType, "2")

    private fun requestQuestions() {
        // Always tab index 0. The response's tabIndex and tabId are not checked, so any reply
        // replaces the list.
        startTask(QuestionOptionListTask(this, 0, typeId))
    }

    private fun onDoneClick() {
        val context = activity ?: return
        if (isDoubleClick()) return
        val question: QuestionEntity = ListUtils.getOrNull(questions, questionAdapter?.selectedIndex ?: -1) ?: return
        if (pageMode == 1) {
            showProgressDialog("", getString(R.string.selledor_tstring00000423))
            // Only questionType "1" maps to System; "2" and every other value map to Self.
            val type = if (StringUtils.isSameIgnoreCase(questionType, "1")) SetProfileQuestionTask.QuestionType.System else SetProfileQuestionTask.QuestionType.Self
            // The progress dialog stays up until one of the three SetSelfQuestion callbacks
            // dismisses it.
            startTask(SetProfileQuestionTask(this, questionSort, type, question.questionId))
        } else {
            // Page type 5 asks to confirm and sends the question; its send broadcast closes this sheet.
            ActivityNavigator.startAnswerQuestionWithType(context, 5, arrayListOf(question), 0, questionType)
        }
    }

// region listener
    override fun onItemSelected(position: Int) {
        questionAdapter?.selectedIndex = position
        refreshList()
    }

    /**
     * The entity, not the position, goes to the task, and success finds it again with indexOf, so
     * a list that changed in between still loses the right row.
     */
    override fun onItemDeleted(position: Int) {
        val question: QuestionEntity = ListUtils.getOrNull(questions, position) ?: return
        showProgressDialog("", getString(R.string.selledor_tstring00000423))
        startTask(DeleteSelfCustomQuestionTask(this, question))
    }

    override fun onAddClicked() {
        val context = activity ?: return
        val defaultEntity = QuestionEntity()
        // "##" in the string resource marks the line break.
        defaultEntity.question = getString(R.string.selledor_tstring00000249).replace("##", "\n")
        // Set before leaving, so the onResume that follows the editor's return reloads the list
        // with any added question.
        reloadOnResume = true
        ActivityNavigator.startAnswerQuestion(context, 4, arrayListOf(defaultEntity), 0)
    }
// endregion

// region task
    override fun onQuestionOptionListResponseSuccess(tabIndex: Int, tabId: String, questionOptionEntity: QuestionOptionListEntity) {
        questions.clear()
        questionOptionEntity.questionOptionList?.let { questions.addAll(it) }
        // The selection is cleared because old indices don't match the new list.
        questionAdapter?.selectedIndex = -1
        // An empty own-question list still shows the sheet, so the add row can start the first
        // question; other types show the empty message instead.
        if (questions.isEmpty() && !isOwnQuestionType()) {
            showEmptyMessage("")
            return
        }
        showCustomView()
        refreshList()
    }

    override fun onQuestionOptionListResponseFail(returnCode: Int, systemDescription: String) {
        // The server's description is shown through showEmptyMessage, the same view an empty
        // result uses.
        showEmptyMessage(systemDescription)
    }

    override fun onQuestionOptionListResponseNetworkError(errorType: ErrorType) {
        showServiceError(errorType, false)
    }

    override fun onSetSelfQuestionResponseSuccess(entity: ProfileQuestionTypeEntity) {
        dismissProgressDialog()
        // Broadcast before dismiss, while the activity is still reachable. Without an activity the
        // broadcast is skipped, but the sheet still closes.
        activity?.let { BroadcastSender.sendSettingQuestionSuccess(it, entity) }
        dismiss()
    }

    override fun onSetSelfQuestionResponseFail(returnCode: Int, systemDescription: String) {
        dismissProgressDialog()
        showToast(systemDescription)
    }

    override fun onSetSelfQuestionResponseNetworkError(errorType: ErrorType) {
        dismissProgressDialog()
        showServiceError(errorType, true)
    }

    override fun onDeleteCustomQuestionResponseSuccess(item: QuestionEntity) {
        dismissProgressDialog()
        val index = questions.indexOf(item)
        // Not found, for example after a reload dropped it, so there is nothing to remove or
        // shift.
        if (index < 0) return
        questions.removeAt(index)
        // Example with selection 3: deleting index 1 moves it to 2, deleting 3 clears it to -1,
        // and deleting 4 leaves it at 3.
        val selected = questionAdapter?.selectedIndex ?: -1
        // The selection follows its question, or is cleared with it.
        questionAdapter?.selectedIndex = if (selected == index) -1 else if (selected > index) selected - 1 else selected
        refreshList()
    }

    override fun onDeleteCustomQuestionResponseFail(returnCode: Int, systemDescription: String) {
        dismissProgressDialog()
        showToast(systemDescription)
    }

    override fun onDeleteCustomQuestionResponseNetworkError(errorType: ErrorType) {
        dismissProgressDialog()
        showServiceError(errorType, true)
    }
// endregion

// region broadcast
    override fun onQuestionSent() {
        // Closes on any ACTION_SEND_QUESTION, since the broadcast carries nothing that tells which
        // sheet started the send.
        dismiss()
    }
// endregion
}
