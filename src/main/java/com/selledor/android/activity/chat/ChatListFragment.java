/*
 * Shows a paged list of chats in a recycler view, loaded through ChatListTask and held in the
 * chatItems list. The first page is requested with an empty string, and each older page is
 * requested with the last item's chat time, triggered by scrolling to the end or by the retry row.
 * Task callbacks replace or append to chatItems, update the paging flags, then call refreshList,
 * which builds the adapter sections and switches the loading banner, retry footer and scroll
 * listener on or off. Broadcast listeners are registered in onCreateView and removed in
 * onDestroyView; they edit chatItems in place and redraw.
 */
package com.selledor.android.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.selledor.android.webservice.task.chat.ChatListTask.ChatListType;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.base.EmptyViewFragment;

import chat.adapter.ChatListItem;

import listadapter.MultiTypeAdapter;

import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

public class ChatListFragment extends EmptyViewFragment implements ChatListTask.ChatListHistoryTaskResponseListener,
        CustomRecyclerView.ScrollEndListener, RetryLoadingAdapter.RetryListener, ChatListItem.ChatListItemListener,
        BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.BadFriendListener,
        BroadcastReceiverHelper.UsuallyChatDeleteListener, BroadcastReceiverHelper.UnreadMessageCountListener,
        BroadcastReceiverHelper.ChatHistoryDeleteListener, BroadcastReceiverHelper.FriendsDeleteListener,
        BroadcastReceiverHelper.ReadAllMessageListener, BroadcastReceiverHelper.TalleToListener,
        BroadcastReceiverHelper.ChatUsuallyListener,
        SwipeRefreshLayout.OnRefreshListener, BroadcastReceiverHelper.CloseTimestampListener {

    /**
     * Built in refreshList from three sections in this order: chat rows, the loading banner and
     * the retry footer.
     */
    private MultiTypeAdapter chatListAdapter;
    private VerticalLoadingAdapter bannerSection;
    private RetryLoadingAdapter footerSection;

    /**
     * Set only when a later page fails; it shows the retry footer and stops scroll-based paging
     * until a retry or a successful response clears it.
     */
    private boolean hasNetworkError;
    /**
     * True when the last received page ended with a non-empty chat time, so another older page may
     * exist.
     */
    private boolean hasMoreOldChats;
    /**
     * Paging cursor: the last chat time of the newest page, sent as the request argument for the
     * next older page.
     */
    private String lastChatTime;
    /**
     * Cleared when a response fails with status 12, after which onAccountBlocked ignores every
     * block broadcast for the life of this instance.
     */
    private boolean canUpdateBlockList = true;

    /**
     * Never reassigned, only mutated, because it is handed to ChatListItem when the adapter is
     * built and listeners edit it in place before redrawing.
     */
    private final List<ChatItemEntity> chatItems = new ArrayList<>();

    /**
     * Both empty-state buttons lead to the same action: selecting the first chat tab.
     */
    private void onRetryFromNoData(View v) {
        openChatSearch();
    }

    private void onRetryClick(View v) {
        openChatSearch();
    }

    /**
     * Outstanding tasks are cancelled before the new one starts; callers pass an empty string for
     * a fresh first page and lastChatTime for the next older page.
     */
    private void requestChatList(String uuid) {
        cancelWebServiceTasks();
        ChatListTask task = new ChatListTask(this, ChatListType.TAG_LIST, "", uuid);
        startWebServiceTask(task);
    }

    /**
     * Skipped while the activity is missing or finishing, since the broadcast needs a live
     * context.
     */
    private void openChatSearch() {
        if (getActivity() != null && !getActivity().isFinishing())
            BroadcastSender.sendSelectChatTypeIndex(getActivity(), 0);
    }

    private void showEmptyView() {
        showEmptyStateView(
                R.drawable.sr_chat_empty_state,
                R.string.selledor_tstring00001070,
                R.string.selledor_tstring00001071,
                R.string.selledor_tstring00001072,
                this::onRetryClick
        );
    }

    /**
     * Does nothing before the view exists or while the activity is finishing, so callbacks
     * arriving late cannot touch a dead view.
     */
    private void refreshList(boolean forceSetAdapter) {
        if (contentView == null || (getActivity() == null || getActivity().isFinishing()))
            return;

        CustomRecyclerView chatRecycleView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);

        // The adapter is rebuilt on the first call or when forced; after this block bannerSection
        // and footerSection are set, which the visibility lines below rely on.
        if (chatListAdapter == null || forceSetAdapter) {
            List sections = new ArrayList<>();
            sections.add(new ChatListItem(this, chatItems));
            sections.add(bannerSection = new VerticalLoadingAdapter());
            sections.add(footerSection = new RetryLoadingAdapter(this));

            chatListAdapter = new MultiTypeAdapter(getActivity(), sections);
            chatRecycleView.setAdapter(chatListAdapter);
        }

        // Example: hasMoreOldChats true and hasNetworkError true shows the retry footer, hides the
        // banner and detaches the scroll listener, so only the retry row can load more.
        footerSection.setVisible(hasNetworkError);
        bannerSection.setVisible(hasMoreOldChats && !hasNetworkError);
        // Attaching the listener only while more pages can load is what keeps onScrollEnd from
        // firing after the last page or during an error.
        chatRecycleView.setCustomRecyclerViewScrollListener(
                (hasMoreOldChats && !hasNetworkError) ? this : null);
        chatListAdapter.notifyDataSetChanged();
    }

    /**
     * Casts the host to MainActivity, so this fragment must be hosted by that activity.
     */
    private void setupRecyclerView() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing())
            return;

        CustomRecyclerView chatRecycleView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        chatRecycleView.setLayoutManager(layoutManager);

        // Top and bottom padding each equal the action bar height plus 4dp, leaving room for the
        // bars laid over the list.
        int paddingHeight = DisplayUtil.dpToPx(getActivity(), 4)
                + getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        chatRecycleView.setPadding(0, paddingHeight, 0, paddingHeight);
        chatRecycleView.addBottomView(((MainActivity) getActivity()).getTopBarLayout());
        chatRecycleView.addTopView(((MainActivity) getActivity()).getTabBottomLayout());
    }

    /**
     * Called after every response to stop the refresh spinner and re-attach this fragment as the
     * refresh listener.
     */
    private void setupSwipeRefresh() {
        if (contentView == null || (getActivity() == null || getActivity().isFinishing()))
            return;

        SwipeRefreshLayout layout = contentView.findViewById(R.id.fragmentChatListChatType_swipeRefreshLayout);

        layout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        layout.setColorSchemeResources(R.color.colorGreen1);

        // Example: with an action bar offset of 168px and 10dp equal to 30px, the spinner starts
        // at 99px and ends at 198px.
        int paddingHeight = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material)
                + DisplayUtil.dpToPx(getActivity(), 10);
        layout.setProgressViewOffset(false, (paddingHeight / 2), paddingHeight);
        layout.setRefreshing(false);
        layout.setOnRefreshListener(this);
    }

    /**
     * Shows the loading view, then requests a fresh first page.
     */
    @Override
    protected void onRetry() {
        showLoadingView();
        requestChatList("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The swipe layout is set as the target view, which showTargetView reveals once data
        // arrives.
        setContentView(inflater.inflate(R.layout.fragment_chat_list_chat_type, container, false));
        setTargetViewId(R.id.fragmentChatListChatType_swipeRefreshLayout);

        BroadcastReceiverHelper.addListener(this);

        // This entry is removed again in onDestroyView, so it is present only while the view
        // exists.
        if (getActivity() != null)
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().put(4, 4);

        setupSwipeRefresh();
        setupRecyclerView();
        cancelWebServiceTasks();

        // When chatItems survived from an earlier view, the new RecyclerView still has no adapter,
        // so the adapter is rebuilt instead of reloading; otherwise the first page is loaded.
        if (!ListUtils.isNullOrEmpty(chatItems))
            refreshList(true);
        else
            onRetry();

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down so broadcasts stop reaching a fragment without
        // views.
        BroadcastReceiverHelper.removeListener(this);

        if (getActivity() != null)
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().remove(4);
        super.onDestroyView();
    }

    /**
     * A failed first page replaces the content with an error view; a failed later page keeps the
     * list and shows the retry footer instead.
     */
    @Override
    public void onChatListHistoryNetworkError(ErrorType type, ChatListType chatListType, boolean isFirst) {
        setupSwipeRefresh();

        if (isFirst)
            showErrorView(type, false);
        else {
            hasNetworkError = true;
            refreshList(false);
        }
    }

    /**
     * The spinner is reset and the server's info text shown; list state and paging flags are left
     * unchanged.
     */
    @Override
    public void onChatListHistoryResponseFail(ChatListType chatListType, boolean isFirstList, int status, String info) {
        if (status == 12)
            canUpdateBlockList = false;

        setupSwipeRefresh();
        showMessageView(info);
    }

    /**
     * An empty first page resets the cursor and flags and clears the list, then shows the empty
     * state whose button opens chat search.
     */
    @Override
    public void onChatListHistoryResponseNoFirstData(ChatListType chatListType, MessageFilterDataEntity filterData, CountryBannerEntity bannerEntity) {
        lastChatTime = "";
        hasMoreOldChats = false;
        hasNetworkError = false;

        ListUtils.clearSafely(chatItems);

        setupSwipeRefresh();
        showEmptyStateView(
                R.drawable.sr_chat_empty_state,
                R.string.selledor_tstring00001070,
                R.string.selledor_tstring00001071,
                R.string.selledor_tstring00001072,
                this::onRetryFromNoData
        );
    }

    @Override
    public void onChatListHistoryResponseNoUpdateData(ChatListType chatListType, List<String> list) {
    }

    /**
     * No older chats: paging stops, existing items stay, and the redraw hides the banner and
     * detaches the scroll listener.
     */
    @Override
    public void onChatListHistoryResponseNoOldChatList(ChatListType chatListType) {
        lastChatTime = "";
        hasMoreOldChats = false;
        hasNetworkError = false;

        showTargetView();

        setupSwipeRefresh();
        refreshList(false);
    }

    /**
     * Appends an older page. Example: if its last item has chat time "X", hasMoreOldChats becomes
     * true and the next scroll to the end requests "X"; if getLast yields null the cursor becomes
     * empty and paging stops.
     */
    @Override
    public void onChatListHistoryResponseOldChatListSuccess(ChatListType chatListType, List<ChatItemEntity> list, CountryBannerEntity bannerEntity) {
        ChatItemEntity item = ListUtils.getLast(list);

        lastChatTime = item == null ? "" :item.getLastChatTime();
        hasMoreOldChats = !StringUtils.isEmpty(lastChatTime);
        hasNetworkError = false;

        ListUtils.addAllSafely(chatItems, list);

        showTargetView();

        setupSwipeRefresh();
        refreshList(false);
    }

    /**
     * A first page replaces all items and forces a new adapter, which also covers a
     * pull-to-refresh.
     */
    @Override
    public void onChatListHistoryResponseFirstChatListSuccess(ChatListType chatListType, List<ChatItemEntity> list, MessageFilterDataEntity filterData, CountryBannerEntity bannerEntity) {
        ChatItemEntity item = ListUtils.getLast(list);

        lastChatTime = item == null ? "" :item.getLastChatTime();
        hasMoreOldChats = !StringUtils.isEmpty(lastChatTime);
        hasNetworkError = false;

        ListUtils.clearSafely(chatItems);
        ListUtils.addAllSafely(chatItems, list);

        showTargetView();

        setupSwipeRefresh();
        refreshList(true);
    }

    @Override
    public void onChatListHistoryResponseUpdateChatListSuccess(ChatListType chatListType, List<ChatItemEntity> list, List<String> list2, CountryBannerEntity bannerEntity) {

    }

    // Puts the incoming chats at the top, dropping listed entries that share a token with them.
    private void addFilteredChats(List<ChatItemEntity> addList) {
        // Returns early when either list is empty, so incoming chats are not added to an empty
        // list.
        if (ListUtils.isNullOrEmpty(chatItems) || ListUtils.isNullOrEmpty(addList))
            return;

        // Collects the incoming items whose token matches an existing item's token ignoring case;
        // these are removed from chatItems before all of addList is inserted at the top in its
        // given order.
        List<ChatItemEntity> dupChats = CollectionsKt.filter(addList, this::containsSameToken);

        ListUtils.removeAllItems(chatItems, dupChats);
        ListUtils.insertAllAt(chatItems, addList, 0);
    }

    /**
     * Returns Boolean so it can be passed as a Kotlin predicate through a method reference.
     */
    private Boolean containsSameToken(ChatItemEntity chatItem) {
        return CollectionsKt.any(chatItems, existingItem -> hasSameToken(chatItem, existingItem));
    }

    private static Boolean hasSameToken(ChatItemEntity chatItem, ChatItemEntity existingItem) {
        return StringUtils.isSameIgnoreCase(existingItem.getToken(), chatItem.getToken());
    }

    /**
     * True only when the init and auth entities exist, the pop flag is 1 and no phone number is
     * stored; any missing entity gives false.
     */
    private boolean needsPhoneVerification() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        if (initEntity != null && initEntity.getAccountAuthEntity() != null) {
            int showPop = initEntity.getAccountAuthEntity().getPopShow();

            return showPop == 1 && StringUtils.isEmpty(initEntity.getAccountAuthEntity().getPhoneNumber());
        }

        return false;
    }

    /**
     * The phone check comes first, so the verification dialog opens even when the position has no
     * item.
     */
    @Override
    public void onItemClick(int itemPosition) {
        if (isRepeatedClick() || getActivity() == null)
            return;

        ChatItemEntity item = ListUtils.getOrNull(chatItems, itemPosition);

        if (needsPhoneVerification())
            ActivityNavigator.startSettingLoginAccountDialog(getActivity());
        else if (item != null) {
            // Entries with a negative message type open no chat; they only show their title in a
            // toast.
            if (item.getMessageType() < 0)
                Toast.makeText(getActivity(), item.getTitle(), Toast.LENGTH_SHORT).show();
            else {
                // Clears the unread count locally without a redraw; the row updates on the next
                // refresh.
                item.setUnreadMessageCount("");

                String token = item.getToken();
                String memberID = item.getMemberId();
                ChatListPersonEntity personInfo = item.getPersonInfo();
                String nickName = personInfo == null ? "" : personInfo.getNickname();
                String pictureMinUrl = personInfo == null ? "" : personInfo.getPictureMinUrl();
                // Video is allowed only when the person info exists with real auth type 1, and
                // pictures only when the chat mask equals "1" ignoring case.
                boolean canVideo = personInfo != null && personInfo.getRealAuthType() == 1;
                boolean canSendPic = item.getChatMask().equalsIgnoreCase("1");

                ActivityNavigator.startChatRoom(getActivity(), token, memberID, nickName, pictureMinUrl, canVideo, false, canSendPic, false);
            }
        }
    }

    /**
     * Entries with relation type "2" are never offered for deletion; the parent fragment is cast
     * to HomeChatListFragment, so it must be that type.
     */
    @Override
    public void onItemLongClick(int itemPosition) {
        ChatItemEntity item = ListUtils.getClamped(chatItems, itemPosition);

        if (getParentFragment() != null && item != null && !StringUtils.isSameIgnoreCase(item.getRelationType(), "2"))
            ((HomeChatListFragment) getParentFragment()).confirmDeleteFriend(item.getToken());
    }

    /**
     * The broadcast carries one block item as JSON; its numeric member id is turned into a string
     * to find the chat.
     */
    @Override
    public void onAccountBlocked(Intent intent) {
        if (!canUpdateBlockList)
            return;

        String jsonStr = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");

        if (StringUtils.isEmpty(jsonStr))
            return;

        Gson gson = new Gson();
        BlockAccountItemEntity blockAccountItem = gson.fromJson(jsonStr, BlockAccountItemEntity.class);

        ChatItemEntity chatItem = findChatByMemberId(String.valueOf(blockAccountItem.getMemberId()));

        if (chatItem != null) {
            // A negative status removes the chat and may show the empty state; otherwise the
            // person's picture and nickname are updated in place.
            if (blockAccountItem.getStatus() < 0) {
                ListUtils.removeItem(chatItems, chatItem);

                if (ListUtils.isNullOrEmpty(chatItems))
                    showEmptyView();
            } else if (chatItem.getPersonInfo() != null) {
                chatItem.getPersonInfo().setPicUrl(blockAccountItem.getPic());
                chatItem.getPersonInfo().setNickname(blockAccountItem.getNickname());
            }

            refreshList(false);
        }
    }

    /**
     * Removes the chat for the given member id, shows the empty state if nothing is left, and
     * redraws.
     */
    @Override
    public void onBadFriendAdded(Intent intent) {
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatItem = findChatByMemberId(memberId);

        if (chatItem != null)
            ListUtils.removeItem(chatItems, chatItem);

        if (ListUtils.isNullOrEmpty(chatItems))
            showEmptyView();

        refreshList(false);
    }

    /**
     * Member ids are compared ignoring case, and the first match is returned.
     */
    private ChatItemEntity findChatByMemberId(String memberId) {
        return ListUtils.findFirst(chatItems, chatItem -> matchesMemberId(memberId, chatItem));
    }

    private static Boolean matchesMemberId(String memberId, ChatItemEntity chatItem) {
        return StringUtils.isSameIgnoreCase(chatItem.getMemberId(), memberId);
    }

    /**
     * The intent carries a JSON list of tokens; each chat whose token matches one ignoring case is
     * removed, and the list is redrawn only when something was removed.
     */
    @Override
    public void onFriendsDeleted(Intent intent) {
        if (intent == null)
            return;

        String deleteListStr = intent.getStringExtra("OUTPUT_STRING_DELETE_LIST_JSON");
        Type deleteListType = new TypeToken<List<String>>() {}.getType();
        List<String> deleteList = new Gson().fromJson(deleteListStr, deleteListType);

        if (deleteList == null)
            return;

        List<ChatItemEntity> removeList = ListUtils.filterList(chatItems, chatItem -> isInDeleteList(deleteList, chatItem));

        if (ListUtils.isNotEmpty(removeList)) {
            chatItems.removeAll(removeList);
            refreshList(false);
        }
    }

    private static Boolean isInDeleteList(List<String> deleteList, ChatItemEntity chatItem) {
        return CollectionsKt.any(deleteList, token -> matchesToken(chatItem, token));
    }

    private static Boolean matchesToken(ChatItemEntity chatItem, String token) {
        return StringUtils.isSameIgnoreCase(chatItem.getToken(), token);
    }

    /**
     * Every chat's unread count is set to "0", then the list is redrawn once.
     */
    @Override
    public void onAllMessagesRead() {
        CollectionsKt.forEach(chatItems, ChatListFragment::markAsRead);
        refreshList(false);
    }

    /**
     * Returns Unit so it can be used as the Kotlin forEach action.
     */
    private static Unit markAsRead(ChatItemEntity chatItem) {
        chatItem.setUnreadMessageCount("0");
        return Unit.INSTANCE;
    }

    /**
     * Only redraws the rows, keeping the current items.
     */
    @Override
    public void onVipPurchased() {
        refreshList(false);
    }

    /**
     * Same handling as onBadFriendAdded, for a member removed from the usual chats.
     */
    @Override
    public void onUsuallyChatDeleted(Intent intent) {
        ChatItemEntity foundChatItem = findChatByMemberId(intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID"));

        if (foundChatItem != null)
            ListUtils.removeItem(chatItems, foundChatItem);

        if (ListUtils.isNullOrEmpty(chatItems))
            showEmptyView();

        refreshList(false);
    }

    /**
     * Clears that member's unread count and redraws even when no chat matched.
     */
    @Override
    public void onUnreadMessageCountDeleted(Intent intent) {
        ChatItemEntity item = findChatByMemberId(intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID"));

        if (item != null)
            item.setUnreadMessageCount("");

        refreshList(false);
    }

    /**
     * Chats with relation type "2" are kept even when their history is deleted.
     */
    @Override
    public void onChatHistoryDeleted(Intent intent) {
        ChatItemEntity foundChatItem = findChatByMemberId(intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID"));

        if (foundChatItem != null && !StringUtils.isSameIgnoreCase(foundChatItem.getRelationType(), "2"))
            ListUtils.removeItem(chatItems, foundChatItem);

        if (ListUtils.isNullOrEmpty(chatItems))
            showEmptyView();

        refreshList(false);
    }

    /**
     * A null or empty decoded list is ignored by addFilteredChats, but the list is still redrawn.
     */
    @Override
    public void onChatUsuallyUpdated(Intent intent) {
        String jsonStr = intent.getStringExtra("OUTPUT_STRING_CHAT_LIST_JSON");

        Gson gson = new Gson();
        Type chatListType = new TypeToken<List<ChatItemEntity>>() {}.getType();
        List<ChatItemEntity> chatList = gson.fromJson(jsonStr, chatListType);

        addFilteredChats(chatList);
        refreshList(false);
    }

    /**
     * When the extra is absent the close time defaults to 0; nothing happens if no chat matches
     * the member id.
     */
    @Override
    public void onCloseTimestampChanged(Intent intent) {
        long closeTime = intent.getLongExtra("INTENT_OUTPUT_LONG_CLOSE_TS", 0L);
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatItem = CollectionsKt.firstOrNull(chatItems, chat -> matchesMemberIdOf(memberId, chat));

        if (chatItem != null) {
            chatItem.setCloseTs(closeTime);
            refreshList(false);
        }
    }

    private static Boolean matchesMemberIdOf(String memberId, ChatItemEntity chat) {
        return StringUtils.isSameIgnoreCase(chat.getMemberId(), memberId);
    }

    /**
     * The listener is detached before requesting so repeated end-of-list events cannot start
     * duplicate page requests; refreshList re-attaches it after the response.
     */
    @Override
    public void onScrollEnd(CustomRecyclerView recyclerView, boolean endReached) {
        if (hasMoreOldChats && endReached) {
            recyclerView.setCustomRecyclerViewScrollListener(null);
            requestChatList(lastChatTime);
        }
    }

    /**
     * Pull-to-refresh requests the first page, whose success callback replaces the whole list.
     */
    @Override
    public void onRefresh() {
        requestChatList("");
    }

    /**
     * Builds the profile input from the clicked item, adding nickname, age and photo only when
     * person info exists, and uses a shared-element transition when a view is given.
     */
    @Override
    public void onPersonImageClick(View viewClicked, int itemPosition) {
        if (isRepeatedClick() || getActivity() == null || getActivity().isFinishing())
            return;

        ChatItemEntity item = ListUtils.getClamped(chatItems, itemPosition);
        if (item == null)
            return;

        if (item.getMessageType() < 0)
            Toast.makeText(getActivity(), item.getTitle(), Toast.LENGTH_SHORT).show();
        else {
            UserProfileInputDataEntity userProfileInputData = new UserProfileInputDataEntity();
            userProfileInputData.setFromWherePageType(FromWherePageType.CHAT_LIST_PAGE.getPageType());
            userProfileInputData.setMemberId(item.getMemberId());

            ChatListPersonEntity personInfo = item.getPersonInfo();

            if (personInfo != null) {
                userProfileInputData.setNickname(personInfo.getNickname());
                userProfileInputData.setAge(String.valueOf(personInfo.getAge()));
                userProfileInputData.setPhotoUrl(personInfo.getPicUrl());
            }

            if (viewClicked != null)
                ActivityNavigator.startUserProfileWithTransition(getActivity(), viewClicked, userProfileInputData);
            else
                ActivityNavigator.startUserProfile(getActivity(), userProfileInputData);
        }
    }

    /**
     * Clears the error flag and asks again for the page after the current cursor; the footer stays
     * until the response redraws the list.
     */
    @Override
    public void onRetryRowClick() {
        hasNetworkError = false;
        requestChatList(lastChatTime);
    }

    /**
     * Does nothing before the view has been created.
     */
    public void scrollToTop() {
        if (contentView == null)
            return;

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recyclerView.smoothScrollToPosition(0);
    }
}
