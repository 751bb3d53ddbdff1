/*
 * Shows one scrolling list made of a latest-online strip, a country banner, a filter row, the
 * paged chat rows, a loading footer and an error footer, all assembled and updated in refreshList.
 * Data comes from ChatListTask requests of two types, CHAT_LIST and LATEST_ONLINE_LIST, each sent
 * with a cursor: first-page results arrive in onChatListResult and replace the lists, later pages
 * arrive in onChatListLoaded and are appended, and onListLoadFinished stops paging. Broadcast
 * callbacks, registered in onCreateView and unregistered in onDestroyView, edit chatList and
 * latestOnlineList in place and then either show the empty view or refresh the list. Four boolean
 * flags decide which footers are visible and whether the paging scroll listener is attached, and
 * after loads the member ids in chatList are pushed to the application.
 */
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
import com.selledor.android.activity.chat.listitem.CountryBannerItem;
import com.selledor.android.activity.chat.listitem.MatchFriendAdapter;
import com.selledor.android.activity.chat.listitem.LatestOnlineItem;
import com.selledor.android.activity.chat.listitem.MessageFilterItem;
import com.selledor.android.activity.dating.ChatItemComparator;
import com.selledor.android.activity.dating.DatingRegistrationActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.application.SelleDorApplication;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.QuestionManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.listitem.EmptyStateItem;
import com.selledor.android.ui.listitem.LoadingItem;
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
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One instance receives the task callbacks, the clicks from the adapter items and every broadcast
 * event, so all the fields below are changed from those callbacks and then drawn by refreshList.
 */
public class ChatListChatAllFragment extends BaseSelleDorFragment implements ChatListTask.ChatListCallback, MatchFriendAdapter.ChatListListener, EmptyStateItem.Listener, LatestOnlineItem.OnlineListListener, MessageFilterItem.FilterListener, CountryBannerItem.CountryBannerListener, BroadcastReceiverHelper.BroadcastActionListener, BroadcastReceiverHelper.ChatDeleteListener, CustomRecyclerView.OnLoadMoreListener, BroadcastReceiverHelper.MessageReadListener, BroadcastReceiverHelper.ChatListSyncListener, BroadcastReceiverHelper.UnreadCountListener, BroadcastReceiverHelper.MemberBlockListener, BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.MarkAllReadListener, BroadcastReceiverHelper.OnlineStatusListener, BroadcastReceiverHelper.MessageFilterListener, BroadcastReceiverHelper.ListRefreshListener, BroadcastReceiverHelper.AdapterChangeListener, BroadcastReceiverHelper.ChatListResetListener {

    /**
     * Created lazily by refreshList, so it is null until the first refresh, and a call with a true
     * argument replaces it with a new one.
     */
    private ChatListAdapter adapter;

    /**
     * References to the adapter items are kept so that refreshList can push new state into them
     * without rebuilding; they are assigned only when the adapter is built.
     */
    private MessageFilterItem filterItem;
    private LoadingItem loadingItem;
    private LatestOnlineItem latestOnlineItem;
    private EmptyStateItem errorItem;

    /**
     * Items in the online strip, each page sorted with ChatItemComparator. The same list object is
     * handed to LatestOnlineItem when the adapter is built, and the field is only cleared and
     * refilled here, never reassigned.
     */
    private List<ChatItemEntity> latestOnlineList = new ArrayList<>();
    /**
     * Paged conversations, also handed to MatchFriendAdapter at build time and never reassigned.
     * The cursor for the next page is read from its last item.
     */
    private List<ChatItemEntity> chatList = new ArrayList<>();

    /**
     * Maps member id to online flag. collectOnlineStatus fills it from each person's online value,
     * online broadcasts set listed ids to TRUE, and it is cleared only when a first chat page
     * arrives.
     */
    private HashMap<String, Boolean> onlineStatusMap = new HashMap<>();

    /**
     * Comes from a first-page result, an applied filter or a filter broadcast, and is pushed into
     * filterItem on every refresh.
     */
    private MessageFilterDataEntity messageFilter;
    private Gson gson = new Gson();
    private CountryBannerEntity countryBanner;
    /**
     * Cursor of the last online item as received, taken before the page is sorted;
     * onLoadMoreLatestOnline pages from it.
     */
    private String latestOnlineCursor;
    /**
     * True after an online page fails to load; it shows the strip's failure state and hides the
     * strip's loading indicator.
     */
    private boolean latestOnlineBlocked = false;
    /**
     * Turned false once the online list has no more pages, which hides the strip's loading
     * indicator.
     */
    private boolean latestOnlineAllowed = true;
    /**
     * True after a chat page fails to load; it shows the error footer, hides the loading footer
     * and detaches the scroll listener.
     */
    private boolean chatListFailed = false;
    /**
     * Turned false after the last chat page or after a filter is applied, which hides the loading
     * footer and stops scroll paging.
     */
    private boolean chatListLoadable = true;



