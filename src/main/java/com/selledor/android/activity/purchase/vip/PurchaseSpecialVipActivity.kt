/*
 * Shows a time-limited special VIP subscription offer and runs its purchase through Google Play
 * Billing, closing itself when no offer exists or the offer has expired. Loading is a chain of
 * callbacks. Starting the helper leads to onPurchasedProducts, which starts the server task for
 * purchase items. onPurchaseItemResponseSuccess picks the item and queries Play for its product
 * details, and onProductDetailsReceived renders the screen and starts the countdown. A purchase
 * then goes from launchPurchaseFlow to onPurchasesReceived, to verification, and ends in
 * onAcknowledged or onConsumed.
 */
package com.selledor.android.activity.purchase.vip

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import android.widget.Toast

import app.base.BaseActivity2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.selledor.android.helper.ProductDetailHelper
import com.selledor.android.manager.AccountManager
import com.selledor.android.ui.FrescoImageView
import com.selledor.android.util.ListUtils
import com.selledor.android.util.PriceFormatter
import com.selledor.android.util.StringUtils
import com.selledor.android.util.TimeUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.init.entity.SpecialVipEntity
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity
import com.sweetringplus.android.R
import app.binding.ActivityPurchaseSpecialVipBinding

class PurchaseSpecialVipActivity : BaseActivity2(),
    PurchaseItemsTask.PurchaseItemTaskResponseListener,
    ProductDetailHelper.PurchaseListener, ProductDetailHelper.PurchaseQueryListener,
    ProductDetailHelper.ProductDetailsListener, ProductDetailHelper.PurchaseActionListener {

    companion object {

        /**
         * Tick length in milliseconds, so the countdown text refreshes once per second.
         */
        private const val INTERVAL = 1000L
    }

    private lateinit var binding: ActivityPurchaseSpecialVipBinding

    private var specialVipEntity: SpecialVipEntity? = null

    private var purchaseItem: PurchaseItemEntity? = null

    /**
     * Set once the purchased product ids have arrived, and tells onRetryAction which step of the
     * load chain to repeat.
     */
    private var productIdsLoaded = false

    /**
     * Ids of subscriptions already bought, as reported by the helper, and possibly null or empty;
     * it decides what buildProductQueryList queries.
     */
    private var purchasedProductIds: List<String>? = null

    /**
     * Milliseconds left until the offer expires, computed once in init and used as the timer's
     * total length.
     */
    private var remainingMillis = 0L

    private var countDownTimer: CountDownTimer? = null

    // Item type of the special VIP purchase item
    private val itemType = "8"

    /**
     * The same fade animation is applied here and in finish, so the screen fades in and out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
        binding = ActivityPurchaseSpecialVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.contentNestedScrollView.id)
        setupCloseButton()
        init()
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching the binding or calling finish
     * after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProductDetailHelper.release()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300)
    }

    private fun setupCloseButton() {
        binding.closeView.setOnClickListener(this::onCloseClicked)
    }

    /**
     * Aborts before any billing work when there is no special VIP data or the offer has already
     * expired.
     */
    private fun init() {
        val specialVipEntity = AccountManager.getInstance().initEntity.specialVipEntity
        if (specialVipEntity == null) {
            finish()
            return
        }
        this.specialVipEntity = specialVipEntity
        // expireTs is in seconds, so it is scaled to milliseconds before subtracting the current
        // time; an expiry 60 s from now gives 60,000.
        remainingMillis = (specialVipEntity.expireTs * 1000) - System.currentTimeMillis()
        if (remainingMillis <= 0) {
            finish()
            return
        }
        // Passes this activity as the listener for the helper's callbacks; the load chain
        // continues in onPurchasedProducts.
        ProductDetailHelper.init(this, this, this)
    }

    /**
     * The null check keeps a second product details delivery, for example after a retry, from
     * starting a second timer.
     */
    private fun startCountdown() {
        if (countDownTimer != null) {
            return
        }
        // The total is the remainingMillis value stored in init, not a fresh difference from the
        // current time.
        countDownTimer = object : CountDownTimer(remainingMillis, INTERVAL) {

            override fun onTick(millisUntilFinished: Long) {
                binding.countDownTextView.visibility = View.VISIBLE
                binding.countDownTextView.text =
                    getString(R.string.selledor_tstring00002386).replace("##", TimeUtils.formatHms(millisUntilFinished))
            }

            // Clearing the field before finish lets startCountdown create a new timer if it is
            // ever called again.
            override fun onFinish() {
                countDownTimer = null
                binding.countDownTextView.visibility = View.INVISIBLE
                finish()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Fills at most three photo views from the first three URLs; views with no URL in the list are
     * left untouched.
     */
    private fun showBeautyPhotos() {
        val initEntity = AccountManager.getInstance().initEntity
        if (initEntity == null) {
            return
        }
        val beautyPhotoUrlList = initEntity.beautyPhotoUrlList
        if (beautyPhotoUrlList == null) {
            return
        }
        val count = beautyPhotoUrlList.size
        if (count > 0) {
            loadPhoto(binding.photo1ImageView, beautyPhotoUrlList[0])
        }
        if (count > 1) {
            loadPhoto(binding.photo2ImageView, beautyPhotoUrlList[1])
        }
        if (count > 2) {
            loadPhoto(binding.photo3ImageView, beautyPhotoUrlList[2])
        }
    }

    /**
     * An empty URL hides the view but keeps its space, because INVISIBLE is used rather than GONE.
     */
    private fun loadPhoto(imageView: FrescoImageView, photoUrl: String?) {
        if (StringUtils.isEmpty(photoUrl)) {
            imageView.visibility = View.INVISIBLE
            return
        }
        imageView.setCircle(true).setSourceUrl(photoUrl).loadImage()
        imageView.visibility = View.VISIBLE
    }

    /**
     * Prefers the store's base plan price and falls back to the server's original value, then
     * fills the "##" placeholder and strikes the text through.
     */
    private fun showOriginalPrice() {
        val purchaseItem = purchaseItem ?: return
        var originalPrice = getBasePrice(purchaseItem.productDetails)
        val textFormat = getString(R.string.selledor_tstring00002379)
        originalPrice = if (StringUtils.isNotEmpty(originalPrice)) {
            originalPrice
        } else {
            purchaseItem.original
        }
        binding.priceTextView.setText(textFormat.replace("##", originalPrice))
        binding.priceTextView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.priceTextView.invalidate()
    }

    private fun setupPurchaseButton() {
        binding.purchaseTextView.setOnClickListener(this::onPurchaseClicked)
    }

    /**
     * Shows the store's offer price, or else the server unit's currency symbol followed by the
     * amount.
     */
    private fun showPrice() {
        val purchaseItem = purchaseItem ?: return
        val offerPrice = getOfferPrice(purchaseItem.productDetails)
        binding.saleTextView.text = if (StringUtils.isNotEmpty(offerPrice)) {
            offerPrice
        } else {
            PriceFormatter.getCurrencySymbol(purchaseItem.unit) + purchaseItem.amount
        }
    }

    // Without purchased subscriptions the special VIP item is queried, otherwise the purchased ones other than it
    private fun buildProductQueryList(): MutableList<QueryProductDetailsParams.Product> {
        // With purchased ids ["a", "B8"] and itemId "b8", the comparison ignores case, so only "a"
        // is queried; with no purchase item the list stays empty.
        val queryList = mutableListOf<QueryProductDetailsParams.Product>()
        val purchaseItem = purchaseItem ?: return queryList
        if (ListUtils.isNullOrEmpty(purchasedProductIds)) {
            val queryItem = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(purchaseItem.itemId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            queryList.add(queryItem)
        } else {
            val filterOrderIds = purchasedProductIds!!.filter { !StringUtils.isSameIgnoreCase(it, purchaseItem.itemId) }

            val queryItems = filterOrderIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
            queryList.addAll(queryItems)
        }
        return queryList
    }

    /**
     * Stores the details whose productId equals the item id, ignoring case, or null when none
     * match, which disables the purchase button.
     */
    private fun matchProductDetails(productDetailsList: List<ProductDetails>?) {
        purchaseItem?.let { it.productDetails = productDetailsList?.find { details -> StringUtils.isSameIgnoreCase(details.productId, it.itemId) } }
    }

    // Formatted price of the first offer that has an offer id
    private fun getOfferPrice(productDetails: ProductDetails?): String {
        // Takes the pricing phase list of the first matching offer and returns the formatted price
        // of its first phase, or "" at any missing step.
        if (productDetails == null) {
            return ""
        }
        return productDetails.subscriptionOfferDetails?.filter { offer -> StringUtils.isEmpty(offer.offerId).not() }
            ?.map(ProductDetails.SubscriptionOfferDetails::getPricingPhases)?.map(ProductDetails.PricingPhases::getPricingPhaseList)?.firstOrNull()?.firstOrNull()?.formattedPrice
            ?: ""
    }

    // Formatted price of the first base plan, which has no offer id
    private fun getBasePrice(productDetails: ProductDetails?): String {
        // Works like getOfferPrice, but only keeps offers whose offerId is empty.
        if (productDetails == null) {
            return ""
        }
        return productDetails.subscriptionOfferDetails?.filter { offer -> StringUtils.isEmpty(offer.offerId) }
            ?.map(ProductDetails.SubscriptionOfferDetails::getPricingPhases)?.map(ProductDetails.PricingPhases::getPricingPhaseList)?.firstOrNull()?.firstOrNull()?.formattedPrice
            ?: ""
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Repeats the step that failed: the helper start if purchases never arrived, otherwise the
     * product details query.
     */
    override fun onRetryAction() {
        if (isDoubleClick()) {
            return
        }
        if (productIdsLoaded.not()) {
            ProductDetailHelper.init(this, this, this)
        } else {
            ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, buildProductQueryList())
        }
    }

    private fun onRetryClicked(view: View) {
        onRetryAction()
    }

    /**
     * Starts the flow only when details were matched for the item, so a tap before loading or
     * after a failed match does nothing.
     */
    private fun onPurchaseClicked(view: View) {
        if (isDoubleClick()) {
            return
        }
        purchaseItem?.let {
            it.productDetails?.let { details ->
                ProductDetailHelper.launchPurchaseFlow(this, purchaseItem?.productDetails)
            }
        }
    }

    /**
     * Despite its name, this runs the server task for purchase items; its result comes back in
     * onPurchaseItemResponseSuccess or one of the error callbacks.
     */
    private fun queryProductDetails() {
        val task = PurchaseItemsTask(this)
        startTask(task)
    }

    /**
     * Replaces every other state view with the billing error panel and wires its retry button to
     * onRetryAction.
     */
    private fun showGoogleServiceError(messageResId: Int) {
        val viewGroup = findViewById<View>(R.id.viewGoogleServiceError_contentContainer)
        viewGroup.visibility = View.VISIBLE

        val contentView = findViewById<TextView>(R.id.viewGoogleServiceError_contentTextView)
        contentView.text = getString(messageResId)

        val retryButton = findViewById<View>(R.id.viewGoogleServiceError_retryButton)
        retryButton.setOnClickListener(this::onRetryClicked)

        hideContentView()
        hideLoadingView()
        hideErrorViews()
        hideEmptyView()
    }

    /**
     * First link of the load chain after the helper starts; the loading view stays up until
     * content or an error replaces it.
     */
    override fun onPurchasedProducts(purchasesProductIdList: MutableList<String>?) {
        purchasedProductIds = purchasesProductIdList
        productIdsLoaded = true
        showLoadingView()
        queryProductDetails()
    }

    /**
     * Renders everything from purchaseItem and its matched details; the product type argument is
     * ignored.
     */
    override fun onProductDetailsReceived(@BillingClient.ProductType productType: String, productDetailsList: MutableList<ProductDetails>?) {
        matchProductDetails(productDetailsList)
        showContent()
        showBeautyPhotos()
        showOriginalPrice()
        showPrice()
        startCountdown()
        setupPurchaseButton()
    }

    override fun onProductDetailsError(responseCode: Int) {
        handleBillingResponse(responseCode)
    }

    /**
     * Verifies each returned purchase as a subscription; the progress dialog is closed by the
     * acknowledge, consume or failure callbacks.
     */
    override fun onPurchasesReceived(purchasesList: MutableList<Purchase>?) {
        showProgressDialog("", "")
        purchasesList!!.forEach { purchase ->
            ProductDetailHelper.verifyPurchase(this, BillingClient.ProductType.SUBS, this, purchase)
        }
    }

    /**
     * The message gets "#" and the response code appended, so code 7 gives "text#7"; a user cancel
     * shows only a short toast without the code.
     */
    override fun onPurchaseError(responseCode: Int) {
        val errorResId = ProductDetailHelper.getErrorMessageRes(responseCode)
        val errorMessage = "${getString(errorResId)}#$responseCode"
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this@PurchaseSpecialVipActivity, errorResId, Toast.LENGTH_SHORT).show()
        } else {
            showAlertDialog("", errorMessage, true)
        }
    }

    override fun onQueryError(responseCode: Int) {
        handleBillingResponse(responseCode)
    }

    /**
     * Marks the shared account data as VIP before telling the user, and the dialog's button then
     * closes the screen.
     */
    override fun onAcknowledged() {
        val initEntity = AccountManager.getInstance().initEntity
        initEntity.vip = 1
        initEntity.vipRank = "pvip"
        hideLoadingDialog()
        showErrorDialog()
    }

    /**
     * A consumed purchase closes the screen at once, with no confirmation dialog.
     */
    override fun onConsumed() {
        hideLoadingDialog()
        finish()
    }

    /**
     * Only the dialog is closed, and the offer screen stays open so the user can try again.
     */
    override fun onConsumeFailed() {
        hideLoadingDialog()
    }

    override fun onActionFailed() {
        hideLoadingDialog()
    }

    /**
     * Keeps the first item whose itemType equals "8", ignoring case; with no match purchaseItem
     * keeps its earlier value, which is null on first load.
     */
    override fun onPurchaseItemResponseSuccess(purchaseItemsResponseEntity: PurchaseItemsResponseEntity?) {
        purchaseItemsResponseEntity?.let {
            for (purchaseItem in it.googlePlayPurchaseItemEntityList) {
                if (StringUtils.isSameIgnoreCase(purchaseItem.itemType, itemType)) {
                    this.purchaseItem = purchaseItem
                    break
                }
            }
            ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, buildProductQueryList())
        }
    }

    /**
     * The server's description is shown as the empty-state message.
     */
    override fun onPurchaseItemResponseError(returnCode: Int, systemDescription: String?) {
        hideLoadingDialog()
        showEmptyMessage(systemDescription)
    }

    override fun onPurchaseItemResponseNetworkError(errorType: ErrorType) {
        hideLoadingDialog()
        showServiceError(errorType, false)
    }

    /**
     * Response codes not listed below cause no UI change.
     */
    private fun handleBillingResponse(responseCode: Int) {
        val errorResId = ProductDetailHelper.getErrorMessageRes(responseCode)
        when (responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {  // -2
                val errorMessage = "${getString(errorResId)}#$responseCode"
                showMessage(errorMessage)
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> { // -1
                showGoogleServiceError(errorResId)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {  // 3
                showGoogleServiceError(errorResId)
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {  // 5
                showGoogleServiceError(errorResId)
            }
            BillingClient.BillingResponseCode.ERROR -> {  // 6
                showGoogleServiceError(errorResId)
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {  // 2
                showServiceError(ErrorType.WEB_CLIENT_ERROR, false)
            }
        }
    }

    /**
     * The negative button is the only action, and pressing it ends the activity through
     * onDialogDismissed.
     */
    private fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.selledor_tstring00000605))
            .setMessage(getString(R.string.selledor_tstring00001430))
            .setNegativeButton(R.string.selledor_tstring00001432, this::onDialogDismissed).show()
    }

    private fun onDialogDismissed(dialog: DialogInterface, which: Int) {
        finish()
    }
}
