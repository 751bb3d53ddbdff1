/*
 * Runs a paged questionnaire whose questions arrive in the launching intent, with one fragment per
 * question in a pager that ignores swipes. Next advances only once the current question has an
 * answer, following the chosen option's skip target. It pushes the page it leaves onto
 * historyIndexes so Back can retrace the same route. Passing the last page, or reaching a skip
 * target of -1, collects every fragment's answer into JSON keyed by question number and sends it
 * with QuestionnaireAnswerTask. Success swaps in the end layout and sets currentIndex to -1, after
 * which Next, exit and Back simply close.
 */
package com.selledor.android.activity.other;

import adapter.ContactUsPagerAdapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.other.QuestionnaireAnswerTask;
import com.selledor.android.webservice.task.other.entity.QuestionnaireAnswerEntity;
import com.selledor.android.webservice.task.other.entity.QuestionnaireEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionnaireActivity extends BaseActivity2 implements View.OnClickListener, QuestionnaireAnswerTask.QuestionnaireAnswerResponseListener, QuestionnaireFragment.AnswerChangeListener{

    private String questionnaireId;
    /**
     * The pager fragments are built from this list in the same order, so a position here matches
     * the same position in fragments.
     */
    private List<QuestionnaireEntity> questionnaireEntities;

    private CustomViewPager viewPager;
    /**
     * A raw list of QuestionnaireFragment objects; each use casts the element.
     */
    private List fragments;
    /**
     * Zero-based page on screen. After a successful submit it becomes -1, which marks the
     * questionnaire as finished.
     */
    private int currentIndex = 0;
    /**
     * Stack of pages visited before the current one: goNext pushes onto it and goBack pops from
     * it.
     */
    private List<Integer> historyIndexes = new ArrayList<>();

    private boolean readQuestionnaireListEntity(){
        if (getIntent() == null){
            return false;
        }

        questionnaireId = getIntent().getStringExtra("INPUT_INTENT_STRING_QUESTIONNAIRE_ID");
        questionnaireEntities = (List<QuestionnaireEntity>) getIntent().getSerializableExtra("INPUT_INTENT_SERIALIZABLE_QUESTIONNAIRE_ENTITY");

        // Requires both a non-empty id and at least one question; otherwise onCreate closes the
        // screen.
        return !StringUtils.isEmpty(questionnaireId) && questionnaireEntities != null && !questionnaireEntities.isEmpty();
    }

    /**
     * Shows a one-based position; for example, currentIndex 2 with five questions shows "3/5".
     */
    private void updateProgressText(){
        ((TextView)findViewById(R.id.activityQuestionnaire_progressTextView)).setText((currentIndex + 1) + "/" + questionnaireEntities.size());
    }

    private void bindBackListener(){
        findViewById(R.id.activityQuestionnaire_backTextView).setOnClickListener(this);
    }

    private void bindExitListener(){
        View textView = findViewById(R.id.activityQuestionnaire_exitTextView);
        textView.setOnClickListener(this);
        textView.setVisibility(View.VISIBLE);
    }

    private void bindNextListener(){
        TextView nextTextView = (TextView) findViewById(R.id.activityQuestionnaire_nextTextView);
        nextTextView.setOnClickListener(this);
        // The last page gets a different label from earlier pages. bindContentView reruns after
        // each page change, so the label stays current.
        if (currentIndex == questionnaireEntities.size() - 1){
            nextTextView.setText(getString(lib.image.R.string.selledor_tstring00000160));
        }else {
            nextTextView.setText(getString(R.string.selledor_tstring00001243));
        }
    }

    /**
     * Called again after every page move, so it only refreshes text and reattaches listeners.
     */
    private void bindContentView(){
        bindBackListener();
        updateProgressText();
        bindExitListener();
        bindNextListener();
    }

    private void setupViewPager(){
        viewPager = (CustomViewPager) findViewById(R.id.activityQuestionnaire_viewPager);
        fragments = new ArrayList();
        for (QuestionnaireEntity questionnaireEntity : questionnaireEntities){
            Bundle bundle = new Bundle();
            bundle.putSerializable("INPUT_SERIALIZABLE_QUESTIONNAIRE_ENTITY", questionnaireEntity);
            QuestionnaireFragment questionFragment = new QuestionnaireFragment();
            // Each fragment reports answer changes back through onAnswerChanged.
            questionFragment.setAnswerChangeListener(this);
            questionFragment.setArguments(bundle);
            fragments.add(questionFragment);
        }
        viewPager.setAdapter(new ContactUsPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through goNext and goBack, which keep currentIndex
        // and historyIndexes in step with the pager.
        viewPager.setCanTouch(false);
    }

    private void confirmExit(){
        // After a successful submit there is nothing left to lose, so exit closes without asking.
        if (currentIndex == -1){
            finish();
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.selledor_tstring00001390))
                .setPositiveButton(getString(R.string.selledor_tstring00000207), this::onExitConfirmed )
                .setNegativeButton(getString(R.string.selledor_tstring00000159), null)
                .show();
    }

    private void buildAndSubmitAnswers(){
        // Maps question number to answer; Gson writes it as a JSON object. For example, choice 2
        // for question 1, choices [1,3] for question 2 and a text for question 3 give
        // {"1":2,"2":[1,3],"3":"..."}.
        HashMap<Integer, Object> answers = new HashMap<>();
        for (Object object : fragments){
            QuestionnaireFragment fragment = (QuestionnaireFragment) object;
            QuestionnaireEntity questionnaireEntity = fragment.getQuestionnaire();
            // Collection stops at the first fragment without an entity, and fragments after it are
            // not read.
            if (questionnaireEntity == null){
                break;
            }

            switch (questionnaireEntity.getQuestionnaireType()){
                // Type 1 sends only the first selected option as a single value, type 2 sends the
                // whole selection list and type 3 sends the free text. Unanswered questions and
                // other types stay out of the map.
                case 1:
                    if (questionnaireEntity.getAnswer() != null && !questionnaireEntity.getAnswer().isEmpty()){
                        answers.put(questionnaireEntity.getQuestionnaireNumber(), questionnaireEntity.getAnswer().get(0));
                    }
                    break;
                case 2:
                    if (questionnaireEntity.getAnswer() != null && !questionnaireEntity.getAnswer().isEmpty()){
                        answers.put(questionnaireEntity.getQuestionnaireNumber(), questionnaireEntity.getAnswer());
                    }
                    break;
                case 3:
                    if (!StringUtils.isEmpty(questionnaireEntity.getAnswerMessage())){
                        answers.put(questionnaireEntity.getQuestionnaireNumber(), questionnaireEntity.getAnswerMessage());
                    }
                    break;
            }
        }

        String answersJsonData = new Gson().toJson(answers, new TypeToken<HashMap<Integer, Object>>() {}.getType());
        // The dialog stays up until one of the three task callbacks hides it.
        showProgressDialog("", getString(R.string.selledor_tstring00000514));
        submitAnswers(questionnaireId, answersJsonData);
    }

    private void onExitConfirmed(DialogInterface dialog, int which){
        finish();
    }

    private void submitAnswers(String questionnaireId, String answersJsonData){
        startTask(new QuestionnaireAnswerTask(this, questionnaireId, answersJsonData));
    }

    public void goBack(){
        if (questionnaireEntities == null || questionnaireEntities.isEmpty() || viewPager == null){
            return;
        }

        // On the first page, Back closes the screen instead of moving.
        if (currentIndex == 0){
            finish();
            return;
        }

        // Calls resetAnswers on the page being left before moving back.
        if (currentIndex < fragments.size()){
            ((QuestionnaireFragment)fragments.get(currentIndex)).resetAnswers();
        }

        // Pops the last pushed page, so Back retraces skips; for example, after jumping from 0 to
        // 3, Back from 3 returns to 0, not 2.
        if (historyIndexes != null && !historyIndexes.isEmpty()){
            currentIndex = historyIndexes.get(historyIndexes.size() - 1);
            historyIndexes.remove(historyIndexes.size() - 1);
        }
        viewPager.setCurrentItem(currentIndex);
        bindContentView();
    }

    public void goNext(){
        // After a submit succeeds, currentIndex is -1 and Next closes the screen.
        if (currentIndex == -1){
            finish();
            return;
        }

        // An answer counts when the page's entity has at least one selected option or a non-empty
        // text. Without one, Next does nothing.
        boolean hasAnswer = false;
        if (fragments != null && currentIndex < fragments.size()){
            QuestionnaireFragment questionnaireFragment = (QuestionnaireFragment) fragments.get(currentIndex);
            if (questionnaireFragment.getQuestionnaire() != null &&
                    (
                            (questionnaireFragment.getQuestionnaire().getAnswer() != null && questionnaireFragment.getQuestionnaire().getAnswer().size() > 0) ||
                            (questionnaireFragment.getQuestionnaire().getAnswerMessage() != null && !StringUtils.isEmpty(questionnaireFragment.getQuestionnaire().getAnswerMessage()))
                    )
            ) {
                hasAnswer = true;
            }
        }

        if (questionnaireEntities == null || questionnaireEntities.isEmpty() || viewPager == null || !hasAnswer){
            return;
        }

        if (currentIndex < questionnaireEntities.size() - 1){
            // Pushed before the jump so goBack can return here.
            historyIndexes.add(currentIndex);

            List<QuestionnaireAnswerEntity> questionnaireAnswerEntities = questionnaireEntities.get(currentIndex).getQuestionnaireAnswerEntity();
            List<Integer> answerList = questionnaireEntities.get(currentIndex).getAnswer();
            // 0 means no skip and moves to the next page; -1 submits; any other value is a
            // one-based page number.
            int skipTo = 0;
            // The first selected answer is one-based and picks the option whose skip target
            // applies; for example, answer 2 reads the option at index 1.
            if (questionnaireAnswerEntities != null && answerList != null && !answerList.isEmpty() &&
                    answerList.get(0) - 1 <= questionnaireAnswerEntities.size()){
                skipTo = questionnaireAnswerEntities.get(answerList.get(0) - 1).getSkipToPosition();
            }

            if (skipTo == -1){
                // a skip target of -1 ends the questionnaire
                buildAndSubmitAnswers();
                return;
            }

            if (skipTo != 0){
                // For example, a skip target of 5 shows the fifth page, index 4.
                currentIndex = skipTo - 1;
            }else{
                currentIndex++;
            }

            viewPager.setCurrentItem(currentIndex);
            bindContentView();
        }else{
            // The end layout stays hidden until a submit succeeds. While it is hidden, Next on the
            // last page submits; once it is shown, Next closes.
            if (findViewById(R.id.activityQuestionnaire_questionAnswerEndLinearLayout).getVisibility() == View.GONE){
                buildAndSubmitAnswers();
            }else{
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard before any navigation so it does not stay over the next page.
        hideKeyboard();

        switch (view.getId()){
            case R.id.activityQuestionnaire_backTextView: goBack(); break;
            case R.id.activityQuestionnaire_exitTextView: confirmExit(); break;
            case R.id.activityQuestionnaire_nextTextView: goNext(); break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_questionnaire);
        if (!readQuestionnaireListEntity()){
            finish();
            return;
        }
        // Views are bound before the pager exists. That is fine because bindContentView reads only
        // questionnaireEntities and currentIndex.
        bindContentView();
        setupViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // Hardware Back asks to confirm the exit instead of stepping to the previous question.
            // Other keys return false without reaching the base class.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
        }
        return false;
    }

    @Override
    public void onQuestionnaireAnswerResponseError(int resultCode, String message) {
        hideLoadingDialog();
        // Shows the server's message and leaves the current page in place, so Next can send the
        // answers again.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onQuestionnaireAnswerResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onQuestionnaireAnswerResponseSuccess() {
        hideLoadingDialog();
        // Hides the top bar and pager and shows the end layout. Setting currentIndex to -1 then
        // makes Next, exit and hardware Back close without asking.
        findViewById(R.id.activityQuestionnaire_questionAnswerEndLinearLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.activityQuestionnaire_topBarLinearLayout).setVisibility(View.GONE);
        findViewById(R.id.activityQuestionnaire_viewPager).setVisibility(View.GONE);
        currentIndex = -1;

        TextView textView = (TextView) findViewById(R.id.activityQuestionnaire_nextTextView);
        textView.setText(getString(R.string.selledor_tstring00001388));
    }

    @Override
    public void onAnswerChanged(int index, boolean hasAnswer) {
        // Only a report whose index equals currentIndex changes the Next button; all others are
        // ignored.
        if (index != currentIndex){
            return;
        }

        ((TextView)findViewById(R.id.activityQuestionnaire_nextTextView)).setEnabled(hasAnswer);
    }
}