    /**
     * Runs on every onCreateView, including when the content view kept from an earlier creation is
     * reused.
     */
    private void initViews() {
        disableSwipeRefresh();
        setupRecyclerView();
    }

    /**
     * The base class sets up this layout in onCreateView first; it is then disabled here, so
     * pull-to-refresh never triggers.
     */
    private void disableSwipeRefresh() {
        if (null == contentView)
            return;
        contentView.findViewById(R.id.fragmentChatListChatType_swipeRefreshLayout).setEnabled(false);
    }

    /**
     * Returns early when there is no view or no live activity. Otherwise it casts the activity to
     * MainActivity, so this fragment must be hosted there.
     */
    private void setupRecyclerView() {
        if (contentView == null) return;
        if (null == getActivity() || getActivity().isFinishing()) return;

        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // The top and bottom padding is 4 dp plus the action bar height dimension; for example at
        // density 2.0 with that dimension at 112 px, the padding is 8 + 112 = 120 px on both
        // edges.
        int padding = DisplayUtil.dpToPx(getActivity(), 4) + getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        recyclerView.setPadding(0, padding, 0, padding);

        recyclerView.setToolbarView(((MainActivity) getActivity()).getToolbarView());
        recyclerView.setBottomBarView(((MainActivity) getActivity()).getBottomBarView());

    }


