/*
 * Describes one question category in a profile quiz, decoded by Gson from JSON keys that differ
 * from most field names. The display fields (icon, name, colour) are plain strings, and the
 * question itself is a nested QuestionEntity read from the "option" key. Missing keys leave every
 * field null.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;

import java.io.Serializable;

public class ProfileQuestionTypeEntity implements Serializable {

    public QuestionEntity getQuestion() {
        return question;
    }

    public String getSendQuestionType() {
        return sendQuestionType;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setQuestion(QuestionEntity question) {
        this.question = question;
    }

    public void setSendQuestionType(String sendQuestionType) {
        this.sendQuestionType = sendQuestionType;
    }

    public void setTypeColor(String typeColor) {
        this.typeColor = typeColor;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @SerializedName("sendQuestionType")
    private String sendQuestionType;
    /**
     * The "img" key feeds typeIcon and is stored as the raw string sent.
     */
    @SerializedName("img")
    private String typeIcon;
    @SerializedName("typeName")
    private String typeName;
    /**
     * The colour arrives under "color" as text; nothing here parses or validates it.
     */
    @SerializedName("color")
    private String typeColor;
    /**
     * The "option" key holds a nested object that Gson decodes into a QuestionEntity; it stays
     * null when absent.
     */
    @SerializedName("option")
    private QuestionEntity question;
}
