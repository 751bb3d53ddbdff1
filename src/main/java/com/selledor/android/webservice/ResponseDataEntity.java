/*
 * Gson builds data as T only when parsing with a parameterized Type that names T; a reply without
 * a data key leaves it null.
 */
package com.selledor.android.webservice;

import com.google.gson.annotations.SerializedName;

/**
 * The common envelope with a payload: {"returncode": .., "sysDesc": .., "data": ..}.
 */
public class ResponseDataEntity<T> extends ResponseEntity {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
