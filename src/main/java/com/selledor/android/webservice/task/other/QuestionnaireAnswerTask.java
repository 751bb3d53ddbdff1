/*
 * POSTs one questionnaire's answers to the questionnaire script as a form body. The caller builds
 * answersJson beforehand, and the task only URL-encodes it into the answer parameter. A return
 * code of 1 is success. Any other code goes to the error callback with the server's description,
 * and onTaskFailed goes to the network-error callback.
 */
package com.selledor.android.webservice.task.other;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

/**
 * Sends the answers of one questionnaire: a JSON object keyed by question number.
 */
public class QuestionnaireAnswerTask extends WebServiceTask<ResponseEntity> {

    public interface QuestionnaireAnswerResponseListener {
        void onQuestionnaireAnswerResponseSuccess();

        void onQuestionnaireAnswerResponseError(int resultCode, String message);

        void onQuestionnaireAnswerResponseNetworkError(ErrorType errorType);
    }

    private final QuestionnaireAnswerResponseListener listener;
    private final String questionnaireId;
    private final String answersJson;

    public QuestionnaireAnswerTask(QuestionnaireAnswerResponseListener listener, String questionnaireId, String answersJson) {
        this.listener = listener;
        this.questionnaireId = questionnaireId;
        this.answersJson = answersJson;
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/questionnaire.php";
    }

    @Override
    public String generatePostBody() {
        // Only answersJson is encoded, because JSON braces, quotes and commas are not form-safe.
        // questionnaireId is appended as is, so it must already be form-safe. For example, id 7
        // gives a body that starts act=answer&id=7&answer= and continues with the encoded JSON.
        return "act=answer&id=" + questionnaireId + "&answer=" + StringUtils.urlEncode(answersJson);
    }

    @Override
    public Type generateResultType() {
        // A plain class is enough here, because ResponseEntity has no generic data field to keep.
        return ResponseEntity.class;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onQuestionnaireAnswerResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {
        // The return code is read twice on the failure path, so the error callback gets the very
        // code that was tested.
        if (result.getReturnCode() == 1) {
            listener.onQuestionnaireAnswerResponseSuccess();
        } else {
            listener.onQuestionnaireAnswerResponseError(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
