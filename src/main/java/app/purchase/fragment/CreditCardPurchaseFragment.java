/*
 * Shows the credit-card items from the hosting TalleToActivity and starts a third-party payment
 * for a tapped item, asking for the pay type only when the item offers more than one. onItemClick
 * stores productId and hands the pay-type list to selectPayTypeAndPay, which either opens a
 * single-choice dialog or calls startPayment directly with index 0. The dialog's radio listener
 * writes selectedIndex, and its confirm button passes that field to startPayment. startPayment
 * raises pendingPayment and opens the signed URL, and the next onStart clears the flag once and
 * broadcasts a data-list refresh.
 */
package app.purchase.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyViewFragment;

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

import java.util.ArrayList;
import java.util.List;

import listadapter.MultiTypeAdapter;
import talleto.TalleToItemAdapter;

public class CreditCardPurchaseFragment extends EmptyViewFragment implements TalleToItemAdapter.OnItemClickListener {

    /**
     * Created on the first setup and reused afterwards; each setup ends with notifyDataSetChanged
     * on it.
     */
    private MultiTypeAdapter adapter;
    /**
     * Raw list from the activity; elements are cast to PurchaseItemEntity when tapped.
     */
    private List purchaseItems;
    /**
     * Pay-type index chosen in the dialog; starts at 0 each time the dialog opens.
     */
    private int selectedIndex;
    private String productId;
    /**
     * Raised in startPayment and consumed in onStart so the refresh broadcast happens once per
     * payment attempt.
     */
    private boolean pendingPayment;

    /**
     * Tints a separate background view inside the layout rather than contentView itself; green for
     * a PlusTalleToActivity host, red otherwise.
     */
    private void updateBackground() {
        if ((getActivity() == null) || (getActivity().isFinishing()))
            return;

        View backgroundView = contentView.findViewById(R.id.fragmentPurchaseCreditCard_backgroundView);

        if (getActivity() instanceof PlusTalleToActivity) {
            backgroundView.setBackgroundResource(R.drawable.bg_green_gradient_round12);
        } else {
            backgroundView.setBackgroundResource(R.drawable.bg_red_gradient_round12);
        }
    }

    /**
     * Order keeps the layout manager in place before the adapter is attached.
     */
    private void setupViews() {
        if (contentView == null)
            return;

        updateBackground();
        setupLayoutManager();
        setupRecyclerAdapter();
    }

    private void setupRecyclerAdapter() {
        if (contentView == null)
            return;

        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.fragmentPurchaseCreditCard_recyclerView);

