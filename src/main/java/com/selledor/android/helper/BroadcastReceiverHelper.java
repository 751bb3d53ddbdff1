/*
 * onReceive reads the action and hands the same Intent to every registered listener in turn
 * through dispatch, whose switch maps each action string to exactly one listener interface and
 * method. Registration lives in one static list for the whole process. Each listener method runs
 * synchronously inside onReceive, so a slow one holds up those after it. A listener that
 * implements several interfaces still gets each action only through the interface that action
 * names. Intents without an action, and actions with no case, reach nobody.
 */
package com.selledor.android.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selledor.android.util.PushHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one receiver that every BroadcastSender intent names. Screens add themselves with
 * addListener and remove themselves with removeListener; each action reaches the registered
 * listeners that implement its interface, with the sender's Intent, so they read the extras under
 * the keys the sender wrote.
 */
public class BroadcastReceiverHelper extends BroadcastReceiver {

    /**
     * The loop in onReceive walks a snapshot of this list, so a listener may add or remove
     * listeners while it is being called. One removed then still gets the current broadcast, and
     * one added waits for the next. Entries are strong references that stay until removeListener.
     */
    private static final List<Object> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Object listener) {
        // contains uses equals, so registering the same object twice still gives one call per
        // broadcast. Null is dropped, so dispatch never sees it.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Object listener) {
        // Removing an object that was never added does nothing; SelectQuestionDialog pairs this
        // with its addListener in onDestroyView.
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is treated like one without an action and ignored.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        // Handled before the loop and returned from, so no listener ever receives
        // ACTION_FCM_TOKEN_REFRESH.
        if ("ACTION_FCM_TOKEN_REFRESH".equals(action)) {
            // MyFirebaseMessagingService's new token goes to the server the way a fetched one does.
            PushHelper.uploadFcmToken(intent.getStringExtra("OUTPUT_STRING_FCM_TOKEN"));
            return;
        }
        // Listeners are called in the order they registered. An exception from one propagates out
        // of onReceive, and the remaining listeners miss this broadcast.
        for (Object listener : listeners) {
            dispatch(listener, action, intent);
        }
    }

    /**
     * A string switch, so the action must match a case exactly, including letter case. The
     * instanceof test skips listeners without the interface. Cases whose method takes an Intent
     * pass the received one through unchanged; the others drop it along with its extras.
     */
    private static void dispatch(Object l, String action, Intent intent) {
        switch (action) {
            // Network and host changes carry nothing: listeners get no Intent and learn only that
            // the action fired.
            case "ACTION_NETWORK_CHANGE":
                if (l instanceof NetworkChangeListener) ((NetworkChangeListener) l).onNetworkChanged();
                break;
            case "ACTION_HOST_CHANGE":
                if (l instanceof HostChangeListener) ((HostChangeListener) l).onHostChanged();
                break;
            // Every registered implementer hears a logout, not only the visible screen, because
            // the list is process-wide.
            case "ACTION_LOGOUT_SUCCESS":
                if (l instanceof LogoutListener) ((LogoutListener) l).onLoggedOut();
                break;
            case "ACTION_INIT_TOP_BOTTOM_BAR":
                if (l instanceof TopBottomBarListener) ((TopBottomBarListener) l).onTopBottomBarInitialized();
                break;
            case "ACTION_SELECT_CHAT_TYPE_INDEX":
                if (l instanceof ChatTypeIndexListener) ((ChatTypeIndexListener) l).onChatTypeIndexSelected(intent);
                break;
            case "ACTION_HOME_TO_PAGE":
                if (l instanceof HomeToPageListener) ((HomeToPageListener) l).onHomeToPage(intent);
                break;
            case "ACTION_CHANGE_UNREAD_COUNT":
                if (l instanceof UnreadCountListener) ((UnreadCountListener) l).onUnreadCountChanged(intent);
                break;
            // Two separate actions deal with unread messages: this one passes no Intent, while
            // ACTION_DELETE_UNREAD_MESSAGE_COUNT passes it on to UnreadMessageCountListener.
            case "ACTION_READ_ALL_MESSAGE":
                if (l instanceof ReadAllMessageListener) ((ReadAllMessageListener) l).onAllMessagesRead();
                break;
            case "ACTION_DELETE_UNREAD_MESSAGE_COUNT":
                if (l instanceof UnreadMessageCountListener) ((UnreadMessageCountListener) l).onUnreadMessageCountDeleted(intent);
                break;
            case "ACTION_DELETE_USUALLY_CHAT":
                if (l instanceof UsuallyChatDeleteListener) ((UsuallyChatDeleteListener) l).onUsuallyChatDeleted(intent);
                break;
            case "ACTION_DELETE_CHAT_HISTORY":
                if (l instanceof ChatHistoryDeleteListener) ((ChatHistoryDeleteListener) l).onChatHistoryDeleted(intent);
                break;
            case "ACTION_ADD_BAD_FRIEND":
                if (l instanceof BadFriendListener) ((BadFriendListener) l).onBadFriendAdded(intent);
                break;
            case "ACTION_ACCOUNT_BLOCK":
                if (l instanceof AccountBlockListener) ((AccountBlockListener) l).onAccountBlocked(intent);
                break;
            // Deleting friends and deleting their messages are two actions for two interfaces, and
            // both hand on the Intent.
            case "ACTION_DELETE_FRIENDS_SUCCESS":
                if (l instanceof FriendsDeleteListener) ((FriendsDeleteListener) l).onFriendsDeleted(intent);
                break;
            case "ACTION_DELETE_FRIENDS_MESSAGE":
                if (l instanceof FriendsMessageDeleteListener) ((FriendsMessageDeleteListener) l).onFriendsMessageDeleted(intent);
                break;
            case "ACTION_CHANGE_CLOSE_TS":
                if (l instanceof CloseTimestampListener) ((CloseTimestampListener) l).onCloseTimestampChanged(intent);
                break;
            // A VIP purchase reaches only TalleToListener, and without the Intent; a screen must
            // implement that interface to hear it.
            case "ACTION_PURCHASE_VIP_SUCCESS":
                if (l instanceof TalleToListener) ((TalleToListener) l).onVipPurchased();
                break;
            case "ACTION_REFRESH_CHAT_LIST":
                if (l instanceof ChatListRefreshListener) ((ChatListRefreshListener) l).onChatListRefreshed();
                break;
            case "ACTION_UPDATE_CHAT_ALL_LIST":
                if (l instanceof ChatAllListListener) ((ChatAllListListener) l).onChatAllListUpdated(intent);
                break;
            case "ACTION_UPDATE_CHAT_USUALLY":
                if (l instanceof ChatUsuallyListener) ((ChatUsuallyListener) l).onChatUsuallyUpdated(intent);
                break;
            case "ACTION_UPDATE_CHAT_MATCH":
                if (l instanceof ChatMatchListener) ((ChatMatchListener) l).onChatMatchUpdated(intent);
                break;
            case "ACTION_UPDATE_MESSAGE_FILTER":
                if (l instanceof MessageFilterListener) ((MessageFilterListener) l).onMessageFilterUpdated(intent);
                break;
            // A posted dating passes no Intent; applying for one is ACTION_APPLY_DATING_SUCCESS
            // further down.
            case "ACTION_POST_DATING_SUCCESS":
                if (l instanceof PostDatingListener) ((PostDatingListener) l).onPostDatingSucceeded();
                break;
            case "ACTION_READ_STORY":
                if (l instanceof StoryReadListener) ((StoryReadListener) l).onStoryRead(intent);
                break;
            case "ACTION_DELETE_STORY":
                if (l instanceof StoryDeleteListener) ((StoryDeleteListener) l).onStoryDeleted(intent);
                break;
            case "ACTION_UPDATE_VIDEO_HEART":
                if (l instanceof HeartUpdateListener) ((HeartUpdateListener) l).onVideoHeartUpdated(intent);
                break;
            case "ACTION_UPDATE_CALL_OPEN":
                if (l instanceof CallOpenListener) ((CallOpenListener) l).onCallOpenUpdated(intent);
                break;
            case "ACTION_SEND_CHAT_TOPIC_MESSAGE":
                if (l instanceof ChatTopicMessageListener) ((ChatTopicMessageListener) l).onChatTopicMessageSent(intent);
                break;
            case "ACTION_GENERATE_TOPIC_SUCCESS":
                if (l instanceof TopicGenerateListener) ((TopicGenerateListener) l).onTopicGenerated(intent);
                break;
            // SettingLikeMessageActivity calls sendEditLikeMessageChange on every finish, passing
            // its hasChange flag, and the listener receives the whole Intent.
            case "ACTION_EDIT_LIKE_MESSAGE_CHANGE":
                if (l instanceof LikeMessageChangeListener) ((LikeMessageChangeListener) l).onLikeMessageChanged(intent);
                break;
            case "ACTION_DATING_POINT_PURCHASE_SUCCESS":
                if (l instanceof DatingPointPurchaseListener) ((DatingPointPurchaseListener) l).onDatingPointPurchased();
                break;
            // Success and failure of a dating application go to two different interfaces, so a
            // screen that handles both must implement ApplyDatingSuccessListener and
            // DatingApplyFailListener.
            case "ACTION_APPLY_DATING_SUCCESS":
                if (l instanceof ApplyDatingSuccessListener) ((ApplyDatingSuccessListener) l).onDatingApplySucceeded(intent);
                break;
            case "ACTION_APPLY_DATING_FAIL":
                if (l instanceof DatingApplyFailListener) ((DatingApplyFailListener) l).onDatingApplyFailed(intent);
                break;
            case "ACTION_REFRESH_DATA_LIST":
                if (l instanceof DataListRefreshListener) ((DataListRefreshListener) l).onDataListRefreshed();
                break;
            // Dating search settings and general search settings are saved under separate actions
            // and interfaces, and neither passes an Intent.
            case "ACTION_SEARCH_DATING_SETTING_SAVE":
                if (l instanceof DatingSettingSaveListener) ((DatingSettingSaveListener) l).onDatingSettingSaved();
                break;
            case "ACTION_SEARCH_SETTING_SAVE":
                if (l instanceof SearchSettingSaveListener) ((SearchSettingSaveListener) l).onSearchSettingSaved();
                break;
            // The count change passes no Intent, unlike ACTION_LIKE_DISLIKE_SUCCESS just below,
            // which hands it on.
            case "ACTION_LIKE_COUNT_CHANGE":
                if (l instanceof LikeCountListener) ((LikeCountListener) l).onLikeCountChanged();
                break;
            case "ACTION_LIKE_DISLIKE_SUCCESS":
                if (l instanceof LikeDislikeListener) ((LikeDislikeListener) l).onLikeDislikeSucceeded(intent);
                break;
            case "ACTION_CARD_BACK_DISLIKE":
                if (l instanceof CardBackDislikeListener) ((CardBackDislikeListener) l).onCardBackDisliked(intent);
                break;
            case "ACTION_CHANGE_PHOTO_POSITION":
                if (l instanceof PhotoPositionListener) ((PhotoPositionListener) l).onPhotoPositionChanged(intent);
                break;
            case "ACTION_FEATURE_SUPER_LIKE_SUCCESS":
                if (l instanceof SuperLikeFeatureListener) ((SuperLikeFeatureListener) l).onSuperLikeFeatureSucceeded(intent);
                break;
            case "ACTION_LIKE_PHOTO_SUCCESS":
                if (l instanceof LikePhotoListener) ((LikePhotoListener) l).onLikePhotoSucceeded(intent);
                break;
            case "ACTION_ANSWER_QUESTION":
                if (l instanceof AnswerQuestionListener) ((AnswerQuestionListener) l).onQuestionAnswered(intent);
                break;
            // SelectQuestionDialog dismisses itself on this. No Intent is passed, so every
            // registered sheet closes on any send.
            case "ACTION_SEND_QUESTION":
                if (l instanceof QuestionSendListener) ((QuestionSendListener) l).onQuestionSent();
                break;
            // ACTION_SETTING_QUESTION_SUCCESS and ACTION_SETTING_QUESTION are distinct actions for
            // distinct interfaces, and both pass the Intent.
            case "ACTION_SETTING_QUESTION_SUCCESS":
                if (l instanceof SettingQuestionSuccessListener) ((SettingQuestionSuccessListener) l).onSettingQuestionSucceeded(intent);
                break;
            case "ACTION_SETTING_QUESTION":
                if (l instanceof SettingQuestionListener) ((SettingQuestionListener) l).onQuestionSettingResult(intent);
                break;
            case "ACTION_UPDATE_FEED_ITEM":
                if (l instanceof FeedItemUpdateListener) ((FeedItemUpdateListener) l).onFeedItemUpdated(intent);
                break;
            case "ACTION_DELETE_FEED":
                if (l instanceof FeedDeleteListener) ((FeedDeleteListener) l).onFeedDeleted(intent);
                break;
            case "ACTION_START_BOOST_SUCCESS":
                if (l instanceof BoostStartListener) ((BoostStartListener) l).onBoostStarted();
                break;
            case "ACTION_UPLOAD_OPTIMIZE_PHOTO_SUCCESS":
                if (l instanceof OptimizePhotoListener) ((OptimizePhotoListener) l).onOptimizedPhotoUploaded();
                break;
            // A profile change passes no Intent, so listeners learn only that the action fired.
            case "ACTION_PROFILE_CHANGE":
                if (l instanceof ProfileChangeListener) ((ProfileChangeListener) l).onProfileChanged();
                break;
            case "ACTION_UPLOAD_LOOP_SUCCESS":
                if (l instanceof UploadLoopListener) ((UploadLoopListener) l).onUploadLoopSucceeded();
                break;
            // Single and multiple item edits use separate actions and interfaces, and both pass
            // the Intent.
            case "ACTION_EDIT_SINGLE_ITEM":
                if (l instanceof SingleItemEditListener) ((SingleItemEditListener) l).onSingleItemEdited(intent);
                break;
            case "ACTION_EDIT_MULTIPLE_ITEM":
                if (l instanceof MultipleItemEditListener) ((MultipleItemEditListener) l).onMultipleItemEdited(intent);
                break;
            // Country, city and passport edits each have their own action and interface, and each
            // hands on the Intent.
            case "ACTION_EDIT_COUNTRY":
                if (l instanceof CountryEditListener) ((CountryEditListener) l).onCountryEdited(intent);
                break;
            case "ACTION_EDIT_CITY":
                if (l instanceof CityEditListener) ((CityEditListener) l).onCityEdited(intent);
                break;
            case "ACTION_EDIT_PASSPORT":
                if (l instanceof PassportEditListener) ((PassportEditListener) l).onPassportEdited(intent);
                break;
            // onHobbyListUpdated receives no Intent, so the updated list is not carried here.
            case "ACTION_EDIT_HOBBY_SUCCESS":
                if (l instanceof HobbyEditListener) ((HobbyEditListener) l).onHobbyListUpdated();
                break;
            case "ACTION_CHANGE_SELF_INTRODUCE":
                if (l instanceof SelfIntroduceListener) ((SelfIntroduceListener) l).onSelfIntroduceChanged(intent);
                break;
            case "ACTION_REAL_PERSON_AUTH_SEARCH_CHANGE_START_TO_SETTING":
                if (l instanceof RealPersonAuthListener) ((RealPersonAuthListener) l).onRealPersonAuthSettingChanged();
                break;
            case "ACTION_MOBILE_AUTH_SUCCESS":
                if (l instanceof MobileAuthListener) ((MobileAuthListener) l).onMobileAuthSucceeded();
                break;
            // ACTION_EMAIL_AUTH_SUCCESS and ACTION_RESETTING_EMAIL both go to EmailAuthListener,
            // each to a different method, so an implementer is called for both.
            case "ACTION_EMAIL_AUTH_SUCCESS":
                if (l instanceof EmailAuthListener) ((EmailAuthListener) l).onEmailAuthSucceeded();
                break;
            case "ACTION_RESETTING_EMAIL":
                if (l instanceof EmailAuthListener) ((EmailAuthListener) l).onEmailResetting();
                break;
            case "ACTION_GET_FREE_VIP":
                if (l instanceof FreeVipListener) ((FreeVipListener) l).onFreeVipClaimed(intent);
                break;
            case "ACTION_CLOSE_PROFILE":
                if (l instanceof CloseProfileListener) ((CloseProfileListener) l).onProfileClosed(intent);
                break;
            // Two phone actions, two interfaces: ACTION_AUTH_PHONE_SUCCESS carries no Intent,
            // while ACTION_PHONE_AUTH passes it to onPhoneAuthResult.
            case "ACTION_AUTH_PHONE_SUCCESS":
                if (l instanceof PhoneAuthSuccessListener) ((PhoneAuthSuccessListener) l).onPhoneAuthSucceeded();
                break;
            case "ACTION_PHONE_AUTH":
                if (l instanceof PhoneAuthListener) ((PhoneAuthListener) l).onPhoneAuthResult(intent);
                break;
            // ACTION_PROFILE_SETTING is routed to onOpenProfileResult, which is the method
            // implementers override for it.
            case "ACTION_PROFILE_SETTING":
                if (l instanceof ProfileSettingListener) ((ProfileSettingListener) l).onOpenProfileResult(intent);
                break;
            case "ACTION_START_APPLE_LOGIN":
                // Apple and Google login requests pass no Intent, and each goes to its own
                // interface.
                if (l instanceof AppleLoginStartListener) ((AppleLoginStartListener) l).onAppleLoginRequested();
                break;
            case "ACTION_START_GOOGLE_LOGIN":
                if (l instanceof GoogleLoginStartListener) ((GoogleLoginStartListener) l).onGoogleLoginRequested();
                break;
            // The login actions are routed by interface, not by name: the email start goes to
            // LoginResultListener, the phone start to RetryListener, and ACTION_LOGIN_RESPONSE to
            // ContinueListener.
            case "ACTION_START_EMAIL_LOGIN":
                if (l instanceof LoginResultListener) ((LoginResultListener) l).onEmailLoginStarted();
                break;
            case "ACTION_START_PHONE_LOGIN":
                if (l instanceof RetryListener) ((RetryListener) l).onPhoneLoginStarted();
                break;
            case "ACTION_LOGIN_RESPONSE":
                if (l instanceof ContinueListener) ((ContinueListener) l).onLoginResponded(intent);
                break;
            case "ACTION_EMAIL_LOGIN":
                if (l instanceof EmailLoginListener) ((EmailLoginListener) l).onEmailLoginRequested(intent);
                break;
            case "ACTION_PHONE_LOGIN":
                if (l instanceof PhoneLoginListener) ((PhoneLoginListener) l).onPhoneLoginRequested(intent);
                break;
            case "ACTION_DEEP_LINK_LOGIN_SUCCESS":
                if (l instanceof DeepLinkLoginListener) ((DeepLinkLoginListener) l).onDeepLinkLoginSucceeded(intent);
                break;
            // The finished version update reaches onVersionControlRetry with its Intent.
            case "ACTION_APP_VERSION_UPDATE_FINISH":
                if (l instanceof AppVersionUpdateListener) ((AppVersionUpdateListener) l).onVersionControlRetry(intent);
                break;
            case "ACTION_EMAIL_START_REGISTER":
                if (l instanceof EmailRegisterStartListener) ((EmailRegisterStartListener) l).onEmailRegisterStarted();
                break;
            // ACTION_SELECTED_COUNTRY and ACTION_EDIT_COUNTRY are separate: this one goes to
            // CountrySelectionListener, the other to CountryEditListener.
            case "ACTION_SELECTED_COUNTRY":
                if (l instanceof CountrySelectionListener) ((CountrySelectionListener) l).onCountrySelected(intent);
                break;
            // Registration finish and task initialisation are bare notices with no Intent.
            case "ACTION_REGISTER_FINISH":
                if (l instanceof RegisterFinishListener) ((RegisterFinishListener) l).onRegisterFinished();
                break;
            case "ACTION_INIT_TASK_SUCCESS":
                if (l instanceof TaskInitListener) ((TaskInitListener) l).onTaskInitialized();
                break;
            // Any other action is ignored without a trace; a new action needs a case here and an
            // interface below.
            default:
                break;
        }
    }

    /**
     * Like every interface here, its method runs inside onReceive, after the listeners registered
     * before it and before those registered later.
     */
    public interface NetworkChangeListener {
        void onNetworkChanged();
    }

    public interface HostChangeListener {
        void onHostChanged();
    }

    public interface LogoutListener {
        void onLoggedOut();
    }

    public interface TopBottomBarListener {
        void onTopBottomBarInitialized();
    }

    public interface ChatTypeIndexListener {
        void onChatTypeIndexSelected(Intent intent);
    }

    public interface HomeToPageListener {
        void onHomeToPage(Intent intent);
    }

    public interface UnreadCountListener {
        void onUnreadCountChanged(Intent intent);
    }

    public interface ReadAllMessageListener {
        void onAllMessagesRead();
    }

    public interface UnreadMessageCountListener {
        void onUnreadMessageCountDeleted(Intent intent);
    }

    public interface UsuallyChatDeleteListener {
        void onUsuallyChatDeleted(Intent intent);
    }

    public interface ChatHistoryDeleteListener {
        void onChatHistoryDeleted(Intent intent);
    }

    public interface BadFriendListener {
        void onBadFriendAdded(Intent intent);
    }

    public interface AccountBlockListener {
        void onAccountBlocked(Intent intent);
    }

    public interface FriendsDeleteListener {
        void onFriendsDeleted(Intent intent);
    }

    public interface FriendsMessageDeleteListener {
        void onFriendsMessageDeleted(Intent intent);
    }

    public interface CloseTimestampListener {
        void onCloseTimestampChanged(Intent intent);
    }

    /**
     * The only receiver of ACTION_PURCHASE_VIP_SUCCESS; onVipPurchased gets no data about the
     * purchase.
     */
    public interface TalleToListener {
        void onVipPurchased();
    }

    public interface ChatListRefreshListener {
        void onChatListRefreshed();
    }

    public interface ChatAllListListener {
        void onChatAllListUpdated(Intent intent);
    }

    public interface ChatUsuallyListener {
        void onChatUsuallyUpdated(Intent intent);
    }

    public interface ChatMatchListener {
        void onChatMatchUpdated(Intent intent);
    }

    public interface MessageFilterListener {
        void onMessageFilterUpdated(Intent intent);
    }

    public interface PostDatingListener {
        void onPostDatingSucceeded();
    }

    public interface StoryReadListener {
        void onStoryRead(Intent intent);
    }

    public interface StoryDeleteListener {
        void onStoryDeleted(Intent intent);
    }

    public interface HeartUpdateListener {
        void onVideoHeartUpdated(Intent intent);
    }

    public interface CallOpenListener {
        void onCallOpenUpdated(Intent intent);
    }

    public interface ChatTopicMessageListener {
        void onChatTopicMessageSent(Intent intent);
    }

    public interface TopicGenerateListener {
        void onTopicGenerated(Intent intent);
    }

    /**
     * Gets the Intent of ACTION_EDIT_LIKE_MESSAGE_CHANGE unchanged, extras included.
     */
    public interface LikeMessageChangeListener {
        void onLikeMessageChanged(Intent intent);
    }

    public interface DatingPointPurchaseListener {
        void onDatingPointPurchased();
    }

    /**
     * Called only for ACTION_APPLY_DATING_SUCCESS; failures go to DatingApplyFailListener.
     */
    public interface ApplyDatingSuccessListener {
        void onDatingApplySucceeded(Intent intent);
    }

    public interface DatingApplyFailListener {
        void onDatingApplyFailed(Intent intent);
    }

    public interface DataListRefreshListener {
        void onDataListRefreshed();
    }

    public interface DatingSettingSaveListener {
        void onDatingSettingSaved();
    }

    public interface SearchSettingSaveListener {
        void onSearchSettingSaved();
    }

    public interface LikeCountListener {
        void onLikeCountChanged();
    }

    public interface LikeDislikeListener {
        void onLikeDislikeSucceeded(Intent intent);
    }

    public interface CardBackDislikeListener {
        void onCardBackDisliked(Intent intent);
    }

    public interface PhotoPositionListener {
        void onPhotoPositionChanged(Intent intent);
    }

    public interface SuperLikeFeatureListener {
        void onSuperLikeFeatureSucceeded(Intent intent);
    }

    public interface LikePhotoListener {
        void onLikePhotoSucceeded(Intent intent);
    }

    public interface AnswerQuestionListener {
        void onQuestionAnswered(Intent intent);
    }

    /**
     * SelectQuestionDialog implements this to close after a send, and it gets no Intent.
     */
    public interface QuestionSendListener {
        void onQuestionSent();
    }

    /**
     * Called for ACTION_SETTING_QUESTION_SUCCESS only; SettingQuestionListener below is called for
     * ACTION_SETTING_QUESTION.
     */
    public interface SettingQuestionSuccessListener {
        void onSettingQuestionSucceeded(Intent intent);
    }

    public interface SettingQuestionListener {
        void onQuestionSettingResult(Intent intent);
    }

    public interface FeedItemUpdateListener {
        void onFeedItemUpdated(Intent intent);
    }

    public interface FeedDeleteListener {
        void onFeedDeleted(Intent intent);
    }

    public interface BoostStartListener {
        void onBoostStarted();
    }

    public interface OptimizePhotoListener {
        void onOptimizedPhotoUploaded();
    }

    public interface ProfileChangeListener {
        void onProfileChanged();
    }

    public interface UploadLoopListener {
        void onUploadLoopSucceeded();
    }

    public interface SingleItemEditListener {
        void onSingleItemEdited(Intent intent);
    }

    public interface MultipleItemEditListener {
        void onMultipleItemEdited(Intent intent);
    }

    public interface CountryEditListener {
        void onCountryEdited(Intent intent);
    }

    public interface CityEditListener {
        void onCityEdited(Intent intent);
    }

    public interface PassportEditListener {
        void onPassportEdited(Intent intent);
    }

    public interface HobbyEditListener {
        void onHobbyListUpdated();
    }

    public interface SelfIntroduceListener {
        void onSelfIntroduceChanged(Intent intent);
    }

    public interface RealPersonAuthListener {
        void onRealPersonAuthSettingChanged();
    }

    public interface MobileAuthListener {
        void onMobileAuthSucceeded();
    }

    /**
     * The one interface that two actions share, so implementers must supply both methods and get
     * one call per action.
     */
    public interface EmailAuthListener {
        void onEmailAuthSucceeded();

        void onEmailResetting();
    }

    public interface FreeVipListener {
        void onFreeVipClaimed(Intent intent);
    }

    public interface CloseProfileListener {
        void onProfileClosed(Intent intent);
    }

    /**
     * Called for ACTION_AUTH_PHONE_SUCCESS only, without the Intent; PhoneAuthListener gets
     * ACTION_PHONE_AUTH with it.
     */
    public interface PhoneAuthSuccessListener {
        void onPhoneAuthSucceeded();
    }

    public interface PhoneAuthListener {
        void onPhoneAuthResult(Intent intent);
    }

    public interface ProfileSettingListener {
        void onOpenProfileResult(Intent intent);
    }

    public interface AppleLoginStartListener {
        void onAppleLoginRequested();
    }

    public interface GoogleLoginStartListener {
        void onGoogleLoginRequested();
    }

    /**
     * Receives ACTION_START_EMAIL_LOGIN only, with no Intent.
     */
    public interface LoginResultListener {
        void onEmailLoginStarted();
    }

    /**
     * Receives ACTION_START_PHONE_LOGIN only, with no Intent.
     */
    public interface RetryListener {
        void onPhoneLoginStarted();
    }

    /**
     * Receives ACTION_LOGIN_RESPONSE with its Intent.
     */
    public interface ContinueListener {
        void onLoginResponded(Intent intent);
    }

    public interface EmailLoginListener {
        void onEmailLoginRequested(Intent intent);
    }

    public interface PhoneLoginListener {
        void onPhoneLoginRequested(Intent intent);
    }

    public interface DeepLinkLoginListener {
        void onDeepLinkLoginSucceeded(Intent intent);
    }

    /**
     * Receives ACTION_APP_VERSION_UPDATE_FINISH with its Intent.
     */
    public interface AppVersionUpdateListener {
        void onVersionControlRetry(Intent intent);
    }

    public interface EmailRegisterStartListener {
        void onEmailRegisterStarted();
    }

    public interface CountrySelectionListener {
        void onCountrySelected(Intent intent);
    }

    public interface RegisterFinishListener {
        void onRegisterFinished();
    }

    /**
     * Receives ACTION_INIT_TASK_SUCCESS with no Intent.
     */
    public interface TaskInitListener {
        void onTaskInitialized();
    }
}
