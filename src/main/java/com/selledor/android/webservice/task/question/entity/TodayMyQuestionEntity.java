/*
 * Gson-mapped pair of question text and the ts value, both kept as raw strings. It is read as the
 * quizTodayMyQuestion object of AllSettingTypeQuestionLisResultEntity.
 */
package com.selledor.android.webservice.task.question.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodayMyQuestionEntity implements Serializable {

    @SerializedName("question") private String question;
    @SerializedName("ts") private String timeStamp;

    public String getQuestion() {
        return question;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
