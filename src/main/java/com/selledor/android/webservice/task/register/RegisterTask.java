package com.selledor.android.webservice.task.register;

import com.google.gson.Gson;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.selledor.android.webservice.task.register.entity.RegisterResponseEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class RegisterTask extends WebServiceTask<RegisterResponseEntity> {

    private String password = null;

    public interface RegisterTaskResponseListener {
        void onRegisterResponseSuccess(RegisterResponseEntity response, String encodingPassword);
        void onRegisterResponseError(int errorCode, String errorMessage);
        void onRegisterNetworkError(ErrorType error);
    }

    private RegisterTaskResponseListener listener;

    public RegisterTask(RegisterTaskResponseListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return RegisterResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/register/app/register.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType error) {
        listener.onRegisterNetworkError(error);
    }

    @Override
    public String generatePostBody() {

        Gson gson = new Gson();
        StringBuilder bodyBuilder = new StringBuilder();

        bodyBuilder.append("ufrom_country=");
        bodyBuilder.append(RegisterSettings.getInstance().getCountry());

        bodyBuilder.append("&ufrom_area=");
        bodyBuilder.append(RegisterSettings.getInstance().getCity());

        bodyBuilder.append("&uheight=");
        bodyBuilder.append(RegisterSettings.getInstance().getHeight());

        bodyBuilder.append("&ubodyType=");
        bodyBuilder.append(RegisterSettings.getInstance().getBodyType());

        bodyBuilder.append("&uprofession=");
        bodyBuilder.append(RegisterSettings.getInstance().getProfession());

        bodyBuilder.append("&udegree=");
        bodyBuilder.append(RegisterSettings.getInstance().getDegree());

        bodyBuilder.append("&ukid=");
        bodyBuilder.append(RegisterSettings.getInstance().getLiveWithChildren());

        if(!StringUtils.isEmpty(RegisterSettings.getInstance().getInviteCode())) {
            bodyBuilder.append("&invitationCode=");
            bodyBuilder.append(RegisterSettings.getInstance().getInviteCode());
        }

        bodyBuilder.append("&race=");
        bodyBuilder.append(RegisterSettings.getInstance().getEthnicity());

        bodyBuilder.append("&language=");
        bodyBuilder.append(RegisterSettings.getInstance().getLanguageCodes());

        bodyBuilder.append("&uincome=");
        bodyBuilder.append(RegisterSettings.getInstance().getAnnualSalary());

        bodyBuilder.append("&smoke=");
        bodyBuilder.append(RegisterSettings.getInstance().getSmoking());

        bodyBuilder.append("&drink=");
        bodyBuilder.append(RegisterSettings.getInstance().getDrinking());

        password =  RegisterSettings.getInstance().getLoginPassword();
        if(!StringUtils.isEmpty(password)) {
            password = StringUtils.encryptRsa(password, "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "");

            try {
                bodyBuilder.append("&password=");
                bodyBuilder.append(URLEncoder.encode(password, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String gender = RegisterSettings.getInstance().getGender();
        if(!StringUtils.isEmpty(gender)) {
            bodyBuilder.append("&gender=").append(gender);
        }

        String nickname = RegisterSettings.getInstance().getNickname();
        if(!StringUtils.isEmpty(nickname)) {
            try {
                bodyBuilder.append("&name=").append(URLEncoder.encode(nickname, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String year = RegisterSettings.getInstance().getYearBirthday();
        String month = RegisterSettings.getInstance().getMonthBirthday();
        String day = RegisterSettings.getInstance().getDayBirthday();
        if(!StringUtils.isEmpty(year) && !StringUtils.isEmpty(month) && !StringUtils.isEmpty(day)) {
            bodyBuilder.append("&birthday=");
            bodyBuilder.append(year + month + day);
        }

        List<PictureEntity> photoList = RegisterSettings.getInstance().getPhotoEntityList();
        if(photoList != null && !photoList.isEmpty()) {
            List<String> urlList = CollectionsKt.map(photoList, PictureEntity::getUrl);
            bodyBuilder.append("&image=");
            bodyBuilder.append(gson.toJson(urlList));
        }

        List<HobbyEntity> hobbyEntityList = RegisterSettings.getInstance().getHobbyEntityList();
        if(hobbyEntityList != null && !hobbyEntityList.isEmpty()) {
            List<String> hobbyIdList = CollectionsKt.map(hobbyEntityList, HobbyEntity::getHobbyId);
            bodyBuilder.append("&hobby=");
            bodyBuilder.append(gson.toJson(hobbyIdList));
        }

        return bodyBuilder.toString();
    }

    @Override
    public void onTaskSucceed(RegisterResponseEntity entity) {
        if(entity.getReturnCode() == 1 || entity.getReturnCode() == 2 || entity.getReturnCode() == 3) {
            listener.onRegisterResponseSuccess(entity, password);
        } else {
            listener.onRegisterResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }
}
