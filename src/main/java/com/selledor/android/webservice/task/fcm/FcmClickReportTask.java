/*
 * Reports a notification event to the appEvent endpoint as a POST form body, with the int given to
 * the constructor as its type value. Both result hooks are empty, so neither success nor failure
 * is passed back to a caller.
 */
package com.selledor.android.webservice.task.fcm;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class FcmClickReportTask extends WebServiceTask<ResponseEntity> {

    private int type;

    public FcmClickReportTask(int type) {
        this.type = type;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/appEvent.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {

    }

    @Override
    public String generatePostBody() {
        // For type 3 the body is event=pnNotification&type=3.
        return "event=pnNotification&type=" + type;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {

    }
}
