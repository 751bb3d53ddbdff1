/*
 * Shows a purchase screen with Google Play candy packs and candy-priced Like and Boost offers, and
 * handles buying or redeeming them. onCreate starts a candy-history request and a purchase-items
 * request. The items response keeps only Google Play items and the redeem list. If any Play items
 * remain, ProductDetailHelper is initialised, and its callbacks query store details, match them to
 * the items, sort them and render the three sections. Item clicks carry the section type 1, 2 or 3
 * and either launch the billing flow or confirm a redeem sent through CandyRedeemTask. The fields
 * purchaseItems, candyRedeemList, productDetailsList and productsQueried are shared by these
 * callbacks, and onRetryAction uses them to decide which step to repeat.
 */
package com.selledor.android.activity.purchase.candy

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.selledor.android.helper.ProductDetailHelper
import com.selledor.android.helper.BroadcastReceiverHelper
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.helper.ActivityNavigator
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.ListUtils
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.candy.CandyHistoryTask
import com.selledor.android.webservice.task.candy.CandyRedeemTask
import com.selledor.android.webservice.task.candy.entity.CandyHistoryDataEntity
import com.selledor.android.webservice.task.candy.entity.CandyRedeemEntity
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity
import com.sweetringplus.android.R

import app.base.BaseActivity2
import app.binding.ActivityPurchaseCandyBinding
import app.purchase.adapter.PurchaseChildAdapter
import listadapter.MultiTypeAdapter

/**
 * The activity implements every task and billing listener itself and passes `this` to each task
 * and helper, so all results come back into this class.
 */
