/*
 * Runs a select-and-delete screen for chats. onCreate reads the intent, sets up the toolbar and
 * the list, then asks for the first page; the ChatListTask callbacks fill chatItems and set
 * hasMore, and refreshList turns hasMore into paging on scroll. Row taps toggle member tokens in
 * selectedTokens, which enable the delete button, and a confirmed delete sends a copy of them in a
 * DeleteFriendsTask whose success closes the screen.
 */
package com.selledor.android.activity.chat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.ChatListTask;
import com.selledor.android.webservice.task.chat.ChatListTask.ChatListType;
import com.selledor.android.webservice.task.chat.DeleteFriendsTask;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import chat.adapter.ChatListDeleteAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the chats with a check mark each and deletes the checked ones in one request. The chat
 * lists learn which chats went through the delete-friends-success broadcast.
 */
public class DeleteChatListActivity extends BaseActivity2 implements
        ChatListTask.ChatListHistoryTaskResponseListener,
        DeleteFriendsTask.DeleteFriendResponseListener,
        ChatListDeleteAdapter.ChatListDeleteListener,
        CustomRecyclerView.ScrollEndListener,
        View.OnClickListener {

    /**
     * The rows the adapter shows: a first page replaces them and older pages append, so the last
     * row serves as the cursor for the next page.
     */
    private final List<ChatItemEntity> chatItems = new ArrayList<>();
    /**
     * Tokens of the checked chats, never duplicated because onItemClick2 adds a token only when
     * removing it fails; it can hold the intent's token before any row loads.
     */
    private final List<String> selectedTokens = new ArrayList<>();

    /**
     * Every ChatListTask on this screen uses this type, which the intent may replace.
     */
    private ChatListType listType = ChatListType.DELETE_LIST;
    private ChatListDeleteAdapter adapter;
    /**
     * True while older chats may remain; it turns false only on a no-older-chats reply, an empty
     * first page or a failed older page.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_chat_list);
        setContainerView(R.id.activityDeleteChatList_chatRecycleView);

        readIntent();
        setupToolbar();
        setupRecyclerView();
        findViewById(R.id.activityDeleteChatList_deleteView).setOnClickListener(this);
        // Runs after readIntent, so a chat passed in the intent enables the delete button at once.
        updateDeleteView();

        showLoadingView();
        // An empty down time asks for the first page; onRetryAction does the same.
        loadChatList("");
    }

    private void readIntent() {
        // The message filter screen passes its own list type; the chat tabs pass the chat that
        // was long-pressed, which starts checked.
        Object type = getIntent().getSerializableExtra("INTENT_INPUT_LIST_TYPE");
        if (type instanceof ChatListType) {
            listType = (ChatListType) type;
        }
        String token = getIntent().getStringExtra("INTENT_INPUT_STRING_ENCODE_MEMBER_ID");
        if (!StringUtils.isEmpty(token)) {
            selectedTokens.add(token);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.activityDeleteChatList_toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void setupRecyclerView() {
        CustomRecyclerView chatRecycleView = findViewById(R.id.activityDeleteChatList_chatRecycleView);
        chatRecycleView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new ChatListDeleteAdapter(this, chatItems);
        adapter.setSelectedTokens(selectedTokens);
        chatRecycleView.setAdapter(adapter);
    }

    /**
     * Every list request goes through here, so cancelTasks runs before each new ChatListTask
     * starts.
     */
    private void loadChatList(String downTime) {
        cancelTasks();
        startTask(new ChatListTask(this, listType, "", downTime));
    }

    private void refreshList() {
        CustomRecyclerView chatRecycleView = findViewById(R.id.activityDeleteChatList_chatRecycleView);
        // The loading footer shows, and the scroll listener pages, only while older chats remain.
        adapter.setSelectionMode(hasMore);
        chatRecycleView.setCustomRecyclerViewScrollListener(hasMore ? this : null);
        adapter.notifyDataSetChanged();
    }

    private void updateDeleteView() {
        findViewById(R.id.activityDeleteChatList_deleteView).setEnabled(!selectedTokens.isEmpty());
    }

    private void confirmDelete() {
        // With nothing checked, or when isDoubleClick reports true, no dialog is shown.
        if (selectedTokens.isEmpty() || isDoubleClick()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.selledor_tstring00000435)
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .setPositiveButton(R.string.selledor_tstring00000207, (dialog, which) -> deleteSelected())
                .show();
    }

    private void deleteSelected() {
        showProgressDialog(getString(R.string.selledor_tstring00000398), getString(R.string.selledor_tstring00000426));
        // A copy is sent, so later toggles of selectedTokens cannot change the request that is
        // already running.
        startTask(new DeleteFriendsTask(this, new ArrayList<>(selectedTokens)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activityDeleteChatList_deleteView) {
            confirmDelete();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRetryAction() {
        showLoadingView();
        loadChatList("");
    }

    @Override
    public void onScrollEnd(CustomRecyclerView customRecyclerView, boolean isLast) {
        // Pages only at the end of the list with rows loaded, using the last row's chat time to
        // ask for older chats.
        if (hasMore && isLast && !chatItems.isEmpty()) {
            // Detached until the page arrives, so one scroll asks for one page.
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            loadChatList(chatItems.get(chatItems.size() - 1).getLastChatTime());
        }
    }

    @Override
    public void onItemClick2(int position) {
        if (position < 0 || position >= chatItems.size()) {
            return;
        }
        String token = chatItems.get(position).getToken();
        // remove returns false when the token was not checked, so each tap flips the row between
        // checked and unchecked.
        if (!selectedTokens.remove(token)) {
            selectedTokens.add(token);
        }
        adapter.notifyItemChanged(position);
        updateDeleteView();
    }

    @Override
    public void onPersonImageClick2(View view, int position) {
        // When isDoubleClick reports true, the tap is dropped; otherwise the member's profile
        // opens with a transition from the tapped image.
        if (position < 0 || position >= chatItems.size() || isDoubleClick()) {
            return;
        }
        ChatItemEntity entity = chatItems.get(position);
        UserProfileInputDataEntity inputDataEntity = new UserProfileInputDataEntity();
        inputDataEntity.setFromWherePageType(FromWherePageType.ANY_PAGE.getPageType());
        inputDataEntity.setMemberId(entity.getMemberId());
        // Person info can be missing; the profile then gets only the member id and the page type.
        ChatListPersonEntity personEntity = entity.getPersonInfo();
        if (personEntity != null) {
            inputDataEntity.setNickname(personEntity.getNickname());
            inputDataEntity.setAge(String.valueOf(personEntity.getAge()));
            inputDataEntity.setPhotoUrl(personEntity.getPicUrl());
            inputDataEntity.setPhotoPosition(personEntity.getPhotoPosition());
        }
        ActivityNavigator.startUserProfileWithTransition(this, view, inputDataEntity);
    }

    @Override
    public void onChatListHistoryResponseFirstChatListSuccess(ChatListType type, List<ChatItemEntity> chatList, MessageFilterDataEntity filterDataEntity, CountryBannerEntity countryBannerEntity) {
        showContent();
        chatItems.clear();
        chatItems.addAll(chatList);
        // A full page leaves paging on; paging ends only when the server reports that no older
        // chats remain.
        hasMore = true;
        refreshList();
    }

    @Override
    public void onChatListHistoryResponseOldChatListSuccess(ChatListType type, List<ChatItemEntity> chatList, CountryBannerEntity countryBannerEntity) {
        chatItems.addAll(chatList);
        hasMore = true;
        refreshList();
    }

    @Override
    public void onChatListHistoryResponseNoOldChatList(ChatListType type) {
        hasMore = false;
        refreshList();
    }

    @Override
    public void onChatListHistoryResponseNoFirstData(ChatListType type, MessageFilterDataEntity filterDataEntity, CountryBannerEntity countryBannerEntity) {
        // The rows are cleared but not redrawn, because the empty message replaces the content.
        chatItems.clear();
        hasMore = false;
        showEmptyMessage("");
    }

    /**
     * This screen ignores update and online-status replies, so its rows change only through first
     * and older pages.
     */
    @Override
    public void onChatListHistoryResponseUpdateChatListSuccess(ChatListType type, List<ChatItemEntity> chatList, List<String> onlineData, CountryBannerEntity countryBannerEntity) {
    }

    @Override
    public void onChatListHistoryResponseNoUpdateData(ChatListType type, List<String> onlineData) {
    }

    @Override
    public void onChatListHistoryResponseFail(ChatListType type, boolean isFirstList, int returnCode, String systemDescription) {
        // A failed first page shows the server text as the empty message; a failed older page
        // keeps the rows, stops paging and shows the text as a toast.
        if (isFirstList) {
            showEmptyMessage(systemDescription);
        } else {
            hasMore = false;
            refreshList();
            Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onChatListHistoryNetworkError(ErrorType errorCode, ChatListType type, boolean isFirstList) {
        showServiceError(errorCode, !isFirstList);
        // hasMore is left true here, so refreshList reattaches the scroll listener that
        // onScrollEnd removed, and the next scroll to the end tries again.
        if (!isFirstList) {
            refreshList();
        }
    }

    @Override
    public void onDeleteFriendsResponseSuccess(List<String> encodeMemberIdList) {
        hideLoadingDialog();
        // The ids from the reply are broadcast, not the local selection, before the screen closes.
        BroadcastSender.sendDeleteFriendsSuccess(this, encodeMemberIdList);
        finish();
    }

    /**
     * The selection is kept, so the user can confirm the delete again.
     */
    @Override
    public void onDeleteFriendsResponseError(int returnCode, String systemDescription) {
        hideLoadingDialog();
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteFriendsNetworkError(ErrorType errorCode) {
        hideLoadingDialog();
        showServiceError(errorCode, true);
    }
}
