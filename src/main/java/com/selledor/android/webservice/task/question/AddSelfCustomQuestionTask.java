/*
 * Sends a user's own question text to the quiz service as a POST and reports back through a
 * listener. The constructor stores the listener and the text, and the overridden hooks supply the
 * URL, method, form body and expected response type. A reply with return code 1 goes to the
 * success callback with the parsed question entity. Any other code goes to the fail callback with
 * the server's description, and a task failure goes to the network-error callback.
 */
package com.selledor.android.webservice.task.question;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class AddSelfCustomQuestionTask extends WebServiceTask<ResponseDataEntity<QuestionEntity>> {

    public interface AddSelfCustomQuestionResponseListener {

        public void onAddSelfCustomQuestionResponseSuccess(QuestionEntity item);

        public void onAddSelfCustomQuestionResponseFail(int returnCode, String systemDescription);

        public void onAddSelfCustomQuestionResponseNetworkError(ErrorType errorType);

    }

    private AddSelfCustomQuestionResponseListener listener;

    private String question;

    public AddSelfCustomQuestionTask(AddSelfCustomQuestionResponseListener listener, String question) {
        this.listener = listener;
        this.question = question;
    }

    @Override
    public Type generateResultType() {
        // An anonymous TypeToken subclass keeps the generic argument QuestionEntity, which a plain
        // class literal would lose to erasure.
        return new TypeToken<ResponseDataEntity<QuestionEntity>>() {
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
        listener.onAddSelfCustomQuestionResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        try {
            // Encoding stops characters such as & and = in the text from splitting the form body;
            // for example "hi there&x" becomes "hi+there%26x". Every Java platform must support
            // UTF-8, so the catch is not reached in practice.
            question = URLEncoder.encode(question, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("act=SetCustomMsg");
        builder.append("&msg=").append(question);
        return builder.toString();
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<QuestionEntity> responseEntity) {
        if (responseEntity.getReturnCode() == 1) {
            listener.onAddSelfCustomQuestionResponseSuccess(responseEntity.getData());
        } else {
            listener.onAddSelfCustomQuestionResponseFail(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }

}
