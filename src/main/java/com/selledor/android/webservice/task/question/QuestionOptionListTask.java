/*
 * Fetches the question options for one quiz type by POSTing to the quiz endpoint, and hands the
 * parsed list back through QuestionOptionListResponseListener. The constructor fixes the listener,
 * a caller-side index and the type id. The overrides supply the URL, method, body and result type.
 * Each completion hook makes at most one listener call: a network failure goes to the
 * network-error callback, and a parsed result goes to success or fail by its return code, while a
 * null result produces no call.
 */
package com.selledor.android.webservice.task.question;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.question.entity.QuestionOptionListEntity;

import java.lang.reflect.Type;

public class QuestionOptionListTask extends WebServiceTask<ResponseDataEntity<QuestionOptionListEntity>> {

    public interface QuestionOptionListResponseListener {

        void onQuestionOptionListResponseFail(int returnCode, String systemDescription);

        void onQuestionOptionListResponseSuccess(int tabIndex,
                                                 String tabId,
                                                 QuestionOptionListEntity questionOptionEntity);

        void onQuestionOptionListResponseNetworkError(ErrorType errorType);
    }

    /**
     * Must be non-null, because every outcome path except a null result dereferences it without a
     * check.
     */
    private QuestionOptionListResponseListener listener;
    /**
     * Never sent to the server; it is only handed back unchanged as tabIndex on success.
     */
    private int index;
    private String typeId;

    public QuestionOptionListTask(QuestionOptionListResponseListener listener, int index, String typeId) {
        this.listener = listener;
        this.index = index;
        this.typeId = typeId;
        setDebug(false);
    }

    @Override public Type generateResultType() {
        // The anonymous TypeToken subclass keeps the generic argument QuestionOptionListEntity,
        // which a plain class literal would lose to erasure, so the data field parses into the
        // right type.
        return new TypeToken<ResponseDataEntity<QuestionOptionListEntity>>() {}.getType();
    }

    @Override public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/quiz/app/quiz.php";
    }

    @Override public Method getMethod() {
        return Method.POST;
    }

    @Override public void onTaskFailed(ErrorType errorType) {
        listener.onQuestionOptionListResponseNetworkError(errorType);
    }

    @Override public String generatePostBody() {
        // typeId is appended as is; a null id produces the text QuizTypeId=null.
        return "act=QuestionOption&QuizTypeId=" + typeId;
    }

    @Override public void onTaskSucceed(ResponseDataEntity<QuestionOptionListEntity> result) {
        // A null result ends the call with no listener callback at all.
        if (result == null) {
            return;
        }

        // Only return code 1 is success, and it passes index and typeId back with the data; any
        // other code goes to the fail callback with the result's description.
        if (result.getReturnCode() == 1) {
            listener.onQuestionOptionListResponseSuccess(index, typeId, result.getData());
        } else {
            listener.onQuestionOptionListResponseFail(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
