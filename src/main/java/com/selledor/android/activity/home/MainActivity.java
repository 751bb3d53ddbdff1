/*
 * Runs the home screen: a pager of six fragments that the user moves through with a bottom tab
 * strip, a second menu tab strip whose tabs depend on the current page, and filter popups in the
 * toolbar for the chat and feed pages. onCreate builds the views and registers for app broadcasts.
 * Half a second later it runs a fixed sequence of launch prompts from the cached login and init
 * data and the launch intent. Later notifications and scheme links arrive through onNewIntent.
 * currentTabIndex is the shared state: notification handling and tab selection write it, and badge
 * updates and menu rebuilding read it to decide what to show.
 */
package com.selledor.android.activity.home;

import adapter.ContactUsPagerAdapter;
import app.base.BaseActivity2;
import app.binding.SpinnerPopupWindowBinding;
import app.binding.TabBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selledor.android.activity.chat.HomeChatListFragment;
import com.selledor.android.activity.dating.HomeDatingFragment;
import com.selledor.android.activity.feed.HomeFeedFragment;
import com.selledor.android.activity.know.HomeKnowHimFragment;
import com.selledor.android.activity.like.HomeLikeFragment;
import com.selledor.android.activity.other.HomeOtherFragment;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.ProductDetailHelper;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.DeepLinkRouter;
import com.selledor.android.helper.NotificationHelper;
import com.selledor.android.helper.PlayerPool;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.PushHelper;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.call.VideoCheckTask;
import com.selledor.android.webservice.task.call.entity.VideoDataEntity;
import com.selledor.android.webservice.task.chat.MatchNoChatTask;
import com.selledor.android.webservice.task.chat.entity.MatchNoChatDataEntity;
import com.selledor.android.webservice.task.home.RateUsTask;
import com.selledor.android.webservice.task.home.entity.CountEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.login.entity.LoginResponseEntity;
import com.selledor.android.webservice.task.login.entity.PurchaseErrorPromptEntity;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Receives broadcast callbacks (host change, logout, unread counts, page and chat-type requests,
 * bar resets) from the time onCreate registers it until onDestroy removes it. It also receives
 * result callbacks from the rate-us, match-without-chat and video-check tasks it starts.
 */
