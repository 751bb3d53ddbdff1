/*
 * Sends a completed Google Play Purchase to a checkout endpoint by POST and routes the server's
 * status to a listener. The endpoint is picked from the stored host type. The headers add the
 * member number and a token derived from it on top of the base headers. The body carries the
 * purchase's original JSON and signature as form fields. The same Purchase given to the
 * constructor is handed back in both non-error callbacks, so the caller knows which purchase the
 * result refers to.
 */
package com.selledor.android.webservice.task.purchase;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseGooglePlaySuccessResponseEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

public class PurchasesGooglePlaySuccessTask extends WebServiceTask<PurchaseGooglePlaySuccessResponseEntity> {

    public interface PurchasesGooglePlaySuccessResponseListener {

        void onPurchasesGooglePlaySuccessResponseSuccess(Purchase purchaseData);

        void onPurchasesGooglePlaySuccessAndDoNothing(Purchase purchaseData);

        void onPurchasesGooglePlaySuccessResponseError(int errorCode, String systemDescription);

        void onPurchasesGooglePlaySuccessNetworkError(ErrorType errorType);
    }

    /**
     * The three fields are set once in the constructor; purchaseEntity is read both to build the
     * body and to fill the callbacks.
     */
    private PurchasesGooglePlaySuccessResponseListener listener;
    private Purchase purchaseEntity;
    private String memberNumber;

    public PurchasesGooglePlaySuccessTask(final PurchasesGooglePlaySuccessResponseListener listener, final String memberNumber, final Purchase purchaseEntity) {
        this.listener = listener;
        this.purchaseEntity = purchaseEntity;
        this.memberNumber = memberNumber;

        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        // The DEVELOP host type selects the development checkout endpoint and every other host
        // type gets the production one; both pass through applyHostSetting before use.
        if (AppPreferences.getInstance().getHostType() == WebServiceHostCenter.HostType.DEVELOP) {
            return WebServiceHostCenter.applyHostSetting("https://financedev.billing.example/api/apps/google_checkout.php");
        } else {
            return WebServiceHostCenter.applyHostSetting("https://finance.billing.example/api/apps/google_checkout.php");
        }
    }

    @Override
    public Map<String, String> generateHttpHeaders() {
        // Building on the base headers keeps their entries, and the three keys added below
        // overwrite any entries of the same name.
        Map<String, String> httpHeaders = super.generateHttpHeaders();

        // FTKN is the MD5 hex of the member number wrapped in brackets with a fixed suffix, so it
        // changes with memberNumber; a null member number is concatenated as the text null.
        String token = StringUtils.md5Hex("[" + memberNumber + "finance.billing.example133]");

        httpHeaders.put("SRID", memberNumber);
        httpHeaders.put("FYNO", "133");
        httpHeaders.put("FTKN", token);

        return httpHeaders;
    }

    @Override
    public Type generateResultType() {
        return PurchaseGooglePlaySuccessResponseEntity.class;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskSucceed(final PurchaseGooglePlaySuccessResponseEntity purchaseGooglePlaySuccessResponseEntity) {
        // Status 1 and status 0 both pass the original Purchase on, but to separate callbacks. Any
        // other status, for example 2 or -1, goes to the error callback with that status as
        // errorCode.
        switch (purchaseGooglePlaySuccessResponseEntity.getStatus()) {
            case 1:
                // 執行購買成功的 status
                listener.onPurchasesGooglePlaySuccessResponseSuccess(purchaseEntity);
                break;
            case 0:
                // 不執行任何動作
                listener.onPurchasesGooglePlaySuccessAndDoNothing(purchaseEntity);
                break;
            default:
                listener.onPurchasesGooglePlaySuccessResponseError(purchaseGooglePlaySuccessResponseEntity.getStatus(), purchaseGooglePlaySuccessResponseEntity.getSystemDescription());
                break;

        }

    }

    @Override
    public void onTaskFailed(final ErrorType type) {
        listener.onPurchasesGooglePlaySuccessNetworkError(type);
    }

    @Override
    public String generatePostBody() {
        String postBody = "";
        // The constructor sets debug to false, so the purchase JSON is logged only if debug is
        // switched on later.
        if (debug) {
            Log.e("purchaseFinishTask", "purchase json: " + purchaseEntity.getOriginalJson());
        }

        try {
            // Both values are URL-encoded as UTF-8 so that characters such as & and = in the JSON
            // or the signature cannot break the gD and gS fields. If encoding throws, the empty
            // body from above is returned.
            postBody = "gD=" + URLEncoder.encode(purchaseEntity.getOriginalJson(), "utf-8") + "&gS=" + URLEncoder.encode(purchaseEntity.getSignature(), "utf-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return postBody;
    }


}
