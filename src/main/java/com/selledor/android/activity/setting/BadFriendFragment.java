/*
 * Shows the list of blocked accounts, loaded page by page through BlackListTask into blackItems,
 * which refreshList binds to a recycler view. Infinite scroll uses the recycler's scroll listener,
 * attached only while hasMore is true. Unblocking removes the row locally and sends UnBadTask.
 * Broadcast listeners, registered in onCreateView and removed in onDestroyView, reload from page 1
 * or patch entries when an account's block state changes elsewhere. blackItems, page and hasMore
 * are fields, so a recreated view reuses the loaded rows instead of fetching again.
 */
package com.selledor.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.selledor.android.activity.base.BaseFragment;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.BlackListTask;
import com.selledor.android.webservice.task.chat.entity.BlackItemEntity;
import com.selledor.android.webservice.task.chat.UnBadTask;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class BadFriendFragment extends BaseFragment implements
        BlackListTask.BlackListTaskResponseListener,
        CustomRecyclerView.ScrollEndListener,
        BlackListAdapter.OnUnsuspendListener,
        UnBadTask.UnBadTaskResponseListener,
        BroadcastReceiverHelper.DataListRefreshListener,
        BroadcastReceiverHelper.AccountBlockListener {

    // Cache Data
    private int page = 1;
    /**
     * Built against blackItems itself, so changes to the list show up after notifyDataSetChanged.
     */
    private BlackListAdapter adapter;
    /**
     * Starts true; set false only when a page comes back with no data. It decides both the scroll
     * listener and the loading footer.
     */
    private boolean hasMore = true;
    private List<BlackItemEntity> blackItems = new ArrayList<>();

    /**
     * An empty list hides the recycler and returns before the adapter or scroll listener is
     * touched. Passing initLoad forces a new adapter, because a recreated view has none attached
     * yet.
     */
    private void refreshList(boolean initLoad) {

        if (contentView == null) return;

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentChatListBadFriendType_badFriendRecycleView);

        if (blackItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (adapter != null && !initLoad) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter = new BlackListAdapter(this, blackItems);
            recyclerView.setAdapter(adapter);
        }

        // The scroll listener is attached only while more pages exist. onScrollEnd detaches
        // it, so one page request is in flight at a time until the next refresh.
        recyclerView.setCustomRecyclerViewScrollListener(hasMore ? this : null);
        adapter.setLoadingVisible(hasMore);
    }

    private void setupLayoutManager() {

        if (contentView == null) return;

        CustomRecyclerView contentRecyclerView = contentView.findViewById(R.id.fragmentChatListBadFriendType_badFriendRecycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        contentRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setupRecyclerView() {
        disableSwipeRefresh();
        setupLayoutManager();
    }

    private void disableSwipeRefresh() {
        if (contentView == null) return;

        View view = contentView.findViewById(R.id.fragmentChatListBadFriendType_swipeRefreshLayout);
        view.setEnabled(false);
    }

    /**
     * Returns the first item whose counterpart id matches case-insensitively, or null. accountId
     * must not be null, since equalsIgnoreCase is called on it.
     */
    private BlackItemEntity findBlackItem(List<BlackItemEntity> list, String accountId) {

        for (BlackItemEntity item : list) {
            if (accountId.equalsIgnoreCase(item.getCounterPartId())) {
                return item;
            }
        }

        return null;
    }

    private void requestBlackList(int page) {
        sendRequest(new BlackListTask(this, page));
    }

    private void requestUnblock(String accountId) {
        sendRequest(new UnBadTask(this, accountId));
    }

    @Override
    public void onBlackListResponseNoData(int errorCode) {
        // Error code 1 means there is nothing to show and switches to the empty message. Any other
        // code keeps the rows already loaded, and refreshList then hides the loading footer
        // because hasMore is now false.
        hasMore = false;

        if (errorCode == 1) {
            showEmptyMessage(getString(R.string.selledor_tstring00000186));
        }
        else {
            showContent();
            hasMore = false;
            refreshList(false);
        }
    }

    @Override
    public void onScrollEnd(CustomRecyclerView view, boolean isScrolledToEnd) {

        if (hasMore && isScrolledToEnd) {
            // disable load more on recycler view
            view.setCustomRecyclerViewScrollListener(null);
            // Sends the current page number. onBlackListResponseSuccess sets it
            // to the loaded page + 1, e.g. loading page 2 leaves 3.
            requestBlackList(page);
        }
    }

    @Override
    public void onDataListRefreshed() {

        // Pending requests are cancelled first, so a late page from the old sequence cannot append
        // to the cleared list.
        cancelRequests();

        if (!blackItems.isEmpty()) {
            blackItems.clear();
        }

        showLoadingView();
        page = 1;
        requestBlackList(page);
    }

    @Override
    public void onBlackListResponseSuccess(List<BlackItemEntity> items, int page) {

        showContent();
        // The next page is one past the page that arrived: after 20 rows from page 1 it becomes 2.
        // Page 1 clears the list first, so a reload replaces rows instead of duplicating them.
        this.page = page + 1;

        if (page == 1) {
            blackItems.clear();
        }

        blackItems.addAll(items);
        refreshList(false);
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        requestBlackList(page);
    }

    @Override
    public void onAccountBlocked(Intent intent) {

        String data = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");

        if (StringUtils.isEmpty(data)) {
            return;
        }

        // The broadcast's member id is turned into a string to match counterpart ids. A negative
        // status removes the entry; a positive one refreshes its nickname and picture; zero or an
        // unknown member changes nothing, but the list is still redrawn or shown as empty.
        BlockAccountItemEntity blockItem = new Gson().fromJson(data, BlockAccountItemEntity.class);

        int blockType = blockItem.getStatus();

        if (blackItems != null && !blackItems.isEmpty()) {

            BlackItemEntity updateItem = findBlackItem(blackItems, String.valueOf(blockItem.getMemberId()));

            if (updateItem != null) {

                if (blockItem.getStatus() < 0) {
                    blackItems.remove(updateItem);
                }

                if (blockType > 0) {
                    String nickname = blockItem.getNickname();
                    String imageUrl = blockItem.getPic();
                    updateItem.setPictureUrl(imageUrl);
                    updateItem.setNickName(nickname);
                }
            }
        }

        if (blackItems != null && !blackItems.isEmpty()) {
            refreshList(false);
        }
        else {
            showEmptyMessage(getString(R.string.selledor_tstring00000186));
        }
    }

    @Override
    public void onBlackListNetworkError(ErrorType errorType, boolean directlyShowError) {
        // The view's flag is the inverse of directlyShowError.
        showErrorView(errorType, !directlyShowError);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container id given here is the recycler view, which showContent, showLoadingView and
        // the error views switch against.
        View contentView = inflater.inflate(R.layout.fragment_chat_list_bad_friend_type, container, false);
        setContentView(contentView);
        setContentContainerId(R.id.fragmentChatListBadFriendType_badFriendRecycleView);

        // observer
        BroadcastReceiverHelper.addListener(this);
        setupRecyclerView();

        if (blackItems.isEmpty()) {
            showLoadingView();
            requestBlackList(page);
        }
        else {
            refreshList(true);
        }

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onUnsuspend(int position) {

        // Positions outside the list are ignored. A valid row is removed before the request is
        // sent, and the request carries its token rather than its counterpart id. Emptying the
        // list resets page to 1 so the next load starts over.
        if ((position >= blackItems.size()) || (position < 0)) {
            return;
        }

        BlackItemEntity blackItem = blackItems.get(position);
        blackItems.remove(position);

        requestUnblock(blackItem.getToken());

        if (blackItems.size() == 0) {
            page = 1;
            showEmptyMessage(getString(R.string.selledor_tstring00000186));
        }
        else {
            refreshList(false);
        }
    }

    @Override
    public void onUnBadNetworkError(ErrorType errorType) {
        // ignore
    }

    @Override
    public void onUnBadResponseError(int code, String errorMsg) {
        hideLoadingView();
        showEmptyMessage(errorMsg);
    }

    @Override
    public void onBlackListResponseError(int errorCode, String errorMessage) {
        // A page error keeps any rows already shown and only falls back to the message when
        // nothing has loaded.
        if (blackItems.isEmpty()) {
            showEmptyMessage(errorMessage);
        }
        else {
            showContent();
            refreshList(false);
        }
    }

    @Override
    public void onUnBadResponseSuccess() {
        // ignore
    }
}
