/*
 * Child screen that lists one group of Google Play items taken from the parent
 * PurchaseGooglePlayFragment and starts the store purchase flow for a tapped item. onCreateView
 * reads itemType from the arguments and picks the special, plus or basic list from the parent,
 * then setupViews sets the titles, the layout manager, the adapter and the prompt visibility. A
 * tap stores the chosen item in the parent before ProductDetailHelper launches the purchase with
 * that item's product details. Both the parent cast and the host-activity check run every time the
 * view is created.
 */
package app.purchase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyViewFragment;

import com.selledor.android.activity.purchase.vip.PlusTalleToActivity;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import listadapter.MultiTypeAdapter;
import talleto.TalleToItemAdapter;

public class GooglePlayPurchaseFragment extends EmptyViewFragment implements TalleToItemAdapter.OnItemClickListener {

    private MultiTypeAdapter adapter;
    private List purchaseItems;
    /**
     * Compared ignoring case: "5" selects the special items, "7" the plus items plus the prompt
     * and its own titles, any other value the basic items.
     */
    private String itemType;

    /**
     * Titles are set first, then the layout manager before the adapter, then the prompt
     * visibility.
     */
    private void setupViews() {
        if (contentView == null)
            return;

        updateTitles();
        setupLayoutManager();
        setupRecyclerAdapter();
        updatePromptVisibility();
    }

    /**
     * The prompt is visible only when itemType is "7" and hidden for every other type.
     */
    private void updatePromptVisibility() {
        TextView promptTextView = (TextView)contentView.findViewById(R.id.fragmentChildPurchaseGooglePlay_promptTextView);
        if (StringUtils.isSameIgnoreCase(itemType, "7")) {
            promptTextView.setVisibility(View.VISIBLE);
        } else {
            promptTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter is built once and reused; later calls only redraw it.
     */
    private void setupRecyclerAdapter() {
        if (contentView == null)
            return;

        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.fragmentChildPurchaseGooglePlay_recyclerView);

        if (adapter == null) {
            List list = new ArrayList();
            // This fragment is the click listener, so taps reach onItemClick.
            list.add(new TalleToItemAdapter(this, purchaseItems));
            adapter = new MultiTypeAdapter(getActivity(), list);

            recyclerView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    private void setupLayoutManager() {
        CustomRecyclerView recyclerView = (CustomRecyclerView)contentView.findViewById(R.id.fragmentChildPurchaseGooglePlay_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * A PlusTalleToActivity host takes priority over itemType; otherwise "7" gets the literal
     * "Platinum VIP" title and every other type gets "VIP".
     */
    private void updateTitles() {
        TextView titleTextView = (TextView)contentView.findViewById(R.id.fragmentChildPurchaseGooglePlay_titleTextView);
        TextView subTitleTextView = (TextView)contentView.findViewById(R.id.fragmentChildPurchaseGooglePlay_subTitleTextView);

        if (getActivity() instanceof PlusTalleToActivity) {
            titleTextView.setText(R.string.selledor_tstring00001397);
            subTitleTextView.setText(R.string.selledor_tstring00002074);
        } else if (StringUtils.isSameIgnoreCase(itemType, "7")) {
            titleTextView.setText("Platinum VIP");
            subTitleTextView.setText(R.string.selledor_tstring00002079);
        } else {
            titleTextView.setText("VIP");
            subTitleTextView.setText(R.string.selledor_tstring00002077);
        }
    }

    /**
     * itemType must be read before the branch below, which chooses the list from it; without a
     * parent fragment purchaseItems stays unchanged.
     */
    private void loadItemsFromParent() {

        if (getArguments() != null) {
            itemType = getArguments().getString("INPUT_JSON_STRING_GOOGLE_PLAY_ITEM_TYPE");
        }

        if (getParentFragment() != null) {
            if (StringUtils.isSameIgnoreCase(itemType, "5")) {
                purchaseItems = ((PurchaseGooglePlayFragment)getParentFragment()).getSpecialItems();
            } else if (StringUtils.isSameIgnoreCase(itemType, "7")) {
                purchaseItems = ((PurchaseGooglePlayFragment)getParentFragment()).getPlusItems();
            } else {
                purchaseItems = ((PurchaseGooglePlayFragment)getParentFragment()).getBasicItems();
            }
        }
    }

    @Override
    public void onItemClick(int position) {

        // A parent is required because the chosen item is handed to it below.
        if ((getParentFragment() == null) || (isRepeatedClick()))
            return;

        if (getActivity() == null)
            return;

        if ((purchaseItems == null) || (purchaseItems.isEmpty()))
            return;

        // Rejects positions outside the list, so a tap from a stale row cannot index past its end.
        if ((position < 0) || (position >= purchaseItems.size()))
            return;

        // The parent receives the item before the store flow starts.
        PurchaseItemEntity purchaseItemEntity = (PurchaseItemEntity)purchaseItems.get(position);
        ((PurchaseGooglePlayFragment)getParentFragment()).setSelectedItem(purchaseItemEntity);

        ProductDetailHelper.launchPurchaseFlow(getActivity(), purchaseItemEntity.getProductDetails());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the other purchase screens, the target view id is registered only when the view
        // is first inflated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_child_purchase_google_play, container, false);

            setTargetViewId(R.id.fragmentChildPurchaseGooglePlay_recyclerView);
        }

        // Runs on every view creation, so the list is re-read from the parent each time.
        loadItemsFromParent();

        showTargetView();
        setupViews();

        return contentView;
    }
}
