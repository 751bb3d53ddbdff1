/*
 * Bottom sheet that loads the question types from the server and shows them as wrapping chips;
 * picking one opens SelectQuestionDialog. onCreateView shows a loading view, reads the sort and
 * page mode from its arguments, registers for broadcasts and starts
 * AllSettingTypeQuestionListTask. The success callback stores the send flag and today's question
 * in TransientStateManager, drops restricted types when the account's restriction level is 0, and
 * then builds the list. The sort and page mode are forwarded unchanged to the dialog. The sheet
 * dismisses itself on the question-sent or setting-succeeded broadcast, and its listener
 * registration lasts from onCreateView to onDestroyView.
 */
package com.selledor.android.activity.questions.select

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.BaseBottomSheetFragment
import app.binding.FragmentBottomSheetSelectQuestionTypeBinding
import app.question.adapter.QuestionSelectAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.manager.AccountManager
import com.selledor.android.manager.TransientStateManager
import com.selledor.android.util.DisplayUtil
import com.selledor.android.util.ListUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.init.entity.InitEntity
import com.selledor.android.webservice.task.question.AllSettingTypeQuestionListTask
import com.selledor.android.webservice.task.question.entity.AllSettingTypeQuestionLisResultEntity
import com.selledor.android.webservice.task.question.entity.QuestionTypeEntity
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class SelectQuestionTypeBottomSheetFragment : BaseBottomSheetFragment(),
    AllSettingTypeQuestionListTask.AllSettingTypeQuestionListResponseListener,
    QuestionSelectAdapter.SelectListener,
    BroadcastReceiverHelper.SettingQuestionSuccessListener,
    BroadcastReceiverHelper.QuestionSendListener {

    /**
     * Assigned in onCreateView; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentBottomSheetSelectQuestionTypeBinding

    private var adapter: MultiTypeAdapter? = null
    private var questionTypeAdapter: QuestionSelectAdapter? = null

    /**
     * Both stay 0 when the sheet is shown without arguments.
     */
    private var questionSort: Int = 0
    private var pageMode: Int = 0
    /**
     * Shared by reference with QuestionSelectAdapter and filled only by the success callback, so
     * selection indexes refer to this list.
     */
    private val questionTypes: MutableList<QuestionTypeEntity> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show event, when the dialog's bottom sheet view can be found.
        dialog.setOnShowListener { dialogInterface ->
            onDialogShown(
                this@SelectQuestionTypeBottomSheetFragment,
                dialogInterface
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBottomSheetSelectQuestionTypeBinding.inflate(inflater, container, false)

        // The base content view is set only on the first creation; a later onCreateView reuses the
        // existing one.
        if (this.contentView == null) {
            this.setContentView(binding.getRoot())
            this.setContainerId(binding.recyclerView.id)
        }
// shows progress dialog as init
        showLoadingView()

        readArguments()

        // Registered here and removed in onDestroyView, so the dismiss broadcasts only reach a
        // sheet whose view exists.
        BroadcastReceiverHelper.addListener(this)

        // The result arrives later through one of the three response callbacks below.
        requestQuestionTypes()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BroadcastReceiverHelper.removeListener(this)
    }

    private fun readArguments() {
        this.questionSort =
            arguments?.getInt("INPUT_STRING_QUESTION_SORT") ?: 0
        this.pageMode =
            arguments?.getInt("INPUT_INT_PAGE_MODE") ?: 0
    }

    private fun setupTypeList() {
        // Rows fill left to right and wrap, with items aligned to the start and top.
        val flexboxLayoutManager = FlexboxLayoutManager(binding.getRoot().context).apply {
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.FLEX_START
        }
        binding.recyclerView.layoutManager = flexboxLayoutManager

        val items: MutableList<Any> = mutableListOf()
        val adapter = QuestionSelectAdapter(
            this,
            questionTypes,
            null,
            ""
        )
        this.questionTypeAdapter = adapter
        items.add(adapter)

        // The MultiTypeAdapter holds a single item, the nested type adapter.
        this.adapter = MultiTypeAdapter(binding.getRoot().context, items)
        binding.recyclerView.adapter = this.adapter
    }

    private fun requestQuestionTypes() {

        val task = AllSettingTypeQuestionListTask(this)
        this.startTask(task)

    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        // Returns without expanding when the fragment is no longer attached to an activity.
        val context = activity ?: return
        val bottomSheet: View? =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams
            val displayHeight: Int = DisplayUtil.getScreenHeight(context)
            if (layoutParams != null) {
                // The sheet is fixed at half the screen height: a 2000 px screen gives 1000 px.
                layoutParams.height = (displayHeight * 0.5).toInt()
                bottomSheet.layoutParams = layoutParams
            }
            // With collapsed skipped, a downward drag hides the sheet instead of stopping at a
            // peek height.
            behavior.setSkipCollapsed(true)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

// region listener
    override fun onItemSelected(index: Int) {
        val context = activity ?: return
        // Returns without opening the dialog when ListUtils.getOrNull yields null for index.
        val questionType: QuestionTypeEntity =
            ListUtils.getOrNull(this.questionTypes, index) ?: return
        val dialog = SelectQuestionDialog()
        val bundle = Bundle()
        bundle.putString(
            "INPUT_STRING_TYPE_ID", questionType.typeId)
        bundle.putString(
            "INPUT_STRING_QUESTION_TYPE", questionType.sendQuestionType)
        bundle.putInt(
            "INPUT_STRING_QUESTION_SORT", questionSort)
        bundle.putInt(
            "INPUT_INT_PAGE_MODE", pageMode
        )
        dialog.arguments = bundle
        dialog.show(context.supportFragmentManager,dialog.tag)
        // Runs right after the dialog is shown.
        adapter?.notifyDataSetChanged()
    }

    override fun onItemDeleted(index: Int) {
    }
// endregion

// region Task
    override fun onAllSettingTypeQuestionListResponseSuccess(entity: AllSettingTypeQuestionLisResultEntity) {

// update flag
        TransientStateManager.getInstance().setPendingFlag(entity.isCanSendQuestion)

// update question
        TransientStateManager.getInstance().setPendingValue(entity.todayMyQuestionEntity.question)


        val questionTypes: MutableList<QuestionTypeEntity>? = entity.questionTypeEntityList
        if (questionTypes != null) {
            val initEntity: InitEntity? = AccountManager.getInstance().initEntity
            if (initEntity != null) {
                // A restriction level of 0 removes every type with restricted == 1; other levels,
                // or a null init entity, keep all types.
                if (initEntity.questionRestrictionLevelType == 0) {
// remove restricted question types
                    questionTypes.removeAll { it.restricted == 1 }
                }
            }
            this@SelectQuestionTypeBottomSheetFragment.questionTypes.addAll(questionTypes)
        }

// loading completed
        this.showCustomView()

        // The list is built only on success; on failure or network error the RecyclerView gets no
        // adapter.
        setupTypeList()

    }

    override fun onAllSettingTypeQuestionListResponseFail(returnCode: Int, systemDescription: String) {
        showEmptyMessage(systemDescription)
    }

    override fun onAllSettingTypeQuestionListResponseNetworkError(errorType: ErrorType) {
        this.showServiceError(errorType, false)
    }
// endregion

// region broadcast
    override fun onQuestionSent() {
// dismiss this bottom sheet dialog
        dismiss()
    }

    override fun onSettingQuestionSucceeded(data: Intent?) {
        dismiss()
    }
// endregion

    companion object {
        /**
         * The cast needs the dialog from super.onCreateDialog to be a BottomSheetDialog; any other
         * dialog type throws ClassCastException.
         */
        private fun onDialogShown(
            mSelectTypeBottomSheetFragment: SelectQuestionTypeBottomSheetFragment,
            dialogInterface: DialogInterface,
        ) {
            mSelectTypeBottomSheetFragment.expandBottomSheet(dialogInterface as BottomSheetDialog)
        }
    }
}
