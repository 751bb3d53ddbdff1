/*
 * Lists third-party payment items and sends the member to a web payment page for the chosen one.
 * Items come from JSON arguments and are shown through a single PurchaseItemAdapter section. A tap
 * records the item's product id; if the item has pay types, a single-choice dialog opens when
 * there are several, or the page opens directly with the only one. openPaymentPage builds the URL
 * from the member, product, pay type and a hash token, and sets purchaseDone so that onStart, on
 * return, signals that payment finished.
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

public class PurchaseMolFragment extends BaseSelleDorFragment implements PurchaseItemAdapter.ItemClickListener {
    /**
     * Path appended after the host string from WebServiceHostCenter.a().
     */
    private static final String PAYMENT_URL = "/payment/app/thirdPartyPayment.php";

    private List<PurchaseItemEntity> items;
    /**
     * Updated by the dialog's radio rows and read by its positive button.
     */
    private int selectedPayTypeIndex;
    private ChatListAdapter adapter;
    /**
     * Set on every tap, even when the tapped item then turns out to have no pay types.
     */
    private String productId;
    /**
     * Set when the payment page opens, and consumed once by onStart.
     */
    private boolean purchaseDone;

    private void setupViews() {
        if (contentView == null) return;

        setupLayoutManager();
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (contentView == null) return;

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.fragmentPurchaseMol_recyclerView);

        if (adapter == null) {
            List<ChatListAdapter.AdapterItem> objects = new ArrayList<>();
            PurchaseItemAdapter purchaseItemAdapter = new PurchaseItemAdapter(this, items);
            objects.add(purchaseItemAdapter);
            adapter = new ChatListAdapter(getActivity(), objects);
            recyclerView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    private void setupLayoutManager() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentPurchaseMol_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Example: three pay types open a dialog with three rows, while one pay type opens the page
     * with index 0. The caller ensures the list is not empty.
     */
    private void choosePayType(List<PurchasePayTypeEntity> payTypeEntities) {
        int dialogStyle = payTypeEntities.size();
        if (dialogStyle > 1) {
            showPayTypeDialog(payTypeEntities, dialogStyle);
        } else {
            int selectedPayIndex = 0;
            openPaymentPage(payTypeEntities, selectedPayIndex);
        }
    }

    private void readItemsFromArguments() {
        if (getArguments() != null) {
            String inputString = getArguments().getString("INPUT_JSON_STRING_MOL_ITEM");
            items = new Gson().fromJson(inputString, new TypeToken<List<PurchaseItemEntity>>() {}.getType());
        }
    }

    /**
     * Broadcasts that payment finished; nothing is sent if the activity is gone or finishing.
     */
    private void hideLoading() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        DialogHelper.notifyPaymentFinished(getActivity());
    }

    /**
     * Dialog rows follow the list order, so the index of the chosen row is also the index into
     * payTypeEntities.
     */
    private void showPayTypeDialog(final List<PurchasePayTypeEntity> payTypeEntities, int typeCount) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        String[] payTypes = new String[typeCount];

        for (int c = 0; c < typeCount; c++) {
            PurchasePayTypeEntity entity = payTypeEntities.get(c);
            payTypes[c] = entity.getName();
        }

        // the dialog starts with the first pay type checked
        selectedPayTypeIndex = 0;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.selledor_tstring00001613)
                .setSingleChoiceItems(payTypes, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPayTypeIndex = which;
                    }
                })
                .setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPaymentPage(payTypeEntities, selectedPayTypeIndex);
                    }
                })
                .show();
    }

    /**
     * Hash input for product p1, member m9 and pay type 3 is "p1<m9>3". The query string then
     * carries memberId, product, payType and the hash as token, in that order.
     */
    private void openPaymentPage(List<PurchasePayTypeEntity> payTypeEntityList, int selectedTypeIndex) {
        purchaseDone = true;
        String memberId = SessionManager2.getInstance().getMemberId();
        String payTypeId = payTypeEntityList.get(selectedTypeIndex)
                .getId();

        String hashInputString = productId + "<" + memberId + ">" + payTypeId;
        String tokenString = StringUtils.hash(hashInputString);

        StringBuilder builder = new StringBuilder(WebServiceHostCenter.a());
        builder.append(PAYMENT_URL).append("?memberId=").append(memberId);
        builder.append("&product=").append(productId).append("&payType=").append(payTypeId);
        builder.append("&token=").append(tokenString);

        ProfileNavigator.openWebPage(getActivity(), builder.toString());
    }

    /**
     * Indexes items directly with the position, and ignores a null entry or one with no pay types.
     */
    @Override
    public void onItemClick(int position) {
        if (isRapidClick()) {
            return;
        }
        PurchaseItemEntity item = items.get(position);
        if (item == null) return;

        productId = item.getProductId();
        List<PurchasePayTypeEntity> payTypeEntities = item.getPayTypes();
        if (payTypeEntities == null || payTypeEntities.isEmpty()) return;

        choosePayType(payTypeEntities);
    }

    /**
     * Inflates the layout only once, but rereads the arguments and refreshes the list on every
     * view creation.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_purchase_mol, container, false);
        }
        setContentContainerId(R.id.fragmentPurchaseMol_recyclerView);
        readItemsFromArguments();
        setupViews();
        return contentView;
    }

    /**
     * Runs when the user returns from the payment page. Clearing the flag first means the
     * payment-finished signal is sent once per page opened.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (purchaseDone) {
            purchaseDone = false;
            hideLoading();
        }
    }
}
