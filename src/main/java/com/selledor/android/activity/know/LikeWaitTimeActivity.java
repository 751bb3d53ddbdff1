/*
 * Shows a screen for a user who has run out of likes, with the profile photo, a description and a
 * countdown that closes the screen when it reaches zero. VIP users also get a list of like packs:
 * ProductDetailHelper.init reports through onPurchasedProducts, which starts the server task for
 * items. onPurchaseItemResponseSuccess then queries Google Play product details for type "3"
 * items, and onProductDetailsReceived pairs and sorts the items before showing the list. A
 * purchase launches the billing flow for the selected item, each received purchase is verified,
 * and onConsumed closes the screen. Billing and server errors go through handleErrorCode, and
 * onRetryAction resumes from whichever of these steps has no result yet.
 */
package com.selledor.android.activity.know;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.purchase.PurchaseItemAdapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.manager.SmoothScrollCenterLinearLayoutManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikeWaitTimeActivity extends BaseActivity2 implements View.OnClickListener
        , ProductDetailHelper.PurchaseQueryListener
        , ProductDetailHelper.PurchaseListener
        , PurchaseItemsTask.PurchaseItemTaskResponseListener
        , ProductDetailHelper.ProductDetailsListener
        , PurchaseItemAdapter.OnItemClickListener
        , ProductDetailHelper.PurchaseActionListener {


    /**
     * Intent extra keys used to pass the photo URL, the wait time (read as a long, default 0) and
     * the nickname.
     */
    public static String EXTRA_PHOTO_URL = "INTENT_INPUT_STRING_PHOTO_URL";

    public static String EXTRA_WAIT_TIME = "INTENT_INPUT_LONG_WAIT_TIME";

    public static String EXTRA_NICKNAME = "INTENT_INPUT_STRING_NICKNAME";

    private String photoUrl;

    /**
     * Holds the raw extra until updateWaitTimeText turns it into the remaining milliseconds.
     */
    private long waitTimeMillis;

    private String nickname;

    /**
     * Null until the server task answers; filtered in place by matchProductDetails and then
     * sorted. onRetryAction uses null here to know the item request is still needed.
     */
    private List<PurchaseItemEntity> purchaseItems;

    private PurchaseItemAdapter itemAdapter;

    /**
     * Null until the billing query answers, which onRetryAction checks to decide whether to query
     * again.
     */
    private List<ProductDetails> productDetailsList;

    /**
     * Starts at 0 and is changed only by onItemClick; startPurchase checks it against the list
     * bounds.
     */
    private int selectedIndex;

    /**
     * Set when a purchase is launched and read by the analytics logs.
     */
    private ProductDetails selectedProduct;

    /**
     * Set once any purchase is received, which stops onDestroy from logging an add-to-cart event.
     */
    private boolean purchasedFlag;

    /**
     * At most one timer runs at a time; the field is cleared when the timer finishes or the screen
     * is destroyed.
     */
    private CountDownTimer waitTimer;

    /**
     * Set once the billing helper has reported purchased products; onRetryAction uses it to choose
     * between starting billing again and resuming later steps.
     */
    private boolean itemsLoadedFlag;

    private void setupItemList() {
        RecyclerView itemRecyclerView = (RecyclerView) findViewById(R.id.activityLikeWaitTime_itemRecyclerView);

        // Creates the adapter on the first call and afterwards only pushes the current items and
        // selection into it.
        if (itemAdapter == null) {
            itemAdapter = new PurchaseItemAdapter(this, purchaseItems, selectedIndex, 1);
            itemRecyclerView.setAdapter(itemAdapter);
        } else {
            itemAdapter.setItems(purchaseItems);
            itemAdapter.setSelectedPosition(selectedIndex);
        }
        itemAdapter.notifyDataSetChanged();
    }

    private void updateLineButtons() {
        int showLineFriendState = AccountManager.getInstance().getInitEntity().getShowLineFriend();
        // A value of 1 shows the prompt and the add button and hides the cancel link; any other
        // value does the reverse and removes the add button's click listener.
        boolean isLineFriend = showLineFriendState == 1;
        findViewById(R.id.activityLikeWaitTime_linePromptTextView).setVisibility(isLineFriend ? View.VISIBLE : View.GONE);
        findViewById(R.id.activityLikeWaitTime_cancelTextView).setVisibility(isLineFriend ? View.GONE : View.VISIBLE);
        View addLineTextView = findViewById(R.id.activityLikeWaitTime_addLineTextView);
        addLineTextView.setVisibility(isLineFriend ? View.VISIBLE : View.GONE);
        addLineTextView.setOnClickListener(isLineFriend ? this : null);
    }

    private void showDescription() {

        String descriptionText = "";

        // With a nickname, "##" in the first string is replaced by it and a line break is added;
        // without one, only the second string is shown.
        if (!StringUtils.isEmpty(nickname)) {

            descriptionText = getString(R.string.selledor_tstring00000871).replace("##", nickname) + "\n";

        }
        descriptionText = descriptionText + getString(R.string.selledor_tstring00000872);

        TextView descriptionTextView = (TextView) findViewById(R.id.activityLikeWaitTime_descriptionTextView);

        descriptionTextView.setText(descriptionText);

    }

    private void updateWaitTimeText() {

        TextView waitTimeTextView = (TextView) findViewById(R.id.activityLikeWaitTime_waitTimeTextView);

        if (waitTimeMillis > 0) {

            // The extra holds the end time in seconds; convert it to the remaining milliseconds
            waitTimeMillis = (waitTimeMillis * 1000) - System.currentTimeMillis();

            // The text is set right away so it does not wait for the first one-second tick.
            startCountdown(waitTimeMillis);

            waitTimeTextView.setText(formatWaitTime(waitTimeMillis));

            waitTimeTextView.setVisibility(View.VISIBLE);

        } else {
            // A zero or negative extra means no countdown, so the timer is never started.
            waitTimeTextView.setVisibility(View.GONE);
        }

    }

    private void bindMainViewClick() {

        View mainView = findViewById(R.id.activityLikeWaitTime_mainView);

        mainView.setOnClickListener(this);

    }


    private void updatePurchaseExtraText() {
        AccountManager userSessionManager = AccountManager.getInstance();

        InitEntity initEntity = userSessionManager.getInitEntity();

        final TextView purchaseExtraTextView = findViewById(R.id.activityLikeWaitTime_purchaseExtraTextView);

        boolean visible = false;

        // Three cases: a non-VIP user sees a two-line upsell, a male VIP sees a different text
        // only when auto redeem is 0, and anyone else gets the view hidden with no click listener.
        if (initEntity.getVip() != 1) {

            visible = true;

            int padding = DisplayUtil.dpToPx(this, 10);
            int lineSpacing = DisplayUtil.dpToPx(this, 4);
            String subText = getString(R.string.selledor_tstring00000853) + "\n" + getString(R.string.selledor_tstring00001602);
            SpannableString spannable = new SpannableString(subText);
            int subTextSize = DisplayUtil.dpToPx(this, 10);
            // Styles from the line break to the end, so only the second line uses the smaller size
            // of 10 dp converted to pixels.
            spannable.setSpan(new AbsoluteSizeSpan(subTextSize), subText.indexOf("\n"), subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            purchaseExtraTextView.setText(spannable);
            purchaseExtraTextView.setPadding(padding, lineSpacing, padding, lineSpacing);

        } else if (StringUtils.isMale(initEntity.getGender()) && initEntity.getVip() == 1) {
            visible = true;

            int padding = DisplayUtil.dpToPx(this, 10);
            visible = initEntity.getLikePlusAutoRedeem() == 0;
            purchaseExtraTextView.setText(R.string.selledor_tstring00001974);
            purchaseExtraTextView.setPadding(padding, padding, padding, padding);

        }

        purchaseExtraTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        purchaseExtraTextView.setOnClickListener(visible ? this : null);

    }

    private void updatePurchaseLikeButton() {
        AccountManager userSessionManager = AccountManager.getInstance();
        TextView purchaseLikeTextView = findViewById(R.id.activityLikeWaitTime_purchaseLikeTextView);
        // The buy button appears only for VIP users, the same condition that loads the item list.
        if (userSessionManager.isVip()) {
            purchaseLikeTextView.setVisibility(View.VISIBLE);
            purchaseLikeTextView.setOnClickListener(this);
        } else {
            purchaseLikeTextView.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerLayout() {
        AccountManager userSessionManager = AccountManager.getInstance();
        CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityLikeWaitTime_itemRecyclerView);
        // A horizontal list whose layout manager can center the item it scrolls to; it is hidden
        // for non-VIP users, who never load items.
        if (userSessionManager.isVip()) {
            LinearLayoutManager layoutManager = new SmoothScrollCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            itemRecyclerView.setLayoutManager(layoutManager);
            itemRecyclerView.setNestedScrollingEnabled(false);
            itemRecyclerView.setHasFixedSize(true);
            itemRecyclerView.setVisibility(View.VISIBLE);
        } else {
            itemRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an in-app product query only for items whose type is "3" (case-insensitive) and skips
     * the rest; returns an empty list while the items are null.
     */
    private List buildProductQueryParams() {
        List productQueryParams = new ArrayList();

        if (purchaseItems != null) {
            for (PurchaseItemEntity purchaseItem : purchaseItems) {
                if (!StringUtils.isSameIgnoreCase(purchaseItem.getItemType(), "3")) {
                    continue;
                }
                QueryProductDetailsParams.Product inAppProductQueryParam = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(purchaseItem.getItemId())
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                productQueryParams.add(inAppProductQueryParam);
            }
        }

        return productQueryParams;
    }

    // Attaches the queried product details to the items and drops items without any
    private void matchProductDetails() {

        List<PurchaseItemEntity> unmappedProductDetails = new ArrayList<>();

        // Each item is compared with every product detail, and if several details share an id the
        // last one is attached.
        for (PurchaseItemEntity purchaseItem : purchaseItems) {

            boolean matched = false;

            for (ProductDetails productDetails : productDetailsList) {

                if (StringUtils.isSameIgnoreCase(purchaseItem.getItemId(), productDetails.getProductId())) {
                    matched = true;
                    purchaseItem.setProductDetails(productDetails);
                }

            }

            if (!matched) {
                unmappedProductDetails.add(purchaseItem);
            }

        }

        // Unmatched items are collected first and removed after the loop, because removing from
        // the list while iterating over it would throw.
        purchaseItems.removeAll(unmappedProductDetails);

    }

    /**
     * Formats milliseconds as zero-padded hours, minutes and seconds, e.g. 3725000 ms gives 3725
     * s, which is 1 h with 125 s left, then 2 min and 5 s, so "01:02:05". Hours are not capped, so
     * 100 hours prints as "100".
     */
    private String formatWaitTime(long millis) {
        long totalSeconds = millis / 1000;

        long hours = totalSeconds / 3600;
        String hoursText = "";
        if (hours < 10) {
            hoursText = "0" + hours;
        } else {
            hoursText = String.valueOf(hours);
        }

        long remainder = totalSeconds - (hours * 3600);

        long minutes = remainder / 60;
        String minutesText = "";
        if (minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = String.valueOf(minutes);
        }

        remainder = remainder - (minutes * 60);

        long seconds = remainder;
        String secondsText = "";

        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = String.valueOf(seconds);
        }

        return hoursText + ":" + minutesText + ":" + secondsText;
    }

    private void hideServiceError() {

        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);

    }

    private void readIntentExtras() {
        photoUrl = getIntent().getStringExtra(EXTRA_PHOTO_URL);

        waitTimeMillis = getIntent().getLongExtra(EXTRA_WAIT_TIME, 0);

        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);

        // The analytics event is logged each time the screen is created.
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OVER_LIKES.getEventString(), FirebaseAnalyticsHelper.createUserBundle(true));

    }

    private void bindContentView() {
        // Runs before billing starts in onCreate, so the buttons, photo and countdown are already
        // shown while items load.
        bindMainViewClick();

        bindPhotoImageView();

        updateWaitTimeText();

        showDescription();

        updatePurchaseLikeButton();

        updatePurchaseExtraText();

        setupRecyclerLayout();
    }

    private void bindPhotoImageView() {

        Drawable placeholderDrawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);

        FrescoImageView photoImageView = findViewById(R.id.activityLikeWaitTime_photoFrescoImageView);
        // The same placeholder drawable is used while loading and when the load fails.
        photoImageView.setCircle(true)
                .setSourceUrl(photoUrl)
                .setPlaceholderImage(placeholderDrawable)
                .setFailureImage(placeholderDrawable)
                .loadImage();
    }

    private void openLineAddFriend() {

        String url = "https://line.example/add-friend";

        // Opens an external add-friend page and then closes this screen.
        ActivityNavigator.openExternalUrl(this, url);

        finish();

    }

    private void openFreeLike() {

        ActivityNavigator.startShareLink(this);

        finish();

    }

    private void openVipUpgrade() {

        // A quick second tap is ignored, so only one screen is opened.
        if (isDoubleClick()) {
            return;
        }

        // Non-VIP users go to the VIP upgrade with its analytics event, while VIP users go to the
        // like-plus purchase; the screen closes either way.
        if (!AccountManager.getInstance().isVip()) {

            ActivityNavigator.startTalleTo(this, FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_CLICK);
        } else {
            ActivityNavigator.startPurchaseLikePlus(this);
        }


        finish();

    }

    private void startPurchase() {

        if (isDoubleClick()) {
            return;
        }

        // Returns silently when the selection is outside the list or the list is empty or null.
        if (selectedIndex < 0) {
            return;
        }

        if (purchaseItems == null || purchaseItems.isEmpty()) {
            return;
        }

        if (selectedIndex >= purchaseItems.size()) {
            return;
        }

        PurchaseItemEntity purchaseItem = purchaseItems.get(selectedIndex);

        // Items left after matchProductDetails each have product details attached, so the selected
        // item carries the product to buy.
        selectedProduct = purchaseItem.getProductDetails();

        ProductDetailHelper.launchPurchaseFlow(this, selectedProduct);
    }

    private void loadPurchaseItems() {
        PurchaseItemsTask task = new PurchaseItemsTask(this);

        startTask(task);
    }

    private void logPurchaseFail() {
        if (selectedProduct != null) {

            Bundle bundle = new Bundle();

            bundle.putString("product_id", selectedProduct.getProductId());

            FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Fail", bundle);
        }
    }

    private void logPurchaseDone() {
        if (selectedProduct != null) {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = selectedProduct.getOneTimePurchaseOfferDetails();
            // No event is logged when the product has no one-time offer details.
            if (oneTimePurchaseOfferDetails == null) {
                return;
            }

            Bundle bundle = FirebaseAnalyticsHelper.createUserBundle(false);

            bundle.putDouble("price", (oneTimePurchaseOfferDetails.getPriceAmountMicros()) / 1000000);
            bundle.putString("unit", oneTimePurchaseOfferDetails.getPriceCurrencyCode());
            bundle.putString("product_type", "like");
            bundle.putString("product_id", selectedProduct.getProductId());

            FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Done", bundle);
        }
    }

    private void logAddToCart() {
        // Logged from onDestroy, so it counts each visit that closed without a received purchase.
        if (!purchasedFlag) {
            Bundle bundle = FirebaseAnalyticsHelper.createUserBundle(false);

            bundle.putString("product_type", "like");

            FirebaseAnalytics.getInstance(this).logEvent("SR_Add_To_Cart", bundle);
        }
    }

    private void showServiceError(@StringRes int messageRes) {
        // The service error panel replaces every other state view and shows the given message.
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);

        TextView serviceErrorTextView = findViewById(R.id.viewGoogleServiceError_contentTextView);

        serviceErrorTextView.setText(getString(messageRes));
        findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);

        hideContentView();
        hideLoadingView();
        hideErrorViews();
        hideEmptyView();
    }

    private void handleErrorCode(int errorCode) {

        @StringRes int errorMessageRes = ProductDetailHelper.getErrorMessageRes(errorCode);

        // Billing unavailable, developer error, a generic error and -1 show the service error
        // panel; -2 shows a message with the code appended; service unavailable uses the base
        // class's web client error view; any other code is ignored.
        switch (errorCode) {
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
            case -1:
                showServiceError(errorMessageRes);
                break;
            case -2:
                showMessage(getString(errorMessageRes) + "#" + errorCode);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                showServiceError(ErrorType.WEB_CLIENT_ERROR, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Tapping the backdrop closes the screen; the other ids start their own flows, and most of
        // those flows close the screen as well.
        if (id == R.id.activityLikeWaitTime_mainView) {

            finish();

        } else if (id == R.id.activityLikeWaitTime_addLineTextView) {

            openLineAddFriend();

        } else if (id == R.id.activityLikeWaitTime_freeLikeTextView) {

            openFreeLike();

        } else if (id == R.id.activityLikeWaitTime_purchaseExtraTextView) {

            openVipUpgrade();

        } else if (id == R.id.activityLikeWaitTime_purchaseLikeTextView) {
            startPurchase();
        }
    }

    private void scrollToSelected() {
        CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityLikeWaitTime_itemRecyclerView);
        itemRecyclerView.smoothScrollToPosition(selectedIndex);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    private void startCountdown(long millis) {
        // A call while a timer is already running is ignored, so the remaining time is not reset.
        if (waitTimer != null) {
            return;
        }
        waitTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView waitTimeTextView = (TextView) findViewById(R.id.activityLikeWaitTime_waitTimeTextView);

                waitTimeTextView.setText(formatWaitTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The field is cleared before finish so that onDestroy does not cancel a timer
                // that has already ended.
                waitTimer = null;
                finish();
            }
        }.start();
    }

    @Override
    protected void onRetryAction() {
        // If billing never reported products it is started again; otherwise the items are fetched
        // if still null, or else the details are queried if still null. When both exist, only the
        // loading view is shown.
        showLoadingView();
        if (!itemsLoadedFlag) {
            ProductDetailHelper.init(this, this, this);
        } else {
            if (purchaseItems == null) {
                loadPurchaseItems();
            } else if (productDetailsList == null) {
                ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, buildProductQueryParams());
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Stores the tapped position, scrolls it into view and refreshes the adapter's selection.
        selectedIndex = position;
        scrollToSelected();
        setupItemList();
    }

    @Override
    protected void showLoadingView() {
        // Showing the loading view also hides the service error panel, which onRetryAction relies
        // on.
        super.showLoadingView();

        hideServiceError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_like_wait_time);

        setContainerView(R.id.activityLikeWaitTime_contentContainer);

        readIntentExtras();

        bindContentView();

        AccountManager userSessionManager = AccountManager.getInstance();

        // Only VIP users start billing and item loading; others only get their add-friend and
        // cancel buttons set.
        if (userSessionManager.isVip()) {

            showLoadingView();

            ProductDetailHelper.init(this, this, this);

        } else {

            updateLineButtons();

        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that its onFinish cannot call finish after the screen is gone.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }

        logAddToCart();
        // The billing helper is released after the add-to-cart log and before the base class's
        // destroy.
        ProductDetailHelper.release();
        super.onDestroy();
    }

    @Override
    public void onConsumed() {
        // The screen closes once the purchase has been consumed; failures below only close the
        // dialog.
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onConsumeFailed() {
        hideLoadingDialog();
    }

    @Override
    public void onPurchaseItemResponseError(int errorCode, String errorMessage) {
        handleErrorCode(errorCode);
    }

    @Override
    public void onPurchaseItemResponseNetworkError(ErrorType errorType) {
        showServiceError(errorType, false);

        hideServiceError();
    }

    @Override
    public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity responseEntity) {
        // Stores the server's items and then asks Google Play for details of the type "3" ones.
        purchaseItems = responseEntity.getGooglePlayPurchaseItemEntityList();
        ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, buildProductQueryParams());
    }

    @Override
    public void onPurchaseError(int responseCode) {
        logPurchaseFail();
        @StringRes int errorMessageRes = ProductDetailHelper.getErrorMessageRes(responseCode);
        // A user cancel gets a short toast; every other code gets an alert with the code appended.
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, errorMessageRes, Toast.LENGTH_SHORT).show();
        } else {
            showAlertDialog("", getString(errorMessageRes) + "#" + responseCode, true);
        }
    }

    @Override
    public void onPurchasesReceived(List<Purchase> purchases) {
        // The flag is set first so that onDestroy does not also log an add-to-cart event.
        purchasedFlag = true;
        logPurchaseDone();

        showProgressDialog("", getString(R.string.selledor_tstring00000444));

        // Each purchase is verified separately, and the progress dialog stays up until a consume
        // or action callback hides it.
        for (Purchase purchase : purchases) {
            ProductDetailHelper.verifyPurchase(this, BillingClient.ProductType.INAPP, this, purchase);
        }
    }

    @Override
    public void onQueryError(int responseCode) {
        handleErrorCode(responseCode);
    }

    @Override
    public void onAcknowledged() {

    }

    @Override
    public void onProductDetailsError(int responseCode) {
        handleErrorCode(responseCode);
    }

    @Override
    public void onPurchasedProducts(List purchaseList) {
        // Marks the billing step done so that a retry skips init and goes on to the item request.
        itemsLoadedFlag = true;

        loadPurchaseItems();
    }

    @Override
    public void onProductDetailsReceived(@NonNull String productType, @NonNull List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
        // Items are paired and pruned before sorting, so the list shows only purchasable items in
        // ascending sort order.
        matchProductDetails();

        Collections.sort(purchaseItems, (item1, item2) -> Integer.compare(item1.getSort(), item2.getSort()));

        showContent();

        updateLineButtons();

        setupItemList();
    }

    @Override
    public void onActionFailed() {
        hideLoadingDialog();
    }
}
