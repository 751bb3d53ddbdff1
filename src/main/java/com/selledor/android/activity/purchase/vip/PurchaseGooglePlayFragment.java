/*
 * Shows purchasable items backed by Google Play Billing and runs their purchase. onCreateView
 * reads the item list from JSON arguments, shows the loading view and connects through
 * BillingManager. onOwnedSkusLoaded drops SKUs the user already owns and queries in-app and
 * subscription details separately, and onSkuDetailsResponse renders the list only once both
 * pending flags are clear. Tapping an item stores its SkuDetails in selectedDetails and launches
 * the purchase. onPurchasesUpdated reports analytics from selectedDetails and hands each purchase
 * to BillingManager, whose callbacks close the progress dialog and set the member's VIP status to
 * 1. Billing errors become a message view, a retryable service-error panel or a generic error
 * view.
 */
package com.selledor.android.activity.purchase.vip;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.sdk.google.billing.BillingManager;
import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.purchase.vip.adapter.PurchaseItemAdapter;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper.LogEventType;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.sweetringplus.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Acts as the listener for every BillingManager callback group it implements, and as the click
 * listener for both the retry button and the item rows.
 */
public class PurchaseGooglePlayFragment extends BaseSelleDorFragment implements View.OnClickListener, PurchaseItemAdapter.ItemClickListener, BillingManager.BillingPurchaseListener,
        BillingManager.BillingSkuListener, BillingManager.BillingErrorListener, BillingManager.BillingConnectionListener {
    /**
     * Parsed from the fragment arguments and handed to PurchaseItemAdapter as this same list
     * object, so attachSkuDetails removing entries in place changes what the adapter shows.
     */
    private List<PurchaseItemEntity> items;
    /**
     * Set in onOwnedSkusLoaded; both SKU-query builders iterate it, so it has to be set before
     * either one runs.
     */
    private List<String> ownedSkus;
    private List<SkuDetails> inAppDetails;
    private List<SkuDetails> subsDetails;
    /**
     * Becomes true once owned SKUs have loaded; onRetry uses it to choose between reconnecting and
     * re-querying.
     */
    private boolean initialized;
    /**
     * Set just before an in-app query is issued and cleared when its response arrives; a type with
     * nothing to query keeps its flag false, so it never holds back rendering.
     */
    private boolean inAppQueryPending;
    private boolean subsQueryPending;
    /**
     * Set when Play reports a purchase, which stops onDestroyView from logging the add-to-cart
     * event.
     */
    private boolean purchaseDone;
    /**
     * Details of the most recently tapped item; the success and failure reporting reads this
     * rather than the Purchase objects.
     */
    private SkuDetails selectedDetails;
    /**
     * Created once, on the first refreshAdapter call.
     */
    private ChatListAdapter adapter;

    /**
     * Shows the service-error panel with the given message and routes its retry button to onClick,
     * then hides the content, loading, error and empty views so that only this panel stays
     * visible.
     */
    private void showServiceError(int resId) {
        if (contentView == null) return;
        contentView.findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);
        TextView contentTextView = (TextView) contentView.findViewById(R.id.viewGoogleServiceError_contentTextView);
        contentTextView.setText(getString(resId));
        contentView.findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);

        hideContentContainer();
        hideLoadingView();
        hideErrorViews();
        hideEmptyView();
    }

    /**
     * Maps a billing response code to a view. FEATURE_NOT_SUPPORTED shows the message followed by
     * "#" and the numeric code. Connection-type failures show the retryable panel, and
     * SERVICE_UNAVAILABLE shows the generic web-client error view. Any other code, such as
     * USER_CANCELED, changes nothing on screen.
     */
    private void handleErrorCode(int billingResponse){
        if (getActivity() == null || getActivity().isFinishing()) return;

        int resId = BillingManager.getErrorMessageResId(billingResponse);
        switch (billingResponse) {
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                showMessageView(getString(resId) + "#" + billingResponse);
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingResponseCode.DEVELOPER_ERROR:
            case BillingResponseCode.ERROR:
                showServiceError(resId);
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                showErrorView(ErrorType.WEB_CLIENT_ERROR, false);
                break;
        }
    }

    private void showPurchaseFailedDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.selledor_tstring00000605))
                .setMessage(getString(R.string.selledor_tstring00001430))
                .setNegativeButton(R.string.selledor_tstring00001432, null)
                .show();
    }

    /**
     * Installs a new LinearLayoutManager on every call before refreshing the adapter.
     */
    private void updateProductList() {
        if (contentView == null) return;

        setupLayoutManager();
        refreshAdapter();
    }

    /**
     * Builds the adapter once, with a single PurchaseItemAdapter section over items. Later calls
     * only notify, which works because items is changed in place rather than replaced.
     */
    private void refreshAdapter() {
        if (contentView == null) return;

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.fragmentPurchaseGooglePlay_recyclerView);

        if (adapter == null) {
            List<ChatListAdapter.AdapterItem> objects = new ArrayList<>();

            PurchaseItemAdapter purchaseItemAdapter = new PurchaseItemAdapter(this, items);
            objects.add(purchaseItemAdapter);
            adapter = new ChatListAdapter(getActivity(), objects);
            recyclerView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    private void setupLayoutManager() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentPurchaseGooglePlay_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Collects the SKUs of items whose product type is "0" (the ones queried as INAPP), minus any
     * SKU already owned. Example: items with SKUs a and b and ownedSkus [b] gives [a].
     */
    private List<String> getInAppSkusToQuery() {
        List<String> skus = new ArrayList<>();

        if (items != null) {
            for (PurchaseItemEntity item : items) {
                if (StringUtils.isEqual(item.getProductType(), "0")) {
                    skus.add(item.getSku());
                }
            }
        }

        // filter owned prods
        List<String> filteredProds = new ArrayList<>();
        for (String ownedSku : ownedSkus) {
            for (String sku : skus) {
                if (StringUtils.isEqual(ownedSku, sku)) {
                    filteredProds.add(sku);
                }
            }
        }

        // removeAll drops every occurrence of each owned SKU, so a SKU listed twice in items is
        // removed completely.
        skus.removeAll(filteredProds);

        return skus;
    }

    /**
     * Merges both query results and gives each item the details whose SKU matches. If a SKU
     * appears in both result lists, the later match, from the subscription list, is the one kept.
     * Items with no match are removed from items, so only products Play returned are listed.
     * Example: items a, b, c with details for a and c leaves a and c.
     */
    private void attachSkuDetails() {
        List<PurchaseItemEntity> removablePurchaseItemEntityList = new ArrayList<>();

        List<SkuDetails> skuDetails = new ArrayList<>();
        if (inAppDetails != null) skuDetails.addAll(inAppDetails);
        if (subsDetails != null) skuDetails.addAll(subsDetails);

        for (PurchaseItemEntity purchaseItemEntity : items) {
            boolean isMatched = false;
            for (SkuDetails skuDetail : skuDetails) {
                if (StringUtils.isEqual(purchaseItemEntity.getSku(), skuDetail.getSku())) {
                    purchaseItemEntity.setSkuDetails(skuDetail);
                    isMatched = true;
                }
            }
            if (!isMatched) {
                removablePurchaseItemEntityList.add(purchaseItemEntity);
            }
        }

        items.removeAll(removablePurchaseItemEntityList);
    }

    /**
     * Same filtering as the in-app builder, but for product type "1" items, which are queried as
     * SUBS.
     */
    private List<String> getSubsSkusToQuery() {
        List<String> skus = new ArrayList<>();

        if (items != null) {
            for (PurchaseItemEntity item : items) {
                if (StringUtils.isEqual(item.getProductType(), "1")) {
                    skus.add(item.getSku());
                }
            }
        }

        List<String> filteredProds = new ArrayList<>();
        for (String ownedSku : ownedSkus) {
            for (String sku : skus) {
                if (StringUtils.isEqual(ownedSku, sku)) {
                    filteredProds.add(sku);
                }
            }
        }

        skus.removeAll(filteredProds);

        return skus;
    }

    private void hideServiceError() {
        if (contentView == null) return;
        contentView.findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
    }

    /**
     * Without arguments, items keeps its previous value, which is null on the first creation.
     */
    private void readItemsFromArguments() {
        if (getArguments() != null) {
            String inputString = getArguments().getString("INPUT_JSON_STRING_GOOGLE_PLAY_ITEM");
            items = new Gson().fromJson(inputString, new TypeToken<List<PurchaseItemEntity>>() {}.getType());
        }
    }

    /**
     * Fires every analytics tracker for each item whose SKU matches the selected one, so a SKU
     * listed twice is reported twice. Price micros are divided by one million; for example,
     * 4990000 micros gives a cost of 4.99.
     */
    private void reportPurchaseSuccess() {
        if (getActivity() == null || selectedDetails == null) return;

        for (PurchaseItemEntity entity : items) {
            if (StringUtils.isEqual(entity.getSku(), selectedDetails.getSku())) {
                // Uses a double divisor so the division does not truncate to whole units.
                double cost = selectedDetails.getPriceAmountMicros() / 1000000.0;
                logFirebasePurchase(selectedDetails, cost);
                logTalleToEvent();
                trackFacebookPurchase(cost);
                trackAdjustRevenue(cost);
            }
        }
    }

    /**
     * Runs when the view is destroyed and logs only when no purchase completed during this view,
     * meaning the user left without buying.
     */
    private void logAddToCartEvent() {
        if (purchaseDone) return;
        if (getActivity() == null || getActivity().isFinishing()) return;

        String activityClassName = "vip";
        Bundle params = FirebaseAnalyticsHelper.createParams(false);
        params.putSerializable("product_type", activityClassName);

        FirebaseAnalytics logger = FirebaseAnalytics.getInstance(getActivity());
        logger.logEvent("SR_Add_To_Cart", params);
    }

    private void logPurchaseFailedEvent() {
        if (selectedDetails == null || getActivity() == null) return;

        Bundle params = new Bundle();
        params.putString("product_id", selectedDetails.getSku());

        FirebaseAnalytics.getInstance(getActivity()).logEvent("SR_Purchases_Fail", params);
    }

    /**
     * Turns the click event recorded on the host TalleToActivity into the matching purchase-done
     * event. A null event, an empty event name, or any event type not listed below logs nothing.
     * The cast requires the host activity to be a TalleToActivity.
     */
    private void logTalleToEvent() {
        TalleToActivity activity = (TalleToActivity) getActivity();
        FirebaseAnalyticsHelper.LogEventType logEventType = activity == null ? null : activity.logEventType;
        if (logEventType == null || StringUtils.isEmpty(logEventType.getEventName())) {
            return;
        }

        switch (logEventType) {
            case SR_VIP_DIALOG_CHAT_PURCHASE_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_CHAT_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_QUESTION_PURCHASE_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_QUESTION_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_VISIT_PURCHASE_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_VISIT_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_LIKE_YOU_PURCHASE_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_LIKE_YOU_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_UNDO_CARD_PURCHASE_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_UNDO_CARD_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OTHER_PURCHASE_VIP_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_OTHER_PURCHASE_VIP_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OTHER_UPGRADE_VIP_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_OTHER_UPGRADE_VIP_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OTHER_LIKE_UPGRADE_VIP_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_OTHER_LIKE_UPGRADE_VIP_PURCHASE_DONE;
                break;
            case SR_VIP_DIALOG_OTHER_BOOST_UPGRADE_VIP_CLICK:
                logEventType = LogEventType.SR_VIP_DIALOG_OTHER_BOOST_UPGRADE_VIP_PURCHASE_DONE;
                break;
            default:
                return;
        }

        FirebaseAnalytics.getInstance(activity).logEvent(logEventType.getEventName(), FirebaseAnalyticsHelper.createParams(true));
    }

    /**
     * Reports revenue in the selected product's currency and uses its SKU as the order id.
     */
    private void trackAdjustRevenue(double cost) {
        AdjustEvent adjustEvent = new AdjustEvent("q9ceew");
        adjustEvent.setRevenue(cost, selectedDetails.getPriceCurrencyCode());
        adjustEvent.setOrderId(selectedDetails.getSku());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Logs a custom event carrying the cost, plus a standard purchase, but only when the Facebook
     * SDK is initialized.
     */
    private void trackFacebookPurchase(Double cost) {
        Bundle params = new Bundle();

        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, selectedDetails.getPriceCurrencyCode());
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, selectedDetails.getSku());
        params.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");

        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(getActivity()).logEvent("Vip Item Purchased", cost, params);
            // new BigDecimal(double) throws NumberFormatException for NaN or infinite values; the
            // exception is caught so that the rest of the success handling still runs.
            try {
                AppEventsLogger.newLogger(getActivity()).logPurchase(new BigDecimal(cost), Currency.getInstance(selectedDetails.getPriceCurrencyCode()), params);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void logFirebasePurchase(SkuDetails details, Double cost) {
        if (details == null || getActivity() == null) return;

        Bundle params = FirebaseAnalyticsHelper.createParams(false);
        params.putDouble("price", cost);
        params.putString("unit", details.getPriceCurrencyCode());
        params.putString("product_type", "vip");
        params.putString("product_id", details.getSku());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("SR_Purchases_Done", params);
    }

    @Override
    public void onBillingError(int responseCode) {
        handleErrorCode(responseCode);
    }

    /**
     * Before initialization, a full reconnect is needed because owned SKUs are unknown. After it,
     * only the queries still marked pending are sent again, each rebuilt from current state.
     */
    @Override
    protected void onRetry() {
        showLoadingView();
        if (!initialized) {
            BillingManager.connect(getActivity(), this, this);
        } else {
            if (inAppQueryPending) {
                BillingManager.querySkuDetails(this, BillingClient.SkuType.INAPP, getInAppSkusToQuery());
            }
            if (subsQueryPending) {
                BillingManager.querySkuDetails(this, BillingClient.SkuType.SUBS, getSubsSkusToQuery());
            }
        }
    }

    @Override
    public void onBillingSetupError(int responseCode) {
        handleErrorCode(responseCode);
    }

    /**
     * Stores each result by its type and clears that type's flag. Example: with both types
     * queried, a SUBS response that arrives first only stores its list; the later INAPP response
     * then filters items, shows content and tells the host that products have loaded. An
     * unrecognized type clears no flag.
     */
    @Override
    public void onSkuDetailsResponse(String skuType, List<SkuDetails> skuDetailsList) {
        switch (skuType) {
            case BillingClient.SkuType.SUBS:
                subsQueryPending = false;
                subsDetails = skuDetailsList;
                break;
            case BillingClient.SkuType.INAPP:
                inAppQueryPending = false;
                inAppDetails = skuDetailsList;
                break;
        }
        if (!inAppQueryPending && !subsQueryPending) {
            attachSkuDetails();
            showContent();
            updateProductList();
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((TalleToActivity) getActivity()).onProductsLoaded();
            }
        }
    }

    /**
     * Closes the progress dialog opened in onPurchasesUpdated, marks the member as VIP (status 1),
     * broadcasts the update, shows a dialog and tells the host activity.
     */
    @Override
    public void onPurchaseSuccessWithDialog() {
        if (getActivity() == null) return;

        dismissProgressDialog();
        SessionManager2.getInstance().getMember().setVipStatus(1);
        DialogHelper.notifyVipUpdated(getActivity());
        showPurchaseFailedDialog();
        ((TalleToActivity) getActivity()).onVipPurchased();
    }

    /**
     * Queries in-app and subscription details only for types that have SKUs left after removing
     * owned ones. When both lists are empty, no query is sent, so onSkuDetailsResponse is not
     * reached from here.
     */
    @Override
    public void onOwnedSkusLoaded(List<String> ownedSkusList) {
        ownedSkus = ownedSkusList;
        initialized = true;

        List<String> skusToQuery = getInAppSkusToQuery();
        if (!skusToQuery.isEmpty()) {
            inAppQueryPending = true;
            BillingManager.querySkuDetails(this, BillingClient.SkuType.INAPP, skusToQuery);
        }

        skusToQuery = getSubsSkusToQuery();
        if (!skusToQuery.isEmpty()) {
            subsQueryPending = true;
            BillingManager.querySkuDetails(this, BillingClient.SkuType.SUBS, skusToQuery);
        }
    }

    /**
     * A user cancellation gets a short toast. Any other failure gets an alert showing the message
     * followed by "#" and the code.
     */
    @Override
    public void onPurchaseFailed(int billingResponse) {
        if (getActivity() == null) return;

        logPurchaseFailedEvent();
        int resId = BillingManager.getErrorMessageResId(billingResponse);
        if (billingResponse == BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        } else {
            showAlertDialog("", getString(resId) +"#" +billingResponse, true);
        }
    }

    /**
     * Hides the service-error panel whenever loading shows, so a retry swaps the panel for the
     * spinner.
     */
    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        hideServiceError();
    }

    /**
     * Same VIP update and host notification as onPurchaseSuccessWithDialog, but without showing a
     * dialog.
     */
    @Override
    public void onTalleToFinished() {
        if (getActivity() == null) return;

        dismissProgressDialog();
        SessionManager2.getInstance().getMember().setVipStatus(1);
        DialogHelper.notifyVipUpdated(getActivity());
        ((TalleToActivity) getActivity()).onVipPurchased();
    }

    @Override
    public void onPurchaseCancelled() {
        dismissProgressDialog();
    }

    /**
     * The position indexes items, which after attachSkuDetails holds only entries that have
     * SkuDetails. Out-of-range positions and rapid repeat clicks are ignored.
     */
    @Override
    public void onItemClick(int position) {
        if (isRapidClick()) {
            return;
        }
        if (getActivity() == null) return;
        if (items == null || items.isEmpty()) return;
        if (position < 0 || position >= items.size()) return;

        PurchaseItemEntity item = items.get(position);
        selectedDetails = item.getSkuDetails();

        BillingManager.launchPurchase(getActivity(), selectedDetails);
    }

    /**
     * Sets purchaseDone first so that leaving the screen afterwards does not log add-to-cart. The
     * progress dialog stays up until a BillingManager callback dismisses it.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (getActivity() == null) return;

        purchaseDone = true;

        reportPurchaseSuccess();

        showProgressDialog("", getString(R.string.selledor_tstring00000444));

        for (Purchase purchase : purchases) {
            // auto-renewing purchases are subscriptions
            String skuType;
            // Chooses the SKU type per purchase from its auto-renewing flag, because the Purchase
            // object itself is not matched back to a query type here.
            if (purchase.isAutoRenewing()) {
                skuType = BillingClient.SkuType.SUBS;
            } else {
                skuType = BillingClient.SkuType.INAPP;
            }
            BillingManager.handlePurchase(getActivity(), skuType, this, purchase);
        }
    }

    /**
     * Inflates the layout only once and reuses it, but every view creation reparses the arguments
     * and reconnects to billing.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_purchase_google_play, container, false);
            setContentContainerId(R.id.fragmentPurchaseGooglePlay_recyclerView);
        }
        readItemsFromArguments();
        showLoadingView();
        BillingManager.connect(getActivity(), this, this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewGoogleServiceError_retryButton) {
            onRetry();
        }
    }

    /**
     * Logs the exit event before the billing connection is released.
     */
    @Override
    public void onDestroyView() {
        logAddToCartEvent();
        BillingManager.release();
        super.onDestroyView();
    }

    @Override
    public void onBillingCancelled() {
        dismissProgressDialog();
    }
}
