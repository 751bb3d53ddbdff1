/*
 * Onboarding screen that lists up to three system questions from the account's tag list and
 * submits the one the user taps. onCreate loads the list and closes at once if it is empty;
 * otherwise each question view is bound with its list index as its tag. A tap reads that tag back,
 * shows a progress dialog and starts SetProfileQuestionTask with this activity as listener.
 * Success opens the next question screen and closes this one, while a failure hides the dialog and
 * leaves the user here to try again.
 */
package com.selledor.android.activity.home.newhand.female;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity2;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;
import com.selledor.android.webservice.task.question.SetProfileQuestionTask;
import com.selledor.android.webservice.task.register.entity.RegisterSystemQuestionsEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class NewHandSettingQuestionActivity2 extends BaseActivity2 implements View.OnClickListener,
        SetProfileQuestionTask.SetSelfQuestionResponseListener {

    /**
     * Raw list whose elements are cast to RegisterSystemQuestionsEntity; the tags on the question
     * views are indexes into it.
     */
    private List questions;

    private void bindQuestion1() {
        final TextView questionTextView = (TextView) findViewById(R.id.activityNewHandSettingQuestion2_question1TextView);

        // No size check is needed here because onCreate only binds when the list has at least one
        // element.
        RegisterSystemQuestionsEntity entity = (RegisterSystemQuestionsEntity) questions.get(0);
        // A null entry hides the view; a non-null entry with empty text leaves the view shown but
        // with no text, tag or click listener.
        if (entity != null) {
            String question = entity.getQuestion();
            if (!StringUtils.isEmpty(question)) {
                questionTextView.setTag(0); // Index
                questionTextView.setOnClickListener(this);
                questionTextView.setText(question);
            }
        } else {
            questionTextView.setVisibility(View.GONE);
        }
    }

    private void bindQuestion2() {
        final TextView questionTextView = (TextView) findViewById(R.id.activityNewHandSettingQuestion2_question2TextView);

        // The size check means a one-element list hides the second and third views.
        RegisterSystemQuestionsEntity entity = questions.size() > 1 ? (RegisterSystemQuestionsEntity) questions.get(1) : null;
        if (entity != null) {
            String question = entity.getQuestion();
            if (!StringUtils.isEmpty(question) ) {
                questionTextView.setTag(1); // Index
                questionTextView.setOnClickListener(this);
                questionTextView.setText(question);
            }
        } else {
            questionTextView.setVisibility(View.GONE);
        }
    }

    private void bindQuestion3() {
        final TextView questionTextView = (TextView) findViewById(R.id.activityNewHandSettingQuestion2_question3TextView);

        RegisterSystemQuestionsEntity entity = questions.size() > 2 ? (RegisterSystemQuestionsEntity) questions.get(2) : null;
        if (entity != null) {
            String question = entity.getQuestion();
            if (!StringUtils.isEmpty(question) ) {
                questionTextView.setTag(2); // Index
                questionTextView.setOnClickListener(this);
                questionTextView.setText(question);
            }
        } else {
            questionTextView.setVisibility(View.GONE);
        }
    }

    private void submitQuestion(String id) {
        // Sends the chosen question id as a System-type question; the reply comes back through the
        // three listener methods below.
        SetProfileQuestionTask task = new SetProfileQuestionTask(this, 1, SetProfileQuestionTask.QuestionType.System, id);
        startTask(task);
    }

    private void openNextPage() {
        Intent intent = new Intent(this, NewHandSettingQuestionActivity3.class);
        startActivity(intent);
    }

    private void bindContentView() {
        bindQuestion1();
        bindQuestion2();
        bindQuestion3();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityNewHandSettingQuestion2_question1TextView:
            case R.id.activityNewHandSettingQuestion2_question2TextView:
            case R.id.activityNewHandSettingQuestion2_question3TextView:
                // The tag is always set here, because the bind methods only attach the click
                // listener after setting it.
                Integer index = (Integer) v.getTag();
                RegisterSystemQuestionsEntity question = (RegisterSystemQuestionsEntity) questions.get(index);
                if (question != null) {
                    // The dialog stays up until one of the task callbacks hides it.
                    showCancelableProgressDialog("", getString(R.string.selledor_tstring00000426), false);
                    submitQuestion(question.getQuestionId());
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_translate_left_out);
        setContentView(R.layout.activity_new_hand_setting_question2);

        questions = AccountManager.getInstance().getTagList();
        // A null or empty list ends the screen before any binding, which is what lets
        // bindQuestion1 read index 0 unchecked.
        if (questions == null || questions.isEmpty()) {
            finish();
        } else {
            bindContentView();
        }
    }

    @Override
    public void onSetSelfQuestionResponseFail(int code, String message) {
        hideLoadingDialog();
        // Shows the server's message and keeps this screen open so another question can be picked.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSetSelfQuestionResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        // Network errors go to the shared service-error display; the screen stays open.
        showServiceError(errorType, true);
    }

    @Override
    public void onSetSelfQuestionResponseSuccess(ProfileQuestionTypeEntity entity) {
        hideLoadingDialog();
        // Only a successful save moves on, starting the next screen before this one closes.
        openNextPage();
        finish();
    }

}
