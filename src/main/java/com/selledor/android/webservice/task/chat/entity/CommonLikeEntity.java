/*
 * Holds a Gson-parsed response that pairs a count with a list of items, both read through getters
 * only.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommonLikeEntity implements Serializable {

    /**
     * Parsed independently of the list; nothing here ties it to the list's size.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("list")
    private List<CommonLikeItemEntity> commonLikeItemList;

    public int getCount() {
        return count;
    }

    public List<CommonLikeItemEntity> getCommonLikeItemList() {
        return commonLikeItemList;
    }
}
