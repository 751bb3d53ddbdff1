/*
 * Gson builds one of these for each element of the list that QuestionnaireListTask returns. It
 * nests a QuestionnaireEntity for every question object. There are no setters, so the
 * questionnaire itself stays as parsed.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One questionnaire: its id, title, expiry date and its questions.
 */
public class QuestionnaireListEntity implements Serializable {

    /**
     * The id is kept as a String, the type QuestionnaireAnswerTask takes for questionnaireId.
     */
    @SerializedName("id")
    private String questionnaireId;

    @SerializedName("title")
    private String questionnaireTitle;

    /**
     * expire stays the raw string from the server; nothing here parses it as a date.
     */
    @SerializedName("expire")
    private String questionnaireExpire;

    @SerializedName("question")
    private List<QuestionnaireEntity> questionnaireEntityList;

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestionnaireTitle() {
        return questionnaireTitle;
    }

    public String getQuestionnaireExpire() {
        return questionnaireExpire;
    }

    public List<QuestionnaireEntity> getQuestionnaireEntityList() {
        return questionnaireEntityList;
    }
}
