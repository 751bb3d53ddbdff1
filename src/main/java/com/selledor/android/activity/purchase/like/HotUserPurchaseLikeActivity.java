/*
 * Shows a horizontal list of like packs, the user's photo, the number of likes needed and the
 * likes left, and lets the user buy the chosen pack through Google Play Billing. Once billing is
 * ready, PurchaseItemsTask fetches the server item list. Play product details are then queried for
 * it, and the items are matched to those details, sorted and shown. The fields purchaseItems,
 * productDetailsList and productsLoaded record which loading stages have finished, and retries use
 * them to pick where to start. After a purchase, each result is verified and consumed, and a
 * successful consume closes the screen. Firebase Analytics events record purchase failures,
 * purchase success and leaving without buying.
 */
package com.selledor.android.activity.purchase.like;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.SmoothScrollCenterLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.sweetringplus.android.R;

import app.purchase.PurchaseItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseActivity2;

/**
 * Screen for buying extra likes. Loading runs in order: billing connection, then
 * onPurchasedProducts, then the server item list, then Play product details. onRetryAction resumes
 * from the first stage that has not finished.
 */
public class HotUserPurchaseLikeActivity extends BaseActivity2 implements View.OnClickListener,
        PurchaseItemsTask.PurchaseItemTaskResponseListener,
        ProductDetailHelper.PurchaseQueryListener,
        ProductDetailHelper.PurchaseListener,
        ProductDetailHelper.ProductDetailsListener,
        ProductDetailHelper.PurchaseActionListener,
        PurchaseItemAdapter.OnItemClickListener {

    /**
     * Set when purchases arrive; onDestroy reads it and logs the add-to-cart event only while it
     * is still false.
     */
    private boolean purchased = false;
    /**
     * Marks that the billing connection reached onPurchasedProducts. onRetryAction reconnects while
     * this is false.
     */
    private boolean productsLoaded;
    /**
     * Server item list, null until PurchaseItemsTask succeeds, so onRetryAction also treats null
     * as an unfinished stage. Once details arrive it is trimmed to the items with matching Play
     * details and then sorted.
     */
    private List purchaseItems;
    /**
     * Null until the details query answers; onRetryAction checks it to decide whether to query
     * again.
     */
    private List productDetailsList;
    /**
     * Index into purchaseItems after sorting; it starts at 0, so the first item is selected on
     * first display.
     */
    private int selectedIndex;
    /**
     * Captured when the purchase flow starts so the later success or failure analytics can report
     * its product id and price.
     */
    private ProductDetails selectedProductDetails;
    /**
     * Created on the first updateItemList call and reused after that.
     */
    private PurchaseItemAdapter adapter;

    // input
    private String photoUrl;
    private String needLikeCount;

    /**
     * Server error codes go to handleError, which only reacts to the billing response codes it
     * lists; any other code changes nothing on screen.
     */
    @Override
    public void onPurchaseItemResponseError(int errorCode, String data) {
        handleError(errorCode);
    }

    @Override
    public void onPurchaseItemResponseNetworkError(ErrorType errorType) {
        // Hides the billing error panel after the shared service error is shown, so the two error
        // views are not visible together.
        super.showServiceError(errorType, false);
        hideErrorView();
    }

    @Override
    public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity purchaseItemsResponseEntity) {
        // Stored before the details query starts, so a retry after a details failure skips the
        // server request.
        purchaseItems = purchaseItemsResponseEntity.getGooglePlayPurchaseItemEntityList();
        ProductDetailHelper.queryProductDetails(
                this,
                BillingClient.ProductType.INAPP,
                buildProductQueryParams()
        );
    }

    @Override
    protected void showLoadingView() {
        // Hiding the billing error panel here also clears it on every retry, because onRetryAction
        // starts with showLoadingView.
        super.showLoadingView();
        hideErrorView();
    }

    @Override
    public void onPurchaseError(int retCode) {
        logPurchaseFailure();
        int resId = ProductDetailHelper.getErrorMessageRes(retCode);
        // A cancel by the user only gets a short toast; any other code gets an alert showing the
        // message, "#" and the code, for example "<message>#6" for code 6.
        if (retCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
        } else {
            showAlertDialog(
                    "",
                    getString(resId) + "#" + retCode,
                    true
            );
        }
    }

    @Override
    public void onPurchasesReceived(List purchases) {
        // Marked before verification starts, so a purchase counts even if verification later
        // fails. The progress dialog stays up until onConsumed, onConsumeFailed or onActionFailed
        // hides it.
        purchased = true;
        logPurchaseSuccess();
        showProgressDialog("", getString(R.string.selledor_tstring00000444));
        for (Purchase purchase : (List<Purchase>) purchases) {
            ProductDetailHelper.verifyPurchase(
                    this,
                    BillingClient.ProductType.INAPP,
                    this,
                    purchase
            );
        }
    }

    @Override
    public void onConsumed() {
        // Closes the screen on the first successful consume, even if more purchases from the same
        // list are still being verified.
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onConsumeFailed() {
        hideLoadingDialog();
    }

    /**
     * Nothing happens here; this screen closes on consumption, not on acknowledgement.
     */
    @Override
    public void onAcknowledged() {

    }

    @Override
    public void onQueryError(int retCode) {
        // Query failures are sent through the same mapping as details and server errors.
        handleError(retCode);
    }

    @Override
    public void onProductDetailsError(int retCode) {
        handleError(retCode);
    }

    @Override
    public void finish() {
        // Same fade pair as onCreate, so the screen fades out the way it faded in.
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onItemClick(int position) {
        // Tapping an item only moves the selection and scrolls to it; buying needs the purchase
        // button.
        selectedIndex = position;
        scrollToSelected();
        updateItemList();
    }

    @Override
    public void onPurchasedProducts(List purchases) {
        // The purchase list is ignored; this call only marks the billing stage as done and starts
        // the server stage.
        productsLoaded = true;
        queryPurchaseItems();
    }

    @Override
    public void onProductDetailsReceived(String responseCode, List productDetailsList) {
        this.productDetailsList = productDetailsList;
        // Matching has to run before sorting so that removed items are not sorted, and before
        // updateItemList so the adapter never sees items without details.
        matchProductDetails();
        // Ascending by getSort: items sorted 3, 1, 2 end up as 1, 2, 3. Collections.sort is
        // stable, so items with equal values keep their server order.
        Collections.sort(purchaseItems, HotUserPurchaseLikeActivity::compareBySort);
        showContent();
        updateItemList();
    }

    @Override
    public void onActionFailed() {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each id below gets a listener only in its setup method or in showErrorView.
            case R.id.activityHotUserPurchaseLike_purchaseLikeTextView:
                purchaseSelected();
                break;

            case R.id.activityHotUserPurchaseLike_mainView:
                finish();
                break;

            case R.id.activityHotUserPurchaseLike_purchaseLikePlusTextView:
                goToLikePlus();
                break;

            case R.id.viewGoogleServiceError_retryButton:
                onRetryAction();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the fade on entry; finish applies the same pair on exit.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_hot_user_purchase_like);
        setContainerView(R.id.activityHotUserPurchaseLike_contentContainer);
        // Must run before bindContentView, because the photo and description read these extras.
        readIntentExtras();
        bindContentView();
        showLoadingView();
        // Passes this activity in three roles. Loading is already visible, so the screen shows
        // progress while billing connects.
        ProductDetailHelper.init(this, this, this);
    }

    @Override
    protected void onDestroy() {
        // Logged before release so the event is recorded while this activity is still valid.
        logAddToCart();
        ProductDetailHelper.release();
        super.onDestroy();
    }

    //region private method

    private void readIntentExtras() {
        if (getIntent() == null) {
            // Without an intent, photoUrl and needLikeCount stay null.
            return;
        }

        photoUrl = getIntent().getStringExtra("INPUT_STRING_PHOTO_URL");
        needLikeCount = getIntent().getStringExtra("INPUT_STRING_NEED_LIKE_COUNT");
    }

    private void bindContentView() {
        setupMainView();
        setupRecyclerView();
        setupPhoto();
        setupDescription();
        setupRemainLikeText();
        setupPurchaseLike();
        setupLikePlus();
    }

    private void setupMainView() {
        findViewById(R.id.activityHotUserPurchaseLike_mainView).setOnClickListener(this);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.activityHotUserPurchaseLike_itemRecyclerView);
        // Horizontal layout whose smooth scrolling is used by scrollToSelected. Fixed size means
        // adapter changes do not resize the list view itself.
        recyclerView.setLayoutManager(new SmoothScrollCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    private void setupPhoto() {
        // The same drawable is used for both the loading placeholder and a failed load.
        Drawable placeholder = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
        FrescoImageView frescoImageView = (FrescoImageView) findViewById(R.id.activityHotUserPurchaseLike_photoFrescoImageView);
        frescoImageView
                .setCircle(true)
                .setSourceUrl(photoUrl)
                .setPlaceholderImage(placeholder)
                .setFailureImage(placeholder)
                .updateHierarchy();
    }

    private void setupDescription() {
        TextView descriptionTextView = (TextView) findViewById(R.id.activityHotUserPurchaseLike_descriptionTextView);
        // Replaces the "##" token in the template with the needed count, e.g. "5" gives the
        // template text with 5 in its place.
        descriptionTextView.setText(getString(R.string.selledor_tstring00001917).replace("##", needLikeCount));
    }

    private void setupRemainLikeText() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        TextView remainLikeTextView = (TextView) findViewById(R.id.activityHotUserPurchaseLike_remainLikeTextView);
        // Without an init entity the text keeps its layout default.
        if (initEntity != null) {
            remainLikeTextView.setText(getString(R.string.selledor_tstring00001918).replace("##", String.valueOf(initEntity.getLeftYesCount())));
        }
    }

    private void setupPurchaseLike() {
        findViewById(R.id.activityHotUserPurchaseLike_purchaseLikeTextView).setOnClickListener(this);
    }

    private void setupLikePlus() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // The like-plus button appears only when all three hold: the user is male, is VIP, and has
        // likePlusAutoRedeem set to 0.
        boolean b = StringUtils.isMale(initEntity.getGender())
                && AccountManager.getInstance().isVip()
                && initEntity.getLikePlusAutoRedeem() == 0;
        View textView = findViewById(R.id.activityHotUserPurchaseLike_purchaseLikePlusTextView);
        int visibility = b ? View.VISIBLE : View.GONE;
        textView.setVisibility(visibility);
        // Removing the listener when hidden means the button cannot start the like-plus screen.
        textView.setOnClickListener(b ? this : null);
    }

    private void queryPurchaseItems() {
        startTask(new PurchaseItemsTask(this));
    }

    /**
     * Only items whose type is "3" are queried, and a null list gives an empty query. Items of
     * types "3", "1", "3" produce two products.
     */
    private List buildProductQueryParams() {
        List params = new ArrayList();
        if (purchaseItems != null) {
            for (Object entity : purchaseItems) {
                PurchaseItemEntity purchaseItemEntity = (PurchaseItemEntity) entity;
                if (StringUtils.isEqual(purchaseItemEntity.getItemType(), "3")) {
                    params.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(purchaseItemEntity.getItemId())
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()
                    );
                }
            }
        }
        return params;
    }

    /**
     * Gives each item the details whose product id equals its item id. Items with no match,
     * including every item that was not queried, are dropped.
     */
    private void matchProductDetails() {
        List outdatedItems = new ArrayList();
        for (Object entity : purchaseItems) {
            PurchaseItemEntity purchaseItemEntity = (PurchaseItemEntity) entity;
            boolean available = false;
            for (Object pdObject : productDetailsList) {
                ProductDetails productDetails = (ProductDetails) pdObject;
                if (StringUtils.isEqual(purchaseItemEntity.getItemId(), productDetails.getProductId())) {
                    purchaseItemEntity.setProductDetails(productDetails);
                    available = true;
                }
            }
            if (!available) {
                outdatedItems.add(purchaseItemEntity);
            }
        }
        // Removed after the loop, since removing while iterating the same list would throw
        // ConcurrentModificationException.
        purchaseItems.removeAll(outdatedItems);
    }

    private void updateItemList() {
        RecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.activityHotUserPurchaseLike_itemRecyclerView);
        if (adapter == null) {
            // This activity is the click listener; the last argument is passed as it stands.
            adapter = new PurchaseItemAdapter(this, purchaseItems, selectedIndex, 1);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(purchaseItems);
            adapter.setSelectedPosition(selectedIndex);
        }
        // A full rebind is needed because both the items and the highlighted position may have
        // changed.
        adapter.notifyDataSetChanged();
    }

    private void hideErrorView() {
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
    }

    /**
     * Shows the billing error panel with a retry button in place of every other state view.
     */
    private void showErrorView(int resId) {
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);
        TextView contentTextView = (TextView) findViewById(R.id.viewGoogleServiceError_contentTextView);
        contentTextView.setText(getString(resId));
        findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);
        hideContentView();
        hideLoadingView();
        hideErrorViews();
        hideEmptyView();
    }

    private void handleError(int retCode) {
        int resId = ProductDetailHelper.getErrorMessageRes(retCode);

        // FEATURE_NOT_SUPPORTED only shows a message; connection, availability, developer and
        // generic errors show the retry panel; SERVICE_UNAVAILABLE uses the shared service error;
        // other codes do nothing.
        switch (retCode) {

            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                showMessage(getString(resId) + "#" + retCode);
                break;

            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                showErrorView(resId);
                break;

            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                showServiceError(ErrorType.WEB_CLIENT_ERROR, false);
                break;
        }
    }

    private void scrollToSelected() {
        RecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.activityHotUserPurchaseLike_itemRecyclerView);
        recyclerView.smoothScrollToPosition(selectedIndex);
    }

    private void goToLikePlus() {
        // Ignores repeated taps so the next screen opens only once; this screen then closes.
        if (isDoubleClick()) {
            return;
        }
        ActivityNavigator.startPurchaseLikePlus(this);
        finish();
    }

    private void purchaseSelected() {
        // Ignores double taps and any index outside the current list, including an empty or
        // missing list.
        if (isDoubleClick() || selectedIndex < 0 || purchaseItems == null || purchaseItems.isEmpty() || selectedIndex >= purchaseItems.size()) {
            return;
        }
        selectedProductDetails = ((PurchaseItemEntity) purchaseItems.get(selectedIndex)).getProductDetails();
        ProductDetailHelper.launchPurchaseFlow(this, selectedProductDetails);
    }

    private static int compareBySort(Object left, Object right) {
        PurchaseItemEntity leftItem = (PurchaseItemEntity) left;
        PurchaseItemEntity rightItem = (PurchaseItemEntity) right;
        // Uses Integer.compare rather than subtraction, so large values cannot overflow.
        return Integer.compare(leftItem.getSort(), rightItem.getSort());
    }

    private void logPurchaseFailure() {
        // Logged only once a purchase flow has been launched with a product.
        if (selectedProductDetails != null) {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", selectedProductDetails.getProductId());
            FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Fail", bundle);
        }
    }

    private void logPurchaseSuccess() {
        if (selectedProductDetails == null) {
            return;
        }
        ProductDetails.OneTimePurchaseOfferDetails details = selectedProductDetails.getOneTimePurchaseOfferDetails();
        if (details == null) {
            return;
        }
        Bundle bundle = FirebaseAnalyticsHelper.createUserBundle(false);
        // Prices come in micros, so 1990000 becomes 1.99.
        bundle.putDouble("price", details.getPriceAmountMicros() / 1000000.0);
        bundle.putString("unit", details.getPriceCurrencyCode());
        bundle.putString("product_type", "like");
        bundle.putString("product_id", selectedProductDetails.getProductId());
        FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Done", bundle);
    }

    private void logAddToCart() {
        // Leaving the screen without a purchase records an add-to-cart event of type "like".
        if (!purchased) {
            Bundle bundle = FirebaseAnalyticsHelper.createUserBundle(false);
            bundle.putString("product_type", "like");
            FirebaseAnalytics.getInstance(this).logEvent("SR_Add_To_Cart", bundle);
        }
    }

    @Override
    protected void onRetryAction() {
        showLoadingView();
        // Resumes at the first stage whose state is still missing. When all three are present,
        // only the loading view is shown.
        if (!productsLoaded) {
            ProductDetailHelper.init(this, this, this);
        } else if (purchaseItems == null) {
            queryPurchaseItems();
        } else if (productDetailsList == null) {
            ProductDetailHelper.queryProductDetails(
                    this,
                    BillingClient.ProductType.INAPP,
                    buildProductQueryParams()
            );
        }
    }

    //endregion
}
