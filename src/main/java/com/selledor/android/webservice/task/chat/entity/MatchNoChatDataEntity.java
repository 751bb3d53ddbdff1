/*
 * Gson-bound, Serializable model of four string fields read from keys with a "t_" prefix: id,
 * nickname, picture and token.
 */
package com.selledor.android.webservice.task.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchNoChatDataEntity implements Serializable {

    /**
     * The Java field names drop the "t_" prefix. Only the annotation strings have to match the
     * JSON, so every key keeps the prefix while the field names do not.
     */
    @SerializedName("t_id")
    private String id;

    @SerializedName("t_nickname")
    private String nickname;

    @SerializedName("t_pic")
    private String pic;

    @SerializedName("t_token")
    private String token;

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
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
