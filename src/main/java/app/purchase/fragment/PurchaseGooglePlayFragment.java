/*
 * Loads Google Play billing product details for the purchase items handed over by the hosting
 * activity, shows them as pages in a view pager, and then reports and verifies purchases.
 * onCreateView starts ProductDetailHelper.init, and its owned-products callback builds the in-app
 * and subscription queries. Each details callback clears its pending flag, and only when both
 * flags are clear are items matched to details, sorted, turned into child page fragments and
 * shown. Purchase results go to verification, whose consume or acknowledge callback updates the
 * cached InitEntity and broadcasts success. Billing errors switch to a retry view that re-runs
 * only the step that has not finished.
 */
package app.purchase.fragment;

import adapter.ContactUsPagerAdapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.activity.purchase.vip.PlusTalleToActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.PageIndicatorView;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.PriceFormatter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.sweetringplus.android.R;

import app.base.BaseFragment;
import app.base.EmptyViewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseGooglePlayFragment extends EmptyViewFragment implements View.OnClickListener, ProductDetailHelper.PurchaseQueryListener, ProductDetailHelper.PurchaseListener, ViewPager.OnPageChangeListener, ProductDetailHelper.ProductDetailsListener, ProductDetailHelper.PurchaseActionListener {

    /**
     * Captured once when the view is first inflated and used as the pager adapter's fragment
     * manager, so the pages are children of this fragment.
     */
    private FragmentManager childFragmentManager;
    /**
     * Holds one GooglePlayPurchaseFragment per item type present, in the fixed order plus, basic,
     * special; createPagerFragments rebuilds it.
     */
    private List pagerFragments;
    /**
     * Product ids the helper reports as already purchased; buildQueryParams leaves these out of
     * both queries.
     */
    private List<String> ownedItemIds;
    private List<ProductDetails> inAppDetails;
    private List<ProductDetails> subsDetails;
    /**
     * Items supplied by the hosting activity; attachProductDetails removes from this same list
     * every item Google Play returned no details for, so it shrinks in place.
     */
    private List<PurchaseItemEntity> purchaseItems;

    /**
     * Page requested through INPUT_INT_PAGE_INDEX, or -1 when absent; a value of 0 or less lets
     * setupViewPager pick the page from the default VIP rank.
     */
    private int initialPageIndex;
    /**
     * Set from outside through setSelectedItem and read for purchase reporting, failure logging
     * and choosing the VIP rank once a purchase is consumed.
     */
    private PurchaseItemEntity selectedItem;

    /**
     * True once owned products have been received, which tells onRetry to re-send product queries
     * instead of re-initialising the helper.
     */
    private boolean productsLoaded;

    /**
     * Pending flags: set when a query is sent and cleared when its details arrive. The pages are
     * built only when both are false, and onRetry re-sends only the queries still pending after an
     * error.
     */
    private boolean inAppQueried;
    private boolean subsQueried;

    /**
     * Set on the first purchase callback; it suppresses the add-to-cart event logged when the view
     * is destroyed.
     */
    private boolean purchaseCompleted;

    /**
     * A PlusTalleToActivity host always gets the green background; otherwise pages of type "7" get
     * black, and every other tag gets red, including the empty tag passed after errors.
     */
    private void updateBackground(String pageTag) {
        View backgroundView = contentView.findViewById(R.id.fragmentPurchaseGooglePlay_backgroundView);

        if (getActivity() instanceof PlusTalleToActivity) {
            backgroundView.setBackgroundResource(R.drawable.bg_green_gradient_round12);

        } else {
            if (StringUtils.isSameIgnoreCase(pageTag, "7")) {
                backgroundView.setBackgroundResource(R.drawable.bg_black_gradient_round12);

            } else {
                backgroundView.setBackgroundResource(R.drawable.bg_red_gradient_round12);
            }
        }
    }

    private void setupViewPager() {
        if (contentView == null) return;
        if (pagerFragments == null || pagerFragments.isEmpty()) return;
        int pageCount = pagerFragments.size();

        // setup page indicator
        PageIndicatorView indicatorView = contentView.findViewById(R.id.fragmentPurchaseGooglePlay_pageIndicatorView);
        // The indicator is hidden for a single page, but its count is still set.
        indicatorView.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        indicatorView.setCount(pageCount);

        // setup view pager
        CustomViewPager viewPager = contentView.findViewById(R.id.fragmentPurchaseGooglePlay_viewPager);
        viewPager.setAdapter(new ContactUsPagerAdapter(childFragmentManager, pagerFragments));
        // Keeping pageCount - 1 pages off screen keeps every page alive; with three pages the
        // limit is 2.
        viewPager.setOffscreenPageLimit(pageCount - 1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCanMeasure(true);

        // A positive requested index is clamped to the last page, so 5 with 3 pages gives 2.
        // Otherwise the last page is used, unless the account's default VIP is "pvip"; then page
        // 0, which is the plus page when it exists, stays selected.
        int pageIndex = 0;
        if (initialPageIndex > 0) {
            pageIndex = initialPageIndex < pageCount ? initialPageIndex : pageCount - 1;

        } else if (!StringUtils.isSameIgnoreCase(AccountManager.getInstance().getInitEntity().getDefaultVip(), "pvip")) {
            pageIndex = pageCount - 1;
        }
        // Called directly so the indicator, pager position, background and notice are all set for
        // the chosen start page.
        onPageSelected(pageIndex);
    }

    // productType: 0 = in-app, 1 = subscription
    private List buildQueryParams(final int productType) {
        // Returns null when there are no items, and an empty list when every item is owned or
        // belongs to the other product type.
        if (purchaseItems == null || purchaseItems.isEmpty()) {
            return null;
        }

        List result = new ArrayList();
        for (PurchaseItemEntity itemEntity : purchaseItems) {
            boolean skipByOwned = false;
            // Any item whose id matches an owned product, ignoring case, is left out of the query.
            for (String itemId : ownedItemIds) {
                if (StringUtils.isSameIgnoreCase(itemId, itemEntity.getItemId())) {
                    skipByOwned = true;
                }
            }

            if (!skipByOwned) {
                boolean toPurchase;
                // Items with auto-redeem "1" are queried as subscriptions and all others as in-app
                // products, so each unowned item lands in exactly one of the two queries.
                if (productType == 1) {
                    toPurchase = StringUtils.isSameIgnoreCase(itemEntity.getAutoRedeem(), "1");

                } else {
                    toPurchase = !StringUtils.isSameIgnoreCase(itemEntity.getAutoRedeem(), "1");
                }

                if (toPurchase) {
                    QueryProductDetailsParams.Product param = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(itemEntity.getItemId())
                            .setProductType(productType == 1 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                            .build();
                    result.add(param);
                }
            }
        }

        return result;
    }

    private void createPagerFragments() {
        // A page is added only for a type that has at least one item, in the order "7", "1", "5";
        // items of any other type get no page.
        pagerFragments = new ArrayList();

        // plus - show on top
        List plusFragment = filterItemsByType("7");
        if (plusFragment != null && !plusFragment.isEmpty()) {
            pagerFragments.add(createItemFragment("7"));
        }

        // basic
        List basicFragment = filterItemsByType("1");
        if (basicFragment != null && !basicFragment.isEmpty()) {
            pagerFragments.add(createItemFragment("1"));
        }

        // special
        List specialFragment = filterItemsByType("5");
        if (specialFragment != null && !specialFragment.isEmpty()) {
            pagerFragments.add(createItemFragment("5"));
        }
    }

    private void attachProductDetails() {
        if (purchaseItems == null || purchaseItems.isEmpty()) return;

        // prepare
        List removedList = new ArrayList();
        List<ProductDetails> productList = new ArrayList<>();
        if (inAppDetails != null) {
            productList.addAll(inAppDetails);
        }
        if (subsDetails != null) {
            productList.addAll(subsDetails);
        }

        for (PurchaseItemEntity itemEntity : purchaseItems) {
            boolean matches = false;
            for (ProductDetails productDetails : productList) {
                if (StringUtils.isSameIgnoreCase(itemEntity.getItemId(), productDetails.getProductId())) {
                    matches = true;
                    itemEntity.setProductDetails(productDetails);
                }
            }
            // Items without details cannot be bought here and are dropped; for example, items A, B
            // and C with details for A and C leave only A and C.
            if (!matches) {
                removedList.add(itemEntity);
            }
        }

        // clean up
        purchaseItems.removeAll(removedList);
    }

    /**
     * Returns null when there are no items, otherwise a new and possibly empty list of items whose
     * type matches, ignoring case.
     */
    private List filterItemsByType(String typeId) {
        if (purchaseItems == null || purchaseItems.isEmpty()) return null;

        List result = new ArrayList();
        for (PurchaseItemEntity itemEntity : purchaseItems) {
            if (StringUtils.isSameIgnoreCase(itemEntity.getItemType(), typeId)) {
                result.add(itemEntity);
            }
        }
        return result;
    }

    private void hideErrorView() {
        if (contentView == null) return;
        contentView.findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
    }

    private void readArguments() {
        // arguments
        if (getArguments() != null) {
            initialPageIndex = getArguments().getInt("INPUT_INT_PAGE_INDEX", -1);
        }

        // purchase item list
        if (getActivity() != null) {
            if (getActivity() instanceof TalleToActivity) {
                // Items come from whichever of the two activities hosts the fragment; any other
                // host leaves purchaseItems unchanged.
                purchaseItems = ((TalleToActivity) getActivity()).getGooglePlayItems();
            } else if (getActivity() instanceof PlusTalleToActivity) {
                purchaseItems = ((PlusTalleToActivity) getActivity()).getPurchaseItems();
            }
        }
    }

    private void reportPurchase() {
        if (selectedItem == null) return;
        if (selectedItem.getProductDetails() == null) return;

        final ProductDetails details = selectedItem.getProductDetails();
        // Both analytics events are sent once for each item whose id matches the selected
        // product's id.
        for (PurchaseItemEntity itemEntity : purchaseItems) {
            if (StringUtils.isSameIgnoreCase(itemEntity.getItemId(), details.getProductId())) {
                // google firebase
                logPurchaseDone(details);

                // adjust integration
                trackAdjustRevenue(details);
            }
        }
    }

    /* Google Analytics */

    private void logAddToCart() {
        // Logged only when the user leaves without any purchase callback having arrived.
        if (!purchaseCompleted) {
            if (getActivity() == null || getActivity().isFinishing()) return;

            Bundle user = FirebaseAnalyticsHelper.createUserBundle(false);
            user.putSerializable("product_type", "vip");

            FirebaseAnalytics.getInstance(getActivity()).logEvent("SR_Add_To_Cart", user);
        }
    }

    private void logPurchaseFail() {
        if (getActivity() == null) return;
        if (selectedItem == null) return;
        if (selectedItem.getProductDetails() == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("product_id", selectedItem.getProductDetails().getProductId());

        FirebaseAnalytics.getInstance(getActivity()).logEvent("SR_Purchases_Fail", bundle);
    }

    private void trackAdjustRevenue(ProductDetails details) {
        if (details == null) return;

        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
        // Revenue is reported as the product's price amount and currency, with the product id used
        // as the order id.
        event.setRevenue(PriceFormatter.getPriceAmount(details), PriceFormatter.getPriceCurrencyCode2(details));
        event.setOrderId(details.getProductId());

        Adjust.trackEvent(event);
    }

    private void logPurchaseDone(ProductDetails details) {
        if (getActivity() == null) return;
        if (details == null) return;

        Bundle user = FirebaseAnalyticsHelper.createUserBundle(false);
        user.putDouble("price", PriceFormatter.getPriceAmount(details));
        user.putString("unit", PriceFormatter.getPriceCurrencyCode2(details));
        user.putString("product_type", "vip");
        user.putString("product_id", details.getProductId());

        FirebaseAnalytics.getInstance(getActivity()).logEvent("SR_Purchases_Done", user);
    }

    /* Public Method */

    public List getPlusItems() {
        // Each call filters the current list again, so the result reflects items already dropped
        // by attachProductDetails, and it is null while no items are loaded.
        return filterItemsByType("7");
    }

    public List getSpecialItems() {
        return filterItemsByType("5");
    }

    public List getBasicItems() {
        return filterItemsByType("1");
    }

    public void setSelectedItem(PurchaseItemEntity selectedItem) {
        this.selectedItem = selectedItem;
    }

    /* Fragment Management */

    public GooglePlayPurchaseFragment createItemFragment(String pageTag) {
        // onPageSelected reads this tag back to choose the background and the notice.
        Bundle args = new Bundle();
        args.putString("INPUT_JSON_STRING_GOOGLE_PLAY_ITEM_TYPE", pageTag);

        GooglePlayPurchaseFragment fragment = new GooglePlayPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /* Error Handling */

    private void showServiceErrorView(int errorStringRes) {
        if (contentView == null) return;

        contentView.findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);

        TextView contentTextView = contentView.findViewById(R.id.viewGoogleServiceError_contentTextView);
        contentTextView.setText(getString(errorStringRes));

        // The retry button goes through onClick to onRetry.
        contentView.findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);

        // hide other views
        hideTargetView();
        hideLoadingView();
        hideErrorViews();
        hideEmptyView();
    }

    private void handleError(int code) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        int messageRes = ProductDetailHelper.getErrorMessageRes(code);
        // Codes not listed here change no view; the callers only reset the background.
        switch (code) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                // The raw response code is appended after "#" so it shows in the message.
                showMessageView(getString(messageRes) + "#" + code);
                break;

            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                showServiceErrorView(messageRes);
                break;

            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                showErrorView(ErrorType.WEB_CLIENT_ERROR, false);
                break;
        }
    }

    private void showAlreadyVipDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.selledor_tstring00000605))
                .setMessage(getString(R.string.selledor_tstring00001430))
                .setNegativeButton(R.string.selledor_tstring00001432, null)
                .show();
    }

    /* Super Method Override */

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        // The Google service error container is hidden whenever loading starts, so a retry clears
        // it.
        hideErrorView();
    }

    @Override
    protected void onRetry() {
        showLoadingView();

        // Before owned products have arrived, the whole helper setup is repeated; afterwards only
        // the detail queries still pending are re-sent.
        if (!productsLoaded) {
            ProductDetailHelper.init(getActivity(), this, this);

        } else {
            if (inAppQueried) {
                ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, buildQueryParams(0));
            }

            if (subsQueried) {
                ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, buildQueryParams(1));
            }
        }
    }

    /* Implemented Listener */

    /* ViewPager */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (pagerFragments == null) return;
        // Out-of-range positions are ignored, so callers may pass any index.
        if (position < 0 || position >= pagerFragments.size()) return;

        PageIndicatorView indicatorView = contentView.findViewById(R.id.fragmentPurchaseGooglePlay_pageIndicatorView);
        indicatorView.setSelectedIndex(position);

        ViewPager viewPager = contentView.findViewById(R.id.fragmentPurchaseGooglePlay_viewPager);
        viewPager.setCurrentItem(position);

        // The page tag is read back from the child's arguments; a page without arguments keeps the
        // previous background and notice.
        BaseFragment fragment = (BaseFragment) pagerFragments.get(position);
        Bundle args = fragment.getArguments();
        if (args == null) return;

        String pageTag = args.getString("INPUT_JSON_STRING_GOOGLE_PLAY_ITEM_TYPE");
        updateBackground(pageTag);

        if (getActivity() instanceof TalleToActivity) {
            ((TalleToActivity) getActivity()).updateNotice(pageTag);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPurchasesReceived(List purchases) {
        if (getActivity() == null) return;

        // Set before reporting, so the add-to-cart event is not logged when the view is destroyed.
        purchaseCompleted = true;

        reportPurchase();

        // This dialog is closed by onConsumed, onConsumeFailed, onActionFailed or, through
        // onConsumed, by onAcknowledged.
        showProgressDialog("", getString(R.string.selledor_tstring00000444));

        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            // Auto-renewing purchases are verified as subscriptions and all others as in-app
            // products.
            String type = purchase.isAutoRenewing() ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;

            // verify purchase
            ProductDetailHelper.verifyPurchase(getActivity(), type, this, purchase);
        }
    }

    @Override
    public void onPurchaseError(int code) {
        if (getActivity() == null) return;

        logPurchaseFail();

        int messageRes = ProductDetailHelper.getErrorMessageRes(code);
        // A user cancel gets only a short toast; any other failure gets a dialog showing the raw
        // code.
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getActivity(), messageRes, Toast.LENGTH_SHORT).show();

        } else {
            showALotMoreDetailAlertDialog("", getString(messageRes) + "#" + code, true);
        }
    }

    @Override
    public void onConsumed() {
        if (getActivity() == null) return;

        dismissProgressDialog();

        // The cached InitEntity is updated only under a TalleToActivity host, while the success
        // broadcast goes out for either host.
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        if (getActivity() instanceof TalleToActivity) {
            initEntity.setVip(1);

            if (selectedItem != null) {
                // Type "7" sets rank "pvip" and shows a dialog; other types set "vip" and show a
                // toast. With no selected item, only the VIP flag is set.
                if (StringUtils.isSameIgnoreCase(selectedItem.getItemType(), "7")) {
                    initEntity.setVipRank("pvip");

                    showAlreadyVipDialog();

                } else {
                    Toast.makeText(getActivity(), R.string.selledor_tstring00000605, Toast.LENGTH_LONG).show();
                    initEntity.setVipRank("vip");
                }
            }
        }

        BroadcastSender.sendPurchaseVipSuccess(getActivity());
    }

    @Override
    public void onConsumeFailed() {
        // Only closes the progress dialog; the VIP state is left unchanged.
        dismissProgressDialog();
    }

    @Override
    public void onQueryError(int code) {
        handleError(code);
        // The empty tag gives the red background, or green under PlusTalleToActivity.
        updateBackground("");
    }

    @Override
    public void onPurchasedProducts(List products) {
        // Stored before the queries are built because buildQueryParams filters on this list.
        this.ownedItemIds = products;
        this.productsLoaded = true;

        // query products in-app
        List queryInApp = buildQueryParams(0);
        // A type with nothing to query keeps its flag false, so the pages can be built as soon as
        // the other type's details arrive.
        if (ListUtils.isNotEmpty(queryInApp)) {
            inAppQueried = true;
            ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, queryInApp);
        }

        // query products subscription
        List querySubs = buildQueryParams(1);
        if (ListUtils.isNotEmpty(querySubs)) {
            subsQueried = true;
            ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, querySubs);
        }
    }

    @Override
    public void onProductDetailsReceived(String productType, List detailsList) {
        // Details of any other product type change no flag, but they still run the completion
        // check below.
        switch (productType) {
            case BillingClient.ProductType.INAPP:
                inAppQueried = false;
                inAppDetails = detailsList;
                break;

            case BillingClient.ProductType.SUBS:
                subsQueried = false;
                subsDetails = detailsList;
                break;
        }

        // Runs once both pending queries have answered: details are attached, items are sorted by
        // ascending sort value, and then pages are built, shown and given their start page.
        if (!inAppQueried && !subsQueried) {
            // prepare purchase item
            attachProductDetails();

            // sort item list
            Collections.sort(purchaseItems, (item1, item2) -> compareBySort(item1, item2));

            // prepare content view
            createPagerFragments();

            showTargetView();

            // setup page indicator and view pager
            setupViewPager();

            if (getActivity() == null || getActivity().isFinishing()) return;
            // Only a TalleToActivity host has a banner countdown, so the cast below is reached
            // only for that host.
            if (getActivity() instanceof PlusTalleToActivity) return;

            // start count down
            ((TalleToActivity) getActivity()).updateBannerCountDown();
        }
    }

    @Override
    public void onProductDetailsError(int code) {
        handleError(code);
        updateBackground("");
    }

    @Override
    public void onAcknowledged() {
        if (getActivity() == null) return;

        // An acknowledged purchase is handled the same way as a consumed one.
        onConsumed();
    }

    @Override
    public void onActionFailed() {
        dismissProgressDialog();
    }

    /* View.OnClickListener */

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.viewGoogleServiceError_retryButton) {
            onRetry();
        }
    }

    private static int compareBySort(PurchaseItemEntity item1, PurchaseItemEntity item2) {
        // Integer.compare orders items by ascending sort value without the overflow that
        // subtracting the two values could cause.
        return Integer.compare(item1.getSort(), item2.getSort());
    }

    /* Fragment override */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused if the view is created again, but the
        // arguments, items and billing setup are reloaded on every call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_purchase_google_play, container, false);

            // for fragment
            childFragmentManager = getChildFragmentManager();

            // set loading view target
            setTargetViewId(R.id.fragmentPurchaseGooglePlay_viewPager);
        }

        // read arguments and purchase items
        readArguments();

        // start loading
        showLoadingView();

        // start loading content
        ProductDetailHelper.init(getActivity(), this, this);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // google firebase
        logAddToCart();

        // release
        ProductDetailHelper.release();

        super.onDestroyView();
    }
}
