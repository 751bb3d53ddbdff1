/*
 * Gson-mapped description of one quiz type, matching one entry of the quizType list in
 * AllSettingTypeQuestionLisResultEntity. Every field except restricted is a string copied as
 * received from the JSON key in its annotation. Absent keys leave the strings null and restricted
 * at 0.
 */
package com.selledor.android.webservice.task.question.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionTypeEntity implements Serializable {

    @SerializedName("sendQuestionType") private String sendQuestionType;
    @SerializedName("typeId") private String typeId;
    @SerializedName("typeName") private String typeName;
    @SerializedName("color") private String typeColor;
    @SerializedName("img") private String typeIcon;
    /**
     * An int flag whose values this class does not interpret; it reads 0 when the key is missing,
     * the same as an explicit 0.
     */
    @SerializedName("restricted") private int restricted;

    public int getRestricted() {
        return restricted;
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

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setRestricted(int restricted) {
        this.restricted = restricted;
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

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
