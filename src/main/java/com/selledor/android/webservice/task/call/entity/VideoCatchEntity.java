/*
 * Carries only one token string, which Gson maps from the agoraToken key. The class is
 * Serializable so Java serialization can carry it.
 */
package com.selledor.android.webservice.task.call.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCatchEntity  implements Serializable {

    @SerializedName("agoraToken")
    private String agoraToken;


    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }
}
