/*
 * Lists purchase items from the TalleToActivity host and sends the user to a browser payment page
 * for the chosen item. A click stores the item's product id; if the item has more than one payment
 * type, a single-choice dialog asks for one, otherwise the only type is used. The payment URL
 * carries the member id, product, pay type and an MD5 token built from those values, and the
 * fragment marks a payment as in progress. When the fragment starts again after the browser, it
 * broadcasts a data-list refresh once.
 */
package app.purchase.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.purchase.vip.PlusTalleToActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchasePayTypeEntity;
import com.sweetringplus.android.R;

import app.base.EmptyViewFragment;

import listadapter.MultiTypeAdapter;

import talleto.TalleToItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseMolFragment extends EmptyViewFragment implements TalleToItemAdapter.OnItemClickListener {

    private MultiTypeAdapter adapter;

    /**
     * Items read from the host activity; the adapter is built on this list and onItemClick indexes
     * into it by position.
     */
    private List payTypeItems;

    /**
     * Kept in a field because the choice listener writes it and the positive button's listener
     * reads it later.
     */
    private int selectedPayTypeIndex;

    private String selectedProductId;

    /**
     * Set when the browser is opened and cleared by the next onStart, so the refresh broadcast
     * fires once per payment attempt.
     */
    private boolean paymentInProgress;

    private void applyBackground() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Green under PlusTalleToActivity, and red for any other host.
        if (getActivity() instanceof PlusTalleToActivity) {
            contentView.setBackgroundResource(R.drawable.bg_green_gradient_round12);

        } else {
            contentView.setBackgroundResource(R.drawable.bg_red_gradient_round12);
        }
    }

    private void setupViews() {
        if (contentView == null) return;

        applyBackground();

        setupLayoutManager();

        setupAdapter();
    }

    private void setupAdapter() {
        if (contentView == null) return;

        RecyclerView recyclerView = contentView.findViewById(R.id.fragmentPurchaseMol_recyclerView);
        // The adapter is created and attached only once; later calls just notify it, so it keeps
        // the list it was given at creation.
        if (adapter == null) {
            List items = new ArrayList();
            items.add(new TalleToItemAdapter(this, payTypeItems));

            adapter = new MultiTypeAdapter(getActivity(), items);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private void setupLayoutManager() {
        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentPurchaseMol_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void choosePaymentMethod(final List paymentTypeList) {
        int dialogSize = paymentTypeList.size();

        // With exactly one payment type the dialog is skipped and index 0 is opened directly.
        if (dialogSize > 1) {
            showPaymentDialog(paymentTypeList, dialogSize);

        } else {
            openPaymentPage(paymentTypeList, 0);
        }
    }

    private void loadPayTypes() {
        if (getActivity() != null) {
            // Requires a TalleToActivity host because of this cast.
            payTypeItems = ((TalleToActivity) getActivity()).getMolItems();
        }
    }

    private void hideLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Only sends the refresh-data-list broadcast; no dialog is touched here.
        BroadcastSender.sendRefreshDataList(getActivity());
    }

    private void showPaymentDialog(final List paymentTypeList, final int dialogSize) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        // build display array
        String[] displayArray = new String[dialogSize];
        for (int i = 0; i < dialogSize; i++) {
            PurchasePayTypeEntity payTypeEntity = (PurchasePayTypeEntity) paymentTypeList.get(i);
            displayArray[i] = payTypeEntity.getPaymentName();
        }

        // match the initially checked item
        selectedPayTypeIndex = 0;

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.selledor_tstring00001613)
                .setSingleChoiceItems(displayArray, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedPayTypeIndex = i;
                    }
                })
                .setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openPaymentPage(paymentTypeList, selectedPayTypeIndex);
                    }
                })
                .show();
    }

    private void openPaymentPage(List paymentTypeList, int index) {
        // open browser
        paymentInProgress = true;
        String memberId = AccountManager.getInstance().getMemberId();

        PurchasePayTypeEntity payTypeEntity = (PurchasePayTypeEntity) paymentTypeList.get(index);
        String payType = payTypeEntity.getPaymentId();
        // The token hashes the product id, the member id in angle brackets and the pay type; for
        // example, product p, member m and type t hash the text "p<m>t".
        String md5Text = selectedProductId + "<" + memberId + ">" + payType;
        String md5 = StringUtils.md5Hex(md5Text);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(WebServiceHostCenter.getServiceHost());
        urlBuilder.append("/payment/app/thirdPartyPayment.php");
        urlBuilder.append("?").append("memberId=").append(memberId);
        urlBuilder.append("&product=").append(selectedProductId);
        urlBuilder.append("&payType=").append(payType);
        urlBuilder.append("&token=").append(md5);

        ActivityNavigator.openExternalUrl(getActivity(), urlBuilder.toString());
    }

    /* Implemented Listener */

    @Override
    public void onItemClick(int position) {
        // Rapid repeated clicks are dropped.
        if (isRepeatedClick()) return;

        PurchaseItemEntity itemEntity = (PurchaseItemEntity) payTypeItems.get(position);
        if (itemEntity == null) return;

        selectedProductId = itemEntity.getProductId();
        List payTypeEntityList = itemEntity.getPurchasePayTypeEntityList();
        // Items without payment types do nothing further, but their product id has already been
        // stored.
        if (payTypeEntityList == null || payTypeEntityList.isEmpty()) return;

        // ask for payment method
        choosePaymentMethod(payTypeEntityList);
    }

    /* Fragment override */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused if it is already inflated, while the items and views are reloaded on
        // every call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_purchase_mol, container, false);
        }
        setTargetViewId(R.id.fragmentPurchaseMol_recyclerView);

        // load items
        loadPayTypes();

        setupViews();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // handle after payment
        if (paymentInProgress) {
            // Cleared first, so a later onStart without a new payment sends nothing.
            paymentInProgress = false;
            hideLoadingDialog();
        }
    }
}
