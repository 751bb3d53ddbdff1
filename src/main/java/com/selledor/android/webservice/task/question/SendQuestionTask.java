/*
 * Sends a question, identified by its id, with a POST to the quiz endpoint and reports the outcome
 * to SendQuestionResponseListener. The two nested enums select the numeric flags written into the
 * body. The question text is held only so it can be echoed back on success. A network failure goes
 * to the network-error callback, and a parsed response goes to success or fail by its return code.
 */
package com.selledor.android.webservice.task.question;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class SendQuestionTask extends WebServiceTask<ResponseEntity> {

    public interface SendQuestionResponseListener {

        void onSendQuestionResponseFail(int returnCode, String systemDescription);

        void onSendQuestionResponseSuccess(String question);

        void onSendQuestionResponseNetworkError(ErrorType errorType);
    }

    private SendQuestionResponseListener listener;
    /**
     * Not part of the request body; it is passed unchanged to onSendQuestionResponseSuccess.
     */
    private String question;
    private String questionId;
    private QuestionType questionType;
    private CopyType copyType;

    public SendQuestionTask(SendQuestionResponseListener listener,
                            String question,
                            String questionId,
                            QuestionType questionType,
                            CopyType copyType) {

        this.listener = listener;
        this.question = question;
        this.questionId = questionId;
        this.questionType = questionType;
        this.copyType = copyType;

        setDebug(false);
    }

    @Override public Type generateResultType() {
        // A plain class literal is enough here because ResponseEntity is used without a type
        // parameter, unlike the TypeToken in the option-list task.
        return ResponseEntity.class;
    }

    @Override public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() +  "/quiz/app/quiz.php";
    }

    @Override public Method getMethod() {
        return Method.POST;
    }

    @Override public void onTaskFailed(ErrorType errorType) {
        listener.onSendQuestionResponseNetworkError(errorType);
    }

    @Override public String generatePostBody() {
        // Example: id 42, QuestionType.Self and CopyType.No give
        // act=Send&QuestionId=42&QuestionType=2&CopyToList=0. Any questionType other than System,
        // null included, maps to 2, and any copyType other than Yes maps to 0.
        return "act=Send"
                + "&QuestionId=" + questionId
                + "&QuestionType=" + (questionType == QuestionType.System ? 1 : 2)
                + "&CopyToList=" + (copyType == CopyType.Yes ? 1 : 0);
    }

    @Override public void onTaskSucceed(ResponseEntity result) {
        // Only return code 1 counts as success; every other code goes to the fail callback with
        // the description.
        if (result.getReturnCode() == 1) {
            listener.onSendQuestionResponseSuccess(question);
        } else {
            listener.onSendQuestionResponseFail(result.getReturnCode(), result.getSystemDescription());
        }
    }

    /**
     * Written into the body as 1 for System and 2 for Self.
     */
    public enum QuestionType {
        System,
        Self
    }

    /**
     * Written into the body as CopyToList=1 for Yes and 0 for No.
     */
    public enum CopyType {
        Yes,
        No
    }

}
