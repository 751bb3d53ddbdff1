/*
 * Shows a paged list of chat conversations from the match-list web request, and keeps it in step
 * with app-wide broadcasts such as deletions, blocks, read-all and unread-count changes. Each page
 * response updates the paging cursor and flags, fills or clears the shared chatItems list, and
 * then calls refreshList, which builds or refreshes the adapter and the footer and retry rows.
 * Older pages load when onScrollEnd fires, using the last item's chat time as the cursor.
 * Broadcast handlers change entries in place or remove them, then redraw through
 * refreshList(false).
 */
package com.selledor.android.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.EmptyViewFragment;
import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

import chat.adapter.ChatListItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.application.SelleDorApplication;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.ChatListTask;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import listadapter.MultiTypeAdapter;

public class ChatListFragment2 extends EmptyViewFragment implements ChatListTask.ChatListHistoryTaskResponseListener,
                                                                    CustomRecyclerView.ScrollEndListener,
                                                                    ChatListItem.ChatListItemListener,
                                                                    RetryLoadingAdapter.RetryListener,
                                                                    BroadcastReceiverHelper.AccountBlockListener,
                                                                    BroadcastReceiverHelper.BadFriendListener,
                                                                    BroadcastReceiverHelper.UsuallyChatDeleteListener,
                                                                    BroadcastReceiverHelper.UnreadMessageCountListener,
                                                                    BroadcastReceiverHelper.FriendsDeleteListener,
                                                                    BroadcastReceiverHelper.ReadAllMessageListener,
                                                                    BroadcastReceiverHelper.TalleToListener,
                                                                    BroadcastReceiverHelper.ChatMatchListener,
                                                                    SwipeRefreshLayout.OnRefreshListener,
                                                                    BroadcastReceiverHelper.CloseTimestampListener {

    // Paging cursor: the last chat time of the most recent page's final item, passed back to
    // ChatListTask for the next page; empty means there is nothing older to fetch.
    private String lastChatTime;

    private MultiTypeAdapter chatListAdapter;

    // Raw list of ChatItemEntity shared by the adapter row and every handler; the adapter reads it
    // directly, so every change must be followed by refreshList for the view to update.
    private final List chatItems = new ArrayList();

    private boolean hasMoreOldChats;

    // Despite its name, this is set to true only when a later page fails on the network; it then
    // shows the retry row and hides the loading footer.
    private boolean isLoading;

    private VerticalLoadingAdapter footerItem;

    private RetryLoadingAdapter bannerItem;

    // Cleared for good once a response fails with code 12, after which onAccountBlocked ignores
    // block broadcasts.
    private boolean blockEnabled = true;

    // Builds the adapter on the first call or when firstTime is set; otherwise it only updates the
    // row visibility and notifies. For example, with hasMoreOldChats=true and isLoading=false, the
    // footer shows, the retry row hides, and this fragment is attached as the scroll-end listener.
    private void refreshList(boolean firstTime) {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CustomRecyclerView recycleView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        // Rows are ordered as chat items, then the loading footer, then the retry row; footerItem
        // and bannerItem are reassigned here, so the visibility calls below always act on the
        // adapter currently attached.
        if (chatListAdapter == null || firstTime) {
            List items = new ArrayList();
            items.add(new ChatListItem(this, chatItems));
            items.add(footerItem = new VerticalLoadingAdapter());
            items.add(bannerItem = new RetryLoadingAdapter(this));
            chatListAdapter = new MultiTypeAdapter(getActivity(), items);
            recycleView.setAdapter(chatListAdapter);
        }
        bannerItem.setVisible(isLoading);
        footerItem.setVisible(hasMoreOldChats && !isLoading);
        // The scroll listener is detached whenever no further page can be requested, so scrolling
        // to the end after the last page or after a failure sends no request.
        recycleView.setCustomRecyclerViewScrollListener(hasMoreOldChats && !isLoading ? this : null);
        chatListAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        if (contentView != null && getActivity() != null && !getActivity().isFinishing()) {
            CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
            RecyclerView.LayoutManager mLayoutManager = new CustomLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            // Pads the top and bottom by the action-bar height plus 4dp so the first and last rows
            // are not hidden behind the activity's bars; casting to MainActivity requires this
            // fragment to be hosted there.
            int offset = DisplayUtil.dpToPx(getActivity(), 4) + getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
            recyclerView.setPadding(0, offset, 0, offset);
            recyclerView.addBottomView(((MainActivity) getActivity()).getTopBarLayout());
            recyclerView.addTopView(((MainActivity) getActivity()).getTabBottomLayout());
        }
    }

    // Called after every response and error as well as at creation; setRefreshing(false) stops the
    // pull-to-refresh spinner started by onRefresh.
    private void setupSwipeRefresh() {
        if (contentView != null && getActivity() != null && !getActivity().isFinishing()) {
            SwipeRefreshLayout refreshLayout = contentView.findViewById(R.id.fragmentChatListChatType_swipeRefreshLayout);
            refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
            refreshLayout.setColorSchemeResources(R.color.colorGreen1);
            int refresh_offset = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
            // The spinner starts at half the offset and ends at the full offset; for example, with
            // a 112px bar plus 20px for 10dp, it travels from 66px to 132px.
            refreshLayout.setProgressViewOffset(false, refresh_offset / 2, refresh_offset);
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(this);
        }
    }

    // True only when the account auth data asks for the prompt (popShow == 1) and no phone number
    // is stored; item clicks then open the login-account dialog instead of a chat.
    private boolean shouldShowPhonePrompt() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        return initEntity != null && initEntity.getAccountAuthEntity() != null && initEntity.getAccountAuthEntity().getPopShow() == 1 && StringUtils.isEmpty(initEntity.getAccountAuthEntity().getPhoneNumber());
    }

    // Ignores updates while the list is empty. Otherwise it drops every current entry whose token
    // matches an update (case-insensitive) and puts the whole update list at the front. Example:
    // current [A,B,C] and update [B',D] give [B',D,A,C].
    private void mergeChatItems(List updateList) {
        if (ListUtils.isNullOrEmpty(chatItems)) {
            return;
        }
        if (ListUtils.isNullOrEmpty(updateList)) {
            return;
        }
        List tempItems = new ArrayList();
        for (Object object : updateList) {
            ChatItemEntity itemEntity = (ChatItemEntity) object;
            for (Object currentChat : chatItems) {
                ChatItemEntity currentChatItem = (ChatItemEntity) currentChat;
                if (StringUtils.isSameIgnoreCase(currentChatItem.getToken(),
                        itemEntity.getToken())) {
                    tempItems.add(currentChatItem);
                }
            }
        }
        ListUtils.removeAllItems(chatItems, tempItems);
        ListUtils.insertAllAt(chatItems, updateList, 0);
    }

    // Returns the first entry whose member id matches case-insensitively, or null; any later
    // duplicates are left alone.
    private ChatItemEntity findChatItem(String memberId) {
        return (ChatItemEntity) ListUtils.findFirst(chatItems,
                (Function1<ChatItemEntity, Boolean>) entity -> isSameMember(memberId, entity));
    }

    @Override
    public void onItemClick(int index) {
        if (getActivity() == null) {
            return;
        }
        // getOrNull yields null for an out-of-range index, so a stale index does nothing unless
        // the phone prompt applies.
        ChatItemEntity itemEntity = (ChatItemEntity) ListUtils.getOrNull(chatItems, index);
        if (shouldShowPhonePrompt()) {
            ActivityNavigator.startSettingLoginAccountDialog(getActivity());
        } else if (itemEntity != null) {
            // 聊天室
            if (itemEntity.getMessageType() < 0) {
                Toast.makeText(getActivity(), itemEntity.getTitle(), Toast.LENGTH_SHORT).show();
            } else {
                // The unread count is cleared locally before navigation, so the badge is already
                // gone when this list is next drawn.
                itemEntity.setUnreadMessageCount("");
                String token = itemEntity.getToken();
                String memberId = itemEntity.getMemberId();
                ChatListPersonEntity personInfo = itemEntity.getPersonInfo();
                String name = personInfo == null ? "" : personInfo.getNickname();
                String picUrl = personInfo == null ? "" : personInfo.getPictureMinUrl();
                boolean isPrivate = (personInfo != null && personInfo.getRealAuthType() == 1);
                boolean isVipFriend = itemEntity.getChatMask().equalsIgnoreCase("1");
                boolean fillInfoIfCancelled = false;
                ActivityNavigator.startChatRoom(getActivity(), token, memberId, name, picUrl, isPrivate, fillInfoIfCancelled, isVipFriend, false);
            }
        }
    }

    @Override
    public void onCloseTimestampChanged(Intent data) {
        // A missing extra gives a close timestamp of 0; only the first entry with a matching
        // member id is updated, and the list redraws only if one was found.
        long closeTs = data.getLongExtra("INTENT_OUTPUT_LONG_CLOSE_TS", 0L);
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatEntity = (ChatItemEntity) CollectionsKt.firstOrNull(chatItems,
                (Function1<ChatItemEntity, Boolean>) matching -> isSameMemberForClose(memberId, matching));
        if (chatEntity != null) {
            chatEntity.setCloseTs(closeTs);
            refreshList(false);
        }
    }

    // Helpers return boxed Boolean or Unit so they can serve as bodies of the Kotlin Function1
    // lambdas passed to ListUtils and CollectionsKt.
    private static Boolean isSameMember(String memberId, ChatItemEntity entity) {
        return StringUtils.isSameIgnoreCase(entity.getMemberId(), memberId);
    }

    private static Boolean isSameMemberForClose(String memberId, ChatItemEntity entity) {
        return StringUtils.isSameIgnoreCase(entity.getMemberId(), memberId);
    }

    private static Boolean matchesToken(ChatItemEntity current, String token) {
        return StringUtils.isSameIgnoreCase(current.getToken(), token);
    }

    private static Boolean containsToken(List deletedTokenList, ChatItemEntity chatItem) {
        return CollectionsKt.any(deletedTokenList, (Function1<String, Boolean>) token -> matchesToken(chatItem, token));
    }

    // Sets the count to "0", unlike the other handlers, which set it to "".
    private static Unit resetUnreadCount(ChatItemEntity entity) {
        entity.setUnreadMessageCount("0");
        return Unit.INSTANCE;
    }

    // An empty pageToken requests the first page; lastChatTime requests the page after it.
    private void loadMatchList(String pageToken) {
        startWebServiceTask(new ChatListTask(this, ChatListTask.ChatListType.MATCH_LIST, "", pageToken));
    }

    @Override
    public void onPersonImageClick(View view, int index) {
        // isRepeatedClick comes from the base fragment and drops a rapid second tap, so the
        // profile screen does not open twice.
        if (isRepeatedClick()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Unlike onItemClick, this uses getClamped, so an out-of-range index can still return an
        // entry if the list is non-empty.
        ChatItemEntity itemEntity = (ChatItemEntity) ListUtils.getClamped(chatItems, index);
        if (itemEntity == null) {
            return;
        }
        if (itemEntity.getMessageType() < 0) {
            Toast.makeText(getActivity(), itemEntity.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }

        UserProfileInputDataEntity data = new UserProfileInputDataEntity();
        data.setFromWherePageType(FromWherePageType.CHAT_LIST_PAGE.getPageType());
        data.setMemberId(itemEntity.getMemberId());
        ChatListPersonEntity personEntity = itemEntity.getPersonInfo();
        if (personEntity != null) {
            data.setNickname(personEntity.getNickname());
            data.setAge(String.valueOf(personEntity.getAge()));
            data.setPhotoUrl(personEntity.getPicUrl());
        }

        // With a clicked view, the profile opens with a shared-element transition from it; without
        // one, it opens plainly.
        if (view != null) {
            ActivityNavigator.startUserProfileWithTransition(getActivity(), view, data);
        } else {
            ActivityNavigator.startUserProfile(getActivity(), data);
        }
    }

    private void onEmptyActionClicked(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The empty-state button broadcasts a request to switch the home screen to page 0.
        BroadcastSender.sendHomeToPage(getActivity(), 0);
    }

    // Both branches use the same image and title; only the message and button text differ by the
    // account's gender.
    private void showEmptyState() {
        if (StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())) {
            showEmptyStateView(2131231426,
                    R.string.selledor_tstring00000428,
                    R.string.selledor_tstring00001081,
                    R.string.selledor_tstring00001000,
                    view -> onEmptyActionClicked(view)
            );
        } else {
            showEmptyStateView(2131231426,
                    R.string.selledor_tstring00000428,
                    R.string.selledor_tstring00001082,
                    R.string.selledor_tstring00001001,
                    view -> onEmptyActionClicked(view)
            );
        }
    }

    @Override
    public void onRetryRowClick() {
        // Clears the failure flag before asking again for the page after lastChatTime; the retry
        // row stays visible until the response calls refreshList.
        isLoading = false;
        loadMatchList(lastChatTime);
    }

    @Override
    public void onItemLongClick(int index) {
    }

    @Override
    protected void onRetry() {
        // Hook from the base fragment: shows the loading view and requests the first page, whose
        // response replaces the whole list.
        showLoadingView();
        loadMatchList("");
    }

    public void scrollToTop() {
        // Does nothing if the view has not been created yet.
        if (contentView == null) {
            return;
        }
        CustomRecyclerView recycleView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recycleView.smoothScrollToPosition(0);
    }

    @Override
    public void onUsuallyChatDeleted(Intent data) {
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        // The entry stays in the list; only its chat mask is reset to "0", which onItemClick reads
        // as not a VIP friend.
        ChatItemEntity chatItem = findChatItem(memberId);
        if (chatItem != null) {
            chatItem.setChatMask("0");
        }
        if (ListUtils.isNullOrEmpty(chatItems)) {
            showEmptyState();
        }
        refreshList(false);
    }

    // A failed first-page load replaces the content with the error view. Any other failed load
    // keeps the list and shows the retry row instead.
    @Override
    public void onChatListHistoryNetworkError(ErrorType errorType, ChatListTask.ChatListType chatListType, boolean isFirstList) {
        setupSwipeRefresh();
        if (isFirstList) {
            showErrorView(errorType, false);
        } else {
            // Shows the retry row and, through refreshList, hides the footer and detaches the
            // scroll listener until the retry row is tapped.
            isLoading = true;
            refreshList(false);
        }
    }

    @Override
    public void onChatListHistoryResponseFail(ChatListTask.ChatListType chatListType, boolean isFirstList, int responseCode, String errorMessage) {
        // Response code 12 stops block updates from being applied
        if (responseCode == 12) {
            blockEnabled = false;
        }
        setupSwipeRefresh();
        // The error message is shown the same way for first and later pages, and the paging flags
        // stay as they were.
        showMessageView(errorMessage);
    }

    @Override
    public void onChatListHistoryResponseFirstChatListSuccess(ChatListTask.ChatListType chatListType, List chatListItems, MessageFilterDataEntity matchBanner, CountryBannerEntity countryBanner) {
        // The cursor comes from the last item of the page; if that item has no chat time,
        // hasMoreOldChats becomes false and paging stops.
        ChatItemEntity last = (ChatItemEntity) ListUtils.getLast(chatListItems);
        lastChatTime = (last == null) ? "" : last.getLastChatTime();
        hasMoreOldChats = !StringUtils.isEmpty(lastChatTime);
        isLoading = false;

        // A first page replaces everything, so a pull-to-refresh discards older pages loaded
        // earlier, and refreshList(true) rebuilds the adapter.
        ListUtils.clearSafely(chatItems);
        ListUtils.addAllSafely(chatItems, chatListItems);

        showTargetView();
        setupSwipeRefresh();
        refreshList(true);
    }

    @Override
    public void onChatListHistoryResponseNoFirstData(ChatListTask.ChatListType chatListType, MessageFilterDataEntity matchBanner, CountryBannerEntity countryBanner) {
        lastChatTime = "";
        hasMoreOldChats = false;
        isLoading = false;

        // Only the data is cleared; showEmptyState replaces the content, so the adapter is not
        // refreshed here.
        ListUtils.clearSafely(chatItems);

        setupSwipeRefresh();
        showEmptyState();
    }

    @Override
    public void onChatListHistoryResponseNoOldChatList(ChatListTask.ChatListType chatListType) {
        lastChatTime = "";
        hasMoreOldChats = false;
        isLoading = false;

        // The end of history has been reached; refreshList hides the footer and drops the scroll
        // listener.
        showTargetView();
        setupSwipeRefresh();
        refreshList(false);
    }

    @Override
    public void onChatListHistoryResponseNoUpdateData(ChatListTask.ChatListType chatListType, List chatListItems) {
    }

    @Override
    public void onChatListHistoryResponseOldChatListSuccess(ChatListTask.ChatListType chatListType, List chatListItems, CountryBannerEntity countryBanner) {
        ChatItemEntity last = (ChatItemEntity) ListUtils.getLast(chatListItems);
        lastChatTime = (last == null) ? "" : last.getLastChatTime();
        hasMoreOldChats = !StringUtils.isEmpty(lastChatTime);
        isLoading = false;

        // Older pages are appended after the existing items without a duplicate check.
        ListUtils.addAllSafely(chatItems, chatListItems);

        showTargetView();
        setupSwipeRefresh();
        refreshList(false);
    }

    @Override
    public void onChatListHistoryResponseUpdateChatListSuccess(ChatListTask.ChatListType chatListType, List chatListItems, List blockItems, CountryBannerEntity countryBanner) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list field survives view recreation, so a recreated view redraws the kept items and
        // does not refetch.
        View view = inflater.inflate(R.layout.fragment_chat_list_chat_type, container, false);

        setContentView(view);
        setTargetViewId(R.id.fragmentChatListChatType_swipeRefreshLayout);

        // Register BroadcastReceiver
        BroadcastReceiverHelper.addListener(this);

        // Marks the shared chat-count map with key 8 while this view exists; onDestroyView removes
        // the key.
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().put(8, 8);
        }

        setupSwipeRefresh();

        setupRecyclerView();

        // Cancels any request started before the view was recreated, so a stale response cannot
        // overwrite the list.
        cancelWebServiceTasks();

        if (!ListUtils.isNullOrEmpty(chatItems)) {
            refreshList(true);
        } else {
            onRetry();
        }

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        // Remove BroadcastReceiver
        BroadcastReceiverHelper.removeListener(this);
        // Reset shared value
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().remove(Integer.valueOf(8));
        }

        super.onDestroyView();
    }

    @Override
    public void onFriendsDeleted(Intent data) {
        if (data == null) {
            return;
        }

        String jsonList = data.getStringExtra("OUTPUT_STRING_DELETE_LIST_JSON");
        // The extra holds a JSON array of chat tokens; a missing extra makes Gson return null, and
        // the method then returns.
        List deletedTokenList = new Gson().fromJson(jsonList, new TypeToken<List<String>>() {}.getType());
        if (deletedTokenList == null) {
            return;
        }

        // Collects every entry whose token matches any deleted token case-insensitively and
        // removes them in one step; nothing is redrawn when none match.
        List removedList = ListUtils.filterList(chatItems,
                (Function1<ChatItemEntity, Boolean>) entity -> containsToken(deletedTokenList, entity));
        if (ListUtils.isNotEmpty(removedList)) {
            chatItems.removeAll(removedList);
            refreshList(false);
        }
    }

    @Override
    public void onBadFriendAdded(Intent data) {
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatItem = findChatItem(memberId);
        if (chatItem != null) {
            // Removes only the first entry for that member; the empty state is shown if nothing
            // remains.
            ListUtils.removeItem(chatItems, chatItem);
        }
        if (ListUtils.isNullOrEmpty(chatItems)) {
            showEmptyState();
        }
        refreshList(false);
    }

    @Override
    public void onAllMessagesRead() {
        // Every entry's unread count is set to "0" in place before one redraw.
        CollectionsKt.forEach(chatItems, (Function1<ChatItemEntity, Unit>) entity -> resetUnreadCount(entity));
        refreshList(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from the first page.
        loadMatchList("");
    }

    @Override
    public void onUnreadMessageCountDeleted(Intent data) {
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity current = findChatItem(memberId);
        if (current != null) {
            current.setUnreadMessageCount("");
        }
        refreshList(false);
    }

    @Override
    public void onChatMatchUpdated(Intent data) {
        String jsonList = data.getStringExtra("OUTPUT_STRING_CHAT_LIST_JSON");
        // The extra holds a JSON array of chat entries; mergeChatItems moves matching entries to
        // the front or ignores them while the list is empty.
        List chatItemList = new Gson().fromJson(jsonList, new TypeToken<List<ChatItemEntity>>(){}.getType());
        mergeChatItems(chatItemList);
        refreshList(false);
    }

    @Override
    public void onAccountBlocked(Intent data) {
        if (!blockEnabled) {
            return;
        }
        String json = data.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (!StringUtils.isEmpty(json)) {
            BlockAccountItemEntity blockEntity = new Gson().fromJson(json, BlockAccountItemEntity.class);
            // The blocked member id is numeric in the broadcast, so it is turned into a string for
            // the case-insensitive match.
            ChatItemEntity chatItem = findChatItem(String.valueOf(blockEntity.getMemberId()));
            if (chatItem != null) {
                // A negative status removes the entry; any other status copies the new picture and
                // nickname into the entry's person info, if it has one.
                if (blockEntity.getStatus() < 0) {
                    ListUtils.removeItem(chatItems, chatItem);
                    if (ListUtils.isNullOrEmpty(chatItems)) {
                        showEmptyState();
                    }
                } else if (chatItem.getPersonInfo() != null) {
                    chatItem.getPersonInfo().setPicUrl(blockEntity.getPic());
                    chatItem.getPersonInfo().setNickname(blockEntity.getNickname());
                }
                refreshList(false);
            }
        }
    }

    @Override
    public void onVipPurchased() {
        // Only redraws, so that rows that depend on VIP state are drawn again from the current
        // data.
        refreshList(false);
    }

    @Override
    public void onScrollEnd(CustomRecyclerView rv, boolean down) {
        if (hasMoreOldChats && down) {
            // Detaches first so that further scroll events cannot start a second request for the
            // same cursor; the next refreshList attaches it again if more pages remain.
            rv.setCustomRecyclerViewScrollListener(null);
            loadMatchList(lastChatTime);
        }
    }
}
