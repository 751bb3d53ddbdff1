package com.selledor.android.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.dating.ChatItemComparator;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.application.SelleDorApplication;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.SearchSettings;
import com.selledor.android.manager.AccountManager;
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
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.base.EmptyViewFragment;

import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

import chat.adapter.CountryBannerItem;
import chat.adapter.ChatListItem;
import chat.adapter.ChatTopViewItem;
import chat.adapter.MessageFilterItem;

import listadapter.MultiTypeAdapter;

/**
 * Shows a latest-online strip and a chat list, each paged by its own time cursor. Broadcasts for
 * unread counts, deletions, blocks and filter changes keep both lists up to date.
 */
public class ChatListChatTypeFragment extends EmptyViewFragment implements ChatListTask.ChatListHistoryTaskResponseListener,
        ChatListItem.ChatListItemListener, RetryLoadingAdapter.RetryListener, ChatTopViewItem.ChatTopViewListener,
        MessageFilterItem.MessageFilterListener, CountryBannerItem.OnCountryBannerClickListener,
        BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.BadFriendListener, CustomRecyclerView.ScrollEndListener,
        BroadcastReceiverHelper.PostDatingListener, BroadcastReceiverHelper.ReadAllMessageListener, BroadcastReceiverHelper.MessageFilterListener,
        BroadcastReceiverHelper.ChatListRefreshListener, BroadcastReceiverHelper.TalleToListener, BroadcastReceiverHelper.ChatHistoryDeleteListener,
        BroadcastReceiverHelper.FriendsDeleteListener, BroadcastReceiverHelper.UnreadMessageCountListener, BroadcastReceiverHelper.UsuallyChatDeleteListener,
        BroadcastReceiverHelper.ChatAllListListener , SwipeRefreshLayout.OnRefreshListener , BroadcastReceiverHelper.StoryReadListener ,
        BroadcastReceiverHelper.CloseTimestampListener {

    private MultiTypeAdapter adapter;
    private final List latestOnlineItems = new ArrayList();
    private MessageFilterDataEntity messageFilterData;
    private CountryBannerEntity countryBanner;
    private final List chatListItems = new ArrayList();
    private MessageFilterItem messageFilterSection;
    private ChatTopViewItem latestOnlineSection;
    private VerticalLoadingAdapter loadMoreSection;
    private RetryLoadingAdapter errorFooterSection;

    /**
     * Paging cursors. An empty string asks for the first page and also marks that no further page
     * exists.
     */
    private String latestOnlineLastLoginTime;
    private String chatListLastChatTime;
    private boolean latestOnlineErrored;
    private boolean latestOnlineHasMore;
    private boolean chatListErrored;
    private boolean chatListHasMore;

    private void openHomeTab() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        BroadcastSender.sendHomeToPage(getActivity(), 0);
    }

    private void openSearchResult() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        BroadcastSender.sendSearchSettingSave(getActivity());
    }

    private void showEmptyState() {
        // Message and button texts depend on the gender of the current user; the button opens the
        // home tab.
        boolean isFemale = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender());
        showEmptyStateView(R.drawable.bg_chat_empty, R.string.selledor_tstring00000187,
                isFemale ? R.string.selledor_tstring00001081 : R.string.selledor_tstring00001082,
                isFemale ? R.string.selledor_tstring00001000 : R.string.selledor_tstring00001001,
                this::onEmptyActionClick);
    }

    private void onEmptyActionClick(View view) {
        openHomeTab();
    }

    private void openMessageFilter() {
        startActivity(new Intent(getActivity(), MessageFilterChatListActivity.class));
    }

    public void scrollToTop() {
        View view = contentView;
        // Does nothing before the view exists.
        if (view == null) return;
        ((CustomRecyclerView) view.findViewById(R.id.fragmentChatListChatType_chatRecycleView)).smoothScrollToPosition(0);
    }

    private void updateAdapter(boolean setSmoothToTopTrue) {
        if (contentView == null || getActivity() == null) return;
        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);

        // Sections are recreated whenever the adapter does not exist yet or a rebuild is asked
        // for. The section fields are only assigned here, so the calls below need this branch to
        // have run at least once.
        if (adapter == null || setSmoothToTopTrue) {
            List mutableSections = new ArrayList();
            latestOnlineSection = new ChatTopViewItem(this, latestOnlineItems);
            mutableSections.add(latestOnlineSection);
            mutableSections.add(new CountryBannerItem(this, countryBanner));
            messageFilterSection = new MessageFilterItem(this, messageFilterData);
            mutableSections.add(messageFilterSection);
            mutableSections.add(new ChatListItem(this, chatListItems));
            loadMoreSection = new VerticalLoadingAdapter();
            mutableSections.add(loadMoreSection);
            errorFooterSection = new RetryLoadingAdapter(this);
            mutableSections.add(errorFooterSection);
            adapter = new MultiTypeAdapter(getActivity(), mutableSections);
            recyclerView.setAdapter(adapter);
        }

        // Filter data can be replaced after the sections were built, so it is pushed into the
        // section on every update.
        messageFilterSection.setFilterData(messageFilterData);

        // An errored latest-online section is shown expanded and stops listening for scroll, so it
        // requests no more pages until onTopViewShown clears the error.
        latestOnlineSection.setExpanded(latestOnlineErrored);
        latestOnlineSection.setScrollListenerEnabled(!latestOnlineErrored && latestOnlineHasMore);

        errorFooterSection.setVisible(chatListErrored);

        loadMoreSection.setVisible(!chatListErrored && chatListHasMore);
        // This is the only place the paging listener is attached again after onScrollEnd removed
        // it.
        recyclerView.setCustomRecyclerViewScrollListener(chatListHasMore && !chatListErrored ? this : null);

        adapter.notifyDataSetChanged();
    }

    private void stopRefreshing() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;

        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentChatListChatType_swipeRefreshLayout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // Progress offsets come from the bar height plus 10 dp. For example, a 56 px bar with 10
        // dp equal to 10 px gives 66 px, so the indicator starts at 33 px and ends at 66 px.
        int offset = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
        swipeRefreshLayout.setProgressViewOffset(false, offset / 2, offset);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private boolean needsPhoneVerification() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // True only when the auth data exists, popShow is 1 and no phone number is stored. A
        // missing init or auth entity gives false.
        return initEntity != null && initEntity.getAccountAuthEntity() != null && initEntity.getAccountAuthEntity().getPopShow() == 1 && StringUtils.isEmpty(initEntity.getAccountAuthEntity().getPhoneNumber());
    }

    /**
     * Entries of oldItems whose members appear in newItems are dropped, then all of newItems is
     * inserted at index 0, so updated conversations move to the top in the incoming order. If
     * oldItems is empty nothing is added, so a first load has to come from a list request.
     */
    private void mergeItems(List oldItems, List newItems) {
        if (ListUtils.isNullOrEmpty(oldItems)) return;
        if (ListUtils.isNullOrEmpty(newItems)) return;

        removeItemsNotIn(oldItems, newItems);
        ListUtils.insertAllAt(oldItems, newItems, 0);
    }

    /**
     * Returns the first entry whose member id matches case-insensitively, or null.
     */
    private ChatItemEntity findItemByMemberId(List items, String memberId) {
        return (ChatItemEntity) ListUtils.findFirst(items, (Function1<ChatItemEntity, Boolean>) item -> isMemberMatch(memberId,item));
    }

    private static Boolean isMemberMatch(String memberId,ChatItemEntity item){
        return StringUtils.isSameIgnoreCase(item.getMemberId(), memberId);
    }

    @Override
    public void onStoryRead(Intent intentData) {
        if (getActivity() == null) return;
        if (intentData == null) return;
        if (latestOnlineItems.isEmpty()) return;
        // Stories are matched case-insensitively by id and marked read with the value 1.
        String storyId = intentData.getStringExtra("OUTPUT_STRING_STORY_ID");

        CollectionsKt.forEach(latestOnlineItems , (Function1<ChatItemEntity, Unit>) item -> markStoryRead(storyId,item));

        updateAdapter(false);
    }

    /**
     * Returns Unit so it can serve as a Kotlin Function1 for CollectionsKt.forEach.
     */
    private static Unit markStoryRead(String storyId,ChatItemEntity item){
        StoryItemEntity storyEntity = item.getStoryItemEntity();
        if(storyEntity != null && StringUtils.isSameIgnoreCase(storyEntity.getStoryId() , storyId)){
            storyEntity.setStoryRead(1);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onScrollEnd(CustomRecyclerView recyclerView, boolean isScrollingUpward) {
        if (!chatListHasMore || !isScrollingUpward) return;

        // Detaching the listener stops further scroll-end events from firing more page requests
        // while this one is in flight. updateAdapter attaches it again only when more pages remain
        // and there is no error.
        recyclerView.setCustomRecyclerViewScrollListener(null);

        requestChatList(ChatListTask.ChatListType.CHAT_LIST, chatListLastChatTime);
    }

    private void setupRecyclerView() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentChatListChatType_chatRecycleView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // Top and bottom padding are both the bar height plus 4 dp, so the first and last rows sit
        // clear of the bars that overlay the list.
        int topPadding = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 4);
        recyclerView.setPadding(0, topPadding, 0, topPadding);
        // The host activity has to be MainActivity; any other host makes these casts throw.
        recyclerView.addBottomView(((MainActivity) getActivity()).getTopBarLayout());
        recyclerView.addTopView(((MainActivity) getActivity()).getTabBottomLayout());
    }

    private void reloadChatLists() {

        requestChatList(ChatListTask.ChatListType.CHAT_LIST, "");
        requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, "");

    }

    private static Boolean isSameMember(ChatItemEntity item1,ChatItemEntity item2){
        return StringUtils.isSameIgnoreCase(item1.getMemberId(), item2.getMemberId());
    }

    private static Boolean isMemberInList(List<ChatItemEntity> items,ChatItemEntity item1){
        return CollectionsKt.any(items , item2 -> isSameMember(item1,item2));
    }

    private static Boolean isMemberMatchForClose(String targetMemberId,ChatItemEntity item){
        return StringUtils.isSameIgnoreCase(item.getMemberId(), targetMemberId);
    }

    private static Boolean isTokenMatch(ChatItemEntity item,String token){
        return StringUtils.isSameIgnoreCase(item.getToken(), token);
    }

    private static Boolean isTokenInList(List<String> tokens,ChatItemEntity item){
        return CollectionsKt.any(tokens , token -> isTokenMatch(item,token));
    }

    private static Unit clearUnreadCount(ChatItemEntity item){
        item.setUnreadMessageCount("0");
        return Unit.INSTANCE;
    }

    @Override
    public void onChatListRefreshed() {
        showLoadingView();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Both lists are reloaded from empty cursors, that is, from their first pages, 200 ms
        // after the refresh.
        new Handler().postDelayed(this::reloadChatLists, 200);
    }

    @Override
    public void onChatListHistoryNetworkError(ErrorType errorType, ChatListTask.ChatListType chatListType, boolean isFirstLoad) {
        stopRefreshing();
        if (isFirstLoad) {
            showErrorView(errorType, false);
        } else {
            switch (chatListType) {
                case CHAT_LIST:
                    chatListErrored = true;
                    break;
                case LATEST_ONLINE_LIST:
                    latestOnlineErrored = true;
                    break;
            }
            updateAdapter(false);
        }
    }

    @Override
    public void onChatListHistoryResponseFail(ChatListTask.ChatListType chatListType, boolean isFirstLoad, int code, String message) {
        stopRefreshing();
        showMessageView(message);
    }

    @Override
    public void onChatListHistoryResponseFirstChatListSuccess(ChatListTask.ChatListType chatListType, List chatHistoryList, MessageFilterDataEntity messageFilterData, CountryBannerEntity countryBannerData) {
        this.countryBanner = countryBannerData;
        boolean isChatList = chatListType == ChatListTask.ChatListType.CHAT_LIST;
        if (isChatList) {
            ChatItemEntity lastFriend = (ChatItemEntity) ListUtils.getLast(chatHistoryList);
            this.chatListLastChatTime = lastFriend != null ? lastFriend.getLastChatTime() : "";
            this.messageFilterData = messageFilterData;
            // The paging cursor is the last item's lastChatTime, and an empty cursor means there
            // are no more pages. For example, if the last item has time T, the next page request
            // sends T; if that item has no time, paging stops.
            this.chatListHasMore = !StringUtils.isEmpty(this.chatListLastChatTime);
            this.chatListErrored = false;
            ListUtils.clearSafely(chatListItems);
            ListUtils.addAllSafely(chatListItems, chatHistoryList);
        } else if (chatListType == ChatListTask.ChatListType.LATEST_ONLINE_LIST) {
            ChatItemEntity lastOnline = (ChatItemEntity) ListUtils.getLast(chatHistoryList);
            this.latestOnlineLastLoginTime = lastOnline != null ? lastOnline.getLastLoginTime() : "";
            this.latestOnlineHasMore = !StringUtils.isEmpty(this.latestOnlineLastLoginTime);
            // The sort runs after the cursor has been read, so the cursor still comes from the
            // last item in server order and not from the sorted order.
            Collections.sort(chatHistoryList, new ChatItemComparator());
            ListUtils.clearSafely(latestOnlineItems);
            ListUtils.addAllSafely(latestOnlineItems, chatHistoryList);
        }
        showTargetView();
        stopRefreshing();
        // Only a first chat-list page rebuilds all sections; a first latest-online page just
        // refreshes the existing adapter.
        updateAdapter(isChatList);
    }

    @Override
    public void onChatListHistoryResponseNoFirstData(ChatListTask.ChatListType chatListType, MessageFilterDataEntity messageFilterData, CountryBannerEntity countryBannerData) {
        this.countryBanner = countryBannerData;
        switch (chatListType) {
            case CHAT_LIST:
                this.messageFilterData = messageFilterData;
                this.chatListHasMore = false;
                this.chatListErrored = false;
                this.chatListLastChatTime = "";
                ListUtils.clearSafely(chatListItems);
                break;
            case LATEST_ONLINE_LIST:
                this.latestOnlineHasMore = false;
                this.latestOnlineErrored = false;
                this.latestOnlineLastLoginTime = "";
                ListUtils.clearSafely(latestOnlineItems);
                break;
        }
        // The empty state appears only when both lists are empty. Emptiness in one list still
        // shows content.
        if (ListUtils.isNullOrEmpty(chatListItems) && ListUtils.isNullOrEmpty(latestOnlineItems)) {
            showEmptyState();
        } else {
            showTargetView();
        }
        stopRefreshing();
        updateAdapter(chatListType == ChatListTask.ChatListType.CHAT_LIST);
    }

    @Override
    public void onChatListHistoryResponseNoOldChatList(ChatListTask.ChatListType chatListType) {
        switch (chatListType) {
            case CHAT_LIST:
                chatListLastChatTime = "";
                chatListHasMore = false;
                chatListErrored = false;
                break;
            case LATEST_ONLINE_LIST:
                latestOnlineLastLoginTime = "";
                latestOnlineHasMore = false;
                latestOnlineErrored = false;
                break;
        }
        stopRefreshing();
        updateAdapter(false);
    }

    @Override
    public void onChatListHistoryResponseOldChatListSuccess(ChatListTask.ChatListType chatListType, List friends, CountryBannerEntity countryBannerData) {
        this.countryBanner = countryBannerData;
        switch (chatListType) {
            case CHAT_LIST:
                ChatItemEntity lastFriend = (ChatItemEntity) ListUtils.getLast(friends);
                this.chatListLastChatTime = lastFriend != null ? lastFriend.getLastChatTime() : "";
                this.chatListHasMore = !StringUtils.isEmpty(this.chatListLastChatTime);
                this.chatListErrored = false;
                chatListItems.addAll(friends);
                break;
            case LATEST_ONLINE_LIST:
                // the last item is taken from the server order, before sorting
                ChatItemEntity lastOnline = (ChatItemEntity) ListUtils.getLast(friends);
                Collections.sort(friends, new ChatItemComparator());
                this.latestOnlineLastLoginTime = lastOnline != null ? lastOnline.getLastLoginTime() : "";
                this.latestOnlineHasMore = !StringUtils.isEmpty(this.latestOnlineLastLoginTime);
                latestOnlineItems.addAll(friends);
                this.latestOnlineErrored = false;
                break;
        }
        stopRefreshing();
        updateAdapter(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {

        // The content view is inflated once and reused when the view is created again, so the list
        // data kept in the fields survives.
        if (getContentView() == null) {
            View view = layoutInflater.inflate(R.layout.fragment_chat_list_chat_type, parent, false);
            setContentView(view);
            setTargetViewId(R.id.fragmentChatListChatType_swipeRefreshLayout);
        }

        // Registration here is paired with removeListener in onDestroyView. The entries put into
        // getChatCounts are removed there too, so both sides have to change together.
        BroadcastReceiverHelper.addListener(this);
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().put(2, 2);
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().put(32, 32);
        }
        stopRefreshing();

        setupRecyclerView();
        // With no data loaded yet, a full reload runs behind the loading view. Otherwise the
        // sections are rebuilt from the data already held.
        if (ListUtils.isNullOrEmpty(chatListItems) && ListUtils.isNullOrEmpty(latestOnlineItems)) {
            onChatListRefreshed();
        } else {
            updateAdapter(true);
        }

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().remove(Integer.valueOf(2));
            ((SelleDorApplication) getActivity().getApplication()).getChatCounts().remove(Integer.valueOf(32));
        }
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onTopViewShown() {
        // Clearing the error first lets the section page again. The request continues from the
        // stored cursor, not from the first page.
        latestOnlineErrored = false;
        onTopViewHidden();
    }

    @Override
    public void onTopViewHidden() {
        requestChatList(ChatListTask.ChatListType.LATEST_ONLINE_LIST, latestOnlineLastLoginTime);
    }

    @Override
    public void onRetryRowClick() {
        // The error flag is cleared before the request so the next updateAdapter hides the retry
        // footer.
        chatListErrored = false;
        requestChatList(ChatListTask.ChatListType.CHAT_LIST, chatListLastChatTime);
    }

    @Override
    public void onFilterClick() {
        openMessageFilter();
    }

    @Override
    public void onBannerClick(CountryBannerEntity countryBanner) {
        // This changes the shared search condition in place. Country 1 becomes the banner country
        // and the other countries and all cities are reset, before the save broadcast so that
        // receivers read the new values.
        SearchConditionEntity searchData = SearchSettings.getInstance().getSearchCondition();
        searchData.setCountry1(countryBanner.getCountryCode());
        searchData.setCountry2("");
        searchData.setCountry3("");
        searchData.setCity1(0);
        searchData.setCity2(0);
        searchData.setCity3(0);
        searchData.setCity4(0);
        searchData.setCity5(0);
        openSearchResult();
        // Page 0 of the home screen is then shown with the new search applied.
        openHomeTab();
    }

    @Override
    public void onPersonImageClick(View view, int position) {
        if (isRepeatedClick() || getActivity() == null || getActivity().isFinishing()) return;

        ChatItemEntity chatHistoryItem = (ChatItemEntity) ListUtils.getClamped(chatListItems, position);
        if (chatHistoryItem == null) return;

        // Tapping the system member's image does nothing.
        if (StringUtils.isSameIgnoreCase(chatHistoryItem.getMemberId(), AccountManager.getInstance().getInitEntity().getSystemMemberId())) return;
        // Entries with a negative message type only show their title as a toast and open nothing.
        if (chatHistoryItem.getMessageType() < 0) {
            Toast.makeText(getActivity(), chatHistoryItem.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }

        UserProfileInputDataEntity profileData = new UserProfileInputDataEntity();
        profileData.setFromWherePageType(FromWherePageType.CHAT_LIST_PAGE.getPageType());
        profileData.setMemberId(chatHistoryItem.getMemberId());
        ChatListPersonEntity person = chatHistoryItem.getPersonInfo();
        if (person != null) {
            profileData.setNickname(person.getNickname());
            profileData.setAge(String.valueOf(person.getAge()));
            profileData.setPhotoUrl(person.getPicUrl());
        }

        if (view != null) ActivityNavigator.startUserProfileWithTransition(getActivity(), view, profileData);
        else ActivityNavigator.startUserProfile(getActivity(), profileData);
    }

    @Override
    public void onPositionChanged(int position) {
        if (isRepeatedClick() || getActivity() == null || getActivity().isFinishing()) return;

        ChatItemEntity chatHistoryItem = (ChatItemEntity) ListUtils.getClamped(latestOnlineItems, position);

        // The verification check comes before the null check, so the prompt can appear even when
        // the position has no item.
        if (needsPhoneVerification()) {
            ActivityNavigator.startSettingLoginAccountDialog(getActivity());
            return;
        }
        if (chatHistoryItem == null) return;

        // Entries that carry a story open the profile. Entries with a dating id open dating
        // registration. All other entries open the chat room.
        if (chatHistoryItem.getStoryItemEntity() != null) {
            UserProfileInputDataEntity profileData = new UserProfileInputDataEntity();
            profileData.setFromWherePageType(FromWherePageType.CHAT_LIST_PAGE.getPageType());
            profileData.setMemberId(chatHistoryItem.getMemberId());
            ChatListPersonEntity person = chatHistoryItem.getPersonInfo();
            if (person != null) {
                profileData.setNickname(person.getNickname());
                profileData.setAge(String.valueOf(person.getAge()));
                profileData.setPhotoUrl(person.getPicUrl());
            }
            ActivityNavigator.startUserProfile(getActivity(), profileData);
            return;
        }

        if (!StringUtils.isEmpty(chatHistoryItem.getDatingId())) {
            ActivityNavigator.startDatingRegistration(getActivity(), chatHistoryItem.getDatingId());
            return;
        }

        chatHistoryItem.setUnreadMessageCount("");
        String toMemberToken = chatHistoryItem.getToken();
        String toMemberId = chatHistoryItem.getMemberId();
        ChatListPersonEntity person = chatHistoryItem.getPersonInfo();

        String name = "";
        String picUrl = "";
        boolean isRealAuth = false;
        if (person != null) {
            name = person.getNickname();
            picUrl = person.getPictureMinUrl();
            isRealAuth = person.getRealAuthType() == 1;
        }

        boolean isChatMask = StringUtils.isSameIgnoreCase(chatHistoryItem.getChatMask(), "1");
        ActivityNavigator.startChatRoom(getActivity(), toMemberToken, toMemberId, name, picUrl, isRealAuth, false, isChatMask, false);
    }

    @Override
    public void onItemClick(int position) {
        if (isRepeatedClick() || getActivity() == null || getActivity().isFinishing()) return;

        ChatItemEntity chatHistoryItem = (ChatItemEntity) ListUtils.getOrNull(chatListItems, position);
        if (chatHistoryItem == null) return;

        if (chatHistoryItem.getMessageType() < 0) {
            Toast.makeText(getActivity(), chatHistoryItem.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }

        chatHistoryItem.setUnreadMessageCount("");
        String toMemberToken = chatHistoryItem.getToken();
        String toMemberId = chatHistoryItem.getMemberId();
        ChatListPersonEntity person = chatHistoryItem.getPersonInfo();

        String name = "";
        String picUrl = "";
        boolean isRealAuth = false;
        if (person != null) {
            name = person.getNickname();
            picUrl = person.getPictureMinUrl();
            isRealAuth = person.getRealAuthType() == 1;
        }

        boolean isChatMask = StringUtils.isSameIgnoreCase(chatHistoryItem.getChatMask(), "1");

        // The system member always opens the system chat room, even without a phone number. Other
        // members need verification first.
        if (StringUtils.isSameIgnoreCase(AccountManager.getInstance().getInitEntity().getSystemMemberId(), toMemberId)) {
            ActivityNavigator.startSystemChatRoom(getActivity(), toMemberId, toMemberToken, name, picUrl);
        } else if (needsPhoneVerification()) {
            ActivityNavigator.startSettingLoginAccountDialog(getActivity());
        } else {
            ActivityNavigator.startChatRoom(getActivity(), toMemberToken, toMemberId, name, picUrl, isRealAuth, false, isChatMask, false);
        }

        // Redraws the row whose unread count was cleared above.
        updateAdapter(false);
    }


    @Override
    public void onItemLongClick(int position) {
        ChatItemEntity chatHistoryItem = (ChatItemEntity) ListUtils.getClamped(chatListItems, position);
        if (getParentFragment() == null || chatHistoryItem == null) return;

        // The system member and relation type "2" entries cannot be deleted from here.
        if (StringUtils.isSameIgnoreCase(chatHistoryItem.getMemberId(), AccountManager.getInstance().getInitEntity().getSystemMemberId())) return;
        if (StringUtils.isSameIgnoreCase(chatHistoryItem.getRelationType(), "2")) return;

        ((HomeChatListFragment) getParentFragment()).confirmDeleteFriend(chatHistoryItem.getToken());
    }

    @Override
    public void onMessageFilterUpdated(Intent intentData) {
        MessageFilterDataEntity outputMessageFilterData = (MessageFilterDataEntity) intentData.getSerializableExtra("OUTPUT_MESSAGE_FILTER");
        // Redraws only when both filter objects exist and the user or chat count differs.
        if (messageFilterData != null && outputMessageFilterData != null && (
                messageFilterData.getUserCount() != outputMessageFilterData.getUserCount() || messageFilterData.getChatCount() != outputMessageFilterData.getChatCount())) {
            updateAdapter(false);
        }
    }

    @Override
    public void onVipPurchased() {
        updateAdapter(false);
    }

    @Override
    public void onAllMessagesRead() {
        // Sets every chat-list count to "0". The single-member handlers below use "" instead.
        CollectionsKt.forEach(chatListItems , (Function1<ChatItemEntity, Unit>) item -> clearUnreadCount(item));
        updateAdapter(false);
    }

    @Override
    public void onPostDatingSucceeded() {
        updateAdapter(false);
    }

    @Override
    protected void onRetry() {
        onChatListRefreshed();
    }

    @Override
    public void onUnreadMessageCountDeleted(Intent intentData) {
        String memberId = intentData.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        clearUnreadForMember(chatListItems,memberId);
        clearUnreadForMember(latestOnlineItems,memberId);
        updateAdapter(false);
    }

    private void clearUnreadForMember(List items, String memberId){
        ChatItemEntity item = findItemByMemberId(items, memberId);
        if (item != null) {
            item.setUnreadMessageCount("");
        }
    }

    @Override
    public void onUsuallyChatDeleted(Intent intentData) {
        String memberId = intentData.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        clearChatMaskForMember(chatListItems,memberId);
        clearChatMaskForMember(latestOnlineItems,memberId);
        if (ListUtils.isNullOrEmpty(chatListItems) && ListUtils.isNullOrEmpty(latestOnlineItems)) {
            showEmptyState();
        }
        updateAdapter(false);
    }

    private void clearChatMaskForMember(List items, String memberId){
        ChatItemEntity item = findItemByMemberId(items, memberId);
        if (item != null) {
            // "0" turns the mask off; the click handlers treat only "1" as masked.
            item.setChatMask("0");
        }
    }

    @Override
    public void onChatHistoryDeleted(Intent intentData) {
        String memberId = intentData.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        removeItemByMemberId(chatListItems,memberId);
        removeItemByMemberId(latestOnlineItems,memberId);
        if (ListUtils.isNullOrEmpty(chatListItems) && ListUtils.isNullOrEmpty(latestOnlineItems)) {
            showEmptyState();
        }
        updateAdapter(false);
    }

    private void removeItemByMemberId(List<ChatItemEntity> items,String memberId){
        ChatItemEntity chatHistoryItem = findItemByMemberId(items, memberId);
        if(chatHistoryItem != null)
            ListUtils.removeItem(items,chatHistoryItem);
    }

    // items whose relation type is "2" are kept
    private void removeUnrelatedItemByMemberId(List items, String memberId){
        ChatItemEntity chatHistoryItem = findItemByMemberId(items, memberId);
        if (chatHistoryItem != null && !StringUtils.isSameIgnoreCase(chatHistoryItem.getRelationType(), "2")) {
            ListUtils.removeItem(items, chatHistoryItem);
        }
    }

    @Override
    public void onBadFriendAdded(Intent intentData) {
        String memberId = intentData.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        removeUnrelatedItemByMemberId(chatListItems,memberId);
        removeUnrelatedItemByMemberId(latestOnlineItems,memberId);
        if (ListUtils.isNullOrEmpty(chatListItems) && ListUtils.isNullOrEmpty(latestOnlineItems)) {
            showEmptyState();
        }
        updateAdapter(false);
    }

    @Override
    public void onAccountBlocked(Intent intentData) {
        String blockAccountItemJson = intentData.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(blockAccountItemJson)) return;

        BlockAccountItemEntity blockAccountItem = new Gson().fromJson(blockAccountItemJson, BlockAccountItemEntity.class);

        // A negative status removes the member. Any other status updates the picture and nickname.
        if (updateBlockedAccount(chatListItems, blockAccountItem) || updateBlockedAccount(latestOnlineItems, blockAccountItem)) {
            if (ListUtils.isNullOrEmpty(chatListItems) && ListUtils.isNullOrEmpty(latestOnlineItems)) {
                showEmptyState();
            }
            updateAdapter(false);
        }
    }

    private boolean updateBlockedAccount(List items, BlockAccountItemEntity blockAccountItem) {
        ChatItemEntity chatHistoryItem = findItemByMemberId(items, String.valueOf(blockAccountItem.getMemberId()));
        if (chatHistoryItem != null) {
            if (blockAccountItem.getStatus() < 0) {
                ListUtils.removeItem(items, chatHistoryItem);
            } else if (chatHistoryItem.getPersonInfo() != null) {
                chatHistoryItem.getPersonInfo().setPicUrl(blockAccountItem.getPic());
                chatHistoryItem.getPersonInfo().setNickname(blockAccountItem.getNickname());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFriendsDeleted(Intent intentData) {
        if (intentData == null) return;
        String deleteListJson = intentData.getStringExtra("OUTPUT_STRING_DELETE_LIST_JSON");
        // Gson returns null for a missing extra, and the early return covers that case.
        final List deleteList = new Gson().fromJson(deleteListJson, new TypeToken<List<String>>(){}.getType());
        if (deleteList == null) return;

        // Deleted friends are matched by token, not member id, and only the chat list is filtered.
        final List itemsToRemove = ListUtils.filterList(chatListItems, (Function1<ChatItemEntity, Boolean>) item -> isTokenInList(deleteList,item));
        if (ListUtils.isNotEmpty(itemsToRemove)) {
            chatListItems.removeAll(itemsToRemove);
            updateAdapter(false);
        }
    }

    @Override
    public void onChatAllListUpdated(Intent intentData) {
        if (intentData == null) return;

        String chatAllJson = intentData.getStringExtra("OUTPUT_STRING_CHAT_LIST_JSON");
        final List chatAllList = new Gson().fromJson(chatAllJson, new TypeToken<List<ChatItemEntity>>(){}.getType());

        mergeItems(chatListItems, chatAllList);
        // The latest-online strip only loses the members present in the incoming list; nothing is
        // inserted there.
        removeItemsNotIn(latestOnlineItems, chatAllList);

        updateAdapter(false);
    }

    @Override
    public void onCloseTimestampChanged(Intent intent) {
        // A missing extra gives 0. Only the chat list is updated, the first entry for the member,
        // matched case-insensitively.
        long closeTs = intent.getLongExtra("INTENT_OUTPUT_LONG_CLOSE_TS" , 0L);
        String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

        ChatItemEntity entity = (ChatItemEntity) CollectionsKt.firstOrNull(chatListItems , (Function1<ChatItemEntity, Boolean>) item -> isMemberMatchForClose(memberId,item));
        if (entity != null) {
            entity.setCloseTs(closeTs);
            updateAdapter(false);
        }
    }

    private void requestChatList(ChatListTask.ChatListType chatListType , String chatTime){
        startWebServiceTask(new ChatListTask(this, chatListType, "", chatTime));
    }

    /**
     * Removes from currentItems every entry whose member id, compared case-insensitively, also
     * appears in targetList. Entries absent from targetList stay. Nothing happens when either list
     * is null or empty.
     */
    private void removeItemsNotIn(List currentItems, List targetList) {
        if (ListUtils.isNullOrEmpty(currentItems) || ListUtils.isNullOrEmpty(targetList)) return;

        List itemsToRemove = CollectionsKt.filter(currentItems , (Function1<ChatItemEntity, Boolean>) item -> isMemberInList(targetList,item));
        ListUtils.removeAllItems(currentItems, itemsToRemove);
    }

    @Override
    public void onChatListHistoryResponseNoUpdateData(ChatListTask.ChatListType chatListType, List list) {}

    @Override
    public void onChatListHistoryResponseUpdateChatListSuccess(ChatListTask.ChatListType chatListType, List list, List list1,
            CountryBannerEntity countryBannerData) {}

}
