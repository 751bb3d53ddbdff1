/*
 * Holds the profile nested under a call reply's Info key. Member id, nickname, picture and token
 * are all kept as strings, which Gson fills from their JSON keys.
 */
package com.selledor.android.webservice.task.call.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoInfoEntity implements Serializable {

    /**
     * The key member_id is snake case while the field is camel case. The annotation bridges the
     * two, so it must keep the server's spelling.
     */
    @SerializedName("member_id")
    private String memberId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("pic")
    private String pic;

    @SerializedName("token")
    private String token;

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getToken() {
        return token;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
