/*
 * Gson-mapped wrapper for the quizOption array that QuestionOptionListTask receives inside its
 * ResponseDataEntity. It reuses QuestionEntity for each option, and a missing key leaves the list
 * null.
 */
package com.selledor.android.webservice.task.question.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionOptionListEntity implements Serializable{

    @SerializedName("quizOption") private List<QuestionEntity> questionOptionList;

    public List<QuestionEntity> getQuestionOptionList() {
        return questionOptionList;
    }

    public void setQuestionOptionList(List<QuestionEntity> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }
}
