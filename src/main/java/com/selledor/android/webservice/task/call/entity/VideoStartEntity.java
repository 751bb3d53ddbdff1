/*
 * Holds two numbers that Gson reads from the keys nextHeartSec and tokenExpireTs, one an int and
 * the other a long. Either stays 0 when its key is missing, and the class is Serializable for Java
 * serialization.
 */
package com.selledor.android.webservice.task.call.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoStartEntity  implements Serializable {

    @SerializedName("nextHeartSec")
    private int nextHeartSec;

    @SerializedName("tokenExpireTs")
    private long tokenExpireTs;

    public int getNextHeartSec() {
        return nextHeartSec;
    }

    public long getTokenExpireTs() {
        return tokenExpireTs;
    }

    public void setNextHeartSec(int nextHeartSec) {
        this.nextHeartSec = nextHeartSec;
    }

    public void setTokenExpireTs(long tokenExpireTs) {
        this.tokenExpireTs = tokenExpireTs;
    }
}
