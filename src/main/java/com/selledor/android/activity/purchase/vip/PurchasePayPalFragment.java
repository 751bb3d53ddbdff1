/*
 * Lists purchasable items passed in as a JSON argument and, on a tap, sends the user to an
 * external payment web page for that item. onCreateView reads the argument into purchaseItems,
 * then builds a RecyclerView whose only section, a PurchaseItemAdapter, reports clicks back here.
 * A click caches the product id and either opens the page directly or first asks for a pay type in
 * a dialog. payPending records that the page was opened, so the next onStart clears it and
 * dismisses the loading dialog.
 */
package com.selledor.android.activity.purchase.vip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.purchase.vip.adapter.PurchaseItemAdapter;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchasePayTypeEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class PurchasePayPalFragment extends BaseSelleDorFragment implements PurchaseItemAdapter.ItemClickListener {
    // Input
    private List<PurchaseItemEntity> purchaseItems;
    // Cache
    private boolean payPending;
    /**
     * Set by onItemClick before any pay type is chosen, then read by openPaymentPage for both the
     * token input and the product query parameter.
     */
    private String productId;
    /**
     * Created once by updateAdapter; later calls reuse it and only notify it.
     */
    private ChatListAdapter adapter;
    /**
     * Row last picked in the pay type dialog; the confirm button hands it to openPaymentPage.
     */
    private int selectedPayTypeIndex;

    /*
     *************************************************************************
     * Private methods
     *************************************************************************
     */
    private void setupViews() {
        // Views can only be wired after onCreateView has inflated contentView.
        if (contentView == null) return;
        setupLayoutManager();
        updateAdapter();
    }

    private void updateAdapter() {
        if (contentView == null) return;
        RecyclerView recyclerView = contentView.findViewById(R.id.fragmentPurchasePayPal_recyclerView);
        // The adapter is built on the first call only, wrapping purchaseItems as they are at that
        // moment; later calls just redraw.
        if (adapter == null) {
            List<ChatListAdapter.AdapterItem> adapterItems = new ArrayList<>();
            // One section holds every purchase item, and this fragment receives its row clicks
            // through ItemClickListener.
            adapterItems.add(new PurchaseItemAdapter(this, purchaseItems));
            adapter = new ChatListAdapter(getActivity(), adapterItems);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private void setupLayoutManager() {
        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentPurchasePayPal_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void choosePayType(List<PurchasePayTypeEntity> purchasePayTypes) {
        int size = purchasePayTypes.size();
        // Two or more pay types need a choice, so a dialog is shown; with exactly one (the caller
        // never passes an empty list) it opens at index 0. For example, 3 types open the dialog
        // and 1 type opens the page at once.
        if (size > 1) {
            showPayTypeDialog(purchasePayTypes, size);
        } else {
            openPaymentPage(purchasePayTypes, 0);
        }
    }

    /*
     *************************************************************************
     * Get arguments method
     *************************************************************************
     */
    private void readArguments() {
        // Without arguments purchaseItems stays null.
        if (getArguments() == null) return;

        String purchaseItemsJson = getArguments().getString("INPUT_JSON_STRING_PAY_PAL_ITEM");
        // The TypeToken lets Gson rebuild a typed List of PurchaseItemEntity from the JSON array
        // string.
        purchaseItems = new Gson().fromJson(purchaseItemsJson, new TypeToken<List<PurchaseItemEntity>>() {
        }.getType());
    }

    /*
     *************************************************************************
     * Dismiss pay view progress
     *************************************************************************
     */
    private void dismissLoading() {
        // A finishing or detached activity has no dialog left to dismiss.
        if (getActivity() == null || getActivity().isFinishing()) return;
        DialogHelper.dismissLoadingDialog(getActivity());
    }

    /*
     *************************************************************************
     * Pay type select dialog
     *************************************************************************
     */
    private void showPayTypeDialog(final List<PurchasePayTypeEntity> purchasePayTypes, int size) {
        // Building a dialog on a detached or finishing activity would fail, so the choice is
        // dropped.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Dialog labels are the pay type names in list order, so row i maps straight to
        // purchasePayTypes index i.
        final String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            strings[i] = purchasePayTypes.get(i).getName();
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.selledor_tstring00001613)
                .setSingleChoiceItems(strings, 0, new DialogInterface
                .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only records the tapped row; nothing opens until the positive button is
                        // pressed.
                        selectedPayTypeIndex = i;
                    }
                })
                .setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the page with the index last stored by the single-choice listener.
                        openPaymentPage(purchasePayTypes, selectedPayTypeIndex);
                    }
                })
                .show();
    }

    /*
     *************************************************************************
     * Open third party payment page
     *************************************************************************
     */
    private void openPaymentPage(List<PurchasePayTypeEntity> purchasePayTypes, int payTypeIndex) {
        // Marked before leaving the app so that onStart, on return, knows to dismiss the loading
        // dialog.
        payPending = true;
        String memberId = SessionManager2.getInstance().getMemberId();
        String payType = purchasePayTypes.get(payTypeIndex).getPayType();
        StringBuilder sb = new StringBuilder();
        // Token input joins product, member and pay type; for example product "p1", member "42"
        // and pay type "card" give "p1<42>card".
        sb.append(productId).append("<").append(memberId).append(">").append(payType);
        String token = StringUtils.buildToken(sb.toString());

        sb = new StringBuilder();
        // The same member id, product id and pay type go into the query string together with the
        // token built from them.
        sb.append(WebServiceHostCenter.getBaseUrl())
                .append("/payment/app/thirdPartyPayment.php")
                .append("?memberId=").append(memberId)
                .append("&product=").append(productId)
                .append("&payType=").append(payType)
                .append("&token=").append(token);
        ProfileNavigator.openUrl(getActivity(), sb.toString());
    }

    /*
     *************************************************************************
     * Callbacks
     *************************************************************************
     */
    // Item click
    @Override
    public void onItemClick(int position) {
        // Ignores taps that come too close together so one item cannot start several payments.
        if (isRapidClick()) return;
        PurchaseItemEntity purchaseItemEntity = purchaseItems.get(position);
        if (purchaseItemEntity == null) return;
        // Cached for openPaymentPage, which may run later from the dialog button.
        productId = purchaseItemEntity.getProductId();
        List<PurchasePayTypeEntity> purchasePayTypes = purchaseItemEntity.getPayTypes();
        // Items with no pay types do nothing on click.
        if (purchasePayTypes != null && !purchasePayTypes.isEmpty()) {
            choosePayType(purchasePayTypes);
        }
    }

    /*
     *************************************************************************
     * Overrides methods
     *************************************************************************
     */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView survives view re-creation, so it is inflated only once.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_purchase_pay_pal, container, false);
        }
        setContentContainerId(R.id.fragmentPurchasePayPal_recyclerView);
        // Arguments must be read before setupViews so the adapter wraps the parsed items.
        readArguments();
        setupViews();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a return from the payment page clears the flag and the loading dialog; ordinary
        // restarts skip this.
        if (payPending) {
            payPending = false;
            dismissLoading();
        }
    }
}