class PurchaseCandyActivity : BaseActivity2(),
    PurchaseItemsTask.PurchaseItemTaskResponseListener,
    ProductDetailHelper.ProductDetailsListener,
    ProductDetailHelper.PurchaseListener,
    ProductDetailHelper.PurchaseQueryListener,
    ProductDetailHelper.PurchaseActionListener,
    PurchaseChildAdapter.OnItemClickListener,
    CandyRedeemTask.CandyRedeemTaskListener,
    BroadcastReceiverHelper.TaskInitListener,
    CandyHistoryTask.CandyHistoryTaskResponseListener {

    companion object {
        /**
         * Value of PurchaseItemEntity.itemType that marks an item sold through Google Play; it is
         * compared case-insensitively when the server list is filtered.
         */
        private const val PURCHASE_TYPE_GOOGLE_PLAY = "9"
    }

    private lateinit var binding: ActivityPurchaseCandyBinding

    /**
     * Set to true only in onPurchasedProducts; while it is false, onRetryAction restarts billing
     * initialisation.
     */
    private var productsQueried = false
    /**
     * Play items from the server, later reduced to those with store details and sorted by their
     * sort value; a type-1 click index is a position in this list.
     */
    private val purchaseItems = ArrayList<PurchaseItemEntity>()
    /**
     * Full redeem list from the server; the Like and Boost sections and their clicks each filter
     * it again by type.
     */
    private val candyRedeemList = ArrayList<CandyRedeemEntity>()
    /**
     * Store details from the last successful query; a null result leaves the previous contents in
     * place.
     */
    private val productDetailsList: MutableList<ProductDetails> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )

        binding = ActivityPurchaseCandyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContainerView(binding.contentView.id)

        bindToolbar()

        // Both requests start together; the loading view stays until the purchase-items path shows
        // content or an error view, while candy history only refreshes the toolbar count.
        showLoadingView()
        requestCandyHistory()
        requestPurchaseItems()
    }

    override fun onDestroy() {
        // Releases the billing helper before the activity is torn down.
        ProductDetailHelper.release()
        super.onDestroy()
    }

    override fun finish() {
        // Applying the transition after super.finish makes the closing screen fade as well.
        super.finish()
        overridePendingTransition(
            R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300
        )
    }

    override fun onRetryAction() {
        showLoadingView()

        // Repeats the earliest step that has not completed: billing init, then the item list, then
        // the store-details query; if all three are already filled, only the loading view is
        // shown.
        if (!productsQueried) {
            ProductDetailHelper.init(this, this, this)
        } else if (purchaseItems.isEmpty()) {
            requestPurchaseItems()
        } else if (productDetailsList.isEmpty()) {
            ProductDetailHelper.queryProductDetails(
                this,
                BillingClient.ProductType.INAPP,
                buildProductQueryParams()
            )
        }
    }

    /**
     * Builds one INAPP product per purchase item from its itemId; no items give an empty list, and
     * duplicate ids are not merged.
     */
    private fun buildProductQueryParams(): List<QueryProductDetailsParams.Product> {
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()

        purchaseItems.forEach { item ->
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item.itemId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        return productList
    }

    /**
     * The reported product id list is not used; the query is always built from purchaseItems.
     */
    override fun onPurchasedProducts(purchasesProductIdList: List<String?>) {
        productsQueried = true
        ProductDetailHelper.queryProductDetails(
            this,
            BillingClient.ProductType.INAPP,
            buildProductQueryParams()
        )
    }

    override fun onProductDetailsError(responseCode: Int) {
        handleErrorCode(responseCode)
    }

    override fun onQueryError(responseCode: Int) {
        handleErrorCode(responseCode)
    }

    // Maps a billing response code to the matching error presentation; other codes are ignored.
    private fun handleErrorCode(responseCode: Int) {
        val messageRes = ProductDetailHelper.getErrorMessageRes(responseCode)
        when (responseCode) {
            // Setup-type failures replace the screen with the Google service error panel and its
            // retry button.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR -> showGoogleServiceError(messageRes)
            // The code is appended to the text, for example "<message>#<code>", so the user can
            // quote it.
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> showMessage(getString(messageRes) + "#" + responseCode)
            // A temporarily unavailable service falls back to the generic service error view.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> showServiceError(ErrorType.WEB_CLIENT_ERROR, false)
        }
    }

    override fun onProductDetailsReceived(
        productType: String,
        productDetailsList: List<ProductDetails>?
    ) {
        productDetailsList?.let {
            this.productDetailsList.clear()
            this.productDetailsList.addAll(productDetailsList)
        }

        // The steps must run in this order: matching removes unknown items before sorting and
        // binding, so adapter positions and purchaseItems indexes stay aligned.
        matchProductDetails()
        // Ascending order by sort; items with sort values 3, 1 and 2 end up ordered 1, 2, 3.
        purchaseItems.sortWith { o1, o2 -> o1.sort.compareTo(o2.sort) }

        bindContentView()
        showContent()
    }

    // Attaches the store details to each item and drops items the store does not know.
    private fun matchProductDetails() {
        // Misses are collected first and removed afterwards, because removing from purchaseItems
        // inside its own forEach would fail with a ConcurrentModificationException.
        val missingProducts = java.util.ArrayList<PurchaseItemEntity>()

        purchaseItems.forEach { item ->
            var found = false
            // The loop does not stop at the first match, so if several details share an id, the
            // last one is attached.
            productDetailsList.forEach { productDetail ->
                if (StringUtils.isSameIgnoreCase(item.itemId, productDetail.productId)) {
                    item.productDetails = productDetail
                    found = true
                }
            }

            if (!found) {
                missingProducts.add(item)
            }
        }

        // removeAll relies on the entity's equals, so the same objects collected above are
        // removed.
        purchaseItems.removeAll(missingProducts)
    }

    private fun bindContentView() {
        bindCandySection()
        bindLikeSection()
        bindBoostSection()
    }

    /**
     * The adapter receives the purchaseItems list itself and section type 1, which is the value
     * onItemClick receives for a purchase.
     */
    private fun bindCandySection() {
        if (purchaseItems.isEmpty()) {
            binding.candyTitleView.visibility = View.GONE
            binding.candySubTitleView.visibility = View.GONE
            binding.adapterPurchaseCandyCandyRecyclerView.visibility = View.GONE
        } else {
            binding.candyTitleView.visibility = View.VISIBLE
            binding.candySubTitleView.visibility = View.VISIBLE

            // Three-column grid; nested scrolling is turned off and the size is not fixed, so the
            // grid does not run its own nested scroll.
            binding.adapterPurchaseCandyCandyRecyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.adapterPurchaseCandyCandyRecyclerView.isNestedScrollingEnabled = false
            binding.adapterPurchaseCandyCandyRecyclerView.setHasFixedSize(false)
            binding.adapterPurchaseCandyCandyRecyclerView.adapter = MultiTypeAdapter(
                this,
                listOf(
                    PurchaseChildAdapter(
                        this,
                        purchaseItems,
                        1
                    )
                )
            )
            binding.adapterPurchaseCandyCandyRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun bindLikeSection() {
        // Case-insensitive filter on type "Like"; the adapter is tagged with type 2 for
        // onItemClick.
        val likeItemList = filterRedeemByType("Like")
        if (likeItemList.isEmpty()) {
            binding.likeTitleView.visibility = View.GONE
            binding.likeSubTitleView.visibility = View.GONE
            binding.adapterPurchaseCandyLikeRecyclerView.visibility = View.GONE
        } else {
            binding.likeTitleView.visibility = View.VISIBLE
            binding.likeSubTitleView.visibility = View.VISIBLE

            binding.adapterPurchaseCandyLikeRecyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.adapterPurchaseCandyLikeRecyclerView.isNestedScrollingEnabled = false
            binding.adapterPurchaseCandyLikeRecyclerView.setHasFixedSize(false)
            binding.adapterPurchaseCandyLikeRecyclerView.adapter = MultiTypeAdapter(
                this,
                listOf(
                    PurchaseChildAdapter(
                        this,
                        likeItemList,
                        2
                    )
                )
            )

            binding.adapterPurchaseCandyLikeRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun bindBoostSection() {
        // Case-insensitive filter on type "Boost"; the adapter is tagged with type 3.
        val boostItemList = filterRedeemByType("Boost")
        if (boostItemList.isEmpty()) {
            binding.boostTitleView.visibility = View.GONE
            binding.adapterPurchaseCandyBoostSubTitleTextView.visibility = View.GONE
            binding.adapterPurchaseCandyBoostRecyclerView.visibility = View.GONE
        } else {
            binding.boostTitleView.visibility = View.VISIBLE
            binding.adapterPurchaseCandyBoostSubTitleTextView.visibility = View.VISIBLE

            // The subtitle comes from the shared account data and falls back to an empty string
            // when the entity or description is null.
            val title = AccountManager.getInstance().initEntity?.boostEntity?.description ?: ""
            binding.adapterPurchaseCandyBoostSubTitleTextView.text = title

            binding.adapterPurchaseCandyBoostRecyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.adapterPurchaseCandyBoostRecyclerView.isNestedScrollingEnabled = false
            binding.adapterPurchaseCandyBoostRecyclerView.setHasFixedSize(false)
            binding.adapterPurchaseCandyBoostRecyclerView.adapter = MultiTypeAdapter(
                this,
                listOf(
                    PurchaseChildAdapter(
                        this,
                        boostItemList,
                        3
                    )
                )
            )
            binding.adapterPurchaseCandyBoostRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun onConsumed() {
        // Closes the progress dialog opened in onPurchasesReceived.
        hideLoadingDialog()
    }

    override fun onConsumeFailed() {
        hideLoadingDialog()
    }

    override fun onAcknowledged() {

    }

    override fun onTaskInitialized() {
        // Re-reads the account data when the receiver task reports that it is initialised, so the
        // candy count is redrawn.
        bindToolbar()
    }

    private fun bindToolbar() {
        binding.backView.setOnClickListener { onBackClicked(this, it) }

        // The count shown is whatever the shared AccountManager entity holds; candy-history
        // results write into that entity before this runs again.
        val candy = AccountManager.getInstance().initEntity.candy
        binding.candyCountTextView.text = candy.toString()

        binding.historyTextView.setOnClickListener { onHelpClicked(this, it) }
    }

    /**
     * purchaseType is the section tag given to each adapter (1 = store item, 2 = Like, 3 = Boost),
     * and index is the position within that section; a null from ListUtils.getOrNull ends the
     * click without action.
     */
    override fun onItemClick(purchaseType: Int, index: Int) {
        when (purchaseType) {
            1 -> {
                val item = ListUtils.getOrNull(purchaseItems, index) ?: return
                ProductDetailHelper.launchPurchaseFlow(this, item.productDetails)
            }

            2 -> {
                // Uses the same filter as bindLikeSection, so the index points at the same entity
                // as long as candyRedeemList has not been replaced since binding.
                val item = ListUtils.getOrNull(
                    filterRedeemByType("Like"),
                    index
                ) ?: return
                showRedeemConfirm(item)
            }

            3 -> {
                val item = ListUtils.getOrNull(
                    filterRedeemByType("Boost"),
                    index
                ) ?: return
                showRedeemConfirm(item)
            }
        }
    }

    private fun filterRedeemByType(type: String?): List<CandyRedeemEntity> {
        return candyRedeemList.filter { item -> StringUtils.isSameIgnoreCase(item.type, type) }
    }

    override fun onActionFailed() {
        hideLoadingDialog()
    }

    private fun onServiceErrorRetry(activity: PurchaseCandyActivity, view: View) {
        activity.onRetryAction()
    }

    override fun onCandyHistoryTaskResponseSuccess(
        data: CandyHistoryDataEntity?,
        isFirst: Boolean
    ) {
        // A null result is ignored; otherwise the quota is stored in the shared account entity and
        // the toolbar is redrawn.
        data?.let {
            AccountManager.getInstance().getInitEntity().candy = it.candyQuota
            bindToolbar()
        }
    }

    /**
     * A failed history request is not shown; the toolbar keeps the stored count.
     */
    override fun onCandyHistoryTaskResponseError(
        errorCode: Int,
        message: String?,
        isFirst: Boolean
    ) {

    }

    /**
     * Network failures of the history request are likewise not shown.
     */
    override fun onCandyHistoryTaskResponseNetworkError(
        errorType: ErrorType?,
        isFirst: Boolean
    ) {

    }

    override fun onPurchaseItemResponseSuccess(purchaseItemsResponseEntity: PurchaseItemsResponseEntity?) {
        // Each list is replaced only when the response carries it; a null response or a null list
        // keeps the earlier contents.
        purchaseItemsResponseEntity?.let {
            val googlePlayPurchaseItemEntityList =
                it.googlePlayPurchaseItemEntityList
            googlePlayPurchaseItemEntityList?.let {
                purchaseItems.clear()
                purchaseItems.addAll(
                    it.filter { item ->
                        StringUtils.isSameIgnoreCase(item.itemType, PURCHASE_TYPE_GOOGLE_PLAY)
                    })
            }

            val redeemEntityList = purchaseItemsResponseEntity.candyRedeemList
            redeemEntityList?.let {
                candyRedeemList.clear()
                candyRedeemList.addAll(it)
            }
        }


        // Billing starts only when Play items exist; otherwise the redeem sections are rendered at
        // once, and empty sections are hidden.
        if (purchaseItems.isNotEmpty()) {
            ProductDetailHelper.init(this, this, this)
        } else {
            bindContentView()
            showContent()
        }
    }

    override fun onPurchaseItemResponseError(errorCode: Int, message: String?) {
        // The server error code is passed to the same mapping as billing codes, so only values
        // equal to the listed BillingResponseCode constants produce a view.
        handleErrorCode(errorCode)
    }

    override fun onPurchaseItemResponseNetworkError(errorType: ErrorType?) {
        // The general service error is shown and the Google service panel is then hidden, so only
        // one error view is visible.
        showServiceError(errorType, false)
        hideServiceError()
    }

    private fun hideServiceError() {
        findViewById<View>(R.id.viewGoogleServiceError_contentContainer).visibility = View.GONE
    }

    private fun showGoogleServiceError(resourceId: Int) {
        // Shows the Google error panel with the mapped text, wires retry to onRetryAction and
        // hides the content, loading, error and empty views.
        findViewById<View>(R.id.viewGoogleServiceError_contentContainer).visibility = View.VISIBLE
        val textView = findViewById<TextView>(R.id.viewGoogleServiceError_contentTextView)
        textView.text = getString(resourceId)
        val retryButton = findViewById<View>(R.id.viewGoogleServiceError_retryButton)
        retryButton.setOnClickListener { onServiceErrorRetry(this, it) }

        hideContentView()
        hideLoadingView()
        hideErrorViews()
        hideEmptyView()
    }

    override fun onPurchaseError(responseCode: Int) {
        val message = ProductDetailHelper.getErrorMessageRes(responseCode)
        // A user cancel gives only a short toast; every other code opens a dialog with the code
        // appended.
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        } else {
            showAlertDialog("", getString(message) + "#" + responseCode, true)
        }
    }

    override fun onPurchasesReceived(purchasesList: List<Purchase>) {
        // The progress dialog stays up while each purchase is verified separately; onConsumed,
        // onConsumeFailed and onActionFailed hide it.
        showProgressDialog("", getString(R.string.selledor_tstring00000444))

        purchasesList.forEach { purchase ->
            ProductDetailHelper.verifyPurchase(
                this,
                BillingClient.ProductType.INAPP,
                this,
                purchase
            )
        }

    }

    private fun requestPurchaseItems() {
        startTask(PurchaseItemsTask(this))
    }

    private fun requestCandyHistory() {
        // The history task is started with an empty string argument.
        startTask(CandyHistoryTask(this, ""))
    }

    private fun onHelpClicked(activity: PurchaseCandyActivity, view: View) {
        ActivityNavigator.startCandyHistory(activity)
    }

    private fun onBackClicked(activity: PurchaseCandyActivity, view: View) {
        activity.finish()
    }

    private fun showRedeemConfirm(item: CandyRedeemEntity?) {
        item?.let {
            val builder = AlertDialog.Builder(this)
            var message = getString(R.string.selledor_tstring00002545)
            // Fills the placeholders #1# with the cost, #2# with the quantity and #3# with the
            // type, replacing only the first occurrence of each; a cost of 50 and quantity 3 give
            // "50" and "3" in those spots.
            message = message.replaceFirst("#1#".toRegex(), it.costCandy.toString())
            message = message.replaceFirst("#2#".toRegex(), it.quantity.toString())
            message = message.replaceFirst("#3#".toRegex(), it.type)

            builder.setMessage(message)
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .setPositiveButton(R.string.selledor_tstring00000207) { dialog, which ->
                    onRedeemConfirmed(
                        this,
                        item,
                        dialog,
                        which
                    )
                }.show()
        }
    }

    private fun onRedeemConfirmed(
        activity: PurchaseCandyActivity,
        item: CandyRedeemEntity,
        dialog: DialogInterface,
        which: Int
    ) {
        // The progress dialog stays open until a redeem result callback hides it.
        activity.showProgressDialog(null, activity.getString(R.string.selledor_tstring00000444))
        val id = item.itemId
        activity.requestCandyRedeem(id)
    }

    private fun requestCandyRedeem(id: String?) {
        // A null item id is sent as an empty string.
        startTask(CandyRedeemTask(this, id ?: ""))
    }

    override fun onCandyRedeemTaskNetworkError(errorType: ErrorType?) {
        showServiceError(errorType, true)
    }

    override fun onCandyRedeemTaskResponseError(errorCode: Int, message: String?) {
        // The dialog is hidden before the server message is shown as a long toast.
        hideLoadingDialog()

        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }

        // Error code -73 also opens the screen from ActivityNavigator.startCandyNotEnough after
        // the toast.
        when (errorCode) {
            -73 -> ActivityNavigator.startCandyNotEnough(
                this
            )
        }
    }

    override fun onCandyRedeemTaskResponseSuccess(candy: Int) {
        // The returned candy value is not written here; the profile-change broadcast is left to
        // notify registered receivers.
        hideLoadingDialog()
        Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show()
        BroadcastSender.sendProfileChange(this)
    }
}
