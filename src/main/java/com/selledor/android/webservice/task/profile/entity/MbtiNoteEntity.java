/*
 * Holds a percent string, a list of tip strings and a title for MBTI notes as parsed by Gson.
 */
package com.selledor.android.webservice.task.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MbtiNoteEntity implements Serializable {

    /**
     * Stored as text, so a JSON number such as 60 is kept as "60".
     */
    @SerializedName("percent")
    private String percent;
    @SerializedName("tips")
    private List<String> tips;
    /**
     * Read from "title", or from "type" when that is the key present, but writing emits "title".
     */
    @SerializedName(value = "title", alternate = "type")
    private String title;

    public String getPercent() {
        return percent;
    }

    public List<String> getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
