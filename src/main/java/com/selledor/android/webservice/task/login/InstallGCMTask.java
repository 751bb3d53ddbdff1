/*
 * Sends a fixed POST body "event=installApp" to the install endpoint and parses the reply as a
 * plain ResponseEntity. There is no listener and both outcome callbacks are empty, so neither a
 * success, an error code nor a network failure reaches the caller.
 */
package com.selledor.android.webservice.task.login;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class InstallGCMTask extends WebServiceTask<ResponseEntity> {

    public InstallGCMTask() {
        super();

        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        StringBuilder postBody = new StringBuilder();
        // No other fields are added, so the body is identical on every call.
        postBody.append("event=installApp");

        return postBody.toString();
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/InstallEvent.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {

    }

    @Override
    public void onTaskSucceed(ResponseEntity responsePackage) {

    }
}
