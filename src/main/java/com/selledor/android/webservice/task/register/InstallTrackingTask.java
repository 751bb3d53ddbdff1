package com.selledor.android.webservice.task.register;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class InstallTrackingTask extends WebServiceTask<ResponseEntity> {

    private String packageName;
    private String utmSource;
    private String utmMedium;
    private String utmTerm;

    public InstallTrackingTask(String packageName,
                               String utmSource,
                               String utmMedium,
                               String utmTerm) {
        this.packageName = packageName;
        this.utmSource = utmSource;
        this.utmMedium = utmMedium;
        this.utmTerm = utmTerm;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/appInstallAndroid.php?packageName=" + packageName
                + "&utm_source=" + utmSource
                + "&utm_medium=" + utmMedium
                + "&utm_term=" + utmTerm;
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskSucceed(ResponseEntity entity) {

    }

    @Override
    public void onTaskFailed(ErrorType error) {

    }
}
