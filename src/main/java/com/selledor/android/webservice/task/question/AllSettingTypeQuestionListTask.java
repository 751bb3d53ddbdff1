/*
 * Asks the quiz service for the list of question setting types and hands the parsed result to a
 * listener. The POST body carries only the action name, and the constructor takes just the
 * listener, so every instance sends the same request. Return code 1 yields the result entity
 * through the success callback. Other codes reach the fail callback with the server's description,
 * and a task failure reaches the network-error callback.
 */
package com.selledor.android.webservice.task.question;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.question.entity.AllSettingTypeQuestionLisResultEntity;

import java.lang.reflect.Type;

public class AllSettingTypeQuestionListTask extends WebServiceTask<ResponseDataEntity<AllSettingTypeQuestionLisResultEntity>> {

    public interface AllSettingTypeQuestionListResponseListener {

        public void onAllSettingTypeQuestionListResponseSuccess(AllSettingTypeQuestionLisResultEntity result);

        public void onAllSettingTypeQuestionListResponseFail(int returnCode, String systemDescription);

        public void onAllSettingTypeQuestionListResponseNetworkError(ErrorType errorType);


    }

    private AllSettingTypeQuestionListResponseListener listener;

    public AllSettingTypeQuestionListTask(AllSettingTypeQuestionListResponseListener listener) {

        this.listener = listener;

        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        StringBuilder builder = new StringBuilder();
        // The body is exactly "act=QuestionType"; no user or filter fields are sent.
        builder.append("act=QuestionType");
        return builder.toString();
    }

    @Override
    public Type generateResultType() {
        // The TypeToken subclass keeps the generic argument of ResponseDataEntity in the result
        // type.
        return new TypeToken<ResponseDataEntity<AllSettingTypeQuestionLisResultEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/quiz/app/quiz.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onAllSettingTypeQuestionListResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<AllSettingTypeQuestionLisResultEntity> responseEntity) {
        // A null response ends here without calling the listener, so neither the success nor the
        // fail callback fires for it.
        if (responseEntity == null) {
            return;
        }
        if (responseEntity.getReturnCode() == 1) {
            listener.onAllSettingTypeQuestionListResponseSuccess(responseEntity.getData());
        } else {
            listener.onAllSettingTypeQuestionListResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }


}
