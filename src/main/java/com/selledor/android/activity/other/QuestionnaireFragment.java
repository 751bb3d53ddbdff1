/*
 * Builds the question view in code from the entity, which is read from the arguments once and then
 * cached. Type 3 gets an EditText whose every edit stores the text. Any other type gets one button
 * per option: radio buttons inside a RadioGroup for type 1, and check boxes placed straight in the
 * column otherwise. Every check change recomputes the whole selection. Both paths end in
 * notifyAnswerChanged, which reports to the listener set by the host.
 */
package com.selledor.android.activity.other;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selledor.android.webservice.task.other.entity.QuestionnaireEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of QuestionnaireActivity (argument INPUT_SERIALIZABLE_QUESTIONNAIRE_ENTITY). Type 1
 * picks one option, type 2 several, type 3 takes text. Answers are written into the entity (option
 * numbers from 1, or the text) and each change tells the AnswerChangeListener, with the question's
 * index (its number - 1), whether an answer is present.
 */
public class QuestionnaireFragment extends Fragment {

    public interface AnswerChangeListener {
        void onAnswerChanged(int index, boolean hasAnswer);
    }

    private AnswerChangeListener answerChangeListener;
    private QuestionnaireEntity questionnaire;
    /**
     * Kept in option order, so a button's list index plus one is the option number stored as the
     * answer.
     */
    private final List<CompoundButton> optionButtons = new ArrayList<>();
    private EditText editText;

    public void setAnswerChangeListener(AnswerChangeListener listener) {
        this.answerChangeListener = listener;
    }

    public QuestionnaireEntity getQuestionnaire() {
        // Cached after the first read, so later calls and every answer callback write into this
        // one entity object.
        if (questionnaire == null && getArguments() != null) {
            questionnaire = (QuestionnaireEntity) getArguments().getSerializable("INPUT_SERIALIZABLE_QUESTIONNAIRE_ENTITY");
        }
        return questionnaire;
    }

    /** Clears the answers, in the entity and on screen. */
    public void resetAnswers() {
        QuestionnaireEntity entity = getQuestionnaire();
        if (entity == null) {
            return;
        }
        entity.setAnswer(null);
        entity.setAnswerMessage(null);
        // Unchecking a checked button and clearing the text both fire their listeners, so the host
        // hears the question become unanswered, and the entity can end with an empty list or empty
        // text rather than null.
        for (CompoundButton button : optionButtons) {
            button.setChecked(false);
        }
        if (editText != null) {
            editText.setText("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final QuestionnaireEntity entity = getQuestionnaire();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (entity == null) {
            return root;
        }
        TextView questionView = new TextView(getContext());
        questionView.setText(entity.getQuestion());
        root.addView(questionView);
        // Cleared so that a recreated view does not keep the buttons of the previous one.
        optionButtons.clear();
        int optionCount = entity.getQuestionnaireAnswerEntity() == null ? 0 : entity.getQuestionnaireAnswerEntity().size();
        if (entity.getQuestionnaireType() == 3) {
            editText = new EditText(getContext());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    entity.setAnswerMessage(s.toString());
                    notifyAnswerChanged();
                }
            });
            root.addView(editText);
        } else {
            // Only type 1 needs a RadioGroup to make its choices exclusive; check boxes go
            // straight into the column.
            ViewGroup group = entity.getQuestionnaireType() == 1 ? new RadioGroup(getContext()) : root;
            for (int i = 0; i < optionCount; i++) {
                CompoundButton button = entity.getQuestionnaireType() == 1
                        ? new RadioButton(getContext()) : new CheckBox(getContext());
                // A generated id lets the RadioGroup track which of its buttons is checked.
                button.setId(View.generateViewId());
                String text = entity.getQuestionnaireAnswerEntity().get(i).getText();
                // An option without text shows its number; for example, the third blank option
                // reads 3.
                button.setText(text == null || text.isEmpty() ? String.valueOf(i + 1) : text);
                button.setOnCheckedChangeListener((buttonView, isChecked) -> updateSelection());
                optionButtons.add(button);
                group.addView(button);
            }
            if (group != root) {
                root.addView(group);
            }
        }
        return root;
    }

    /**
     * Rebuilds the answer from all buttons on each change: with options 1 and 3 checked out of
     * three, the answer becomes [1, 3]. A radio switch fires twice, once unchecking and once
     * checking, so the last call leaves the new choice in place.
     */
    private void updateSelection() {
        List<Integer> answer = new ArrayList<>();
        for (int i = 0; i < optionButtons.size(); i++) {
            if (optionButtons.get(i).isChecked()) {
                answer.add(i + 1);
            }
        }
        getQuestionnaire().setAnswer(answer);
        notifyAnswerChanged();
    }

    private void notifyAnswerChanged() {
        QuestionnaireEntity entity = getQuestionnaire();
        // Either a non-empty option list or non-empty text counts as answered.
        boolean hasAnswer = (entity.getAnswer() != null && !entity.getAnswer().isEmpty())
                || (entity.getAnswerMessage() != null && !entity.getAnswerMessage().isEmpty());
        if (answerChangeListener != null) {
            // Question number 1 is reported as index 0.
            answerChangeListener.onAnswerChanged(entity.getQuestionnaireNumber() - 1, hasAnswer);
        }
    }
}
