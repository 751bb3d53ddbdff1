/*
 * Shows the user's photo above a horizontal list of in-app items and lets the user buy the
 * selected one through Play Billing. Loading runs as a chain of callbacks: onCreate calls
 * ProductDetailHelper.init; onPurchasedProducts fetches the server item list;
 * onPurchaseItemResponseSuccess queries product details; onProductDetailsReceived pairs the two
 * lists and shows the content. purchaseItems, productDetailsList and skuListLoaded record how far
 * the chain got, and onRetryAction uses them to resume at the step that failed. A purchase goes
 * from launchPurchaseFlow to onPurchasesReceived, which verifies each purchase, and onConsumed
 * closes the screen.
 */
package com.selledor.android.activity.purchase.candy

import app.purchase.PurchaseItemAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.selledor.android.helper.ProductDetailHelper
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.FirebaseAnalyticsHelper
import com.selledor.android.manager.SmoothScrollCenterLinearLayoutManager
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity
import com.sweetringplus.android.R
import app.binding.ActivityCandyNotEnoughBinding

/**
 * The activity passes itself as every listener, so billing, task and click results all arrive in
 * the callbacks below.
 */
class CandyNotEnoughActivity : BaseActivity2(), PurchaseItemsTask.PurchaseItemTaskResponseListener,
        View.OnClickListener,
        ProductDetailHelper.ProductDetailsListener,
        ProductDetailHelper.PurchaseQueryListener,
        ProductDetailHelper.PurchaseListener,
        ProductDetailHelper.PurchaseActionListener,
        PurchaseItemAdapter.OnItemClickListener,
        BroadcastReceiverHelper.TaskInitListener {

    companion object {
    }

    private lateinit var binding : ActivityCandyNotEnoughBinding

    private var adapter: PurchaseItemAdapter? = null

    /**
     * Captured when a flow is launched, so the analytics events name the item actually bought even
     * if selectedIndex changes later.
     */
    private var selectedProductDetails: ProductDetails? = null

    /**
     * Set once onPurchasedProducts fires; when false, onRetryAction restarts from
     * ProductDetailHelper.init.
     */
    private var skuListLoaded = false

    /**
     * Set in onPurchasesReceived so that onDestroy skips the add-to-cart event.
     */
    private var purchaseCompleted = false

    /**
     * Index into purchaseItems; it is not reset when the list is replaced, so readers go through
     * ListUtils.getOrNull.
     */
    private var selectedIndex = 0

    /**
     * Replaced wholesale by the server response, then pruned and sorted in
     * onProductDetailsReceived.
     */
    private var purchaseItems: MutableList<PurchaseItemEntity> = mutableListOf()

    /**
     * Empty until details arrive; onRetryAction treats empty as "query not done yet".
     */
    private var productDetailsList: List<ProductDetails> = listOf()

    private fun scrollToSelectedItem() {
        binding.activityCandyNotEnoughItemRecyclerView.smoothScrollToPosition(selectedIndex)
    }

    private fun bindContentView() {
        bindPurchaseButton()
        bindPhotoImageView()
        setupRecyclerView()
        bindCloseButton()
    }

    /**
     * Routes taps on purchaseTextView to onClick, which dispatches by view id.
     */
    private fun bindCloseButton() {
        binding.purchaseTextView.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        binding.activityCandyNotEnoughItemRecyclerView.let {
            it.layoutManager = SmoothScrollCenterLinearLayoutManager(this,
                    RecyclerView.HORIZONTAL,
                    false)
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(false)
        }
    }

    /**
     * Uses the first uploaded picture, else the first default picture, else an empty URL; the same
     * drawable serves as placeholder and error image.
     */
    private fun bindPhotoImageView() {
        val initEntity = AccountManager.getInstance().getInitEntity()

        var imageUrl = ""
        val photoEntity = initEntity.photoEntity
        if (photoEntity != null) {
            // Fall back to the default picture when the user has no uploaded one
            val pictureEntity = photoEntity.pictureEntities
            val defaultImageEntity = photoEntity.defaultPictureEntities
            imageUrl = ListUtils.getOrNull(pictureEntity, 0)?.url ?: ""
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = ListUtils.getOrNull(defaultImageEntity, 0)?.url ?: ""
            }
        }
        val placeHolderOriginal = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r)

        binding.photoImageView
                .setCircle(true)
                .setImageUrl(imageUrl)
                .setPlaceholder(placeHolderOriginal)
                .setErrorImage(placeHolderOriginal)
                .load()

    }

    private fun bindPurchaseButton() {
        binding.linearLayout.setOnClickListener(this)
    }

    /**
     * The first call creates the adapter, which may be from onTaskInitialized with an empty list;
     * later calls push the current list and selection, and notifyDataSetChanged redraws every row.
     */
    private fun updateAdapter() {
        val recyclerView = binding.activityCandyNotEnoughItemRecyclerView
        if (adapter == null) {
            adapter = PurchaseItemAdapter(this, purchaseItems, selectedIndex, 5)
            recyclerView.adapter = adapter
        } else {
            adapter?.let {
                it.setItems(purchaseItems)
                it.setSelectedPosition(selectedIndex)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only items whose itemType equals "9" (ignoring case) are queried as INAPP; others get no
     * details from this query and are then dropped by matchProductDetails.
     */
    private fun buildInAppProductList(): List<QueryProductDetailsParams.Product> {
        val productList = ArrayList<QueryProductDetailsParams.Product>()

        for (item in purchaseItems) {
            if (StringUtils.isSameIgnoreCase(item.itemType, "9")) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(item.itemId)
                        .setProductType(BillingClient.ProductType.INAPP).build())
            }
        }

        return productList
    }


    /**
     * Attaches details to each item by case-insensitive id, last match winning; e.g. items A, B, C
     * with details for A and C leave A and C.
     */
    private fun matchProductDetails() {
        val removePurchaseItems = ArrayList<PurchaseItemEntity>()
        for (purchaseItem in purchaseItems) {
            var match = false
            for (productDetails in productDetailsList) {
                if (StringUtils.isSameIgnoreCase(purchaseItem.itemId, productDetails.productId)) {
                    match = true
                    purchaseItem.productDetails = productDetails
                }
            }

            if (!match) {
                removePurchaseItems.add(purchaseItem)
            }
        }

        // Unmatched items are collected first and removed after the loop, since removing during
        // iteration would throw ConcurrentModificationException.
        purchaseItems.removeAll(removePurchaseItems)
    }

    /**
     * Same fade pair as onCreate, so closing mirrors opening.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    /**
     * Selecting only moves the highlight and scrolls; nothing is bought until the purchase button
     * is tapped.
     */
    override fun onItemClick(index: Int) {
        selectedIndex = index
        scrollToSelectedItem()
        updateAdapter()
    }

    /**
     * The purchased id list is ignored; this callback only marks the helper ready and starts the
     * server request.
     */
    override fun onPurchasedProducts(purchasesSkuIdList: List<String>) {
        skuListLoaded = true
        requestPurchaseItems()
    }

    private fun requestPurchaseItems() {
        startTask(PurchaseItemsTask(this))
    }

    override fun onTaskInitialized() {
        updateAdapter()
    }

    override fun onQueryError(responseCode: Int) {
        handleResponseCode(responseCode)
    }

    override fun onProductDetailsError(responseCode: Int) {
        handleResponseCode(responseCode)
    }

    /**
     * Pruning happens before sorting so adapter positions match purchaseItems; the sort is stable
     * and ascending, so equal sort values keep server order.
     */
    override fun onProductDetailsReceived(productType: String, productDetailsList: List<ProductDetails>) {
        this.productDetailsList = productDetailsList

        matchProductDetails()

        purchaseItems.sortWith({ candyItem1: PurchaseItemEntity, candyItem2: PurchaseItemEntity ->
            candyItem1.sort.compareTo(candyItem2.sort)
        })

        showContent()
        updateAdapter()
    }

    private fun hideGoogleServiceError() {
        findViewById<View>(R.id.viewGoogleServiceError_contentContainer).visibility = View.GONE
    }

    /**
     * If selectedIndex is past the end of the list, getOrNull yields null and no flow starts.
     */
    private fun launchPurchaseFlow() {
        if (isDoubleClick) {
            return
        }

        val purchaseItem = ListUtils.getOrNull(purchaseItems, selectedIndex)
        if (purchaseItem != null) {
            selectedProductDetails = purchaseItem.productDetails
            ProductDetailHelper.launchPurchaseFlow(this, purchaseItem.productDetails)
        }
    }

    /**
     * Logs only after a flow was launched; a missing productId is sent as an empty string.
     */
    private fun logPurchaseFailed() {
        if (selectedProductDetails != null) {
            val bundle = Bundle()
            val productId = selectedProductDetails?.productId ?: ""
            bundle.putString("product_id", productId)
            FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Fail", bundle)
        }
    }

    /**
     * Price arrives in micros: 1990000 / 1000000.0 gives 1.99. Nothing is logged when the product
     * has no one-time offer.
     */
    private fun logPurchaseDone() {
        if (selectedProductDetails != null) {
            val offerDetails = selectedProductDetails?.oneTimePurchaseOfferDetails

            if (offerDetails != null) {
                val bundle = FirebaseAnalyticsHelper.createUserBundle(false)
                bundle.putDouble("price", offerDetails.priceAmountMicros / 1000000.0)
                bundle.putString("unit", offerDetails.priceCurrencyCode)
                bundle.putString("product_type", "candy")
                val productId = selectedProductDetails?.productId?:""
                bundle.putString("product_id", productId)

                FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Done", bundle)
            }
        }
    }

    /**
     * Runs from onDestroy, so every exit without a completed purchase logs one add-to-cart event.
     */
    private fun logAddToCart() {
        //Once the purchase has completed, do not log add to cart.
        if (purchaseCompleted) {
            return
        }

        val bundle = FirebaseAnalyticsHelper.createUserBundle(false)
        bundle.putString("product_type", "candy")

        FirebaseAnalytics.getInstance(this).logEvent("SR_Add_To_Cart", bundle)
    }

    /**
     * Shows the billing error panel with its text, wires retry to onClick, and hides every other
     * state view so only this panel is visible.
     */
    private fun showGoogleServiceError(@StringRes stringId: Int) {
        findViewById<View>(R.id.viewGoogleServiceError_contentContainer).visibility = View.VISIBLE
        val errorTextView = findViewById<View>(R.id.viewGoogleServiceError_contentTextView) as TextView
        errorTextView.setText(getString(stringId))
        findViewById<View>(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this)
        hideContentView()
        hideLoadingView()
        hideErrorViews()
        hideEmptyView()
        hideMessageView()
    }

    /**
     * FEATURE_NOT_SUPPORTED shows the message followed by "#" and the code; connection-type codes
     * show the retry panel; any code not listed changes nothing, leaving the current view as it
     * is.
     */
    private fun handleResponseCode(responseCode: Int) {
        @StringRes val errorMessageId = ProductDetailHelper.getErrorMessageRes(responseCode)

        when (responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                showMessage(getString(errorMessageId) + "#" + responseCode)
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR -> {
                showGoogleServiceError(errorMessageId)
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                showServiceError(ErrorType.WEB_CLIENT_ERROR, false)
            }
        }
    }

    /**
     * Resumes at the first unfinished step: helper init, then the server list, then the details
     * query. If all three are done, only the loading view is shown.
     */
    override fun onRetryAction() {
        showLoadingView()
        if (!skuListLoaded) {
            ProductDetailHelper.init(this, this, this)
        } else if (purchaseItems.isEmpty()) {
            requestPurchaseItems()
        } else if (productDetailsList.isEmpty()) {
            ProductDetailHelper.queryProductDetails(this, "inapp", buildInAppProductList())
        }
    }

    /**
     * Hiding the billing error panel here keeps it from overlapping the loading view on retry.
     */
    override fun showLoadingView() {
        super.showLoadingView()
        hideGoogleServiceError()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activityCandyNotEnough_purchaseTextView -> {
                launchPurchaseFlow()
            }

            R.id.activityCandyNotEnough_mainView -> {
                finish()
            }

            R.id.viewGoogleServiceError_retryButton -> {
                onRetryAction()
            }
        }
    }

    /**
     * The view is inflated and the container registered before bindContentView and showLoadingView
     * use them; helper init last starts the loading chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
        binding = ActivityCandyNotEnoughBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.contentContainer.id)
        bindContentView()
        showLoadingView()
        ProductDetailHelper.init(this, this, this)
    }

    /**
     * Logs before releasing the helper and before super tears the activity down.
     */
    override fun onDestroy() {
        logAddToCart()

        ProductDetailHelper.release()

        super.onDestroy()
    }

    /**
     * Finishes on the up button but still passes the item to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
    /*******
     * Purchase Item Request
     */
    override fun onPurchaseItemResponseError(returnCode: Int, systemDescription: String) {
        // The server's return code is compared against Play Billing response codes.
        handleResponseCode(returnCode)
    }

    override fun onPurchaseItemResponseNetworkError(errorType: ErrorType) {
        // The billing panel is hidden after the service error is shown, so only the network error
        // remains.
        showServiceError(errorType, false)
        hideGoogleServiceError()
    }

    override fun onPurchaseItemResponseSuccess(entity: PurchaseItemsResponseEntity) {
        // Replaces the list without resetting selectedIndex, then queries details for the new
        // items.
        purchaseItems = entity.googlePlayPurchaseItemEntityList
        ProductDetailHelper.queryProductDetails(this, "inapp", buildInAppProductList())
    }
    /*******
     * End of Purchase Item Request
     */





    /*****
     * Purchase Listener
     */
    override fun onPurchaseError(responseCode: Int) {
        // A user cancel gets a short toast; any other code opens a dialog whose text ends with "#"
        // and the code.
        logPurchaseFailed()

        val messageId = ProductDetailHelper.getErrorMessageRes(responseCode)

        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
        } else {
            showAlertDialog("", getString(messageId) + "#"+responseCode, true)
        }
    }

    override fun onActionFailed() {
        // Closes the progress dialog opened in onPurchasesReceived.
        hideLoadingDialog()
    }

    override fun onPurchasesReceived(purchasesList: List<Purchase>) {
        // Marked first so onDestroy won't log add-to-cart; the progress dialog stays until a
        // consume or action-failure callback hides it.
        purchaseCompleted = true
        logPurchaseDone()
        showProgressDialog("", getString(R.string.selledor_tstring00000444))
        for (purchase: Purchase in purchasesList) {
            ProductDetailHelper.verifyPurchase(this, "inapp", this, purchase)
        }
    }

    /**
     * Acknowledgement does nothing here; the progress dialog stays open.
     */
    override fun onAcknowledged() {

    }

    override fun onConsumed() {
        // A consumed purchase closes the screen with the fade transition.
        hideLoadingDialog()
        finish()
    }

    override fun onConsumeFailed() {
        // The screen stays open after a failed consume so the user can try again.
        hideLoadingDialog()
    }
    /*****
     * End of Purchase Listener
     */
}
