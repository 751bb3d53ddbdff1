/*
 * Sells one-time like packs through Google Play billing. It keeps the server items whose IDs match
 * product details returned by an INAPP query, sorts them by their sort value and shows them in a
 * horizontal picker. Tapping the buy text launches the Play purchase flow for the selected item.
 * Each received purchase goes to ProductDetailHelper.verifyPurchase, and onConsumed closes the
 * screen. Billing and item-list errors are sent through handleBillingError, which picks a message,
 * the Google-service error panel or the base class's service error view. Analytics logs purchase
 * done and purchase fail, and logs add-to-cart on destroy when no purchase arrived.
 */
package com.selledor.android.activity.purchase.like;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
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

import app.purchase.PurchaseItemAdapter;

import app.base.BaseActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sells one-time like packs. Loading runs as a chain: billing init, the owned-purchase query
 * (onPurchasedProducts), the server item list, the product details query, then match, sort and
 * bind. onRetryAction() restarts the chain at the first step not yet done.
 */
public class PurchaseLikeActivity extends BaseActivity2
	implements View.OnClickListener, PurchaseItemsTask.PurchaseItemTaskResponseListener,
	ProductDetailHelper.PurchaseQueryListener, ProductDetailHelper.PurchaseListener, ProductDetailHelper.ProductDetailsListener, ProductDetailHelper.PurchaseActionListener,
	PurchaseItemAdapter.OnItemClickListener{

	/**
	 * Items from the server response, cast to PurchaseItemEntity when read. Null until
	 * onPurchaseItemResponseSuccess, and onRetryAction uses that null to decide whether to fetch
	 * again. After onProductDetailsReceived it holds only matched items in ascending sort order.
	 */
	private List purchaseItems;

	/**
	 * Details from the last INAPP query. Null until the first onProductDetailsReceived, which
	 * onRetryAction uses to decide whether to query again.
	 */
	private List productDetailsList;

	/**
	 * Index into purchaseItems of the chosen pack. It starts at the int default 0, so the first
	 * item after sorting is preselected; onItemClick changes it.
	 */
	private int selectedIndex;

	/**
	 * Created on the first bind and reused afterwards, so later binds only swap the items and the
	 * selection.
	 */
	private PurchaseItemAdapter itemAdapter;

	/**
	 * Set by onPurchasedProducts. While false, a retry has to rerun billing setup from the start.
	 */
	private boolean productsQueried;

	/**
	 * Set by onPurchasesReceived so onDestroy skips the add-to-cart event once a purchase has come
	 * in.
	 */
	private boolean purchaseCompleted = false;

	/**
	 * When true, a successful purchase also sends the dating point broadcast.
	 */
	private boolean isFromDating;

	/**
	 * Product details of the last item passed to launchPurchaseFlow, read later by both purchase
	 * logs. Null before the first buy tap, and then neither log fires.
	 */
	private ProductDetails selectedProductDetails;

	/**
	 * The first call builds the adapter with the current list, the selection and mode value 1,
	 * then attaches it. Later calls update that same adapter. Both paths call notifyDataSetChanged
	 * so the highlighted item is redrawn.
	 */
	private void bindItemAdapter(){
		CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchaseLike_itemRecyclerView);
		if(itemAdapter == null){
			itemAdapter = new PurchaseItemAdapter(this, purchaseItems, selectedIndex, 1);
			itemRecyclerView.setAdapter(itemAdapter);
		}
		else{
			itemAdapter.setItems(purchaseItems);
			itemAdapter.setSelectedPosition(selectedIndex);
		}
		itemAdapter.notifyDataSetChanged();
	}

	private void bindFreeLikeDescription(){
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		TextView freeLikeTextView = (TextView) findViewById(R.id.activityPurchaseLike_descriptionTextView);
		if(initEntity != null){
			// Replaces every "##" in the string with the free like count. With no init entity the
			// layout's text is left as it is.
			freeLikeTextView.setText(getString(R.string.selledor_tstring00001603).replace("##", String.valueOf(initEntity.getFreeLikeCount())));
		}
	}

	private void bindMainViewClick(){
		findViewById(R.id.activityPurchaseLike_mainView).setOnClickListener(this);
	}

	private void loadSamplePhoto(FrescoImageView imageView, String url){
		if(StringUtils.isEmpty(url)){
			imageView.setVisibility(View.INVISIBLE);
		}
		else{
			imageView.setCircle(true).setSourceUrl(url).loadImage();
			imageView.setVisibility(View.VISIBLE);
		}
	}

	private void bindSamplePhotos(){
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		if(initEntity != null){
			List<String> beautyPhotoUrlList = initEntity.getBeautyPhotoUrlList();
			// Fewer than three URLs leaves all three views untouched. An empty URL hides its view
			// with INVISIBLE, so the row keeps its spacing.
			if(beautyPhotoUrlList != null && beautyPhotoUrlList.size() >= 3){
				FrescoImageView sample1photoImageView = (FrescoImageView) findViewById(R.id.activityPurchaseLike_1photoImageView);
				FrescoImageView sample2photoImageView = (FrescoImageView) findViewById(R.id.activityPurchaseLike_2photoImageView);
				FrescoImageView sample3photoImageView = (FrescoImageView) findViewById(R.id.activityPurchaseLike_3photoImageView);
				loadSamplePhoto(sample1photoImageView, beautyPhotoUrlList.get(0));
				loadSamplePhoto(sample2photoImageView, beautyPhotoUrlList.get(1));
				loadSamplePhoto(sample3photoImageView, beautyPhotoUrlList.get(2));
			}
		}
	}

	/**
	 * Picks one of three cases. A non-VIP sees a two-line upgrade prompt. A male VIP sees the
	 * like-plus prompt only while likePlusAutoRedeem is 0. Everyone else gets no extra text.
	 */
	private void bindExtraText(){
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		TextView extraTextView = (TextView) findViewById(R.id.activityPurchaseLike_purchaseExtraTextView);
		boolean showExtra = false;
		if(initEntity.getVip() != 1){
			showExtra = true;
			int leftRightPadding = DisplayUtil.dpToPx(this, 10);
			int topBottomPadding = DisplayUtil.dpToPx(this, 4);
			String text = getString(R.string.selledor_tstring00000853) + "\n" + getString(R.string.selledor_tstring00001602);
			SpannableString spannableString = new SpannableString(text);
			int smallFontSize = DisplayUtil.dpToPx(this, 10);
			// The span starts at the newline and runs to the end, so only the second string is
			// drawn at the smaller size. For "Up\nLow" it covers indexes 2 to 6, and the first
			// line keeps its normal size.
			spannableString.setSpan(new AbsoluteSizeSpan(smallFontSize), text.indexOf("\n"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			extraTextView.setText(spannableString);
			extraTextView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
		}
		else if(StringUtils.isMale(initEntity.getGender()) && initEntity.getVip() == 1){
			showExtra = initEntity.getLikePlusAutoRedeem() == 0;
			int leftRightPadding = DisplayUtil.dpToPx(this, 10);
			extraTextView.setText(R.string.selledor_tstring00001974);
			extraTextView.setPadding(leftRightPadding, leftRightPadding, leftRightPadding, leftRightPadding);
		}
		else{
			showExtra = false;
		}

		extraTextView.setVisibility(showExtra ? View.VISIBLE : View.GONE);
		// A hidden view gets no listener, so it can never reach onUpgradeClicked.
		extraTextView.setOnClickListener(showExtra ? this : null);
	}

	private void bindLikeButtonClick(){
		findViewById(R.id.activityPurchaseLike_purchaseLikeTextView).setOnClickListener(this);
	}

	private void setupItemRecyclerLayout(){
		CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchaseLike_itemRecyclerView);
		LinearLayoutManager layoutManager = new SmoothScrollCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		itemRecyclerView.setLayoutManager(layoutManager);
		itemRecyclerView.setNestedScrollingEnabled(false);
		itemRecyclerView.setHasFixedSize(false);
	}

	/**
	 * Only items of type "3" are requested, each as an INAPP product. If purchaseItems is null the
	 * list comes back empty.
	 */
	private List buildInAppQueryParams(){
		List queryParamList = new ArrayList();
		if(purchaseItems != null){
			for(Object object : purchaseItems){
				PurchaseItemEntity purchaseItemEntity = (PurchaseItemEntity) object;
				if(StringUtils.isSameIgnoreCase(purchaseItemEntity.getItemType(), "3")){
					queryParamList.add(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(purchaseItemEntity.getItemId())
						.setProductType(BillingClient.ProductType.INAPP)
						.build());
				}
			}
		}
		return queryParamList;
	}

	/**
	 * For each item, scans every returned detail and attaches the one whose product ID matches the
	 * item ID, ignoring case. If several match, the last one wins. Unmatched items are collected
	 * first and removed after the loop, because removing from the list while iterating it with
	 * for-each throws ConcurrentModificationException. Both lists must be non-null.
	 */
	private void matchProductDetails(){
		List invalidItems = new ArrayList();
		for(Object object : purchaseItems){
			PurchaseItemEntity purchaseItemEntity = (PurchaseItemEntity) object;
			boolean matchItem = false;

			for(Object productDetailsObject : productDetailsList){
				ProductDetails productDetails = (ProductDetails) productDetailsObject;
				if(StringUtils.isSameIgnoreCase(purchaseItemEntity.getItemId(), productDetails.getProductId())){
					purchaseItemEntity.setProductDetails(productDetails);
					matchItem = true;
				}
			}

			if(!matchItem){
				invalidItems.add(purchaseItemEntity);
			}
		}
		purchaseItems.removeAll(invalidItems);
	}

	private void hideGoogleServiceError(){
		findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
	}

	private void readIntentExtras(){
		Intent intent = getIntent();
		if(intent == null){
			return;
		}

		isFromDating = intent.getBooleanExtra("INPUT_BOOLEAN_IS_DATING", false);
	}

	/**
	 * Ascending by sort value. Integer.compare cannot overflow the way subtracting the two values
	 * can.
	 */
	private static int compareBySort(PurchaseItemEntity left, PurchaseItemEntity right){
		return Integer.compare(left.getSort(), right.getSort());
	}

	private void requestPurchaseItems(){
		PurchaseItemsTask task = new PurchaseItemsTask(this);
		startTask(task);
	}

	/**
	 * The layout manager is set before the adapter is bound, so the adapter attaches to a
	 * RecyclerView that can already lay out horizontally.
	 */
	private void bindContentView(){
		bindSamplePhotos();
		bindFreeLikeDescription();
		bindLikeButtonClick();
		bindExtraText();
		setupItemRecyclerLayout();
		bindItemAdapter();
	}

	private void logPurchaseFail(){
		if(selectedProductDetails != null){
			Bundle params = new Bundle();
			params.putString("product_id", selectedProductDetails.getProductId());
			FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Fail", params);
		}
	}

	private void logPurchaseDone(){
		if(selectedProductDetails == null){
			return;
		}

		ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = selectedProductDetails.getOneTimePurchaseOfferDetails();
		if(oneTimePurchaseOfferDetails == null){
			return;
		}

		Bundle params = FirebaseAnalyticsHelper.createUserBundle(false);
		// Converts Play's micro-units into a decimal price, for example 1990000 micros becomes
		// 1.99.
		params.putDouble("price", oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1000000.0);
		params.putString("unit", oneTimePurchaseOfferDetails.getPriceCurrencyCode());
		params.putString("product_type", "like");
		params.putString("product_id", selectedProductDetails.getProductId());
		FirebaseAnalytics.getInstance(this).logEvent("SR_Purchases_Done", params);
	}

	private void logAddToCart(){
		if(!purchaseCompleted){
			Bundle params = FirebaseAnalyticsHelper.createUserBundle(false);
			params.putString("product_type", "like");
			FirebaseAnalytics.getInstance(this).logEvent("SR_Add_To_Cart", params);
		}
	}

	/**
	 * Hides the content, loading, error and empty views so only the panel remains. Its retry
	 * button routes through onClick to onRetryAction.
	 */
	private void showGoogleServiceError(int stringResource){
		findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);
		TextView contentTextView = (TextView) findViewById(R.id.viewGoogleServiceError_contentTextView);
		contentTextView.setText(getString(stringResource));
		findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(this);
		hideContentView();
		hideLoadingView();
		hideErrorViews();
		hideEmptyView();
	}

	/**
	 * A non-VIP is sent to the screen opened by ActivityNavigator.startTalleTo, and a VIP to the
	 * like-plus purchase screen. This screen closes in both cases.
	 */
	private void onUpgradeClicked(){
		if(isDoubleClick()){
			return;
		}

		if(!AccountManager.getInstance().isVip()){
			ActivityNavigator.startTalleTo(this, FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_LIKE_UPGRADE_VIP_CLICK);
		}
		else{
			ActivityNavigator.startPurchaseLikePlus(this);
		}

		finish();
	}

	private void onPurchaseLikeClicked(){
		if(isDoubleClick()){
			return;
		}

		// Ignores the tap when the index does not point into a non-empty list.
		if(selectedIndex < 0 || purchaseItems == null || purchaseItems.isEmpty() || selectedIndex >= purchaseItems.size()){
			return;
		}

		// Stored before the flow starts so the later purchase callbacks log the product that was
		// actually bought.
		selectedProductDetails = ((PurchaseItemEntity) purchaseItems.get(selectedIndex)).getProductDetails();
		ProductDetailHelper.launchPurchaseFlow(this, selectedProductDetails);
	}

	/**
	 * Also hides the Google-service panel, which is how a retry clears it.
	 */
	@Override
	protected void showLoadingView(){
		super.showLoadingView();
		hideGoogleServiceError();
	}

	/**
	 * Resumes at the first unfinished step: billing setup, then the item list, then the details
	 * query. If all three are done, only the loading view is shown.
	 */
	@Override
	protected void onRetryAction(){
		showLoadingView();

		if(!productsQueried){
			ProductDetailHelper.init(this, this, this);
		}
		else if(purchaseItems == null){
			requestPurchaseItems();
		}
		else if(productDetailsList == null){
			ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, buildInAppQueryParams());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// A fade transition on open. finish() applies the same fade on close.
		overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
		setContentView(R.layout.activity_purchase_like);
		setContainerView(R.id.activityPurchaseLike_contentContainer);
		readIntentExtras();
		bindMainViewClick();
		showLoadingView();
		ProductDetailHelper.init(this, this, this);
	}

	@Override
	public void finish(){
		super.finish();
		overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
	}

	@Override
	protected void onDestroy(){
		// Logged before the billing helper is released, and skipped if any purchase was received.
		logAddToCart();
		ProductDetailHelper.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){
			case R.id.activityPurchaseLike_mainView:
				finish();
				break;
			case R.id.activityPurchaseLike_purchaseLikeTextView:
				onPurchaseLikeClicked();
				break;
			case R.id.activityPurchaseLike_purchaseExtraTextView:
				onUpgradeClicked();
				break;
			case R.id.viewGoogleServiceError_retryButton:
				onRetryAction();
				break;
		}
	}

	@Override
	public void onPurchaseItemResponseNetworkError(ErrorType errorType){
		showServiceError(errorType, false);
		hideGoogleServiceError();
	}

	@Override
	public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity responseEntity){
		// Continues the chain. The details query answers in onProductDetailsReceived or
		// onProductDetailsError.
		purchaseItems = responseEntity.getGooglePlayPurchaseItemEntityList();
		ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.INAPP, buildInAppQueryParams());
	}

	@Override
	public void onPurchaseItemResponseError(int errorType, String message){
		handleBillingError(errorType);
	}

	@Override
	public void onPurchaseError(int errorType){
		logPurchaseFail();
		int messageResource = ProductDetailHelper.getErrorMessageRes(errorType);
		// A cancel gets a short toast. Any other code gets an alert with the code after "#", for
		// example a message followed by "#6".
		if(errorType == BillingClient.BillingResponseCode.USER_CANCELED){
			Toast.makeText(this, messageResource, Toast.LENGTH_SHORT).show();
		}
		else{
			showAlertDialog("", getString(messageResource) + "#" + errorType, true);
		}
	}

	@Override
	public void onPurchasesReceived(List purchases){
		purchaseCompleted = true;

		if(isFromDating){
			BroadcastSender.sendDatingPointPurchaseSuccess(this);
		}

		logPurchaseDone();

		// The progress dialog stays up until onConsumed, onConsumeFailed or onActionFailed hides
		// it.
		showProgressDialog("", getString(R.string.selledor_tstring00000444));
		for(Object object : purchases){
			Purchase purchase = (Purchase) object;
			// Each purchase is verified as INAPP with this activity as the action listener.
			ProductDetailHelper.verifyPurchase(this, BillingClient.ProductType.INAPP, this, purchase);
		}
	}

	@Override
	public void onAcknowledged(){
	}

	@Override
	public void onConsumed(){
		hideLoadingDialog();
		// Closes the screen after consumption. With several purchases this runs on the first one
		// to finish.
		finish();
	}

	@Override
	public void onConsumeFailed(){
		hideLoadingDialog();
	}

	@Override
	public void onQueryError(int errorType){
		handleBillingError(errorType);
	}

	@Override
	public void onPurchasedProducts(List purchases){
		// The owned purchases themselves are not used here, and the flag lets onRetryAction skip
		// billing setup.
		productsQueried = true;
		requestPurchaseItems();
	}

	/**
	 * Maps Play response codes to one of three displays. FEATURE_NOT_SUPPORTED shows a message
	 * with the code appended. Connection, availability, developer and general errors show the
	 * retry panel. SERVICE_UNAVAILABLE shows the base web-client error. Any other code changes
	 * nothing, so the current view stays.
	 */
	private void handleBillingError(int errorType){
		int messageResource = ProductDetailHelper.getErrorMessageRes(errorType);

		switch(errorType){
			case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
				showMessage(getString(messageResource) + "#" + errorType);
				break;
			case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
			case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
			case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
			case BillingClient.BillingResponseCode.ERROR:
				showGoogleServiceError(messageResource);
				break;
			case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
				showServiceError(ErrorType.WEB_CLIENT_ERROR, false);
				break;
		}
	}

	@Override
	public void onProductDetailsError(int errorType){
		handleBillingError(errorType);
	}

	/**
	 * Runs in order: attach details and drop unmatched items, sort, bind the views, then reveal
	 * the content.
	 */
	@Override
	public void onProductDetailsReceived(String itemType, List productDetailsList){
		this.productDetailsList = productDetailsList;
		matchProductDetails();
		Collections.sort(purchaseItems, (left, right) -> PurchaseLikeActivity.compareBySort((PurchaseItemEntity) left, (PurchaseItemEntity) right));
		bindContentView();
		showContent();
	}

	@Override
	public void onActionFailed(){
		hideLoadingDialog();
	}

	private void scrollToSelectedItem(){
		CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchaseLike_itemRecyclerView);
		itemRecyclerView.smoothScrollToPosition(selectedIndex);
	}

	@Override
	public void onItemClick(int index){
		// The new index is scrolled into view and then rebound, so the adapter moves its
		// highlight.
		selectedIndex = index;
		scrollToSelectedItem();
		bindItemAdapter();
	}
}
