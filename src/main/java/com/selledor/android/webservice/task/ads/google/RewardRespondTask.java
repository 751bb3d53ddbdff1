/*
 * Reports to the server, by POST, which kind of ad reward to apply, and turns the reply into one
 * of three listener callbacks. The constructor fixes the listener and the reward kind. The
 * overridden hooks give WebServiceTask the URL, method, body and result type. The two outcome
 * hooks send either a parsed reply or a transport failure to the listener.
 */
package com.selledor.android.webservice.task.ads.google;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class RewardRespondTask extends WebServiceTask<ResponseEntity> {

    public interface RewardRespondListener {
        void onRewardRespondSuccess();
        void onRewardRespondError(int returnCode, String systemDescription);
        void onRewardRespondNetworkError(ErrorType errorType);
    }

    private RewardRespondListener listener;
    /**
     * Chooses the body value: true sends "quota" and false sends "vipDiscount".
     */
    private boolean isQuotaType;

    public RewardRespondTask(RewardRespondListener listener, boolean isQuotaType) {
        super();
        this.listener = listener;
        this.isQuotaType = isQuotaType;
        setDebug(false);
    }

    @Override
    public java.lang.reflect.Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/like/app/GoogleAds_respond.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onRewardRespondNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        return "type=" + (isQuotaType ? "quota" : "vipDiscount");
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {
        // Only return code 1 counts as success. Any other code, such as 0 or 3, goes to
        // onRewardRespondError together with the server's description.
        if (result.getReturnCode() == 1) {
            listener.onRewardRespondSuccess();
        } else {
            listener.onRewardRespondError(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
