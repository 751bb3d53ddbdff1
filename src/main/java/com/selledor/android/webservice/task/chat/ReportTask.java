/*
 * Submits a report to the chat endpoint with a numeric cause and a free-text description, then
 * tells a ReportResponseListener whether the server accepted it. All request values are fixed in
 * the constructor and read again only when the body is built.
 */
package com.selledor.android.webservice.task.chat;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;
import java.util.Locale;

public class ReportTask extends WebServiceTask<ResponseEntity> {

    private final ReportResponseListener listener;
    private final String token;
    private final int cause;
    private final String description;

    public ReportTask(ReportResponseListener listener, String token, int cause, String description) {
        this.listener = listener;
        this.token = token;
        this.cause = cause;
        this.description = description;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onReportNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // The int cause goes through %s and prints as plain decimal, so cause 3 becomes cause=3.
        // The description goes through StringUtils.urlEncode, so characters such as spaces or
        // ampersands in the user's text do not split the form body into extra fields.
        return String.format(Locale.US, "act=%s&token=%s&cause=%s&description=%s", "report", token, cause, StringUtils.urlEncode(description));
    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {
        if (responseEntity.getReturnCode() == 1) {
            // Success hands back the token the report was sent with, so the caller can match the
            // reply to its report.
            listener.onReportResponseSuccess(token);
        } else {
            listener.onReportResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }

    public interface ReportResponseListener {
        void onReportResponseSuccess(String token);

        void onReportResponseError(int ReturnCode, String ErrMsg);

        void onReportNetworkError(ErrorType errorType);
    }

}
