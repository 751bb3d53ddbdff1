/*
 * Static helpers that turn in-app events into broadcasts. Each method builds an Intent addressed
 * to the BroadcastReceiverHelper class, sets an action string, attaches zero or more extras and
 * passes it to Context.sendBroadcast. The methods share no state and can be called in any order.
 * The only contract is between each action and extra key written here and the code that reads them
 * on the receiving side. Payloads travel as primitives or strings, as entity objects handed
 * straight to putExtra, or as JSON strings from a fresh Gson instance.
 */
package com.selledor.android.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.webservice.task.call.entity.VideoHeartEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;
import com.selledor.android.webservice.task.fastGreet.entity.TopicDataEntity;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.home.entity.CountEntity;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BroadcastSender {
    /**
     * Puts the member id under INTENT_OUTPUT_STRING_MEMBER_ID, the same key used by
     * sendDeleteUsuallyChat, sendAddBadFriend, sendChangeCloseTs and sendDeleteChatHistory. The
     * like, dislike, photo-like and super-like actions use OUTPUT_STRING_MEMBER_ID instead, so a
     * receiver must pick the key that matches the action it got.
     */
    public static void sendDeleteUnreadMessageCount(Context context, String unlockMemberId) {
        // The class-based Intent constructor sets an explicit component, BroadcastReceiverHelper
        // in the caller's own package, so the broadcast is aimed at that receiver class and the
        // action string tells it which event this is; every method in this class builds its Intent
        // the same way.
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DELETE_UNREAD_MESSAGE_COUNT");
        intent.putExtra("INTENT_OUTPUT_STRING_MEMBER_ID", unlockMemberId);
        // sendBroadcast is asynchronous and returns before the receiver runs, so the caller cannot
        // assume the event has been handled when this method returns.
        context.sendBroadcast(intent);
    }

    /**
     * The entity goes straight to putExtra, so Java picks the Parcelable or Serializable overload
     * from the entity's declared type. The receiver must read it back with the matching getter,
     * and changing which interface the entity implements changes how it is stored.
     */
    public static void sendUpdateMessageFilter(Context context, MessageFilterDataEntity messageFilterDataEntity) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_UPDATE_MESSAGE_FILTER");
        intent.putExtra("OUTPUT_MESSAGE_FILTER", messageFilterDataEntity);
        context.sendBroadcast(intent);
    }

    /**
     * The story id goes under OUTPUT_STRING_STORY_ID, the same key sendReadStory uses, so a
     * receiver tells a deletion from a read only by the action.
     */
    public static void sendDeleteStory(Context context, String storyId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DELETE_STORY");
        intent.putExtra("OUTPUT_STRING_STORY_ID", storyId);
        context.sendBroadcast(intent);
    }

    /**
     * Like the message filter, the heart entity is stored through whichever putExtra overload its
     * type matches, not as JSON.
     */
    public static void sendUpdateVideoHeart(Context context, VideoHeartEntity videoHeartEntity) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_UPDATE_VIDEO_HEART");
        intent.putExtra("OUTPUT_VIDEO_HEART", videoHeartEntity);
        context.sendBroadcast(intent);
    }

    /**
     * Same extra key as the unread-count deletion; only the action string separates the two
     * events.
     */
    public static void sendDeleteUsuallyChat(Context context, String unlockMemberId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DELETE_USUALLY_CHAT");
        intent.putExtra("INTENT_OUTPUT_STRING_MEMBER_ID", unlockMemberId);
        context.sendBroadcast(intent);
    }

    /**
     * Signal-only action with no extras: the receiver learns everything from the action itself,
     * and the other no-argument senders below follow the same pattern.
     */
    public static void sendUploadLoopSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_UPLOAD_LOOP_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * sendEditCountry puts the exact same five extras; only the action differs, so the receiver
     * must branch on the action to tell a city edit from a country edit.
     */
    public static void sendEditCity(Context context, String selectedCountryKey, String selectedCountryValue, ArrayList<String> cityKeyList, ArrayList<String> cityValueList, int tag) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_CITY");
        intent.putExtra("OUTPUT_INTENT_STRING_COUNTRY_KEY", selectedCountryKey);
        intent.putExtra("OUTPUT_INTENT_STRING_COUNTRY_VALUE", selectedCountryValue);
        // ArrayList<String> matches none of the String, CharSequence or Parcelable overloads of
        // putExtra, so both city lists are stored as Serializable values, as their key names say,
        // and are read back with getSerializableExtra and a cast.
        intent.putExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY", cityKeyList);
        intent.putExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_VALUE", cityValueList);
        // The tag is passed through unchanged under OUTPUT_INTENT_INT_TAG, a key also used by the
        // single-item and multiple-item edit actions.
        intent.putExtra("OUTPUT_INTENT_INT_TAG", tag);
        context.sendBroadcast(intent);
    }

    public static void sendUploadOptimizePhotoSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_UPLOAD_OPTIMIZE_PHOTO_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * Identical payload to sendEditCity, including the two Serializable city lists and the tag;
     * only ACTION_EDIT_COUNTRY differs.
     */
    public static void sendEditCountry(Context context, String selectedCountryKey, String selectedCountryValue, ArrayList<String> cityKeyList, ArrayList<String> cityValueList, int tag) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_COUNTRY");
        intent.putExtra("OUTPUT_INTENT_STRING_COUNTRY_KEY", selectedCountryKey);
        intent.putExtra("OUTPUT_INTENT_STRING_COUNTRY_VALUE", selectedCountryValue);
        intent.putExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY", cityKeyList);
        intent.putExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_VALUE", cityValueList);
        intent.putExtra("OUTPUT_INTENT_INT_TAG", tag);
        context.sendBroadcast(intent);
    }

    public static void sendEditHobbySuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_HOBBY_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * ArrayList<Integer> is also stored as a Serializable, so choosing the first and third entries
     * arrives on the other side as the list [0, 2] under the SELECTION_INDEX key, together with
     * the caller's tag.
     */
    public static void sendEditMultipleItem(Context context, ArrayList<Integer> selectionIndex, int tag) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_MULTIPLE_ITEM");
        intent.putExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_INT_SELECTION_INDEX", selectionIndex);
        intent.putExtra("OUTPUT_INTENT_INT_TAG", tag);
        context.sendBroadcast(intent);
    }

    /**
     * The passport list is already JSON when it arrives here; this method neither parses nor
     * checks it and passes the string through as-is.
     */
    public static void sendEditPassport(Context context, String passportListJson) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_PASSPORT");
        intent.putExtra("OUTPUT_INTENT_JSON_PASSPORT_TYPE_LIST", passportListJson);
        context.sendBroadcast(intent);
    }

    /**
     * A single int index is sent instead of a list. Because the key is always present here, a
     * default value given to getIntExtra on the receiving side never takes effect for this action.
     */
    public static void sendEditSingleItem(Context context, int selectionIndex, int tag) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_SINGLE_ITEM");
        intent.putExtra("OUTPUT_INTENT_INT_SELECTION_INDEX", selectionIndex);
        intent.putExtra("OUTPUT_INTENT_INT_TAG", tag);
        context.sendBroadcast(intent);
    }

    public static void sendEmailAuthSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EMAIL_AUTH_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * Email and password travel as two plain String extras. OUTPUT_STRING_PASSWORD is shared with
     * sendPhoneLogin, so the action is what tells the receiver which login path is meant.
     */
    public static void sendEmailLogin(Context context, String email, String password) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EMAIL_LOGIN");
        intent.putExtra("OUTPUT_STRING_EMAIL", email);
        intent.putExtra("OUTPUT_STRING_PASSWORD", password);
        context.sendBroadcast(intent);
    }

    public static void sendEmailStartRegister(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EMAIL_START_REGISTER");
        context.sendBroadcast(intent);
    }

    /**
     * The action string is ACTION_FEATURE_SUPER_LIKE_SUCCESS, not a direct echo of the method
     * name; receivers must match the string as written here.
     */
    public static void sendSuperLikeSuccess(Context context, String memberId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_FEATURE_SUPER_LIKE_SUCCESS");
        intent.putExtra("OUTPUT_STRING_MEMBER_ID", memberId);
        context.sendBroadcast(intent);
    }

    public static void sendGenerateTopicSuccess(Context context, TopicDataEntity topicDataEntity) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_GENERATE_TOPIC_SUCCESS");
        // Gson turns the entity into a JSON String, so TopicDataEntity needs no Parcelable or
        // Serializable support. The receiver must parse it back with Gson into the same type, and
        // a null entity arrives as the text "null".
        intent.putExtra("OUTPUT_NEW_TOPIC_DATA", new Gson().toJson(topicDataEntity));
        context.sendBroadcast(intent);
    }

    /**
     * putExtras copies every entry of the caller's bundle into the intent, so the extra keys for
     * this action are set entirely by the caller.
     */
    public static void sendGetFreeVip(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_GET_FREE_VIP");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Although this is an outgoing broadcast, the page index uses the key INPUT_INT_PAGE_INDEX,
     * and the receiver must read exactly that key.
     */
    public static void sendHomeToPage(Context context, int pageIndex) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_HOME_TO_PAGE");
        intent.putExtra("INPUT_INT_PAGE_INDEX", pageIndex);
        context.sendBroadcast(intent);
    }

    /**
     * Another extra-free signal; like the network, init and bar actions nearby, it only notifies
     * the receiver that the event happened.
     */
    public static void sendHostChange(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_HOST_CHANGE");
        context.sendBroadcast(intent);
    }

    public static void sendInitTaskSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_INIT_TASK_SUCCESS");
        context.sendBroadcast(intent);
    }

    public static void sendInitTopBottomBar(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_INIT_TOP_BOTTOM_BAR");
        context.sendBroadcast(intent);
    }

    /**
     * One action covers both like and dislike: the boolean tells them apart. Disliking member "42"
     * sends the same six profile extras as a like, with OUTPUT_BOOLEAN_IS_LIKE_TYPE set to false;
     * age and realAuth go in as ints.
     */
    public static void sendLikeDislikeSuccess(Context context, String memberId, String name, String pic, String cityName, int age, int realAuth, boolean isLikeType) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_LIKE_DISLIKE_SUCCESS");
        intent.putExtra("OUTPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("OUTPUT_STRING_NAME", name);
        intent.putExtra("OUTPUT_STRING_PIC", pic);
        intent.putExtra("OUTPUT_STRING_CITY", cityName);
        intent.putExtra("OUTPUT_INT_AGE", age);
        intent.putExtra("OUTPUT_INT_REAL_AUTH_TYPE", realAuth);
        intent.putExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", isLikeType);
        context.sendBroadcast(intent);
    }

    /**
     * Both ids are plain Strings; the member id uses the OUTPUT_STRING_MEMBER_ID key shared with
     * the like/dislike and super-like actions.
     */
    public static void sendLikePhotoSuccess(Context context, String memberId, String photoId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_LIKE_PHOTO_SUCCESS");
        intent.putExtra("OUTPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("OUTPUT_STRING_PHOTO_ID", photoId);
        context.sendBroadcast(intent);
    }

    public static void sendLogoutSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_LOGOUT_SUCCESS");
        context.sendBroadcast(intent);
    }

    public static void sendMobileAuthSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_MOBILE_AUTH_SUCCESS");
        context.sendBroadcast(intent);
    }

    public static void sendNetworkChange(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_NETWORK_CHANGE");
        context.sendBroadcast(intent);
    }

    /**
     * The outcome is always written as a boolean, so the receiver gets an explicit true or false
     * rather than relying on a missing key.
     */
    public static void sendPhoneAuth(Context context, boolean isSuccess) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_PHONE_AUTH");
        intent.putExtra("OUTPUT_BOOLEAN_IS_PHONE_AUTH_SUCCESS", isSuccess);
        context.sendBroadcast(intent);
    }

    /**
     * The country comes under OUTPUT_STRING_COUNTRY, a different key from the
     * OUTPUT_INTENT_STRING_COUNTRY_KEY used by the city and country edit actions; the password key
     * is shared with email login.
     */
    public static void sendPhoneLogin(Context context, String countryKey, String phone, String password) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_PHONE_LOGIN");
        intent.putExtra("OUTPUT_STRING_COUNTRY", countryKey);
        intent.putExtra("OUTPUT_STRING_PHONE", phone);
        intent.putExtra("OUTPUT_STRING_PASSWORD", password);
        context.sendBroadcast(intent);
    }

    /**
     * Carries only the login outcome as a boolean, with no account details.
     */
    public static void sendLoginResponse(Context context, boolean isLoginSuccess) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_LOGIN_RESPONSE");
        intent.putExtra("OUTPUT_BOOLEAN_IS_LOGIN_SUCCESS", isLoginSuccess);
        context.sendBroadcast(intent);
    }

    public static void sendPostDatingSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_POST_DATING_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * The blocked-item data is expected to be JSON prepared by the caller; it is forwarded as an
     * opaque String.
     */
    public static void sendAccountBlock(Context context, String accountBlockItemDataEntityJson) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_ACCOUNT_BLOCK");
        intent.putExtra("OUTPUT_STRING_BLOCK_ITEM_JSON", accountBlockItemDataEntityJson);
        context.sendBroadcast(intent);
    }

    public static void sendProfileChange(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_PROFILE_CHANGE");
        context.sendBroadcast(intent);
    }

    /**
     * Reuses INTENT_OUTPUT_STRING_MEMBER_ID, so the receiver reads the member id with the same key
     * as for chat deletions.
     */
    public static void sendAddBadFriend(Context context, String memberId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_ADD_BAD_FRIEND");
        intent.putExtra("INTENT_OUTPUT_STRING_MEMBER_ID", memberId);
        context.sendBroadcast(intent);
    }

    /**
     * The open/closed state is sent as a boolean under OUTPUT_BOOLEAN_IS_OPEN_PROFILE.
     */
    public static void sendProfileSetting(Context context, boolean isOpenProfile) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_PROFILE_SETTING");
        intent.putExtra("OUTPUT_BOOLEAN_IS_OPEN_PROFILE", isOpenProfile);
        context.sendBroadcast(intent);
    }

    /**
     * The question id and its text go under two separate INTENT_OUTPUT keys, so a receiver can
     * show the new question without a lookup.
     */
    public static void sendAddCustomQuestionSuccess(Context context, String questionId, String question) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_ADD_CUSTOM_QUESTION_SUCCESS");
        intent.putExtra("INTENT_OUTPUT_STRING_QUESTION_ID", questionId);
        intent.putExtra("INTENT_OUTPUT_STRING_QUESTION", question);
        context.sendBroadcast(intent);
    }

    public static void sendPurchaseVipSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_PURCHASE_VIP_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * The question id uses the INTENT_INPUT_STRING_QUESTION_ID key, not the INTENT_OUTPUT key used
     * when a custom question is added.
     */
    public static void sendAnswerQuestion(Context context, String questionId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_ANSWER_QUESTION");
        intent.putExtra("INTENT_INPUT_STRING_QUESTION_ID", questionId);
        context.sendBroadcast(intent);
    }

    /**
     * Sends ACTION_SEND_QUESTION with no payload.
     */
    public static void sendQuestion(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SEND_QUESTION");
        context.sendBroadcast(intent);
    }

    /**
     * The boolean under OUTPUT_BOOLEAN_IS_FINISH is always present, true or false.
     */
    public static void sendAppVersionUpdateFinish(Context context, boolean isFinishTask) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_APP_VERSION_UPDATE_FINISH");
        intent.putExtra("OUTPUT_BOOLEAN_IS_FINISH", isFinishTask);
        context.sendBroadcast(intent);
    }

    public static void sendReadAllMessage(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_READ_ALL_MESSAGE");
        context.sendBroadcast(intent);
    }

    /**
     * The failure broadcast carries only which page it came from, as a boolean.
     */
    public static void sendApplyDatingFail(Context context, boolean isLikeCardPage) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_APPLY_DATING_FAIL");
        intent.putExtra("INTENT_OUTPUT_BOOLEAN_IS_LIKE_CARD_PAGE", isLikeCardPage);
        context.sendBroadcast(intent);
    }

    /**
     * Sends two ids. The story id key is the same one used for deletion, and the member id uses
     * its own OUTPUT_STRING_API_MEMBER_ID key.
     */
    public static void sendReadStory(Context context, String apiMemberId, String storyId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_READ_STORY");
        intent.putExtra("OUTPUT_STRING_API_MEMBER_ID", apiMemberId);
        intent.putExtra("OUTPUT_STRING_STORY_ID", storyId);
        context.sendBroadcast(intent);
    }

    /**
     * The receiver must read the dating id under this key exactly as spelled here, since it
     * matches no other key in this class.
     */
    public static void sendApplyDatingSuccess(Context context, String applyDatingId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_APPLY_DATING_SUCCESS");
        intent.putExtra("INTENT_OUTPUT_STING_DATING_ID", applyDatingId);
        context.sendBroadcast(intent);
    }

    public static void sendRefreshChatList(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_REFRESH_CHAT_LIST");
        context.sendBroadcast(intent);
    }

    public static void sendAuthPhoneSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_AUTH_PHONE_SUCCESS");
        context.sendBroadcast(intent);
    }

    public static void sendRefreshDataList(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_REFRESH_DATA_LIST");
        context.sendBroadcast(intent);
    }

    /**
     * Uses a key of its own for the member id rather than either of the shared member-id keys.
     */
    public static void sendCardBackDislike(Context context, String memberId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_CARD_BACK_DISLIKE");
        intent.putExtra("INTENT_ACTION_OUTPUT_STRING_BACK_DISLIKE_MEMBER_ID", memberId);
        context.sendBroadcast(intent);
    }

    public static void sendRegisterFinish(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_REGISTER_FINISH");
        context.sendBroadcast(intent);
    }

    public static void sendStartBoostSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_START_BOOST_SUCCESS");
        context.sendBroadcast(intent);
    }

    public static void sendResettingEmail(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_RESETTING_EMAIL");
        context.sendBroadcast(intent);
    }

    /**
     * closeTs is stored as a long. Reading it with getIntExtra would find a type mismatch, and
     * Bundle would return the supplied default instead of the timestamp.
     */
    public static void sendChangeCloseTs(Context context, String memberId, long closeTs) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_CHANGE_CLOSE_TS");
        intent.putExtra("INTENT_OUTPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("INTENT_OUTPUT_LONG_CLOSE_TS", closeTs);
        context.sendBroadcast(intent);
    }

    public static void sendSearchDatingSettingSave(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SEARCH_DATING_SETTING_SAVE");
        context.sendBroadcast(intent);
    }

    /**
     * Like the search-setting saves around it, this is a bare notification; the receiver must
     * fetch any new counts elsewhere.
     */
    public static void sendLikeCountChange(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_LIKE_COUNT_CHANGE");
        context.sendBroadcast(intent);
    }

    public static void sendSearchSettingSave(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SEARCH_SETTING_SAVE");
        context.sendBroadcast(intent);
    }

    /**
     * The whole profile input entity is serialized to JSON by Gson, so the receiver rebuilds it
     * with Gson rather than reading a Parcelable.
     */
    public static void sendChangePhotoPosition(Context context, UserProfileInputDataEntity newDataEntity) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_CHANGE_PHOTO_POSITION");
        intent.putExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY", new Gson().toJson(newDataEntity));
        context.sendBroadcast(intent);
    }

    /**
     * The chosen tab index goes under INPUT_INT_CHAT_TYPE_INDEX; like the home page index, it uses
     * the INPUT_ prefix.
     */
    public static void sendSelectChatTypeIndex(Context context, int selectedIndex) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SELECT_CHAT_TYPE_INDEX");
        intent.putExtra("INPUT_INT_CHAT_TYPE_INDEX", selectedIndex);
        context.sendBroadcast(intent);
    }

    /**
     * The edit type and the content JSON are sent side by side; this method does not check that
     * the JSON's shape fits the given type.
     */
    public static void sendEditProfileContentType(Context context, String editType, String outputJson) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_PROFILE_CONTENT_TYPE");
        intent.putExtra("OUTPUT_EDIT_PROFILE_CONTENT_TYPE", editType);
        intent.putExtra("OUTPUT_STRING_CONTENT", outputJson);
        context.sendBroadcast(intent);
    }

    /**
     * The country is already JSON from the caller and is forwarded untouched.
     */
    public static void sendSelectedCountry(Context context, String countryJson) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SELECTED_COUNTRY");
        intent.putExtra("OUTPUT_STRING_JSON_COUNTRY_ENTITY", countryJson);
        context.sendBroadcast(intent);
    }

    public static void sendChangeSelfIntroduce(Context context, String selfIntroduce) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_CHANGE_SELF_INTRODUCE");
        intent.putExtra("INTENT_OUTPUT_STRING_SELF_INTRODUCE", selfIntroduce);
        context.sendBroadcast(intent);
    }

    /**
     * Despite the SERIALIZABLE in its key, the value is a JSON String, stored through the String
     * overload, so the receiver should read it with getStringExtra and parse the JSON.
     */
    public static void sendSettingQuestion(Context context, String questionTypeEntityJson) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SETTING_QUESTION");
        intent.putExtra("INTENT_OUTPUT_SERIALIZABLE_PROFILE_QUESTION_TYPE_ENTITY", questionTypeEntityJson);
        context.sendBroadcast(intent);
    }

    /**
     * CountEntity is handed straight to putExtra rather than converted to JSON, so its type
     * decides the overload used and how the receiver must read it.
     */
    public static void sendChangeUnreadCount(Context context, CountEntity countEntity) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_CHANGE_UNREAD_COUNT");
        intent.putExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY", countEntity);
        context.sendBroadcast(intent);
    }

    /**
     * Unlike sendSettingQuestion, this method does the Gson serialization itself from a
     * ProfileQuestionTypeEntity before sending.
     */
    public static void sendSettingQuestionSuccess(Context context, ProfileQuestionTypeEntity dataEntity) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SETTING_QUESTION_SUCCESS");
        intent.putExtra("OUTPUT_STRING_PROFILE_QUESTION_JSON", new Gson().toJson(dataEntity));
        context.sendBroadcast(intent);
    }

    /**
     * The boolean tells the receiver whether any like-message item changed, so it can skip work
     * when false.
     */
    public static void sendEditLikeMessageChange(Context context, boolean hasChangeLikeMessageItem) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_EDIT_LIKE_MESSAGE_CHANGE");
        intent.putExtra("OUTPUT_INTENT_BOOLEAN_HAS_CHANGE_LIKE_MESSAGE_ITEM", hasChangeLikeMessageItem);
        context.sendBroadcast(intent);
    }

    public static void sendStartAppleLogin(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_START_APPLE_LOGIN");
        context.sendBroadcast(intent);
    }

    /**
     * The topic message text goes under OUTPUT_CHAT_TOPIC_MESSAGE.
     */
    public static void sendChatTopicMessage(Context context, String message) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_SEND_CHAT_TOPIC_MESSAGE");
        intent.putExtra("OUTPUT_CHAT_TOPIC_MESSAGE", message);
        context.sendBroadcast(intent);
    }

    public static void sendStartEmailLogin(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_START_EMAIL_LOGIN");
        context.sendBroadcast(intent);
    }

    /**
     * As with sendGetFreeVip, every entry of the caller's bundle becomes an extra, so the caller
     * sets the payload keys.
     */
    public static void sendCloseProfile(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_CLOSE_PROFILE");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public static void sendStartGoogleLogin(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_START_GOOGLE_LOGIN");
        context.sendBroadcast(intent);
    }

    public static void sendDatingPointPurchaseSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DATING_POINT_PURCHASE_SUCCESS");
        context.sendBroadcast(intent);
    }

    public static void sendStartPhoneLogin(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_START_PHONE_LOGIN");
        context.sendBroadcast(intent);
    }

    /**
     * The forget-password flag is added only when true, so on a normal login the key is absent. A
     * receiver calling getBooleanExtra with a false default gets false either way, but hasExtra
     * also tells the two cases apart.
     */
    public static void sendDeepLinkLoginSuccess(Context context, String deepLinkLoginToken, boolean isForgetPassword) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DEEP_LINK_LOGIN_SUCCESS");
        intent.putExtra("INPUT_STRING_DEEP_LINK_LOGIN_TOKEN", deepLinkLoginToken);
        if (isForgetPassword) {
            intent.putExtra("OUTPUT_BOOLEAN_IS_FORGET_PASSWORD", true);
        }
        context.sendBroadcast(intent);
    }

    /**
     * The action string here is longer than the method name suggests; receivers must match
     * ACTION_REAL_PERSON_AUTH_SEARCH_CHANGE_START_TO_SETTING exactly.
     */
    public static void sendRealPersonAuthSearchChange(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_REAL_PERSON_AUTH_SEARCH_CHANGE_START_TO_SETTING");
        context.sendBroadcast(intent);
    }

    public static void sendDeleteChatHistory(Context context, String memberId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DELETE_CHAT_HISTORY");
        intent.putExtra("INTENT_OUTPUT_STRING_MEMBER_ID", memberId);
        context.sendBroadcast(intent);
    }

    /**
     * The call setting goes as an int under INTENT_INPUT_INT_CALL_OPEN, not as a boolean.
     */
    public static void sendUpdateCallOpen(Context context, int callOpen) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_UPDATE_CALL_OPEN");
        intent.putExtra("INTENT_INPUT_INT_CALL_OPEN", callOpen);
        context.sendBroadcast(intent);
    }

    /**
     * The deleted feed id goes under OUTPUT_STRING_FEED_ID.
     */
    public static void sendDeleteFeed(Context context, String deleteFeedId) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DELETE_FEED");
        intent.putExtra("OUTPUT_STRING_FEED_ID", deleteFeedId);
        context.sendBroadcast(intent);
    }

    /**
     * The caller supplies the action, so one method serves several chat-list events. Gson
     * serializes the raw List using each element's runtime type, so the receiver needs the element
     * type to parse it back, and a null list arrives as "null".
     */
    public static void sendChatListForAction(Context context, String action, List chatList) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction(action);
        intent.putExtra("OUTPUT_STRING_CHAT_LIST_JSON", new Gson().toJson(chatList));
        context.sendBroadcast(intent);
    }

    public static void sendDeleteFriendsMessage(Context context, List deleteList) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DELETE_FRIENDS_MESSAGE");
        // The JSON extra is left out for a null or empty list, so the broadcast still goes out but
        // getStringExtra returns null. An empty list and a null list look the same to the
        // receiver.
        if (deleteList != null && !deleteList.isEmpty()) {
            intent.putExtra("INPUT_STRING_DELETE_LIST_JSON", new Gson().toJson(deleteList));
        }
        context.sendBroadcast(intent);
    }

    public static void sendUpdateFeedItem(Context context, FeedItemEntity feedItemEntity) {
        // A null entity means nothing is sent at all, unlike the other senders, which always
        // broadcast.
        if (feedItemEntity != null) {
            String feedItemJson = new Gson().toJson(feedItemEntity);
            Intent intent = new Intent(context, BroadcastReceiverHelper.class);
            intent.setAction("ACTION_UPDATE_FEED_ITEM");
            intent.putExtra("OUTPUT_STRING_FEED_ITEM_JSON", feedItemJson);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Unlike sendDeleteFriendsMessage, the list is always serialized: an empty list arrives as
     * "[]" and a null list as "null".
     */
    public static void sendDeleteFriendsSuccess(Context context, List deleteList) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_DELETE_FRIENDS_SUCCESS");
        intent.putExtra("OUTPUT_STRING_DELETE_LIST_JSON", new Gson().toJson(deleteList));
        context.sendBroadcast(intent);
    }

    /**
     * Final bare signal: it reports that the like message was updated and carries no data.
     */
    public static void sendUpdateLikeMessageSuccess(Context context) {
        Intent intent = new Intent(context, BroadcastReceiverHelper.class);
        intent.setAction("ACTION_UPDATE_LIKE_MESSAGE_SUCCESS");
        context.sendBroadcast(intent);
    }
}
