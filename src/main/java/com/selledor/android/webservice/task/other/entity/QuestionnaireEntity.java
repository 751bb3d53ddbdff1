/*
 * Gson fills the number, type, question text and option list from each question object. Only
 * answer and answerMessage have setters, so those two are the state the device changes while the
 * member answers. The questions themselves stay as parsed.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a questionnaire: its number, its type (1 one choice, 2 several
 * choices, 3 text) and its options. answer (1-based option numbers) and answerMessage hold
 * the member's answer on the device.
 */
public class QuestionnaireEntity implements Serializable {

    @SerializedName("no")
    private int questionnaireNumber;

    @SerializedName("type")
    private int questionnaireType;

    @SerializedName("question")
    private String question;

    /**
     * The getter keeps a singular name but returns the whole option list. The list is null when
     * the question has no option field.
     */
    @SerializedName("option")
    private List<QuestionnaireAnswerEntity> questionnaireAnswerEntity;

    /**
     * This stays null until setAnswer runs. The numbers are stored as given, and nothing here
     * compares them with the size of the option list.
     */
    private List<Integer> answer;

    private String answerMessage;

    public int getQuestionnaireNumber() {
        return questionnaireNumber;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionnaireType() {
        return questionnaireType;
    }

    public List<QuestionnaireAnswerEntity> getQuestionnaireAnswerEntity() {
        return questionnaireAnswerEntity;
    }

    public List<Integer> getAnswer() {
        return answer;
    }

    public String getAnswerMessage() {
        return answerMessage;
    }

    public void setAnswer(List<Integer> answer) {
        this.answer = answer;
    }

    public void setAnswerMessage(String answerMessage) {
        this.answerMessage = answerMessage;
    }
}
