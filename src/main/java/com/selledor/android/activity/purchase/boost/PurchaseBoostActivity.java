/*
 * Runs the boost purchase screen as a chain of asynchronous stages. Billing init reports back
 * through onPurchasedProducts, which requests the server item list. onPurchaseItemResponseSuccess
 * then queries product details for the items of type "4", and onProductDetailsReceived matches,
 * sorts and binds them. Fields record which stage has finished, so onRetryAction resumes at the
 * first missing one, and load errors go through handleErrorCode or the base class service error
 * view. A purchase starts from the selected item, each returned purchase is verified, and the
 * screen closes once consumption succeeds, while analytics events record cart, success and
 * failure.
 */
package com.selledor.android.activity.purchase.boost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.SmoothScrollCenterLinearLayoutManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.BoostEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;
import app.purchase.PurchaseItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 購買頁面(boost)
 */
public class PurchaseBoostActivity extends BaseActivity2 implements View.OnClickListener, PurchaseItemsTask.PurchaseItemTaskResponseListener, ProductDetailHelper.PurchaseQueryListener, ProductDetailHelper.PurchaseListener, ProductDetailHelper.ProductDetailsListener, ProductDetailHelper.PurchaseActionListener, PurchaseItemAdapter.OnItemClickListener {

    /**
     * Both lists stay null until their loading stage succeeds. onRetryAction() uses that null state to
     * resume at the first stage that has not finished.
     */
    private List productDetailsList;
    /**
     * Server items, later filtered in place by matchProductDetails and sorted by sort value. The
     * adapter receives this same list reference.
     */
    private List purchaseItems;
    /**
     * Set only when a purchase flow is launched. Both purchase log methods read it and skip
     * logging while it is still null.
     */
    private ProductDetails selectedProductDetails;
    /**
     * Created on the first bindItemList call and reused after that, so later binds only push new
     * data into it.
     */
    private PurchaseItemAdapter itemAdapter;
    /**
     * Index into purchaseItems after sorting. It starts at 0, so the first item is preselected,
     * and startPurchase bounds-checks it before use.
     */
    private int selectedIndex;
    /**
     * Set when billing init calls back through onPurchasedProducts. Until then onRetryAction() restarts
     * billing init.
     */
    private boolean initLoaded;
    /**
     * Set once purchases are received, so that onDestroy does not also log an add-to-cart event.
     */
    private boolean purchaseCompleted;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same fade pair as finish(), so entry and exit look alike.
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        this.setContentView(R.layout.activity_purchase_boost);

        this.setContainerView(R.id.activityPurchaseBoost_contentContainer);

        // Registers the background tap that closes the screen through onClick.
        this.bindMainView();

