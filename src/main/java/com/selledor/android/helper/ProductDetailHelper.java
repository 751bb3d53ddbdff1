/*
 * Wraps one static Play Billing client for the app: init stores the listeners, builds the client
 * once and connects, and each successful connection queries owned in-app and subscription
 * purchases. Each owned purchase, apart from subscriptions whose order id is already recorded,
 * goes to the server through verifyPurchase. PurchaseSuccessListener then calls back here to
 * consume in-app items or acknowledge subscriptions. Billing callbacks are re-posted to the main
 * looper before listeners run. All methods share the static client and listeners, so init must
 * come first; most others return silently while the client is null.
 */
package com.selledor.android.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.selledor.android.manager.GooglePlayPurchaseManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.purchase.PurchasesGooglePlaySuccessTask;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductDetailHelper {
    /**
     * Shared by every method; null until init, and set back to null only by release, and only when
     * the connection is ready.
     */
    private static BillingClient billingClient;

    /**
     * Replaced on each init and read through getPurchaseListener when an update arrives, so the
     * client built on the first init still reaches the latest listener.
     */
    private static PurchaseListener purchaseListener;
    /**
     * Receives owned subscription product ids and query, setup and disconnection errors; the
     * in-app query never reports to it.
     */
    private static PurchaseQueryListener queryListener;

    /**
     * Listeners are replaced on every call but the client is built only once; if it is already
     * connected, owned purchases are queried again straight away instead of reconnecting.
     */
    public static void init(Activity context, PurchaseListener context1, PurchaseQueryListener param1) {
        purchaseListener = context1;
        queryListener = param1;

        initBillingClient(context);
        startBillingConnection(context);
    }

    public static void release() {
        // Cancels pending server verifications, which verifyPurchase starts under this same tag. A
        // client that exists but is not ready is kept, so the next init reuses it and tries to
        // connect again.
        WebServiceTaskManager.getInstance().cancelTasks("PURCHASES_SUCCESS_TASK");
        if(billingClient!=null&&billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }


    /**
     * Does nothing, and never calls the listener, when the client is null or no products are
     * given. The result arrives on a billing thread and is forwarded on the main thread with the
     * productType passed in, which is not checked against the products.
     */
    public static void queryProductDetails(ProductDetailsListener listenere, String productType, List<QueryProductDetailsParams.Product> products) {
        if(billingClient==null) {
            return;
        }

        if(products==null||products.isEmpty()) {
            return;
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();


        billingClient.queryProductDetailsAsync(params,
                (billingResult, productDetailsList) ->
                        handleProductDetailsResult(listenere, productType, billingResult, productDetailsList));

    }



    public static void launchPurchaseFlow(Activity activity, ProductDetails productDetails) {
        if(billingClient==null) {
            return;
        }

        // In-app products carry no offer token (the billing library refuses an empty one). For
        // subscriptions, the first offer returned is always the one used.
        BillingFlowParams.ProductDetailsParams.Builder detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        if(productDetails.getSubscriptionOfferDetails()!=null&&!productDetails.getSubscriptionOfferDetails().isEmpty()) {
            detailsParams.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(detailsParams.build());
        // Subscriptions are only launched when the device supports them
        switch (productDetails.getProductType()) {
            case BillingClient.ProductType.INAPP:
                break;
            case BillingClient.ProductType.SUBS:
                if(!isSubscriptionSupported()) {
                    return;
                }
                break;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId(AccountManager.getInstance().getMemberNumber())
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * These getters are read inside the billing callbacks, so each callback sees the listener
     * current at that moment rather than the one present when the callback object was built.
     */
    static PurchaseListener getPurchaseListener() {
        return purchaseListener;
    }

    static PurchaseQueryListener getQueryListener() {
        return queryListener;
    }

    /**
     * Package-level entry points that let PurchaseSuccessListener and the billing callbacks reach
     * the private steps below.
     */
    static void handlePurchaseAndNotify(PurchaseActionListener listener, Purchase purchase) {
        handlePurchase(listener, purchase);
    }

    static void requeryAllPurchases(Context context, PurchaseQueryListener queryListener) {
        queryAllPurchases(context, queryListener);
    }

    static void consumeAndNotify(Context context, PurchaseActionListener listener, String purchaseToken) {
        consumePurchase(context, listener, purchaseToken);
    }

    static void recordOrderId(Purchase purchase) {
        saveOrderId(purchase);
    }

    /**
     * A null client, or any response code other than OK, counts as unsupported.
     */
    private static boolean isSubscriptionSupported() {
        if(billingClient==null) {
            return false;
        }
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Building only when null keeps a single client and a single update listener. Pending
     * purchases are enabled, so an update can carry a purchase that is not yet PURCHASED.
     */
    private static void initBillingClient(Context context) {
        if(billingClient==null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            // Any non-OK code, USER_CANCELED included, goes to onPurchaseError;
                            // getErrorMessageRes can turn it into a message.
                            int resultCode = billingResult.getResponseCode();
                            if (resultCode != BillingClient.BillingResponseCode.OK) {
                                if(getPurchaseListener()!=null) {
                                    new Handler(Looper.getMainLooper()).post(() -> notifyPurchaseError(resultCode));
                                }
                                return;
                            }

                            // On OK the list is handed over unchanged; this path does not verify,
                            // consume or acknowledge anything itself.
                            if(getPurchaseListener()!=null) {
                                new Handler(Looper.getMainLooper()).post(() -> notifyPurchasesReceived(purchases));
                            }
                        }

                        private void notifyPurchasesReceived(List<Purchase> purchases1) {
                            getPurchaseListener().onPurchasesReceived(purchases1);
                        }

                        private void notifyPurchaseError(int resultCode1) {
                            getPurchaseListener().onPurchaseError(resultCode1);
                        }
                    })
                    .enablePendingPurchases().build();
        }
    }

    private static void startBillingConnection(Activity context) {
        // Connects only when the client exists and is not ready; otherwise it queries owned
        // purchases directly, which does nothing if the client is null.
        if(billingClient!=null&&!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // A dropped connection is reported through onQueryError as
                    // SERVICE_DISCONNECTED; no reconnection is attempted here.
                    if(getQueryListener()!=null) {
                        new Handler(Looper.getMainLooper()).post(() -> notifyDisconnected(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
                    }
                }

                private void notifyDisconnected(int responseErrorCode) {
                    getQueryListener().onQueryError(responseErrorCode);
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int resultCode = billingResult.getResponseCode();
                    if (resultCode != BillingClient.BillingResponseCode.OK) {
                        if(getQueryListener()!=null) {
                            new Handler(Looper.getMainLooper()).post(() -> notifySetupFailed(resultCode));
                        }
                        return;
                    }
                    // Each successful connection re-checks owned purchases with the server, using
                    // the query listener current when setup finishes.
                    requeryAllPurchases(context, getQueryListener());
                }

                private void notifySetupFailed(int responseErrorCode1) {
                    getQueryListener().onQueryError(responseErrorCode1);
                }
            });
        } else {
            queryAllPurchases(context, queryListener);
        }
    }


    /**
     * Starts two independent async queries whose results may arrive in either order. Only the
     * subscription query gets the query listener. The in-app query passes null, so its errors are
     * not reported and its products are not listed.
     */
    private static void queryAllPurchases(Context context, PurchaseQueryListener queryListener) {

        if(billingClient==null) {
            return;
        }

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (result, list) -> handleInappPurchasesResult(context, result, list)
        );

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (result, list) -> handleSubsPurchasesResult(context, queryListener, result, list)
        );

    }

    private static void handleInappPurchasesResult(Context context, BillingResult result, List<Purchase> purchases) {
        postPurchasesResult(context, BillingClient.ProductType.INAPP, null, result, purchases);
    }

    private static void handleSubsPurchasesResult(Context context, PurchaseQueryListener queryListene, BillingResult result, List<Purchase> purchases) {
        postPurchasesResult(context, BillingClient.ProductType.SUBS, queryListene, result, purchases);
    }

    /**
     * Returns with no callback when the client is null. Non-PURCHASED states, such as pending,
     * fail at once. Both other paths record the order id before onAcknowledged, which lets
     * removeKnownPurchases skip this subscription on later queries.
     */
    private static void handlePurchase(PurchaseActionListener listener, Purchase purchase) {
        if(billingClient==null) {
            return;
        }

        if(purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            if(listener!=null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onActionFailed());
            }
            return;
        }

        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult acknowledgeResult) {
                    // On failure nothing is recorded, so the subscription is sent for verification
                    // again on the next query.
                    if(acknowledgeResult.getResponseCode()!= BillingClient.BillingResponseCode.OK) {
                        if(listener!=null) {
                            new Handler(Looper.getMainLooper()).post(listener::onActionFailed);
                        }
                        return;
                    }

                    recordOrderId(purchase);

                    if(listener!=null) {
                        new Handler(Looper.getMainLooper()).post(listener::onAcknowledged);
                    }
                }
            });
        } else {
            saveOrderId(purchase);

            if(listener!=null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onAcknowledged());
            }
        }
    }

    /**
     * A null client returns without any callback. With a null listener the consume result is
     * ignored, including both toasts.
     */
    private static void consumePurchase(Context context, PurchaseActionListener listener, String purchaseToken) {
        if(billingClient==null) {
            return;
        }

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        billingClient.consumeAsync(consumeParams,
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        int resultCode = billingResult.getResponseCode();
                        if (resultCode != BillingClient.BillingResponseCode.OK) {
                            if(listener!=null) {
                                new Handler(Looper.getMainLooper()).post(() -> notifyConsumeFailed(resultCode, context, listener));
                            }
                            return;
                        }

                        if(listener!=null) {
                            new Handler(Looper.getMainLooper()).post(() -> notifyConsumed(context, listener));
                        }
                    }

                    private void notifyConsumed(Context context, PurchaseActionListener listener) {
                        Toast.makeText(context, R.string.selledor_tstring00000605, Toast.LENGTH_LONG).show();
                        listener.onConsumed();
                    }

                    private void notifyConsumeFailed(int resultCode, Context context, PurchaseActionListener listener) {
                        // Shows the mapped error text, then "#" and the code; for example code 7
                        // maps to the ITEM_ALREADY_OWNED string, followed by #7.
                        Toast.makeText(context, context.getString(ProductDetailHelper.getErrorMessageRes(resultCode))+"#"+resultCode, Toast.LENGTH_SHORT).show();
                        listener.onConsumeFailed();
                    }
                }
        );

    }

    private static void postPurchasesResult(Context context, String productType, PurchaseQueryListener queryListener, BillingResult result, List<Purchase> purchases) {
        // A null result is dropped without any callback; otherwise handling moves to the main
        // thread.
        if(result==null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> handlePurchasesResult(result, productType, queryListener, purchases, context));
    }

    /**
     * Runs on the main thread. For subscriptions the listener gets every owned product id before
     * recorded purchases are removed, so it also sees subscriptions that will not be verified
     * again. Each remaining purchase, and every in-app purchase, starts its own verification.
     */
    private static void handlePurchasesResult(BillingResult result, String productType, PurchaseQueryListener queryListene, List<Purchase> purchases, Context context) {
        int resultCode = result.getResponseCode();
        if(resultCode!=BillingClient.BillingResponseCode.OK) {
            if(queryListene!=null) {
                queryListene.onQueryError(resultCode);
            }
            return;
        }

        switch (productType) {
            case BillingClient.ProductType.INAPP:
                break;
            case BillingClient.ProductType.SUBS:
                if(queryListene!=null) {
                    queryListene.onPurchasedProducts(collectProducts(purchases));
                }
                removeKnownPurchases(purchases);
                break;
        }

        if(purchases!=null) {
            for(Purchase purchase: purchases) {
                // The null action listener means PurchaseSuccessListener shows no error dialog and
                // consuming shows no toast for these purchases.
                verifyPurchase(context, productType, null, purchase);
            }
        }
    }

    /**
     * A purchase with several products adds each of them; a null list gives an empty result.
     */
    private static List<String> collectProducts(List<Purchase> purchases) {
        List<String> products = new ArrayList<>();
        if(purchases!=null) {
            for (Purchase purchase : purchases) {
                products.addAll(purchase.getProducts());
            }
        }
        return products;
    }

    // Drops purchases whose order id has already been recorded
    private static void removeKnownPurchases(List<Purchase> purchases) {
        if(purchases==null) {
            return;
        }

        // Matching ignores case. Matches are gathered first and removed afterwards, because
        // removing while iterating would throw ConcurrentModificationException. The caller's list
        // is changed in place.
        List<Purchase> toRemove = new ArrayList<>();
        List<String> consumeOrderIds = GooglePlayPurchaseManager.getInstance().getConsumeOrderIds();
        for(String orderId: consumeOrderIds) {
            for(Purchase purchase: purchases) {
                if(StringUtils.isSameIgnoreCase(orderId, purchase.getOrderId())) {
                    toRemove.add(purchase);
                }
            }
        }

        purchases.removeAll(toRemove);
    }

    /**
     * Reads the stored list, appends and writes it back. There is no duplicate check, so recording
     * the same purchase twice stores its id twice.
     */
    private static void saveOrderId(Purchase purchase) {
        List<String> orderIds = GooglePlayPurchaseManager.getInstance().getConsumeOrderIds();
        orderIds.add(purchase.getOrderId());
        GooglePlayPurchaseManager.getInstance().setConsumeOrderIds(orderIds);
    }

    private static void handleProductDetailsResult(ProductDetailsListener listener, String productType, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Called on a billing thread; both outcomes are posted to the main thread, and a null
        // listener receives nothing.
        int resultCode = billingResult.getResponseCode();

        if (resultCode != BillingClient.BillingResponseCode.OK) {
            if(listener!=null) {
                new Handler(Looper.getMainLooper()).post(() -> notifyProductError(listener, resultCode));
            }
            return;
        }

        if(listener!=null) {
            new Handler(Looper.getMainLooper()).post(() -> notifyProductDetails(listener, productType, productDetailsList));
        }

    }

    private static void notifyProductDetails(ProductDetailsListener listener, String productType, List<ProductDetails> productDetailsList) {
        listener.onProductDetailsReceived(productType, productDetailsList);
    }

    private static void notifyProductError(ProductDetailsListener listener, int resultCode) {
        listener.onProductDetailsError(resultCode);
    }

    /**
     * Marks the purchase manager busy; every response method of PurchaseSuccessListener clears the
     * flag. Each call starts a separate task under the tag that release cancels. The listener
     * keeps the context, type and purchase so a retry can repeat the call.
     */
    public static void verifyPurchase(Context context, String productType, PurchaseActionListener listener, Purchase purchase) {
        GooglePlayPurchaseManager.getInstance().setBusy(true);

        PurchasesGooglePlaySuccessTask purchasesGooglePlaySuccessTask = new PurchasesGooglePlaySuccessTask(
                new PurchaseSuccessListener(context, productType, listener, purchase),
                AccountManager.getInstance().getMemberNumber(),
                purchase
        );
        WebServiceTaskManager.getInstance().startTask(purchasesGooglePlaySuccessTask, "PURCHASES_SUCCESS_TASK");
    }


    /**
     * Maps a billing response code to a string resource. Codes without a case, OK among them, fall
     * to the default. SERVICE_UNAVAILABLE and NETWORK_ERROR share the resource that
     * PurchaseSuccessListener also shows for network failures.
     */
    public static int getErrorMessageRes(int responseCode) {
        int resId;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                resId = R.string.selledor_tstring00001805;
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                resId = R.string.selledor_tstring00000696;
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                resId = R.string.selledor_tstring00000693;
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                resId = R.string.selledor_tstring00000534;
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                resId = R.string.selledor_tstring00001892;
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                resId = R.string.selledor_tstring00000159;
                break;
            default:
                resId = R.string.selledor_tstring00000279;
                break;
        }
        return resId;
    }

    /**
     * Both callbacks run on the main thread.
     */
    public interface ProductDetailsListener {
        void onProductDetailsReceived(String productType, List<ProductDetails> results);
        void onProductDetailsError(int resultCode);
    }

    /**
     * onPurchasedProducts comes only from subscription queries; onQueryError comes from setup
     * failure, disconnection or a failed subscription query.
     */
    public interface PurchaseQueryListener {
        void onPurchasedProducts(List<String> products);
        void onQueryError(int resultCode);
    }

    /**
     * Fed by the client's purchase-update listener on the main thread.
     */
    public interface PurchaseListener {
        void onPurchasesReceived(List<Purchase> purchases);
        void onPurchaseError(int resultCode);
    }

    /**
     * onConsumed and onConsumeFailed come from consuming in-app purchases; onAcknowledged and
     * onActionFailed come from subscription handling, and onActionFailed also from cancelling a
     * verification error dialog.
     */
    public interface PurchaseActionListener {
        void onConsumed();
        void onConsumeFailed();
        void onAcknowledged();
        void onActionFailed();
    }
}
