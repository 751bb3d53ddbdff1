/*
 * Shows a purchase screen as one RecyclerView whose rows depend on the account's plus auto-redeem
 * flag. When the flag is "1" the list is built at once; otherwise a loading view is shown,
 * PurchaseItemsTask runs, and its success callback keeps only items of type "5" before building
 * the list. The rows are a tab adapter holding a shared header fragment, then an AutoRedeemItem,
 * then a footer fragment; the tab and footer rows appear only when items were kept. A
 * VIP-purchased callback sets the flag on the shared init entity, resets state with init and
 * rebuilds the toolbar and list.
 */
package com.selledor.android.activity.purchase.vip;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.purchase.fragment.PurchaseGooglePlayFragment;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.purchase.PurchaseItemsTask;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemsResponseEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import listadapter.MultiTypeAdapter;

import talleto.AutoRedeemItem;
import talleto.PurchaseFooterFragment;
import talleto.TalleToTabAdapter;

public class PlusTalleToActivity extends BaseActivity2 implements PurchaseItemsTask.PurchaseItemTaskResponseListener,
        BroadcastReceiverHelper.TalleToListener {

    /**
     * Filled only by the success callback and cleared by init; whether it is empty decides whether
     * the tab and footer rows are added.
     */
    private final List purchaseItems = new ArrayList();

    /**
     * True when the init entity's plus auto-redeem value equals "1", ignoring case.
     */
    private boolean isAutoRedeem;

    /**
     * Built once per init; init sets it back to null so that the next setupRecyclerView builds
     * fresh rows.
     */
    private MultiTypeAdapter adapter;

    /**
     * Created lazily and kept across list rebuilds, so every tab adapter gets the same fragment
     * instance.
     */
    private PurchaseGooglePlayFragment headerItem;

    // ====================================================================================
    // Setup
    // ====================================================================================

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activityVipPlusPurchase_purchaseRecyclerView);
        // The layout manager is set only on the first call and kept on later rebuilds.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        // Row order is tabs, auto-redeem, footer. Example: the auto-redeem path with no items
        // gives one row, AutoRedeemItem; after a response with two kept items there are three
        // rows.
        if (adapter == null) {
            List arrays = new ArrayList();

            // Google play Item

            PurchaseFooterFragment fragment = null;

            if (purchaseItems != null && !purchaseItems.isEmpty()) {
                List tabNameList = new ArrayList();
                tabNameList.add(getHeaderItem());

                arrays.add(new TalleToTabAdapter(this, getSupportFragmentManager(), tabNameList));

                fragment = new PurchaseFooterFragment();
            }

            arrays.add(new AutoRedeemItem(isAutoRedeem));

            if (fragment != null) {
                arrays.add(fragment);
            }

            adapter = new MultiTypeAdapter(this, arrays);
            recyclerView.setAdapter(adapter);
        }

        // Also refreshes the list when an existing adapter is reused rather than rebuilt.
        adapter.notifyDataSetChanged();
    }

    // ====================================================================================
    // Task
    // ====================================================================================

    private void requestPurchaseItems() {
        // The task reports back through this activity's three PurchaseItemTaskResponseListener
        // methods.
        startTask(new PurchaseItemsTask(this));
    }

    // ====================================================================================
    // Binds
    // ====================================================================================

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityVipPlusPurchase_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        // The title follows the auto-redeem flag, so it changes when onVipPurchased calls this
        // again.
        toolbar.setTitle(isAutoRedeem ? R.string.selledor_tstring00001397 : R.string.selledor_tstring00001416);
        setSupportActionBar(toolbar);
    }

    // ====================================================================================
    // Initial
    // ====================================================================================

    private void init() {
        this.isAutoRedeem = StringUtils.isSameIgnoreCase(AccountManager.getInstance().getInitEntity().getPlusAutoRedeem(), "1");

        // Clearing the items and dropping the adapter makes the next setupRecyclerView rebuild the
        // rows with the current flag; a kept adapter would still show the old AutoRedeemItem
        // state.
        purchaseItems.clear();
        adapter = null;
    }

    public List getPurchaseItems() {
        return purchaseItems;
    }

    public PurchaseGooglePlayFragment getHeaderItem() {
        if (headerItem == null) {
            headerItem = new PurchaseGooglePlayFragment();
        }

        return headerItem;
    }

    // ====================================================================================
    // Base
    // ====================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_vip_plus_purchase);
        setContainerView(R.id.activityVipPlusPurchase_purchaseRecyclerView);

        init();
        bindToolbar();

        // With auto-redeem already on, no item request is made, so the list holds only the
        // auto-redeem row.
        if (isAutoRedeem) {
            setupRecyclerView();
        } else {
            showLoadingView();
            requestPurchaseItems();
        }
    }

    @Override
    protected void onRetryAction() {
        // Repeats the create path: loading view, then a fresh request.
        showLoadingView();
        requestPurchaseItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen but the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    // ====================================================================================
    // 	Override(BroadcastReceiverHelper.TalleToListener)
    // ====================================================================================

    @Override
    public void onVipPurchased() {
        // Writes the flag to the shared init entity first, so that init then reads it back as
        // true.
        AccountManager.getInstance().getInitEntity().setPlusAutoRedeem("1");

        init();
        bindToolbar();
        setupRecyclerView();
    }

    // ====================================================================================
    // 	Override(PurchaseItemsTask.PurchaseItemTaskResponseListener)
    // ====================================================================================

    @Override
    public void onPurchaseItemResponseSuccess(PurchaseItemsResponseEntity entity) {
        // Example: items typed "5", "3" and "5" leave two entries; a response with none of type
        // "5" leaves the list empty, and only the auto-redeem row is shown.
        purchaseItems.clear();
        for (PurchaseItemEntity purchaseItemEntity : entity.getGooglePlayPurchaseItemEntityList()) {
            if (StringUtils.isSameIgnoreCase(purchaseItemEntity.getItemType(), "5")) {
                purchaseItems.add(purchaseItemEntity);
            }
        }

        // The content view is restored before the rows are built.
        showContent();
        setupRecyclerView();
    }

    @Override
    public void onPurchaseItemResponseNetworkError(ErrorType errorType) {
        // A network failure shows the service-error view, whose retry calls onRetryAction().
        hideLoadingDialog();
        showServiceError(errorType, false);
    }

    @Override
    public void onPurchaseItemResponseError(int errorCode, String errorMessage) {
        hideLoadingDialog();
        // The server's message is shown as the empty-state text instead of the list.
        showEmptyMessage(errorMessage);
    }

}
