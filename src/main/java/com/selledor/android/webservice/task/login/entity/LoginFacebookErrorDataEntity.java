/*
 * Carries the name, age and picture that Gson reads from the "name", "age" and "pic" keys. The
 * "name" value is exposed as nickname, and a missing age reads as 0.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginFacebookErrorDataEntity implements Serializable {

    @SerializedName("name")
    private String nickname;
    @SerializedName("age")
    private int age;
    @SerializedName("pic")
    private String pic;

    public int getAge() {
        return age;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }
}