        if (adapter == null) {
            List list = new ArrayList();
            // This fragment receives item taps through onItemClick; MultiTypeAdapter takes the
            // item adapter wrapped in a one-element list.
            list.add(new TalleToItemAdapter(this, purchaseItems));
            adapter = new MultiTypeAdapter(getActivity(), list);

            recyclerView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    private void setupLayoutManager() {
        CustomRecyclerView recyclerView = (CustomRecyclerView)contentView.findViewById(R.id.fragmentPurchaseCreditCard_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The cast requires a TalleToActivity host; without an activity purchaseItems is left
     * unchanged.
     */
    private void loadPurchaseItems() {
        if (getActivity() != null) {
            purchaseItems = ((TalleToActivity)getActivity()).getCreditCardItems();
        }
    }

    /**
     * Sends a refresh broadcast only; the payment result itself is not read here.
     */
    private void checkPaymentResult() {
        if ((getActivity() == null) || (getActivity().isFinishing()))
            return;

        BroadcastSender.sendRefreshDataList(getActivity());
    }

    /**
     * A list with 3 pay types opens the dialog; a list with 1 skips it and pays with index 0, so
     * onItemClick must have rejected empty lists first.
     */
    private void selectPayTypeAndPay(final List<PurchasePayTypeEntity> payTypeList) {

        int size = payTypeList.size();
        if (size > 1) {
            showPayTypeDialog(payTypeList, size);
        } else {
            startPayment(payTypeList, 0);
        }
    }

    /**
     * size is the caller's payTypeList.size(), so the label array covers every entry in order and
     * radio indexes match list indexes.
     */
    private void showPayTypeDialog(final List<PurchasePayTypeEntity> payTypeList, final int size) {
        if ((getActivity() == null) || (getActivity().isFinishing()))
            return;

        String[] paymentNames = new String[size];
        for (int i=0;i<size;i++) {
            paymentNames[i] = payTypeList.get(i).getPaymentName();
        }

        // The dialog opens with the first pay type checked
        selectedIndex = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.selledor_tstring00001613)
                .setSingleChoiceItems(paymentNames, 0, (DialogInterface.OnClickListener) (dialog, which) -> setSelectedIndex(dialog, which))
                .setPositiveButton(R.string.selledor_tstring00000207, (dialog, which) -> onPayTypeConfirmed(payTypeList, dialog, which))
                .show();
    }

    /**
     * Radio listener; stores the tapped row so the confirm button can read it later.
     */
    private void setSelectedIndex(DialogInterface dialog, int which) {
        selectedIndex = which;
    }

    /**
     * Uses the selectedIndex field because "which" for a positive button is the button constant,
     * not a list row.
     */
    private void onPayTypeConfirmed(List<PurchasePayTypeEntity> payTypeList, DialogInterface dialog, int which) {
        startPayment(payTypeList, selectedIndex);
    }

    /**
     * Shared by the direct single-pay-type path and the dialog confirm, so both send the same URL
     * shape.
     */
    private void startPayment(List<PurchasePayTypeEntity> payTypeList, int selectPayTypeIndex) {
        pendingPayment = true;

        String memberId = AccountManager.getInstance().getMemberId();
        String payType = payTypeList.get(selectPayTypeIndex).getPaymentId();

        // Token source is productId, "<", memberId, ">", payType; for "p1", "m9", "cc" the hashed
        // text is "p1<m9>cc", and the same values are also sent as query parameters.
        StringBuilder md5SrcBuilder = new StringBuilder().append(productId).
                append("<").append(memberId).append(">").append(payType);
        String md5 = StringUtils.md5Hex(md5SrcBuilder.toString());
        StringBuilder stringBuilder = new StringBuilder().append(WebServiceHostCenter.getServiceHost()).
                append("/payment/app/thirdPartyPayment.php").
                append("?memberId=").append(memberId).
                append("&product=").append(productId).
                append("&payType=").append(payType).
                append("&token=").append(md5);

        // Opens the URL through openUrl with an empty second argument, unlike the CodaPay screen's
        // openExternalUrl.
        ActivityNavigator.openUrl(getActivity(), "", stringBuilder.toString());
    }

    @Override
    public void onItemClick(int position) {
        // Drops repeated taps before touching the list.
        if (isRepeatedClick())
            return;

        PurchaseItemEntity purchaseItemEntity = (PurchaseItemEntity)purchaseItems.get(position);
        if (purchaseItemEntity == null)
            return;

        // Kept in a field because startPayment may run later from the dialog and reads productId
        // then.
        productId = purchaseItemEntity.getProductId();
        List<PurchasePayTypeEntity> payTypeList = purchaseItemEntity.getPurchasePayTypeEntityList();
        if ((payTypeList == null) || (payTypeList.isEmpty()))
            return;

        selectPayTypeAndPay(payTypeList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once; later calls reuse both this view and its adapter.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_purchase_credit_card, container, false);
        }

        setTargetViewId(R.id.fragmentPurchaseCreditCard_recyclerView);

        // Items are loaded before setupViews builds the adapter from them.
        loadPurchaseItems();
        setupViews();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cleared first so only the onStart right after a payment triggers the refresh.
        if (pendingPayment) {
            pendingPayment = false;

            checkPaymentResult();
        }
    }
}
