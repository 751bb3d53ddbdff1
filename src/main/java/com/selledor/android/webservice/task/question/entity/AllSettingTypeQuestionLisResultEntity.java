/*
 * Gson-mapped settings payload. It holds the list of question types under quizType, a default
 * option string, a nested TodayMyQuestionEntity and the quizSendAction flag. Each field is filled
 * from the JSON key named in its annotation, and all values are kept as received, with no checks.
 */
package com.selledor.android.webservice.task.question.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllSettingTypeQuestionLisResultEntity implements Serializable {

    @SerializedName("quizType")
    private List<QuestionTypeEntity> questionTypeEntityList;

    @SerializedName("quizOptionDefault")
    private String quizOptionDefault;

    @SerializedName("quizTodayMyQuestion")
    private TodayMyQuestionEntity todayMyQuestionEntity;

    /**
     * When the quizSendAction key is absent, this stays false, because Gson leaves a missing
     * primitive at its default.
     */
    @SerializedName("quizSendAction")
    private boolean canSendQuestion;

    public List<QuestionTypeEntity> getQuestionTypeEntityList() {
        return questionTypeEntityList;
    }

    public String getQuizOptionDefault() {
        return quizOptionDefault;
    }

    public TodayMyQuestionEntity getTodayMyQuestionEntity() {
        return todayMyQuestionEntity;
    }

    public boolean isCanSendQuestion() {
        return canSendQuestion;
    }

    public void setCanSendQuestion(boolean canSendQuestion) {
        this.canSendQuestion = canSendQuestion;
    }

    public void setQuestionTypeEntityList(List<QuestionTypeEntity> questionTypeEntityList) {
        this.questionTypeEntityList = questionTypeEntityList;
    }

    public void setQuizOptionDefault(String quizOptionDefault) {
        this.quizOptionDefault = quizOptionDefault;
    }

    public void setTodayMyQuestionEntity(TodayMyQuestionEntity todayMyQuestionEntity) {
        this.todayMyQuestionEntity = todayMyQuestionEntity;
    }
}
