/*
 * Models a version-check reply. It gives the client a status code, which sign-in and sign-up
 * buttons to show, where to send the user for announcements or other login errors, a package name
 * and a permission list. Gson fills it by the annotated keys, and like the login reply it extends
 * ResponseEntity. Every value comes straight from the server; nothing is derived or validated
 * here.
 */
package com.selledor.android.webservice.task.login.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

import java.util.List;

public class VersionControlEntity extends ResponseEntity {
    @SerializedName("status")
    private int status;

    @SerializedName("announcement")
    private String announcementUrl;

    @SerializedName("otherError")
    private String otherLoginErrorUrl;

    @SerializedName("registerMethod")
    private int registerMethod;

    /**
     * Gson binds the four booleans by their annotation keys, so the "is" prefix on the field names
     * has no effect on parsing. A missing key reads as false.
     */
    @SerializedName("googleLoginBtn")
    private boolean isShowGoogleLogin;

    @SerializedName("googleRegisterBtn")
    private boolean isShowGoogleRegister;

    @SerializedName("appleLoginBtn")
    private boolean isShowAppleLogin;

    @SerializedName("appleRegisterBtn")
    private boolean isShowAppleRegister;

    @SerializedName("packagename")
    private String packageName;

    /**
     * Null when the reply has no "permissions" key. When the key is present, Gson builds the list
     * from the JSON array, and the getter returns that same list without copying it.
     */
    @SerializedName("permissions")
    private List<String> permissionList;

    public String getAnnouncementUrl() {
        return announcementUrl;
    }

    public String getOtherLoginErrorUrl() {
        return otherLoginErrorUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getRegisterMethod() {
        return registerMethod;
    }

    public boolean isShowGoogleLogin() {
        return isShowGoogleLogin;
    }

    public boolean isShowGoogleRegister() {
        return isShowGoogleRegister;
    }

    public boolean isShowAppleLogin() {
        return isShowAppleLogin;
    }

    public boolean isShowAppleRegister() {
        return isShowAppleRegister;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public void setAnnouncementUrl(String announcementUrl) {
        this.announcementUrl = announcementUrl;
    }

    public void setOtherLoginErrorUrl(String otherLoginErrorUrl) {
        this.otherLoginErrorUrl = otherLoginErrorUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRegisterMethod(int registerMethod) {
        this.registerMethod = registerMethod;
    }

    public void setShowGoogleLogin(boolean showGoogleLogin) {
        isShowGoogleLogin = showGoogleLogin;
    }

    public void setShowGoogleRegister(boolean showGoogleRegister) {
        isShowGoogleRegister = showGoogleRegister;
    }

    public void setShowAppleLogin(boolean showAppleLogin) {
        isShowAppleLogin = showAppleLogin;
    }

    public void setShowAppleRegister(boolean showAppleRegister) {
        isShowAppleRegister = showAppleRegister;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }
}