    /**
     * Pages the strip from the cursor stored when the last online page arrived.
     */
    @Override
    public void onLoadMoreLatestOnline() {
        requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, latestOnlineCursor);
    }

    /**
     * Retry for the chat footer. The failure flag is cleared first; if chatList is empty, no
     * request is sent and the flag stays cleared.
     */
    @Override
    public void onChatListRetry() {
        chatListFailed = false;
        ChatItemEntity itemEntity = ListUtil.getLast(chatList);
        if (itemEntity != null) {
            requestChatList(ChatListTask.ChatListType.CHAT_LIST, itemEntity.getChatListCursor());
        }
    }



    /**
     * Removes the first item with this member id from each list; findChatItem stops at the first
     * match, so any later duplicates stay.
     */
    @Override
    public void onMemberRemoved(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatList)) {
            ChatItemEntity chatItemEntity = findChatItem(chatList, memberId);
            if (chatItemEntity != null) {
                ListUtil.remove(chatList, chatItemEntity);
            }
        }

        if (!ListUtil.isEmpty(latestOnlineList)) {
            ChatItemEntity chatItemEntity = findChatItem(latestOnlineList, memberId);
            if (chatItemEntity != null) {
                ListUtil.remove(latestOnlineList, chatItemEntity);
            }
        }

        // When both lists are empty, the empty view replaces the list instead of a refresh.
        if (ListUtil.isEmpty(latestOnlineList) && ListUtil.isEmpty(chatList)) {
            showEmptyView();
        } else {
            refreshList(false);
        }
    }

    /**
     * Retry for the strip. It clears the failure state and pages from the last item of the sorted
     * list, which may not be the item whose cursor latestOnlineCursor holds.
     */
    @Override
    public void onLatestOnlineLoadMore() {
        latestOnlineBlocked = false;
        ChatItemEntity itemEntity = ListUtil.getLast(latestOnlineList);
        if (itemEntity != null) {
            requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, itemEntity.getOnlineCursor());
        }
    }

    /**
     * The task reports that a list has no more pages; turning the flags off hides that list's
     * loading indicator, and for the chat list it also stops scroll paging in refreshList.
     */
    @Override
    public void onListLoadFinished(ChatListTask.ChatListType chatListType) {
        switch (chatListType){
            case CHAT_LIST:
                chatListLoadable = false;
                chatListFailed = false;
                break;
            case LATEST_ONLINE_LIST:
                latestOnlineAllowed = false;
                latestOnlineBlocked = false;
                break;
        }

        refreshList(false);
    }

    /**
     * Appends a later page. For the online strip, the cursor is read before sorting, and each page
     * is sorted on its own before being appended, so the whole list is ordered page by page, not
     * overall.
     */
    @Override
    public void onChatListLoaded(ChatListTask.ChatListType chatType, List<ChatItemEntity> datalist, CountryBannerEntity countryBannerEntity) {
        countryBanner = countryBannerEntity;

        switch (chatType) {
            case CHAT_LIST:
                chatList.addAll(datalist);
                // Entries for the new page are added on top of the existing map without clearing
                // it.
                collectOnlineStatus(onlineStatusMap, datalist);
                chatListFailed = false;
                break;
            case LATEST_ONLINE_LIST:
                latestOnlineCursor = datalist.get(datalist.size() - 1).getOnlineCursor();
                Collections.sort(datalist, new ChatItemComparator());
                latestOnlineList.addAll(datalist);
                latestOnlineBlocked = false;
                break;
        }

        // Because chatListLoadable and chatListFailed are checked here, this refresh re-attaches
        // the scroll listener that onReachedBottom removed, which allows the next page.
        refreshList(false);

        // The application's member ids are replaced with the ids from chatList only; latest-online
        // ids are not included.
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).setChatMemberIds(collectMemberIds());
        }
    }

    /**
     * Clears the unread mark on the matching item in each list, then redraws.
     */
    @Override
    public void onMessageRead(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatList)) {
            ChatItemEntity chatItemEntity = findChatItem(chatList, memberId);
            if (chatItemEntity != null) {
                chatItemEntity.setUnreadMark("");
            }
        }

        if (!ListUtil.isEmpty(latestOnlineList)) {
            ChatItemEntity chatItemEntity = findChatItem(latestOnlineList, memberId);
            if (chatItemEntity != null) {
                chatItemEntity.setUnreadMark("");
            }
        }

        refreshList(false);
    }

    /**
     * Both lists arrive as JSON strings in the intent. The local chatList shadows the field, which
     * this method reaches as this.chatList.
     */
    @Override
    public void onChatListSynced(Intent intent) {
        String chatListJson = intent.getStringExtra("OUTPUT_STRING_CHAT_LIST_JSON");
        List<ChatItemEntity> chatList = gson.fromJson(chatListJson, new TypeToken<List<ChatItemEntity>>(){}.getType());

        String onlineListJson = intent.getStringExtra("OUTPUT_STRING_ONLINE_LIST_JSON");
        List<String> onlineList = gson.fromJson(onlineListJson, new TypeToken<List<String>>(){}.getType());

        // The synced items replace any items with the same member ids and go to the front of the
        // list (see mergeChatList).
        mergeChatList(this.chatList, chatList);

        // 再移除推薦清單中的item
        removeMatchingItems(latestOnlineList, chatList);
        // Every id in onlineList is marked TRUE; entries for ids not in the list are left as they
        // were.
        ListUtil.putAll(onlineStatusMap, onlineList, Boolean.TRUE);

        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).setChatMemberIds(collectMemberIds());
        }

        if (ListUtil.isEmpty(latestOnlineList) && ListUtil.isEmpty(this.chatList)) {
            showEmptyView();
        } else {
            hideEmptyView();
            refreshList(false);
        }
    }

    /**
     * Sets the unread count to the string "0" on the matching item in each list.
     */
    @Override
    public void onUnreadCountReset(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatList)) {
            ChatItemEntity chatItemEntity = findChatItem(chatList, memberId);
            if (chatItemEntity != null) {
                chatItemEntity.setUnreadCount("0");
            }
        }

        if (!ListUtil.isEmpty(latestOnlineList)) {
            ChatItemEntity chatItemEntity = findChatItem(latestOnlineList, memberId);
            if (chatItemEntity != null) {
                chatItemEntity.setUnreadCount("0");
            }
        }

        if (ListUtil.isEmpty(latestOnlineList) && ListUtil.isEmpty(chatList)) {
            showEmptyView();
        } else {
            refreshList(false);
        }
    }

    /**
     * With resetAll, the whole page switches to the error view. Otherwise only the failed list
     * shows its failure state, and the rest of the list stays on screen.
     */
    @Override
    public void onRequestFailed(ErrorType errorType, ChatListTask.ChatListType chatType, boolean resetAll) {
        if (resetAll) {
            showErrorView(errorType, false);
        } else {
            switch (chatType) {
                case CHAT_LIST:
                    chatListFailed = true;
                    refreshList(false);
                    break;
                case LATEST_ONLINE_LIST:
                    latestOnlineBlocked = true;
                    refreshList(false);
                    break;
            }
        }
    }

    /**
     * Works like onMemberRemoved, except that items whose type is "2" are kept; onItemDelete
     * refuses to delete that type too.
     */
    @Override
    public void onBlockedMemberRemoved(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatList)) {
            ChatItemEntity chatItemEntity = findChatItem(chatList, memberId);
            if (chatItemEntity != null && !StringUtils.isEqual(chatItemEntity.getType(), "2")) {
                ListUtil.remove(chatList, chatItemEntity);
            }
        }

        if (!ListUtil.isEmpty(latestOnlineList)) {
            ChatItemEntity chatItemEntity = findChatItem(latestOnlineList, memberId);
            if (chatItemEntity != null && !StringUtils.isEqual(chatItemEntity.getType(), "2")) {
                ListUtil.remove(latestOnlineList, chatItemEntity);
            }
        }

        if (ListUtil.isEmpty(latestOnlineList) && ListUtil.isEmpty(chatList)) {
            showEmptyView();
        } else {
            refreshList(false);
        }
    }

    @Override
    public void onFilterClick() {
        openMessageFilter();
    }

    /**
     * Turns paging back on for both lists, empties them, resets the status view and asks for both
     * first pages with an empty cursor.
     */
    @Override
    public void onChatListReset() {
        chatListLoadable = true;
        latestOnlineAllowed = true;
        ListUtil.clearList(chatList);
        ListUtil.clearList(latestOnlineList);
        resetStatusView();
        requestChatList(ChatListTask.ChatListType.CHAT_LIST, "");
        requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, "");
    }

    /**
     * An empty JSON extra returns at once. A negative action removes the member's item from each
     * list; any other action copies the new nickname and photo into the item's person, if it has
     * one.
     */
    @Override
    public void onAccountBlocked(Intent intent) {

        String blockItemJson = intent.getStringExtra("OUTPUT_ACCOUNT_BLOCK_ACTION_OUTPUT_STRING_BLOCK_ITEM_JSON");

        if (StringUtils.isEmpty(blockItemJson)) {
            return;
        }

        Gson gson = new Gson();
        BlockAccountItemEntity itemEntity = gson.fromJson(blockItemJson, BlockAccountItemEntity.class);

        int action = itemEntity.getAction();

        if (!ListUtil.isEmpty(chatList)) {
            // The block item's member id is converted with String.valueOf so it can be compared
            // with the string ids of the list items.
            ChatItemEntity chatItemEntity = findChatItem(chatList, String.valueOf(itemEntity.getMemberId()));
            if (chatItemEntity != null) {
                if (action < 0) {
                    ListUtil.remove(chatList, chatItemEntity);
                } else if (chatItemEntity.getPerson() != null) {
                    String nickname = itemEntity.getNickname();
                    String imageUrl = itemEntity.getPhotoUrl();
                    chatItemEntity.getPerson().setPhotoUrl(imageUrl);
                    chatItemEntity.getPerson().setNickname(nickname);
                }
            }
        }

        if (!ListUtil.isEmpty(latestOnlineList)) {
            ChatItemEntity chatItemEntity = findChatItem(latestOnlineList, String.valueOf(itemEntity.getMemberId()));
            if (chatItemEntity != null) {
                if (action < 0) {
                    ListUtil.remove(latestOnlineList, chatItemEntity);
                } else if (chatItemEntity.getPerson() != null) {
                    String nickname = itemEntity.getNickname();
                    String imageUrl = itemEntity.getPhotoUrl();
                    chatItemEntity.getPerson().setPhotoUrl(imageUrl);
                    chatItemEntity.getPerson().setNickname(nickname);
                }
            }
        }

        if (ListUtil.isEmpty(latestOnlineList) && ListUtil.isEmpty(chatList)) {
            showEmptyView();
        } else {
            refreshList(false);
        }
    }

    /**
     * A linear scan that returns the first item with an equal member id, or null when none
     * matches.
     */
    private ChatItemEntity findChatItem(List<ChatItemEntity> chatList, String memberId) {
        for (ChatItemEntity itemEntity : chatList) {
            if (StringUtils.isEqual(itemEntity.getMemberId(), memberId)) {
                return itemEntity;
            }
        }
        return null;
    }

    /**
     * Builds a new list of ids in chatList order, keeping any duplicates; it returns an empty list
     * when chatList is empty.
     */
    private List<String> collectMemberIds() {
        List<String> memberIDList = new ArrayList<>();

        if (chatList != null && chatList.size() > 0) {
            for (ChatItemEntity item : chatList) {
                memberIDList.add(item.getMemberId());
            }
        }

        return memberIDList;
    }

    /**
     * Removes from triggerList every item whose member id appears in targetList; for example,
     * trigger [A,B,C] and target [B,D] leave [A,C]. Matches are collected first and removed
     * afterwards, so the list is not changed while it is being iterated. Does nothing if either
     * list is empty.
     */
    private void removeMatchingItems(List<ChatItemEntity> triggerList, List<ChatItemEntity> targetList) {
        if (ListUtil.isEmpty(triggerList) || ListUtil.isEmpty(targetList)) return;

        List<ChatItemEntity> triggerListToRemove = new ArrayList<>();

        for (ChatItemEntity triggerListItem : triggerList) {
            for (ChatItemEntity targetListItem : targetList) {
                if (StringUtils.isEqual(targetListItem.getMemberId(), triggerListItem.getMemberId())) {
                    triggerListToRemove.add(triggerListItem);
                }
            }
        }

        ListUtil.removeAll(triggerList, triggerListToRemove);
    }

    /**
     * Callers pass an empty cursor for a first page and the last item's cursor for the next one;
     * the third task argument is always empty here.
     */
    private void requestChatList(ChatListTask.ChatListType type, String cursor) {
        executeTask(new ChatListTask(this, type, "", cursor));
    }

    /**
     * Used as the action of the empty view's button.
     */
    private void goBackLikePool(View view) {
        sendGoBackLikePoolBroadcast();
    }

    /**
     * Sends an extra-free broadcast with this action string, and only while the activity is alive.
     */
    private void sendGoBackLikePoolBroadcast() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent("ACTION_GO_BACK_LIKE_POOL");
            getActivity().sendBroadcast(intent);
        }
    }

    private void openMessageFilter() {
        startActivity(new Intent(getActivity(), MessageFilterChatListActivity.class));
    }

    /**
     * With no adapter or a forced update, it builds a fresh item list in a fixed order: strip,
     * banner, filter, chat rows, loading footer, error footer. The banner item is built with the
     * current countryBanner, and later refreshes never update it, so a new banner appears only
     * after a rebuild.
     */
    private void refreshList(boolean isForceUpdateData) {
        if (contentView == null) return;

        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);

        if (adapter == null || isForceUpdateData) {
            List<ChatListAdapter.AdapterItem> itemList = new ArrayList<>();
            itemList.add(latestOnlineItem = new LatestOnlineItem(this, latestOnlineList));
            itemList.add(new CountryBannerItem(this, countryBanner));
            itemList.add(filterItem = new MessageFilterItem(this, messageFilter));

            itemList.add(new MatchFriendAdapter(this, chatList, onlineStatusMap));
            itemList.add(loadingItem = new LoadingItem());
            itemList.add(errorItem = new EmptyStateItem(this));
            adapter = new ChatListAdapter(getActivity(), itemList);
            recyclerView.setAdapter(adapter);
        }

        // Every call pushes the current flags into the kept items; for example, chatListFailed
        // true makes the error footer visible, hides the loading footer and sets the scroll
        // listener to null.
        filterItem.setMessageFilter(messageFilter);
        latestOnlineItem.setLoadFailed(latestOnlineBlocked);
        latestOnlineItem.setLoadingVisible(!latestOnlineBlocked && latestOnlineAllowed);
        errorItem.setErrorVisible(chatListFailed);
        loadingItem.setLoadingVisible(!chatListFailed && chatListLoadable);
        // The listener is attached only while more chat pages exist and the last load did not
        // fail.
        recyclerView.setCustomRecyclerViewScrollListener(chatListLoadable && !chatListFailed ? this : null);

        adapter.notifyDataSetChanged();
    }


    /**
     * The listener is detached before the request, so scrolling cannot fire a second request for
     * the same page. If chatList is empty, nothing is requested and the listener stays detached
     * until the next refresh.
     */
    @Override
    public void onReachedBottom(CustomRecyclerView customRecyclerView, boolean reachedEnd) {
        if (chatListLoadable && reachedEnd) {
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            ChatItemEntity itemEntity = ListUtil.getLast(chatList);
            if (itemEntity != null) {
                requestChatList(ChatListTask.ChatListType.CHAT_LIST, itemEntity.getChatListCursor());
            }
        }
    }

    /**
     * The member's type flag chooses the message and button text; the button always sends the
     * go-back broadcast.
     */
    private void showEmptyView() {
        boolean isLogin = StringUtils.isTrue(SessionManager2.getInstance().getMember().getTypeFlag());

        int res = isLogin ? R.string.selledor_tstring00001081 : R.string.selledor_tstring00001082;
        int btn = isLogin ? R.string.selledor_tstring00001000 : R.string.selledor_tstring00001001;

        showCustomEmptyView(R.drawable.icon_nochat, R.string.selledor_tstring00000187, res, btn, view -> goBackLikePool(view));
    }

    /**
     * Does nothing before the view exists.
     */
    public void scrollToTop() {
        if (contentView == null) {
            return;
        }
        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * The content view is inflated once and reused when the view is created again. Registration
     * here is paired with unregister in onDestroyView, and the keys put into the active-page map
     * are the ones removed there, so those entries exist only while this view does.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentView() == null) {
            setContentView(inflater.inflate(R.layout.fragment_chat_list_chat_type, container, false));
            initSwipeRefreshLayout(R.id.fragmentChatListChatType_swipeRefreshLayout);
        }

        BroadcastReceiverHelper.register(this);

        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).getActivePageMap().put(2, 2);
            ((SelleDorApplication) getActivity().getApplication()).getActivePageMap().put(32, 32);
        }

        initViews();

        // Empty lists mean a first load, so both first pages are requested. Otherwise the data
        // kept in the fields is redisplayed, and refreshList(true) attaches a new adapter to the
        // recycler.
        if (ListUtil.isEmpty(chatList) && ListUtil.isEmpty(latestOnlineList)) {
            showLoading();
            ListUtil.clearList(chatList);
            ListUtil.clearList(latestOnlineList);
            requestChatList(ChatListTask.ChatListType.CHAT_LIST, "");
            requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, "");
        } else {
            refreshList(true);
        }

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).getActivePageMap().remove(Integer.valueOf(2));
            ((SelleDorApplication) getActivity().getApplication()).getActivePageMap().remove(Integer.valueOf(32));
        }

        BroadcastReceiverHelper.unregister(this);

        super.onDestroyView();
    }

    /**
     * Shows loading and asks for both first pages; lists and paging flags stay as they are until
     * the results arrive.
     */
    @Override
    public void onRetry() {
        showLoading();
        requestChatList(ChatListTask.ChatListType.CHAT_LIST, "");
        requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, "");
    }

    /**
     * A first-page result. For CHAT_LIST, the list, the online map and the filter are all
     * replaced. For the online strip, the cursor is taken before sorting, and an empty page gives
     * an empty cursor.
     */
    @Override
    public void onChatListResult(ChatListTask.ChatListType type, List<ChatItemEntity> dataList, MessageFilterDataEntity filterDataEntity, CountryBannerEntity countryBannerEntity) {
        countryBanner = countryBannerEntity;
        switch (type) {
            case CHAT_LIST:
                messageFilter = filterDataEntity;
                chatListFailed = false;
                ListUtil.clearList(chatList);
                ListUtil.clearMap(onlineStatusMap);
                ListUtil.addAll(chatList, dataList);
                collectOnlineStatus(onlineStatusMap, dataList);
                break;
            case LATEST_ONLINE_LIST:
                ChatItemEntity lastItem = ListUtil.getLast(dataList);
                latestOnlineCursor = lastItem == null ? "" : lastItem.getOnlineCursor();
                Collections.sort(dataList, new ChatItemComparator());
                ListUtil.clearList(latestOnlineList);
                ListUtil.addAll(latestOnlineList, dataList);
                break;
        }

        hideEmptyView();
        // The adapter is rebuilt only for a chat result, so the filter and banner items are
        // created again with the values just stored.
        refreshList(type == ChatListTask.ChatListType.CHAT_LIST);
        // Immediately request the next chat list page after the first one arrives
        if (type == ChatListTask.ChatListType.CHAT_LIST && !ListUtil.isEmpty(chatList)) {
            requestChatList(type, dataList.get(dataList.size() - 1).getChatListCursor());
        }

        // The application's member ids are replaced with the ids of the new chat list.
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).setChatMemberIds(collectMemberIds());
        }

    }

    /**
     * The position is used as an index into chatList, and a null item stops here. An item with a
     * negative status only shows its status message. Otherwise its unread mark is cleared, the
     * member's own item opens the self chat and any other opens the chat room, and the refresh
     * shows the cleared mark.
     */
    @Override
    public void onItemOpen(int position) {
        ChatItemEntity itemEntity = ListUtil.get(chatList, position);
        if (null == itemEntity) return;

        if (itemEntity.getStatus() < 0) {
            Toast.makeText(getActivity(), itemEntity.getStatusMessage(), Toast.LENGTH_SHORT).show();
            return;
        } else {
            String nickname = "";
            itemEntity.setUnreadMark("");
            String token = itemEntity.getToken();
            String encodeMemberId = itemEntity.getMemberId();
            ChatListPersonEntity personEntity = itemEntity.getPerson();
            if (personEntity != null) {
                nickname = personEntity.getNickname();
            }
            // True only for "1", ignoring case; an empty or any other value gives false.
            boolean isUsuallyChat = !StringUtils.isEmpty(itemEntity.getUsuallyChat()) ? itemEntity.getUsuallyChat().equalsIgnoreCase("1") : false;

            if (encodeMemberId.equalsIgnoreCase(SessionManager2.getInstance().getMember().getEncodeMemberId())) {
                ProfileNavigator.openSelfChat(getActivity(), encodeMemberId, token, nickname);
            } else {
                startChatRoom(token, encodeMemberId, nickname, isUsuallyChat);
            }
            refreshList(false);
        }
    }

    /**
     * Ignored while processing or without a live activity. Tapping the member's own item does
     * nothing, and a negative status shows its message. Otherwise the profile opens with a
     * shared-element transition when a view is given, or without one when it is not.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (isProcessing() || getActivity() == null || getActivity().isFinishing()) return;

        ChatItemEntity itemEntity = ListUtil.get(chatList, position);
        if (null != itemEntity && !StringUtils.isEqual(itemEntity.getMemberId(), SessionManager2.getInstance().getMember().getEncodeMemberId())) {
            if (itemEntity.getStatus() < 0) {
                Toast.makeText(getActivity(), itemEntity.getStatusMessage(), Toast.LENGTH_SHORT).show();
            } else {
                UserProfileInputDataEntity entity = new UserProfileInputDataEntity();
                entity.setFromWherePage(FromWherePageType.CHAT_LIST_PAGE.getValue());
                entity.setMemberId(itemEntity.getMemberId());
                ChatListPersonEntity personEntity = itemEntity.getPerson();
                if (null != personEntity) {
                    entity.setNickname(personEntity.getNickname());
                    // The person's age is converted to a string for the profile input.
                    entity.setAge(String.valueOf(personEntity.getAge()));
                    entity.setPhotoUrl(personEntity.getPhotoUrl());
                }
                if (itemView != null) {
                    ProfileNavigator.openProfileWithTransition(getActivity(), itemView, entity);
                } else {
                    ProfileNavigator.openProfile(getActivity(), entity);
                }
            }
        }
    }

    /**
     * Items of type "2" cannot be deleted. For the others, the item's token is what gets passed to
     * DeleteChatListActivity.
     */
    @Override
    public void onItemDelete(int position) {
        ChatItemEntity itemEntity = ListUtil.get(chatList, position);
        if (null == itemEntity || StringUtils.isEqual(itemEntity.getType(), "2")) {
            return;
        }
        openDeleteChatList(itemEntity.getToken());
    }

    private void openDeleteChatList(String ecodeMemberId) {
        Intent intent = new Intent(getActivity(), DeleteChatListActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_ENCODE_MEMBER_ID", ecodeMemberId);
        startActivity(intent);
    }

    /**
     * Ignored while processing or without a live activity.
     */
    @Override
    public void onSettingsClick() {
        if (isProcessing() || getActivity() == null || getActivity().isFinishing()) return;

        ProfileNavigator.openMessageSetting(getActivity());
    }

    /**
     * Only shows the message; list contents and flags are left unchanged.
     */
    @Override
    public void onChatListError(ChatListTask.ChatListType type, boolean isRefresh, int position, String message) {
        showErrorMessage(message);
    }

    /**
     * An item with a dating id opens dating registration instead of a chat. Otherwise the unread
     * mark is cleared and the chat room opens, with no own-member check here, and the cleared mark
     * appears on the next refresh.
     */
    @Override
    public void onLatestItemClick(int position) {
        if (isProcessing()) return;

        ChatItemEntity itemEntity = ListUtil.get(latestOnlineList, position);
        if (null == itemEntity) return;

        if (!StringUtils.isEmpty(itemEntity.getDatingId())) {
            openDatingRegistration(itemEntity.getDatingId());
        } else {
            itemEntity.setUnreadMark("");

            String token = itemEntity.getToken();
            String encodeMemberId = itemEntity.getMemberId();
            ChatListPersonEntity personEntity = itemEntity.getPerson();
            String nickname = "";
            if (personEntity != null) {
                nickname = personEntity.getNickname();
            }
            boolean isUsuallyChat = !StringUtils.isEmpty(itemEntity.getUsuallyChat()) ? itemEntity.getUsuallyChat().equalsIgnoreCase("1") : false;

            startChatRoom(token, encodeMemberId, nickname, isUsuallyChat);
        }

    }

    /**
     * The token, member id, nickname and usual-chat flag are passed as intent extras.
     */
    private void startChatRoom(String token, String encodeMemberId, String title, boolean isUsuallyChat) {
        Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_TOKEN", token);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", encodeMemberId);
        intent.putExtra("INTENT_INPUT_STRING_NICKNAME", title);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_USUALLY_CHAT", isUsuallyChat);
        startActivity(intent);
    }

    private void openDatingRegistration(String datingId) {
        Intent intent = new Intent(getActivity(), DatingRegistrationActivity.class);
        intent.putExtra("INPUT_INTENT_STRING_DATING_ID", datingId);
        startActivity(intent);
    }

    /**
     * Only chatList items are marked, and the mark is set to "0"; latestOnlineList is left as it
     * is.
     */
    @Override
    public void onMarkAllRead() {
        if (ListUtil.isEmpty(chatList)) return;
        for (ChatItemEntity e : chatList) {
            e.setUnreadMark("0");
        }
        refreshList(false);
    }

    /**
     * Redraws without pushing the current flags into the items; refreshAdapter does push them.
     */
    @Override
    public void onAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshAdapter() {
        refreshList(false);
    }

    /**
     * The list comes as a Serializable extra cast to a list of strings. Refreshing happens only
     * when some data exists, so an empty view stays in place.
     */
    @Override
    public void onOnlineListReceived(Intent intent) {
        List<String> onlineList = (List<String>) intent.getSerializableExtra("OUTPUT_ONLINE_LIST");

        ListUtil.putAll(onlineStatusMap, onlineList, Boolean.TRUE);

        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).setChatMemberIds(collectMemberIds());
        }

        if (!ListUtil.isEmpty(chatList) || !ListUtil.isEmpty(latestOnlineList)) {
            hideEmptyView();
            refreshList(false);
        }
    }

    @Override
    public void onMessageFilterReceived(Intent intent) {
        messageFilter = (MessageFilterDataEntity) intent.getSerializableExtra("OUTPUT_MESSAGE_FILTER");
        refreshList(false);
    }

    /**
     * Empties the list of the given type and stops its paging. When both lists end up empty, the
     * empty view is shown; otherwise a chat-type change rebuilds the adapter so that the new
     * filter and banner items are used.
     */
    @Override
    public void onFilterApplied(ChatListTask.ChatListType chatType, MessageFilterDataEntity filterDataEntity, CountryBannerEntity countryBannerEntity) {
        countryBanner = countryBannerEntity;
        switch (chatType) {
            case CHAT_LIST:
                messageFilter = filterDataEntity;
                chatListLoadable = false;
                chatListFailed = false;
                ListUtil.clearList(chatList);
                break;
            case LATEST_ONLINE_LIST:
                latestOnlineAllowed = false;
                latestOnlineBlocked = false;
                latestOnlineCursor = "";
                ListUtil.clearList(latestOnlineList);
                break;
        }

        if (ListUtil.isEmpty(chatList) && ListUtil.isEmpty(latestOnlineList)) {
            showEmptyView();
        } else {
            hideEmptyView();
            refreshList(chatType == ChatListTask.ChatListType.CHAT_LIST);
        }

    }

    @Override
    public void onChatListUpdated(ChatListTask.ChatListType type, List<ChatItemEntity> list, List<String> onlineList, CountryBannerEntity countryBannerEntity) {
    }

    @Override
    public void onOnlineListUpdated(ChatListTask.ChatListType type, List<String> onlineMembers) {
    }

    /**
     * For example, current [A,B,C] and synced [C,D] first become [A,B], then the synced items are
     * inserted from index 0. If the current list or the synced list is empty, nothing is merged at
     * all.
     */
    private void mergeChatList(List<ChatItemEntity> triggerList, List<ChatItemEntity> targetList) {
        if (ListUtil.isEmpty(triggerList) || ListUtil.isEmpty(targetList)) return;

        removeMatchingItems(triggerList, targetList);

        ListUtil.insertAll(triggerList, targetList, 0);
    }

    /**
     * Edits the shared search condition object in place: the country comes from the banner, city
     * and district are cleared, and age and distance are set to zero. The save broadcast is sent
     * before the go-back broadcast.
     */
    @Override
    public void onBannerSearch(CountryBannerEntity banner) {
        SearchConditionEntity entity = QuestionManager.getInstance().getSearchCondition();
        entity.setCountry(banner.getCountry());
        entity.setCity("");
        entity.setDistrict("");
        entity.setMinAge(0);
        entity.setMaxAge(0);
        entity.setDistance(0);
        sendSearchSettingSaveBroadcast();
        sendGoBackLikePoolBroadcast();
    }

    private void sendSearchSettingSaveBroadcast() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent("ACTION_SEARCH_SETTING_SAVE");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Same steps as onRetry: loading state, then both first pages.
     */
    @Override
    protected void onReloadRequested() {
        showLoading();
        requestChatList(ChatListTask.ChatListType.CHAT_LIST, "");
        requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, "");
    }

    /**
     * Items without a person are skipped, and a later item with the same member id overwrites the
     * earlier entry; the map is never cleared here.
     */
    public void collectOnlineStatus(HashMap<String, Boolean> map, List<ChatItemEntity> nextList) {
        for (ChatItemEntity currentItem : nextList) {
            if (currentItem.getPerson() != null) {
                map.put(currentItem.getMemberId(), currentItem.getPerson().getOnline());
            }
        }
    }
}
