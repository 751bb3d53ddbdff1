/*
 * Groups an MBTI type string, a concept text and a nested notes object, all read by Gson from the
 * keys below.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MbtiEntity implements Serializable {

    @SerializedName("concept")
    private String concept;
    /**
     * The key is "Notes" with a capital N, and Gson matches it case-sensitively.
     */
    @SerializedName("Notes")
    private MbtiNoteEntity notes;
    @SerializedName("type")
    private String type;

    public String getConcept() {
        return concept;
    }

    public MbtiNoteEntity getNotes() {
        return notes;
    }

    public String getType() {
        return type;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setNotes(MbtiNoteEntity notes) {
        this.notes = notes;
    }

    public void setType(String type) {
        this.type = type;
    }
}
