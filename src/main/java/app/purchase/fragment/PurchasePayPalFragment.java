/*
 * Shows the purchasable items supplied by the host activity in a list and, when one is tapped,
 * lets the user pick a payment type and opens an external payment URL. onCreateView inflates the
 * layout once and pulls the items from the activity. setupViews then styles the background and
 * wires the layout manager and adapter. onItemClick records productId, and showPayTypes either
 * asks with a single-choice dialog or goes straight to openPaymentPage. That method sets
 * paymentPending, and the next onStart after the user returns clears the flag and broadcasts a
 * data-list refresh.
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

public class PurchasePayPalFragment extends EmptyViewFragment implements TalleToItemAdapter.OnItemClickListener{

    /**
     * The same list reference handed to TalleToItemAdapter; onItemClick reads it by the clicked
     * adapter position, so indexes must match.
     */
    private List          purchaseItems;
    /**
     * Overwritten on every item click and read later by openPaymentPage, which on the dialog path
     * runs only after the user confirms.
     */
    private String        productId;
    /**
     * True from opening the payment page until the next onStart, so the refresh broadcast fires
     * once per payment attempt.
     */
    private boolean       paymentPending;
    private MultiTypeAdapter payTypeAdapter;
    /**
     * Tracks the row checked in the pay type dialog; it is reset to 0 each time the dialog is
     * built, to match the initially checked row.
     */
    private int           selectedPayTypeIndex;



    //__________________________________________________________________________________________________

    private void updateBackground(){

        // Skips styling while the fragment is detached or the host is closing.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        // The host type picks the look: PlusTalleToActivity gets the green gradient, any other
        // host the red one.
        if(getActivity() instanceof PlusTalleToActivity){

            contentView.setBackgroundResource(R.drawable.bg_green_gradient_round12);
        } else {

            contentView.setBackgroundResource(R.drawable.bg_red_gradient_round12);
        }
    }

    private void setupViews(){

        // contentView is null until onCreateView has inflated it.
        if(contentView == null){

            return;
        }

        updateBackground();
        setupLayoutManager();
        setupAdapter();
    }

    private void setupAdapter(){

        if(contentView == null){

            return;
        }

        final RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.fragmentPurchasePayPal_recyclerView);

        // The adapter is created and attached only once. Later calls, such as a recreated view
        // reusing the kept contentView, only refresh it.
        if(payTypeAdapter == null){

            final List innerAdapters = new ArrayList();
            // Passing this makes the fragment receive item taps through onItemClick.
            innerAdapters.add(new TalleToItemAdapter(this, purchaseItems));

            payTypeAdapter = new MultiTypeAdapter(getActivity(), innerAdapters);

            recyclerView.setAdapter(payTypeAdapter);
        }

        payTypeAdapter.notifyDataSetChanged();
    }


    /**
     * Has no null check of its own; it is reached only through setupViews after its contentView
     * guard.
     */
    private void setupLayoutManager(){

        final CustomRecyclerView recyclerView = (CustomRecyclerView)contentView.findViewById(R.id.fragmentPurchasePayPal_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void showPayTypes(List payTypeEntityList){

        // With two or more types the user chooses; with exactly one it is used directly.
        // onItemClick already rejects empty lists, so index 0 exists.
        final int size = payTypeEntityList.size();

        if(size > 1){

            showPayTypeDialog(payTypeEntityList, size);
        } else {

            openPaymentPage(payTypeEntityList, 0);
        }
    }

    private void loadPurchaseItems(){

        final TalleToActivity purchaseActivity;

        // With no activity attached, purchaseItems keeps its previous value; otherwise the host is
        // cast to TalleToActivity to get its items.
        if(getActivity() != null){

            purchaseActivity = (TalleToActivity)getActivity();
            purchaseItems = purchaseActivity.getPayPalItems();
        }
    }

    private void showPendingNotice(){

        if(getActivity() == null || getActivity().isFinishing()){

            return;
        }

        // Asks other screens, via broadcast, to reload their data after the user comes back from
        // paying.
        BroadcastSender.sendRefreshDataList(getActivity());
    }

    //__________________________________________________________________________________________________

    private void showPayTypeDialog(final List payTypeEntityList, int size){

        if(getActivity() == null || getActivity().isFinishing()){

            return;
        }

        // Names are filled in list order, so the dialog's row index is also the index into
        // payTypeEntityList.
        final String[] payTypeNameArray = new String[size];

        for(int i = 0; i < size; i++){

            final PurchasePayTypeEntity typeEntity = (PurchasePayTypeEntity)payTypeEntityList.get(i);
            payTypeNameArray[i] = typeEntity.getPaymentName();
        }

        // The dialog starts with the first item checked
        selectedPayTypeIndex = 0;

        new AlertDialog.Builder(getActivity())
                       .setTitle(R.string.selledor_tstring00001613)
                       .setSingleChoiceItems(payTypeNameArray, 0, new DialogInterface.OnClickListener(){

                           @Override
                            public void onClick(DialogInterface dialog, int which){

                                selectedPayTypeIndex = which;
                            }
                        }).setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which){

                                // Uses the last tapped row, or 0 if the user confirmed without
                                // tapping. Closing the dialog any other way opens nothing and
                                // leaves paymentPending unchanged.
                                openPaymentPage(payTypeEntityList, selectedPayTypeIndex);
                            }
                        }).show();
    }

    private void openPaymentPage(final List payTypeEntityList, int payTypeIndex){

        // Set before leaving the app so the onStart that follows the return triggers
        // showPendingNotice.
        paymentPending = true;

        final AccountManager userSession = AccountManager.getInstance();
        final String memberId = userSession.getMemberId();
        final PurchasePayTypeEntity payTypeEntity = (PurchasePayTypeEntity)payTypeEntityList.get(payTypeIndex);
        final String payType = payTypeEntity.getPaymentId();

        // The token is the md5 hex of productId, "<", memberId, ">" and payType, e.g. p1, m9 and 2
        // hash the string "p1<m9>2".
        final String token = StringUtils.md5Hex(productId + "<" + memberId + ">" + payType);

        final String host = WebServiceHostCenter.getServiceHost() + "/payment/app/" + "thirdPartyPayment.php";
        final StringBuilder uriBuilder = new StringBuilder(host + "?");

        // Query order is memberId, product, payType, token, appended as the raw values.
        uriBuilder.append("memberId").append("=").append(memberId)
                  .append("&")
                  .append("product").append("=").append(productId)
                  .append("&")
                  .append("payType").append("=").append(payType)
                  .append("&")
                  .append("token").append("=").append(token);


        ActivityNavigator.openExternalUrl(getActivity(), uriBuilder.toString());
    }

    //__________________________________________________________________________________________________
    //Event Handler

    @Override
    public void onItemClick(int position){

        // Drops taps that isRepeatedClick reports as repeats.
        if(isRepeatedClick()){

            return;
        }

        final PurchaseItemEntity itemEntity = (PurchaseItemEntity)purchaseItems.get(position);

        if(itemEntity == null){

            return;
        }

        productId = itemEntity.getProductId();
        final List purchasePayTypeEntityList = itemEntity.getPurchasePayTypeEntityList();

        // Items with no pay types do nothing further, though productId has already been replaced.
        if(purchasePayTypeEntityList == null || purchasePayTypeEntityList.isEmpty()){

            return;
        }

        showPayTypes(purchasePayTypeEntityList);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // The inflated view is kept across view recreation, so the layout is inflated only on the
        // first call.
        if(contentView == null){

            contentView = inflater.inflate(R.layout.fragment_purchase_pay_pal, container, false);
        }

        setTargetViewId(R.id.fragmentPurchasePayPal_recyclerView);
        loadPurchaseItems();
        setupViews();

        return contentView;
    }

    @Override
    public void onStart(){
        super.onStart();

        // One-shot: clearing first means later starts without a new payment send no refresh.
        if(paymentPending){

            paymentPending = false;
            showPendingNotice();
        }
    }

    //__________________________________________________________________________________________________
}
