/*
 * Carries a question payload parsed by Gson: a free count, two lists of question messages, a list
 * of free option numbers, a list of paid options and a list of photo URL strings. Each field is
 * bound to a short JSON key through @SerializedName. The getters hand back the stored lists
 * themselves, so a change made through a getter's list shows in this object.
 */
package com.selledor.android.webservice.task.fastGreet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FastGreetQuestionDataEntity implements Serializable {

    /**
     * A missing key leaves free at 0 and each list null, so callers should null-check a list
     * before iterating it.
     */
    @SerializedName("free")
    private int free;

    /**
     * likeQ and sysQ both use FastGreetQuestionMessageEntity, so both lists share its id, msg and
     * selection flag.
     */
    @SerializedName("likeQ")
    private List<FastGreetQuestionMessageEntity> likeQuestionList;

    @SerializedName("optionFree")
    private List<Integer> optionFreeNumber;

    @SerializedName("optionPaid")
    private List<PaidEntity> optionPaid;

    @SerializedName("picList")
    private List<String> photoUrlStringList;

    @SerializedName("sysQ")
    private List<FastGreetQuestionMessageEntity> systemQuestionList;

    public int getFree() {
        return free;
    }

    public List<FastGreetQuestionMessageEntity> getLikeQuestionList() {
        return likeQuestionList;
    }

    public List<Integer> getOptionFreeNumber() {
        return optionFreeNumber;
    }

    public List<PaidEntity> getOptionPaid() {
        return optionPaid;
    }

    public List<String> getPhotoUrlStringList() {
        return photoUrlStringList;
    }

    public List<FastGreetQuestionMessageEntity> getSystemQuestionList() {
        return systemQuestionList;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setLikeQuestionList(List<FastGreetQuestionMessageEntity> likeQuestionList) {
        this.likeQuestionList = likeQuestionList;
    }

    public void setOptionFreeNumber(List<Integer> optionFreeNumber) {
        this.optionFreeNumber = optionFreeNumber;
    }

    public void setOptionPaid(List<PaidEntity> optionPaid) {
        this.optionPaid = optionPaid;
    }

    public void setPhotoUrlStringList(List<String> photoUrlStringList) {
        this.photoUrlStringList = photoUrlStringList;
    }

    public void setSystemQuestionList(List<FastGreetQuestionMessageEntity> systemQuestionList) {
        this.systemQuestionList = systemQuestionList;
    }
}
