package com.selledor.android.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.chat.adapter.MatchFriendAdapter;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.application.SelleDorApplication;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.item.EmptyStateItem;
import com.selledor.android.ui.item.LoadingItem;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.ListUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.ChatListTask;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatListMatchFriendFragment extends BaseSelleDorFragment implements ChatListTask.ChatListListener,
        CustomRecyclerView.OnLoadMoreListener, MatchFriendAdapter.Listener, EmptyStateItem.Listener,
        BroadcastReceiverHelper.BroadcastActionListener, BroadcastReceiverHelper.ChatListRemoveListener,
        BroadcastReceiverHelper.ClearUnreadListener, BroadcastReceiverHelper.MarkReadListener, BroadcastReceiverHelper.BlockAccountListener,
        BroadcastReceiverHelper.ChatAndOnlineListListener, BroadcastReceiverHelper.OnlineListListener, BroadcastReceiverHelper.MarkAllReadListener,
        BroadcastReceiverHelper.UpdateListListener {

    private ChatListAdapter adapter;
    private List<ChatItemEntity> chatItems = new ArrayList<>();
    private HashMap<String, Boolean> onlineStatusMap = new HashMap<>();
    private boolean loadFailed = false;
    private boolean canLoadMore = true;
    private LoadingItem footerAdapter;
    private EmptyStateItem loadingAdapter;
    private MatchFriendAdapter chatListAdapter;
    private boolean acceptBlockUpdates = true;
    private Gson gson = new Gson();

    private void refreshList(boolean isFirstLoad) {

        if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);

        if (chatItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);

        if (adapter == null || isFirstLoad) {
            List<ChatListAdapter.AdapterItem> adapterData = new ArrayList<>();
            adapterData.add(chatListAdapter = new MatchFriendAdapter(this, chatItems, onlineStatusMap));
            adapterData.add(footerAdapter = new LoadingItem());
            adapterData.add(loadingAdapter = new EmptyStateItem(this));

            adapter = new ChatListAdapter(getActivity(), adapterData);

            recyclerView.setAdapter(adapter);

        }

        loadingAdapter.setLoadFailed(loadFailed);

        if (!loadFailed) {
            footerAdapter.setLoadingVisible(canLoadMore);
        } else {
            footerAdapter.setLoadingVisible(false);
        }

        adapter.notifyDataSetChanged();

        if (!loadFailed) {
            if (canLoadMore) {
                recyclerView.setCustomRecyclerViewScrollListener(this);
            } else {
                recyclerView.setCustomRecyclerViewScrollListener(null);
            }
        }
    }

    private void setupRecyclerView() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        int padding = DisplayUtil.dpToPx(getActivity(), 4)
                + getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        recyclerView.setPadding(0, padding, 0, padding);

        recyclerView.setHeaderView(((MainActivity) getActivity()).getHeaderView());
        recyclerView.setFooterView(((MainActivity) getActivity()).getFooterView());
    }

    private void setupViews() {
        disableSwipeRefresh();
        setupRecyclerView();
    }

    private void disableSwipeRefresh() {
        if (contentView == null) {
            return;
        }

        contentView.findViewById(R.id.fragmentChatListChatType_swipeRefreshLayout).setEnabled(false);
    }

    private void mergeChatItems(List<ChatItemEntity> newChatItems) {
        List<ChatItemEntity> removeItems = new ArrayList<>();
        for (ChatItemEntity item : newChatItems) {
            for (ChatItemEntity chatItem : chatItems) {
                if (StringUtils.isEqual(chatItem.getToken(), item.getToken())) {
                    removeItems.add(chatItem);
                }
            }
        }
        ListUtil.removeAll(chatItems, removeItems);

        ListUtil.addAllAt(chatItems, newChatItems, 0);
    }

    private ChatItemEntity findChatItemByMemberId(String memberId) {
        for (ChatItemEntity item : chatItems) {
            if (StringUtils.isEqual(item.getMemberId(), memberId)) {
                return item;
            }
        }
        return null;
    }

    private void goBackToLikePool(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Intent intent = new Intent("ACTION_GO_BACK_LIKE_POOL");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(inflater.inflate(R.layout.fragment_chat_list_chat_type, container, false));
        setContentContainerId(R.id.fragmentChatListChatType_swipeRefreshLayout);

        BroadcastReceiverHelper.register(this);

        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication())
                    .getFragmentRegistry()
                    .put(8, 8);
        }

        setupViews();

        cancelRequests();
        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(true);
        } else {
            showLoadingView();
            requestChatList("");
        }

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        BroadcastReceiverHelper.unregister(this);
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).getFragmentRegistry().remove(Integer.valueOf(8));
        }
        super.onDestroyView();
    }

    public void reloadChatList() {
        showLoadingView();
        requestChatList("");
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        requestChatList("");
    }

    @Override
    public void onChatItemClick(int position) {
        ChatItemEntity item = ListUtil.getItem(chatItems, position);
        if (item == null) {
            return;
        }

        if (item.getErrorCode() < 0) {
            // show the item's error message

            Toast.makeText(getActivity(), item.getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else {

            // clear the unread count before opening the chat room

            item.setUnreadCount("");
            openChatRoom(item.getToken(), item.getMemberId(), item.getPersonEntity().getNickname(),
                    item.getUsuallyChatFlag().equalsIgnoreCase("1")
            );
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (isRapidClick() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ChatItemEntity item = ListUtil.getItem(chatItems, position);

        if (item == null) {
            return;
        }

        if (item.getErrorCode() < 0) {
            // show the item's error message

            Toast.makeText(getActivity(), item.getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else {

            UserProfileInputDataEntity entity = new UserProfileInputDataEntity();
            entity.setFromWherePage(FromWherePageType.CHAT_LIST_PAGE.getValue());
            entity.setMemberId(item.getMemberId());

            ChatListPersonEntity person = item.getPersonEntity();
            if (person != null) {
                entity.setNickname(person.getNickname());
                entity.setAge(String.valueOf(person.getAge()));
                entity.setPhotoUrl(person.getPhotoUrl());
            }

            if (view != null) {
                ProfileNavigator.navigateWithSharedView(getActivity(), view, entity);
            } else {
                ProfileNavigator.navigateToProfile(getActivity(), entity);
            }
        }
    }

    @Override
    public void onItemDelete(int position) {
        ChatItemEntity item = ListUtil.getItem(chatItems, position);

        if (item == null) {
            return;
        }

        if (!StringUtils.isEqual(item.getItemType(), "2")) {
            openDeleteChatList(item.getToken());
        }
    }

    @Override
    public void onErrorResponse(ErrorType error, ChatListTask.ChatListType type, boolean isRefresh) {
        if (isRefresh) {
            showErrorView(error, false);
        } else {
            loadFailed = true;
            refreshList(false);
        }
    }

    @Override
    public void onRecyclerViewBottomReached(CustomRecyclerView recyclerView, boolean reachedBottom) {
        if (canLoadMore && reachedBottom) {
            recyclerView.setCustomRecyclerViewScrollListener(null);

            ChatItemEntity lastItem = ListUtil.getLast(chatItems);
            if (lastItem != null) {
                requestChatList(lastItem.getCursor());
            }
        }
    }

    @Override
    public void loadNextPage() {
        loadFailed = false;
        requestChatList(chatItems.get(chatItems.size() - 1).getCursor());
    }

    @Override
    public void onPullRefresh() {
        cancelRequests();
        chatItems.clear();
        adapter = null;
        canLoadMore = true;
        requestChatList("");
    }

    @Override
    public void onInitialListLoaded(ChatListTask.ChatListType listType, List<ChatItemEntity> chatItems, CountryBannerEntity banner) {

        loadFailed = false;

        ListUtil.addAll(this.chatItems, chatItems);
        updateOnlineStatus(onlineStatusMap, chatItems);
        showContent();
        refreshList(false);
    }

    @Override
    public void onEmptyResult(ChatListTask.ChatListType listType) {
        showContent();
        canLoadMore = false;
        loadFailed = false;
        refreshList(false);
    }

    @Override
    public void onChatListError(ChatListTask.ChatListType listType, boolean isRefresh, int errorCode, String errorMessage) {

        if (errorCode == 12) {
            // stop applying block broadcasts to this list

            acceptBlockUpdates = false;
        }

        showMessageView(errorMessage);
    }

    @Override
    public void onClearUnreadResult(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (chatItems.size() > 0) {
            ChatItemEntity item = findChatItemByMemberId(memberId);

            if (item != null) {
                item.setUnreadCount("");
            }
        }

        refreshList(false);
    }

    @Override
    public void onMarkReadResult(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatItems)) {
            ChatItemEntity item = findChatItemByMemberId(memberId);
            if (item != null) {
                item.setUnreadStatus("0");
            }
        }

        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(false);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onRemoveFromListResult(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatItems)) {
            ChatItemEntity item = findChatItemByMemberId(memberId);
            if (item != null) {
                ListUtil.removeItem(chatItems, item);
            }
        }

        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(false);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onBlockAccountChanged(Intent intent) {
        if (!acceptBlockUpdates) {
            return;
        }

        String json = intent.getStringExtra("OUTPUT_ACCOUNT_BLOCK_ACTION_OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(json)) {
            return;
        }

        BlockAccountItemEntity entity = new Gson().fromJson(json, BlockAccountItemEntity.class);
        int status = entity.getBlockStatus();

        if (!ListUtil.isEmpty(chatItems)) {
            ChatItemEntity item = findChatItemByMemberId(String.valueOf(entity.getMemberId()));

            if (item != null) {
                if (status < 0) {
                    ListUtil.removeItem(chatItems, item);
                }

                if (status > 0) {
                    String nickname = entity.getNickname();
                    String photoUrl = entity.getPhotoUrl();

                    // update the person's nickname and photo url

                    item.getPersonEntity().setPhotoUrl(photoUrl);
                    item.getPersonEntity().setNickname(nickname);
                }
            }
        }

        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(false);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onChatAndOnlineListReceived(Intent intent) {
        String chatListJson = intent.getStringExtra("OUTPUT_STRING_CHAT_LIST_JSON");
        List<ChatItemEntity> newChatItems = gson.fromJson(chatListJson, new TypeToken<List<ChatItemEntity>>() {}.getType());

        String onlineListJson = intent.getStringExtra("OUTPUT_STRING_ONLINE_LIST_JSON");
        List<String> onlineLists = gson.fromJson(onlineListJson, new TypeToken<List<String>>() {}.getType());

        mergeChatItems(newChatItems);
        ListUtil.clearMap(onlineStatusMap);

        if (onlineLists != null && onlineLists.size() > 0) {
            for (String memberId : onlineLists) {
                onlineStatusMap.put(memberId, true);
            }
            updateOnlineStatus(onlineStatusMap, newChatItems);
        }

        showContent();
        refreshList(false);
    }

    @Override
    public void onOnlineListReceived(Intent intent) {

        if (ListUtil.isEmpty(chatItems)) {
            return;
        }

        List<String> onlineLists = (List<String>) intent.getSerializableExtra("OUTPUT_ONLINE_LIST");

        ListUtil.putAll(onlineStatusMap, onlineLists, true);

        showContent();
        refreshList(false);
    }

    public void updateOnlineStatus(HashMap<String, Boolean> onlineStatusMap, List<ChatItemEntity> chatItems) {
        for (ChatItemEntity chatItem : chatItems) {
            ChatListPersonEntity entity = chatItem.getPersonEntity();
            if (entity != null) {
                onlineStatusMap.put(chatItem.getMemberId(), entity.isOnline());
            }
        }
    }

    public void scrollToTop() {
        if (contentView == null) {
            return;
        }

        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recyclerView.smoothScrollToPosition(0);
    }

    private void requestChatList(String cursor) {
        cancelRequests();
        sendRequest(new ChatListTask(this, ChatListTask.ChatListType.MATCH_LIST, "", cursor));
    }

    @Override
    public void onChatListAndOnlineLoaded(ChatListTask.ChatListType listType,
                                          List<ChatItemEntity> chatItems,
                                          List<String> onlineItems,
                                          CountryBannerEntity banner) {
    }

    @Override
    public void onOnlineListLoaded(ChatListTask.ChatListType listType, List<String> onlineItems) {
    }

    @Override
    public void onFilterLoaded(ChatListTask.ChatListType listType, MessageFilterDataEntity filterData, CountryBannerEntity banner) {
        loadFailed = false;
        ListUtil.clear(chatItems);
        showEmptyView();
    }

    @Override
    public void onMatchListLoaded(ChatListTask.ChatListType listType,
                                  List<ChatItemEntity> chatItems,
                                  MessageFilterDataEntity filterData,
                                  CountryBannerEntity banner) {
        loadFailed = false;
        showContent();
        ListUtil.clear(this.chatItems);
        ListUtil.clearMap(onlineStatusMap);
        ListUtil.addAll(this.chatItems, chatItems);
        updateOnlineStatus(onlineStatusMap, chatItems);
        refreshList(true);

        if (!ListUtil.isEmpty(this.chatItems)) {
            // request the next page from the last item's cursor
            requestChatList(chatItems.get(chatItems.size() - 1).getCursor());
        }
    }

    @Override
    public void onMarkAllRead() {
        if (ListUtil.isEmpty(chatItems)) {
            return;
        }

        for (ChatItemEntity item : chatItems) {
            item.setUnreadCount("0");
        }

        refreshList(false);
    }

    @Override
    public void onUpdateList() {
        refreshList(false);
    }

    private void showEmptyView() {
        int imageResourceId = R.drawable.icon_nochat;
        int titleResourceId = R.string.selledor_tstring00000428;
        boolean hasMemberId = StringUtils.isNotEmpty(SessionManager2.getInstance().getUser().getMemberId());
        int messageResourceId = hasMemberId ? R.string.selledor_tstring00001081 : R.string.selledor_tstring00001082;
        int buttonTextResourceId = hasMemberId ? R.string.selledor_tstring00001000 : R.string.selledor_tstring00001001;

        showCustomEmptyView(imageResourceId, titleResourceId, messageResourceId, buttonTextResourceId, this::goBackToLikePool);
    }

    private void openDeleteChatList(String token) {
        Intent intent = new Intent(getActivity(), DeleteChatListActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_ENCODE_MEMBER_ID", token);
        startActivity(intent);
    }

    private void openChatRoom(String token, String memberId, String nickname, boolean isUsuallyChat) {
        Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_TOKEN", token);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_NICKNAME", nickname);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_USUALLY_CHAT", isUsuallyChat);
        startActivity(intent);
    }
}