public class MainActivity extends BaseActivity2 implements BroadcastReceiverHelper.HostChangeListener,
		RateUsTask.RateUsTaskListener, MatchNoChatTask.MatchNoChatTaskListener, BroadcastReceiverHelper.UnreadCountListener, BroadcastReceiverHelper.ReadAllMessageListener, BroadcastReceiverHelper.HomeToPageListener,
		BroadcastReceiverHelper.ChatTypeIndexListener, BroadcastReceiverHelper.LogoutListener, BroadcastReceiverHelper.TopBottomBarListener,
		VideoCheckTask.VideoCheckResponseListener {
	/**
	 * Created with no looper argument while the activity is being built, so it posts to the UI
	 * thread; onTopBottomBarInitialized uses it to move broadcast work there.
	 */
	private final Handler uiHandler = new Handler();

	/**
	 * Null until setupViewPager runs, which is why setCurrentTab checks it before use.
	 */
	private CustomViewPager viewPager;

	/**
	 * Each fragment field is filled either lazily by its getter or, when the system re-attaches
	 * fragments, by onAttachFragment, so the getters hand back the attached instance instead of a
	 * fresh one.
	 */
	private HomeKnowHimFragment knowHimFragment;
	private HomeLikeFragment likeFragment;
	private HomeChatListFragment chatListFragment;
	private HomeDatingFragment datingFragment;
	private HomeFeedFragment feedFragment;
	private HomeOtherFragment otherFragment;

	/**
	 * One inflated custom view per bottom tab, in pager order (card 0, like 1, chat 2, feed 3,
	 * date 4, user 5); updateTabAnimations picks a binding by position and setTabBadgeCount
	 * reaches the same views through each tab's custom view.
	 */
	private TabBinding cardTabBinding, likeTabBinding, chatTabBinding, feedTabBinding, dateTabBinding, userTabBinding;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressedMillis;
	/**
	 * Index of the page being shown, 0 to 5 in pager order; handleNotificationIntent may set it
	 * first and apply it to the pager only at the end through setCurrentTab.
	 */
	private int currentTabIndex;
	/**
	 * Ensures the match-without-chat request is sent at most once per activity instance, the first
	 * time tab 2 is selected.
	 */
	private boolean hasCheckedMatchNoChat = false;

	/**
	 * Lazy getter in the same style as the public getters below; setupViewPager calls it for the
	 * sixth page.
	 */
	private HomeOtherFragment getOtherFragment() {
		if (otherFragment == null) {
			otherFragment = new HomeOtherFragment();
		}
		return otherFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish applies a matching pair of transition animations when the screen closes.
		overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);

		// Runs first so any crash later in this method already carries the account keys.
		setCrashlyticsKeys();

		// Cleared again in onDestroy, so the flag holds for as long as this screen exists.
		AppPreferences.getInstance().setAppStarted(true);
		// Registration is paired with removeListener in onDestroy; without that, broadcasts would
		// keep reaching a destroyed activity.
		BroadcastReceiverHelper.addListener(this);

		// Paired with ProductDetailHelper.release in onDestroy.
		ProductDetailHelper.init(this, null, null);

		setContentView(R.layout.activity_main);
		// Must follow setContentView because every bind step looks up views by id.
		bindContentView();

		// Drops any players left from before, so that media started by the new pages begins from
		// an empty pool.
		PlayerPool.getInstance().clearPlayers();

		// The launch checks run after 500 ms, and more than one can fire on the same launch. Flags
		// that AccountManager or the cached entities hold are reset right after they are used, so
		// each of those prompts shows only once; checks that read server values without resetting
		// them fire on every launch while the value stays 1.
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LoginResponseEntity loginEntity = AccountManager.getInstance().getLoginEntity();
				InitEntity initEntity = AccountManager.getInstance().getInitEntity();

				// fast greet
				if (AccountManager.getInstance().isReloadFlag()) {
					// The reload flag is cleared after the first use, so the greeting screen opens
					// only once.
					ActivityNavigator.startFastGreet(MainActivity.this);
					AccountManager.getInstance().setReloadFlag(false);
				}

				// deep link
				openDeepLinkFromIntent();

				// fast upload photo
				if (null != initEntity && initEntity.getIsUploadPhoto() == 1) {
					// No flag is reset here, so this screen opens each time the cached init data
					// reports 1.
					ActivityNavigator.startFastPhotoUpload(MainActivity.this);
				}

				// push message
				handleNotificationIntent(getIntent());

				// payment notice
				if (hasPaymentNotice()) {
					// Driven only by the init entity's payment-notice value, through
					// hasPaymentNotice.
					ActivityNavigator.startUnreadMessage(MainActivity.this);
				}

				// free vip dialog
				if (AccountManager.getInstance().isBusy()) {
					// The busy flag gates this dialog and is cleared straight away, so the dialog
					// appears once.
					showFreeVipDialog();
					AccountManager.getInstance().setBusy(false);
				}

				// return user
				if (null != loginEntity && null != loginEntity.getNotLoginSendGiftEntity() &&
						loginEntity.getNotLoginSendGiftEntity().getShowSendGiftType() == 1) {
					// The show type on the cached login entity is reset to 0 after the dialog
					// opens, so later checks of the same entity skip it.
					showReturnUserDialog(loginEntity.getNotLoginSendGiftEntity().getGiftCount());
					loginEntity.getNotLoginSendGiftEntity().setShowSendGiftType(0);
				}

				// free vip
				if (AccountManager.getInstance().getFreeVipPromptType() == 1) {
					// Cleared after use, so the prompt opens once per value of 1.
					ActivityNavigator.startFreeVipPrompt(MainActivity.this);
					AccountManager.getInstance().setFreeVipPromptType(0);
				}

				// activity notes
				if (null != initEntity && null != initEntity.getActivityAnnouncementEntity()
						&& initEntity.getActivityAnnouncementEntity().getShowAnnouncementType() == 1) {
					// The announcement is started on every launch while the init data keeps its
					// show type at 1.
					ActivityNavigator.startAnnouncement(MainActivity.this);
				}

				// daily login reward
				if (null != loginEntity && null != loginEntity.getDailyLoginRewardEntity()
						&& loginEntity.getDailyLoginRewardEntity().getShowLoginRewardPageType() == 1) {
					// Opens on every launch where the cached login data asks for the reward page.
					ActivityNavigator.startDailyLoginReward(MainActivity.this);
				}

				// dating
				if (AccountManager.getInstance().isDirty()) {
					// The dirty flag is cleared after starting the screen, so it is started once.
					ActivityNavigator.startFastCreateDating(MainActivity.this);
					AccountManager.getInstance().setDirty(false);
				}

				// One-shot: the flag is reset to false as soon as the brief opens.
				if (AccountManager.getInstance().isShowAiBrief())
				{
					ActivityNavigator.startSmartBrief(MainActivity.this, true);
					AccountManager.getInstance().setShowAiBrief(false);
				}

				// new user
				if (null != getIntent() && getIntent().getBooleanExtra("INPUT_BOOLEAN_REGISTER", false)) {
					// Only for launches flagged as a new registration while the new-hand flag is
					// set. For language code ja, a female user sees the question screen only when
					// a tag list exists, and any other user (including one with no init data) sees
					// the swipe-card guide. Every other language gets the general guide. The flag
					// is cleared in all of these cases, even when the female branch opens nothing.
					if (AccountManager.getInstance().isShowNewHand()) {
						if (DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja")) {
							if (null != initEntity && StringUtils.isFemale(initEntity.getGender())) {
								if (null != AccountManager.getInstance().getTagList() && !AccountManager.getInstance().getTagList().isEmpty()) {
									ActivityNavigator.startNewHandSettingQuestion(MainActivity.this);
								}
							} else {
								ActivityNavigator.startNewHandSwipeCard(MainActivity.this);
							}
						} else {
							ActivityNavigator.startNewHand(MainActivity.this);
						}
						AccountManager.getInstance().setShowNewHand(false);
					}
				}

				// purchase error prompt
				if (null != loginEntity && null != loginEntity.getPurchaseErrorPromptEntity() &&
						loginEntity.getPurchaseErrorPromptEntity().getShowPurchaseErrorType() == 1) {
					// The last purchase date and the purchase URL feed the dialog; the show type
					// is then reset on the cached entity so the prompt does not repeat.
					PurchaseErrorPromptEntity purchaseErrorPromptEntity = loginEntity.getPurchaseErrorPromptEntity();
					showPurchaseErrorDialog(purchaseErrorPromptEntity.getLastPurchaseDate(), purchaseErrorPromptEntity.getPurchaseUrl());
					purchaseErrorPromptEntity.setShowPurchaseErrorType(0);
				}

				// filter message
				if (null != initEntity && initEntity.getFilterMessageNotes() == 1) {
					// Opens on each launch while the init data reports 1.
					ActivityNavigator.startFilterMessageOpenTip(MainActivity.this);
				}

				// share link
				if (null != initEntity && null != initEntity.getUrlInviteEntity() && initEntity.getUrlInviteEntity().getPopUp() == 1) {
					// Requires the invite entity to exist and its pop-up value to equal 1.
					ActivityNavigator.startShareLinkDialog(MainActivity.this);
				}

				// customer service dialog
				if (null != initEntity && null != initEntity.getCustomerServiceScoreEntity() && initEntity.getCustomerServiceScoreEntity().getShow() == 1) {
					// Requires the score entity to exist and its show value to equal 1.
					ActivityNavigator.startCustomerServiceDialog(MainActivity.this);
				}

				// special vip
				if (null != initEntity && null != initEntity.getSpecialVipEntity() && initEntity.getSpecialVipEntity().getShow() == 1) {
					// Requires the special VIP entity to exist and its show value to equal 1.
					ActivityNavigator.startPurchaseSpecialVip(MainActivity.this);
				}

				// reset password
				checkResetPasswordIntent();

				// request rate us
				if (null != initEntity && initEntity.getShowReviewPanelTime() == 0) {
					// Sends a rate-us request with prompt value 0 when the init data's review
					// panel time is 0; success is handled in onRateUsResponseSuccess.
					requestRateUs(0);
				}
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration made in onCreate, and pauses the shared players, before the
		// superclass tears down.
		AppPreferences.getInstance().setAppStarted(false);
		BroadcastReceiverHelper.removeListener(this);
		ProductDetailHelper.release();
		PlayerPool.getInstance().pause();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Counterpart of the pause in onDestroy; the pool is resumed each time the screen becomes
		// visible.
		PlayerPool.getInstance().resume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles the new intent directly. getIntent() is not replaced here, so the delayed checks
		// in onCreate and checkResetPasswordIntent still read the launch intent.
		handleNotificationIntent(intent);
		handleSchemeIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void finish() {
		super.finish();

		// Runs after super.finish so this transition replaces the default exit animation.
		overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_translate_bottom_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and passed to the two-press exit logic; any other key
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}
		return false;
	}

	@Override
	public void onHomeToPage(Intent intent) {
		if (null == intent) {
			return;
		}

		// A missing extra falls back to page 0.
		int initialIndex = intent.getIntExtra("INPUT_INT_PAGE_INDEX", 0);
		setCurrentTab(initialIndex);
	}

	public int getCurrentTabIndex() {
		return currentTabIndex;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		// Called when the system attaches a fragment, including ones it restores after recreation.
		// Storing them keeps the lazy getters from building duplicates that the pager does not
		// show.
		if (fragment instanceof HomeKnowHimFragment) {
			knowHimFragment = (HomeKnowHimFragment) fragment;
		} else if (fragment instanceof HomeLikeFragment) {
			likeFragment = (HomeLikeFragment) fragment;
		} else if (fragment instanceof HomeChatListFragment) {
			chatListFragment = (HomeChatListFragment) fragment;
		} else if (fragment instanceof HomeDatingFragment) {
			datingFragment = (HomeDatingFragment) fragment;
		} else if (fragment instanceof HomeFeedFragment) {
			feedFragment = (HomeFeedFragment) fragment;
		} else if (fragment instanceof HomeOtherFragment) {
			otherFragment = (HomeOtherFragment) fragment;
		}
	}

	/**
	 * Lazy getter; with the same instance also placed in the pager list, the callers below act on
	 * the fragment the user sees.
	 */
	public HomeKnowHimFragment getKnowHimFragment() {
		if (null == knowHimFragment) {
			knowHimFragment = new HomeKnowHimFragment();
		}
		return knowHimFragment;
	}

	/**
	 * Lazy getter; notification handling and menu tab selection reach the like page through it.
	 */
	public HomeLikeFragment getLikeFragment() {
		if (null == likeFragment) {
			likeFragment = new HomeLikeFragment();
		}
		return likeFragment;
	}

	/**
	 * Lazy getter; the chat filter popup and chat-type broadcasts forward the selected filter
	 * through it.
	 */
	public HomeChatListFragment getChatListFragment() {
		if (null == chatListFragment) {
			chatListFragment = new HomeChatListFragment();
		}
		return chatListFragment;
	}

	/**
	 * Lazy getter; menu tab selection and tab reselection on page 4 go through it.
	 */
	public HomeDatingFragment getDatingFragment() {
		if (null == datingFragment) {
			datingFragment = new HomeDatingFragment();
		}
		return datingFragment;
	}

	/**
	 * Lazy getter; the feed filter popup passes the chosen list type through it.
	 */
	public HomeFeedFragment getFeedFragment() {
		if (null == feedFragment) {
			feedFragment = new HomeFeedFragment();
		}
		return feedFragment;
	}

	/**
	 * Records the index even when the pager does not exist yet. When the pager moves, the
	 * page-change listener selects the matching bottom tab, and that tab's listener calls back
	 * here with the same index; the second setCurrentItem targets the current page, so the loop
	 * stops.
	 */
	public void setCurrentTab(int index) {
		this.currentTabIndex = index;
		if (null != viewPager) {
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onHostChanged() {
		// The activity closes itself when the host changes or the user logs out.
		finish();
	}

	@Override
	public void onLoggedOut() {
		finish();
	}

	@Override
	public void onTopBottomBarInitialized() {
		// Posted because this is also a broadcast callback; tab selection calls it directly too.
		uiHandler.post(() -> resetTopBarTranslation());
	}

	@Override
	public void onChatTypeIndexSelected(Intent intent) {
		if (null == intent) {
			return;
		}
		// Defaults to filter 0 when the extra is missing.
		int index = intent.getIntExtra("INPUT_INT_CHAT_TYPE_INDEX", 0);
		setChatSpinnerSelection(index);
	}

	@Override
	public void onVideoCheckResponseSuccess(VideoDataEntity videoDataEntity, int callStatus) {
		// Call type 1 starts a video call and any other type a voice call, with the same token,
		// member, picture, call number and expiry values; a null entity starts nothing.
		if (null != videoDataEntity) {
			if (videoDataEntity.getCallType() == 1) {
				ActivityNavigator.startVideoChat(this, callStatus, videoDataEntity.getVideoInfoEntity().getToken(), videoDataEntity.getVideoInfoEntity().getMemberId(), videoDataEntity.getVideoInfoEntity().getNickname(), videoDataEntity.getVideoInfoEntity().getPic(), videoDataEntity.getAgoraToken(), videoDataEntity.getCallNo(), videoDataEntity.getTokenExpireTs());
			} else {
				ActivityNavigator.startVoiceChat(this, callStatus, videoDataEntity.getVideoInfoEntity().getToken(), videoDataEntity.getVideoInfoEntity().getMemberId(), videoDataEntity.getVideoInfoEntity().getNickname(), videoDataEntity.getVideoInfoEntity().getPic(), videoDataEntity.getAgoraToken(), videoDataEntity.getCallNo(), videoDataEntity.getTokenExpireTs());
			}
		}
	}

	@Override
	public void onVideoCheckResponseError(int errorCode, String errorMessage) {
		// Shows the server message as a long toast only when the message is not empty.
		hideLoadingDialog();
		if (StringUtils.isNotEmpty(errorMessage)) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onVideoCheckNetworkError(ErrorType errorType) {
		// The shared base error display takes over for network failures.
		hideLoadingDialog();
		showServiceError(errorType, true);
	}

	@Override
	public void onUnreadCountChanged(Intent intent) {
		// Updates the bottom badges for every page except the one open, plus the menu dots. For
		// example, on page 2 with like 3, visit 2, chat 1, dating 0 and feed 4: tab 1 shows 5, tab
		// 2 gets "N", tab 4 is hidden, tab 3 shows "N", and the launcher count is 3 + 2 + 1 + 0 =
		// 6.
		CountEntity countEntity = (CountEntity) intent
				.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY");
		if (null == countEntity) {
			return;
		}
		// Runs only when one of the two counts is non-zero, so zero counts leave whatever tab 1
		// showed before.
		if (currentTabIndex != 1 && (countEntity.getLikeCount() != 0 || countEntity.getVisitCount() != 0)) {
			setTabBadgeCount(1, countEntity.getLikeCount() + countEntity.getVisitCount());
		}
		// The chat badge is updated even while the chat page is open.
		setTabBadgeCount(2, countEntity.getChatCount());
		if (currentTabIndex != 4) {
			setTabBadgeCount(4, countEntity.getDatingCount());
		}
		if (currentTabIndex != 3) {
			setTabBadgeCount(3, countEntity.getFeedCount());
		}
		if (currentTabIndex != 5) {
			// The page 5 badge adds up four separate counts.
			setTabBadgeCount(5, countEntity.getActivityCount() + countEntity.getCustomerCount() + countEntity.getQuestionCount() + countEntity.getQuestionnaireCount());
		}

		// On the like page, menu tabs 0 and 1 get the like and visit dots; on page 4, menu tab 1
		// gets the dating dot.
		if (currentTabIndex == 1) {
			setMenuUnreadBadge(0, countEntity.getLikeCount());
			setMenuUnreadBadge(1, countEntity.getVisitCount());
		} else if (currentTabIndex == 4) {
			setMenuUnreadBadge(1, countEntity.getDatingCount());
		}

		// The launcher icon count through ShortcutBadger covers likes, visits, chats and dating
		// only, not feed or page 5 counts.
		ShortcutBadger.applyCount(getApplicationContext(), countEntity.getLikeCount() + countEntity.getVisitCount() + countEntity.getChatCount() + countEntity.getDatingCount());
	}

	@Override
	public void onAllMessagesRead() {
		// Clearing the count hides the chat badge.
		setTabBadgeCount(2, 0);
	}

	@Override
	public void onMatchNoChatResponseSuccess(MatchNoChatDataEntity entity) {
		// Called at most once per activity, since requestMatchNoChat sits behind
		// hasCheckedMatchNoChat.
		showMatchNotChatDialog(entity.getPic(), entity.getToken(), entity.getId(), entity.getNickname());
	}

	/**
	 * Empty, failed and offline responses show nothing to the user.
	 */
	@Override
	public void onMatchNoChatResponseEmpty() {

	}

	@Override
	public void onMatchNoChatResponseFail(int errorCode, String errorMessage) {

	}

	@Override
	public void onMatchNoChatResponseNetworkError(ErrorType errorType) {

	}

	@Override
	public void onRateUsResponseSuccess() {
		// Any successful rate-us request, whether sent with 0 or 1, marks the cached init data
		// with vip 1, stores it again and broadcasts a profile change so other screens can
		// refresh.
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		if (null != initEntity) {
			initEntity.setVip(1);
		}
		AccountManager.getInstance().setInitEntity(initEntity);
		BroadcastSender.sendProfileChange(this);
	}

	private void requestVideoCheck(int callStatus) {
		// The task reports back through the onVideoCheck callbacks above and carries the call
		// status so the call screen can be opened with it.
		VideoCheckTask task = new VideoCheckTask(this, callStatus);
		startTask(task);
	}

	private void requestRateUs(int reviewPrompt) {
		// The prompt value passed is 0 from launch and from the skip button, and 1 after a rating.
		RateUsTask task = new RateUsTask(this, reviewPrompt);
		startTask(task);
	}

	private void requestMatchNoChat() {
		// Its callbacks are the onMatchNoChat methods above.
		MatchNoChatTask task = new MatchNoChatTask(this);
		startTask(task);
	}

	private void openDeepLinkFromIntent() {
		// Routes the launch intent's data without the scheme check that handleSchemeIntent applies
		// to later intents.
		DeepLinkRouter.route(this, getIntent().getData());
	}

	/**
	 * Only intents that carry data and whose scheme matches the fixed scheme below, ignoring case,
	 * are routed.
	 */
	private void handleSchemeIntent(Intent intent) {
		Uri uri = intent.getData();
		if (null == uri) {
			return;
		}
		if (!"sweetringnew".equalsIgnoreCase(intent.getScheme())) {
			return;
		}

		DeepLinkRouter.route(this, uri);
	}

	private void handleNotificationIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		Bundle bundle = intent.getExtras();

		if (bundle == null) {
			return;
		} else if (!StringUtils.isSameIgnoreCase("ACTION_NOTIFICATION", intent.getAction())) {
			return;
		}

		FirebaseMessageDataEntity firebaseMessageDataEntity =
				(FirebaseMessageDataEntity) intent.getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY");
		if (null == firebaseMessageDataEntity) {
			return;
		}

		switch (firebaseMessageDataEntity.getActionType()) {
			case 1: {
				// Sets the index only; the final setCurrentTab moves the pager.
				currentTabIndex = 1;
				if (null != getLikeFragment()) {
					getLikeFragment().getLikeYouFragment().refreshLikeList();
				}
				break;
			}
			case 2:
			case 4:
			case 13:
			case 19:
			case 22:
			case 25: {
				// If the sender id equals the init data's system member id (ignoring case), the
				// system chat room opens; otherwise a normal chat room opens with the sender's
				// encoded id, id, nickname and photo.
				currentTabIndex = 2;
				String memberToken = firebaseMessageDataEntity.getSenderEncodedId();
				String nickname = firebaseMessageDataEntity.getNickname();
				String pic = firebaseMessageDataEntity.getPhotoUrl();
				String memberId = firebaseMessageDataEntity.getSenderMemberId();
				InitEntity initEntity = AccountManager.getInstance().getInitEntity();
				if (null != initEntity && StringUtils.isSameIgnoreCase(memberId, initEntity.getSystemMemberId())) {
					ActivityNavigator.startSystemChatRoom(this, memberId, memberToken, nickname, pic);
				} else {
					ActivityNavigator.startChatRoom(this, memberToken, memberId, nickname, pic, false, false, false, false);
				}
				break;
			}
			case 3: {
				// Switches right away so that the menu rebuild sees page 1, then selects menu tab
				// 1.
				setCurrentTab(1);
				if (null != getLikeFragment()) {
					getLikeFragment().getWhoLookAtMeFragment().refreshData();
					rebuildMenuTabs(1);
				}
				break;
			}
			case 6: {
				// Type 6 starts the multi-choice editor, preselected from the saved personality
				// values.
				showPersonalityDialog();
				break;
			}
			case 11:
			case 14: {
				// Types 11 and 14 both start the same screen.
				ActivityNavigator.startNewRegisterUser(this);
				break;
			}
			case 12: {
				ActivityNavigator.startQuestions(this);
				break;
			}
			case 16: {
				// Both screens are started, promotion first and then the web page for the
				// message's action URL.
				ActivityNavigator.startPromotion(this);
				ActivityNavigator.startPromotionWeb(this, firebaseMessageDataEntity.getActionUrl());
				break;
			}
			case 18: {
				ActivityNavigator.startSmartPhotoResult(this, firebaseMessageDataEntity.getPhotoUrl());
				break;
			}
			case 21: {
				setCurrentTab(0);
				// Menu tab 2 exists on page 0 only when the feature-user value is 1 (see
				// rebuildMenuTabs), so that value chooses between menu tab 2 and menu tab 1.
				rebuildMenuTabs(AccountManager.getInstance().getInitEntity().getShowFeatureUser() == 1 ? 2 : 1);
				break;
			}
			case 23: {
				setCurrentTab(0);
				// Page 0 with its second menu tab selected.
				rebuildMenuTabs(1);
				break;
			}
			case 24: {
				setCurrentTab(4);
				// Page 4 with its second menu tab selected.
				rebuildMenuTabs(1);
				break;
			}
			case 26: {
				// The message's action id is passed to the dating registration screen.
				ActivityNavigator.startDatingRegistration(this, firebaseMessageDataEntity.getActionId());
				break;
			}
			case 27: {
				// Builds profile input from the sender's id, nickname and photo, with the any-page
				// source type.
				UserProfileInputDataEntity dataEntity = new UserProfileInputDataEntity();
				dataEntity.setFromWherePageType(FromWherePageType.ANY_PAGE.getPageType());
				dataEntity.setMemberId(firebaseMessageDataEntity.getSenderMemberId());
				dataEntity.setNickname(firebaseMessageDataEntity.getNickname());
				dataEntity.setPhotoUrl(firebaseMessageDataEntity.getPhotoUrl());
				ActivityNavigator.startUserProfile(this, dataEntity);
				break;
			}
			case 28:
			case 29: {
				// Clears shown notifications before checking the call. The status is raised to at
				// least 1, so 0 becomes 1 while 2 stays 2.
				NotificationHelper.cancelNotifications(this);
				requestVideoCheck(Math.max(firebaseMessageDataEntity.getCallStatus(), 1));
				break;
			}
			case 31: {
				if (StringUtils.isEmpty(firebaseMessageDataEntity.getFeedId())) {
					currentTabIndex = 3;
				} else {
					ActivityNavigator.startFeedDetailById(this, firebaseMessageDataEntity.getFeedId());
				}
				break;
			}
			default: {
				break;
			}
		}

		// Applies whatever index the cases left, moving the pager and, through it, the bottom
		// tabs.
		setCurrentTab(currentTabIndex);
	}

	/**
	 * Adds six animated tabs in pager order. The selection listener is registered before the first
	 * tab is added, and TabLayout selects the first tab it gets, so onTabSelected runs for
	 * position 0: this sets page 0, builds page 0's menu tabs and plays the first tab's animation.
	 */
	private void setupTabs() {
		cardTabBinding = TabBinding.inflate(getLayoutInflater());
		likeTabBinding = TabBinding.inflate(getLayoutInflater());
		chatTabBinding = TabBinding.inflate(getLayoutInflater());
		feedTabBinding = TabBinding.inflate(getLayoutInflater());
		dateTabBinding = TabBinding.inflate(getLayoutInflater());
		userTabBinding = TabBinding.inflate(getLayoutInflater());
		TabLayout tabLayout = findViewById(R.id.activityMain_tabs);
		tabLayout.addOnTabSelectedListener(onMainTabSelectedListener);
		addAnimatedTab(tabLayout, cardTabBinding, R.raw.menu_card);
		addAnimatedTab(tabLayout, likeTabBinding, R.raw.menu_like);
		addAnimatedTab(tabLayout, chatTabBinding, R.raw.menu_chat);
		addAnimatedTab(tabLayout, feedTabBinding, R.raw.menu_feed);
		addAnimatedTab(tabLayout, dateTabBinding, R.raw.menu_date);
		addAnimatedTab(tabLayout, userTabBinding, R.raw.menu_user);
		// Fixed mode with fill gravity spreads the six tabs across the full width.
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
	}
	/**
	 * Order matters: the toolbar must be the support action bar and the pager must exist before
	 * setupTabs, because the first tab's selection calls getSupportActionBar and setCurrentTab.
	 */
	private void bindContentView() {
		bindToolbar();
		bindChatSpinner();
		bindFeedSpinner();
		setupViewPager();
		setupTabs();
	}

	private void bindToolbar() {
		// Installed as the support action bar so that tab selection can hide its title.
		Toolbar toolbarView = (Toolbar) findViewById(R.id.activityMain_toolbar);
		toolbarView.setTitleTextColor(ContextCompat.getColor(this, lib.image.R.color.toolbar_text_color));
		toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite1));
		toolbarView.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.icon_nav_more));
		setSupportActionBar(toolbarView);
	}

	private void bindChatSpinner() {
		// Opens the chat filter popup anchored to the spinner view, which stores the current
		// choice in its tag.
		View chatSpinnerView = findViewById(R.id.activityMain_chatSpinner);
		chatSpinnerView.setOnClickListener(view -> showChatFilterPopup(view));
	}

	private void bindFeedSpinner() {
		// Opens the feed filter popup the same way; the spinner's tag holds the chosen list type.
		View feedSpinnerView = findViewById(R.id.activityMain_feedSpinner);
		feedSpinnerView.setOnClickListener(view -> showFeedFilterPopup(view));
	}

	/**
	 * The list order here sets every tab index in this class: 0 know-him, 1 like, 2 chat list, 3
	 * feed, 4 dating, 5 other.
	 */
	private void setupViewPager() {
		List<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(getKnowHimFragment());
		fragmentList.add(getLikeFragment());
		fragmentList.add(getChatListFragment());
		fragmentList.add(getFeedFragment());
		fragmentList.add(getDatingFragment());
		fragmentList.add(getOtherFragment());

		viewPager = (CustomViewPager) findViewById(R.id.activityMain_viewPager);
		viewPager.setScrollSpeed(0);
		viewPager.setCanTouch(false);
		// A limit of size minus one (5) keeps all six pages alive, so switching tabs does not
		// recreate fragments.
		viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
		viewPager.setAdapter(new ContactUsPagerAdapter(getSupportFragmentManager(), fragmentList));
		// Keeps the bottom TabLayout selection in step with the pager, so paging from code also
		// fires the tab listeners.
		viewPager.addOnPageChangeListener(
				new TabLayout.TabLayoutOnPageChangeListener((TabLayout) findViewById(R.id.activityMain_tabs)));
	}

	/**
	 * Handles the bottom tabs. On selection it stops playback, resets the bars, moves the pager,
	 * clears that tab's badge, shows only the spinner for the page (chat on 2, feed on 3),
	 * rebuilds the menu tabs at index 0, runs the page's entry checks and plays the tab animation
	 * forward.
	 */
	private final TabLayout.OnTabSelectedListener onMainTabSelectedListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			int position = tab.getPosition();
			PlayerPool.getInstance().stopPlayback();
			onTopBottomBarInitialized();
			setCurrentTab(position);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			// Clears the badge of the page the user opens, so only other pages show counts.
			setTabBadgeCount(position, 0);
			findViewById(R.id.activityMain_chatSpinner).setVisibility(getCurrentTabIndex() == 2 ? View.VISIBLE : View.GONE);
			findViewById(R.id.activityMain_feedSpinner).setVisibility(getCurrentTabIndex() == 3 ? View.VISIBLE : View.GONE);
			rebuildMenuTabs(0);
			// Runs on every selection; the once-only behaviour comes from the flags checked inside
			// it.
			handleTabFirstSelection(position);
			updateTabAnimations(position, true);
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			int index = tab.getPosition();
			// Plays the unselected tab's animation in reverse.
			updateTabAnimations(index, false);
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {
			int position = tab.getPosition();
			switch (position) {
				case 0: {
					getKnowHimFragment().refreshCurrentPage();
					break;
				}
				case 1: {
					getLikeFragment().refreshCurrentFragment();
					break;
				}
				case 2: {
					getChatListFragment().refreshCurrentTab();
					break;
				}
				case 3: {
					getFeedFragment().scrollToTop();
					break;
				}
				case 4: {
					getDatingFragment().refreshCurrentTab();
					break;
				}
				case 5: {
					getOtherFragment().scrollToTop();
				}
				default:
					break;
			}
		}
	};

	/**
	 * Entry checks for pages 2 and 5. Page 2 sends the match request once and shows the review
	 * panel once per guide flag, and it opens the liveness tip each time while the login data
	 * reports 1. Page 5 shows the like-rule dialog and the upload-photo prompt, each once per
	 * flag.
	 */
	private void handleTabFirstSelection(int position) {
		switch (position) {
			case 2: {
				// The flag is set before the request is sent, so returning to the tab never
				// repeats it, even if the request fails.
				if (!hasCheckedMatchNoChat) {
					hasCheckedMatchNoChat = true;
					requestMatchNoChat();
				}
				// The flag is cleared before the panel opens, so it shows once.
				if (AccountManager.getInstance().isGuideShown()) {
					AccountManager.getInstance().setGuideShown(false);
					showReviewPanel();
				}
				LoginResponseEntity loginEntity = AccountManager.getInstance().getLoginEntity();
				// Not cleared here, so the tip opens on every selection of the chat tab while the
				// value is 1.
				if (null != loginEntity && loginEntity.getRecognizeLiveNess() == 1) {
					ActivityNavigator.startRealPersonAuthTipDialog(this);
				}
				break;
			}
			case 5: {
				if (AccountManager.getInstance().isShowLikeRuleNotes()) {
					showLikeRuleDialog();
					AccountManager.getInstance().setShowLikeRuleNotes(false);
				}
				if (AccountManager.getInstance().isPromptCheckUploadPhoto()) {
					ActivityNavigator.startPromptCheckUploadPhoto(this);
					AccountManager.getInstance().setPromptCheckUploadPhoto(false);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Maps a position to its tab binding; positions outside 0 to 5 do nothing.
	 */
	private void updateTabAnimations(int position, boolean selected) {
		switch (position) {
			case 0:
				playTabAnimation(cardTabBinding, selected);
				break;
			case 1:
				playTabAnimation(likeTabBinding, selected);
				break;
			case 2:
				playTabAnimation(chatTabBinding, selected);
				break;
			case 3:
				playTabAnimation(feedTabBinding, selected);
				break;
			case 4:
				playTabAnimation(dateTabBinding, selected);
				break;
			case 5:
				playTabAnimation(userTabBinding, selected);
				break;
		}
	}

	/**
	 * False when no init data is cached; otherwise true only for a payment-notice value of 1.
	 */
	private boolean hasPaymentNotice() {
		if (null == AccountManager.getInstance().getInitEntity()) {
			return false;
		}
		return AccountManager.getInstance().getInitEntity().getMsgPaymentNotice() == 1;
	}

	/**
	 * May return null if the layout lacks the view; resetTopBarTranslation checks for that.
	 */
	public View getTopBarLayout() {
		return findViewById(R.id.activityMain_topBarLayout);
	}

	public View getTabBottomLayout() {
		return findViewById(R.id.activityMain_tabBottomLayout);
	}

	/**
	 * Rebuilds the secondary tabs for the page in currentTabIndex. Page 0 gets two tabs, or three
	 * when the feature-user value is 1. Page 1 gets two, or three with the visited tab in the
	 * middle when the visited value is 1. Page 4 gets two. Every other page hides the layout. The
	 * listener is removed and then added again, so exactly one copy stays registered however often
	 * this runs.
	 */
	public void rebuildMenuTabs(int initialIndex) {
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		TabLayout tabLayout = findViewById(R.id.activityMain_menuTabLayout);
		tabLayout.removeOnTabSelectedListener(onMenuTabSelectedListener);
		tabLayout.setTabMode(TabLayout.MODE_AUTO);
		tabLayout.setVisibility(View.VISIBLE);
		tabLayout.removeAllTabs();
		// Registered before the tabs are added, so when the first tab is added and selected, its
		// position is passed on to the page fragment.
		tabLayout.addOnTabSelectedListener(onMenuTabSelectedListener);
		switch (currentTabIndex) {
			case 0: {
				tabLayout.addTab(tabLayout.newTab()
						.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
						.setText(R.string.selledor_tstring00002532)
				);
				tabLayout.addTab(tabLayout.newTab()
						.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
						.setText(R.string.selledor_tstring00002533)
				);
				if (initEntity.getShowFeatureUser() == 1) {
					tabLayout.addTab(tabLayout.newTab()
							.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
							.setText(R.string.selledor_tstring00002366)
					);
				}
				break;
			}
			case 1: {
				tabLayout.addTab(tabLayout.newTab()
						.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
						.setText(R.string.selledor_tstring00000171)
				);
				if (initEntity.getShowVisited() == 1) {
					tabLayout.addTab(tabLayout.newTab()
							.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
							.setText(R.string.selledor_tstring00000220)
					);
				}
				tabLayout.addTab(tabLayout.newTab()
						.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
						.setText(AccountManager.getInstance().isFemale() ? R.string.selledor_tstring00002623 : R.string.selledor_tstring00002622)
				);

				break;
			}
			case 4: {
				tabLayout.addTab(tabLayout.newTab()
						.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
						.setText(R.string.selledor_tstring00001760)
				);
				tabLayout.addTab(tabLayout.newTab()
						.setCustomView(View.inflate(this, R.layout.view_text_tab, null))
						.setText(R.string.selledor_tstring00001761)
				);

				break;
			}
			default: {
				tabLayout.setVisibility(View.GONE);
				break;
			}
		}

		// With no tabs, or an index past the last tab, getTabAt returns null.
		tabLayout.selectTab(tabLayout.getTabAt(initialIndex));
	}

	/**
	 * Passes the menu position to the open page's fragment (page 0, 1 or 4), then hides that tab's
	 * unread dot and shows its selected indicator.
	 */
	private final TabLayout.OnTabSelectedListener onMenuTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			int position = tab.getPosition();
			switch (currentTabIndex) {
				case 0: {
					getKnowHimFragment().selectTab(position);
					break;
				}
				case 1: {
					getLikeFragment().setCurrentTab(position);
					break;
				}
				case 4:
					getDatingFragment().setCurrentTab(position);
					break;
				default: {
					break;
				}
			}
			setMenuUnreadBadge(position, 0);
			updateTabSelectedIndicator(tab);
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			// Hides the indicator on the tab that loses the selection.
			updateTabSelectedIndicator(tab);
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	/**
	 * Selection plays forward from the current frame. Deselection plays backward, and a one-shot
	 * listener removes itself at the end, then sets the animation to the first frame and pauses
	 * it; removing it stops listeners piling up across many switches.
	 */
	private void playTabAnimation(TabBinding tabBinding, boolean selected) {
		if (selected) {
			tabBinding.lottieView.setSpeed(1);
			tabBinding.lottieView.playAnimation();
		} else {
			// play backwards, then reset to the first frame once finished
			tabBinding.lottieView.setSpeed(-1);
			tabBinding.lottieView.playAnimation();
			tabBinding.lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					tabBinding.lottieView.removeAnimatorListener(this);
					tabBinding.lottieView.setProgress(0f);
					tabBinding.lottieView.pauseAnimation();
				}
			});
		}
	}

	/**
	 * Counts of 0 or less hide the badge. Tabs 2, 3 and 5 show "N" for any positive count, and
	 * other tabs show the number capped as "99+": 7 shows "7", 150 shows "99+". A missing tab or
	 * custom view leaves things unchanged.
	 */
	private void setTabBadgeCount(int index, int count) {
		TabLayout tabLayout = findViewById(R.id.activityMain_tabs);
		TabLayout.Tab tab = tabLayout.getTabAt(index);
		if (tab == null) {
			return;
		}
		View customView = tab.getCustomView();
		if (customView == null) {
			return;
		}
		TextView textView = customView.findViewById(R.id.viewTab_countTextView);
		if (count <= 0) {
			textView.setVisibility(View.GONE);
		} else {
			String badgeText;
			if (index == 5 || index == 2 || index == 3) {
				badgeText = "N";
			} else {
				badgeText = count > 99 ? "99+" : String.valueOf(count);
			}
			textView.setVisibility(View.VISIBLE);
			textView.setText(badgeText);
		}
	}

	/**
	 * The dot shows only when the count is positive and the tab is not selected, so the open menu
	 * tab never shows one.
	 */
	private void setMenuUnreadBadge(int index, int count) {
		TabLayout tabLayout = findViewById(R.id.activityMain_menuTabLayout);
		TabLayout.Tab tab = tabLayout.getTabAt(index);
		if (tab == null) {
			return;
		}
		View customView = tab.getCustomView();
		if (customView == null) {
			return;
		}
		ImageView imageView = customView.findViewById(R.id.viewTextTab_unreadImageView);
		imageView.setVisibility(count > 0 && !tab.isSelected() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The selected-tab marker follows the tab's current selection state; a tab without a custom
	 * view is skipped.
	 */
	private void updateTabSelectedIndicator(TabLayout.Tab tab) {
		if (tab == null) {
			return;
		}
		View customView = tab.getCustomView();
		if (customView == null) {
			return;
		}
		ImageView imageView = customView.findViewById(R.id.viewTextTab_selectedImageView);
		imageView.setVisibility(tab.isSelected() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Full-screen focusable popup; tapping the background container dismisses it. The checked
	 * option comes from the spinner's tag, 0 when none is set, which selectChatFilter and
	 * setChatSpinnerSelection keep up to date. Showing is posted to the anchor view so it runs
	 * after the current click finishes.
	 */
	private void showChatFilterPopup(View view) {
		SpinnerPopupWindowBinding binding = SpinnerPopupWindowBinding.inflate(getLayoutInflater());
		PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		int index = view.getTag() == null ? 0 : (int) view.getTag();
		binding.container.setOnClickListener(v -> popupWindow.dismiss());
		binding.titleTextView.setText(R.string.selledor_tstring00002511);
		bindFilterOption(popupWindow, binding.option1TextView, 1, index, 0);
		bindFilterOption(popupWindow, binding.option2TextView, 1, index, 1);
		bindFilterOption(popupWindow, binding.option3TextView, 1, index, 2);
		view.post(() -> popupWindow.showAsDropDown(view));
	}

	/**
	 * Same as the chat popup, but option 4 is bound only when AppPreferences reports the app in
	 * the foreground; otherwise that row stays as the layout inflates it.
	 */
	private void showFeedFilterPopup(View view) {
		SpinnerPopupWindowBinding binding = SpinnerPopupWindowBinding.inflate(getLayoutInflater());
		PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		int index = view.getTag() == null ? 0 : (int) view.getTag();
		binding.container.setOnClickListener(v -> popupWindow.dismiss());
		binding.titleTextView.setText(R.string.selledor_tstring00002495);
		bindFilterOption(popupWindow, binding.option1TextView, 2, index, 0);
		bindFilterOption(popupWindow, binding.option2TextView, 2, index, 1);
		bindFilterOption(popupWindow, binding.option3TextView, 2, index, 2);
		if (AppPreferences.getInstance().isInForeground()) {
			bindFilterOption(popupWindow, binding.option4TextView, 2, index, 3);
		}
		view.post(() -> popupWindow.showAsDropDown(view));
	}

	/**
	 * Type 1 binds chat filter rows and any other type binds feed rows. The selected row gets a
	 * check icon and an 8 dp left inset; other rows get no icon and a 36 dp left inset instead.
	 * Option 3 is hidden for chat. Tapping a row applies that option and closes the popup.
	 */
	private void bindFilterOption(PopupWindow popupWindow, TextView textView, int type, int selectedIndex, int optionIndex) {
		boolean selected = selectedIndex == optionIndex;
		textView.setCompoundDrawablesRelativeWithIntrinsicBounds(selected ? R.drawable.icon_right_check : 0, 0, 0, 0);
		int horizontalPadding = DisplayUtil.dpToPx(this, 8);
		int leftPadding = selected ? horizontalPadding : DisplayUtil.dpToPx(this, 36);
		textView.setPadding(leftPadding, horizontalPadding, horizontalPadding, horizontalPadding);
		switch (optionIndex) {
			case 0:
				textView.setText(type == 1 ? R.string.selledor_tstring00000176 : R.string.selledor_tstring00002465);
				break;
			case 1:
				textView.setText(type == 1 ? R.string.selledor_tstring00000173 : R.string.selledor_tstring00001440);
				break;
			case 2:
				textView.setText(type == 1 ? R.string.selledor_tstring00000177 : R.string.selledor_tstring00002466);
				break;
			case 3:
				if (type == 1) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setVisibility(View.VISIBLE);
					textView.setText(R.string.selledor_tstring00002476);
				}
				break;
		}
		if (type == 1) {
			textView.setOnClickListener(view -> onChatFilterSelected(popupWindow, optionIndex, view));
		} else {
			textView.setOnClickListener(view -> onFeedFilterSelected(popupWindow, optionIndex, view));
		}
	}

	private void onChatFilterSelected(PopupWindow popupWindow, int index, View view) {
		selectChatFilter(popupWindow, index);
	}

	private void selectChatFilter(PopupWindow popupWindow, int index) {
		// The tag records the choice so the next popup marks it as checked.
		findViewById(R.id.activityMain_chatSpinner).setTag(index);
		getChatListFragment().selectTab(index);
		popupWindow.dismiss();
	}

	private void onFeedFilterSelected(PopupWindow popupWindow, int index, View view) {
		selectFeedFilter(popupWindow, index);
	}

	private void selectFeedFilter(PopupWindow popupWindow, int index) {
		// The tag records the chosen type so the next feed popup marks it as checked.
		findViewById(R.id.activityMain_feedSpinner).setTag(index);
		getFeedFragment().setFeedListType(index);
		popupWindow.dismiss();
	}

	/**
	 * Animates each bar back to a vertical offset of 0, but only when it is off by some amount and
	 * the view exists.
	 */
	private void resetTopBarTranslation() {
		if (null != getTopBarLayout() && getTopBarLayout().getTranslationY() != 0) {
			getTopBarLayout().animate().translationY(0).start();
		}
		if (null != getTabBottomLayout() && getTabBottomLayout().getTranslationY() != 0) {
			getTabBottomLayout().animate().translationY(0).start();
		}
	}

	/**
	 * Cannot be dismissed by back or outside taps, so the user either rates or skips. Any rating
	 * change dismisses it and sends a rate-us request with 1: ratings above 3 (4 or 5) open the
	 * store listing, and ratings of 3 or less open contact-us. Skip sends 0 instead.
	 */
	private void showReviewPanel() {
		if (isFinishing()) {
			return;
		}

		Dialog dialog = new Dialog(this, R.style.NoActionBarDialog);
		View dialogView = View.inflate(this, R.layout.dialog_review_panel, null);

		RatingBar ratingBar = dialogView.findViewById(R.id.dialogReviewPanel_ratingBar);
		ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
			dialog.dismiss();

			requestRateUs(1);

			if (v > 3) {
				PushHelper.openStoreListing(this);
			} else {
				ActivityNavigator.startContactUsWithUnread(this, false);
			}
		});

		dialogView.findViewById(R.id.dialogReviewPanel_skipButton).setOnClickListener(v -> {
			dialog.dismiss();
			requestRateUs(0);
		});

		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Loads the tab's animation to play once, parks it paused at the first frame and hides the
	 * static icon. The binding root becomes the tab's custom view, which setTabBadgeCount depends
	 * on to find the badge text.
	 */
	private void addAnimatedTab(TabLayout tabLayout, TabBinding binding, int animationRes) {
		binding.lottieView.setAnimation(animationRes);
		binding.lottieView.setRepeatCount(0);
		binding.lottieView.setSpeed(1);
		binding.lottieView.setProgress(0f);
		binding.lottieView.pauseAnimation();
		binding.iconView.setVisibility(View.GONE);
		tabLayout.addTab(tabLayout.newTab().setCustomView(binding.getRoot()));
	}

	private void checkResetPasswordIntent() {
		if (null == getIntent()) {
			return;
		}

		// A missing extra counts as false.
		boolean needResetPassword = getIntent().getBooleanExtra(
				"INPUT_BOOLEAN_IS_NEED_RESET_PASSWORD", false);

		if (needResetPassword) {
			ActivityNavigator.startSettingLoginAccountPassword(this, false);
		}
	}

	/**
	 * Shows the matched user's photo and a message with the nickname highlighted, worded for the
	 * user's gender, with a button that opens the chat. Returns early when the activity is
	 * finishing.
	 */
	private void showMatchNotChatDialog(String photoUrl, String targetMemberToken, String matchNo, String nickname) {
		if (isFinishing()) {
			return;
		}

		Dialog dialog = new Dialog(this, R.style.NoActionBarDialog);
		View dialogView = View.inflate(this, R.layout.dialog_match_not_chat, null);

		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		String gender = (null != initEntity) ? initEntity.getGender() : "";
		boolean isFemale = StringUtils.isFemale(gender);

		FrescoImageView photoImageView = dialogView.findViewById(R.id.dialogMatchNotChat_circlePhotoImageView);
		photoImageView.setCircle(true).setImageUrl(photoUrl).display();

		String stringTmp = getString(R.string.selledor_tstring00000940);
		// The nickname replaces "##" with a space on each side. For a template "A##B" and nickname
		// "Kim", the text becomes "A Kim B", so start is 2 and end is 5.
		stringTmp = stringTmp.replace("##", " " + nickname + " ");
		int startIndex = stringTmp.indexOf(nickname);
		int endIndex = startIndex + nickname.length();

		SpannableString spannable = new SpannableString(stringTmp);
		// The span is set only when the nickname was found and is non-empty, so end lies after
		// start.
		if (!StringUtils.isEmpty(stringTmp) && startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
			spannable.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, endIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new RelativeSizeSpan(1.2f), startIndex, endIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		TextView notChatTextView = dialogView.findViewById(R.id.dialogMatchNotChat_notChatTextView);
		notChatTextView.setText(spannable);

		TextView waitMessageTextView = dialogView.findViewById(R.id.dialogMatchNotChat_waitMessageTextView);
		String waitMessage = getString(isFemale ? R.string.selledor_tstring00000941 :
				R.string.selledor_tstring00000944);
		waitMessageTextView.setText(waitMessage);

		TextView chatButton = dialogView.findViewById(R.id.dialogMatchNotChat_chatButton);
		chatButton.setText(getString(isFemale ? R.string.selledor_tstring00000932 :
				R.string.selledor_tstring00000931));
		chatButton.setOnClickListener(v -> {
			dialog.dismiss();
			ActivityNavigator.startChatRoom(this, targetMemberToken, matchNo, nickname, photoUrl, false, false, false, false);
		});

		dialog.setContentView(dialogView);
		dialog.show();
	}

	/**
	 * Same effect as picking from the popup without the popup: the tag and the fragment both get
	 * the index from the broadcast.
	 */
	private void setChatSpinnerSelection(int tabIndex) {
		findViewById(R.id.activityMain_chatSpinner).setTag(tabIndex);
		getChatListFragment().selectTab(tabIndex);
	}

	private void showLikeRuleDialog() {
		// Closed only by its OK button or the default dialog dismiss paths.
		Dialog dialog = new Dialog(this, R.style.NoActionBarDialog);
		View dialogView = View.inflate(this, R.layout.dialog_like_rule_notes, null);
		dialogView.findViewById(R.id.dialogLikeRuleNotes_okButton).setOnClickListener(v -> dialog.dismiss());
		dialog.setContentView(dialogView);
		dialog.show();
	}

	private void showPurchaseErrorDialog(String error, final String url) {
		if (isFinishing()) {
			return;
		}
		// "##" in the message is replaced by the last purchase date; the positive button opens the
		// URL outside the app, and the negative button only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.selledor_tstring00001608).replace("##", error))
				.setNegativeButton(getString(R.string.selledor_tstring00000159), null)
				.setPositiveButton(getString(R.string.selledor_tstring00001006), (dialog, which) -> ActivityNavigator.openExternalUrl(this, url))
				.show();
	}

	private void showPersonalityDialog() {
		// keyList supplies the labels and valueList the stored keys; the editor gets the labels
		// plus the indices of the values already saved.
		List<String> keyList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.personality_key_list)));
		List<String> valueList = new ArrayList<>(
				Arrays.asList(getResources().getStringArray(R.array.personality_value_list)));
		List<Integer> selectedIndex = new ArrayList<>();

		MyProfileDetailDataEntity myProfileDetailDataEntity = MyProfileManager.getInstance().getDetailData();

		// Without cached profile detail, the editor is not opened at all.
		if (null == myProfileDetailDataEntity) {
			return;
		}

		List<KeyItemEntity> myPersonalityList = myProfileDetailDataEntity.getPersonality();

		if (null != myPersonalityList && !myPersonalityList.isEmpty()) {
			for (KeyItemEntity entity : myPersonalityList) {
				// Saved keys are matched by position in valueList: with values [a, b, c] and saved
				// keys c and a, the preselected list is [2, 0]. Keys not in the list are skipped.
				int index = valueList.indexOf(entity.getKey());
				if (index > -1) {
					selectedIndex.add(index);
				}
			}
		}

		ActivityNavigator.startEditMultipleItem(this, 6,
				selectedIndex, 7, getString(R.string.selledor_tstring00002170),
				getString(R.string.selledor_tstring00000141),
				keyList, false);
	}

	/**
	 * Closed only through its OK button, since back and outside taps are turned off.
	 */
	private void showFreeVipDialog() {
		Dialog dialog = new Dialog(this, R.style.NoActionBarDialog);

		View dialogView = View.inflate(this, R.layout.dialog_reting_free_vip, null);
		dialogView.findViewById(R.id.dialogRatingFreeVip_okButton)
				.setOnClickListener(v -> dialog.dismiss());

		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The photo is the first picture in the init data when its URL is not empty; otherwise the URL
	 * stays empty and the placeholder and failure drawable show. The gift count replaces "##" in
	 * both gender-specific texts, and tapping the gift text closes the dialog.
	 */
	private void showReturnUserDialog(int giftCount) {
		InitEntity initEntity = AccountManager.getInstance().getInitEntity();
		String gender = (null != initEntity) ? initEntity.getGender() : "";
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
		String picUrl = "";
		PhotoEntity photoEntity = (null != initEntity) ? initEntity.getPhotoEntity() : null;
		if (null != photoEntity) {
			List<PictureEntity> entityList = photoEntity.getPictureEntities();
			if (null != entityList && !entityList.isEmpty() && !StringUtils.isEmpty(entityList.get(0).getUrl())) {
				picUrl = entityList.get(0).getUrl();
			}
		}
		boolean isFemale = StringUtils.isFemale(gender);

		Dialog dialog = new Dialog(this, R.style.NoActionBarDialog);
		View dialogView = View.inflate(this, R.layout.dialog_return_user, null);

		TextView contentTextView = (TextView) dialogView.findViewById(R.id.dialogReturnUser_contentTextView);
		TextView freeGiftTextView = (TextView) dialogView.findViewById(R.id.dialogReturnUser_freeGiftTextView);
		FrescoImageView photoImageView = dialogView.findViewById(R.id.dialogReturnUser_photoImageView);
		photoImageView.setCircle(true).setPlaceholderImage(drawable).setFailureImage(drawable).setImageUrl(picUrl).display();

		String content = getString(isFemale ? R.string.selledor_tstring00000902 :
				R.string.selledor_tstring00001083);
		content = content.replace("##", String.valueOf(giftCount));

		String freeGiftText = getString(isFemale ? R.string.selledor_tstring00001138 : R.string.selledor_tstring00001084);
		freeGiftText = freeGiftText.replace("##", String.valueOf(giftCount));

		contentTextView.setText(content);
		freeGiftTextView.setText(freeGiftText);

		freeGiftTextView.setOnClickListener(v -> dialog.dismiss());
		dialog.setContentView(dialogView);
		dialog.show();
	}

	/**
	 * Each value is sent to Firebase Crashlytics only when it is not empty: phone and email as
	 * custom keys, member number as user id, and the device model.
	 */
	private void setCrashlyticsKeys() {
		FirebaseCrashlytics firebase = FirebaseCrashlytics.getInstance();
		String phone = AccountManager.getInstance().getLoginPhone();
		if (!StringUtils.isEmpty(phone)) {
			firebase.setCustomKey("Phone", phone);
		}
		String email = AccountManager.getInstance().getLoginEmail();
		if (!StringUtils.isEmpty(email)) {
			firebase.setCustomKey("Email", email);
		}
		String memberNumber = AccountManager.getInstance().getMemberNumber();
		if (!StringUtils.isEmpty(memberNumber)) {
			firebase.setUserId(memberNumber);
		}
		String model = Build.MODEL;
		if (!StringUtils.isEmpty(model)) {
			firebase.setCustomKey("Model", model);
		}
	}

	/**
	 * A second press within 2000 ms closes the screen. For example, with the last press at 0, a
	 * press at 10000 shows the toast and stores 10000; a press at 11500 (1500 later) finishes,
	 * while one at 12500 (2500 later) shows the toast again and resets the time.
	 */
	private void handleBackPress() {
		if (System.currentTimeMillis() - lastBackPressedMillis > 2000) {
			Toast.makeText(this, R.string.selledor_tstring00000530, Toast.LENGTH_SHORT).show();
			lastBackPressedMillis = System.currentTimeMillis();
		} else {
			finish();
		}
	}
}
