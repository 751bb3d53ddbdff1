/*
 * Shows a paged list of tag-matched chat partners in a recycler view and keeps it in step with
 * app-wide broadcasts. Pages come from ChatListTask, and each request after the first carries the
 * pointer of the last loaded item. onCreateView registers every broadcast listener, then either
 * redraws items the fragment still holds or starts the first-page request. Task callbacks append
 * to or replace chatItems and onlineMap, and refreshList then rebuilds the adapter or notifies it.
 * Broadcast handlers remove, update or merge items by member id or token, and show an empty-state
 * view with its own action when the list empties; onDestroyView undoes the registration.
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
import com.selledor.android.ui.section.EmptyStateItem;
import com.selledor.android.ui.section.LoadingItem;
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

public class ChatListTagFriendFragment extends BaseSelleDorFragment
        implements ChatListTask.Callback, CustomRecyclerView.OnLoadMoreListener, EmptyStateItem.Listener,
        MatchFriendAdapter.ItemListener, BroadcastReceiverHelper.BroadcastActionListener,
        BroadcastReceiverHelper.ChatItemRemovedListener, BroadcastReceiverHelper.UnreadClearedListener,
        BroadcastReceiverHelper.MatchCanceledListener, BroadcastReceiverHelper.BlockAccountListener,
        BroadcastReceiverHelper.OnlineListListener, BroadcastReceiverHelper.ChatListRestoreListener,
        BroadcastReceiverHelper.ReloadListener, BroadcastReceiverHelper.MarkAllReadListener,
        BroadcastReceiverHelper.RefreshListener {

    /**
     * Set true only when a request fails while items are already shown. refreshList then shows the
     * retry footer instead of the loading row.
     */
    private boolean loadFailed = false;
    /**
     * Starts true and is cleared only by onNoMoreData; onFilterReset sets it back to true. It
     * decides whether the loading row is visible and whether onLoadMore is attached as the scroll
     * listener.
     */
    private boolean hasMore = true;

    /**
     * All three sections are created together in refreshList and replaced only when a new adapter
     * is built. Their visibility setters therefore always act on the adapter currently attached.
     */
    private MatchFriendAdapter tagSection;
    private LoadingItem loadingSection;
    private EmptyStateItem footerSection;

    private ChatListAdapter adapter;
    /**
     * This same list object is handed to MatchFriendAdapter, so edits made here appear after
     * notifyDataSetChanged without building a new adapter.
     */
    private List<ChatItemEntity> chatItems = new ArrayList<>();
    /**
     * Keyed by member id and also shared by reference with MatchFriendAdapter.
     */
    private HashMap<String, Boolean> onlineMap = new HashMap<>();
    private Gson gson = new Gson();

    /**
     * Turned off when a load error carries result code 12. From then on onBlockAccountChanged
     * ignores every broadcast for the life of this fragment instance.
     */
    private boolean blockUpdatesEnabled = true;

    /**
     * Cancelling first means only one page request is in flight at a time. An empty pointer asks
     * for the first page; any other pointer continues after the item it came from.
     */
    private void loadTagList(String pointer) {
        cancelRequests();
        sendRequest(new ChatListTask(this, ChatListTask.ChatListType.TAG_LIST, "", pointer));
    }

    /**
     * Sends the same index-0 intent that onTagChatTypeClick and onTagChatTypeRetry build inline.
     */
    private void sendSelectChatTypeBroadcast() {
        Intent intent = new Intent("ACTION_SELECT_CHAT_TYPE_INDEX");
        intent.putExtra("INPUT_INT_CHAT_TYPE_INDEX", 0);

        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * The extra keys are the ones ChatRoomActivity reads. The last flag is derived in
     * onChatItemClick from the item's usually-chat value.
     */
    private void openChatRoom(String token, String memberId, String nickname, boolean isUsuallyChat) {
        Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_TOKEN", token);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_NICKNAME", nickname);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_USUALLY_CHAT", isUsuallyChat);
        startActivity(intent);
    }

    private void openDeleteChatList(String token) {
        Intent intent = new Intent(getActivity(), DeleteChatListActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_ENCODE_MEMBER_ID", token);
        startActivity(intent);
    }

    /**
     * When chatItems is empty the method returns before any adapter exists, so the section fields
     * stay null until the first call with items. Passing true rebuilds the sections around the
     * same chatItems and onlineMap. Example: loadFailed false and hasMore true gives a hidden
     * footer, a visible loading row and this fragment as the scroll listener. loadFailed true
     * shows the footer, hides the loading row and leaves the listener as it was.
     */
    private void refreshList(boolean isNeedNewAdapter) {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        final CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);

        // Returning here leaves the footer and loading-row state unchanged; callers that empty the
        // list show their own empty view instead.
        if (chatItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (adapter == null || isNeedNewAdapter) {
            List<ChatListAdapter.AdapterItem> list = new ArrayList<>();
            list.add(tagSection = new MatchFriendAdapter(this, chatItems, onlineMap));
            list.add(loadingSection = new LoadingItem());
            list.add(footerSection = new EmptyStateItem(this));

            adapter = new ChatListAdapter(getActivity(), list);
            recyclerView.setAdapter(adapter);
        }
        footerSection.setVisible(loadFailed);
        if (loadFailed) {
            loadingSection.setVisible(false);
        } else {
            loadingSection.setVisible(hasMore);
        }

        adapter.notifyDataSetChanged();

        // After a failure the listener stays detached, because onLoadMore removed it; paging
        // resumes only through the footer's reload request.
        if (!loadFailed) {
            recyclerView.setCustomRecyclerViewScrollListener(hasMore ? this : null);
        }
    }

    /**
     * Pads the top and bottom by the action bar height plus 4 dp. For example, a bar of 112 px and
     * dp4 of 8 px at density 2 give 120 px on each side.
     */
    private void setupRecyclerView() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        int dp4 = DisplayUtil.dpToPx(getActivity(), 4);
        int actionBarHeight = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        recyclerView.setPadding(0, actionBarHeight + dp4, 0, actionBarHeight + dp4);
        // Casts the host to MainActivity, so this fragment can only be hosted there without a
        // ClassCastException.
        recyclerView.setTopBarListener(((MainActivity) getActivity()).getTopBarListener());
        recyclerView.setBottomBarListener(((MainActivity) getActivity()).getBottomBarListener());
    }

    private void initViews() {
        disableSwipeRefresh();
        setupRecyclerView();
    }

    /**
     * With swipe refresh disabled, the list reloads only through retries, filter callbacks and
     * broadcasts.
     */
    private void disableSwipeRefresh() {
        if (contentView == null) {
            return;
        }

        contentView.findViewById(R.id.fragmentChatListChatType_swipeRefreshLayout).setEnabled(false);
    }

    /**
     * Every held item that shares a token with an incoming item is dropped, then the incoming
     * items are placed at the head in their own order. Example: held [A, B, C] and incoming [C',
     * D] become [A, B], then [C', D, A, B]. Matches are gathered first so chatItems is not
     * modified while it is being iterated.
     */
    private void mergeChatItems(List<ChatItemEntity> list) {
        List<ChatItemEntity> removeList = new ArrayList<>();
        for (ChatItemEntity itemEntity : list) {
            for (ChatItemEntity chatItem : chatItems) {
                if (StringUtils.isEquals(chatItem.getToken(), itemEntity.getToken())) {
                    removeList.add(chatItem);
                }
            }
        }

        ListUtil.removeAll(chatItems, removeList);
        ListUtil.insertAll(chatItems, list, 0);
    }

    /**
     * Linear scan that returns the first item with this member id, or null when none matches.
     */
    private ChatItemEntity findChatItemByMemberId(String memberId) {
        for (ChatItemEntity entity : chatItems) {
            if (StringUtils.isEquals(entity.getMemberId(), memberId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 選擇緣份好友聊天類型的點擊事件
     */
    private void onTagChatTypeClick(View view) {
        // Used as the empty-state action when a block change leaves the list empty.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Intent intent = new Intent("ACTION_SELECT_CHAT_TYPE_INDEX");
        intent.putExtra("INPUT_INT_CHAT_TYPE_INDEX", 0);

        getActivity().sendBroadcast(intent);
    }

    /**
     * Empty-state action for onChatRemoved; it sends the same broadcast as onNoChatSecondAction.
     */
    private void onNoChatFirstAction(View view) {
        sendSelectChatTypeBroadcast();
    }

    /**
     * Empty-state action after a match cancellation; it sends ACTION_GO_BACK_LIKE_POOL with no
     * extras.
     */
    private void onGoBackLikeClick(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Intent intent = new Intent("ACTION_GO_BACK_LIKE_POOL");
        getActivity().sendBroadcast(intent);
    }

    private void onNoChatSecondAction(View view) {
        sendSelectChatTypeBroadcast();
    }

    private void onTagChatTypeRetry(View view) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Intent intent = new Intent("ACTION_SELECT_CHAT_TYPE_INDEX");
        intent.putExtra("INPUT_INT_CHAT_TYPE_INDEX", 0);

        getActivity().sendBroadcast(intent);
    }

    /**
     * Requests the first page again. chatItems and hasMore are left as they are, so onLoadSuccess
     * adds the returned page to what is already held.
     */
    public void reloadTagList() {
        showLoadingView();
        loadTagList("");
    }

    @Override
    public void onLoadMore(CustomRecyclerView current, boolean atEnd) {
        // The listener is detached before requesting so repeated scroll events cannot start
        // duplicate requests; the next refreshList attaches it again. With no items, no request is
        // sent and the listener stays detached.
        if (hasMore && atEnd) {
            current.setCustomRecyclerViewScrollListener(null);

            ChatItemEntity chatItemEntity = ListUtil.getLast(chatItems);
            if (chatItemEntity != null) {
                loadTagList(chatItemEntity.getPointer());
            }
        }
    }

    @Override
    public void onReloadRequested() {
        // Clearing the flag alone does not redraw anything; the footer is hidden by refreshList
        // when the resumed request reports back.
        loadFailed = false;
        ChatItemEntity chatItemEntity = ListUtil.getLast(chatItems);
        if (chatItemEntity != null) {
            loadTagList(chatItemEntity.getPointer());
        }
    }

    @Override
    public void onChatRemoved(Intent intent) {
        // Removes the item with the broadcast member id. If that empties the list, the empty view
        // offers onNoChatFirstAction.
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        if (!ListUtil.isEmpty(chatItems)) {
            ChatItemEntity chat = findChatItemByMemberId(memberId);
            if (chat != null) {
                ListUtil.remove(chatItems, chat);
            }
        }

        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(false);
        } else {
            showCustomEmptyView(
                    R.drawable.icon_nochat,
                    R.string.selledor_tstring00001070,
                    R.string.selledor_tstring00001071,
                    R.string.selledor_tstring00001072,
                    this::onNoChatFirstAction
            );
        }
    }

    /**
     * Writes one entry per item that has a person, overwriting any earlier value for the same
     * member id. Items without a person leave the map untouched.
     */
    public void fillOnlineMap(HashMap<String, Boolean> onlineMap, List<ChatItemEntity> chatItems){
        for(ChatItemEntity item : chatItems){
            ChatListPersonEntity person = item.getPerson();
            if(person != null) {
                onlineMap.put(item.getMemberId(), person.isOnline());
            }
        }
    }

    @Override
    public void onNoMoreData(ChatListTask.ChatListType chatListType) {
        // With hasMore false, refreshList hides the loading row and detaches the scroll listener,
        // so no further page is requested.
        hasMore = false;
        loadFailed = false;
        showContent();
        refreshList(false);
    }

    @Override
    public void onLoadSuccess(ChatListTask.ChatListType chatListType, List<ChatItemEntity> list, CountryBannerEntity countryBannerEntity) {
        // The page is appended after the held items in its own order, and its online flags
        // overwrite existing map entries.
        loadFailed = false;
        ListUtil.addAll(chatItems, list);
        fillOnlineMap(onlineMap, list);
        showContent();
        refreshList(false);
    }

    /**
     * Cached task results change no state here; only network callbacks alter the list.
     */
    @Override
    public void onCachedChatList(ChatListTask.ChatListType chatListType, List<ChatItemEntity> list, List<String> list1, CountryBannerEntity countryBannerEntity) {

    }

    @Override
    public void onCachedOnlineList(ChatListTask.ChatListType chatListType, List<String> onlineList) {

    }

    public void scrollToTop() {
        if (contentView == null) {
            return;
        }

        // Scrolls to adapter position 0, which is the first row of the tag section.
        CustomRecyclerView recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onUnreadCleared(Intent intent) {
        // Marks only the matching item unread as an empty string, and redraws even when no item
        // matched.
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (chatItems.size() > 0) {
            ChatItemEntity chat = findChatItemByMemberId(memberId);
            if (chat != null) {
                chat.setUnreadCount("");
            }
        }

        refreshList(false);
    }

    @Override
    public void onChatItemRemoved(Intent intent) {
        // Same removal as onChatRemoved, but the empty view uses onNoChatSecondAction.
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatItems)) {
            ChatItemEntity chat = findChatItemByMemberId(memberId);
            if (chat != null) {
                ListUtil.remove(chatItems, chat);
            }
        }

        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(false);
        } else {
            showCustomEmptyView(
                    R.drawable.icon_nochat,
                    R.string.selledor_tstring00001070,
                    R.string.selledor_tstring00001071,
                    R.string.selledor_tstring00001072,
                    this::onNoChatSecondAction
            );
        }
    }

    @Override
    protected void onRetry() {
        // Called from the full error view; it shows the loading view and requests the first page.
        showLoadingView();
        loadTagList("");
    }

    @Override
    public void onProfileClick(View view, int index) {
        // Toasts the item's status message for a negative status. Otherwise it opens the profile
        // with the chat-list page type, and adds nickname, age (e.g. 25 becomes "25") and picture
        // only when a person is present. A non-null view is passed to openProfileWithSharedView.
        if (isRapidClick() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ChatItemEntity chatItemEntity = ListUtil.getItem(chatItems, index);
        if (chatItemEntity == null) {
            return;
        }

        if(chatItemEntity.getStatus()<0){
            Toast.makeText(getActivity(), chatItemEntity.getStatusMessage(), Toast.LENGTH_SHORT).show();

        }else {
            UserProfileInputDataEntity userProfileInputDataEntity = new UserProfileInputDataEntity();
            userProfileInputDataEntity.setFromWherePage(FromWherePageType.CHAT_LIST_PAGE.getValue());
            userProfileInputDataEntity.setMemberId(chatItemEntity.getMemberId());

            ChatListPersonEntity chatListPersonEntity = chatItemEntity.getPerson();
            if (chatListPersonEntity != null) {
                userProfileInputDataEntity.setNickname(chatListPersonEntity.getNickname());
                userProfileInputDataEntity.setAge(String.valueOf(chatListPersonEntity.getAge()));
                userProfileInputDataEntity.setPictureUrl(chatListPersonEntity.getPictureUrl());
            }

            if (view != null) {
                ProfileNavigator.openProfileWithSharedView(getActivity(), view, userProfileInputDataEntity);
            } else {
                ProfileNavigator.openProfile(getActivity(), userProfileInputDataEntity);
            }

        }
    }


    @Override
    public void onLoadError(ChatListTask.ChatListType chatListType, boolean isFast, int apiResultCode, String message) {
        // Every error message is shown in the message view; result code 12 also disables block
        // updates as described at the field.
        if (apiResultCode == 12) {
            blockUpdatesEnabled = false;
        }
        showMessageView(message);
    }

    @Override
    public void onRequestError(ErrorType error, ChatListTask.ChatListType chatListType, boolean isFromCache) {
        // With nothing on screen, or for a cache-sourced failure, the full error view replaces the
        // list. Otherwise the items stay and the retry footer appears; for example, a failing page
        // 2 with 20 items held sets loadFailed and redraws.
        if (isFromCache || chatItems.isEmpty()) {
            showErrorView(error, false);
        } else {
            loadFailed = true;
            refreshList(false);
        }
    }

    @Override
    public void onMatchCanceled(Intent intent) {
        // Items whose chat type is "2" are kept. When the list ends up empty, the empty-view texts
        // are chosen by the gender of the session member.
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        if (!ListUtil.isEmpty(chatItems)) {
            ChatItemEntity chat = findChatItemByMemberId(memberId);
            if (chat != null && !StringUtils.isEquals(chat.getChatType(), "2")) {
                ListUtil.remove(chatItems, chat);
            }
        }

        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(false);
        } else {
            boolean isMale = StringUtils.isMale(SessionManager2.getInstance().getMemberInfo().getGender());
            showCustomEmptyView(
                    R.drawable.icon_nochat,
                    R.string.selledor_tstring00000187,
                    isMale ? R.string.selledor_tstring00001081 : R.string.selledor_tstring00001082,
                    isMale ? R.string.selledor_tstring00001000 : R.string.selledor_tstring00001001,
                    this::onGoBackLikeClick
            );
        }
    }

    @Override
    public void onFilterReset() {
        // Dropping the adapter makes the next non-empty refreshList build new sections. onlineMap
        // is not cleared here.
        cancelRequests();
        chatItems.clear();
        adapter = null;
        hasMore = true;
        loadTagList("");
    }

    @Override
    public void onBlockAccountChanged(Intent intent) {
        // Applies only to a held item whose member id equals the entity's id as a string. A
        // negative action removes the item; a positive one updates the person's nickname and
        // picture; zero changes nothing. Either a redraw or the empty view follows, even when
        // nothing matched.
        if(!blockUpdatesEnabled) {
            return;
        }

        String tempJson = intent.getStringExtra("OUTPUT_ACCOUNT_BLOCK_ACTION_OUTPUT_STRING_BLOCK_ITEM_JSON");

        if (StringUtils.isEmpty(tempJson)) {
            return;
        }

        BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(tempJson, BlockAccountItemEntity.class);
        int blockAction = blockAccountItemEntity.getBlockAction();

        if (!ListUtil.isEmpty(chatItems)) {
            ChatItemEntity chatItemEntity = findChatItemByMemberId(String.valueOf(blockAccountItemEntity.getMemberId()));
            if (chatItemEntity != null) {
                if (blockAction < 0) { // 封鎖
                    ListUtil.remove(chatItems, chatItemEntity);
                }

                if (blockAction > 0 && chatItemEntity.getPerson() != null) { // 解除封鎖
                    String nickName = blockAccountItemEntity.getNickname();
                    String pictureUrl = blockAccountItemEntity.getPictureUrl();

                    chatItemEntity.getPerson().setPictureUrl(pictureUrl);
                    chatItemEntity.getPerson().setNickname(nickName);
                }
            }
        }

        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(false);
        } else {
            showCustomEmptyView(
                    R.drawable.icon_nochat,
                    R.string.selledor_tstring00001070,
                    R.string.selledor_tstring00001071,
                    R.string.selledor_tstring00001072,
                    this::onTagChatTypeClick
            );
        }
    }

    @Override
    public void onChatItemDelete(int itemPosition) {
        // Items with chat type "2" never open the delete screen. The item's token is passed under
        // the encoded-member-id key.
        ChatItemEntity chatItemEntity = ListUtil.getItem(chatItems, itemPosition);

        if (chatItemEntity != null && !StringUtils.isEquals(chatItemEntity.getChatType(), "2")) {
            openDeleteChatList(chatItemEntity.getToken());
        }
    }

    @Override
    public void onMarkAllRead() {
        // Unlike onUnreadCleared and onChatItemClick, which store an empty string, this stores "0"
        // on every item.
        if (ListUtil.isEmpty(chatItems)) {
            return;
        }
        for (ChatItemEntity chatItemEntity : chatItems) {
            chatItemEntity.setUnreadCount("0");
        }
        refreshList(false);
    }

    @Override
    public void onRefreshRequested() {
        refreshList(false);
    }

    @Override
    public void onFilterEmpty(ChatListTask.ChatListType chatListType,
                              MessageFilterDataEntity messageFilterDataEntity,
                              CountryBannerEntity countryBannerEntity) {

        // Clears the items and shows the empty view with onTagChatTypeRetry; the adapter and
        // onlineMap are left as they are.
        chatItems.clear();
        loadFailed = false;

        showCustomEmptyView(R.drawable.icon_nochat,
                R.string.selledor_tstring00001070,
                R.string.selledor_tstring00001071,
                R.string.selledor_tstring00001072,
                this::onTagChatTypeRetry
        );
    }

    @Override
    public void onFilterSuccess(ChatListTask.ChatListType chatListType,
                                List<ChatItemEntity> chatItems,
                                MessageFilterDataEntity messageFilterDataEntity,
                                CountryBannerEntity countryBannerEntity) {
        // The parameter shadows the field, hence this.chatItems. The list and map are replaced, a
        // new adapter is forced, then the next page is requested right away from the last item's
        // pointer. Example: a result of 3 items shows those 3 and continues after the third.
        loadFailed = false;

        ListUtil.clear(this.chatItems);
        ListUtil.clearMap(onlineMap);

        ListUtil.addAll(this.chatItems, chatItems);
        fillOnlineMap(onlineMap, chatItems);
        showContent();
        refreshList(true);

        if (!ListUtil.isEmpty(this.chatItems)) {
            ChatItemEntity chatItemEntity = chatItems.get(chatItems.size()-1);
            loadTagList(chatItemEntity.getPointer());
        }
    }

    @Override
    public void onOnlineListUpdated(Intent intent) {
        // Ignored while the list is empty. Listed ids are set online, but no entry is ever set
        // offline here.
        if (ListUtil.isEmpty(chatItems)) {
            return;
        }

        List<String> onlineList = (List<String>) intent.getSerializableExtra("OUTPUT_ONLINE_LIST");

        ListUtil.putAllKeys(onlineMap, onlineList, true);
        showContent();
        refreshList(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The content view must exist before initViews and refreshList, which both return early
        // without it.
        setContentView(inflater.inflate(R.layout.fragment_chat_list_chat_type, container, false));
        setContentContainerId(R.id.fragmentChatListChatType_swipeRefreshLayout);

        BroadcastReceiverHelper.register(this);

        if(getActivity() != null) {
            SelleDorApplication application = (SelleDorApplication) getActivity().getApplication();
            // Key 4 is added here and removed in onDestroyView, so it is present only while this
            // view exists.
            application.getBadgeShowStates().put(4, 4);
        }

        initViews();

        cancelRequests();

        // Items kept by a surviving fragment instance need a new adapter, because the recycler
        // view has just been inflated again. Otherwise the loading view shows while the first page
        // is fetched.
        if (!ListUtil.isEmpty(chatItems)) {
            refreshList(true);
        } else {
            showLoadingView();
            loadTagList("");
        }

        return getContentView();
    }

    /**
     * Unregisters the listeners that onCreateView registered, so no broadcast reaches a destroyed
     * view.
     */
    @Override
    public void onDestroyView() {
        // 取消註冊廣播接收器.
        BroadcastReceiverHelper.unregister(this);
        if(getActivity() != null){
            SelleDorApplication application=(SelleDorApplication)getActivity().getApplication();
            application.getBadgeShowStates().remove(4);
        }
        super.onDestroyView();
    }

    @Override
    public void onChatItemClick(int index) {
        // Clears the local unread mark before opening the room. The usually-chat flag is true only
        // for "1", ignoring case, and the nickname falls back to "" when there is no person.
        ChatItemEntity chatItemEntity = ListUtil.getItem(chatItems, index);

        if (isRapidClick() || chatItemEntity == null) {
            return;
        }

        if(chatItemEntity.getStatus() < 0){
            Toast.makeText(getActivity(), chatItemEntity.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }else {

            chatItemEntity.setUnreadCount("");
            ChatListPersonEntity person = chatItemEntity.getPerson();
            openChatRoom(chatItemEntity.getToken(), chatItemEntity.getMemberId(), person != null ? person.getNickname() : "",
                    chatItemEntity.getUsuallyChat().equalsIgnoreCase("1"));
        }
    }


    @Override
    public void onChatListRestored(Intent intent) {
        // Both lists arrive as JSON. Restored items replace held items with the same token and go
        // to the head of the list. Listed ids are then set online, after which each restored
        // person's own flag overwrites its entry.
        String chatListStr = intent.getStringExtra("OUTPUT_STRING_CHAT_LIST_JSON");
        List<ChatItemEntity> list = gson.fromJson(chatListStr,new TypeToken<List<ChatItemEntity>>(){}.getType());
        String chatOnlineListStr = intent.getStringExtra("OUTPUT_STRING_ONLINE_LIST_JSON");
        List<String> onlineList = gson.fromJson(chatOnlineListStr, new TypeToken<List<String>>(){}.getType());
        mergeChatItems(list);
        ListUtil.putAllKeys(onlineMap, onlineList, true);
        fillOnlineMap(onlineMap, list);
        showContent();
        refreshList(false);
    }
}
