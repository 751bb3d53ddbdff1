package com.selledor.android.webservice.task.register;

import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class RegisterStepEventTask extends WebServiceTask<ResponseEntity> {

    public static final int PHONE_REGISTER = 100;
    public static final int INPUT_PHONE_NUMBER_REGISTER = 101;
    public static final int AUTH_CODE_REGISTER = 102;
    public static final int SETTING_PASSWORD = 103;

    public static final int EMAIL_REGISTER = 20;
    public static final int APPLE_REGISTER = 200;
    public static final int APPLE_DONE_REGISTER = 201;
    public static final int GOOGLE_REGISTER = 300;
    public static final int GOOGLE_DONE_REGISTER = 301;

    public static final int COUNTRY = 1;
    public static final int CITY = 2;
    public static final int RACE = 3;
    public static final int HEIGHT = 4;
    public static final int BODY_TYPE = 5;
    public static final int PROFESSION = 7;
    public static final int DEGREE = 8;
    public static final int SMOKING = 12;
    public static final int DRINKING = 13;
    public static final int GENDER = 23;
    public static final int NICKNAME = 24;
    public static final int BIRTHDAY = 25;
    public static final int PHOTO = 26;
    public static final int HOBBY = 27;

    private final int stepIndex;

    public RegisterStepEventTask(final int stepIndex) {
        this.stepIndex = stepIndex;
        setDebug(false);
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
    public void onTaskFailed(ErrorType error) {

    }

    @Override
    public String generatePostBody() {
        int sessionValue = RegisterSettings.getInstance().getSessionValue();
        String body = "event=registerStep&step=" + stepIndex;
        return body + "&regType=" + (
                sessionValue == GOOGLE_REGISTER ? "googleid" :
                sessionValue == APPLE_REGISTER ? "appleid" :
                "mobile");
    }

    @Override
    public void onTaskSucceed(ResponseEntity entity) {

    }
}
