/*
 * Gson fills the question's id and text from the JSON keys of the same names. The getters only
 * return them, and either is null when the response omits that key.
 */
package com.selledor.android.webservice.task.register.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A question the system sets for a new member.
 */
public class RegisterSystemQuestionsEntity implements Serializable {

    @SerializedName("questionId")
    private String questionId;

    @SerializedName("question")
    private String question;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }
}
