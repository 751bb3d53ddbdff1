/*
 * Describes one hobby tag: an id and word from the JSON, an optional add link, and a display style
 * chosen from five int constants. Equality and hashing depend on hobbyId alone, so sets and
 * lookups treat two tags with the same id as one even when their word, link or style differ.
 */
package com.selledor.android.webservice.task.profile.entity;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class HobbyEntity implements Serializable {

    public static final int TYPE_LAYOUT_GREY = 0;
    public static final int TYPE_LAYOUT_BLACK = 1;
    public static final int TYPE_LAYOUT_GREEN = 2;
    public static final int TYPE_LAYOUT_GREEN_SOLID = 3;
    public static final int TYPE_LAYOUT_GREY_SOLID = 4;

    @Type
    private int displayType;

    @SerializedName("hobbyId")
    private String hobbyId;

    @SerializedName("hobbyWord")
    private String hobbyWord;

    private String addUrl;

    public HobbyEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HobbyEntity that = (HobbyEntity) o;

        // Objects.equals makes two tags with null ids equal, and ("7","Run") equals
        // ("7","Swim","u") because only the id is compared.
        return Objects.equals(hobbyId, that.hobbyId);
    }

    public String getAddUrl() {
        return addUrl;
    }

    @Type
    public int getDisplayType() {
        return displayType;
    }

    public String getHobbyId() {
        return hobbyId;
    }

    public String getHobbyWord() {
        return hobbyWord;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, otherwise the id's own hash is used, so equal
        // tags share a hash.
        return hobbyId != null ? hobbyId.hashCode() : 0;
    }

    public void setAddUrl(String addUrl) {
        this.addUrl = addUrl;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setHobbyId(String hobbyId) {
        this.hobbyId = hobbyId;
    }

    public void setHobbyWord(String hobbyWord) {
        this.hobbyWord = hobbyWord;
    }

    /**
     * Source retention only, so the annotation guides lint and is gone at runtime, and
     * setDisplayType stores any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_LAYOUT_GREEN, TYPE_LAYOUT_BLACK, TYPE_LAYOUT_GREY, TYPE_LAYOUT_GREEN_SOLID, TYPE_LAYOUT_GREY_SOLID})
    public @interface Type {

    }

    /**
     * Leaves addUrl null and displayType 0, which is TYPE_LAYOUT_GREY.
     */
    public HobbyEntity(String hobbyId, String hobbyWord) {
        this.hobbyId = hobbyId;
        this.hobbyWord = hobbyWord;
    }

    public HobbyEntity(String hobbyId, String hobbyWord, String addUrl) {
        this.hobbyId = hobbyId;
        this.hobbyWord = hobbyWord;
        this.addUrl = addUrl;
    }
}