        // Loading is shown first because every later stage arrives through a callback.
        this.showLoadingView();
        // This activity is passed for each listener role. Completion of init arrives in
        // onPurchasedProducts, which starts the next stage.
        ProductDetailHelper.init(this, this, this);
    }

    /**
     * 返回
     */
    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish() to replace the default exit animation.
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    /**
     * 物件釋放
     */
    @Override
    protected void onDestroy() {
        // Runs before the helper is released. A screen left without a completed purchase is logged
        // as an add-to-cart.
        this.logAddToCart();
        // Releases the billing helper that init started.
        ProductDetailHelper.release();
        super.onDestroy();
    }

    /**
     * 顯示Google服務錯誤訊息
     */
    private void showGoogleServiceError(int messageRes) {
        // The Google service panel replaces every other state view. Its retry button leads to
        // onRetryAction().
        this.findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.viewGoogleServiceError_contentTextView)).setText(this.getString(messageRes));
        this.findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);
        this.hideContentView();
        this.hideLoadingView();
        this.hideErrorViews();
        this.hideEmptyView();
    }

    /**
     * 隱藏Google服務錯誤訊息
     */
    private void hideServiceError() {
        // Hides only the Google service panel. The base class error, empty and loading views are
        // left as they are.
        this.findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
    }

    /**
     * The Google service panel is hidden whenever loading is shown, so a retry from that panel
     * does not leave it covering the spinner.
     */
    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        this.hideServiceError();
    }

    /**
     * 重載
     */
    @Override
    protected void onRetryAction() {
        this.showLoadingView();

        // Stages run in the order init, server items, product details. A null field or an unset
        // flag marks the first stage to redo.
        if (!this.initLoaded) {
            ProductDetailHelper.init(this, this, this);
        } else if (this.purchaseItems == null) {
            this.requestPurchaseItems();
        } else if (this.productDetailsList == null) {
            // Requeries only product details, reusing the server items already loaded.
            ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, this.buildProductQueryList());
        }
    }

    /**
     * 建立查詢內購商品明細清單
     */
    private List buildProductQueryList() {
        List queryList = new ArrayList<>();

        // With no server items the query list stays empty.
        if (this.purchaseItems != null) {
            for (PurchaseItemEntity itemEntity : (List<PurchaseItemEntity>) this.purchaseItems) {
                // Only items whose type equals "4", ignoring case, are queried as in-app products.
                // Other items get no product details, so matchProductDetails later drops them.
                if (StringUtils.isSameIgnoreCase(itemEntity.getItemType(), "4")) {
                    queryList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(itemEntity.getItemId()).setProductType(BillingClient.ProductType.INAPP).build());
                }
            }
        }

        return queryList;
    }

    /**
     * 比對Server回拋的商品資料與GP內購商品
     */
    private void matchProductDetails() {
        // Unmatched items are collected here and removed after the loop, because removing from
        // purchaseItems while iterating it would throw ConcurrentModificationException.
        List removeList = new ArrayList();

        for (PurchaseItemEntity entity : (List<PurchaseItemEntity>) this.purchaseItems) {
            boolean matched = false;

            // The inner loop does not stop at the first match, so when two details share an id the
            // last one wins.
            for (ProductDetails details : (List<ProductDetails>) this.productDetailsList) {
                if (StringUtils.isSameIgnoreCase(entity.getItemId(), details.getProductId())) {
                    entity.setProductDetails(details);
                    matched = true;
                }
            }

            // For example, three server items with only two matching product ids leave a list of
            // two.
            if (!matched) {
                removeList.add(entity);
            }
        }

        this.purchaseItems.removeAll(removeList);
    }

    /**
     * 加入購物車
     */
    private void logAddToCart() {
        // Skipped once a purchase has been received.
        if (!this.purchaseCompleted) {
            Bundle bundle = FirebaseAnalyticsHelper.createUserBundle(false);
            bundle.putString("product_type", "boost");
            // Tags the event with the boost product type so it can be told apart from other
            // purchase screens.
            FirebaseAnalytics.getInstance(this).logEvent("SR_Add_To_Cart", bundle);
        }
    }

    /**
     * 購買成功
     */
    private void logPurchaseDone() {
        // No purchase flow was started, so there is nothing to report.
        if (this.selectedProductDetails == null) {
            return;
        }

        ProductDetails.OneTimePurchaseOfferDetails offerDetails = this.selectedProductDetails.getOneTimePurchaseOfferDetails();

        // The offer details are null when the product has no one-time offer, and then no price can
        // be logged.
        if (offerDetails == null) {
            return;
        }

        Bundle bundle = FirebaseAnalyticsHelper.createUserBundle(false);
        // Converts micros to currency units, for example 1990000 micros becomes 1.99.
        bundle.putDouble("price", (offerDetails.getPriceAmountMicros() / 1000000D));
        bundle.putString("unit", offerDetails.getPriceCurrencyCode());
        bundle.putString("product_type", "boost");
        bundle.putString("product_id", this.selectedProductDetails.getProductId());
        FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Done", bundle);
    }

    /**
     * 購買失敗
     */
    private void logPurchaseFail() {
        if (this.selectedProductDetails == null) {
            return;
        }
        // Unlike the success event, this uses a plain bundle with only the product id.
        Bundle bundle = new Bundle();
        bundle.putString("product_id", this.selectedProductDetails.getProductId());
        FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Fail", bundle);
    }

    @Override
    public void onItemClick(int position) {
        // Selection changes go through the activity, which scrolls the list and then rebinds so
        // the adapter redraws the highlight.
        this.selectedIndex = position;
        this.scrollToSelected();
        this.bindItemList();
    }

    /**
     * 關閉頁面
     */
    private void closeOnMainView() {
        this.finish();
    }

    /**
     * 開始購買
     */
    private void startPurchase() {
        // A repeated tap reported by isDoubleClick starts nothing.
        if (!this.isDoubleClick()) {
            // An empty or unloaded list, or an index out of range, launches no purchase.
            if (this.selectedIndex >= 0 && this.purchaseItems != null && !this.purchaseItems.isEmpty() && this.selectedIndex < this.purchaseItems.size()) {
                PurchaseItemEntity entity = (PurchaseItemEntity) this.purchaseItems.get(this.selectedIndex);
                // Stored before launching so the success and failure logs know which product was
                // bought. Items that reach this point all got product details in
                // matchProductDetails.
                this.selectedProductDetails = entity.getProductDetails();
                ProductDetailHelper.launchPurchaseFlow(this, this.selectedProductDetails);
            }
        }
    }

    /**
     * 升級VIP
     */
    private void openVipUpgrade() {
        // Closes this screen first, then opens the VIP page with the click event type that should
        // be logged.
        this.finish();
        ActivityNavigator.startTalleTo(this, FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_BOOST_UPGRADE_VIP_CLICK);
    }

    /**
     * 繫結商品資料
     */
    public void bindContentView() {

        this.bindSampleImages();

        this.bindDescription();

        this.bindPurchaseButton();

        this.bindVipButton();

        // The layout manager must be set before bindItemList attaches the adapter.
        this.setupItemLayoutManager();

        this.bindItemList();
    }

    /**
     * 繫結商品範例圖片
     */
    private void bindSampleImages() {

        // With no init or boost entity, the sample image views are left as they are.
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        if (initEntity != null && initEntity.getBoostEntity() != null) {
            BoostEntity boostEntity = initEntity.getBoostEntity();

            List picList = boostEntity.getDescriptionPicList();

            // At least three URLs are needed. With fewer, none of the views is loaded, and any
            // extras beyond three are ignored.
            if (picList != null && picList.size() >= 3) {

                FrescoImageView sample1FrescoImageView = (FrescoImageView) this.findViewById(R.id.activityPurchaseBoost_sample1FrescoImageView);
                FrescoImageView sample2FrescoImageView = (FrescoImageView) this.findViewById(R.id.activityPurchaseBoost_sample2FrescoImageView);
                FrescoImageView sample3FrescoImageView = (FrescoImageView) this.findViewById(R.id.activityPurchaseBoost_sample3FrescoImageView);

                this.loadSampleImage(sample1FrescoImageView, (String) picList.get(0));
                this.loadSampleImage(sample2FrescoImageView, (String) picList.get(1));
                this.loadSampleImage(sample3FrescoImageView, (String) picList.get(2));
            }
        }
    }

    /**
     * 繫結範例圖片
     */
    private void loadSampleImage(FrescoImageView view, String url) {
        // An empty URL falls back to a bundled placeholder drawable. Both branches crop the image
        // to a circle.
        if (StringUtils.isEmpty(url)) {
            view.setCircle(true).setSourceResource(R.drawable.icon_user_pic_r).loadImage();
        } else {
            view.setCircle(true).setSourceUrl(url).loadImage();
        }
    }

    /**
     * 繫結購買按鈕
     */
    private void bindPurchaseButton() {
        this.findViewById(R.id.activityPurchaseBoost_purchaseTextView).setOnClickListener(this);
    }

    /**
     * 繫結升級VIP按鈕
     */
    private void bindVipButton() {
        View vipButton = this.findViewById(R.id.activityPurchaseBoost_purchaseVipTextView);
        vipButton.setOnClickListener(this);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // Only a vip value of 1 hides the button. A missing init entity counts as non-VIP, so the
        // button shows.
        boolean isVip = initEntity != null && initEntity.getVip() == 1;
        vipButton.setVisibility(isVip ? View.GONE : View.VISIBLE);
    }

    /**
     * 繫結商品描述
     */
    private void bindDescription() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        // The description is left unset when no boost entity exists.
        if (initEntity != null && initEntity.getBoostEntity() != null) {
            BoostEntity boostEntity = initEntity.getBoostEntity();
            ((TextView) this.findViewById(R.id.activityPurchaseBoost_descriptionTextView)).setText(boostEntity.getDescription());
        }
    }

    /**
     * 繫結背景
     */
    private void bindMainView() {
        this.findViewById(R.id.activityPurchaseBoost_mainView).setOnClickListener(this);
    }

    /**
     * 開始請求商品金額資料
     */
    private void requestPurchaseItems() {
        // The result comes back through the three onPurchaseItemResponse callbacks.
        this.startTask(new PurchaseItemsTask(this));
    }

    /**
     * 繫結商品清單
     */
    private void bindItemList() {
        RecyclerView itemRecyclerView = this.findViewById(R.id.activityPurchaseBoost_itemRecyclerView);

        if (this.itemAdapter == null) {
            // The adapter gets the list reference and the current selection on creation.
            this.itemAdapter = new PurchaseItemAdapter(this, this.purchaseItems, this.selectedIndex, 4);
            itemRecyclerView.setAdapter(this.itemAdapter);
        } else {
            // Later calls push the list and selection into the existing adapter.
            this.itemAdapter.setItems(this.purchaseItems);
            this.itemAdapter.setSelectedPosition(this.selectedIndex);
        }

        // Rebinds every row on each call, since the selection highlight can move anywhere.
        this.itemAdapter.notifyDataSetChanged();
    }

    /**
     * 設定RecyclerView
     */
    private void setupItemLayoutManager() {
        RecyclerView itemRecyclerView = this.findViewById(R.id.activityPurchaseBoost_itemRecyclerView);
        // A horizontal, non-reversed strip.
        SmoothScrollCenterLinearLayoutManager layoutManager = new SmoothScrollCenterLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        itemRecyclerView.setLayoutManager(layoutManager);
        // The strip does not take part in nested scrolling of a parent.
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setHasFixedSize(true);
    }

    /**
     * 請求成功
     */
    @Override
    public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity entity) {
        // The list stays unfiltered and unsorted until the product details arrive.
        this.purchaseItems = entity.getGooglePlayPurchaseItemEntityList();
        ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, this.buildProductQueryList());
    }

    @Override
    public void onPurchaseItemResponseError(int errorCode, String errorMessage) {
        // The server error code goes through the same mapping as billing codes, so only codes that
        // match a listed case change the view.
        this.handleErrorCode(errorCode);
    }

    @Override
    public void onPurchaseItemResponseNetworkError(ErrorType errorType) {
        // The base class service error is shown first, then the Google panel is hidden, so only
        // one error view is visible.
        this.showServiceError(errorType, false);
        this.hideServiceError();
    }

    /**
     * 依排序值比較商品
     */
    private static int compareBySort(PurchaseItemEntity entity1, PurchaseItemEntity entity2) {
        // Ascending by sort value. Integer.compare avoids the overflow that subtracting the two
        // values could cause.
        return Integer.compare(entity1.getSort(), entity2.getSort());
    }

    /**
     * 將狀態更改成顯示頁面內容
     */
    @Override
    public void onProductDetailsReceived(@BillingClient.ProductType String productType, List list) {
        this.productDetailsList = list;
        // Matching must come before sorting and binding, so that only purchasable items appear in
        // the list.
        this.matchProductDetails();
        // Collections.sort is stable, so items with equal sort values keep their server order.
        Collections.sort((List<PurchaseItemEntity>) this.purchaseItems, (it1, it2) -> compareBySort(it1, it2));
        // Content is shown before binding, replacing the loading view.
        this.showContent();
        this.bindContentView();
    }

    @Override
    public void onProductDetailsError(int errorCode) {
        this.handleErrorCode(errorCode);
    }

    @Override
    public void onPurchasesReceived(List list) {
        // Set before anything else, so that onDestroy skips the cart event even if verification
        // fails.
        this.purchaseCompleted = true;
        this.logPurchaseDone();

        // The progress dialog stays up until onConsumed, onConsumeFailed or onActionFailed hides
        // it.
        this.showProgressDialog("", this.getString(R.string.selledor_tstring00000444));

        // Each purchase is verified separately, with this activity as the listener.
        for (Purchase purchase : (List<Purchase>) list) {
            ProductDetailHelper.verifyPurchase(this, BillingClient.ProductType.INAPP, this, purchase);
        }
    }

    @Override
    public void onPurchaseError(@BillingClient.BillingResponseCode int errorCode) {
        // A failure is logged for every error code, including a user cancel.
        this.logPurchaseFail();
        int errorRes = ProductDetailHelper.getErrorMessageRes(errorCode);

        // A cancel gets a short toast. Other codes get an alert with the code appended, for
        // example "message#6".
        if (errorCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show();
        } else {
            this.showAlertDialog("", this.getString(errorRes) + "#" + errorCode, true);
        }
    }

    @Override
    public void onAcknowledged() {
        // nothing to do
    }

    @Override
    public void onQueryError(@BillingClient.BillingResponseCode int errorCode) {
        this.handleErrorCode(errorCode);
    }

    @Override
    public void onActionFailed() {
        // Hides the progress dialog opened in onPurchasesReceived.
        this.hideLoadingDialog();
    }

    /**
     * 處理Google Play錯誤碼
     */
    private void handleErrorCode(@BillingClient.BillingResponseCode int errorCode) {

        int errorRes = ProductDetailHelper.getErrorMessageRes(errorCode);

        switch (errorCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                // The message is shown with the numeric code appended after "#".
                this.showMessage(this.getString(errorRes) + "#" + errorCode);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                // This code uses the base class network error view instead of the Google panel.
                this.showServiceError(ErrorType.WEB_CLIENT_ERROR, false);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                // These codes show the Google panel, whose retry button resumes loading.
                this.showGoogleServiceError(errorRes);
                break;
            // Any other code leaves the current views unchanged.
            default:
                break;
        }
    }

    @Override
    public void onConsumed() {
        // Consumption finished the flow, so the dialog is closed and the screen exits.
        this.hideLoadingDialog();
        this.finish();
    }

    @Override
    public void onConsumeFailed() {
        this.hideLoadingDialog();
    }

    @Override
    public void onPurchasedProducts(List list) {
        // Marks init as done so a retry skips it. The list of already owned products is not used.
        this.initLoaded = true;
        this.requestPurchaseItems();
    }

    /**
     * 將項目移置選取項目
     */
    private void scrollToSelected() {
        ((CustomRecyclerView) this.findViewById(R.id.activityPurchaseBoost_itemRecyclerView)).smoothScrollToPosition(this.selectedIndex);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the four click targets that were registered during binding.
        switch (view.getId()) {
            case R.id.activityPurchaseBoost_mainView:
                this.closeOnMainView();
                break;
            case R.id.activityPurchaseBoost_purchaseTextView:
                this.startPurchase();
                break;
            case R.id.activityPurchaseBoost_purchaseVipTextView:
                this.openVipUpgrade();
                break;
            case R.id.viewGoogleServiceError_retryButton:
                this.onRetryAction();
                break;
            default:
                break;
        }
    }

    /**
     * Toolbar返回
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
