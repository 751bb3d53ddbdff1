/*
 * POSTs act=list to the questionnaire script and hands the parsed questionnaires to the listener.
 * This request and QuestionnaireAnswerTask use the same URL and differ only in the act field of
 * the body. The TypeToken keeps List<QuestionnaireListEntity> visible to Gson. Return codes other
 * than 1 go to the error callback with the server's description, and onTaskFailed goes to the
 * network-error callback.
 */
package com.selledor.android.webservice.task.other;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.other.entity.QuestionnaireListEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loads the questionnaires open to the member, each with its questions; the answers go back
 * through QuestionnaireAnswerTask on the same endpoint.
 */
public class QuestionnaireListTask extends WebServiceTask<ResponseDataEntity<List<QuestionnaireListEntity>>> {

    public interface QuestionnaireListResponseListener {
        void onQuestionnaireListResponseSuccess(List<QuestionnaireListEntity> questionnaires);

        void onQuestionnaireListResponseError(int resultCode, String message);

        void onQuestionnaireListResponseNetworkError(ErrorType errorType);
    }

    private final QuestionnaireListResponseListener listener;

    public QuestionnaireListTask(QuestionnaireListResponseListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/questionnaire.php";
    }

    @Override
    public String generatePostBody() {
        // The body is fixed. No member id or paging value is sent, so the server decides which
        // questionnaires are open.
        return "act=list";
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<List<QuestionnaireListEntity>>>() {
        }.getType();
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onQuestionnaireListResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<QuestionnaireListEntity>> result) {
        if (result.getReturnCode() == 1) {
            // Here getData() is passed through unchecked, so it may be null or empty even with
            // return code 1. PromotionTask, by contrast, turns a null or empty list into its
            // no-content callback.
            listener.onQuestionnaireListResponseSuccess(result.getData());
        } else {
            listener.onQuestionnaireListResponseError(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
