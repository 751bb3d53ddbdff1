/*
 * Fetches the purchasable item catalogue with a GET to a merchandise path on the current service
 * host and passes the parsed reply to a listener supplied by the caller. WebServiceTask drives the
 * request through these overrides: it reads the URL, the method and the result type, deserializes
 * the body into PurchaseItemsResponseEntity, and then calls onTaskSucceed or onTaskFailed. Those
 * two callbacks fan out to the three listener methods, so a rejection by the server is kept apart
 * from a transport error.
 */
package com.selledor.android.webservice.task.purchase;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;

import java.lang.reflect.Type;

public class PurchaseItemsTask extends WebServiceTask<PurchaseItemsResponseEntity> {

    /**
     * The success and error methods are chosen by the reply's return code, while the network
     * method is called only from onTaskFailed.
     */
    public interface PurchaseItemTaskResponseListener {
        void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity purchaseItemsResponseEntity);

        void onPurchaseItemResponseError(int errorCode, String systemDescription);

        void onPurchaseItemResponseNetworkError(ErrorType error);
    }

    private final PurchaseItemTaskResponseListener listener;

    public PurchaseItemsTask(final PurchaseItemTaskResponseListener listener) {
        this.listener = listener;

        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/payment/app/merchandise.php";
    }

    @Override
    public Type generateResultType() {
        return PurchaseItemsResponseEntity.class;
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskSucceed(final PurchaseItemsResponseEntity purchaseItemsResponseEntity) {
        // Only a return code of 1 counts as success. Any other value, for example 0 or -3, is
        // passed on as errorCode together with the server's system description.
        if (purchaseItemsResponseEntity.getReturnCode() == 1) {

            listener.onPurchaseItemResponseSuccess(purchaseItemsResponseEntity);

        } else {

            listener.onPurchaseItemResponseError(purchaseItemsResponseEntity.getReturnCode(), purchaseItemsResponseEntity.getSystemDescription());
        }
    }

    @Override
    public void onTaskFailed(final ErrorType type) {
        listener.onPurchaseItemResponseNetworkError(type);
    }

}
