/*
 * Loads point products and lets the user buy them through the billing library. onCreate starts the
 * BillingManager connection; setup success runs PurchaseItemsTask, its result triggers an INAPP
 * SKU query, and the query result pairs SKU details with items before the list is shown. A tap
 * launches the billing flow, and each successful purchase is passed to
 * BillingManager.handlePurchase behind a loading dialog that the consume or acknowledge callbacks
 * close. The billingReady, purchaseItems and skuDetails fields record how far this chain got, and
 * retry() resumes from the first missing step. onDestroy unregisters the receiver, logs
 * add-to-cart if nothing was bought and releases BillingManager.
 */
package com.selledor.android.activity.purchase.point;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.purchase.point.cell.BannerItemCell;
import com.selledor.android.activity.purchase.point.cell.FooterItem;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.SessionManager;
import com.selledor.android.store.inapp.billing.BillingManager;
import com.selledor.android.store.inapp.cell.PurchaseItemsSection;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.api.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.sweetringplus.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * 購買積分頁面
 */
public class PointPurchaseActivity extends BaseActivity2 implements PurchaseItemsTask.PurchaseCallback, View.OnClickListener, PurchaseItemsSection.CartItemListener, BillingManager.BillingErrorListener, BillingManager.BillingPurchaseListener, BillingManager.BillingSkuListener, BillingManager.BillingConnectionListener {

    /**
     * Banners from the purchase-items response, passed to the banner cell when the adapter is
     * first built.
     */
    private List<BannerEntity> banners;

    /**
     * Null until the SKU query succeeds; retry() uses this to decide whether to query again.
     */
    private List<SkuDetails> skuDetails;

    private BroadcastReceiver initReceiver;

    /**
     * Null until the purchase-items task succeeds; after attachSkuDetails it holds only items that
     * found matching SKU details.
     */
    private List<PurchaseItemEntity> purchaseItems;

    /**
     * Created once in setupRecyclerView and reused afterwards.
     */
    private ChatListAdapter adapter;

    /**
     * Set when an item is tapped and read by the success and failure loggers; while null, neither
     * logs anything.
     */
    private SkuDetails selectedSku;

    /**
     * Set on the first successful purchase so onDestroy skips the add-to-cart event.
     */
    private boolean purchaseCompleted = false;

