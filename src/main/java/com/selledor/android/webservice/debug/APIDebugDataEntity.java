/*
 * Plain record of one API call's method, URL, post body, JSON text, response code and time,
 * serialized with Gson by APIDebugToolHelper for a debug tool. Only appName is set by the
 * constructor; every other field stays null, 0 or false until its setter runs.
 */
package com.selledor.android.webservice.debug;

import java.io.Serializable;

public class APIDebugDataEntity implements Serializable {

    /**
     * Gson writes these fields under their own names, so renaming one changes the key the
     * receiving debug tool sees.
     */
    private String appName;
    private String httpMethod;
    private String urlString;
    private String postString;
    private String jsonString;

    private int responseCode;
    private long time;

    /**
     * Boolean flag carried with the call data; it defaults to false and is serialized with the
     * rest.
     */
    private boolean isUnfoldedList;

    public APIDebugDataEntity(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getPostString() {
        return postString;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public long getTime() {
        return time;
    }

    public String getUrlString() {
        return urlString;
    }

    public boolean isUnfoldedList() {
        return isUnfoldedList;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setPostString(String postString) {
        this.postString = postString;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnfoldedList(boolean isUnfoldedList) {
        this.isUnfoldedList = isUnfoldedList;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }
}
