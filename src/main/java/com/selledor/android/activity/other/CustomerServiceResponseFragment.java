/*
 * Shows pages of customer service responses in an endlessly scrolling list and lets the user rate
 * individual responses. Page 1 loads on creation; reaching the bottom increments page and requests
 * the next one, and refreshList uses hasMore and loadFailed to decide whether the loading row, the
 * retry row and the scroll listener are active. A failure on page 1 replaces the screen with an
 * empty or error view, while later failures keep loaded rows and show the retry row. A successful
 * rating resets that entry's score to 0, which hides its rating controls.
 */
package com.selledor.android.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;
import app.base.BaseFragment;
import decoration.DividerDecoration;
import listadapter.MultiTypeAdapter;

import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.contactUs.CustomerServiceRatingTask;
import com.selledor.android.webservice.task.contactUs.CustomerServiceResponseTask;
import com.selledor.android.webservice.task.contactUs.entity.CustomerServiceItemEntity;
import com.selledor.android.webservice.task.contactUs.entity.CustomerServiceResponseEntity;
import com.selledor.android.webservice.task.home.HeartBeatTask;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer Service response screen
 */
public class CustomerServiceResponseFragment extends BaseFragment implements
        CustomerServiceResponseTask.CustomerServiceResponseListener,
        CustomerServiceItemDelegate.RatingSelectionListener,
        CustomRecyclerView.ScrollEndListener,
        RetryLoadingAdapter.RetryListener,
        CustomerServiceRatingTask.CustomerServiceRatingListener{

    /**
     * The list to display in the recycler view
     */
    private final List items = new ArrayList();

    /**
     * Adapter to fill the custom view
     */
    private MultiTypeAdapter adapter;

    /**
     * Loading adapter for the custom view
     */
    private VerticalLoadingAdapter emptyItem;

    /**
     * Retry adapter for the custom view
     */
    private RetryLoadingAdapter loadingItem;

    /**
     * Indicate if has more results
     */
    private boolean hasMore = true;

    /**
     * The page to load
     */
    private int page = 1;

    /**
     * Indicate if load failed or not
     */
    private boolean loadFailed = false;

    /**
     * The selected item
     */
    private CustomerServiceItemEntity selectedItem;

    /**
     * Refresh recycler view list
     */
    private void refreshList(){
        // Responses can arrive after the view is gone, so the list is left untouched then.
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        final CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentCustomerServiceResponse_recyclerView);

        // The adapter and its three delegates are built once; later calls only update row
        // visibility and the scroll listener. Delegate order is entries, then the retry row, then
        // the loading row.
        if (adapter == null) {
            List<MultiTypeAdapter.ItemDelegate> delegates = new ArrayList<>();
            delegates.add(new CustomerServiceItemDelegate(this, items));
            delegates.add(loadingItem = new RetryLoadingAdapter(this));
            delegates.add(emptyItem = new VerticalLoadingAdapter());

            adapter = new MultiTypeAdapter(getActivity(), delegates);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            DividerDecoration dividerItemDecoration = new DividerDecoration();
            dividerItemDecoration.setDividerColor(getActivity().getResources().getColor(R.color.colorNewGrey3))
                    .setMargin(DisplayUtil.dpToPx(getActivity(), 16))
                    .setDividerHeight(DisplayUtil.dpToPx(getActivity(), 1));
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(adapter);
        }

        // With more pages and no failure only the loading row shows; after a failure only the
        // retry row shows; with no more pages and no failure neither shows.
        emptyItem.setVisible(hasMore && ! loadFailed);
        loadingItem.setVisible(loadFailed);

        // Reattaches the scroll listener only while another page can be requested, undoing the
        // detach made in onScrollEnd.
        recyclerView.setCustomRecyclerViewScrollListener(hasMore && ! loadFailed ? this : null);

        adapter.notifyDataSetChanged();
    }

    /**
     * Send heartbeat to server when loaded customer service response
     */
    private void sendHeartBeat(){
        // Passes no listener, so the outcome is not handled; sent after each successful page.
        startWebServiceTask(new HeartBeatTask(null, "csr"));
    }

    /**
     * Send customer service rating to server
     */
    private void rateService(String serviceId, int rating){
        startWebServiceTask(new CustomerServiceRatingTask(this, serviceId, rating));
    }

    /**
     * Load customer service response
     */
    private void loadResponses(){
        // Requests the current page, so a retry after a failure asks for the same page again.
        startWebServiceTask(new CustomerServiceResponseTask(this, page));
    }

    @Override
    protected void onRetry() {
        // Used from the full-screen error or empty view; page is unchanged, so after a page 1
        // failure this reloads page 1.
        loadFailed = false;
        showLoadingView();
        loadResponses();
    }

    @Override
    public void onRetryRowClick(){
        // Clearing loadFailed before refreshList swaps the retry row for the loading row while the
        // same page is requested again; for example after page 3 fails, a tap reloads page 3.
        loadFailed = false;
        refreshList();
        loadResponses();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_customer_service_response, container, false);
        setTargetViewId(R.id.fragmentCustomerServiceResponse_recyclerView);

        showLoadingView();
        loadResponses();

        return contentView;
    }

    @Override
    public void onCustomerServiceRatingError(int returnCode, String returnMessage) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Shows the return code in brackets before the message.
        Toast.makeText(getActivity(), "(" + returnCode + ")" + returnMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomerServiceRatingNetworkError(ErrorType errorType) {
        showErrorView(errorType, true);
    }

    @Override
    public void onCustomerServiceRatingSuccess() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Toast.makeText(getActivity(), R.string.selledor_tstring00002053, Toast.LENGTH_SHORT).show();

        // selectedItem is the entry from the latest rating tap; its score of 0 makes the delegate
        // hide that rating row on refresh.
        if (selectedItem != null) {
            selectedItem.setScore(0);
            refreshList();
        }
    }

    @Override
    public void onCustomerServiceResponseError(int returnCode, String returnMessage, int requestPage) {
        // A first-page server error shows the message in place of the list; later pages keep their
        // loaded rows and switch to the retry row.
        if (requestPage == 1) {
            showEmptyView(returnMessage);
        }
        else {
            loadFailed = true;
            if (getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), returnMessage, Toast.LENGTH_LONG).show();
            }
            refreshList();
        }
    }

    @Override
    public void onCustomerServiceResponseNetworkError(ErrorType errorType, int requestPage) {
        // Set for any page; after a page 1 failure onRetry clears it again.
        loadFailed = true;

        if (requestPage == 1) {
            showErrorView(errorType, false);
        }
        else {
            showErrorView(errorType, true);
        }

        refreshList();
    }

    @Override
    public void onCustomerServiceResponseNoResponse(int requestPage) {
        showTargetView();

        // Indicate there is no more data
        hasMore = false;

        if (requestPage == 1) {
            showEmptyView(getString(R.string.selledor_tstring00000474));
        }
        else {
            refreshList();
        }

    }

    @Override
    public void onCustomerServiceResponseSuccess(CustomerServiceResponseEntity entity, int requestPage) {
        showTargetView();

        // Page 1 replaces the list, so reloading it through onRetry does not duplicate rows; later
        // pages append.
        if (requestPage == 1) {
            items.clear();
        }

        items.addAll(entity.getItemEntityList());

        sendHeartBeat();

        refreshList();
    }

    @Override
    public void onScrollEnd(@NonNull CustomRecyclerView recyclerView,boolean alreadyBottom) {
        // Load next page
        if (hasMore && alreadyBottom) {
            page++;

            // Detached until refreshList reattaches it, so further scroll-end events cannot
            // request another page while this one is loading.
            recyclerView.setCustomRecyclerViewScrollListener(null);

            loadResponses();
        }
    }

    @Override
    public void onRatingSelected(int position, int rating) {
        // Positions outside the list, such as -1 from a row not currently laid out, are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }

        selectedItem = (CustomerServiceItemEntity)items.get(position);
        rateService(selectedItem.getServiceId(), rating);
    }
}
