/*
 * Runs one chat conversation screen. It loads the newest page of messages and older pages on
 * scroll, sends text, sticker and photo messages optimistically, and polls for new messages with a
 * heartbeat loop that reschedules itself. Network tasks report back through the listener
 * interfaces the activity implements. Each callback changes the shared messages list, which is
 * kept newest-first at index 0 and shown by a reversed RecyclerView, and then calls
 * refreshMessageList to push data and flags into the adapter. The first-page callbacks store
 * messageData, register broadcast listeners and start the heartbeat; onPause stops it and onResume
 * restarts it once an adapter exists. Stickers come from a cached JSON file first and are replaced
 * when the sticker task answers.
 */
package com.selledor.android.activity.chat;

import listadapter.MultiTypeAdapter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ImagePickerHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.NotificationSettingsHelper;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.call.entity.VideoHeartDataEntity;
import com.selledor.android.webservice.task.call.entity.VideoHeartEntity;
import com.selledor.android.webservice.task.call.entity.VideoInfoEntity;
import com.selledor.android.webservice.task.chat.AddBadFriendTask;
import com.selledor.android.webservice.task.chat.ChatHeartBeatTask;
import com.selledor.android.webservice.task.chat.ChatStickersTask;
import com.selledor.android.webservice.task.chat.DeleteChatTask;
import com.selledor.android.webservice.task.chat.MessageListTask;
import com.selledor.android.webservice.task.chat.ReportTask;
import com.selledor.android.webservice.task.chat.SendMessageTask;
import com.selledor.android.webservice.task.chat.TagUsuallyTask;
import com.selledor.android.webservice.task.chat.UpdateChatPhotoTask;
import com.selledor.android.webservice.task.chat.entity.ChatProfileEntity;
import com.selledor.android.webservice.task.chat.entity.ChatStickerEntity;
import com.selledor.android.webservice.task.chat.entity.ChatStickerInfoEntity;
import com.selledor.android.webservice.task.chat.entity.ChatStickerItemEntity;
import com.selledor.android.webservice.task.chat.entity.MessageDataEntity;
import com.selledor.android.webservice.task.chat.entity.MessageItemEntity;
import com.selledor.android.webservice.task.chat.entity.ReplaceItemEntity;
import com.selledor.android.webservice.task.chat.entity.SendMessageItemEntity;
import com.selledor.android.webservice.task.chat.entity.UpdateChatPhotoResponseEntity;
import com.selledor.android.webservice.task.fastGreet.TopicListTask;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionMessageEntity;
import com.selledor.android.webservice.task.fastGreet.entity.TopicDataEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity;
import com.selledor.android.webservice.task.home.HeartBeatTask;
import com.selledor.android.webservice.task.home.RateUsTask;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.home.entity.HeartBeatResponseEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask;
import com.sweetringplus.android.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.base.BaseActivity2;
import app.binding.ActivityChatRoomBinding;

import chat.adapter.StickerSmallAdapter;
import chat.adapter.MessageAdapter;

