/*
 * Gson fills loginToken from the reset reply's field of the same name. The inherited
 * ResponseEntity part carries the shared return code and description.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

/**
 * Reply to a password reset: the one-time login token.
 */
public class ForgetLoginPasswordResponseEntity extends ResponseEntity {

    @SerializedName("loginToken")
    private String loginToken;

    public String getLoginToken() {
        return loginToken;
    }
}
