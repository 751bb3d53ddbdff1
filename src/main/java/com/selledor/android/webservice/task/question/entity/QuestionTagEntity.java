/*
 * Gson-mapped tag nested in a QuestionEntity under the tag key. It holds a color, a name and an
 * image value, all as raw strings; nothing here parses the color or checks the image value.
 */
package com.selledor.android.webservice.task.question.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionTagEntity implements Serializable {

    @SerializedName("color") private String tagColor;
    @SerializedName("name") private String tagTitle;
    @SerializedName("img") private String tagIcon;

    public String getTagColor() {
        return tagColor;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }
}