public class ChatRoomActivity extends BaseActivity2 implements
		MessageListTask.MessageListResponseListener, View.OnClickListener,
		SendMessageTask.SendMessageResponseListener, AddBadFriendTask.AddBadFriendResponseListener, DeleteChatTask.DeleteChatResponseListener, TagUsuallyTask.UnTagUsuallyResponseListener,
		RateUsTask.RateUsTaskListener, ReportTask.ReportResponseListener, MessageAdapter.MessageActionListener, ChatStickersTask.ChatStickersTaskResponseListener,
		StickerSmallAdapter.StickerClickListener, ImagePickerHelper.PickerCallback, UpdateChatPhotoTask.UploadChatPhotoTaskResponseListener,
		BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.TalleToListener, TextWatcher, CustomRecyclerView.ScrollEndListener, Runnable, ChatHeartBeatTask.ChatHeartBeatTaskListener,
		UpdateSettingProfileTask.UpdateProfileTaskResponseListener, CustomRecyclerView.TouchReleaseListener, BroadcastReceiverHelper.BadFriendListener, CustomRecyclerView.PositionListener, TopicListTask.TopicListTaskResponseListener,
		BroadcastReceiverHelper.ChatTopicMessageListener, BroadcastReceiverHelper.HeartUpdateListener, BroadcastReceiverHelper.CallOpenListener, BroadcastReceiverHelper.TopicGenerateListener {

	/**
	 * Request code for the camera and microphone request made from the permission sheet.
	 * onRequestPermissionsResult matches it and passes any other code on to the photo picker.
	 */
	private static final int REQUEST_PERMISSION = 999;

	/**
	 * Set by the topic list task or by a generated-topic broadcast, and passed unchanged to the
	 * topic screen together with costCandy.
	 */
	private String topicTitle;
	private int costCandy;

	/**
	 * Stickers offered in the picker, taken only from sets whose can-send flag is 1. The sticker
	 * adapter holds this same list instance, so the list is cleared and refilled in place rather
	 * than replaced.
	 */
	private final List stickerItems = new ArrayList();
	/**
	 * Every sticker from every set, keyed by id, including sets that cannot be sent. It is handed
	 * to the message adapter through setStickerMap so that received sticker messages can be
	 * resolved.
	 */
	private final HashMap stickerById = new HashMap();

	/**
	 * Key in the activity's private preferences for the last sticker icon mode from the server, so
	 * the button state is known before the sticker task answers.
	 */
	private final static String SPREF_STICKER_MODE = "isShowSendStickerIcon";
	private ActivityChatRoomBinding binding;

	/**
	 * A value of 1 shows the sticker button while the input field is empty. Any other value hides
	 * it.
	 */
	private int stickerIconMode;

	//chat param
	private String memberId,token,nickname,photoUrl;
	/**
	 * Flipped by the tag result. It chooses the menu icon and whether the tag dialog adds or
	 * removes the tag.
	 */
	private boolean isUsuallyChat;
	private boolean isRealType;
	private boolean isMessageFilter;

	/**
	 * Set when the sticker panel opens, and also when the input field is touched, so that Back
	 * first closes the panel or keyboard instead of finishing the screen.
	 */
	private boolean isStickerPanelShown;
	private boolean isVideoPanelShown;
	/**
	 * True while system notifications are off for the app. It is passed to the adapter through
	 * setShowNotification and recomputed when the notification settings screen returns.
	 */
	private boolean isOffline;

	/**
	 * Read time from the server. Each heartbeat compares it, and a change triggers a refresh. The
	 * adapter receives it through setCurrentTime.
	 */
	private long readTimeStamp;
	/**
	 * Zero-based choice from the report list. submitReport sends this value plus one.
	 */
	private int reportReasonIndex;
	/**
	 * Set by a network error while paging. While it is true, the scroll listener stays detached
	 * and the adapter is told through setHasNext.
	 */
	private boolean hasChatError;

	/**
	 * Loaded messages with the newest at index 0. Sending, paging and the heartbeat all write to
	 * this one list and then call refreshMessageList.
	 */
	private final List messages = new ArrayList();
	private MessageAdapter messageAdapter;

	private MultiTypeAdapter stickerAdapter;

	private ImagePickerHelper photoPicker;

	private MessageDataEntity messageData;

	//report
	private Dialog reportDialog;

	/**
	 * Server time sent with each chat heartbeat and replaced by the value in each successful
	 * response. It starts at "0".
	 */
	private String systemTimeStamp = "0";

	/**
	 * Cleared when a page comes back empty or the first page is empty. After that the scroll
	 * listener is no longer attached, so paging stops.
	 */
	private boolean hasMoreMessages = true;

	/**
	 * System and custom topics together. resolveSendType and getCustomTopics search this list.
	 */
	private List topics = new ArrayList();

	/**
	 * Posts this activity, as a Runnable, to drive the heartbeat. It is set to null in onDestroy
	 * so that a late reply cannot schedule another tick.
	 */
	private Handler heartBeatHandler = new Handler();
	/**
	 * True between startHeartbeat and stopHeartbeat. scheduleNextHeartbeat posts the next tick
	 * only while it holds.
	 */
	private boolean isHeartbeatActive;
	/**
	 * True from sendHeartBeat until a heartbeat callback or cancelTasks. While it is set,
	 * startHeartbeat does not post, because the pending reply schedules the next tick itself.
	 */
	private boolean isHeartbeatInFlight;
	/**
	 * Set when the voice call policy is agreed. It lives only in this field, so a new instance of
	 * the screen shows the policy sheet again.
	 */
	private boolean isPolicyAgreed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//enter animation
		overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
		
		//bind content view
		binding = ActivityChatRoomBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		super.setContainerView(binding.contentContainer.getId());
		
		//init arguments
		initArguments();
		// Stickers load from the cache before the views are built, because the sticker adapter
		// wraps stickerItems and bindStickerButton reads stickerIconMode.
		loadStickersFromFile();

		//setup views
		setupStickerAdapter();
		setupRecyclerView();
		bindContentView();
		
		//get chat room message data
		showLoadingView();
		loadTopics();
		// An empty anchor with phase 0 asks for the newest page. Paging later passes the oldest
		// message's time with phase 1.
		loadMessages(this.token,"",0);

		// Starts a HeartBeatTask with no listener argument. It is separate from the chat heartbeat
		// loop that startHeartbeat runs after the first page.
		fetchHeartBeat();
		loadChatStickers();

	}

	/**
	 * Reads the Intent extras into fields. The first-page callbacks later overwrite nickname and,
	 * on success, photoUrl with server values.
	 */
	private void initArguments(){
		nickname = getNicknameExtra();
		photoUrl = getPhotoUrlExtra();

		memberId = getMemberIdExtra();
		token = getTokenExtra();
		isUsuallyChat = isUsuallyChatExtra();
		isRealType = isRealTypeExtra();
		isMessageFilter = isMessageFilterExtra();
		// Offline here means system notifications are disabled for the app.
		isOffline = !DeviceInfo2.areNotificationsEnabled2(this);
	}

	private void setupRecyclerView(){
		// reverseLayout is true, so index 0 is drawn at the bottom. New items inserted at index 0
		// appear at the bottom, and scrolling to position 0 shows the latest message.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
		binding.messageRecyclerView.setLayoutManager(layoutManager);
		binding.messageRecyclerView.setCustomRecyclerViewClickListener(this);
	}

	private void bindContentView(){
		binding.contentContainer.setVisibility(View.VISIBLE);
		bindToolbar();
		bindNewMessageView();
		bindRelationViews();
		bindInputListeners();
		bindAttachListener();
		bindStickerButton();
		bindSendListener();
		bindCallButtons();
	}

	/**
	 * Called again after the first page or a block update changes nickname or photoUrl, so every
	 * toolbar value is set here rather than once.
	 */
	private void bindToolbar(){
		Drawable photoPlaceholder = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
		binding.nickNameTextView.setText(nickname);
		// Adds the real-type badge at the end of the nickname, or no drawable when the flag is
		// false.
		binding.nickNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,isRealType ? R.drawable.icon_real : 0,0);
		binding.photoImageView.setOnClickListener(this);
		binding.photoImageView
				.setCircle(true)
				.setPlaceholder(photoPlaceholder)
				.setFailureImage(photoPlaceholder)
				.setUrl(photoUrl)
				.load();

		binding.toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
		binding.toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
		binding.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.icon_info));
		setSupportActionBar(binding.toolbar);
	}

	/**
	 * Rebuilds both sticker collections from the JSON cache written by
	 * onChatStickersTaskResponseSuccess. Until the first successful sticker task there is no file.
	 */
	private void loadStickersFromFile(){
		FileInputStream fis = null;
		BufferedReader is = null;
		ChatStickerEntity chatStickerEntity = null;

		try {
			//read string from json file
			fis = this.openFileInput("CHAT_STICKER_ENTITY_JSON");
			is = new BufferedReader(new InputStreamReader(fis, Charset.defaultCharset()));
			StringBuilder sb = new StringBuilder();
			int content;
			// Reads one character at a time until read returns -1, decoding with the platform
			// default charset.
			while ((content = is.read()) != -1) {
				// convert to char
				sb.append((char) content);
			}

			//parse
			chatStickerEntity = new Gson().fromJson(sb.toString().trim(),ChatStickerEntity.class);

		} catch (Exception e) {
			// Any failure, including a missing file or bad JSON, leaves chatStickerEntity null.
			// The collections then end up empty and stickerIconMode keeps its current value.
			e.printStackTrace();
		}
		finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Both collections are cleared first so that a reload never mixes in stickers from an
		// earlier cache.
		stickerItems.clear();
		stickerById.clear();
		if (chatStickerEntity != null) {
			List<ChatStickerInfoEntity> infoList = chatStickerEntity.getStickerInfoEntityList();
			if (infoList != null) {
				for (ChatStickerInfoEntity item : infoList) {
					// Only sets with can-send 1 go into the picker list. For example, with one
					// sendable set of 8 and one other set of 4, the picker shows 8 stickers and
					// the map holds 12.
					if (item.getCanSend() == 1) {
						stickerItems.addAll(item.getStickerItemEntityList());
					}
					for (ChatStickerItemEntity i : item.getStickerItemEntityList()) {
						stickerById.put(i.getId(),i);
					}
				}
			}

			// The stored icon mode is read only when the cache parsed. Without a cache, the button
			// stays hidden until the server reply.
			final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
			stickerIconMode = prefs.getInt(SPREF_STICKER_MODE,0);

		}
	}

	private void bindInputListeners(){

		// Removing before adding keeps the watcher registered once, because the first-page
		// callbacks call this method again.
		binding.messageEditText.removeTextChangedListener(this);
		binding.messageEditText.addTextChangedListener(this);
		// On a press, the sticker panel is hidden while the keyboard is about to open. Returning
		// false lets the EditText still handle the touch for focus and cursor placement.
		binding.messageEditText.setOnTouchListener((view, motionEvent) -> {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				setStickerPanelVisible(false);
				// The flag is set even though the panel is now hidden, so the next Back press
				// hides the keyboard instead of finishing.
				isStickerPanelShown = true;
				binding.messageRecyclerView.smoothScrollToPosition(0);
			}

			return false;
		});

	}

	private void bindAttachListener(){
		binding.aiTopicButton.setOnClickListener(this);
	}

	private void bindSendListener(){
		binding.sendMessageButton.setOnClickListener(this);
	}

	private void bindStickerButton(){
		// The button is visible only when the mode is 1. afterTextChanged applies the same rule
		// whenever the field becomes empty.
		binding.sendStickerButton.setVisibility(isShowSendStickerIcon() ? View.VISIBLE : View.GONE);
		binding.sendStickerButton.setOnClickListener(this);
	}

	public boolean isShowSendStickerIcon() {
		return stickerIconMode == 1;
	}

	/**
	 * Photo sending is offered only when the server's can-send-photo type is 1. The picker is
	 * created only in that case, and showMediaChoiceDialog depends on it.
	 */
	private void setupPhotoSending(){
		if (messageData != null
				&& messageData.getCanSendPhotoType() == 1) {
			binding.sendPhotoMessageImageView.setVisibility(View.VISIBLE);
			binding.sendPhotoMessageImageView.setOnClickListener(this);

			photoPicker = new ImagePickerHelper(this, this, false);
		} else {
			binding.sendPhotoMessageImageView.setVisibility(View.GONE);
		}
	}

	private void updateCoverView(){
		ChatProfileEntity chatProfileEntity = getChatProfile();
		// The cover view shows only when a chat profile exists and its cover flag is 1.
		binding.coverView.setVisibility(chatProfileEntity != null && chatProfileEntity.getCover() == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The first call builds a 4-column grid. Later calls only notify the adapter, because it
	 * already wraps stickerItems.
	 */
	private void setupStickerAdapter(){

		if (stickerAdapter == null) {

			List adapters = new ArrayList();
			adapters.add(new StickerSmallAdapter(stickerItems,this));

			stickerAdapter = new MultiTypeAdapter(this,adapters);

			binding.stickerRecyclerView.setHasFixedSize(true);
			binding.stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
			binding.stickerRecyclerView.setAdapter(stickerAdapter);
		}
		else {
			stickerAdapter.notifyDataSetChanged();
		}
	}

	private void bindNewMessageView(){
		binding.newMessageTextView.setOnClickListener(this);
	}

	/**
	 * The relation button is hidden only when the chat has a relation and the user is VIP. For
	 * example, a VIP without a relation still sees the button.
	 */
	private void bindRelationViews(){
		boolean hadRelation = messageData != null
				&& messageData.isRelation();
		boolean isVip = AccountManager.getInstance().isVip();
		boolean isHideVideoChatButton = hadRelation && isVip;

		//bind relation views
		binding.openRelationButton.setOnClickListener(this);
		binding.openRelationButton.setVisibility(isHideVideoChatButton ? View.GONE : View.VISIBLE);

		// The input layout is enabled in exactly the case where the relation button is hidden.
		binding.messageInputLayout.setEnabled(isHideVideoChatButton);

	}

	private void bindCallButtons(){
		// Method references route the two call buttons straight to onCallClick and
		// onVideoCallClick, outside onClick.
		binding.voiceCallTextView.setOnClickListener(this::onCallClick);
		binding.videoCallTextView.setOnClickListener(this::onVideoCallClick);
	}

	private void setStickerPanelVisible(boolean show) {
		binding.stickerRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void loadChatStickers(){
		startTask(new ChatStickersTask(this));
	}

	private void loadMessages(String token, String contentId, int phaseType){

		// The contentId is the time anchor. An empty string with phase 0 gives the newest page,
		// and a message time with phase 1 gives the page older than it.
		startTask(new MessageListTask(this, token, contentId, "", phaseType,0));

	}

	private void loadTopics(){
		startTask(new TopicListTask(this, this.token));
	}

	private void fetchHeartBeat(){
		startTask(new HeartBeatTask(memberId));
	}

	private void addBadFriend(String memberId){
		startTask(new AddBadFriendTask(this,memberId));
	}

	private void deleteChat(String token){
		startTask(new DeleteChatTask(this,token));
	}

	private void tagUsually(boolean isAddTag) {
		startTask(new TagUsuallyTask(this, token, isAddTag));
	}

	private void sendReport(int reasonIndex,String report){
		startTask(new ReportTask(this,token,reasonIndex,report));
	}

	private void sendMessage(MessageItemEntity targetMessage, SendMessageTask.SendMessageType sendMessageType){
		startTask(new SendMessageTask(this,targetMessage,token, sendMessageType));
		// The list scrolls to the newest item right after the request starts, so the optimistic
		// entry at index 0 is in view.
		scrollToLatest();
	}

	private void uploadChatPhoto(MessageItemEntity messageItemEntity, byte[] photoBytes){
		// This task is started with start() rather than startTask. Its callbacks below post their
		// work with runOnUiThread before touching messages or views.
		new UpdateChatPhotoTask(this, messageItemEntity, photoBytes).start();
	}

	/**
	 * This is re-run through supportInvalidateOptionsMenu after the first page, a tag change or a
	 * call-open broadcast, so it clears and rebuilds the menu each time.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_chat_room, menu);

		// Filtered chats lose the tag item. Otherwise its icon shows the current tag state.
		if(isMessageFilter) menu.removeItem(R.id.action_chat_room_tag_usually);
		else menu.findItem(R.id.action_chat_room_tag_usually).setIcon(isUsuallyChat ? R.drawable.icon_chat_mark_active : R.drawable.icon_chat_mark);

		final boolean isCounterpart = isCounterpartChat();
		final MenuItem callMenuItem = menu.findItem(R.id.action_chat_room_video_chat);
		final MenuItem callSettingMenuItem = menu.findItem(R.id.action_chat_room_set_video_chat);
		// The call items show only for a counterpart chat. The video icon reflects the user's own
		// call-open flag, and a missing messageData counts as off.
		if (isCounterpart) {
			callMenuItem.setVisible(true);
			callSettingMenuItem.setVisible(true);
			callMenuItem.setIcon(messageData != null && messageData.getCallOpen() == 1
					? R.drawable.chat_video
					: R.drawable.chat_video_off);
		} else {
			callMenuItem.setVisible(false);
			callSettingMenuItem.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if(isDestroyedOrFinishing()) return super.onOptionsItemSelected(item);
		
		if (item.getItemId() == R.id.action_chat_room_video_chat) {
			handleVideoChatRequest();
		}
		else {
			// Any item other than video chat closes the call panel before its action runs.
			if (isVideoPanelShown) {
				hideVideoPanel();
			}

			switch (item.getItemId()) {
				case R.id.action_chat_room_tag_usually:
					showUsuallyDialog();
					break;
				case R.id.action_chat_room_set_bad_friend:
					showBadFriendDialog();
					break;
				case R.id.action_chat_room_delete_chat_history:
					showDeleteHistoryDialog();
					break;
				case R.id.action_chat_room_report:
					showReportOptions();
					break;
				case R.id.action_chat_room_set_video_chat:
					openVideoChatSettings();
					break;
				// The Up button is handled inside the same switch and closes the screen through
				// the overridden finish.
				case android.R.id.home:
					finish();
					break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. Any other key returns false without calling super.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (isStickerPanelShown) {
					isStickerPanelShown = false;
					setStickerPanelVisible(false);
					hideKeyboard();
				} else {
					finish();
				}

				return true;
		}

		return false;
	}

	@Override
	public void finish() {
		// Every close path, including Back, blocking, deleting and errors, goes through here, so
		// they all play the same exit animation.
		super.finish();
		overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
	}

	@Override
	public void onMessageListResponseSuccess(MessageDataEntity messageDataEntity) {

		// This is an older page. It is reversed to match the newest-first order and appended at
		// the end, behind everything already held.
		hasChatError = false;
		
		//reverse message
		Collections.reverse(messageDataEntity.getMessageItems());
		
		//add message to list
		this.messages.addAll(messageDataEntity.getMessageItems());
		
		refreshMessageList(false);
	}

	/**
	 * There are no more pages. The refresh detaches the scroll listener and tells the adapter
	 * through setHasPrevious(false).
	 */
	@Override
	public void onMessageListResponseEmpty() {
		
		//no more data
		hasMoreMessages = false;

		hasChatError = false;
		refreshMessageList(false);

	}

	@Override
	public void onMessageListResponseError(int errorCode, String text) {

		// Error code -21 shows the server text and closes the screen. Any other code shows the
		// text as the empty state.
		if (errorCode == -21) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			finish();
		} 
		else {
			hasChatError = false;
			showEmptyMessage(text);
		}

	}

	/**
	 * messageData may be null here, in which case nickname and the other fields keep their Intent
	 * values. A non-VIP user is sent to the upgrade prompt.
	 */
	@Override
	public void onMessageResponseFirstPageResponseEmpty(MessageDataEntity messageDataEntity) {
		
		//set data
		if (messageDataEntity != null) {
			this.messageData = messageDataEntity;
			this.readTimeStamp = messageDataEntity.getReadTimeStamp();
			this.nickname = messageDataEntity.getTargetNickName();
			if(!AccountManager.getInstance().isVip())
				openPhotoViewer(messageDataEntity.getTargetPictureMinUrl());
		} 

		//clear message
		this.messages.clear();

		this.hasMoreMessages = false;

		hasChatError = false;
		showContent();

		//refresh message data
		bindToolbar();
		refreshMessageList(true);
		setupPhotoSending();
		setupStickerAdapter();
		bindInputListeners();
		updateCoverView();
		bindRelationViews();

		markChatRead();

		// Broadcast listeners are registered only once a page has loaded. Several handlers, such
		// as onAccountBlocked and onCallOpenUpdated, rely on messages or messageData.
		BroadcastReceiverHelper.addListener(this);

		startHeartbeat();

		// This rebuilds the menu, since the call items depend on messageData.
		supportInvalidateOptionsMenu();

	}


	@Override
	public void onMessageResponseFirstPageResponseSuccess(MessageDataEntity messageDataEntity) {

		hasChatError = false;

		//set data
		this.messageData = messageDataEntity;
		this.readTimeStamp = messageDataEntity.getReadTimeStamp();
		this.nickname = messageDataEntity.getTargetNickName();
		// Unlike the empty-page path, a successful first page also replaces photoUrl with the
		// server's picture.
		this.photoUrl = messageDataEntity.getTargetPictureMinUrl();

		//set messages
		this.messages.clear();
		
		//reverse message
		Collections.reverse(messageDataEntity.getMessageItems());
		
		//add message to list
		this.messages.addAll(messageDataEntity.getMessageItems());

		showContent();
		
		bindToolbar();
		refreshMessageList(true);
		setupPhotoSending();
		updateCoverView();
		bindInputListeners();
		bindRelationViews();

		BroadcastReceiverHelper.addListener(this);

		markChatRead();
		startHeartbeat();
		
		if(!AccountManager.getInstance().isVip()){
			openPhotoViewer(messageDataEntity.getTargetPictureMinUrl());
		}
		
		// When the chat is unopened (isChated -1) with a positive close time, that close time is
		// broadcast for this member.
		if (messageDataEntity.getIsChated() == -1
				&& messageDataEntity.getCloseTs() > 0) {
			BroadcastSender.sendChangeCloseTs(this, memberId, messageDataEntity.getCloseTs());
		}
	}

	@Override
	public void onSendMessageResponseSuccess(List messageItems, MessageItemEntity genericMessageItemEntity) {

		// Logs a Firebase event while the list holds at most two items, for example the first
		// message sent into an empty chat.
		if(messages.size()<=2) {
			FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
			firebaseAnalytics.logEvent("SR_Chat", FirebaseAnalyticsHelper.createUserBundle(true));
		}

		//remove old item
		if (messageItems != null
				&& messageItems.size() == 2) {
			SendMessageItemEntity newTimeSendMessageItemEntity = (SendMessageItemEntity) messageItems.get(0);//this is time item
			SendMessageItemEntity newMessageSendMessageItemEntity = (SendMessageItemEntity) messageItems.get(1);
			
			MessageItemEntity newTimeMessageItemEntity = new MessageItemEntity();

			// Removes any non-separator that already carries the server time, such as a copy
			// delivered by a heartbeat before this reply, so the message does not appear twice.
			removeMessageAtTime(newMessageSendMessageItemEntity.getMessageTime());
			
			newTimeMessageItemEntity.setType(4);
			newTimeMessageItemEntity.setShowTime(newTimeSendMessageItemEntity.getShowTime());
			newTimeMessageItemEntity.setTime(newTimeSendMessageItemEntity.getMessageTime());

			// A photo keeps type 9 and takes the server's message field as its photo path. A
			// sticker keeps type 7. Any other type becomes 1.
			if (genericMessageItemEntity.getType() == 9) {
				genericMessageItemEntity.setSendPhotoPath(newMessageSendMessageItemEntity.getMessage());
			}
			else if (genericMessageItemEntity.getType() != 7) {
				genericMessageItemEntity.setType(1);
			}

			genericMessageItemEntity.setShowTime(newMessageSendMessageItemEntity.getShowTime());
			genericMessageItemEntity.setTime(newMessageSendMessageItemEntity.getMessageTime());

			// The separator goes at index + 1, one step older, so it is drawn above the sent item.
			// It is skipped when an equal separator exists or when the newest item is dated today.
			if(!containsMessage(newTimeMessageItemEntity, messages) && !isLastMessageToday()) {
				int index = messages.indexOf(genericMessageItemEntity);
				if (index >= 0) messages.add(index + 1, newTimeMessageItemEntity);
			}
		} 
		else if (messageItems != null && !messageItems.isEmpty()){
			SendMessageItemEntity newMessageSendMessageItemEntity = (SendMessageItemEntity) messageItems.get(0);

			removeMessageAtTime(newMessageSendMessageItemEntity.getMessageTime());

			if (genericMessageItemEntity.getType() == 9) {
				genericMessageItemEntity.setSendPhotoPath(newMessageSendMessageItemEntity.getMessage());
			}
			else if (genericMessageItemEntity.getType() != 7) {
				genericMessageItemEntity.setType(1);
			}
			genericMessageItemEntity.setShowTime(newMessageSendMessageItemEntity.getShowTime());
			genericMessageItemEntity.setTime(newMessageSendMessageItemEntity.getMessageTime());
		}

		// Clearing the sending flag stops isDuplicateMessage from matching this item by its text.
		genericMessageItemEntity.setSending(false);

		// The first send in an unopened chat with a close time marks the chat as chatted and
		// broadcasts a close time of 0.
		if(messageData.getIsChated() == -1
				&& messageData.getCloseTs() > 0){
			messageData.setIsChated(1);
			messageData.setCloseTs(0);
			BroadcastSender.sendChangeCloseTs(this, memberId, messageData.getCloseTs());
		}

		refreshMessageList(false);
	}

	@Override
	public void onSendMessageResponseFail(int errorCode, String data, MessageItemEntity object) {
		
		// The failed item is moved to the top as a resend candidate with no show time. It takes
		// the time of the newest remaining item so a newest-first sort keeps it at index 0.
		messages.remove(object);
		
		object.setShowTime("");
		object.setResendMessage(true);

		MessageItemEntity lastItem = (MessageItemEntity) ListUtils.getFirst(messages);
		if (lastItem != null) {
			object.setTime(lastItem.getTime());
		}
		messages.add(0, object);
		
		refreshMessageList(false);

		Toast.makeText(this, data, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onSendMessageResponseNetworkError(ErrorType errorType,MessageItemEntity requestObject) {
		// Handled the same way as a server failure, but without the toast.
		messages.remove(requestObject);
		
		requestObject.setShowTime("");
		requestObject.setResendMessage(true);

		MessageItemEntity lastItem = (MessageItemEntity) ListUtils.getFirst(messages);
		if (lastItem != null) {
			requestObject.setTime(lastItem.getTime());
		}
		
		messages.add(0, requestObject);
		
		refreshMessageList(false);
		
	}

	@Override
	public void onMessageItemClicked(int position) {

		// Ignores positions outside the list, for example a click that arrives after the item was
		// deleted.
		if (messages == null || messages.isEmpty() || position < 0 || messages.size() <= position) {
			return;
		}

		MessageItemEntity messageItemEntity = (MessageItemEntity) messages
				.get(position);

		// Type 10 opens the story viewer with one member and one story. Type 11 opens the feed
		// detail. Any other type opens the photo viewer, or nothing when it has no photo URL.
		if(messageItemEntity.getType() == 10){

			final boolean isMine = StringUtils.isEqual(AccountManager.getInstance().getMemberId(),messageItemEntity.getPosterMemberId());

			StoryMemberItemEntity storyMemberItemEntity = new StoryMemberItemEntity();

			// When the current user posted the story, the entry carries the counterpart's token,
			// id, nickname, age and photo. Otherwise it carries the current user's own account
			// data.
			if(isMine){
				storyMemberItemEntity.setEncodeId(token);
				storyMemberItemEntity.setMemberId(memberId);
				storyMemberItemEntity.setNickName(nickname);
				storyMemberItemEntity.setAge(messageData != null ? messageData.getTargetAge() : "");
				storyMemberItemEntity.setsPic(photoUrl);
				storyMemberItemEntity.setSelectPosition(0);
				storyMemberItemEntity.setStoryItemEntityList(Collections.singletonList(messageItemEntity.getStoryItemEntity()));
				ActivityNavigator.startStoryContent(this, Collections.singletonList(storyMemberItemEntity), 0);
			}
			else {

				storyMemberItemEntity.setEncodeId(AccountManager.getInstance().getMemberId());
				storyMemberItemEntity.setMemberId(AccountManager.getInstance().getMemberId());
				storyMemberItemEntity.setNickName(AccountManager.getInstance().getNickName());
				storyMemberItemEntity.setAge(String.valueOf(AccountManager.getInstance().getInitEntity().getAge()));

				// The default picture is taken first and is then replaced by the first regular
				// picture when one exists.
				PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
				if (photoEntity != null) {
					if (photoEntity.getDefaultPictureEntities() != null
							&& !photoEntity.getDefaultPictureEntities().isEmpty()) {
						storyMemberItemEntity.setsPic(((PictureEntity) photoEntity.getDefaultPictureEntities().get(0)).getUrl());
					}

					if (photoEntity.getPictureEntities() != null
							&& !photoEntity.getPictureEntities().isEmpty()) {
						storyMemberItemEntity.setsPic(((PictureEntity) photoEntity.getPictureEntities().get(0)).getUrl());
					}
				}

				storyMemberItemEntity.setSelectPosition(0);

				ArrayList<StoryItemEntity> storyItemEntityList = new ArrayList<>();
				storyItemEntityList.add(messageItemEntity.getStoryItemEntity());
				storyMemberItemEntity.setStoryItemEntityList(storyItemEntityList);
				ActivityNavigator.startStoryContent(this, Collections.singletonList(storyMemberItemEntity), 0);
			}
		}
		else if(messageItemEntity.getType() == 11)
			ActivityNavigator.startFeedDetailById(this, messageItemEntity.getFeedMsgItemEntity().getFeedId());
		else {
			if(StringUtils.isEmpty(messageItemEntity.getSendPhotoUrl())) return;
			ActivityNavigator.startPhotoDetail(this, Collections.singletonList(messageItemEntity.getSendPhotoUrl()), 0);
		}
	}

	@Override
	public void onResendTextClicked(int position){
		// All three resend callbacks open the same resend-or-delete dialog and differ only in the
		// send type they pass.
		showPhotoActionDialog(position, SendMessageTask.SendMessageType.MESSAGE);
	}

	@Override
	public void onResendPhotoClicked(int position){
		showPhotoActionDialog(position, SendMessageTask.SendMessageType.PHOTO_MESSAGE);
	}

	@Override
	public void onResendStickerClicked(int position){
		showPhotoActionDialog(position, SendMessageTask.SendMessageType.STICKER);
	}

	@Override
	public void onMessageFriendProfileImageViewClick(View clickView) {

		//check double click
		if(isDoubleClick()) return;

		//open user profile
		openUserProfile(clickView);
	}

	@Override
	public void onTouchReleased(CustomRecyclerView view) {

		// Only a touch release on the message list closes the sticker panel, the keyboard and the
		// call panel.
		if (view.getId() == R.id.activityChatRoom_messageRecyclerView) {
			isStickerPanelShown = false;
			setStickerPanelVisible(false);
			hideKeyboard();

			hideVideoPanel();
		}
	}

	@Override
	public void onFastGreetSelected(FastGreetQuestionMessageEntity topic) {

		// The chosen greeting is put in the field and sent at once. resolveSendType classifies it
		// by matching it against topics.
		fillInputText(topic.getMessage());

	}

	@Override
	public void onBadFriendAdded(Intent data) {

		String badFriendMemberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");

		// Closes only when the blocked member is this chat's member. Broadcasts about other
		// members are ignored.
		if(StringUtils.isEqual(memberId,badFriendMemberId)){
			finish();
		}
	}

	@Override
	public void onScrollEnd(CustomRecyclerView recyclerView,boolean hasEnd) {

		// Paging is triggered once. The scroll listener is detached here and reattached by
		// refreshMessageList only while more pages exist and there is no error. Before the first
		// page arrives there is nothing to page from.
		if (hasMoreMessages && hasEnd && !messages.isEmpty()) {
			recyclerView.setCustomRecyclerViewScrollListener(null);

			// Older pages are requested by the time of the oldest real message. A trailing type 4
			// separator is skipped in favour of the item before it. The list must hold at least
			// two items when the last one is a separator.
			int lastPosition = messages.size() - 1;
			MessageItemEntity lastMessageItemEntity = (MessageItemEntity) messages.get(lastPosition);
			
			if(lastMessageItemEntity.getType() != 4){
				loadMessages(this.token,lastMessageItemEntity.getTime(),1);
			}
			else{
				MessageItemEntity secondLastMessageItemEntity = (MessageItemEntity) messages.get(lastPosition - 1);
				loadMessages(this.token,secondLastMessageItemEntity.getTime(),1);
			}
		}

	}

	@Override
	public void onPositionChanged(CustomRecyclerView recyclerView, int firstPosition) {

		// Reaching the newest item hides the new-message banner set by the heartbeat.
		if (firstPosition == 0) {
			binding.newMessageTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onChatTopicMessageSent(Intent data) {

		if(data == null) return;

		String message = data.getStringExtra("OUTPUT_CHAT_TOPIC_MESSAGE");

		fillInputText(message);

	}

	/**
	 * A generated-topic broadcast replaces the topics and their title and cost, then rebuilds the
	 * adapter.
	 */
	@Override
	public void onTopicGenerated(Intent data) {

		if(data == null) return;

		String topicJson = data.getStringExtra("OUTPUT_NEW_TOPIC_DATA");
		TopicDataEntity topicDataEntity = new Gson().fromJson(topicJson, TopicDataEntity.class);

		if (topicDataEntity != null) {
			topicTitle = topicDataEntity.getTopicsTitle();
			costCandy = topicDataEntity.getCostCandy();
			topics.clear();
			topics.addAll(topicDataEntity.getSystemTopicList());
			topics.addAll(topicDataEntity.getCustomTopicList());
			refreshMessageList(true);
		}

	}

	@Override
	public void onImageSelected(Uri uri) {
		// Both gallery and camera results go through sendPhotoUri.
		sendPhotoUri(uri);
	}

	@Override
	public void onCameraPhotoTaken(Uri uri) {
		sendPhotoUri(uri);
	}

	@Override
	public void onVideoSelected(Uri uri) {

	}

	@Override
	public void onVideoRejected() {

	}

	@Override
	public void onCropped(Uri uri) {

	}

	@Override
	public void onUploadChatPhotoTaskResponseSuccess(UpdateChatPhotoResponseEntity entity, MessageItemEntity messageItemEntity) {

		// The uploaded image URL becomes the photo path sent with the photo message.
		messageItemEntity.setSendPhotoPath(entity.getImageUrl());
		runOnUiThread(() -> sendPhotoMessage(messageItemEntity));

	}

	@Override
	public void onUploadChatPhotoTaskResponseError(int errorCode,MessageItemEntity messageItemEntity) {
		runOnUiThread(() -> onChatPhotoUploadFailed(messageItemEntity));
	}

	@Override
	public void onUploadChatPhotoTaskResponseNetworkError(MessageItemEntity messageItemEntity) {
		runOnUiThread(() -> onChatPhotoNetworkFailed(messageItemEntity));
	}


	@Override
	public void onDatingDetailClicked(MessageItemEntity messageItemEntity) {

	}

	public void onProfileCardClicked() {

	}

	@Override
	public void onReplaceWordClicked(ReplaceItemEntity replaceItemEntity, int position) {

	}

	@Override
	public void onUnblockClicked() {
		// Opens the upgrade prompt with the counterpart's small picture.
		openPhotoViewer(messageData.getTargetPictureMinUrl());
	}

	@Override
	public void onNotificationPromptClosed() {
		// Hides the notification prompt until onActivityResult recomputes the value from the
		// system setting.
		isOffline = false;
		refreshMessageList(false);
	}

	/**
	 * Reloads the page older than the oldest real message, using the same separator rule as
	 * onScrollEnd.
	 */
	@Override
	public void onRetryLoadingClicked() {

		int lastPosition = messages.size() - 1;
		MessageItemEntity lastIndexEntity = (MessageItemEntity) messages.get(lastPosition);

		if (lastIndexEntity.getType() != 4) {
			loadMessages(this.token,lastIndexEntity.getTime(),1);
		} 
		else {
			MessageItemEntity secondLastIndexEntity = (MessageItemEntity) messages.get(lastPosition - 1);
			loadMessages(this.token,secondLastIndexEntity.getTime(),1);
		}
	}

	/**
	 * Option 0 resends the item at position and option 1 deletes it.
	 */
	private void onMessageActionSelected(int position, SendMessageTask.SendMessageType type, DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				MessageItemEntity entity = (MessageItemEntity) messages.get(position);

				entity.setShowTime(getString(R.string.selledor_tstring00000438));
				// The time is in microseconds, for example 5,000 ms becomes "5000000".
				// isLastMessageToday divides by 1000 to get milliseconds back.
				entity.setTime(String.valueOf(System.currentTimeMillis() * 1000));
				entity.setResendMessage(false);

				refreshMessageList(false);

				// Sorts newest first by the time string, compared as text.
				CollectionsKt.sortByDescending(messages, (Function1<MessageItemEntity, String>) MessageItemEntity::getTime);

				// A photo with no bytes is reloaded and uploaded. Bytes with no uploaded path are
				// uploaded. A path containing "https" starts no request, and any other path is
				// sent as a photo message.
				if (type == SendMessageTask.SendMessageType.PHOTO_MESSAGE) {
					if (entity.getPhotoByteArray() == null) {
						loadPhotoBytes(entity, entity.getSendPhotoUrl());
					}
					else {
						if (StringUtils.isEmpty(entity.getSendPhotoPath())) {
							uploadChatPhoto(entity, entity.getPhotoByteArray());
						} else if (entity.getSendPhotoPath().contains("https")) {
							//do nothing
						} else {
							sendMessage(entity, type);
						}
					}
				} else {
					trackChatEvent();
					sendMessage(entity, type);
				}
				break;
			case 1:
				messages.remove(position);
				// The adapter position is one more than the list index when messageData has a
				// positive close time.
				messageAdapter.notifyItemRemoved(messageData != null && messageData.getCloseTs() > 0 ? position + 1 : position);
				break;
		}
	}

	/**
	 * Glide decodes the image to fit inside 800x800 and encodes it as JPEG at quality 90. For
	 * example, a 1600x1200 picture becomes about 800x600 before upload.
	 */
	private void loadPhotoBytes(MessageItemEntity messageItemEntity, Object url) {
		Glide.with(ChatRoomActivity.this)
				.as(byte[].class)
				.load(url)
				.encodeFormat(Bitmap.CompressFormat.JPEG)
				.encodeQuality(90)
				.override(800, 800)
				.downsample(DownsampleStrategy.CENTER_INSIDE)
				.into(new CustomTarget() {
					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {
					}

					public void onPhotoLoaded(byte[] resource, Transition transition) {
						messageItemEntity.setPhotoByteArray(resource);
						// The bytes are kept on the message so a resend can upload them again
						// without reloading the image.
						messageItemEntity.setSending(true);

						uploadChatPhoto(messageItemEntity, resource);
					}

					@Override
					public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
						onPhotoLoaded((byte[]) resource, transition);
					}
				});
	}

	@Override
	public void onChatResponseNetworkError(ErrorType errorType,boolean isFirstPage) {
		
		// On the first page, this shows the service error view. On a later page, the refresh
		// detaches paging and tells the adapter there was an error.
		hasChatError = true;
		
		if (isFirstPage) {
			showServiceError(errorType, false);
		} 
		else {
			refreshMessageList(false);
		}
	}

	@Override
	public void onChatStickersTaskResponseSuccess(ChatStickerEntity entity, long timestamp, int showStickerIcon) {

		BufferedOutputStream bos = null;

		try {
			//save sticker json to file
			deleteFile("CHAT_STICKER_ENTITY_JSON");
			FileOutputStream fos = openFileOutput("CHAT_STICKER_ENTITY_JSON", Context.MODE_PRIVATE);
			bos = new BufferedOutputStream(fos);
			bos.write(new Gson().toJson(entity).getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		stickerItems.clear();
		stickerById.clear();
		// Rebuilds both collections from the reply using the same rule as loadStickersFromFile:
		// the picker gets only sendable sets and the map gets every set.
		List<ChatStickerInfoEntity> infoList = entity.getStickerInfoEntityList();
		if (infoList != null) {
			for (ChatStickerInfoEntity item : infoList) {
				if (item.getCanSend() == 1) {
					stickerItems.addAll(item.getStickerItemEntityList());
				}
				for (ChatStickerItemEntity i : item.getStickerItemEntityList()) {
					stickerById.put(i.getId(),i);
				}
			}
		}

		stickerIconMode = showStickerIcon;
		// The mode is stored so the next launch shows the button correctly before the server
		// replies.
		getPreferences(Context.MODE_PRIVATE).edit().putInt(SPREF_STICKER_MODE, showStickerIcon).apply();

		// The message adapter gets the new map so existing sticker messages render with the
		// updated stickers.
		if (messageAdapter != null) {
			messageAdapter.setStickerMap(stickerById);
			messageAdapter.notifyDataSetChanged();
		}

		setupStickerAdapter();
		bindStickerButton();
	}

	@Override
	public void onChatStickersTaskResponseError(int errorCode, String message) {

		hideLoadingDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onChatStickersTaskNetworkError(ErrorType errorType) {

		hideLoadingDialog();
		showServiceError(errorType, true);
	}
	
	@Override
	public void onAddBadFriendResponseSuccess(String memberId) {
		
		hideLoadingDialog();
		Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show();
		
		// Broadcasts this chat's member id so other screens can drop it, then closes.
		BroadcastSender.sendAddBadFriend(this, this.memberId);
		
		finish();
	}

	@Override
	public void onAddBadFriendResponseError(int errorCode, String message) {
		
		hideLoadingDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAddBadFriendNetworkError(ErrorType errorType) {
		
		hideLoadingDialog();
		showServiceError(errorType, true);
	}
	
	@Override
	public void onDeleteChatResponseSuccess() {
		
		hideLoadingDialog();
		Toast.makeText(this, R.string.selledor_tstring00000425, Toast.LENGTH_SHORT).show();
		
		// Broadcasts the deleted history for this member before closing.
		onChatDeleted();
		
		finish();
	}

	@Override
	public void onDeleteChatResponseError(int errorCode, String message) {
		
		hideLoadingDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeleteChatNetworkError(ErrorType errorType) {
		
		hideLoadingDialog();
		showServiceError(errorType, true);
	}
	
	@Override
	public void onUnTagUsuallyResponseSuccess(boolean isUsually) {
		
		hideLoadingDialog();
		// A true result confirms the tag was added. A false result removes it and broadcasts that
		// this chat is no longer tagged.
		if (isUsually) {
			Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show();
		} 
		else {
			Toast.makeText(this, R.string.selledor_tstring00000425, Toast.LENGTH_SHORT).show();
			
			onUntagged();
		}
		
		this.isUsuallyChat = isUsually;
		
		supportInvalidateOptionsMenu();
		
	}
	

	@Override
	public void onUnTagUsuallyResponseError(int errorCode, String message, boolean isUsually) {
		
		hideLoadingDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onUnTagUsuallyNetworkError(ErrorType errorType) {
		
		hideLoadingDialog();
		showServiceError(errorType, true);
	}
	
	@Override
	public void onRateUsResponseSuccess() {
		
		// The VIP flag is set in the stored account data, then the first page reloads so VIP-only
		// views apply.
		this.showLoadingView();
		
		//refresh info
		InitEntity entity = AccountManager.getInstance().getInitEntity();
		entity.setVip(1);
		AccountManager.getInstance().setInitEntity(entity);
		
		Toast.makeText(this, R.string.selledor_tstring00000436, Toast.LENGTH_LONG).show();
		
		BroadcastSender.sendRefreshDataList(this);
		
		loadMessages(token, "", 0);
	}
	
	@Override
	public void onReportResponseSuccess(String blockMemberId) {
		// The member id returned by the report is blocked next. The progress dialog stays open
		// until the bad-friend callbacks hide it.
		addBadFriend(blockMemberId);
	}

	@Override
	public void onReportResponseError(int errorCode, String message) {
		
		hideLoadingDialog();
		Toast.makeText(ChatRoomActivity.this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onReportNetworkError(ErrorType errorType) {
		
		hideLoadingDialog();
		showServiceError(errorType, true);
	}

	@Override
	public void onVideoHeartUpdated(Intent intent) {

		// Ignored while a call is already in progress. Only "call" tasks with call data start a
		// screen: call type 1 starts a voice call and any other type starts a video call.
		if (intent != null && !AppPreferences.getInstance().isInCall()) {
			VideoHeartEntity entity = (VideoHeartEntity) intent.getSerializableExtra("OUTPUT_VIDEO_HEART");

			if (entity != null && StringUtils.isEqual(entity.getTask(),"call")) {
				VideoHeartDataEntity data = entity.getData();
				if (data != null) {
					VideoInfoEntity videoInfoEntity = data.getVideoInfoEntity();
					if (videoInfoEntity != null) {
						if (data.getCallType() == 1) {
							ActivityNavigator.startVoiceChat(this,1, videoInfoEntity.getToken(),videoInfoEntity.getMemberId(),videoInfoEntity.getNickname(),videoInfoEntity.getPic(),data.getAgoraToken(),data.getCallNo(),data.getTokenExpireTs());
						} else {
							ActivityNavigator.startVideoChat(this,1, videoInfoEntity.getToken(),videoInfoEntity.getMemberId(),videoInfoEntity.getNickname(),videoInfoEntity.getPic(),data.getAgoraToken(),data.getCallNo(),data.getTokenExpireTs());
						}
					}
				}
			}
		}

	}

	@Override
	public void onStickerClick(ChatStickerItemEntity entity) {
		sendSticker(entity.getId());
	}

	@Override
	public void onAccountBlocked(Intent data) {

		// Needs loaded messages. The JSON carries the block item.
		if (messages == null || messages.isEmpty()) return;

		String json = data.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
		if (StringUtils.isEmpty(json)) return;

		BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(json,BlockAccountItemEntity.class);
		int blockStatus = blockAccountItemEntity.getStatus();

		// The member id is compared as text, ignoring case.
		if (memberId.equalsIgnoreCase(String.valueOf(blockAccountItemEntity.getMemberId()))) {

			// A negative status cancels tasks and shows the blocked message. A positive status
			// refreshes the name and photo. Zero changes nothing.
			if (blockAccountItemEntity.getStatus() < 0) {
				cancelTasks();
				showEmptyMessage(getString(R.string.selledor_tstring00000273));
			} else if (blockStatus > 0) {
				//refresh ui
				nickname = blockAccountItemEntity.getNickname();
				photoUrl = blockAccountItemEntity.getPic();
				bindToolbar();
				refreshMessageList(true);
			}

		}
	}

	@Override
	public void run() {
		// Each heartbeat tick posted by heartBeatHandler sends one chat heartbeat.
		sendHeartBeat();
	}
	
	@Override
	public void onChatHeartBeatTaskResponseSuccess(HeartBeatResponseEntity entity) {
		
		// The next tick is scheduled first, so the early return below still keeps the polling
		// going.
		scheduleNextHeartbeat();
		// The first visible position is captured before the list changes. It decides both the
		// banner and the auto-scroll.
		final int firstItem = binding.messageRecyclerView.getFirstVisibleItemPosition();
		this.systemTimeStamp = entity.getSystemTimeStamp();
		
		MessageDataEntity responseMessageDataEntity = entity.getMessageData();

		if (responseMessageDataEntity == null) return;
		
		if(readTimeStamp != responseMessageDataEntity.getReadTimeStamp()){
			readTimeStamp = responseMessageDataEntity.getReadTimeStamp();
			refreshMessageList(false);
		}

		final List<MessageItemEntity> messageItemEntities = responseMessageDataEntity.getMessageItems();

		if (messageItemEntities != null && !messageItemEntities.isEmpty()) {

			boolean hasNewMessage = false;
			
			List sameMessageList = new ArrayList();
			for (MessageItemEntity item : messageItemEntities) {

				// Items that match an existing message under isDuplicateMessage are set aside. Any
				// other item counts as new.
				if (containsMessage(item, messages)) {
					sameMessageList.add(item);
				} else {

					// Only these types are shown in the banner.
					final boolean isNotice = item.getType() == 1
							|| item.getType() == 3
							|| item.getType() == 5
							|| item.getType() == 7
							|| item.getType() == 9;

					hasNewMessage = true;

					// The banner shows only for VIP users who are scrolled away from the newest
					// item.
					if (AccountManager.getInstance().isVip() && isNotice && (firstItem != 0)) {

						final String content = nickname + " : " + item.getText();

						binding.newMessageTextView.setVisibility(View.VISIBLE);
						binding.newMessageTextView.setText(content);
					}
				}
			}

			if (hasNewMessage) {
				// The matched items are removed from the response list itself, and the rest go in
				// at the top before the newest-first sort.
				messageItemEntities.removeAll(sameMessageList);

				this.messages.addAll(0,messageItemEntities);

				CollectionsKt.sortByDescending(messages, (Function1<MessageItemEntity, String>) MessageItemEntity::getTime);

				markChatRead();
				refreshMessageList(false);

				// Follows new messages only when the user is near the bottom. For example,
				// position 3 scrolls down, while position 7 leaves the banner in view.
				if (firstItem < 5) scrollToLatest();
			}
		}
	}
	
	@Override
	public void onChatHeartBeatTaskResponseNetworkError(ErrorType errorType) {
		// Errors schedule the next tick too, so polling continues. A server error also shows a
		// toast on each failing tick.
		scheduleNextHeartbeat();
	}

	@Override
	public void onChatHeartBeatTaskResponseError(int errorCode, String message) {
		
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		
		scheduleNextHeartbeat();
	}

	private void scheduleNextHeartbeat() {
		isHeartbeatInFlight = false;
		// The handler check covers replies that arrive after onDestroy.
		if (heartBeatHandler != null && isHeartbeatActive) heartBeatHandler.postDelayed(this, 1000);
	}

	@Override
	public void onTopicListTaskResponseSuccess(TopicDataEntity entity) {

		if (entity == null) return;

		costCandy = entity.getCostCandy();
		topicTitle = entity.getTopicsTitle();

		// A new list instance is created, and null topic lists are skipped by addAllSafely.
		topics = new ArrayList();
		ListUtils.addAllSafely(topics, entity.getSystemTopicList());
		ListUtils.addAllSafely(topics, entity.getCustomTopicList());

		refreshMessageList(false);
	}

	@Override
	public void onTopicListTaskResponseFail(int errorCode, String message) {
		hasChatError = false;
		// A topic list failure replaces the screen with the empty message.
		showEmptyMessage(message);
	}

	@Override
	public void onTopicListTaskResponseNetworkError(ErrorType errorType) {
		showServiceError(errorType, true);
	}

	@Override
	protected void onRetryAction() {
		// Retry reloads the newest page from scratch behind the loading view.
		showLoadingView();
		loadMessages(token, "", 0);
	}
	
	@Override
	public void onVipPurchased() {
		showLoadingView();
		
		Toast.makeText(this, R.string.selledor_tstring00000436, Toast.LENGTH_LONG).show();

		BroadcastSender.sendRefreshDataList(this);
		loadMessages(token, "", 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text shows only the send button. An empty field brings back the photo and sticker
		// buttons under their own rules.
		if (s.length() > 0) {
			binding.sendMessageButton.setVisibility(View.VISIBLE);
			binding.sendPhotoMessageImageView.setVisibility(View.GONE);
			binding.sendStickerButton.setVisibility(View.GONE);
		} else {
			binding.sendMessageButton.setVisibility(View.GONE);
			binding.sendPhotoMessageImageView.setVisibility(messageData != null && messageData.getCanSendPhotoType() == 1 ? View.VISIBLE : View.GONE);
			binding.sendStickerButton.setVisibility(isShowSendStickerIcon() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onEnableNotificationClicked(){
		NotificationSettingsHelper.openNotificationSettings(this);
	}

	@Override
	public void onUpdateSettingProfileResponseSuccess(UpdateSettingProfileTask.SettingType type, boolean isOn, String errorMsg) {

	}

	@Override
	public void onUpdateSettingProfileResponseError(UpdateSettingProfileTask.SettingType type, boolean isOn, int code, String message) {

	}

	@Override
	public void onUpdateSettingProfileResponseNetworkError(ErrorType type, UpdateSettingProfileTask.SettingType settingType, boolean isOn) {
		
	}

	@Override
	public void onCallOpenUpdated(Intent intent) {
		// Updates the user's call-open flag and rebuilds the menu so the video icon follows it.
		if (intent != null && messageData != null) {
			messageData.setCallOpen(intent.getIntExtra("INTENT_INPUT_INT_CALL_OPEN",0));
			supportInvalidateOptionsMenu();
		}
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed and the picker is cleared. The handler is set to null so a late
		// heartbeat reply does not post again.
		BroadcastReceiverHelper.removeListener(this);

		if (photoPicker != null) photoPicker.clear();
		heartBeatHandler = null;

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Publishes this chat's token while the screen is in front. onPause clears it.
		AppPreferences.getInstance().setChattingToken(token);

		// The heartbeat restarts only once an adapter exists, meaning a page has already loaded.
		if (messageAdapter != null) startHeartbeat();
	}

	@Override
	protected void onPause() {
		super.onPause();

		AppPreferences.getInstance().setChattingToken("");

		// Stops polling while the screen is not in front.
		stopHeartbeat();
	}

	private void scrollToLatest() {
		binding.messageRecyclerView.smoothScrollToPosition(0);
	}

	private void fillInputText(String message) {
		// Empty text is ignored. Otherwise the text is sent immediately, and sendTextMessage then
		// clears the field.
		if (StringUtils.isNotEmpty(message)) {
			binding.messageEditText.setText(message);
			binding.messageEditText.setSelection(message.length());

			sendTextMessage(resolveSendType(message));
		}
	}

	/**
	 * An exact match against a topic gives a topic type: a non-empty id means custom and an empty
	 * id means system. Any other text is a plain message.
	 */
	private SendMessageTask.SendMessageType resolveSendType(String input) {
		FastGreetQuestionMessageEntity templateItem = (FastGreetQuestionMessageEntity) ListUtils.findFirst(topics,
				(Function1<FastGreetQuestionMessageEntity, Boolean>) item -> StringUtils.isEqual(item.getMessage(), input));

		if (templateItem != null) {
			return StringUtils.isNotEmpty(templateItem.getId())
					? SendMessageTask.SendMessageType.TOPIC_CUSTOM_MESSAGE
					: SendMessageTask.SendMessageType.TOPIC_SYSTEM_MESSAGE;
		}

		return SendMessageTask.SendMessageType.MESSAGE;
	}

	/**
	 * Keeps the topics whose id is empty. They are given to the adapter as fast-greet questions.
	 */
	private List getCustomTopics() {
		return ListUtils.filterList(topics,
				(Function1<FastGreetQuestionMessageEntity, Boolean>) item -> StringUtils.isEmpty(item.getId()));
	}

	/**
	 * Removes the first non-separator item whose time equals the given time. Separators are never
	 * removed here.
	 */
	private void removeMessageAtTime(String time) {
		if (messages == null || messages.isEmpty()) {
			return;
		}

		MessageItemEntity removeMessage = (MessageItemEntity) CollectionsKt
				.firstOrNull(messages, (Function1<MessageItemEntity, Boolean>) entity -> (entity.getType() != 4)
						&& StringUtils.isEqual(entity.getTime(), time));

		if (removeMessage != null) {
			messages.remove(removeMessage);
		}
	}

	private boolean containsMessage(MessageItemEntity message, List messages) {

		//no messages
		if (messages == null || messages.size() == 0) {
			return false;
		}

		return CollectionsKt.any(messages, (Function1<MessageItemEntity, Boolean>) existMessage -> isDuplicateMessage(message, existMessage));
	}

	/**
	 * The time is read as microseconds and divided by 1000 for DateUtils.isToday. For example,
	 * "5000000" becomes 5000 ms. An empty or missing time gives false.
	 */
	private boolean isLastMessageToday() {
		return messages != null && !messages.isEmpty()
				&& messages.get(0) != null
				&& !StringUtils.isEmpty(((MessageItemEntity) messages.get(0)).getTime())
				&& DateUtils.isToday(Long.parseLong(((MessageItemEntity) messages.get(0)).getTime()) / 1000);
	}

	private void markChatRead(){
		// Broadcasts that this member's unread count should be cleared.
		BroadcastSender.sendDeleteUnreadMessageCount(this, memberId);
	}

	private void refreshMessageList(boolean isCreateNewOne) {

		// The adapter is rebuilt when none exists or when asked to be. Otherwise only its data and
		// flags are updated before notifyDataSetChanged.
		if (messageAdapter == null || isCreateNewOne) {

			final boolean isRelation = messageData != null && messageData.isRelation();

			ChatProfileEntity target = getChatProfile();
			// The adapter receives the inverse of the relation flag, along with the photo URL and
			// the profile.
			messageAdapter = new MessageAdapter(this, messages,target,!isRelation,photoUrl);
			messageAdapter.setHobbies(buildHobbyList(target));
			binding.messageRecyclerView.setAdapter(messageAdapter);
		}

		if (stickerById != null) {
			messageAdapter.setStickerMap(stickerById);
		}

		if (messageData != null) {
			messageAdapter.setCloseTime(messageData.getCloseTs());
			messageAdapter.setIceBreakerText(messageData.getIceBreakerMsg());
		}

		messageAdapter.setFastGreetQuestions(getCustomTopics());
		messageAdapter.setShowNotification(isOffline);
		messageAdapter.setCurrentTime(readTimeStamp);
		messageAdapter.setHasPrevious(hasMoreMessages);
		messageAdapter.setHasNext(hasChatError);

		binding.messageRecyclerView.setCustomRecyclerViewPositionListener(this);
		// Paging listens only while more pages exist and no error is pending. onScrollEnd detaches
		// it after each request.
		binding.messageRecyclerView.setCustomRecyclerViewScrollListener(hasMoreMessages && !hasChatError ? this : null);
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * For example, target hobbies ["a","b"] where the user has "b" give b with display type 3,
	 * then a with 0. The sort is stable, so ties keep the target's order.
	 */
	private List buildHobbyList(ChatProfileEntity entity) {

		List result = new ArrayList();

		if (entity == null) return result;

		final List myHobbies = MyProfileManager.getInstance().getList();
		final List<String> matchedHobbyIds = entity.getHobbyStringList();
		// No profile, or a profile with no hobbies, gives an empty list.
		if (matchedHobbyIds == null || matchedHobbyIds.isEmpty()) return result;

		for (String id : matchedHobbyIds) {

			HobbyEntity item = new HobbyEntity();
			item.setDisplayType(0);

			if (myHobbies != null && !myHobbies.isEmpty()) {
				for (HobbyEntity hobby : (List<HobbyEntity>)myHobbies) {
					if(StringUtils.isEqual(id,hobby.getHobbyWord())){
						item.setDisplayType(3);
						break;
					}
				}
			}

			item.setHobbyWord(id);
			result.add(item);
		}

		// hobbies shared with me come first
		CollectionsKt.sortByDescending(result, (Function1<HobbyEntity, Boolean>) item -> (item.getDisplayType() == 3));
		return result;
	}

	private ChatProfileEntity getChatProfile() {

		// The returned profile is the object held in messageData. Its nickname and match-info flag
		// are overwritten on each call.
		if (messageData != null && messageData.getChatProfileEntity() != null) {
			ChatProfileEntity chatProfile = messageData.getChatProfileEntity();
			chatProfile.setNickName(nickname);
			chatProfile.setShowMatchInfo(isCounterpartChat());
			return chatProfile;
		} else {
			return null;
		}
	}

	/**
	 * Rules for a match. Two type 4 items (time separators) match when their show time is equal.
	 * An item posted by the counterpart or by the current user matches on equal time, or on equal
	 * text while the existing one is still sending. An item with any other poster always counts as
	 * a match, so the heartbeat never adds it. A type 4 item never matches an item of another type.
	 */
	private boolean isDuplicateMessage(MessageItemEntity target, MessageItemEntity source) {

		if(source.getType() == 4){
			return target.getType() == 4
					&& StringUtils.isEqual(target.getShowTime(),source.getShowTime());
		}
		else if (target.getType() == 4) {
			return false;
		}
		else if ((StringUtils.isEqual(target.getPosterMemberId(), memberId)
				|| StringUtils.isEqual(target.getPosterMemberId(), AccountManager.getInstance().getMemberId()))) {

			return StringUtils.isEqual(source.getTime(), target.getTime()) || (source.isSending() && StringUtils.isEqual(source.getText(), target.getText()));

		} 
		else{
			return true;
		}
	}

	private void startHeartbeat() {
		// Removing any pending tick first keeps at most one tick queued. A tick is posted at once
		// only when no request is in flight.
		stopHeartbeat();
		isHeartbeatActive = true;

		if (!isHeartbeatInFlight) heartBeatHandler.postDelayed(this, 0);
	}

	private void stopHeartbeat() {
		isHeartbeatActive = false;
		// A request already in flight still replies, but with the active flag off,
		// scheduleNextHeartbeat does not post again.
		heartBeatHandler.removeCallbacks(this);
	}

	@Override
	public void cancelTasks() {
		super.cancelTasks();
		// A cancelled heartbeat never calls back, so the flag is cleared here or startHeartbeat
		// would never post again.
		isHeartbeatInFlight = false;
	}

	private void showDeleteHistoryDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.selledor_tstring00000181)
				.setMessage(R.string.selledor_tstring00000435)
				.setPositiveButton(R.string.selledor_tstring00000159, null)
				.setNegativeButton(R.string.selledor_tstring00000207, (dialogInterface, which) -> {
					showProgressDialog(getString(R.string.selledor_tstring00000423), getString(R.string.selledor_tstring00000426));
					cancelTasks();

					deleteChat(token);
				}).show();
	}

	private void showReportOptions() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.selledor_tstring00000180)
				.setNegativeButton(R.string.selledor_tstring00000159, null)
				.setSingleChoiceItems(R.array.report_list, 0, (dialogInterface, which) -> {
					reportReasonIndex = which;
					showReportMoreDialog();
					dialogInterface.dismiss();
				})
				.show();
	}

	private void showBadFriendDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.selledor_tstring00000442)
				.setMessage(R.string.selledor_tstring00000434)
				.setPositiveButton(R.string.selledor_tstring00000159, null)
				.setNegativeButton(R.string.selledor_tstring00000207, (dialogInterface, which) -> {
					showProgressDialog(getString(R.string.selledor_tstring00000449), getString(R.string.selledor_tstring00000426));

					// Runs the bad-friend task with this chat's token.
					addBadFriend(token);
				}).show();
	}

	private void showUsuallyDialog() {

		String positiveButtonString = getString(R.string.selledor_tstring00000207);
		AlertDialog dialog = null;

		// The dialog adds the tag when the chat is untagged and removes it when it is tagged. The
		// title, message and progress text follow this choice.
		final boolean isAddTag = !isUsuallyChat;

		dialog = new AlertDialog.Builder(this)
				.setTitle(isAddTag ? R.string.selledor_tstring00000177 : R.string.selledor_tstring00000206)
				.setMessage(isAddTag ? R.string.selledor_tstring00000433 : R.string.selledor_tstring00000432)
				.setNegativeButton(getString(R.string.selledor_tstring00000159), null)
				.setPositiveButton(positiveButtonString, (dialogInterface, which) -> {
					showProgressDialog(getString(isAddTag ? R.string.selledor_tstring00000449 : R.string.selledor_tstring00000423), getString(R.string.selledor_tstring00000426));

					tagUsually(isAddTag);
				}).show();
	}

	private void showReportMoreDialog() {
		String title = getString(R.string.selledor_tstring00001136);

		View view = View.inflate(this, R.layout.dialog_report_more_message, null);

		// Both dialog buttons go to onClick. The dialog is kept in reportDialog so submitReport
		// can read its text field.
		view.findViewById(R.id.dialogReportMoreMessage_cancelButton).setOnClickListener(this);
		view.findViewById(R.id.dialogReportMoreMessage_reportButton).setOnClickListener(this);

		TextView contentTextView = (TextView) view.findViewById(R.id.dialogReportMoreMessage_contentTextView);
		contentTextView.setText(title);

		this.reportDialog = new Dialog(this, R.style.NoActionBarDialog);
		this.reportDialog.setContentView(view);
		this.reportDialog.setCanceledOnTouchOutside(true);
		this.reportDialog.setCancelable(true);
		this.reportDialog.show();
	}

	/**
	 * Each Intent getter returns "" or false when the Intent is null. A missing string extra gives
	 * null.
	 */
	private String getNicknameExtra(){

		Intent intent = getIntent();

		if(intent == null){
			return "";
		}
		else {
			return intent.getStringExtra("INTENT_INPUT_STRING_NICKNAME");
		}
	}

	private String getPhotoUrlExtra(){

		Intent intent = getIntent();

		if(intent == null){
			return "";
		}
		else {
			return intent.getStringExtra("INTENT_INPUT_STRING_PHOTO_URL");
		}
	}

	private String getMemberIdExtra(){

		Intent intent = getIntent();

		if(intent == null){
			return "";
		}
		else {
			return intent.getStringExtra("INTENT_INPUT_STRING_MEMBER_ID");
		}
	}

	private String getTokenExtra(){

		Intent intent = getIntent();

		if(intent == null){
			return "";
		}
		else {
			return intent.getStringExtra("INTENT_INPUT_STRING_TOKEN");
		}
	}

	private boolean isUsuallyChatExtra(){

		Intent intent = getIntent();

		if(intent == null){
			return false;
		} else {
			return intent.getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_USUALLY_CHAT", false);
		}
	}

	private boolean isRealTypeExtra(){

		Intent intent = getIntent();

		if(intent == null){
			return false;
		}
		else {
			return intent.getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_REAL_TYPE", false);
		}
	}

	private boolean isMessageFilterExtra(){

		Intent intent = getIntent();

		if(intent == null){
			return false;
		}
		else {
			return intent.getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_MESSAGE_FILTER", false);
		}
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View view) {

		// Dispatches by view id, including the report dialog buttons and the network error retry
		// button.
		switch (view.getId()) {

		case R.id.activityChatRoom_sendMessageButton:{
			sendTextMessage(SendMessageTask.SendMessageType.MESSAGE);
			break;
		}
		case R.id.activityChatRoom_sendPhotoMessageImageView:{
			onSendPhotoClick();
			break;
		}
		case R.id.activityChatRoom_newMessageTextView:{
			onNewMessageClick(view);
			break;
		}
		case R.id.viewNetworkError_retryButton:{
			onRetryAction();
			break;
		}
		case R.id.dialogReportMoreMessage_cancelButton:{
			dismissReportDialog();
			break;
		}
		case R.id.dialogReportMoreMessage_reportButton:{
			submitReport();
			break;
		}
		case R.id.activityChatRoom_photoImageView:{
			openUserProfile(view);
			break;
		}
		case R.id.activityChatRoom_openRelationButton:{
			openPhotoViewer(messageData.getTargetPictureMinUrl());
			break;
		}
		case R.id.activityChatRoom_sendStickerButton:{
			onStickerButtonClick();
			break;
		}
		case R.id.activityChatRoom_aiTopicButton:{
			openAiTopic();
			break;
		}

		default:
			break;
		}
	}

	private void openAiTopic() {
		// Passes the current topics, title and cost to the topic screen.
		ActivityNavigator.startChatTopic(this,token,topics,topicTitle,costCandy);
	}

	private void openUserProfile(View imageSharedView){

		UserProfileInputDataEntity userProfileInputDataEntity = new UserProfileInputDataEntity();
		userProfileInputDataEntity.setFromWherePageType(FromWherePageType.CHAT_ROOM_PAGE.getPageType());
		userProfileInputDataEntity.setMemberId(memberId);
		userProfileInputDataEntity.setNickname(nickname);
		userProfileInputDataEntity.setPhotoUrl(photoUrl);
		userProfileInputDataEntity.setAge(messageData != null ? messageData.getTargetAge() : "");

		// Uses a shared-element transition when a source view is given.
		if (imageSharedView != null) {
			ActivityNavigator.startUserProfileWithTransition(this, imageSharedView, userProfileInputDataEntity);
		} else {
			ActivityNavigator.startUserProfile(this, userProfileInputDataEntity);
		}
		
	}

	private void submitReport(){
		
		//no dialog
		if(reportDialog == null) return;
		
		EditText textEditText = (EditText) reportDialog.findViewById(R.id.dialogReportMoreMessage_messageEditText);
		String reportContent = textEditText.getText().toString().trim();
		
		// The zero-based choice becomes one-based. For example, the third reason (which 2) is sent
		// as 3.
		sendReport(reportReasonIndex + 1,reportContent);
		showProgressDialog("", getString(R.string.selledor_tstring00000514));
		
		reportDialog.dismiss();
	}
	
	private void dismissReportDialog(){
		reportDialog.dismiss();
	}
	
	private void onNewMessageClick(View v){
		v.setVisibility(View.GONE);
		
		binding.messageRecyclerView.smoothScrollToPosition(0);
	}

	private void onSendPhotoClick(){
		showMediaChoiceDialog();
	}

	private void onVideoCallClick(View v){
		// A video call starts directly. A voice call first requires the policy to be agreed.
		startCall(true);
	}
	
	private void onCallClick(View v){

		if(isPolicyAgreed) startCall(false);
		else {
			showVideoChatPolicySheet();
		}
	}

	private void onPolicyAgreed(BottomSheetDialog dialog, View view){
		dialog.cancel();
		isPolicyAgreed = true;

		startCall(false);
	}
	private void onPermissionAllowed(BottomSheetDialog dialog, View view){
		dialog.cancel();

		// The result arrives in onRequestPermissionsResult, which starts a voice call only when
		// both permissions are granted.
		ActivityCompat.requestPermissions(this, new String[]{
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO
		}, REQUEST_PERMISSION);
	}

	/**
	 * Dismissing the permission sheet only closes it and requests nothing.
	 */
	private static void onPermissionDismissed(BottomSheetDialog dialog, View view){
		dialog.cancel();
	}

	private void onStickerButtonClick() {
		setStickerPanelVisible(true);
		isStickerPanelShown = true;
		hideKeyboard();
	}

	private void handleVideoChatRequest(){
		// Non-VIP users get the upgrade prompt. VIP users with both call-open flags on toggle the
		// call panel when camera and microphone are granted, otherwise they see the permission
		// sheet. In any other case the call settings open.
		if(!AccountManager.getInstance().isVip())
			openPhotoViewer(messageData.getTargetPictureMinUrl());
		else {
			if (messageData != null
					&& messageData.getCallOpen() > 0 && messageData.getTargetCallOpen() > 0) {

				int checkResult = ContextCompat.checkSelfPermission(this,
						Manifest.permission.CAMERA);
				int audioCheckResult = ContextCompat.checkSelfPermission(this,
						Manifest.permission.RECORD_AUDIO);

				if(checkResult == PackageManager.PERMISSION_GRANTED
						&& audioCheckResult == PackageManager.PERMISSION_GRANTED){
					if (isVideoPanelShown) {
						hideVideoPanel();
					}
					else {
						showVideoPanel();
					}
				}
				else {
					showVideoChatPermissionSheet();
				}
			} else {
				openVideoChatSettings();
			}
		}
	}

	private void openVideoChatSettings(){
		if(!AccountManager.getInstance().isVip())
			openPhotoViewer(messageData.getTargetPictureMinUrl());
		else {
			// Passes the Intent's photo and nickname rather than the values updated from the
			// server.
			ActivityNavigator.startAgreeVideoChat(this, token, getPhotoUrlExtra(), getNicknameExtra(), messageData != null ? messageData.getCallOpen() : 0);
		}
	}

	private void showVideoPanel(){

		this.isVideoPanelShown = true;

		// The panel is made visible when the animation starts, then slides to its resting
		// position.
		binding.callLayout.animate().translationY(0).
				setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						binding.callLayout.setVisibility(View.VISIBLE);
					}
				}).start();
	}

	private void hideVideoPanel(){

		this.isVideoPanelShown = false;

		// The panel slides up by 75 dp and is hidden when the animation ends.
		binding.callLayout.animate().translationY(DisplayUtil.dpToPx(this, -75)).
				setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						binding.callLayout.setVisibility(View.GONE);
					}
				}).start();
	}

	private void startCall(boolean isVideoCall){

		// The panel is hidden before either call screen opens. Both calls start with empty call
		// tokens and a zero expiry.
		hideVideoPanel();

		if(isVideoCall){
			ActivityNavigator.startVideoChat(this, 0, token, memberId, nickname, photoUrl, "", "", 0);
		}
		else {
			ActivityNavigator.startVoiceChat(this, 0, token, memberId, nickname, photoUrl, "", "", 0);
		}
	}

	private void trackChatEvent(){
		// Sends a gender-dependent Adjust event. Nothing is sent when no account data is loaded.
		if (AccountManager.getInstance().getInitEntity() == null) return;

		if (StringUtils.isMale(AccountManager.getInstance().getInitEntity().getGender())) {
			Adjust.trackEvent(new AdjustEvent("ivfihf"));
		} else {
			Adjust.trackEvent(new AdjustEvent("oggyw7"));
		}
	}

	private void sendTextMessage(SendMessageTask.SendMessageType type){

		// Nothing is sent before messageData exists.
		if (messageData == null) return;

		String inputMessage = binding.messageEditText.getText().toString();
		if (StringUtils.isEmpty(inputMessage)) {
			binding.messageEditText.setError(getString(R.string.selledor_tstring00000437));
			return;
		}

		// Text over 500 characters is refused with an error. For example, 500 characters is
		// accepted and 501 is refused.
		if (inputMessage.length() > 500) {
			binding.messageEditText.setError(getString(R.string.selledor_tstring00000453));
			return;
		}

		MessageItemEntity entity = new MessageItemEntity();
		entity.setShowTime(getString(R.string.selledor_tstring00000438));
		entity.setText(inputMessage);
		entity.setType(1);
		entity.setPosterMemberId(messageData.getId());
		entity.setSending(true);

		MessageItemEntity lastItem = (MessageItemEntity) ListUtils.getFirst(messages);

		if (lastItem != null) {
			// Copying the newest item's time keeps the new entry at index 0 through a stable
			// newest-first sort, because items with equal keys keep their order.
			entity.setTime(lastItem.getTime());
		}

		messages.add(0, entity);
		refreshMessageList(false);
		
		trackChatEvent();
		sendMessage(entity, type);

		// Clearing the field triggers afterTextChanged, which brings back the photo and sticker
		// buttons.
		binding.messageEditText.getText().clear();
	}

	private void sendSticker(String stickerId){

		if (messageData == null) return;

		MessageItemEntity stickerEntity = new MessageItemEntity();
		stickerEntity.setShowTime(getString(R.string.selledor_tstring00000438));
		// A sticker message stores the id both as its text and as its sticker id.
		// isDuplicateMessage can then match a pending sticker by text.
		stickerEntity.setText(stickerId);
		stickerEntity.setStickersId(stickerId);
		stickerEntity.setType(7);
		stickerEntity.setPosterMemberId(messageData.getId());
		stickerEntity.setSending(true);

		MessageItemEntity lastItem = (MessageItemEntity) ListUtils.getFirst(messages);
		if (lastItem != null) {
			stickerEntity.setTime(lastItem.getTime());
		}

		messages.add(0, stickerEntity);

		refreshMessageList(false);

		trackChatEvent();
		sendMessage(stickerEntity, SendMessageTask.SendMessageType.STICKER);
	}

	private void sendPhotoMessage(MessageItemEntity photoMessageItemEntity){

		sendMessage(photoMessageItemEntity, SendMessageTask.SendMessageType.PHOTO_MESSAGE);
	}

	/**
	 * The photo shows at once from the local URI. The sending flag is set only when the bytes are
	 * ready, just before the upload.
	 */
	private void sendPhotoUri(Uri uri) {
		if (uri == null) return;

		MessageItemEntity entity = new MessageItemEntity();
		entity.setShowTime(getString(R.string.selledor_tstring00000438));
		entity.setSendPhotoUrl(uri.toString());
		entity.setType(9);
		entity.setPosterMemberId(messageData.getId());

		MessageItemEntity lastItem = (MessageItemEntity) ListUtils.getFirst(messages);
		if (lastItem != null) {
			entity.setTime(lastItem.getTime());
		}

		messages.add(0, entity);
		refreshMessageList(false);

		loadPhotoBytes(entity, uri);
	}

	private void sendHeartBeat(){
		// The in-flight flag is set before the task starts, so startHeartbeat does not queue a
		// second request alongside it.
		isHeartbeatInFlight = true;
		startTask(new ChatHeartBeatTask(this, memberId, systemTimeStamp));
	}

	private void enableChatNotification() {
		// Called only once notifications are found enabled after the settings screen returns.
		startTask(new UpdateSettingProfileTask(this, UpdateSettingProfileTask.SettingType.ChatNotification, true));
	}

	/**
	 * Counterpart means a text type of "counterpart" in any case, plus a last chat time that is
	 * present and not "0".
	 */
	private boolean isCounterpartChat() {
		if (messageData == null) return false;

		final String lastChatTimeStamp = messageData.getLastChatTimeStamp();
		return "counterpart".equalsIgnoreCase(messageData.getTextType())
				&& lastChatTimeStamp != null
				&& !"0".equalsIgnoreCase(lastChatTimeStamp);
	}

	private void showMediaChoiceDialog() {

		new AlertDialog.Builder(this)
				.setTitle(R.string.selledor_tstring00000214)
				.setItems(new CharSequence[] {
						getString(R.string.selledor_tstring00000355),
						getString(R.string.selledor_tstring00000354)
				}, (dialog, which) -> {
					// Item 0 opens the camera and item 1 opens the gallery, both through the
					// picker created by setupPhotoSending.
					switch (which) {
						case 0:
							photoPicker.openCamera();
							break;
						case 1:
							photoPicker.openGallery();
							break;
					}
				}).show();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// After the notification settings screen, the offline flag is recomputed. If notifications
		// are now on, the server setting is turned on too. Any other result goes to the picker.
		if(requestCode == NotificationSettingsHelper.requestCode){
			isOffline = !DeviceInfo2.areNotificationsEnabled2(this);
			refreshMessageList(false);

			if(!isOffline) enableChatNotification();
		}
		else if (photoPicker != null) {
			photoPicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only both permissions together start the call, and that call is always a voice call. Any
		// other request code is passed to the picker.
		if(requestCode == REQUEST_PERMISSION){
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
				startCall(false);
			}
		}
		else {
			if (photoPicker != null)
				photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	private void showPhotoActionDialog(int position, SendMessageTask.SendMessageType type) {

		// Ignores positions outside the list so the dialog never refers to a missing item.
		if (this.messages == null
				|| this.messages.isEmpty()
				|| position < 0
				|| this.messages.size() <= position) {
			return;
		}

		new AlertDialog.Builder(this)
				.setItems(new CharSequence[]{
						getString(R.string.selledor_tstring00002061),
						getString(R.string.selledor_tstring00002062)
				}, (dialogInterface, index) -> onMessageActionSelected(position, type, dialogInterface, index))
				.show();
	}

	private void onChatDeleted() {
		BroadcastSender.sendDeleteChatHistory(this, memberId);
	}

	private void onUntagged() {
		BroadcastSender.sendDeleteUsuallyChat(this, memberId);
	}

	private void onChatPhotoUploadFailed(MessageItemEntity entity) {

		// A failed upload moves the item to the top as a resend candidate, the same way a failed
		// send does, and shows an upload error toast.
		messages.remove(entity);
		entity.setShowTime("");
		entity.setResendMessage(true);

		MessageItemEntity lastItem = (MessageItemEntity) ListUtils.getFirst(messages);
		if (lastItem != null) {
			entity.setTime(lastItem.getTime());
		}
		messages.add(0, entity);

		refreshMessageList(false);

		Toast.makeText(this,
				R.string.selledor_tstring00000451,
				Toast.LENGTH_LONG).show();
	}

	private void onChatPhotoNetworkFailed(MessageItemEntity entity) {


		// A network failure during upload is handled the same way, but with a different toast.
		messages.remove(entity);
		entity.setShowTime("");
		entity.setResendMessage(true);

		MessageItemEntity lastItem = (MessageItemEntity) ListUtils.getFirst(messages);
		if (lastItem != null) {
			entity.setTime(lastItem.getTime());
		}

		messages.add(0, entity);
		refreshMessageList(false);
		Toast.makeText(this,
				R.string.selledor_tstring00000394,
				Toast.LENGTH_LONG).show();
	}

	private void openPhotoViewer(String url){
		// Starts the upgrade prompt with the single URL in a list.
		ArrayList UrlList = new ArrayList();
		UrlList.add(url);
		ActivityNavigator.startUpdateToVipPrompt(this,UrlList,false,4);
	}

	private void showVideoChatPermissionSheet(){

		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
		bottomSheetDialog.setContentView(R.layout.bottom_sheet_video_chat_permission);

		View agreePermissionButton = bottomSheetDialog.findViewById(R.id.bottomSheetVideoChatPermission_agreeView);
		View disagreePermissionButton = bottomSheetDialog.findViewById(R.id.bottomSheetVideoChatPermission_disagreeView);

		if(agreePermissionButton != null) agreePermissionButton.setOnClickListener((v -> onPermissionAllowed(bottomSheetDialog, v)));

		if(disagreePermissionButton != null) disagreePermissionButton.setOnClickListener((v -> onPermissionDismissed(bottomSheetDialog, v)));

		BottomSheetBehavior bottomSheetBehavior = bottomSheetDialog.getBehavior();
		bottomSheetBehavior.setSkipCollapsed(true);
		// The peek height is set to the screen height and the collapsed state is skipped, so the
		// sheet opens fully expanded.
		bottomSheetBehavior.setPeekHeight(DisplayUtil.getScreenHeight(this));

		bottomSheetDialog.show();
	}

	private void showVideoChatPolicySheet(){

		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
		bottomSheetDialog.setContentView(R.layout.bottom_sheet_video_chat_agree_policy);

		View agreePolicyButton = bottomSheetDialog.findViewById(R.id.bottomSheetVideoChatAgreePolicy_agreeView);

		// Agreeing closes the sheet, remembers the agreement and starts a voice call.
		if(agreePolicyButton != null) agreePolicyButton.setOnClickListener((v -> onPolicyAgreed(bottomSheetDialog, v)));

		BottomSheetBehavior bottomSheetBehavior = bottomSheetDialog.getBehavior();
		bottomSheetBehavior.setSkipCollapsed(true);
		bottomSheetBehavior.setPeekHeight(DisplayUtil.getScreenHeight(this));

		bottomSheetDialog.show();
	}

}
