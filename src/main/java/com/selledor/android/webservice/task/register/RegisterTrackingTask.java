package com.selledor.android.webservice.task.register;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class RegisterTrackingTask extends WebServiceTask<ResponseEntity> {

    private String medium;
    private String memberId;
    private String token;

    public RegisterTrackingTask(String medium,
                               String memberId,
                               String token) {
        this.medium = medium;
        this.memberId = memberId;
        this.token = token;
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/combineAdvId.php?advId=" + medium
                + "&memberId=" + memberId
                + "&token=" + token;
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
