/*
 * Shows a VIP upgrade prompt whose text, sample photos and analytics events depend on an integer
 * page type taken from the launching intent. When the account's payment notice is off, the prompt
 * binds straight away and the purchase button hands off to the TalleTo screen. When it is on, the
 * screen first loads purchase items from the server, then takes one of two paths. If a credit-card
 * item list comes back, it shows those items and opens a third-party payment URL. Otherwise it
 * asks the billing helper for owned products, queries in-app and subscription details, keeps only
 * the items that have details and launches the Google Play purchase flow.
 */
package com.selledor.android.activity.purchase.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.SmoothScrollCenterLinearLayoutManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchasePayTypeEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;
import app.purchase.PurchaseItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateToVipPromptActivity extends BaseActivity2 implements View.OnClickListener,
        PurchaseItemsTask.PurchaseItemTaskResponseListener,
        PurchaseItemAdapter.OnItemClickListener,
        ProductDetailHelper.PurchaseListener, ProductDetailHelper.PurchaseQueryListener, ProductDetailHelper.ProductDetailsListener,
        ProductDetailHelper.PurchaseActionListener, BroadcastReceiverHelper.TalleToListener {

    /**
     * Chooses the title, description, photo margin and analytics event; values with no matching
     * branch fall through to defaults or to no event.
     */
    private int pageType;
    private boolean isPhotoBlur;
    /**
     * Raw list of photo URL strings from the intent; only the first three entries are ever read.
     */
    private ArrayList photoUrls;
    /**
     * True when the init entity's payment notice flag equals 1. Every purchase-related view, query
     * and helper release depends on this flag.
     */
    private boolean paymentNoticeEnabled;
    /**
     * Set by the server response: true means items came from the credit-card list and the Play
     * Billing lookup is skipped.
     */
    private boolean isCreditCardMode;

    /**
     * Items shown in the carousel. This same list object is handed to the adapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private final List purchaseItems = new ArrayList<>();
    private List subsProductDetails;
    private List inappProductDetails;
    /**
     * Product ids the billing helper reports as already owned; buildProductQueryParams skips items
     * whose id matches one of them, ignoring case.
     */
    private List ownedItemIds;
    private PurchaseItemAdapter itemAdapter;
    /**
     * Starts at 1, so the second item is preselected. onTalleToClick bounds-checks it against
     * purchaseItems before use.
     */
    private int selectedItemIndex = 1;
    private int selectedPaymentIndex;
    /**
     * Becomes true once owned products are known; onRetryAction uses it to choose between a full
     * server reload and re-sending only the pending product queries.
     */
    private boolean productsQueried;
    /**
     * This flag and subsQueryPending gate the merge: content binds only when neither
     * product-details query is outstanding.
     */
    private boolean inappQueryPending;
    private boolean subsQueryPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade transition on open; finish applies the same pair on close.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_update_to_vip_prompt);
        setContainerView(R.id.activityUpdateToVipPrompt_contentView);

        // readIntentExtras fails only when there is no intent, and then the prompt closes before
        // any view is bound.
        if (!readIntentExtras()) {
            finish();
            return;
        }

        // Bound before the content so that tapping the background closes the prompt even while
        // items are still loading.
        bindMainViewListener();

        if (paymentNoticeEnabled) {
            showLoadingView();
            // The server request is posted 500 ms later while the loading view shows; the purchase
            // content is bound only once items or product details arrive.
            new Handler().postDelayed(this::requestPurchaseItems, 500L);
        } else {
            // Without payment notice there is nothing to load: the item list and policy text stay
            // hidden and the button leads to the TalleTo screen.
            bindContentView();
        }
    }

    private boolean readIntentExtras() {
        if (getIntent() == null) {
            return false;
        }

        photoUrls = getIntent().getStringArrayListExtra("INPUT_INTENT_STRING_ARRAY_PHOTO_URL");
        pageType = getIntent().getIntExtra("INPUT_INTENT_INT_PAGE_TYPE", 0);
        isPhotoBlur = getIntent().getBooleanExtra("INPUT_INTENT_BOOLEAN_IS_PHOTO_BLUR", false);
        // Read here so that onCreate can choose between the loading path and the immediate bind.
        paymentNoticeEnabled = AccountManager.getInstance().getInitEntity().getPaymentNoticeShowItem() == 1;

        // Logs the show event once per creation; a page type that getShowLogEventType does not map
        // logs nothing.
        logAnalyticsEvent(0);
        return true;
    }

    private void requestPurchaseItems() {
        startTask(new PurchaseItemsTask(this));
    }

    /**
     * May run a second time after data arrives; refreshItemAdapter then reuses the existing
     * adapter instead of creating a new one.
     */
    private void bindContentView() {
        bindTitle();
        bindSampleImages();
        bindDescriptionText();
        setupItemRecyclerView();
        refreshItemAdapter();
        bindTalleToButton();
        bindCancelListener();
        bindPolicyText();
    }

    private void bindTitle() {
        TextView titleTextView = (TextView) findViewById(R.id.activityUpdateToVipPrompt_titleView);

        if (pageType == 4) {
            titleTextView.setText(R.string.selledor_tstring00001958);
        } else {
            titleTextView.setText(R.string.selledor_tstring00001363);
        }
    }

    private void bindSampleImages() {
        // An empty or missing list leaves all three sample views in their layout default state.
        if (photoUrls == null || photoUrls.isEmpty()) {
            return;
        }

        FrescoImageView frescoImageView1 = (FrescoImageView) findViewById(R.id.activityUpdateToVipPrompt_sample1FrescoImageView);
        if (frescoImageView1 != null) {
            frescoImageView1.setVisibility(View.VISIBLE);
            // The first view is always made visible; when its URL is missing or empty it falls
            // back to the first default picture from the init entity, or to an empty URL if there
            // is none.
            if (photoUrls.size() >= 1 && !StringUtils.isEmpty((String) photoUrls.get(0))) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frescoImageView1.getLayoutParams();
                // These page types get a 14 dp bottom margin under the first photo; every other
                // type gets 0.
                if (pageType == 4 || pageType == 7 || pageType == 8
                        || pageType == 6 || pageType == 5) {
                    layoutParams.bottomMargin = DisplayUtil.dpToPx(this, 14);
                } else {
                    layoutParams.bottomMargin = 0;
                }

                // Only the first photo gets an explicit blur radius of 10 before the processed
                // load.
                if (isPhotoBlur) {
                    frescoImageView1.setCircle(true)
                            .setSourceUrl((String) photoUrls.get(0))
                            .setBlurRadius(10f)
                            .loadProcessedImage();
                } else {
                    frescoImageView1.setCircle(true)
                            .setSourceUrl((String) photoUrls.get(0))
                            .loadImage();
                }
            } else {
                String defaultPhotoUrl = "";
                PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
                if (photoEntity != null) {
                    List pictureEntityList = photoEntity.getDefaultPictureEntities();
                    if (pictureEntityList != null && !pictureEntityList.isEmpty() && !StringUtils.isEmpty(((PictureEntity) pictureEntityList.get(0)).getUrl())) {
                        defaultPhotoUrl = ((PictureEntity) pictureEntityList.get(0)).getUrl();
                    }
                }

                frescoImageView1.setCircle(true)
                        .setSourceUrl(defaultPhotoUrl)
                        .loadImage();
            }
        }

        FrescoImageView frescoImageView2 = (FrescoImageView) findViewById(R.id.activityUpdateToVipPrompt_sample2FrescoImageView);
        if (frescoImageView2 != null) {
            // The second and third views are shown only when the list has that many entries and
            // the URL at that position is non-empty; otherwise they are set to GONE.
            if (photoUrls.size() >= 2 && !StringUtils.isEmpty((String) photoUrls.get(1))) {
                frescoImageView2.setVisibility(View.VISIBLE);
                if (isPhotoBlur) {
                    frescoImageView2.setCircle(true)
                            .setSourceUrl((String) photoUrls.get(1))
                            .loadProcessedImage();
                } else {
                    frescoImageView2.setCircle(true)
                            .setSourceUrl((String) photoUrls.get(1))
                            .loadImage();
                }
            } else {
                frescoImageView2.setVisibility(View.GONE);
            }
        }

        FrescoImageView frescoImageView3 = (FrescoImageView) findViewById(R.id.activityUpdateToVipPrompt_sample3FrescoImageView);
        if (frescoImageView3 != null) {
            if (photoUrls.size() >= 3 && !StringUtils.isEmpty((String) photoUrls.get(2))) {
                frescoImageView3.setVisibility(View.VISIBLE);
                if (isPhotoBlur) {
                    frescoImageView3.setCircle(true)
                            .setSourceUrl((String) photoUrls.get(2))
                            .loadProcessedImage();
                } else {
                    frescoImageView3.setCircle(true)
                            .setSourceUrl((String) photoUrls.get(2))
                            .loadImage();
                }
            } else {
                frescoImageView3.setVisibility(View.GONE);
            }
        }
    }

    private void bindDescriptionText() {
        TextView descriptionTextView = (TextView) findViewById(R.id.activityUpdateToVipPrompt_descriptionTextView);

        String description = "";
        // Each page type maps to one description string; type 11 joins two strings with a newline,
        // and unmapped types use the generic text.
        if (pageType == 4) {
            description = getString(R.string.selledor_tstring00001959);
        } else if (pageType == 7 || pageType == 8) {
            description = getString(R.string.selledor_tstring00001962);
        } else if (pageType == 6 || pageType == 5) {
            description = getString(R.string.selledor_tstring00001361);
        } else if (pageType == 1) {
            description = getString(R.string.selledor_tstring00001378);
        } else if (pageType == 2) {
            description = getString(R.string.selledor_tstring00001362);
        } else if (pageType == 11) {
            description = getString(R.string.selledor_tstring00002019) + "\n"
                    + getString(R.string.selledor_tstring00002020);
        } else if (pageType == 12) {
            description = getString(R.string.selledor_tstring00002152);
        } else if (pageType == 13) {
            description = getString(R.string.selledor_tstring00002498);
        } else if (pageType == 14) {
            description = getString(R.string.selledor_tstring00002525);
        } else {
            description = getString(R.string.selledor_tstring00001360);
        }

        descriptionTextView.setText(description);
    }

    private void bindPolicyText() {
        String termsText = getString(R.string.selledor_tstring00001969) + "\n";
        String action = getString(R.string.selledor_tstring00001970);
        termsText += action;
        TextView policyTextView = (TextView) findViewById(R.id.activityUpdateToVipPrompt_policyTextView);

        // The policy text is visible only for Google Play items with payment notice on;
        // credit-card mode and the no-notice mode both hide it.
        if (!paymentNoticeEnabled || isCreditCardMode) {
            policyTextView.setVisibility(View.GONE);
            return;
        }

        policyTextView.setVisibility(View.VISIBLE);
        int colorAccent = getResources().getColor(R.color.colorWhite1);
        policyTextView.setTextColor(colorAccent);

        // Each link is wrapped in a pair of "##" markers; the markers are stripped one by one
        int indexOfPolicyLeft = termsText.indexOf("##");
        // Each index is taken after removing the markers before it, so it is already the offset in
        // the final text. For "a##bc##d", left is 1; after the first removal "abc##d" gives right
        // 3; the final "abcd" spans [1,3) = "bc".
        int indexOfPolicyRight = termsText
                .replaceFirst("##", "").indexOf("##");
        int indexOfTermsLeft = termsText
                .replaceFirst("##", "").replaceFirst("##", "").indexOf("##");
        int indexOfTermsRight = termsText
                .replaceFirst("##", "").replaceFirst("##", "").replaceFirst("##", "").indexOf("##");
        termsText = termsText
                .replaceFirst("##", "").replaceFirst("##", "").replaceFirst("##", "").replaceFirst("##", "");
        SpannableString ss = new SpannableString(termsText);

        // The second marker pair opens the terms of service. The span is skipped if either marker
        // is missing or the pair is out of order.
        if (indexOfTermsLeft >= 0 && indexOfTermsRight >= 0 && indexOfTermsRight > indexOfTermsLeft) {
            ClickableSpan clickableTerms = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.startTermsOfService(UpdateToVipPromptActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.colorWhite1));
                }
            };

            ss.setSpan(clickableTerms, indexOfTermsLeft, indexOfTermsRight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The first marker pair opens the privacy policy, under the same checks.
        if (indexOfPolicyLeft >= 0 && indexOfPolicyRight >= 0 && indexOfPolicyRight > indexOfPolicyLeft) {
            ClickableSpan clickablePrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.startPrivacyPolicy(UpdateToVipPromptActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(colorAccent);
                }
            };

            ss.setSpan(clickablePrivacy, indexOfPolicyLeft, indexOfPolicyRight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is needed for the ClickableSpans to receive taps; a transparent
        // highlight stops the tapped range from flashing.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        policyTextView.setHighlightColor(Color.TRANSPARENT);
        policyTextView.setText(ss);
    }

    private void setupItemRecyclerView() {
        CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityUpdateToVipPrompt_itemRecyclerView);

        // Horizontal carousel; onItemClick relies on this layout manager's smoothScrollToPosition
        // to bring the chosen item into view.
        itemRecyclerView.setLayoutManager(new SmoothScrollCenterLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setHasFixedSize(false);
        itemRecyclerView.setVisibility(paymentNoticeEnabled ? View.VISIBLE : View.GONE);
    }

    private void refreshItemAdapter() {
        // Without payment notice no adapter is ever created, and the recycler stays GONE.
        if (!paymentNoticeEnabled) {
            return;
        }

        RecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityUpdateToVipPrompt_itemRecyclerView);

        if (itemAdapter == null) {
            // Created once with the shared list and the current selection; later calls push the
            // list and selection into the existing adapter before notifying it.
            itemAdapter = new PurchaseItemAdapter(this, purchaseItems, selectedItemIndex, 3);
            itemRecyclerView.setAdapter(itemAdapter);
        } else {
            itemAdapter.setItems(purchaseItems);
            itemAdapter.setSelectedPosition(selectedItemIndex);
        }

        itemAdapter.notifyDataSetChanged();
    }

    private void bindCancelListener() {
        findViewById(R.id.activityUpdateToVipPrompt_cancelTextView).setOnClickListener(this);
    }

    private void bindMainViewListener() {
        findViewById(R.id.activityUpdateToVipPrompt_mainView).setOnClickListener(this);
    }

    private void bindTalleToButton() {
        findViewById(R.id.activityUpdateToVipPrompt_talleToTextView).setOnClickListener(this);
    }

    /**
     * itemType 1 collects not-owned items whose autoRedeem is "1" as SUBS products; any other
     * value collects the remaining not-owned items as INAPP. It returns null for an empty item
     * list and may return an empty list. Example: A(autoRedeem "1"), B("0"), owned [A] gives subs
     * [] and inapp [B].
     */
    private List buildProductQueryParams(int itemType) {
        if (purchaseItems == null || purchaseItems.isEmpty()) {
            return null;
        }

        List productList = new ArrayList<>();

        for (PurchaseItemEntity purchaseItem : (List<PurchaseItemEntity>) purchaseItems) {
            boolean owned = false;
            for (String ownedItemId : (List<String>) ownedItemIds) {
                if (StringUtils.isSameIgnoreCase(ownedItemId, purchaseItem.getItemId())) {
                    owned = true;
                    break;
                }
            }

            if (!owned) {
                boolean add = false;

                if (itemType == 1) {
                    if (StringUtils.isSameIgnoreCase(purchaseItem.getAutoRedeem(), "1")) {
                        add = true;
                    }
                } else {
                    if (!StringUtils.isSameIgnoreCase(purchaseItem.getAutoRedeem(), "1")) {
                        add = true;
                    }
                }

                if (add) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(purchaseItem.getItemId())
                            .setProductType(itemType == 1 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                            .build();
                    productList.add(product);
                }
            }
        }

        return productList;
    }

    /**
     * Attaches the ProductDetails matching each item's id, ignoring case; if two details match,
     * the later one wins. Items with no match are dropped, including owned items that were never
     * queried, and the rest are sorted by ascending sort value.
     */
    private void mergeProductDetails() {
        if (purchaseItems == null || purchaseItems.isEmpty()) {
            return;
        }

        List removeList = new ArrayList<>();

        List allProductList = new ArrayList<>();

        if (inappProductDetails != null) {
            allProductList.addAll(inappProductDetails);
        }

        if (subsProductDetails != null) {
            allProductList.addAll(subsProductDetails);
        }

        for (PurchaseItemEntity purchaseItem : (List<PurchaseItemEntity>) purchaseItems) {
            boolean found = false;
            for (ProductDetails productDetails : (List<ProductDetails>) allProductList) {
                if (StringUtils.isSameIgnoreCase(purchaseItem.getItemId(), productDetails.getProductId())) {
                    purchaseItem.setProductDetails(productDetails);
                    found = true;
                }
            }

            if (!found) {
                removeList.add(purchaseItem);
            }
        }

        // Removal happens after the loop because removing while iterating purchaseItems would
        // throw ConcurrentModificationException.
        purchaseItems.removeAll(removeList);

        Collections.sort(purchaseItems, (PurchaseItemEntity o1, PurchaseItemEntity o2) -> Integer.compare(o1.getSort(), o2.getSort()));
    }

    /**
     * Maps page type to the show event; unmapped types such as 0 return null, and
     * logAnalyticsEvent then logs nothing.
     */
    private FirebaseAnalyticsHelper.LogEventType getShowLogEventType() {
        FirebaseAnalyticsHelper.LogEventType logEventType = null;

        switch (pageType) {
            case 1:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_UNDO_CARD;
                break;
            case 2:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_WITH_MESSAGE;
                break;
            case 4:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_CHAT;
                break;
            case 7:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_YOU;
                break;
            case 8:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_VISIT;
                break;
            case 5:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_QUESTION;
                break;
            case 6:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_QUESTION;
                break;
            case 15:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_CARD_LIST;
                break;
            case 10:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_USER_PHOTO;
                break;
            case 11:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_COMPETITORS;
                break;
            case 12:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_HER_LIKE_ME;
                break;
            case 13:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_FEED;
                break;
            case 14:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_REPLY_FEED;
                break;
        }

        return logEventType;
    }

    /**
     * Same page-type mapping as getShowLogEventType, but it returns the purchase-done events.
     */
    private FirebaseAnalyticsHelper.LogEventType getDoneLogEventType() {
        FirebaseAnalyticsHelper.LogEventType logEventType = null;

        switch (pageType) {
            case 1:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_UNDO_CARD_PURCHASE_DONE;
                break;
            case 2:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_DONE;
                break;
            case 4:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_CHAT_PURCHASE_DONE;
                break;
            case 7:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_YOU_PURCHASE_DONE;
                break;
            case 8:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_VISIT_PURCHASE_DONE;
                break;
            case 5:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_QUESTION_PURCHASE_DONE;
                break;
            case 6:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_DONE;
                break;
            case 15:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_CARD_LIST_DONE;
                break;
            case 10:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_USER_PHOTO_DONE;
                break;
            case 11:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_COMPETITORS_DONE;
                break;
            case 12:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_HER_LIKE_ME_DONE;
                break;
            case 13:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_FEED_DONE;
                break;
            case 14:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_REPLY_FEED_DONE;
                break;
        }

        return logEventType;
    }

    /**
     * Same mapping, returning purchase-click events; also passed to ActivityNavigator.startTalleTo
     * when payment notice is off.
     */
    private FirebaseAnalyticsHelper.LogEventType getClickLogEventType() {
        FirebaseAnalyticsHelper.LogEventType logEventType = null;

        switch (pageType) {
            case 1:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_UNDO_CARD_PURCHASE_CLICK;
                break;
            case 2:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_CLICK;
                break;
            case 4:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_CHAT_PURCHASE_CLICK;
                break;
            case 7:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_YOU_PURCHASE_CLICK;
                break;
            case 8:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_VISIT_PURCHASE_CLICK;
                break;
            case 5:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_QUESTION_PURCHASE_CLICK;
                break;
            case 6:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_CLICK;
                break;
            case 15:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_CARD_LIST_CLICK;
                break;
            case 10:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_LIKE_USER_PHOTO_CLICK;
                break;
            case 11:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_PROFILE_COMPETITORS_CLICK;
                break;
            case 12:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_HER_LIKE_ME_CLICK;
                break;
            case 13:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_FEED_CLICK;
                break;
            case 14:
                logEventType = FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_REPLY_FEED_CLICK;
                break;
        }

        return logEventType;
    }

    @Override
    public void onPurchaseItemResponseError(int errorCode, String errorMessage) {
        handlePurchaseError(errorCode);
    }

    @Override
    public void onPurchaseItemResponseNetworkError(ErrorType errorType) {
        // Hides the Google service panel after showing the service error so that only one error
        // view is visible.
        hideLoadingDialog();
        showServiceError(errorType, false);
        hideGoogleServiceError();
    }

    private void hideGoogleServiceError() {
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
    }

    @Override
    public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity purchaseItemsResponseEntity) {
        // A non-null credit-card list selects credit-card mode even if it is empty. Items are
        // sorted and bound at once, with no billing lookup.
        if (purchaseItemsResponseEntity.getCreditCardPurchaseItemEntityList() != null) {
            isCreditCardMode = true;
            purchaseItems.clear();
            purchaseItems.addAll(purchaseItemsResponseEntity.getCreditCardPurchaseItemEntityList());
            Collections.sort(purchaseItems, (PurchaseItemEntity o1, PurchaseItemEntity o2) -> Integer.compare(o1.getSort(), o2.getSort()));
            showContent();
            bindContentView();
        } else {
            isCreditCardMode = false;
            purchaseItems.clear();
            for (PurchaseItemEntity purchaseItemEntity : purchaseItemsResponseEntity.getGooglePlayPurchaseItemEntityList()) {
                // Only Google Play items whose item type is "1" are kept. They stay without
                // ProductDetails until mergeProductDetails runs.
                if (StringUtils.isSameIgnoreCase(purchaseItemEntity.getItemType(), "1")) {
                    purchaseItems.add(purchaseItemEntity);
                }
            }

            showLoadingView();
            // The activity is passed as all three listeners; the flow continues in
            // onPurchasedProducts and onProductDetailsReceived.
            ProductDetailHelper.init(this, this, this);
        }
    }

    // 0 = show, 1 = purchase click, anything else = purchase done
    private void logAnalyticsEvent(int actionType) {
        FirebaseAnalyticsHelper.LogEventType logEventType;

        // Example: logAnalyticsEvent(2) from onVipPurchased falls through to the done event.
        if (actionType == 0) {
            logEventType = getShowLogEventType();
        } else if (actionType == 1) {
            logEventType = getClickLogEventType();
        } else {
            logEventType = getDoneLogEventType();
        }

        if (logEventType != null) {
            FirebaseAnalytics.getInstance(this).logEvent(
                    logEventType.getEventString(),
                    FirebaseAnalyticsHelper.createUserBundle(true));
        }
    }

    @Override
    protected void onDestroy() {
        // Release is paired with the payment-notice path, because init is only reached from there.
        if (paymentNoticeEnabled) {
            ProductDetailHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        this.selectedItemIndex = position;
        scrollToSelectedItem();
        logAnalyticsEvent(1);
        refreshItemAdapter();
    }

    @Override
    public void onClick(View v) {
        // The background view and the cancel text both close the prompt; the TalleTo text starts
        // the purchase.
        if (v.getId() == R.id.activityUpdateToVipPrompt_mainView
                || v.getId() == R.id.activityUpdateToVipPrompt_cancelTextView) {
            finish();
        } else if (v.getId() == R.id.activityUpdateToVipPrompt_talleToTextView) {
            onTalleToClick();
        }
    }

    @Override
    public void onVipPurchased() {
        // Logs the purchase-done event for this page type before closing.
        logAnalyticsEvent(2);
        finish();
    }

    private void onTalleToClick() {
        // isDoubleClick stops a quick second tap from starting a second purchase flow.
        if (isDoubleClick()) {
            return;
        }

        if (!paymentNoticeEnabled) {
            ActivityNavigator.startTalleTo(this, getClickLogEventType());
            finish();
            return;
        }

        // Guards an empty list or a stale or preselected index beyond its end; in that case the
        // tap does nothing.
        if (purchaseItems == null || purchaseItems.isEmpty() || selectedItemIndex < 0 || selectedItemIndex >= purchaseItems.size()) {
            return;
        }

        PurchaseItemEntity purchaseItem = (PurchaseItemEntity) purchaseItems.get(selectedItemIndex);
        if (isCreditCardMode) {
            List paymentList = purchaseItem.getPurchasePayTypeEntityList();
            if (paymentList == null || paymentList.isEmpty()) {
                return;
            }

            selectPaymentType(paymentList);
        } else {
            // Google Play mode relies on mergeProductDetails having attached details, since items
            // without details were removed.
            ProductDetailHelper.launchPurchaseFlow(this, purchaseItem.getProductDetails());
        }
    }

    private void selectPaymentType(List paymentList) {
        int paymentCount = paymentList.size();

        // More than one payment method opens a chooser; exactly one launches directly. The caller
        // has already returned on an empty list.
        if (paymentCount > 1) {
            showPaymentTypeDialog(paymentList, paymentCount);
        } else {
            launchThirdPartyPayment(paymentList, 0);
        }
    }

    private void showPaymentTypeDialog(List paymentList, int paymentCount) {
        String[] paymentNames = new String[paymentCount];
        for (int i = 0; i < paymentCount; i++) {
            paymentNames[i] = ((PurchasePayTypeEntity) paymentList.get(i)).getPaymentName();
        }

        // The dialog opens with the first entry checked
        selectedPaymentIndex = 0;
        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00001613)
                .setSingleChoiceItems(paymentNames, 0, (dialog, which) -> selectedPaymentIndex = which)
                .setPositiveButton(R.string.selledor_tstring00000207,
                        (dialog, which) -> launchThirdPartyPayment(paymentList, selectedPaymentIndex))
                .show();
    }

    private void launchThirdPartyPayment(List paymentList, int paymentIndex) {
        // Reads the selected item again at launch time; the index was validated in onTalleToClick.
        PurchaseItemEntity purchaseItem = (PurchaseItemEntity) purchaseItems.get(selectedItemIndex);
        String memberId = AccountManager.getInstance().getMemberId();
        String payType = ((PurchasePayTypeEntity) paymentList.get(paymentIndex)).getPaymentId();
        // Token is the MD5 hex of productId + "<" + memberId + ">" + payType. For product "p1",
        // member "m9" and payType "cc" the input is "p1<m9>cc".
        String token = StringUtils.md5Hex(purchaseItem.getProductId() + "<" + memberId + ">" + payType);
        ActivityNavigator.openUrl(
                this,
                "",
                WebServiceHostCenter.getServiceHost() + "/payment/app/thirdPartyPayment.php?memberId="
                + memberId
                + "&product=" + purchaseItem.getProductId()
                + "&payType=" + payType
                + "&token=" + token);
    }

    @Override
    public void onPurchasedProducts(List ownedProductIds) {
        // Stored before the queries are built, because buildProductQueryParams reads ownedItemIds.
        this.ownedItemIds = ownedProductIds;
        productsQueried = true;

        List queryParams = buildProductQueryParams(0);
        if (com.selledor.android.util.ListUtils.isNotEmpty(queryParams)) {
            // Each pending flag is set before its query is sent, so a callback that arrives during
            // the call is not overwritten. A type with no params never sets its flag and so never
            // holds up the merge.
            inappQueryPending = true;
            ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, queryParams);
        }

        List subsParams = buildProductQueryParams(1);
        if (com.selledor.android.util.ListUtils.isNotEmpty(subsParams)) {
            subsQueryPending = true;
            ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, subsParams);
        }
    }

    @Override
    public void onProductDetailsReceived(String productType, List list) {
        // Records the list for its product type and clears that type's pending flag; other type
        // strings are stored nowhere but still reach the completion check.
        switch (productType) {
            case BillingClient.ProductType.INAPP:
                inappQueryPending = false;
                inappProductDetails = list;
                break;
            case BillingClient.ProductType.SUBS:
                subsQueryPending = false;
                subsProductDetails = list;
                break;
        }

        // Merging waits for both queries. For example, when the in-app details arrive first and
        // SUBS is still pending, nothing is bound yet.
        if (!inappQueryPending && !subsQueryPending) {
            mergeProductDetails();
            showContent();
            bindContentView();
        }
    }

    @Override
    public void onPurchaseError(int errorCode) {
        int errorMessageResId = ProductDetailHelper.getErrorMessageRes(errorCode);
        // A user cancel gets only a short toast; other codes get an alert showing the message and
        // "#" plus the code.
        if (errorCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, errorMessageResId, Toast.LENGTH_SHORT).show();
        } else {
            showAlertDialog("", getString(errorMessageResId) + "#" + errorCode, true);
        }
    }

    @Override
    public void onPurchasesReceived(List purchases) {
        // The progress dialog stays up until onConsumed, onConsumeFailed, onAcknowledged or
        // onActionFailed hides it.
        showProgressDialog("", getString(R.string.selledor_tstring00000444));

        for (Purchase purchase : (List<Purchase>) purchases) {
            ProductDetailHelper.verifyPurchase(
                    this,
                    purchase.isAutoRenewing() ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP,
                    this,
                    purchase);
        }
    }

    @Override
    public void onConsumed() {
        hideLoadingDialog();
        // Marks the cached account as VIP locally, then broadcasts the success to other listeners.
        AccountManager.getInstance().getInitEntity().setVip(1);
        BroadcastSender.sendPurchaseVipSuccess(this);
    }

    @Override
    public void onConsumeFailed() {
        hideLoadingDialog();
    }

    @Override
    public void onQueryError(int errorCode) {
        handlePurchaseError(errorCode);
    }

    @Override
    public void onAcknowledged() {
        // Acknowledgement is treated the same as consumption: VIP is set and the success is
        // broadcast.
        onConsumed();
    }

    @Override
    public void onProductDetailsError(int errorCode) {
        handlePurchaseError(errorCode);
    }

    @Override
    public void onActionFailed() {
        hideLoadingDialog();
    }

    private void handlePurchaseError(int errorCode) {
        int errorMessageResId = ProductDetailHelper.getErrorMessageRes(errorCode);
        // -2 shows a message with "#code"; -1, 3, 5 and 6 show the Google service panel; 2 shows
        // the web client error. Any other code changes nothing on screen.
        if (errorCode == -2) {
            showMessage(getString(errorMessageResId) + "#" + errorCode);
        } else if (errorCode == -1 || errorCode == 3 || errorCode == 5 || errorCode == 6) {
            showGoogleServiceError(errorMessageResId);
        } else if (errorCode == 2) {
            showServiceError(ErrorType.WEB_CLIENT_ERROR, false);
        }
    }

    private void showGoogleServiceError(int errorMessageResId) {
        findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.viewGoogleServiceError_contentTextView)).setText(getString(errorMessageResId));
        findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);

        // Hides every other state view so that the panel is the only thing shown.
        hideContentView();
        hideLoadingView();
        hideErrorViews();
        hideEmptyView();
    }

    @Override
    protected void onRetryAction() {
        showLoadingView();

        // A full reload from the server request is needed when items came from the credit-card
        // list or owned products were never received; otherwise only the queries still pending are
        // re-sent. Example: in-app done and subs pending re-sends only SUBS.
        if (isCreditCardMode || !productsQueried) {
            requestPurchaseItems();
        } else {
            if (inappQueryPending) {
                ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, buildProductQueryParams(0));
            }

            if (subsQueryPending) {
                ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, buildProductQueryParams(1));
            }
        }
    }

    private void scrollToSelectedItem() {
        ((CustomRecyclerView) findViewById(R.id.activityUpdateToVipPrompt_itemRecyclerView)).smoothScrollToPosition(selectedItemIndex);
    }

    @Override
    public void finish() {
        // Every close path, whether cancel, background tap, purchase done or TalleTo hand-off,
        // goes through here and gets the fade-out transition.
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

}
