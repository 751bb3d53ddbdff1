/*
 * Sends col=FBFanPageLiked by POST to the profile update endpoint and parses the reply as
 * GiveFansGoodResponseEntity. Network failures, return codes other than 1, and the two success
 * outcomes each map to one listener method.
 */
package com.selledor.android.webservice.task.other;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.other.entity.GiveFansGoodResponseEntity;

import java.lang.reflect.Type;

public class GiveFansGoodTask extends WebServiceTask<GiveFansGoodResponseEntity> {

    public interface GiveFansGoodTaskListener {

        void onGiveFansGoodResponseNetworkError(ErrorType errorType);

        void onGiveFansGoodResponseError(int responseCode, String errorMessage);

        void onGiveFansGoodResponseGiveGood();

        void onGiveFansGoodResponseDoNothing();

    }

    /**
     * Must be non-null, because both callbacks use it without a check.
     */
    private GiveFansGoodTaskListener listener;

    public GiveFansGoodTask(GiveFansGoodTaskListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        return "col=FBFanPageLiked";
    }

    @Override
    public Type generateResultType() {
        return GiveFansGoodResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/updateProfile.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onGiveFansGoodResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(GiveFansGoodResponseEntity entity) {
        if (entity.getReturnCode() == 1) {
            // Only a send value of exactly 1 triggers the give-good callback; 0, 2 or any other
            // value goes to do-nothing.
            if (entity.getSend() == 1) {
                listener.onGiveFansGoodResponseGiveGood();
            } else {
                listener.onGiveFansGoodResponseDoNothing();
            }
        } else {
            // The server's description is passed through unchanged as the error message.
            listener.onGiveFansGoodResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }

}
