/*
 * Holds rating-prompt settings as read by Gson: a show int and two strings.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GPRatingEntity implements Serializable {

    @SerializedName("show")
    private int show;

    /**
     * The subtitle is read from the key free_list_rating_subtitle and the description from
     * rating_description; renaming the fields is safe, but these keys must match the server's
     * JSON.
     */
    @SerializedName("free_list_rating_subtitle")
    private String ratingSubtitle;

    @SerializedName("rating_description")
    private String ratingDescription;

    public String getRatingDescription() {
        return ratingDescription;
    }

    public String getRatingSubtitle() {
        return ratingSubtitle;
    }

    public int getShow() {
        return show;
    }

    public void setRatingDescription(String ratingDescription) {
        this.ratingDescription = ratingDescription;
    }

    public void setRatingSubtitle(String ratingSubtitle) {
        this.ratingSubtitle = ratingSubtitle;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
