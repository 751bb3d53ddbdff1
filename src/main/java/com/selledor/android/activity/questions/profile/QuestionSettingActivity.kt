/*
 * Shows the profile questions passed in as JSON through the launching Intent, and lets the user
 * add or delete them. onCreate parses and sorts the list, then builds a RecyclerView with an add
 * row followed by a QuestionSettingAdapter over the same list. Tapping add opens
 * SelectQuestionTypeBottomSheetFragment with the lowest free sort number. Tapping a question
 * starts DeleteProfileQuestionTask, and its success callback removes the entry. Both a removal and
 * onSettingQuestionSucceeded, which appends a new question, broadcast the whole list as JSON
 * through BroadcastSender.
 */
package com.selledor.android.activity.questions.profile

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import app.question.setting.AddQuestionItem
import app.question.setting.QuestionSettingAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selledor.android.activity.questions.select.SelectQuestionTypeBottomSheetFragment
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity
import com.selledor.android.webservice.task.question.DeleteProfileQuestionTask
import com.sweetringplus.android.R
import listadapter.MultiTypeAdapter

class QuestionSettingActivity : BaseActivity2(), QuestionSettingAdapter.QuestionSettingListener,
    DeleteProfileQuestionTask.DeleteSelfQuestionResponseListener,
    BroadcastReceiverHelper.SettingQuestionSuccessListener {

    /**
     * The same list instance is handed to QuestionSettingAdapter, so every change made here must
     * be followed by a notify call on adapter. It is sorted once on load, and entries added later
     * go to the end.
     */
    private val questionList: MutableList<ProfileQuestionTypeEntity> = mutableListOf()
    /**
     * Holds the entry whose delete request is in flight, so the success callback can find and
     * remove it.
     */
    private var pendingDeleteEntity: ProfileQuestionTypeEntity? = null
    private var adapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the exit animation set in finish().
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out)
        setContentView(R.layout.activity_question_setting)
        setContainerView(R.id.activityQuestionSetting_contentContainer)
        // Must run before bindContentView so the adapter is built over an already filled list.
        loadQuestionsFromIntent()
        bindContentView()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initRecyclerView() {
        val recyclerView =
            findViewById(R.id.activityQuestionSetting_contentContainer) as RecyclerView

        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)

        // AddQuestionItem comes first, which is why question positions are passed to the adapter
        // shifted by one elsewhere in this class.
        val list = mutableListOf<Any>()
        list.add(AddQuestionItem())
        list.add(QuestionSettingAdapter(this, questionList))

        val adapter = MultiTypeAdapter(this, list)
        recyclerView.adapter = adapter

        this.adapter = adapter
    }

    /**
     * Returns the lowest sort value, counting from 1, that no entry uses: sorts 1,3 give 2, and
     * sorts 1,2,3 give 4.
     */
    private fun findAvailableQuestionSort(): Int {
        var available = 1
        // A sorted copy is scanned, so equal sorts do not skip numbers: sorts 1,1,2 give 2 after
        // the first 1, no change on the second 1, then 3.
        for (entry in questionList.sortedWith(QuestionSortComparator())) {
            if (available == entry.question.questionSort.toInt()) {
                available++
            }
        }
        return available
    }

    private fun loadQuestionsFromIntent() {

        if (intent == null) return

        val json =
            intent.getStringExtra("INTENT_INPUT_SERIALIZABLE_PROFILE_QUESTION_TYPE_ENTITY")
        // With no extra, the list stays empty and only the add row is shown.
        if (StringUtils.isEmpty(json)) return

        // The TypeToken keeps the generic element type, which Gson cannot get from List alone.
        val result = Gson().fromJson<List<ProfileQuestionTypeEntity>>(json,
            object : TypeToken<List<ProfileQuestionTypeEntity>>() {}.type)
        // This is true both when Gson returns null and when the list is empty.
        if (result?.isEmpty() != false) return

        this.questionList.addAll(result.sortedWith(QuestionSortComparator()))

    }

    private fun deleteQuestion(item: ProfileQuestionTypeEntity) {

        // The server request identifies the question by its sort number, not by the entity.
        val questionSort = item.question.questionSort.toInt()
        val task = DeleteProfileQuestionTask(this, questionSort)
        startTask(task)

    }

    // Orders by question sort, ascending
    private class QuestionSortComparator : Comparator<ProfileQuestionTypeEntity> {

        override fun compare(o1: ProfileQuestionTypeEntity, o2: ProfileQuestionTypeEntity): Int {
            // compareValues orders a null sort before any non-null one.
            return compareValues(o1.question.questionSort, o2.question.questionSort)
        }

    }

    private fun saveQuestions() {

        // The full remaining list is serialised, not just the changed entry.
        val jsonString = Gson().toJson(questionList)
        BroadcastSender.sendSettingQuestion(this, jsonString)

    }

    // region data binding
    private fun bindContentView() {

        bindToolbar()
        initRecyclerView()

    }

    private fun bindToolbar() {

        val title = findViewById(R.id.activityQuestionSetting_toolbar) as Toolbar
        title.setTitleTextColor(ContextCompat.getColor(this, lib.image.R.color.toolbar_text_color))
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite1))


        setSupportActionBar(title)

    }

    // endregion

    // region listener
    override fun onAddClicked() {

        val fragment = SelectQuestionTypeBottomSheetFragment()
        val bundle = Bundle()
        bundle.putInt(
            "INPUT_STRING_QUESTION_SORT",
            findAvailableQuestionSort()
        )
        bundle.putInt(
            "INPUT_INT_PAGE_MODE",
            1
        )
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, fragment.tag)

    }

    override fun onQuestionSelected(item: ProfileQuestionTypeEntity) {

        // A tap deletes at once; no confirmation is asked here.
        pendingDeleteEntity = item
        showProgressDialog("", getString(R.string.selledor_tstring00000423))
        deleteQuestion(pendingDeleteEntity!!)

    }
    // endregion

    // region task
    override fun onDeleteSelfQuestionResponseSuccess() {

        hideLoadingDialog()

        // indexOf relies on the entity's equals; if the entry is no longer in the list, nothing is
        // removed or broadcast.
        val index = questionList.indexOf(pendingDeleteEntity)
        if (index < 0) {
            return
        }

        questionList.removeAt(index)
        // The +1 skips the AddQuestionItem row: removing list index 0 notifies position 1.
        adapter?.notifyItemRemoved(index + 1)

        saveQuestions()

    }

    override fun onDeleteSelfQuestionResponseFail(returnCode: Int, systemDescription: String) {
        hideLoadingDialog()
        // The list is left unchanged on failure; only the server's description is shown.
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
    }

    override fun onDeleteSelfQuestionResponseNetworkError(errorType: ErrorType) {
        hideLoadingDialog()
        showServiceError(errorType, true)
    }
    // endregion

    // region broadcast
    override fun onSettingQuestionSucceeded(data: Intent?) {
        if (data == null) return

        val json = data.getStringExtra("OUTPUT_STRING_PROFILE_QUESTION_JSON")
        if (StringUtils.isNotEmpty(json)) {

            val model = Gson().fromJson<ProfileQuestionTypeEntity>(json,
                ProfileQuestionTypeEntity::class.java)
            // Appended without re-sorting, so the list order can differ from the sort order from
            // here on.
            questionList.add(model)

            val size = questionList.size
            if (size < 4) {
                // With the add row first, the new entry's position equals the new size: going from
                // 2 to 3 questions inserts at position 3.
                adapter?.notifyItemInserted(size)
            }
            else {
                adapter?.notifyItemChanged(size)
            }

            // The question broadcast is sent before the updated list is saved.
            BroadcastSender.sendQuestion(this)
            saveQuestions()

        }
    }
    // endregion

    companion object

}
