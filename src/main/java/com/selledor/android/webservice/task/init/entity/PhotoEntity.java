/*
 * Groups two lists of PictureEntity read from the pic and default_pic keys. Gson builds each list,
 * and either list is null when its key is missing. Getters return the lists themselves without
 * copying.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;

import java.io.Serializable;
import java.util.List;

public class PhotoEntity implements Serializable {

    /**
     * The key pic matches the key InitEntity uses for this whole object, so the same name appears
     * at two nesting levels.
     */
    @SerializedName("pic")
    private List<PictureEntity> pictureEntities;

    @SerializedName("default_pic")
    private List<PictureEntity> defaultPictureEntities;

    /**
     * Returns the stored list, or null, so callers check before iterating.
     */
    public List<PictureEntity> getDefaultPictureEntities() {
        return defaultPictureEntities;
    }

    public List<PictureEntity> getPictureEntities() {
        return pictureEntities;
    }

    public void setDefaultPictureEntities(List<PictureEntity> defaultPictureEntities) {
        this.defaultPictureEntities = defaultPictureEntities;
    }

    public void setPictureEntities(List<PictureEntity> pictureEntities) {
        this.pictureEntities = pictureEntities;
    }
}
