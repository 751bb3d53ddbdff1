package com.selledor.android.activity.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import chat.adapter.MessageAdapter;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.ChatHeartBeatTask;
import com.selledor.android.webservice.task.chat.MessageListTask;
import com.selledor.android.webservice.task.chat.entity.MessageDataEntity;
import com.selledor.android.webservice.task.chat.entity.MessageItemEntity;
import com.selledor.android.webservice.task.chat.entity.ReplaceItemEntity;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionMessageEntity;
import com.selledor.android.webservice.task.home.HeartBeatTask;
import com.selledor.android.webservice.task.home.entity.HeartBeatResponseEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemChatRoomActivity extends BaseActivity2 implements MessageListTask.MessageListResponseListener, MessageAdapter.MessageActionListener, Runnable,
        ChatHeartBeatTask.ChatHeartBeatTaskListener {

    public String memberId;
    public String nickname;
    public String photoUrl;
    public String token;
    private int updateSort = 0;

    private MessageDataEntity messageData;
    private MessageAdapter messageAdapter;
    private RecyclerView.OnScrollListener scrollListener;

    private List messageItems = new ArrayList<MessageItemEntity>();
    private boolean hasMoreMessages = false;
    private boolean networkError = false;

    private LinearLayoutManager layoutManager = null;

    private Handler heartBeatHandler;
    private String systemTimeStamp = "0";

    public SystemChatRoomActivity() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity.
        heartBeatHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter animation pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // Extras must load before the toolbar is bound, since it uses nickname and photoUrl. They
        // must also load before the first request, which uses token and updateSort.
        loadIntentExtras();

        setContentView(R.layout.activity_system_chat_room);

        setContainerView(R.id.activitySystemChatRoom_messageRecyclerView);

        initLayoutManager();

        bindContentView();

        // Request for Messages/Conversations data.
        showLoadingView();
        // An empty time stamp and type 0 ask for the first page. Older pages are requested with
        // type 1 and the oldest item's time.
        requestMessageList(this.token, "", "", 0);

        requestHeartBeat();
    }

    @Override
    protected void onDestroy() {
        heartBeatHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current chat token is set only while this screen is in the foreground, and is
        // cleared on pause.
        AppPreferences.getInstance().setChattingToken("");
        stopHeartBeat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences.getInstance().setChattingToken(token);
        // Polling resumes here only after the first page has created the adapter. Before that, the
        // first-page callbacks start it.
        if (messageAdapter != null) {
            startHeartBeat();
        }
    }

    private void bindContentView() {
        bindToolbar();
    }

    @Override
    protected void onRetryAction() {
        // Reloading shows the loading view and repeats the first-page request.
        showLoadingView();
        requestMessageList(this.token, "", "", 0);
    }

    @Override
    public void finish() {
        super.finish();
        // This activity animation.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * Processes a successful chat heart beat response: new messages that are not
     * yet in the list are added to its top, and the next heart beat is scheduled.
     *
     * @param response HeartBeatResponseEntity
     */
    @Override
    public void onChatHeartBeatTaskResponseSuccess(HeartBeatResponseEntity response) {

        // The server time stamp is kept and sent with the next chat heart beat. It starts as "0".
        this.systemTimeStamp = response.getSystemTimeStamp();
        MessageDataEntity messageData = response.getMessageData();

        if (messageData != null) {

            List<MessageItemEntity> tempMessageItems = messageData.getMessageItems();

            if (tempMessageItems != null && tempMessageItems.size() > 0) {

                // The chat heart beat items are reversed so the last one received sits at index 0.
                // With the reversed layout, index 0 is drawn at the bottom of the screen.
                Collections.reverse(tempMessageItems);

                // Duplicates are gathered first and removed in a second loop, because removing
                // from the list inside its for-each loop would throw
                // ConcurrentModificationException.
                List<MessageItemEntity> duplicateItems = new ArrayList<MessageItemEntity>();

                for (MessageItemEntity messageItemEntity : tempMessageItems) {
                    if (containsMessage(messageItemEntity, messageItems)) {
                        duplicateItems.add(messageItemEntity);
                    }
                }

                for (MessageItemEntity messageItemEntity : duplicateItems) {
                    tempMessageItems.remove(messageItemEntity);
                }

                // Inserting at index 0 puts new messages at the bottom of the reversed list. Older
                // pages are appended at the end, which is the top of the screen.
                messageItems.addAll(0, tempMessageItems);
                refreshMessageList(false);
            }
        }

        // The handler is null after onDestroy, so a late response does not schedule another poll.
        // Each poll is posted 3000 ms after the previous response arrives, not after the previous
        // request was sent.
        if (heartBeatHandler != null) {
            heartBeatHandler.postDelayed(this, 3 * 1000);
        }
    }


    /**
     * Processes a network error of the chat heart beat and schedules the next
     * heart beat.
     *
     * @param errorType An ErrorType
     */
    @Override
    public void onChatHeartBeatTaskResponseNetworkError(ErrorType errorType) {
        showServiceError(errorType, true);
        if (heartBeatHandler != null) {
            heartBeatHandler.postDelayed(this, 3 * 1000);
        }
    }


    /**
     * Processes an error of the chat heart beat sent from the server and
     * schedules the next heart beat.
     *
     * @param errorCode    An int
     * @param errorMessage A String
     */
    @Override
    public void onChatHeartBeatTaskResponseError(int errorCode, String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        if (heartBeatHandler != null) {
            heartBeatHandler.postDelayed(this, 3 * 1000);
        }
    }


    /**
     * Processes a network error of the message list request.
     *
     * @param errorType                An ErrorType
     * @param isShowServiceErrorDialog
     */
    @Override
    public void onChatResponseNetworkError(ErrorType errorType, boolean isShowServiceErrorDialog) {


        // When no dialog is shown, the error is shown inside the list through the adapter's next
        // flag.
        if (isShowServiceErrorDialog) {
            showServiceError(errorType, false);
        } else {
            this.networkError = true;
            this.refreshMessageList(false);
        }
    }


    /**
     * Processes callback events when the first page of the message list is
     * available.
     *
     * @param messageListResponseData A MessageDataEntity
     */
    @Override
    public void onMessageResponseFirstPageResponseSuccess(MessageDataEntity messageListResponseData) {

        messageData = messageListResponseData;

        messageItems.clear();

        // The reversal changes the entity's own list in place before it is copied into
        // messageItems.
        Collections.reverse(messageListResponseData.getMessageItems());

        messageItems.addAll(messageListResponseData.getMessageItems());

        this.hasMoreMessages = true;

        showContent();

        refreshMessageList(true);

        startHeartBeat();
    }


    /**
     * Processes callback events when the first page of the message list is
     * empty.
     *
     * @param messageData A MessageDataEntity
     */
    @Override
    public void onMessageResponseFirstPageResponseEmpty(MessageDataEntity messageData) {

        this.messageData = messageData;

        messageItems.clear();

        this.hasMoreMessages = false;

        showContent();

        refreshMessageList(true);

        startHeartBeat();
    }


    /**
     * Processes callback events if there is an error with retrieving the
     * message list.
     *
     * @param errorCode An int.
     * @param message   A String.
     */
    @Override
    public void onMessageListResponseError(int errorCode, String message) {
        showEmptyMessage(message);
    }


    /**
     * Processes callback events when the message list is returned with data.
     *
     * @param messageListResponseData A MessageDataEntity
     */
    @Override
    public void onMessageListResponseSuccess(MessageDataEntity messageListResponseData) {

        Collections.reverse(messageListResponseData.getMessageItems());

        this.messageItems.addAll(messageListResponseData.getMessageItems());

        refreshMessageList(false);
    }


    /**
     * Processes callback events when there are no more previous messages in the
     * list.
     */
    @Override
    public void onMessageListResponseEmpty() {
        this.hasMoreMessages = false;
        refreshMessageList(false);
    }

    @Override
    public void onRetryLoadingClicked() {

    }

    // Start the heartbeat call to retrieve message list updates.
    @Override
    public void run() {
        sendHeartBeat();
    }

    @Override
    public void onFastGreetSelected(FastGreetQuestionMessageEntity message) {

    }

    @Override
    public void onMessageItemClicked(int position) {

    }

    /**
     * Callback method for MessageAdapter.MessageActionListener indicating that a
     * particular replace word item has been clicked.
     *
     * @param replaceWordsEntity A ReplaceItemEntity
     * @param position           An int
     */
    @Override
    public void onReplaceWordClicked(ReplaceItemEntity replaceWordsEntity, int position) {

        // Repeated taps are ignored so that only one navigation starts.
        if (isDoubleClick()) {
            return;
        }

        // A null action throws NullPointerException from the string switch. Unknown actions do
        // nothing.
        switch (replaceWordsEntity.getAction()) {

            case "OtherProfile":
                UserProfileInputDataEntity inputData = new UserProfileInputDataEntity();
                inputData.setFromWherePageType(FromWherePageType.ANY_PAGE.getPageType());
                // The target id is taken from the item's url field.
                inputData.setMemberId(replaceWordsEntity.getUrl());
                ActivityNavigator.startUserProfile(this, inputData);
                finish();
                break;

            case "Profile":
                ActivityNavigator.startPersonalProfileEdit(this);
                finish();
                break;

            case "authentication":
                ActivityNavigator.startSettings(this, true);
                finish();
                break;
            // Payment and link leave this screen open, so returning comes back here. Every other
            // action finishes it.
            case "Payment":
                ActivityNavigator.startTalleTo(this, null);
                break;

            case "Chat":
                BroadcastSender.sendHomeToPage(this, 2);
                finish();
                break;

            case "LikeList":
            case "LikeCard":
                BroadcastSender.sendHomeToPage(this, 0);
                finish();
                break;

            case "LikeMe":
            case "Visited":
                BroadcastSender.sendHomeToPage(this, 1);
                finish();
                break;

            case "link":
                ActivityNavigator.openExternalUrl(this, replaceWordsEntity.getUrl());
                break;
        }
    }

    @Override
    public void onResendTextClicked(int position) {

    }

    /**
     * Returns whether the list already holds an item matching the given one.
     * Items of type 4 are compared by their shown time, all others by their time.
     *
     * @return boolean
     */
    private boolean containsMessage(MessageItemEntity _messageItemEntity, List messageItems) {

        // A null or empty list never contains the item.
        if (null == messageItems || messageItems.size() == 0) {
            return false;
        }

        for (Object _item : messageItems) {
            MessageItemEntity item = (MessageItemEntity) _item;

            // A type 4 entry only matches an incoming type 4 item with the same show time,
            // ignoring case. Every other entry matches any incoming item with the same time, and
            // entries with a null time are skipped.
            if (item.getType() == 4) {

                if (_messageItemEntity.getType() == 4 && _messageItemEntity.getShowTime().equalsIgnoreCase(item.getShowTime())) {
                    return true;
                }
            } else if (item.getTime() != null && item.getTime().equalsIgnoreCase(_messageItemEntity.getTime())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Closes this screen when the toolbar navigation icon is clicked.
     *
     * @param view A reference to the view that has been clicked.
     */
    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onMessageFriendProfileImageViewClick(View view) {

    }

    @Override
    public void onResendPhotoClicked(int position) {

    }

    @Override
    public void onResendStickerClicked(int position) {

    }

    @Override
    public void onDatingDetailClicked(MessageItemEntity messageItemEntity) {

    }

    @Override
    public void onUnblockClicked() {

    }

    @Override
    public void onEnableNotificationClicked() {

    }

    @Override
    public void onNotificationPromptClosed() {

    }

    private String getMemberId() {

        Intent passInIntent = this.getIntent();

        if (null == passInIntent) {
            return "";
        }

        // getStringExtra returns null when the extra is absent, so these fields may be null even
        // when an intent exists.
        return passInIntent.getStringExtra("INTENT_INPUT_STRING_MEMBER_ID");
    }

    private String getNickname() {

        Intent passInIntent = this.getIntent();

        if (null == passInIntent) {
            return "";
        }

        return passInIntent.getStringExtra("INTENT_INPUT_STRING_NICKNAME");
    }

    private String getPhotoUrl() {

        Intent passInIntent = this.getIntent();

        if (null == passInIntent) {
            return "";
        }

        return passInIntent.getStringExtra("INTENT_INPUT_STRING_PHOTO_URL");
    }

    private String getToken() {

        Intent passInIntent = this.getIntent();

        if (null == passInIntent) {
            return "";
        }

        return passInIntent.getStringExtra("INTENT_INPUT_STRING_TOKEN");
    }

    private int getUpdateSort() {

        Intent passInIntent = this.getIntent();

        if (null == passInIntent) {
            return 0;
        }

        // A missing extra gives 0, which is the field's default.
        return passInIntent.getIntExtra("INTENT_INPUT_INT_UPDATE_SORT", 0);
    }

    /**
     * Instantiates the layout manager used for the recycler view to show the
     * list of messages.
     */
    private void initLayoutManager() {

        RecyclerView recyclerView = findViewById(R.id.activitySystemChatRoom_messageRecyclerView);

        layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws adapter position 0 at the bottom, so messageItems is kept newest
        // first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Loads activity parameters passed in from the caller activity.
     */
    private void loadIntentExtras() {

        nickname = getNickname();
        photoUrl = getPhotoUrl();
        memberId = getMemberId();
        token = getToken();
        updateSort = getUpdateSort();
    }

    /**
     * Refreshes the results list.
     *
     * @param withUserProfile whether a new adapter is created
     */
    private void refreshMessageList(boolean withUserProfile) {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activitySystemChatRoom_messageRecyclerView);

        // A new adapter is built when none exists yet or when the caller asks for one. messageData
        // must already be set for that, and the first-page callbacks set it before passing true.
        if (messageAdapter == null || withUserProfile) {

            messageAdapter = new MessageAdapter(this, messageItems, null, !messageData.isRelation(), messageData.getTargetPictureMinUrl());

            recyclerView.setAdapter(messageAdapter);
        }

        messageAdapter.setHasPrevious(hasMoreMessages);
        messageAdapter.setHasNext(networkError);
        messageAdapter.notifyDataSetChanged();

        if (this.hasMoreMessages) {
            if (scrollListener == null) {
                scrollListener = new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();

                        // With the reversed layout, the end of the data is the top of the screen.
                        // Reaching it loads older messages. The listener is removed first so that
                        // only one request runs until refreshMessageList sets it again.
                        if (visibleItemCount + layoutManager.findFirstVisibleItemPosition() >= totalItemCount) {

                            recyclerView.setOnScrollListener(null);

                            // A trailing type 4 item is skipped as the paging cursor, and the time
                            // of the item before it is sent instead. Type 4 items are matched by
                            // show time, not time, in containsMessage.
                            if (((MessageItemEntity) messageItems.get(messageItems.size() - 1)).getType() == 4) {

                                requestMessageList(token, ((MessageItemEntity) messageItems.get(messageItems.size() - 2)).getTime(), "", 1);
                            } else {
                                requestMessageList(token, ((MessageItemEntity) messageItems.get(messageItems.size() - 1)).getTime(), "", 1);
                            }
                        }
                    }
                };
            }

            recyclerView.setOnScrollListener(scrollListener);
        } else {
            recyclerView.setOnScrollListener(null);
        }
    }

    /**
     * Requests message list data from the server.
     *
     * @param token             A String
     * @param requestTimeStamp  A String
     * @param requestToken      A String
     * @param conversationsType An int
     */
    private void requestMessageList(String token, String requestTimeStamp, String requestToken, int conversationsType) {
        // updateSort from the intent is passed with every message list request.
        startTask(new MessageListTask(this, token, requestTimeStamp, requestToken, conversationsType, updateSort));
    }

    /**
     * Requests heart beat information.
     */
    private void requestHeartBeat() {
        // This is started once from onCreate and is separate from the repeating chat heart beat.
        startTask(new HeartBeatTask(memberId));
    }

    /**
     * Handler for chat heart beat call (to retrieve messages).
     */
    private void sendHeartBeat() {
        startTask(new ChatHeartBeatTask(this, memberId, systemTimeStamp));
    }

    // Start the heart beat call (to retrieve messages.)
    private void startHeartBeat() {
        // Removing pending callbacks first keeps a single polling chain. Without it, each call
        // would start another loop of 3-second polls.
        stopHeartBeat();
        // A delay of 0 runs the first poll on the next pass of the main loop, not inside the
        // caller.
        heartBeatHandler.postDelayed(this, 0);
    }

    // Stop the heart beat call (to retrieve messages.)
    private void stopHeartBeat() {
        heartBeatHandler.removeCallbacks(this);
    }

    /**
     * Helper method for binding the top toolbar user profile image and nickname.
     */
    private void bindToolbar() {

        Drawable placeHolderDrawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);

        Toolbar toolbar = findViewById(R.id.activitySystemChatRoom_toolbar);
        TextView nicknameTextView = (TextView) findViewById(R.id.activitySystemChatRoom_nickNameTextView);

        nicknameTextView.setText(nickname);

        FrescoImageView userPhotoImageView = findViewById(R.id.activitySystemChatRoom_photoImageView);
        userPhotoImageView.setCircle(true).setPlaceholderImage(placeHolderDrawable).setFailureImage(placeHolderDrawable).setSourceUrl(photoUrl).loadImage();

        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);

        // The navigation icon finishes through finish, so the exit animation also runs.
        toolbar.setNavigationOnClickListener(view -> {
            this.onBackClicked(view);
        });
    }

}
