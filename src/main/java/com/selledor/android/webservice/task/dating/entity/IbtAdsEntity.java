/*
 * Holds one ad item read from JSON: title, description, image URL, link URL, venue and a list of
 * string tags. Every field maps one-to-one to a response key, with no defaults or checks, so any
 * missing key leaves its field null.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IbtAdsEntity implements Serializable {

    @SerializedName("description")
    private String description;

    /**
     * The getter returns this stored list itself, so changes made through getIbtTagList show up in
     * the entity. It is null when "tag" is missing.
     */
    @SerializedName("tag")
    private List<String> ibtTagList;

    /**
     * Read from the "image" key and exposed as photoUrl.
     */
    @SerializedName("image")
    private String photoUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("venue")
    private String venue;

    public String getDescription() {
        return description;
    }

    public List<String> getIbtTagList() {
        return ibtTagList;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVenue() {
        return venue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIbtTagList(List<String> ibtTagList) {
        this.ibtTagList = ibtTagList;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
