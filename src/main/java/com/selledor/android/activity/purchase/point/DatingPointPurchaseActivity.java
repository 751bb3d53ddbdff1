/*
 * Runs a point purchase screen through a chain of asynchronous steps: open the billing connection,
 * fetch the server's purchase items once the connection reports its SKU list, query store details
 * for those items, then bind the views. Items without store details are dropped before binding,
 * and the first two remaining items fill two selectable rows, the second selected by default. The
 * purchase button launches the store flow for the selected item. Completed purchases are logged
 * and handed to BillingManager one by one, and the screen closes when the cart closes. Intent
 * extras switch the header between a create mode and an apply mode showing a photo, title and
 * descriptions.
 */
package com.selledor.android.activity.purchase.point;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.billing.google.client.BillingManager;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.SessionManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.api.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.sweetringplus.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

public class DatingPointPurchaseActivity extends BaseActivity2 implements View.OnClickListener, PurchaseItemsTask.PurchaseCallback,
        BillingManager.BillingPurchaseListener, BillingManager.BillingSkuListener, BillingManager.BillingErrorListener,
        BillingManager.BillingConnectionListener

{

    /**
     * Server items, set in onPurchaseItemsLoaded and pruned by matchSkuDetails to those with store
     * details; null until loaded, which retry uses to pick the step to repeat.
     */
    private List<PurchaseItemEntity> purchaseItems;
    /**
     * Store details from the last query; null until it answers, which retry also checks.
     */
    private List<SkuDetails> skuDetails;

    /**
     * The two row views in slot order; null until bindPurchaseItems runs, and once set it stops
     * the rows from being bound a second time.
     */
    private View[] itemViews;

    /**
     * Set only when the purchase flow is launched; the purchase-done and purchase-fail logs return
     * early while it is null.
     */
    private SkuDetails selectedSku;
    /**
     * Row chosen in onClick, 0 until a row is tapped; the click that bindPurchaseItems posts sets
     * it to 1.
     */
    private int selectedItemIndex;

    /**
     * Set when purchases come back from the store, so onDestroy skips the add-to-cart event for a
     * screen that completed a purchase.
     */
    private boolean isPurchaseInProgress;

    /**
     * Its children at positions 0 and 1 are the slots holding the two rows, which resetItemViews
     * reads by position; its overlay holds the selected row.
     */
    private LinearLayout itemContainer;

    /**
     * True once the billing connection delivered its SKU list and the item request started; while
     * false, retry reopens the connection instead.
     */
    private boolean itemsRequested;

    // - Apply dating
    private boolean isApplyDating;
    /**
     * Apply-mode header values from the intent; any may be null, and each bind method skips its
     * view when its value is empty or apply mode is off.
     */
    private String photoUrl;
    private String nickname;
    private String description1;
    private String description2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_dating_point_purchase);

        setContentContainer(R.id.activityDatingPointPurchase_contentContainer);

        logBrowseItems();
        // This fails only when there is no intent; missing extras fall back to false or null.
        if (!readIntentExtras())
        {
            finish();
            return;
        }

        showLoadingView();
        // Views are bound only after the connection, the item request and the SKU query have all
        // answered, so the loading view stays up until then.
        BillingManager.startConnection(this, this, this);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    protected void onDestroy()
    {
        // Runs before the billing connection is closed and before the superclass teardown; it logs
        // nothing when a purchase went through.
        logAddToCart();
        BillingManager.endConnection();
        super.onDestroy();
    }

    private boolean readIntentExtras()
    {
        if (this.getIntent() == null)
        {
            return false;
        }
        else
        {
            this.isApplyDating = this.getIntent().getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_APPLY_DATING", false);
            this.photoUrl = this.getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PURCHASE_PHOTO_URL");
            this.nickname = this.getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PURCHASE_NICKNAME");
            this.description1 = this.getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION1");
            this.description2 = this.getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION2");
            return true;
        }
    }

    private void bindContentView()
    {
        bindMainClickListener();
        updateCreateDatingVisibility();
        updateApplyDatingVisibility();
        bindPhotoImageView();
        bindTitle();
        bindDescription1();
        bindDescription2();
        bindPurchaseButton();
        bindPurchaseItems();
    }

    private void updateCreateDatingVisibility()
    {
        findViewById(R.id.activityDatingPointPurchase_createDatingImageView).setVisibility(isApplyDating ? View.GONE : View.VISIBLE);
    }

    private void updateApplyDatingVisibility()
    {
        findViewById(R.id.activityDatingPointPurchase_applyDatingFrameLayout).setVisibility(isApplyDating ? View.VISIBLE : View.GONE);

        if (isApplyDating)
        {
            // In apply mode the description block gets 4 dp of top padding.
            findViewById(R.id.activityDatingPointPurchase_descriptionLinearLayout).setPadding(0, DisplayUtil.dpToPx(this, 4), 0, 0);
        }
    }

    private void bindMainClickListener()
    {
        findViewById(R.id.activityDatingPointPurchase_mainView).setOnClickListener(this);
    }

    private void bindPhotoImageView()
    {
        if (!isApplyDating || StringUtils.isEmpty(photoUrl))
        {
            return;
        }

        FrescoImageView photoImageView = (FrescoImageView) findViewById(R.id.activityDatingPointPurchase_photoImageView);
        photoImageView.setRoundAsCircle(true);
        photoImageView.setImageUrl(photoUrl);

        photoImageView.loadImage();
    }

    private void bindTitle()
    {
        if (!isApplyDating || StringUtils.isEmpty(nickname))
        {
            return;
        }

        TextView titleTextView = (TextView) findViewById(R.id.activityDatingPointPurchase_titleTextView);
        // The title resource contains a ## marker that is replaced with the nickname.
        titleTextView.setText(getString(R.string.selledor_tstring00001759).replace("##", nickname));
    }

    private void bindDescription1()
    {
        if (!isApplyDating || StringUtils.isEmpty(description1))
        {
            return;
        }

        TextView description1TextView = (TextView) findViewById(R.id.activityDatingPointPurchase_description1TextView);
        description1TextView.setText(description1);
    }

    private void bindDescription2()
    {
        if (!isApplyDating || StringUtils.isEmpty(description2))
        {
            return;
        }

        TextView description2TextView = (TextView) findViewById(R.id.activityDatingPointPurchase_description2TextView);
        description2TextView.setText(description2);
        // setTextSize takes scaled pixels here, so the second description is 13 sp in the gray
        // colour.
        description2TextView.setTextSize(13);
        description2TextView.setTextColor(getResources().getColor(R.color.colorGray2));
    }

    private void bindPurchaseButton()
    {
        findViewById(R.id.activityDatingPointPurchase_purchaseTextView).setOnClickListener(this);
    }

    private void bindPurchaseItems()
    {
        // With no items left after matching, only an error message is shown and the rows stay
        // unbound.
        if (purchaseItems == null || purchaseItems.isEmpty())
        {
            showErrorMessage(getString(R.string.selledor_tstring00000521));
            return;
        }
        // Rows are bound once; a later call keeps the existing views and selection.
        if (itemViews != null)
        {
            return;
        }

        View container = findViewById(R.id.activityDatingPointPurchase_purchaseItemViewInclude);
        itemContainer = (LinearLayout) container.findViewById(R.id.viewPurchaseItem_mainLayout);
        LinearLayout firstLayout = (LinearLayout) container.findViewById(R.id.viewPurchaseItem_firstLinearLayout);
        firstLayout.setOnClickListener(this);
        // Row texts come from the store details that matchSkuDetails attached, so that step must
        // run first; the ## marker in the label is replaced with an empty string.
        if (purchaseItems.size() > 0)
        {
            ((TextView) container.findViewById(R.id.viewPurchaseItem_firstCountTextView)).setText(purchaseItems.get(0).getSkuDetails().getDescription());
            ((TextView) container.findViewById(R.id.viewPurchaseItem_firstTextView)).setText(getString(R.string.selledor_tstring00000193).replace("##", ""));
            ((TextView) container.findViewById(R.id.viewPurchaseItem_firstMoneyTextView)).setText(purchaseItems.get(0).getSkuDetails().getPrice());
        }

        LinearLayout secondLayout = (LinearLayout) container.findViewById(R.id.viewPurchaseItem_secondLinearLayout);
        secondLayout.setOnClickListener(this);
        if (purchaseItems.size() > 1)
        {
            ((TextView) container.findViewById(R.id.viewPurchaseItem_secondCountTextView)).setText(purchaseItems.get(1).getSkuDetails().getDescription());
            ((TextView) container.findViewById(R.id.viewPurchaseItem_secondTextView)).setText(getString(R.string.selledor_tstring00000193).replace("##", ""));
            ((TextView) container.findViewById(R.id.viewPurchaseItem_secondMoneyTextView)).setText(purchaseItems.get(1).getSkuDetails().getPrice());
        }
        // Hide the third layout no matter what
        container.findViewById(R.id.viewPurchaseItem_thirdContainer).setVisibility(View.GONE);


        // The order must match the slot order in itemContainer that resetItemViews relies on.
        itemViews = new View[] {
                firstLayout,
                secondLayout
        };

        // Default to select the second package
        final LinearLayout finalSecondLayout = secondLayout;
        // Posted 50 ms later and delivered through onClick like a real tap, so selectedItemIndex
        // becomes 1 and the row gets the selected style.
        secondLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finalSecondLayout.performClick();
            }
        }, 50);
    }

    private void matchSkuDetails()
    {
        // Compares every item with every store detail by product id, and a later duplicate id
        // overwrites an earlier match. Unmatched items are collected and removed after the loop,
        // e.g. items A, B, C with details for A and C leave A and C in their original order.
        List<PurchaseItemEntity> redundantPurchaseItemEntities = new ArrayList<>();
        Iterator<PurchaseItemEntity> purchaseItemEntityIterator = purchaseItems.iterator();

        while (purchaseItemEntityIterator.hasNext())
        {
            PurchaseItemEntity purchaseItemEntity = purchaseItemEntityIterator.next();
            boolean isMatched = false;
            Iterator<SkuDetails> skuDetailsIterator = skuDetails.iterator();

            while (skuDetailsIterator.hasNext())
            {
                SkuDetails details = skuDetailsIterator.next();
                if (StringUtils.isEqual(purchaseItemEntity.getProductId(), details.getSku()))
                {
                    isMatched = true;
                    purchaseItemEntity.setSkuDetails(details);
                }
            }

            if (!isMatched)
            {
                redundantPurchaseItemEntities.add(purchaseItemEntity);
            }
        }

        purchaseItems.removeAll(redundantPurchaseItemEntities);

    }

    private List<String> collectInappSkus()
    {
        List<String> skuList = new ArrayList<>();

        Iterator<PurchaseItemEntity> iterator = purchaseItems.iterator();
        while (iterator.hasNext())
        {
            PurchaseItemEntity purchaseItemEntity = iterator.next();
            // Only items whose type field equals "2" are requested from the store under the
            // "inapp" type.
            if (StringUtils.isEqual(purchaseItemEntity.getItemType(), "2"))
            {
                skuList.add(purchaseItemEntity.getProductId());
            }
        }

        return skuList;
    }

    private void selectItemView(View view, int index)
    {
        // A tap on the row that is already selected does nothing, so its scale animation is not
        // restarted.
        if (!view.isSelected())
        {
            resetItemViews();
            highlightView(view, index);
        }
    }

    private void highlightView(View view, int index)
    {
        applySelectionStyle(view, index);
    }

    private void resetItemViews()
    {
        // Move a view lifted into the overlay back into its empty slot
        for (int idx = 0; idx < itemViews.length; idx++)
        {
            // Adding a view to an overlay detaches it from its parent, so an empty slot marks the
            // row that was selected; slots that still hold their row are skipped.
            ViewGroup parent = (ViewGroup) itemContainer.getChildAt(idx);
            if (parent.getChildCount() != 0)
            {
                continue;
            }

            LinearLayout child = (LinearLayout) itemViews[idx];
            child.setSelected(false);

            itemContainer.getOverlay().remove(child);
            // Re-inserting at index 0 puts the row back as the slot's first child.
            parent.addView(child, 0);

            // Cancels any running scale animation before restoring scale 1.0, so the animation
            // cannot finish at 1.25 after the reset.
            child.animate().cancel();
            child.setScaleX(1.0F);
            child.setScaleY(1.0F);
            child.setBackgroundColor(getResources().getColor(R.color.colorGray10));
            // dispatchSetSelected also clears the selected state on the row's children, so their
            // state-based drawables switch back.
            child.dispatchSetSelected(false);

            int padding = DisplayUtil.dpToPx(this, 12);
            child.setPadding(padding, padding, padding, padding);
        }
    }

    private void applySelectionStyle(View view, int index)
    {
        // The overlay draws above itemContainer's children, so the row scaled to 1.25 shows over
        // its neighbour; adding it also empties its slot, which resetItemViews later detects.
        itemContainer.getOverlay().add(view);
        view.setSelected(true);

        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        int backgroundRes = 0;
        // Index 0, 1 or 2 picks the left, middle or right highlight background; any other index
        // leaves 0, which removes the background.
        switch (index)
        {
            case 0:
                backgroundRes = R.drawable.bg_pupup_price_like_left;
                break;
            case 1:
                backgroundRes = R.drawable.bg_pupup_price_like;
                break;
            case 2:
                backgroundRes = R.drawable.bg_pupup_price_like_right;
                break;
        }
        view.setBackgroundResource(backgroundRes);

        // Padding is set after the background because a drawable background can replace the view's
        // padding.
        int padding = DisplayUtil.dpToPx(this, 12);
        view.setPadding(padding, padding, padding, padding);

        LinearLayout linearLayout = (LinearLayout)view;
        linearLayout.dispatchSetSelected(true);

        // Scales up to 1.25 over 150 ms; the overshoot interpolator with tension 5 carries it past
        // 1.25 before it settles.
        ViewCompat.animate(view)
                .setInterpolator(new OvershootInterpolator(5.0F))
                .setDuration(150)
                .scaleX(1.25F)
                .scaleY(1.25F)
                .start();
    }

    private void onPurchaseClicked()
    {
        // Ignores the button while the loading view is up or when the stored index lies outside
        // purchaseItems, e.g. index 1 when only one item remains.
        if (isLoading() || selectedItemIndex < 0 || purchaseItems == null || purchaseItems.isEmpty() ||
                selectedItemIndex >= purchaseItems.size())
        {
            return;
        }
        // The chosen details stay in selectedSku so the purchase logs can read its id, price and
        // currency after the store answers.
        selectedSku = purchaseItems.get(selectedItemIndex).getSkuDetails();
        BillingManager.launchBillingFlow(this, selectedSku);
    }


    @Override
    protected void showLoadingView()
    {
        // Starting to load always hides the service-error panel, e.g. when retry is pressed from
        // it.
        super.showLoadingView();
        hideServiceError();
    }

    private void hideServiceError()
    {
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
    }

    @Override
    protected void retry()
    {
        showLoadingView();

        // Repeats the first step that has not completed: without the SKU list it reopens the
        // connection, without items it requests them again, and without store details it reruns
        // the query for the in-app SKUs.
        if (!itemsRequested)
        {
            BillingManager.startConnection(this, this, this);
        }
        else if (purchaseItems == null)
        {
            requestPurchaseItems();
        }
        else if (skuDetails == null)
        {
            BillingManager.querySkuDetails(this, "inapp", collectInappSkus());
        }
    }

    private void requestPurchaseItems()
    {
        executeTask(new PurchaseItemsTask(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Tapping the background view closes the screen.
            case R.id.activityDatingPointPurchase_mainView:
                finish();
                break;

            case R.id.activityDatingPointPurchase_purchaseTextView:
                onPurchaseClicked();
                break;

            case R.id.viewPurchaseItem_firstLinearLayout:
                selectedItemIndex = 0;
                selectItemView(v, 0);
                break;

            case R.id.viewPurchaseItem_secondLinearLayout:
                selectedItemIndex = 1;
                selectItemView(v, 1);
                break;

            case R.id.viewGoogleServiceError_retryButton:
                retry();
                break;
        }
    }

    //--------------------------------------
    // Log
    //--------------------------------------
    private void logPurchaseFail()
    {
        if (selectedSku == null)
        {
            return;
        }

        Bundle params = new Bundle();
        params.putString("product_id", selectedSku.getSku());

        FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Fail", params);
    }

    private void logAddToCart()
    {
        if (isPurchaseInProgress)
        {
            return;
        }

        Bundle params = FirebaseAnalyticsHelper.createParams(false);
        params.putString("product_type", "point");

        FirebaseAnalytics.getInstance(this).logEvent("SR_Add_To_Cart", params);
    }

    //--------------------------------------
    // Interfaces
    //--------------------------------------
    @Override
    public void onSkuDetailsLoaded(String tag, List<SkuDetails> skuDetails)
    {
        // Details arrive only after the item list, so purchaseItems is already set when matching
        // runs.
        this.skuDetails = skuDetails;

        // Match purchase items and sku details
        matchSkuDetails();

        showContentView();
        bindContentView();
    }

    @Override
    public void onPurchaseItemsLoaded(PurchaseItemsResponseEntity entity)
    {
        // Store details are requested only now because collectInappSkus reads the product ids from
        // this list.
        purchaseItems = entity.getPurchaseItems();

        BillingManager.querySkuDetails(this, "inapp", collectInappSkus());
    }

    private void logPurchaseDone()
    {
        if (selectedSku == null)
        {
            return;
        }

        Bundle params = FirebaseAnalyticsHelper.createParams(false);

        // The micro-unit amount is divided by 1,000,000 in long arithmetic before the cast, e.g.
        // 3,000,000 micros gives 3.0.
        double price = (double)(selectedSku.getPriceAmountMicros() / 1000000);

        params.putDouble("price", price);
        params.putString("unit", selectedSku.getPriceCurrencyCode());

        params.putString("product_type", "point");
        params.putString("product_id", selectedSku.getSku());

        FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Done", params);

        Bundle facebookParams = new Bundle();

        facebookParams.putString("fb_currency", selectedSku.getPriceCurrencyCode());
        facebookParams.putString("fb_content_type", "product");
        facebookParams.putString("fb_content_id", selectedSku.getSku());
        facebookParams.putString("fb_num_items", "1");

        // Facebook events are sent only when its SDK is initialised; a NumberFormatException from
        // building the BigDecimal is printed and that purchase event is skipped.
        if (FacebookSdk.isInitialized())
        {
            AppEventsLogger.newLogger(this).logEvent("Point Item Purchased", price, facebookParams);

            try
            {
                AppEventsLogger.newLogger(this).logPurchase(new BigDecimal(price), Currency.getInstance(selectedSku.getPriceCurrencyCode()), facebookParams);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void logBrowseItems()
    {
        SessionManager.getInstance().trackPurchasePage(this);
        if (FacebookSdk.isInitialized())
        {
            AppEventsLogger.newLogger(this).logEvent("Browse Point Purchase Item");
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases)
    {
        // Set before anything else so that onDestroy will not log an add-to-cart event.
        isPurchaseInProgress = true;
        logPurchaseDone();

        DialogHelper.onPurchaseCompleted(this);
        showLoadingDialog("", getString(R.string.selledor_tstring00000444));

        // Each returned purchase goes to BillingManager separately under the in-app type;
        // onCartClosed later hides the dialog and closes the screen.
        Iterator<Purchase> purchaseIterator = purchases.iterator();

        while (purchaseIterator.hasNext())
        {
            Purchase purchase = purchaseIterator.next();
            BillingManager.handlePurchase(this, "inapp", this, purchase);
        }
    }

    @Override
    public void onBillingError(int errorCode)
    {
        handleBillingError(errorCode);
    }

    @Override
    public void onBillingFailure(int errorCode, String skuDetailsJson)
    {
        handleBillingError(errorCode);
    }

    @Override
    public void onSkuListReady(List<String> skuList)
    {
        // Marks the connection step done for retry, then asks the server for its item list.
        itemsRequested = true;
        requestPurchaseItems();
    }

    @Override
    public void onBillingErrorCode(int errorCode)
    {
        handleBillingError(errorCode);
    }

    @Override
    public void onPurchaseFailed(int errorCode)
    {
        logPurchaseFail();

        int errorMessageId = BillingManager.getErrorMessageId(errorCode);

        // Error code 1 shows a short toast; every other code opens an alert with the code appended
        // after #, e.g. the message followed by "#7".
        if (errorCode == 1)
        {
            Toast.makeText(this, errorMessageId, Toast.LENGTH_SHORT).show();
        }
        else
        {
            showAlertDialog("", getString(errorMessageId) + "#" + errorCode, true);
        }
    }

    @Override
    public void onAllPurchasesDone()
    {

    }

    @Override
    public void onCartClosed()
    {
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onDismissLoading()
    {
        hideLoadingDialog();
    }

    @Override
    public void onServerError(ErrorType errorType)
    {
        // The server error is handled by the superclass, and the service-error panel is hidden so
        // it does not show alongside.
        handleErrorType(errorType, false);
        hideServiceError();
    }

    @Override
    public void onLoadingDismissed()
    {
        hideLoadingDialog();
    }

    @Override
    protected void showErrorMessage(String message)
    {
        super.showErrorMessage(message);
        hideServiceError();
    }

    //--------------------------------------
    // Utilities
    //--------------------------------------
    private void showServiceError(int errorMessageId)
    {
        // Shows the panel with its message and a retry button routed to onClick, and hides the
        // error, loading, empty and content views so only the panel remains.
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.viewGoogleServiceError_contentTextView)).setText(getString(errorMessageId));
        findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);

        hideErrorView();
        hideLoadingView();
        hideEmptyView();
        hideContentView();
    }

    private void handleBillingError(int errorCode)
    {
        int errorMessageId = BillingManager.getErrorMessageId(errorCode);

        // Codes -1, 3, 5 and 6 open the retry panel, -2 shows a dialog with the code appended
        // after #, 2 is treated as a web client error, and any other code is ignored.
        switch (errorCode)
        {
            case -1:
            case 3:
            case 5:
            case 6:
                showServiceError(errorMessageId);
                break;

            case -2:
                showMessageDialog(getString(errorMessageId) + "#" + errorCode);
                break;

            case 2:
                handleErrorType(ErrorType.WEB_CLIENT_ERROR, false);
                break;
        }
    }
}
