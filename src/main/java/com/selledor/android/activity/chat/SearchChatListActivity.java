/*
 * Searches the user's chats by the keyword typed into a text field and lists the matches in a
 * paged recycler view. Each text change cancels running tasks and then either shows a blank empty
 * state or starts a first-page ChatListTask. The task's listener callbacks replace or append to
 * chatItems and set the showRetry and hasMore flags. refreshList turns those flags into
 * loading-row and retry-row visibility and decides whether the scroll-end listener stays attached.
 * Row taps open a chat room, the system chat room, a login-account dialog or a user profile, and
 * photo-position broadcasts patch the matching row in place.
 */
package com.selledor.android.activity.chat;

import listadapter.MultiTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.application.SelleDorApplication;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.ChatListTask;
import com.selledor.android.webservice.task.chat.ChatListTask.ChatListType;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

import app.base.BaseActivity2;

import chat.adapter.ChatListDeleteAdapter;
import chat.adapter.ChatListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the chat list task, recycler scrolling, row clicks, the retry row,
 * the clear button and photo-position broadcasts, so all state lives in the fields below.
 */
public class SearchChatListActivity extends BaseActivity2 implements
        ChatListTask.ChatListHistoryTaskResponseListener,
        CustomRecyclerView.ScrollEndListener,
        ChatListDeleteAdapter.ChatListDeleteListener,
        View.OnClickListener, RetryLoadingAdapter.RetryListener,
        ChatListItem.ChatListItemListener, BroadcastReceiverHelper.PhotoPositionListener {

    /**
     * Last text read from the keyword field; scroll paging and retry reuse it so later pages keep
     * the same filter.
     */
    private String keyword;

    /**
     * The same list instance is handed to ChatListItem in refreshList, so it is only ever cleared
     * or appended to, never reassigned, or the adapter would keep showing the old list.
     */
    private List<ChatItemEntity> chatItems = new ArrayList<>();

    /**
     * Created lazily by the first refreshList call and null until then, which is why
     * onPhotoPositionChanged checks it before notifying.
     */
    private MultiTypeAdapter adapter;
    private VerticalLoadingAdapter verticalLoadingAdapter;
    private RetryLoadingAdapter retryLoadingAdapter;

    /**
     * With hasMore, decides in refreshList which footer row shows and whether the scroll-end
     * listener is attached.
     */
    private boolean showRetry = false;
    private boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Suppresses the enter animation; finish does the same for the exit.
        overridePendingTransition(0, 0);

        // Stores 16 as both key and value in the application-wide chat count map returned by
        // getChatCounts.
        HashMap<Integer, Integer> chatCounts = ((SelleDorApplication) getApplication()).getChatCounts();
        Integer pageType = 16;
        chatCounts.put(pageType, pageType);

        setContentView(R.layout.activity_search_chat_list);
        setContainerView(R.id.activitySearchChatList_chatRecycleView);

        // Registered here and removed in onDestroy, so photo-position broadcasts reach only a live
        // activity.
        BroadcastReceiverHelper.addListener(this);

        setupToolbar();
        setupLayoutManager();
        bindContentView();

        // Starts on a blank empty state until the user types something.
        showEmptyMessage("");
    }

    private void setupLayoutManager() {
        CustomRecyclerView chatRecycleView = findViewById(R.id.activitySearchChatList_chatRecycleView);
        chatRecycleView.setLayoutManager(new CustomLinearLayoutManager(this));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activitySearchChatList_toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void bindContentView() {
        setupKeywordWatcher();
        setupClearButton();
        // Pull-to-refresh is turned off; reloads come only from keyword changes, scrolling and
        // retry.
        disableSwipeRefresh();
    }

    /**
     * Ignores double taps, then builds the profile input from the item; person fields are copied
     * only when person info exists. A non-null view opens the profile with a shared-element
     * transition, a null view opens it plainly.
     */
    private void openChatProfile(View view, ChatItemEntity chatItemEntity) {
        if (!isDoubleClick()) {
            UserProfileInputDataEntity inputDataEntity = new UserProfileInputDataEntity();
            inputDataEntity.setFromWherePageType(FromWherePageType.ANY_PAGE.getPageType());
            inputDataEntity.setMemberId(chatItemEntity.getMemberId());

            ChatListPersonEntity personEntity = chatItemEntity.getPersonInfo();
            if (personEntity != null) {
                inputDataEntity.setNickname(personEntity.getNickname());
                inputDataEntity.setAge(String.valueOf(personEntity.getAge()));
                inputDataEntity.setPhotoUrl(personEntity.getPicUrl());
                inputDataEntity.setPhotoPosition(personEntity.getPhotoPosition());
            }

            if (view != null) {
                ActivityNavigator.startUserProfileWithTransition(this, view, inputDataEntity);
            } else {
                ActivityNavigator.startUserProfile(this, inputDataEntity);
            }
        }
    }

    /**
     * Builds the adapter once from three sections: the chat rows, the loading row and the retry
     * row. Later calls only update visibility and notify. For example, with showRetry false and
     * hasMore true, the loading row shows and the scroll listener is attached. After
     * onChatListHistoryResponseNoOldChatList sets hasMore false, both rows hide and the listener
     * is cleared, so paging stops.
     */
    private void refreshList() {
        CustomRecyclerView chatRecycleView = findViewById(R.id.activitySearchChatList_chatRecycleView);

        if (adapter == null) {
            List<Object> items = new ArrayList<>();
            items.add(new ChatListItem(this, chatItems));
            verticalLoadingAdapter = new VerticalLoadingAdapter();
            items.add(verticalLoadingAdapter);
            retryLoadingAdapter = new RetryLoadingAdapter(this);
            items.add(retryLoadingAdapter);

            adapter = new MultiTypeAdapter(this, items);
            chatRecycleView.setAdapter(adapter);
        }

        verticalLoadingAdapter.setVisible(!showRetry && hasMore);
        retryLoadingAdapter.setVisible(showRetry);
        chatRecycleView.setCustomRecyclerViewScrollListener(!showRetry && hasMore ? this : null);
        // A full notify is used because chatItems may have been cleared or appended since the last
        // call.
        adapter.notifyDataSetChanged();
    }

    private void disableSwipeRefresh() {
        View swipeRefreshLayout = findViewById(R.id.activitySearchChatList_swipeRefreshLayout);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onScrollEnd(CustomRecyclerView customRecyclerView, boolean showVerticalLoading) {
        if (hasMore && showVerticalLoading && chatItems != null && !chatItems.isEmpty()) {
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            if (!chatItems.isEmpty()) {
                String startChatTime = chatItems.get(chatItems.size() - 1).getLastChatTime();
                loadChatList(ChatListTask.ChatListType.DELETE_LIST, startChatTime, keyword);
            }
        }
    }

    /**
     * Cancels any running task first, so a response for an older keyword or page cannot land after
     * a newer request.
     */
    private void loadChatList(ChatListType type, String startChatTime, String keyword) {
        cancelTasks();
        ChatListTask chatListTask = new ChatListTask(this, type, "", startChatTime);
        chatListTask.setKeyword(keyword);
        startTask(chatListTask);
    }

    @Override
    public void onItemClick(int position) {
        if (!chatItems.isEmpty() && position < chatItems.size() && position >= 0) {
            ChatItemEntity entity = ListUtils.getOrNull(chatItems, position);
            if (entity != null) {
                if (entity.getMessageType() < 0) {
                    Toast.makeText(this, entity.getTitle(), Toast.LENGTH_SHORT).show();
                } else {
                    // Clears the unread count on the local entity only; the list is not redrawn
                    // here.
                    entity.setUnreadMessageCount("");

                    String chatCode = entity.getToken();
                    String memberId = entity.getMemberId();
                    String nickname = "";
                    String pictureMinUrl = "";
                    boolean identification = false;
                    // Always passed as false from this screen.
                    boolean isMatch = false;
                    ChatListPersonEntity personEntity = entity.getPersonInfo();
                    if (personEntity != null) {
                        nickname = personEntity.getNickname();
                        pictureMinUrl = personEntity.getPictureMinUrl();
                        identification = personEntity.getRealAuthType() == 1;
                    }

                    // The chat flag is set only when the mask equals "1", ignoring case.
                    boolean chatFeatureFlag = StringUtils.isSameIgnoreCase(entity.getChatMask(), "1");
                    String systemMemberId = AccountManager.getInstance().getInitEntity().getSystemMemberId();
                    // A chat with the system account always opens the system chat room. Other
                    // chats first check phone authentication and may show the login-account dialog
                    // instead.
                    if (StringUtils.isSameIgnoreCase(memberId, systemMemberId)) {
                        ActivityNavigator.startSystemChatRoom(this, memberId, chatCode,
                                nickname, pictureMinUrl);
                    } else if (needsPhoneAuth()) {
                        ActivityNavigator.startSettingLoginAccountDialog(this);
                    } else {
                        ActivityNavigator.startChatRoom(this, chatCode, memberId,
                                nickname, pictureMinUrl, identification, isMatch, chatFeatureFlag, false);
                    }
                }
            }
        }
    }

    /**
     * Only redraws the list for a position inside the current items.
     */
    @Override
    public void onItemClick2(int position) {
        if (!chatItems.isEmpty() && position <= chatItems.size() - 1 && position >= 0) {
            refreshList();
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    /**
     * Same negative-message-type toast as onItemClick; onPersonImageClick2 below skips that check
     * and always opens the profile.
     */
    @Override
    public void onPersonImageClick(View view, int position) {
        if (!chatItems.isEmpty() && position <= chatItems.size() - 1 && position >= 0) {
            ChatItemEntity entity = chatItems.get(position);
            if (entity.getMessageType() < 0) {
                Toast.makeText(this, entity.getTitle(), Toast.LENGTH_SHORT).show();
            } else {
                openChatProfile(view, entity);
            }
        }
    }

    @Override
    public void onPersonImageClick2(View view, int position) {
        if (!chatItems.isEmpty() && position <= chatItems.size() - 1 && position >= 0) {
            ChatItemEntity entity = chatItems.get(position);
            openChatProfile(view, entity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activitySearchChatList_clearKeywordButton) {
            clearKeyword();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiverHelper.removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads from the start with an empty start time and the current keyword.
     */
    @Override
    protected void onRetryAction() {
        showLoadingView();
        loadChatList(ChatListTask.ChatListType.DELETE_LIST, "", keyword);
    }

    @Override
    public void onChatListHistoryResponseNoUpdateData(ChatListType type, List<String> onlineData) {

    }

    @Override
    public void onChatListHistoryResponseUpdateChatListSuccess(ChatListType type, List<ChatItemEntity> chatItemEntities, List<String> onlineData, CountryBannerEntity countryBannerEntity) {

    }

    /**
     * The server has no older chats, so paging ends; hasMore false hides the loading row and
     * detaches the scroll listener.
     */
    @Override
    public void onChatListHistoryResponseNoOldChatList(ChatListType type) {
        showContent();
        showRetry = false;
        hasMore = false;
        refreshList();
    }

    /**
     * No results for the keyword: the list is emptied and the empty message shown without calling
     * refreshList.
     */
    @Override
    public void onChatListHistoryResponseNoFirstData(ChatListType type, MessageFilterDataEntity messageFilterDataEntity, CountryBannerEntity countryBannerEntity) {
        chatItems.clear();
        showRetry = false;
        hasMore = false;
        showEmptyMessage("");
    }

    @Override
    public void onChatListHistoryNetworkError(ErrorType errorType, ChatListType type, boolean isUpdate) {
        // isUpdate is inverted when passed to showServiceError.
        showServiceError(errorType, !isUpdate);
    }

    @Override
    public void onChatListHistoryResponseFail(ChatListType type, boolean isUpdate, int errorCode, String errorMessage) {
        showEmptyMessage(errorMessage);
    }

    @Override
    public void onChatListHistoryResponseFirstChatListSuccess(ChatListType type, List<ChatItemEntity> chatItemEntities, MessageFilterDataEntity messageFilterDataEntity, CountryBannerEntity countryBannerEntity) {
        showContent();
        chatItems.clear();
        chatItems.addAll(chatItemEntities);
        showRetry = false;
        hasMore = true;
        refreshList();
    }

    @Override
    public void onChatListHistoryResponseOldChatListSuccess(ChatListType type, List<ChatItemEntity> chatItemEntities, CountryBannerEntity countryBannerEntity) {
        showContent();
        chatItems.addAll(chatItemEntities);
        showRetry = false;
        hasMore = true;
        refreshList();
    }

    private void setupClearButton() {
        findViewById(R.id.activitySearchChatList_clearKeywordButton).setOnClickListener(this);
    }

    /**
     * Setting empty text fires onTextChanged, which cancels tasks and shows the blank empty state.
     */
    private void clearKeyword() {
        EditText keywordEditText = findViewById(R.id.activitySearchChatList_keywordEditText);
        keywordEditText.setText("");
    }

    private void setupKeywordWatcher() {
        EditText keywordEditText = findViewById(R.id.activitySearchChatList_keywordEditText);
        keywordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Typing "ab" sends a first-page CHAT_LIST request for
                // "a", then cancels it and sends one for "ab". An empty field only shows the empty
                // state.
                keyword = s.toString();
                cancelTasks();
                if (StringUtils.isEmpty(keyword)) {
                    showEmptyMessage("");
                } else {
                    showLoadingView();
                    loadChatList(ChatListTask.ChatListType.CHAT_LIST, "", keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Hides the retry row and resumes paging from the last loaded item's chat time.
     */
    @Override
    public void onRetryRowClick() {
        showRetry = false;
        String time = chatItems.get(chatItems.size() - 1).getLastChatTime();
        loadChatList(ChatListTask.ChatListType.DELETE_LIST, time, keyword);
    }

    /**
     * Reads the profile JSON from the broadcast and parses it with Gson. It acts only when the
     * photo position changed, updating the first row whose member id matches, ignoring case. The
     * loop stops at that match even when the row has no person info.
     */
    @Override
    public void onPhotoPositionChanged(Intent intent) {
        String userInputEntityJson = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (chatItems != null && !chatItems.isEmpty() && !StringUtils.isEmpty(userInputEntityJson)) {
            UserProfileInputDataEntity userProfileInputDataEntity = new Gson().fromJson(userInputEntityJson, UserProfileInputDataEntity.class);
            if (userProfileInputDataEntity.isChangePhotoPosition()) {
                for (ChatItemEntity item : chatItems) {
                    if (StringUtils.isSameIgnoreCase(item.getMemberId(), userProfileInputDataEntity.getMemberId())) {
                        ChatListPersonEntity personInfo = item.getPersonInfo();
                        if (personInfo != null) {
                            personInfo.setPicUrl(userProfileInputDataEntity.getPhotoUrl());
                            personInfo.setPhotoPosition(userProfileInputDataEntity.getPhotoPosition());
                            int index = chatItems.indexOf(item);
                            // Redraws just that row rather than the whole list.
                            if (adapter != null && index != -1) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * True only when the init entity and its account auth both exist, popShow is 1 and no phone
     * number is stored; any missing part gives false.
     */
    private boolean needsPhoneAuth() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        return initEntity != null && initEntity.getAccountAuthEntity() != null && initEntity.getAccountAuthEntity().getPopShow() == 1 && StringUtils.isEmpty(initEntity.getAccountAuthEntity().getPhoneNumber());
    }
}
