/*
 * Gson puts the list array and the nextTs stamp beside the inherited return code. WhoLookAtMeTask
 * reads the list to choose its callback and then passes this whole entity on.
 */
package com.selledor.android.webservice.task.other.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

import java.util.List;

/**
 * One page of the members who visited my profile; nextTs is the next page's stamp
 * ("0" or empty: no more).
 */
public class WhoLookAtMeResponseEntity extends ResponseEntity {

    @SerializedName("list")
    private List<WhoLookAtMeEntity> whoLookAtMeEntityList;

    /**
     * The stamp is kept as a String and appended to the next request's URL without changes.
     */
    @SerializedName("nextTs")
    private String nextPage;

    public List<WhoLookAtMeEntity> getWhoLookAtMeEntityList() {
        return whoLookAtMeEntityList;
    }

    public String getNextPage() {
        return nextPage;
    }
}