    /**
     * True once billing setup succeeds, so retry() does not reconnect.
     */
    private boolean billingReady = false;

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activityPurchase_purchaseRecyclerView);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // The cells are built only on the first call, from the banners and purchaseItems at that
        // moment; later calls just notify the existing adapter.
        if (adapter == null) {
            List<ChatListAdapter.AdapterItem> items = new ArrayList<>();
            BannerItemCell bannerItem = new BannerItemCell(true, banners);
            items.add(bannerItem);
            PurchaseItemsSection section = new PurchaseItemsSection(this, purchaseItems);
            items.add(section);
            FooterItem footerItem = new FooterItem(true);
            items.add(footerItem);
            this.adapter = new ChatListAdapter(this, items);
            recyclerView.setAdapter(adapter);

        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 加入 Sku Details
     */
    private void attachSkuDetails() {
        // Unmatched items are collected and removed after the loop, because removing during the
        // for-each iteration would throw ConcurrentModificationException. Example: items with SKUs
        // A, B, C and details for A and C leave A and C, and B is dropped. The inner loop has no
        // break, so if two details share a SKU the last one wins.
        List<PurchaseItemEntity> findError = new ArrayList<>();
        for (PurchaseItemEntity purchaseItem : this.purchaseItems) {
            boolean matched = false;
            for (SkuDetails detail : this.skuDetails) {
                if (StringUtils.isEqual(purchaseItem.getSku(), detail.getSku())) {
                    purchaseItem.setSkuDetails(detail);
                    matched = true;
                }
            }
            if (!matched) {
                findError.add(purchaseItem);
            }
        }
        this.purchaseItems.removeAll(findError);
    }

    private List<String> collectSubscriptionSkus() {
        List<String> skus = new ArrayList<>();
        for (PurchaseItemEntity purchaseItem : this.purchaseItems) {
            // Only items whose purchase type equals "2" are queried, so other items get no details
            // and are removed by attachSkuDetails unless their SKU matches a queried one.
            if (StringUtils.isEqual(purchaseItem.getPurchaseType(), "2")) {
                skus.add(purchaseItem.getSku());
            }
        }
        return skus;
    }

    /**
     *
     * 顯示連線服務出錯畫面
     * @param resId
     */
    private void showServiceError(int resId) {
        // Shows the service error panel with the given message, points its retry button at
        // onClick, and hides every other base state view so only this panel shows.
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);
        TextView textView = ((TextView) findViewById(R.id.viewGoogleServiceError_contentTextView));
        textView.setText(this.getString(resId));

        findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);

        hideEmptyView();
        hideLoadingView();
        hideNetworkErrorView();
        hideServerErrorView();
        hideNoDataView();
    }

    /**
     * 隱藏連線服務出錯畫面
     */
    private void hideServiceErrorView() {
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
    }

    private void registerInitReceiver() {
        initReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents and empty actions are ignored; only the init-success action
                // rebuilds the list.
                if (intent != null && StringUtils.isEmpty(intent.getAction()) == false) {
                    String action = intent.getAction();
                    switch (action) {
                        case "ACTION_INIT_TASK_SUCCESS":
                            setupRecyclerView();
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_INIT_TASK_SUCCESS");
        // Registered in onCreate and unregistered in onDestroy.
        registerReceiver(initReceiver, filter);
    }

    private void connectBilling() {
        PurchaseItemsTask task = new PurchaseItemsTask(this);
        this.executeTask(task);
    }

    private void logPurchaseFailed() {
        if (this.selectedSku != null) {
            // Log購買失敗
            Bundle bundle = new Bundle();
            bundle.putString("product_id", this.selectedSku.getSku());
            FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Fail", bundle);
        }
    }

    private void logPurchaseDone() {
        if (this.selectedSku != null) {
            // Log購買成功
            Bundle params = FirebaseAnalyticsHelper.createDefaultBundle(false);
            // Converts micros to units, e.g. 30000000 micros gives 30.0.
            double price = this.selectedSku.getPriceAmountMicros() / 1000000.0;
            params.putDouble("price", price);
            params.putString("unit", this.selectedSku.getPriceCurrencyCode());
            params.putString("product_type", "point");
            params.putString("product_id", this.selectedSku.getSku());
            FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Done", params);

            // Log購買積分產品
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", this.selectedSku.getPriceCurrencyCode());
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content_id", this.selectedSku.getSku());
            bundle.putString("fb_num_items", "1");

            // Both the custom event and the standard purchase event are sent only when the
            // Facebook SDK is initialized.
            if (FacebookSdk.isInitialized()) {
                AppEventsLogger.newLogger(this)
                        .logEvent("Point Item Purchased", price, bundle);

                try {
                    AppEventsLogger.newLogger(this)
                            .logPurchase(new BigDecimal(price), Currency.getInstance(this.selectedSku.getPriceCurrencyCode()), bundle);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void trackBrowsePurchase() {
        SessionManager.getInstance().onPageVisited(this);

        // Log瀏覽購買積分產品頁面
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("Browse Point Purchase Item");
        }
    }

    private void logAddToCart() {
        // Fires from onDestroy only if no purchase succeeded while this screen was open.
        if (!this.purchaseCompleted) {
            Bundle item = FirebaseAnalyticsHelper.createDefaultBundle(false);
            item.putString("product_type", "point");
            FirebaseAnalytics.getInstance(this).logEvent("SR_Add_To_Cart", item);
        }
    }

    @Override
    public void onPurchaseItemClick(int position) {
        // Taps are ignored while the loading dialog shows, which covers purchase handling, and
        // when the position falls outside purchaseItems.
        if (!this.isLoadingDialogShowing()) {
            if (this.purchaseItems != null && !this.purchaseItems.isEmpty()) {
                if (position >= 0 && position < this.purchaseItems.size()) {
                    PurchaseItemEntity item = this.purchaseItems.get(position);
                    // Stored before the flow starts so the purchase callbacks log this product.
                    this.selectedSku = item.getSkuDetails();
                    BillingManager.launchBillingFlow(this, this.selectedSku);
                }
            }
        }
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityTalleTo_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }

    @Override
    protected void showLoadingView() {
        // Also hides the service error panel, so a retry does not leave it over the loading view.
        super.showLoadingView();
        this.hideServiceErrorView();
    }

    @Override
    public void onPurchaseItemsCancel() {
    }

    /**
     * 隱藏載入動畫
     */
    @Override
    public void onConsumeFinish() {
        // This and the next two callbacks close the dialog opened in onPurchaseSuccess.
        this.hideLoadingDialog();
    }

    @Override
    public void onAcknowledgeFinish() {
        this.hideLoadingDialog();
    }

    /**
     * 隱藏載入動畫
     */
    @Override
    public void onConsumeSuccess() {
        this.hideLoadingDialog();
    }

    private void showServiceError(ErrorType errorType) {
        this.showErrorView(errorType, false);
    }

    @Override
    public void onGetPurchaseItemsFail(ErrorType type) {
        // The base error view is shown for the task's error type, then the billing service panel
        // is hidden so only one error view remains.
        this.showServiceError(type);
        this.hideServiceErrorView();
    }

    @Override
    public void onBillingFail(int responseCode) {
        this.handleBillingError(responseCode);
    }

    @Override
    public void onBillingSetupFail(int responseCode) {
        this.handleBillingError(responseCode);
    }

    @Override
    public void onPurchaseFail(int responseCode) {
        this.logPurchaseFailed();
        int errorResId = BillingManager.getErrorMessageResId(responseCode);
        // A user cancel shows a short toast; any other code shows an alert whose message ends with
        // "#" and the code, e.g. "...#7".
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, errorResId, Toast.LENGTH_SHORT).show();
        } else {
            showAlertDialog("", this.getString(errorResId) + "#" + String.valueOf(responseCode), true);
        }
    }

    @Override
    public void onPurchaseSuccess(List<Purchase> purchases) {
        // Set before handling so onDestroy skips the add-to-cart event even if handling fails.
        this.purchaseCompleted = true;
        this.logPurchaseDone();
        this.showLoadingDialog("", this.getString(R.string.selledor_tstring00000444));
        for (Purchase purchase : purchases) {
            // Every purchase is handled as INAPP with this activity receiving the consume and
            // acknowledge callbacks.
            BillingManager.handlePurchase(this, BillingClient.SkuType.INAPP, this, purchase);
        }
    }

    @Override
    public void onGetPurchaseItemsSuccess(PurchaseItemsResponseEntity result) {
        purchaseItems = result.getPurchaseItems();
        this.banners = result.getBanners();
        List<String> skus = this.collectSubscriptionSkus();
        // Items are stored first because the SKU query result is matched against them in
        // attachSkuDetails.
        BillingManager.querySkuDetails(this, BillingClient.SkuType.INAPP, skus);
    }

    @Override
    public void onQuerySkuDetailsFail(int responseCode, String subscription) {
        this.handleBillingError(responseCode);
    }

    @Override
    public void onBillingSetupSuccess(List<String> list) {
        this.billingReady = true;
        // Items are fetched only after billing is connected, since their SKUs must be queried
        // next.
        this.connectBilling();
    }

    @Override
    public void onQuerySkuDetailsSuccess(String type, List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
        // Details are attached and unmatched items removed before the list is first built, so the
        // section shows only items with SKU details.
        attachSkuDetails();
        this.showContentView();
        setupRecyclerView();
    }

    /**
     * 依錯誤碼顯示錯誤訊息或連線服務出錯畫面
     */
    private void handleBillingError(int responseCode) {
        int errorStringResId = BillingManager.getErrorMessageResId(responseCode);
        // FEATURE_NOT_SUPPORTED shows a dialog with the code appended; connection, availability,
        // developer and generic errors show the service panel with retry; SERVICE_UNAVAILABLE
        // shows the base web client error view. Codes without a case leave the screen unchanged.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                this.showErrorDialog(this.getString(errorStringResId) + "#" + String.valueOf(responseCode));
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                showServiceError(errorStringResId);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                this.showServiceError(ErrorType.WEB_CLIENT_ERROR);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewGoogleServiceError_retryButton) {
            this.retry();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        this.setContentView(R.layout.activity_purchase);
        // Registers the recycler view as the content the base class's show and hide methods
        // switch.
        this.setContentViewId(R.id.activityPurchase_purchaseRecyclerView);
        this.bindToolbar();
        this.trackBrowsePurchase();
        this.registerInitReceiver();
        this.showLoadingView();

        // Passes this activity as all three listeners; setup success continues in
        // onBillingSetupSuccess.
        BillingManager.startConnection(this, this, this);
    }

    @Override
    protected void retry() {
        this.showLoadingView();
        // Resumes at the first unfinished step: with billing ready and items loaded but no SKU
        // details, only the SKU query runs again. If all three are present, only the loading view
        // is shown.
        if (!this.billingReady) {
            BillingManager.startConnection(this, this, this);
        } else if (this.purchaseItems == null) {
            this.connectBilling();
        } else if (this.skuDetails == null) {
            List<String> skus = this.collectSubscriptionSkus();
            BillingManager.querySkuDetails(this, BillingClient.SkuType.INAPP, skus);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.initReceiver != null) {
            // Guarded because the receiver field is null if onCreate did not reach registration.
            this.unregisterReceiver(this.initReceiver);
        }
        this.logAddToCart();
        // Releases the BillingManager connection this screen started before the activity is torn
        // down.
        BillingManager.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the exit animation mirrors the one set in onCreate.
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

}
