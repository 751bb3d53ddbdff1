/*
 * Holds display settings decoded by Gson: two int values read from "popUp" and "show" and two
 * strings read from "show_Word" and "show_Note". Missing ints read as 0 and missing strings as
 * null.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlInviteEntity implements Serializable {

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }

    public int getPopUp() {
        return popUp;
    }

    public int getShow() {
        return show;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPopUp(int popUp) {
        this.popUp = popUp;
    }

    public void setShow(int show) {
        this.show = show;
    }

    @SerializedName("popUp")
    private int popUp;

    @SerializedName("show")
    private int show;

    /**
     * The key "show_Word" mixes case and is matched exactly, and it feeds description rather than
     * a field named after it.
     */
    @SerializedName("show_Word")
    private String description;

    /**
     * "show_Note" likewise feeds note and must match the key's capital N.
     */
    @SerializedName("show_Note")
    private String note;
}
