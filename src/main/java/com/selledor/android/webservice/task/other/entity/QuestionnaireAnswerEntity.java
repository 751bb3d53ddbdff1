/*
 * Gson reads text and skipTo from each option object. skipTo becomes 0 when it is missing, which
 * by the rule above means the following question.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a questionnaire question; skipTo is the 1-based question shown
 * next when it is chosen (0: the following one).
 */
public class QuestionnaireAnswerEntity implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("skipTo")
    private int skipToPosition;

    public String getText() {
        return text;
    }

    public int getSkipToPosition() {
        return skipToPosition;
    }
}
