/*
 * Shows a paged list of chats loaded with ChatListTask of type GIRL_FILTER_LIST and keeps them in
 * chatItems, drawn by a MultiTypeAdapter with three rows: the chat list, a retry footer and a
 * loading row. onCreate registers with BroadcastReceiverHelper and starts the first load with an
 * empty start time. Task callbacks fill or clear chatItems and set hasMoreData and networkError,
 * and refreshList turns those flags into row visibility and decides whether the scroll-end
 * listener is attached. Broadcasts from other screens edit chatItems in place and then call
 * refreshList. Read-all goes through a confirm dialog, then ReadAllTask, then markAllAsRead.
 */
package com.selledor.android.activity.chat;

import listadapter.MultiTypeAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.ChatListTask;
import com.selledor.android.webservice.task.chat.ReadAllTask;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.home.entity.CountEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.base.BaseActivity2;

import chat.adapter.ChatListItem;

import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

public class MessageFilterChatListActivity extends BaseActivity2 implements ChatListTask.ChatListHistoryTaskResponseListener, CustomRecyclerView.ScrollEndListener,
        RetryLoadingAdapter.RetryListener, ChatListItem.ChatListItemListener,
        ReadAllTask.ReadAllResponseListener, BroadcastReceiverHelper.AccountBlockListener,
        BroadcastReceiverHelper.BadFriendListener, BroadcastReceiverHelper.UnreadCountListener, BroadcastReceiverHelper.ChatAllListListener,
        BroadcastReceiverHelper.UsuallyChatDeleteListener, BroadcastReceiverHelper.UnreadMessageCountListener,BroadcastReceiverHelper.FriendsDeleteListener,
        BroadcastReceiverHelper.ChatHistoryDeleteListener, BroadcastReceiverHelper.ReadAllMessageListener, BroadcastReceiverHelper.TalleToListener,
        BroadcastReceiverHelper.ChatListRefreshListener {

    /**
     * Built once, on the first refreshList call; later calls only update visibility and call
     * notifyDataSetChanged.
     */
    private MultiTypeAdapter adapter;

    /**
     * Retry row, visible only after a later page failed with a network error.
     */
    private RetryLoadingAdapter footer;
    /**
     * Loading row at the bottom, visible while more pages may exist and no error is pending.
     */
    private VerticalLoadingAdapter bannerItem;

    /**
     * Holds ChatItemEntity objects and is passed by reference to ChatListItem, so edits made here
     * in place appear after notifyDataSetChanged.
     */
    private final List chatItems = new ArrayList<>();

    /**
     * Starts true, so the first refreshList attaches the scroll-end listener; it becomes false
     * only when the task reports no first data or no older data.
     */
    private boolean hasMoreData = true;
    private boolean networkError;

    /**
     * Set from the unread count broadcast; it gates the read-all menu item and its dialog.
     */
    private boolean noChats;

    /**
     * Detaches the listener before loading so further scroll events cannot request the same page
     * twice; refreshList attaches it again when a callback arrives and the flags allow it.
     */
    @Override
    public void onScrollEnd(CustomRecyclerView customRecyclerView, boolean isLastItem){
        if ( hasMoreData && isLastItem ) {
            customRecyclerView.setCustomRecyclerViewScrollListener(null);

            ChatItemEntity lastChatItem = (ChatItemEntity) ListUtils.getLast(chatItems);

            // With no last item no request is made, and the listener stays detached until some
            // later refreshList call.
            if ( lastChatItem != null ) {
                final String startTime = lastChatItem.getLastChatTime();
                loadChatList(startTime);
            }
        }
    }

    private void refreshList(){
        CustomRecyclerView recyclerView = findViewById(R.id.activityMessageFilterChatList_recyclerView);

        // Setup runs only on the first call; footer and bannerItem are non-null after it, which
        // the lines below rely on.
        if ( adapter == null ) {
            // Without an item animator, notifyDataSetChanged redraws rows without change
            // animations.
            recyclerView.setItemAnimator(null);

            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));

            List items = new ArrayList<>();

            ChatListItem chatListItem = new ChatListItem(this, chatItems);
            items.add(chatListItem);

            footer = new RetryLoadingAdapter(this);
            footer.setVisible(false);
            items.add(footer);

            bannerItem = new VerticalLoadingAdapter();
            bannerItem.setVisible(true);
            items.add(bannerItem);

            adapter = new MultiTypeAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }

        // Example: networkError true and hasMoreData true gives a visible footer, a hidden loading
        // row and no scroll listener, so only the retry row can continue paging.
        footer.setVisible(networkError);
        bannerItem.setVisible(!networkError && hasMoreData);

        recyclerView.setCustomRecyclerViewScrollListener(hasMoreData && !networkError ? this : null);
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when the init data has an auth entity with popShow equal to 1 and an empty phone
     * number. In that case onItemClick opens the login account dialog instead of a chat room.
     */
    private boolean shouldShowPhoneAuth() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        return initEntity != null && initEntity.getAccountAuthEntity() != null
                && initEntity.getAccountAuthEntity().getPopShow() == 1
                && StringUtils.isEmpty(initEntity.getAccountAuthEntity().getPhoneNumber());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * Unread counts are set to the string "0". An empty list returns without redrawing.
     */
    private void markAllAsRead() {
        if (chatItems.isEmpty()) return;

        for (ChatItemEntity chatItemEntity : (List<ChatItemEntity>) chatItems) {
            chatItemEntity.setUnreadMessageCount("0");
        }
        refreshList();
    }

    /**
     * Removes every existing entry whose token matches a new one, ignoring case, then inserts the
     * whole new batch at the front in its given order. Example: current [A, B, C] and new [B', D]
     * give [B', D, A, C]. A null or empty batch leaves current untouched.
     */
    private void mergeChatList(List current, List newItems) {
        if (newItems == null || newItems.isEmpty()) return;

        List toBeDeleted = new ArrayList<>();

        for (ChatItemEntity item : (List<ChatItemEntity>) newItems) {
            for (ChatItemEntity oldItem : (List<ChatItemEntity>) current) {
                if (StringUtils.isSameIgnoreCase(oldItem.getToken(), item.getToken())) {
                    toBeDeleted.add(oldItem);
                }
            }
        }

        current.removeAll(toBeDeleted);
        current.addAll(0, newItems);
    }

    /**
     * Returns the first entry whose memberId matches, ignoring case, or null when the list is
     * empty or nothing matches.
     */
    private ChatItemEntity findChatItemByMemberId(String memberId) {
        if (ListUtils.isNullOrEmpty(chatItems)) return null;

        List<ChatItemEntity> result = CollectionsKt.filter(chatItems,
                (Function1<ChatItemEntity, Boolean>) chatItem -> StringUtils.isSameIgnoreCase(chatItem.getMemberId(), memberId));
        return !result.isEmpty() ? result.get(0) : null;
    }

    /**
     * The local list is not edited here. Entries leave chatItems only when onFriendsDeleted
     * handles a delete broadcast that carries their tokens.
     */
    private void deleteChatConfirmed(String chatToken, DialogInterface dialogInterface, int which) {
        List tokens = new ArrayList<>();
        tokens.add(chatToken);
        BroadcastSender.sendDeleteFriendsMessage(this, tokens);
    }

    /**
     * Action of the empty view's button: asks the home screen to show page 0, then closes this
     * screen.
     */
    private void goHomeAndFinish(View view) {
        BroadcastSender.sendHomeToPage(this, 0);
        this.finish();
    }

    /**
     * The progress dialog is shown before the request. Each of the three ReadAll callbacks hides
     * it.
     */
    private void onReadAllConfirmed(DialogInterface dialog, int which) {
        showProgressDialog(getString(R.string.selledor_tstring00000398), getString(R.string.selledor_tstring00000426));
        requestReadAll();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityMessageFilterChatList_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Callers pass "" for a fresh load and the last item's lastChatTime to continue after that
     * item.
     */
    private void loadChatList(String startTime) {
        ChatListTask task = new ChatListTask(this, ChatListTask.ChatListType.GIRL_FILTER_LIST, "", startTime);
        startTask(task);
    }

    private void requestReadAll() {
        ReadAllTask task = new ReadAllTask(this, "filterReadAll");
        startTask(task);
    }

    private void showDeleteChatDialog(String chatToken) {
        // A blank token shows no dialog.
        if (StringUtils.isEmpty(chatToken)) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.selledor_tstring00000435);
        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.setPositiveButton(R.string.selledor_tstring00000207, (dialog, which) -> deleteChatConfirmed(chatToken, dialog, which));
        builder.show();
    }

    /**
     * Title and button texts are chosen by the current account's gender; the button runs
     * goHomeAndFinish.
     */
    private void showEmptyView() {
        boolean isFemale = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender());

        this.showCustomEmptyView(
                R.drawable.ic_cpt_list_empty,
                R.string.selledor_tstring00000187,
                isFemale ? R.string.selledor_tstring00001081 : R.string.selledor_tstring00001082,
                isFemale ? R.string.selledor_tstring00001000 : R.string.selledor_tstring00001001,
                this::goHomeAndFinish
        );
    }

    private void showReadAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.selledor_tstring00000770);
        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.setPositiveButton(R.string.selledor_tstring00000207, (dialog, which) -> onReadAllConfirmed(dialog, which));
        builder.show();
    }

    /**
     * Passes GIRL_FILTER_LIST under INTENT_INPUT_LIST_TYPE, the same list type this screen loads.
     */
    private void openDeleteChatList() {
        Intent intent = new Intent(this, DeleteChatListActivity.class);
        intent.putExtra("INTENT_INPUT_LIST_TYPE", ChatListTask.ChatListType.GIRL_FILTER_LIST);
        startActivity(intent);
    }

    /**
     * Resets the matching entry's chat mask to "0". The list is redrawn even when no entry
     * matches.
     */
    @Override
    public void onUsuallyChatDeleted(Intent data){
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatItemEntity = findChatItemByMemberId(memberId);

        if (chatItemEntity != null) {
            chatItemEntity.setChatMask("0");
        }
        refreshList();
    }

    /**
     * Merges the broadcast JSON list to the front of chatItems. Content is shown and redrawn only
     * when the list is non-empty afterwards; otherwise the current view stays as it is.
     */
    @Override
    public void onChatAllListUpdated(Intent data){
        String chatListResult = data.getStringExtra("OUTPUT_STRING_CHAT_LIST_JSON");
        List<ChatItemEntity> updateList = new Gson().fromJson(chatListResult, new TypeToken<List<ChatItemEntity>>() {}.getType());
        mergeChatList(chatItems, updateList);

        if (!chatItems.isEmpty()) {
            showContent();
            refreshList();
        }
    }

    /**
     * Removes the member's entry, shows the empty view if nothing is left, and redraws in every
     * case.
     */
    @Override
    public void onBadFriendAdded(Intent data){
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatItemEntity = findChatItemByMemberId(memberId);

        if (chatItemEntity != null) {
            ListUtils.removeItem(chatItems, chatItemEntity);
        }

        if (chatItems.isEmpty()) {
            showEmptyView();
        }

        refreshList();
    }

    /**
     * Shared by onCreate and onRetryAction: shows the loading view and reloads from the start.
     */
    @Override
    public void onChatListRefreshed(){
        showLoadingView();
        loadChatList("");
    }

    /**
     * Entries with a negative messageType only show their title in a toast and do not open.
     * Otherwise the unread count is cleared to "" before navigation, so the refreshList at the end
     * redraws the row without its count.
     */
    @Override
    public void onItemClick(int position){
        ChatItemEntity chatItemEntity = (ChatItemEntity) ListUtils.getOrNull(chatItems, position);

        if (chatItemEntity == null) return;
        if (chatItemEntity.getMessageType() < 0) {
            Toast.makeText(MessageFilterChatListActivity.this, chatItemEntity.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }

        chatItemEntity.setUnreadMessageCount("");

        String chatToken = chatItemEntity.getToken();
        String memberId = chatItemEntity.getMemberId();
        ChatListPersonEntity chatListPersonEntity = chatItemEntity.getPersonInfo();
        String nickname = "";
        String photoUrl = "";
        boolean isRealUser = false;

        if (chatListPersonEntity != null) {
            nickname = chatListPersonEntity.getNickname();
            photoUrl = chatListPersonEntity.getPictureMinUrl();
            isRealUser = chatListPersonEntity.getRealAuthType() == 1;
        }

        // A chat mask of "1" opens the chat room as blocked.
        boolean isBlockUser = !StringUtils.isEmpty(chatItemEntity.getChatMask()) && chatItemEntity.getChatMask().equalsIgnoreCase("1");

        // The system member always gets the system chat room; the phone auth check applies only to
        // other members.
        if (memberId.equalsIgnoreCase(AccountManager.getInstance().getInitEntity().getSystemMemberId())) {
            ActivityNavigator.startSystemChatRoom(this, memberId, chatToken, nickname, photoUrl);
        } else if (shouldShowPhoneAuth()) {
            ActivityNavigator.startSettingLoginAccountDialog(this);
        } else {
            ActivityNavigator.startChatRoom(this, chatToken, memberId, nickname, photoUrl, isRealUser, false, isBlockUser, true);
        }

        refreshList();
    }

    /**
     * Out-of-range positions are ignored. Entries with relationType "2" offer no delete dialog.
     */
    @Override
    public void onItemLongClick(int position){
        if (chatItems != null && !chatItems.isEmpty() && position < chatItems.size() && position >= 0) {
            ChatItemEntity chatListEntity = (ChatItemEntity) chatItems.get(position);
            if (chatListEntity != null && !StringUtils.isSameIgnoreCase(chatListEntity.getRelationType(), "2")) {
                showDeleteChatDialog(chatListEntity.getToken());
            }
        }
    }

    @Override
    public void onAllMessagesRead(){
        markAllAsRead();
    }

    /**
     * Ignores double clicks, the system member and entries with a negative messageType; the last
     * case shows the title in a toast instead.
     */
    @Override
    public void onPersonImageClick(View sharedView, int position){
        if (this.isDoubleClick())return;
        if (chatItems == null || chatItems.isEmpty()) {
            return;
        }
        if (position < 0 || position >= chatItems.size()) {
            return;
        }

        ChatItemEntity chatItemEntity = (ChatItemEntity) chatItems.get(position);
        if (StringUtils.isSameIgnoreCase(chatItemEntity.getMemberId(), AccountManager.getInstance().getInitEntity().getSystemMemberId())) {
            return;
        }

        if (chatItemEntity.getMessageType() < 0) {
            Toast.makeText(MessageFilterChatListActivity.this, chatItemEntity.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }

        final UserProfileInputDataEntity data = new UserProfileInputDataEntity();
        data.setFromWherePageType(FromWherePageType.CHAT_LIST_PAGE.getPageType());
        data.setMemberId(chatItemEntity.getMemberId());

        ChatListPersonEntity chatListPersonEntity = chatItemEntity.getPersonInfo();

        // Without person info the profile screen gets only the member id and the source page type.
        if (chatListPersonEntity != null) {
            data.setNickname(chatListPersonEntity.getNickname());
            data.setAge(String.valueOf(chatListPersonEntity.getAge()));
            data.setPhotoUrl(chatListPersonEntity.getPicUrl());
        }

        // A shared view allows an animated transition; without one the plain profile start is
        // used.
        if (sharedView != null) {
            ActivityNavigator.startUserProfileWithTransition(this, sharedView, data);
        } else {
            ActivityNavigator.startUserProfile(this, data);
        }
    }

    /**
     * Resumes after the last item, or reloads from the start when the list is empty. The footer
     * stays visible until a task callback calls refreshList.
     */
    @Override
    public void onRetryRowClick(){
        networkError = false;
        ChatItemEntity lastChatItem = (ChatItemEntity) ListUtils.getLast(chatItems);
        loadChatList(lastChatItem != null ? lastChatItem.getLastChatTime() : "");
    }

    /**
     * Acts only when emptiness changes. Example: noChats false and a chat count of 0 set noChats
     * to true and rebuild the menu; a count of 5 after 3 changes nothing.
     */
    @Override
    public void onUnreadCountChanged(Intent data){
        CountEntity countEntity = (CountEntity) data.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY");
        if (countEntity != null && noChats != (countEntity.getChatCount() == 0)) {
            noChats = countEntity.getChatCount() == 0;
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Clears the member's unread count to "" and redraws even when no entry matches.
     */
    @Override
    public void onUnreadMessageCountDeleted(Intent data){
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatItemEntity = findChatItemByMemberId(memberId);

        if (chatItemEntity != null) {
            chatItemEntity.setUnreadMessageCount("");
        }

        refreshList();
    }

    /**
     * Entries with relationType "2" stay in the list when their history is deleted; the empty view
     * is shown only if nothing is left.
     */
    @Override
    public void onChatHistoryDeleted(Intent data){
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        ChatItemEntity chatItemEntity = findChatItemByMemberId(memberId);

        if (chatItemEntity != null && !chatItemEntity.getRelationType().equalsIgnoreCase("2")) {
            ListUtils.removeItem(chatItems, chatItemEntity);
        }

        if (chatItems.isEmpty()) {
            showEmptyView();
        }

        refreshList();
    }

    /**
     * Only redraws; chatItems is not changed.
     */
    @Override
    public void onVipPurchased(){
        refreshList();
    }

    /**
     * A failed first page replaces the screen with the service error view. A failed later page
     * sets networkError, so refreshList shows the retry footer.
     */
    @Override
    public void onChatListHistoryNetworkError(ErrorType errorType, ChatListTask.ChatListType typeName, boolean isFirstPage){
        if (isFirstPage) {
            showServiceError(errorType, false);
        } else {
            networkError = true;
            refreshList();
        }
    }

    @Override
    public void onChatListHistoryResponseFail(ChatListTask.ChatListType typeName, boolean isFirstPage, int error, String message){
        showMessage(message);
    }

    /**
     * Ends paging and clears the list. Since the list was just cleared, the empty view is shown.
     */
    @Override
    public void onChatListHistoryResponseNoFirstData(ChatListTask.ChatListType typeName, MessageFilterDataEntity filterDataEntity, CountryBannerEntity countryBannerEntity){
        hasMoreData = false;
        networkError = false;
        chatItems.clear();
        if (chatItems.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
            refreshList();
        }
    }

    /**
     * Paging ends here: refreshList hides the loading row and leaves the scroll listener detached.
     */
    @Override
    public void onChatListHistoryResponseNoOldChatList(ChatListTask.ChatListType typeName){
        hasMoreData = false;
        networkError = false;
        refreshList();
    }

    @Override
    public void onChatListHistoryResponseNoUpdateData(ChatListTask.ChatListType typeName, List chatList){
    }

    /**
     * Appends the older page at the end. hasMoreData is unchanged, so refreshList attaches the
     * scroll listener again for the next page.
     */
    @Override
    public void onChatListHistoryResponseOldChatListSuccess(ChatListTask.ChatListType typeName, List olderList, CountryBannerEntity countryBannerEntity){
        chatItems.addAll(olderList);
        networkError = false;
        refreshList();
    }

    /**
     * Replaces the whole list and resets both flags, so paging starts over from this first page.
     */
    @Override
    public void onChatListHistoryResponseFirstChatListSuccess(ChatListTask.ChatListType typeName, List chatList, MessageFilterDataEntity filterDataEntity, CountryBannerEntity countryBannerEntity){
        chatItems.clear();
        chatItems.addAll(chatList);
        hasMoreData = true;
        networkError = false;
        showContent();
        refreshList();
    }

    @Override
    public void onChatListHistoryResponseUpdateChatListSuccess(ChatListTask.ChatListType typeName, List updateList, List updateListFiltered, CountryBannerEntity countryBannerEntity){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_message_filter_chat_list);
        setContainerView(R.id.activityMessageFilterChatList_recyclerView);
        // Registering before the first load means broadcasts that arrive while it runs are
        // handled; onDestroy removes the registration.
        BroadcastReceiverHelper.addListener(this);
        bindToolbar();

        onChatListRefreshed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first because supportInvalidateOptionsMenu runs this again, and inflating twice
        // would add duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_chat_list, menu);
        menu.removeItem(R.id.action_search);

        MenuItem readAll = menu.findItem(R.id.action_chat_read_all);
        // Read-all is checkable only when chats exist; onOptionsItemSelected checks noChats again
        // before opening the dialog.
        readAll.setCheckable(!noChats);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy(){
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    /**
     * Home and read-all are consumed here. Delete opens the delete screen and then falls through
     * to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_delete:
                openDeleteChatList();
                break;
            case R.id.action_chat_read_all:
                if (!noChats) {
                    showReadAllDialog();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the progress dialog and shows the service error; chatItems is left unchanged.
     */
    @Override
    public void onReadAllNetworkError(String typeName, ErrorType errorType){
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    /**
     * Hides the progress dialog and shows the server's message as a long toast.
     */
    @Override
    public void onReadAllResponseError(String typeName, int error, String message){
        hideLoadingDialog();
        Toast.makeText(MessageFilterChatListActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Clears every unread count locally and rebuilds the menu.
     */
    @Override
    public void onReadAllResponseSuccess(String typeName){
        hideLoadingDialog();
        markAllAsRead();
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onRetryAction(){
        onChatListRefreshed();
    }

    @Override
    public void onFriendsDeleted(Intent intent) {
        // 1. 安全判空
        if (intent == null) return;

        // 2. 提取 JSON 数据
        String deleteListJson = intent.getStringExtra("OUTPUT_STRING_DELETE_LIST_JSON");
        // A missing extra yields a null list, which the next check handles.
        List<String> deleteChatList = new Gson().fromJson(deleteListJson, new TypeToken<List<String>>() {}.getType());

        if (deleteChatList == null) return;

        // 3. 过滤并删除本地数据
        List deleteList = ListUtils.filterList(this.chatItems,
                (Function1<ChatItemEntity, Boolean>) chatItem -> CollectionsKt.any(deleteChatList,
                        (Function1<String, Boolean>) token -> StringUtils.isSameIgnoreCase(chatItem.getToken(), token)));

        // The list is redrawn only when something was removed; the empty view is not shown here
        // even if the list becomes empty.
        if (ListUtils.isNotEmpty(deleteList)) {
            chatItems.removeAll(deleteList);
            // 4. 统一刷新列表
            refreshList();
        }
    }

    /**
     * The broadcast JSON carries a numeric member id, converted to a string for the lookup. A
     * negative status removes the entry; otherwise its picture and nickname are updated from the
     * broadcast, if person info exists.
     */
    @Override
    public void onAccountBlocked(Intent data){
        String blockedItemStr = data.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(blockedItemStr)) return;

        BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(blockedItemStr, BlockAccountItemEntity.class);
        ChatItemEntity chatItemEntity = findChatItemByMemberId(String.valueOf(blockAccountItemEntity.getMemberId()));

        if (chatItemEntity != null) {
            if (blockAccountItemEntity.getStatus() < 0) {
                ListUtils.removeItem(chatItems, chatItemEntity);
            } else if (chatItemEntity.getPersonInfo() != null) {
                chatItemEntity.getPersonInfo().setPicUrl(blockAccountItemEntity.getPic());
                chatItemEntity.getPersonInfo().setNickname(blockAccountItemEntity.getNickname());
            }
        }

        // Shows the empty view if nothing is left, and redraws in every case.
        if (chatItems.isEmpty()) {
            showEmptyView();
        }

        refreshList();
    }
}
