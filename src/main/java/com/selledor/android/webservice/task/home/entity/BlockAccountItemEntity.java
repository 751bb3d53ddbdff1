/*
 * Holds one member entry from the heartbeat response's list array: a numeric id, picture, nickname
 * and status. Gson binds each field to the JSON key in its annotation, so renaming a Java field
 * does not change the wire format.
 */
package com.selledor.android.webservice.task.home.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlockAccountItemEntity implements Serializable {
    @SerializedName("memberId")
    private int memberId;
    @SerializedName("pic")
    private String pic;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Plain int whose meaning is not interpreted here. It stays 0 when the key is absent.
     */
    @SerializedName("status")
    private int status;


    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
