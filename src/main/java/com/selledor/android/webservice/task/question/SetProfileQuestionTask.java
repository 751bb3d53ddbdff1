/*
 * Posts a question id, a question-type flag and a sort position with act=SetQuestion to the quiz
 * endpoint. The ProfileQuestionTypeEntity it gets back is handed to
 * SetSelfQuestionResponseListener. Unlike SendQuestionTask, it turns its QuestionType enum into
 * the numeric flag once, in the constructor, and builds the body with a format string. Outcomes
 * reach the listener as a network error, a success carrying the data, or a fail carrying the code
 * and description.
 */
package com.selledor.android.webservice.task.question;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;

import java.lang.reflect.Type;
import java.util.Locale;

public class SetProfileQuestionTask extends WebServiceTask<ResponseDataEntity<ProfileQuestionTypeEntity>> {

    public interface SetSelfQuestionResponseListener {
        void onSetSelfQuestionResponseFail(int returnCode, String systemDescription);

        void onSetSelfQuestionResponseSuccess(ProfileQuestionTypeEntity entity);

        void onSetSelfQuestionResponseNetworkError(ErrorType errorType);
    }

    /**
     * A separate type from SendQuestionTask.QuestionType. The constants match, but values of one
     * cannot be passed where the other is expected.
     */
    public enum QuestionType {
        System,
        Self
    }

    private final SetSelfQuestionResponseListener listener;
    private final int questionSortIndex;
    /**
     * Already encoded as 1 for System, and as 2 for Self or a null argument.
     */
    private final int questionType;
    private final String questionId;

    public SetProfileQuestionTask(SetSelfQuestionResponseListener listener, int questionSortIndex, QuestionType questionType, String questionId) {
        this.listener = listener;
        this.questionSortIndex = questionSortIndex;
        this.questionType = questionType == QuestionType.System ? 1 : 2;
        this.questionId = questionId;
        setDebug(false);
    }

    @Override public Type generateResultType() {
        // TypeToken keeps the ProfileQuestionTypeEntity argument that erasure would drop from a
        // class literal.
        return new TypeToken<ResponseDataEntity<ProfileQuestionTypeEntity>>() {}.getType();
    }

    @Override public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() +  "/quiz/app/quiz.php";
    }

    @Override public Method getMethod() {
        return Method.POST;
    }

    @Override public void onTaskFailed(ErrorType errorType) {
        listener.onSetSelfQuestionResponseNetworkError(errorType);
    }

    @Override public String generatePostBody() {
        // Locale.US keeps the %d digits ASCII whatever the device locale is. Example: id q7, type
        // 1 and sort 3 give act=SetQuestion&QuestionId=q7&QuestionType=1&QuestionSort=3, and a
        // null questionId is formatted as null.
        return String.format(Locale.US, "act=%s&QuestionId=%s&QuestionType=%d&QuestionSort=%d", "SetQuestion", questionId, questionType, questionSortIndex);
    }

    @Override public void onTaskSucceed(ResponseDataEntity<ProfileQuestionTypeEntity> result) {
        // Return code 1 passes the parsed data to the success callback; any other code goes to the
        // fail callback with the description.
        if (result.getReturnCode() == 1) {
            listener.onSetSelfQuestionResponseSuccess(result.getData());
        } else {
            listener.onSetSelfQuestionResponseFail(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
