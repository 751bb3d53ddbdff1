/*
 * Offers like-plus subscriptions. It runs the same loading chain as the like-pack screen, but
 * queries SUBS details for items that have type "3" and auto-redeem "1", and starts billing 600 ms
 * after creation. The owned purchases from onPurchasedProducts are kept, and matching drops owned
 * IDs as well as items without details, then sorts by sort value. Once a purchase is verified,
 * onAcknowledged or onConsumed sets likePlusAutoRedeem to 1 on the shared init entity and closes
 * the screen.
 */
package com.selledor.android.activity.purchase.like;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.manager.SmoothScrollCenterLinearLayoutManager;
import com.selledor.android.manager.AccountManager;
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

import app.base.BaseActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseLikePlusActivity extends BaseActivity2
	implements PurchaseItemsTask.PurchaseItemTaskResponseListener,
	ProductDetailHelper.PurchaseQueryListener, ProductDetailHelper.PurchaseListener, ProductDetailHelper.ProductDetailsListener,
	PurchaseItemAdapter.OnItemClickListener, ProductDetailHelper.PurchaseActionListener{

	/**
	 * Server items from the response. Null until onPurchaseItemResponseSuccess, and after matching
	 * only unowned, matched items remain in sort order.
	 */
	private List purchaseItems;
	/**
	 * The purchases list from onPurchasedProducts, read as strings when compared with item IDs.
	 */
	private List ownedSubscriptions;
	private List productDetailsList;
	private PurchaseItemAdapter itemAdapter;
	private boolean productsQueried;
	/**
	 * Starts at 1, so the second item after sorting is preselected. With a single item the buy tap
	 * is ignored until index 0 is picked.
	 */
	private int selectedIndex = 1;

	private void bindItemAdapter(){
		CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchaseLikePlus_itemRecyclerView);
		if(itemAdapter == null){
			// Mode value 2 selects this screen's variant of the shared adapter. Later calls reuse
			// the adapter and only swap the items and the selection.
			itemAdapter = new PurchaseItemAdapter(this, purchaseItems, selectedIndex, 2);
			itemRecyclerView.setAdapter(itemAdapter);
		}
		else{
			itemAdapter.setItems(purchaseItems);
			itemAdapter.setSelectedPosition(selectedIndex);
		}
		itemAdapter.notifyDataSetChanged();
	}

	private void bindButtonClicks(){
		findViewById(R.id.activityPurchaseLikePlus_cancelTextView).setOnClickListener(view -> PurchaseLikePlusActivity.this.onCancelClicked(view));
		findViewById(R.id.activityPurchaseLikePlus_mainView).setOnClickListener(view -> PurchaseLikePlusActivity.this.onMainViewClicked(view));
	}

	private void bindPurchaseClick(){
		findViewById(R.id.activityPurchaseLikePlus_purchaseTextView).setOnClickListener(view -> PurchaseLikePlusActivity.this.onPurchaseClicked(view));
	}

	private void setupItemRecyclerLayout(){
		CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchaseLikePlus_itemRecyclerView);
		LinearLayoutManager layoutManager = new SmoothScrollCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		itemRecyclerView.setLayoutManager(layoutManager);
		itemRecyclerView.setNestedScrollingEnabled(false);
		itemRecyclerView.setHasFixedSize(false);
	}

	/**
	 * Each of the three views loads only if its position has a non-empty URL, and shows the user
	 * icon if the load fails. Views without a URL keep their layout content. initEntity must be
	 * non-null here.
	 */
	private void bindSamplePhotos(){
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		List<String> beautyPhotoUrlList = initEntity.getBeautyPhotoUrlList();
		if(beautyPhotoUrlList != null && !beautyPhotoUrlList.isEmpty()){
			FrescoImageView imageView1 = (FrescoImageView) findViewById(R.id.activityPurchaseLikePlus_sample1FrescoImageView);
			if(beautyPhotoUrlList.size() >= 1 && !StringUtils.isEmpty(beautyPhotoUrlList.get(0))){
				imageView1
					.setCircle(true)
					.setSourceUrl(beautyPhotoUrlList.get(0))
					.setFailureImage(ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r))
					.loadImage();
			}

			FrescoImageView imageView2 = (FrescoImageView) findViewById(R.id.activityPurchaseLikePlus_sample2FrescoImageView);
			if(beautyPhotoUrlList.size() >= 2 && !StringUtils.isEmpty(beautyPhotoUrlList.get(1))){
				imageView2
					.setCircle(true)
					.setSourceUrl(beautyPhotoUrlList.get(1))
					.setFailureImage(ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r))
					.loadImage();
			}

			FrescoImageView imageView3 = (FrescoImageView) findViewById(R.id.activityPurchaseLikePlus_sample3FrescoImageView);
			if(beautyPhotoUrlList.size() >= 3 && !StringUtils.isEmpty(beautyPhotoUrlList.get(2))){
				imageView3
					.setCircle(true)
					.setSourceUrl(beautyPhotoUrlList.get(2))
					.setFailureImage(ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r))
					.loadImage();
			}
		}
	}

	/**
	 * An item needs both type "3" and auto-redeem "1" to be queried as a SUBS product.
	 */
	private List buildSubsQueryParams(){
		List queryParamList = new ArrayList();
		for(Object object : purchaseItems){
			PurchaseItemEntity purchaseItemEntity = (PurchaseItemEntity) object;
			if(StringUtils.isSameIgnoreCase(purchaseItemEntity.getItemType(), "3") &&
				StringUtils.isSameIgnoreCase(purchaseItemEntity.getAutoRedeem(), "1")){
				queryParamList.add(QueryProductDetailsParams.Product.newBuilder()
					.setProductId(purchaseItemEntity.getItemId())
					.setProductType(BillingClient.ProductType.SUBS)
					.build());
			}
		}
		return queryParamList;
	}

	/**
	 * The owned check runs after the detail lookup, so an owned ID clears a match that was found.
	 * For example, an item "a" with details, owned as "A", is still removed because the comparison
	 * ignores case. Sorting happens here, not in onProductDetailsReceived.
	 */
	private void matchSubscriptionDetails(){
		if(purchaseItems == null || purchaseItems.isEmpty()){
			return;
		}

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

			// Items that are already owned are not offered again
			for(String ownedSubscription : (List<String>) ownedSubscriptions){
				if(StringUtils.isSameIgnoreCase(ownedSubscription, purchaseItemEntity.getItemId())){
					matchItem = false;
				}
			}

			if(!matchItem){
				invalidItems.add(purchaseItemEntity);
			}
		}

		purchaseItems.removeAll(invalidItems);
		Collections.sort(purchaseItems, (left, right) -> PurchaseLikePlusActivity.compareBySort((PurchaseItemEntity) left, (PurchaseItemEntity) right));
	}

	private void hideGoogleServiceError(){
		findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.GONE);
	}

	private void onCancelClicked(View view){
		finish();
	}

	private void onMainViewClicked(View view){
		finish();
	}

	private void onPurchaseClicked(View view){
		purchaseSelectedItem();
	}

	private void bindContentView(){
		bindSamplePhotos();
		bindPurchaseClick();
		setupItemRecyclerLayout();
		bindItemAdapter();
	}

	private static int compareBySort(PurchaseItemEntity left, PurchaseItemEntity right){
		return Integer.compare(left.getSort(), right.getSort());
	}

	private void purchaseSelectedItem(){
		if(isDoubleClick()){
			return;
		}

		// Ignores the tap when the index does not point into a non-empty list.
		if(selectedIndex < 0 || purchaseItems == null || purchaseItems.isEmpty() || selectedIndex >= purchaseItems.size()){
			return;
		}

		ProductDetails productDetails = ((PurchaseItemEntity) purchaseItems.get(selectedIndex)).getProductDetails();
		ProductDetailHelper.launchPurchaseFlow(this, productDetails);
	}

	private void requestPurchaseItems(){
		PurchaseItemsTask task = new PurchaseItemsTask(this);
		startTask(task);
	}

	private void showGoogleServiceError(int stringResource){
		findViewById(R.id.viewGoogleServiceError_contentContainer).setVisibility(View.VISIBLE);
		TextView contentTextView = (TextView) findViewById(R.id.viewGoogleServiceError_contentTextView);
		contentTextView.setText(getString(stringResource));
		// Retry goes through onRetryClicked to onRetryAction, which resumes the chain.
		findViewById(R.id.viewGoogleServiceError_retryButton).setOnClickListener(view -> PurchaseLikePlusActivity.this.onRetryClicked(view));
		hideContentView();
		hideLoadingView();
		hideErrorViews();
		hideEmptyView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_like_plus);
		setContainerView(R.id.activityPurchaseLikePlus_contentView);
		bindButtonClicks();
		showLoadingView();
		(new Handler()).postDelayed(() -> startBillingConnection(), 600L);
	}

	private void startBillingConnection(){
		ProductDetailHelper.init(this, this, this);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		ProductDetailHelper.release();
	}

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
			ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, buildSubsQueryParams());
		}
	}

	/**
	 * Unlike the like-pack screen, no failure analytics are logged here.
	 */
	@Override
	public void onPurchaseError(int errorCode){
		int messageResource = ProductDetailHelper.getErrorMessageRes(errorCode);
		if(errorCode == BillingClient.BillingResponseCode.USER_CANCELED){
			Toast.makeText(this, messageResource, Toast.LENGTH_SHORT).show();
		}
		else{
			showAlertDialog("", getString(messageResource) + "#" + errorCode, true);
		}
	}

	@Override
	public void onPurchasesReceived(List purchases){
		showProgressDialog("", getString(R.string.selledor_tstring00000444));
		for(Object object : purchases){
			Purchase purchase = (Purchase) object;
			// Each purchase is verified as a SUBS product. The result arrives in onAcknowledged,
			// onConsumed, onConsumeFailed or onActionFailed.
			ProductDetailHelper.verifyPurchase(this, BillingClient.ProductType.SUBS, this, purchase);
		}
	}

	@Override
	public void onConsumed(){
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		// Setting the flag on the shared init entity means later binds of the like-pack screen
		// stop showing the like-plus prompt, which appears only while the value is 0.
		initEntity.setLikePlusAutoRedeem(1);
		hideLoadingDialog();
		finish();
	}

	@Override
	public void onConsumeFailed(){
		hideLoadingDialog();
	}

	@Override
	public void onQueryError(int errorCode){
		handleBillingError(errorCode);
	}

	@Override
	public void onPurchasedProducts(List purchases){
		// Kept for matchSubscriptionDetails, which runs after the item list and the details
		// arrive.
		ownedSubscriptions = purchases;
		productsQueried = true;
		requestPurchaseItems();
	}

	@Override
	public void onAcknowledged(){
		onConsumed();
	}

	@Override
	public void onProductDetailsError(int errorType){
		handleBillingError(errorType);
	}

	@Override
	public void onProductDetailsReceived(String itemType, List productDetailsList){
		// matchSubscriptionDetails has already filtered and sorted the list, so the views are
		// bound right after the content is revealed.
		this.productDetailsList = productDetailsList;
		matchSubscriptionDetails();
		showContent();
		bindContentView();
	}

	@Override
	public void onActionFailed(){
		hideLoadingDialog();
	}

	@Override
	public void onPurchaseItemResponseNetworkError(ErrorType errorType){
		showServiceError(errorType, false);
		hideGoogleServiceError();
	}

	@Override
	public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity responseEntity){
		purchaseItems = responseEntity.getGooglePlayPurchaseItemEntityList();
		ProductDetailHelper.queryProductDetails(this, BillingClient.ProductType.SUBS, buildSubsQueryParams());
	}

	@Override
	public void onPurchaseItemResponseError(int errorType, String message){
		handleBillingError(errorType);
	}

	private void onRetryClicked(View view){
		onRetryAction();
	}

	private void handleBillingError(int errorType){
		int messageResource = ProductDetailHelper.getErrorMessageRes(errorType);

		// Uses the same mapping as the like-pack screen. Codes not listed leave the current view
		// in place.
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
	public void onItemClick(int index){
		// The new index is scrolled into view and then rebound, so the adapter moves its
		// highlight.
		selectedIndex = index;
		scrollToSelectedItem();
		bindItemAdapter();
	}

	private void scrollToSelectedItem(){
		CustomRecyclerView itemRecyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchaseLikePlus_itemRecyclerView);
		itemRecyclerView.smoothScrollToPosition(selectedIndex);
	}
}
