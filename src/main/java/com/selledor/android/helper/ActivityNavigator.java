/*
 * Opens the app's screens by building explicit intents, filling them with extras under string keys
 * and starting them from a caller's Context or Activity. One method instead shows a bottom-sheet
 * fragment through a FragmentManager. The class has no fields, so calls share no state and can run
 * in any order. Each key here must match the key the target screen reads, or that screen silently
 * gets its default. The main and login entry points copy an incoming intent's notification extras
 * and then its custom-scheme URI onto the intent they start.
 */
package com.selledor.android.helper;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.selledor.android.activity.auth.VerificationAccountActivity;
import com.selledor.android.activity.auth.email.AuthEmailCodeActivity;
import com.selledor.android.activity.auth.person.RealPersonAuthActivity;
import com.selledor.android.activity.auth.person.RealPersonAuthNowTipDialogActivity;
import com.selledor.android.activity.auth.person.RealPersonAuthSearchChangeTipDialogActivity;
import com.selledor.android.activity.auth.person.RealPersonAuthTipDialogActivity;
import com.selledor.android.activity.auth.phone.AuthPhoneActivity;
import com.selledor.android.activity.auth.phone.AuthPhoneCodeActivity;
import com.selledor.android.activity.base.DebugModeActivity;
import com.selledor.android.activity.candy.CandyHistoryActivity;
import com.selledor.android.activity.chat.AgreeVideoChatActivity;
import com.selledor.android.activity.chat.ChatRoomActivity;
import com.selledor.android.activity.chat.ChatTopicActivity;
import com.selledor.android.activity.chat.SystemChatRoomActivity;
import com.selledor.android.activity.chat.VideoChatActivity;
import com.selledor.android.activity.chat.VoiceChatActivity;
import com.selledor.android.activity.dating.CreateDatingActivity;
import com.selledor.android.activity.dating.DatingRegistrationActivity;
import com.selledor.android.activity.dating.FastCreateDatingActivity;
import com.selledor.android.activity.fastGreet.FastGreetActivity;
import com.selledor.android.activity.feed.FeedDetailActivity;
import com.selledor.android.activity.feed.FeedLikeListActivity;
import com.selledor.android.activity.feed.FeedListActivity;
import com.selledor.android.activity.feed.FeedNotificationListActivity;
import com.selledor.android.activity.feed.PostFeedActivity;
import com.selledor.android.activity.feed.PostFeedContentActivity;
import com.selledor.android.activity.feed.PostPhotoActivity;
import com.selledor.android.activity.feed.PostStoryActivity;
import com.selledor.android.activity.feed.StoryContentActivity;
import com.selledor.android.activity.feed.StoryHistoryActivity;
import com.selledor.android.activity.home.AnnouncementActivity;
import com.selledor.android.activity.home.DailyLoginRewardActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.home.SettingLoginAccountDialogActivity;
import com.selledor.android.activity.home.WebActivity;
import com.selledor.android.activity.home.newhand.NewHandActivity1;
import com.selledor.android.activity.home.newhand.female.NewHandSettingQuestionActivity1;
import com.selledor.android.activity.home.newhand.male.NewHandSwipeCardActivity1;
import com.selledor.android.activity.know.LikeWaitTimeActivity;
import com.selledor.android.activity.know.LikeWaitTimeVipActivity;
import com.selledor.android.activity.know.NewRegisterUserActivity;
import com.selledor.android.activity.know.SearchSettingsActivity;
import com.selledor.android.activity.like.CategoryUserListActivity;
import com.selledor.android.activity.like.LikeMatchActivity;
import com.selledor.android.activity.like.LikeMessageActivity;
import com.selledor.android.activity.login.AppVersionUpdateActivity;
import com.selledor.android.activity.login.EmailOrPhoneLoginActivity;
import com.selledor.android.activity.login.ForgetLoginPasswordActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.login.LoginDialogActivity;
import com.selledor.android.activity.login.NeedPhoneAuthPromptActivity;
import com.selledor.android.activity.login.SelectCountryCodeActivity;
import com.selledor.android.activity.login.SettingOpenMyProfileActivity;
import com.selledor.android.activity.other.BoostNoPhotoActivity;
import com.selledor.android.activity.other.ContactUsActivity;
import com.selledor.android.activity.other.CustomerServiceDialogActivity;
import com.selledor.android.activity.other.FaqActivity;
import com.selledor.android.activity.other.FreeSettingProfileDataActivity;
import com.selledor.android.activity.other.PhotoDetailActivity;
import com.selledor.android.activity.other.PhotoScoreAndPickMethodActivity;
import com.selledor.android.activity.other.PromotionActivity;
import com.selledor.android.activity.other.PromotionWebActivity;
import com.selledor.android.activity.other.PromptCheckUploadPhotoActivity;
import com.selledor.android.activity.other.QuestionnaireListActivity;
import com.selledor.android.activity.other.ShareLinkActivity;
import com.selledor.android.activity.other.ShareLinkDialogActivity;
import com.selledor.android.activity.other.SmartPhotoResultActivity;
import com.selledor.android.activity.other.UnreadMessageActivity;
import com.selledor.android.activity.other.boost.BoostColdDownActivity;
import com.selledor.android.activity.other.boost.BoostMeActivity;
import com.selledor.android.activity.other.boost.BoostingActivity;
import com.selledor.android.activity.profile.EditorVideoActivity;
import com.selledor.android.activity.profile.PersonalProfileEditActivity;
import com.selledor.android.activity.profile.PreviewVideoActivity;
import com.selledor.android.activity.profile.UserProfileActivity;
import com.selledor.android.activity.profile.LikePhotoBottomSheet;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.activity.profile.edit.EditMultipleItemActivity;
import com.selledor.android.activity.profile.edit.EditPassportActivity;
import com.selledor.android.activity.profile.edit.EditSingleItemActivity;
import com.selledor.android.activity.profile.edit.SmartBriefActivity;
import com.selledor.android.activity.profile.photo.FastPhotoUploadActivity;
import com.selledor.android.activity.purchase.boost.PurchaseBoostActivity;
import com.selledor.android.activity.purchase.candy.CandyNotEnoughActivity;
import com.selledor.android.activity.purchase.candy.PurchaseCandyActivity;
import com.selledor.android.activity.purchase.like.HotUserPurchaseLikeActivity;
import com.selledor.android.activity.purchase.like.PurchaseLikeActivity;
import com.selledor.android.activity.purchase.like.PurchaseLikePlusActivity;
import com.selledor.android.activity.purchase.vip.HotUserPurchaseVipActivity;
import com.selledor.android.activity.purchase.vip.PlusTalleToActivity;
import com.selledor.android.activity.purchase.vip.PurchaseSpecialVipActivity;
import com.selledor.android.activity.purchase.vip.UpdateToPlusVipPromptActivity;
import com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.activity.purchase.vip.free.FreeVipPromptActivity;
import com.selledor.android.activity.questions.AnswerQuestionActivity;
import com.selledor.android.activity.questions.QuestionsActivity;
import com.selledor.android.activity.questions.profile.QuestionSettingActivity;
import com.selledor.android.activity.register.RegisterBirthdayActivity;
import com.selledor.android.activity.register.RegisterBodyTypeActivity;
import com.selledor.android.activity.register.RegisterCityActivity;
import com.selledor.android.activity.register.RegisterCountryActivity;
import com.selledor.android.activity.register.RegisterDegreeActivity;
import com.selledor.android.activity.register.RegisterDrinkingActivity;
import com.selledor.android.activity.register.RegisterEmailActivity;
import com.selledor.android.activity.register.RegisterGenderActivity;
import com.selledor.android.activity.register.RegisterHeightActivity;
import com.selledor.android.activity.register.RegisterHobbyActivity;
import com.selledor.android.activity.register.RegisterLoginPasswordActivity;
import com.selledor.android.activity.register.RegisterNicknameActivity;
import com.selledor.android.activity.register.RegisterPhotoActivity;
import com.selledor.android.activity.register.RegisterProfessionActivity;
import com.selledor.android.activity.register.RegisterSmokingActivity;
import com.selledor.android.activity.register.RegisterSuccessActivity;
import com.selledor.android.activity.setting.BadFriendsActivity;
import com.selledor.android.activity.setting.FilterMessageOpenTipActivity;
import com.selledor.android.activity.setting.LikeMessageDialogActivity;
import com.selledor.android.activity.setting.PrivacyPolicyActivity;
import com.selledor.android.activity.setting.PromoCodeActivity;
import com.selledor.android.activity.setting.SettingLikeMessageActivity;
import com.selledor.android.activity.setting.SettingLoginAccountPasswordActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.activity.setting.TermsOfServiceActivity;
import com.selledor.android.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeMatchEntity;
import com.selledor.android.webservice.task.login.entity.VersionControlEntity;
import com.sweetringplus.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; being abstract it cannot be instantiated directly. Most methods call
 * context.startActivity without FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity. A
 * Service or application Context generally needs that flag, and only startMainWithDeepLink,
 * startLoginWithDeepLink and openExternalUrl can add it.
 */
public abstract class ActivityNavigator {

    /**
     * memberId is the only required value. A null token, nickname or photo URL is stored as a null
     * extra, which getStringExtra returns the same as a missing one.
     */
    public static void startSystemChatRoom(@NonNull final Context context,
                                     @NonNull final String memberId,
                                     @Nullable final String token,
                                     @Nullable final String nickName,
                                     @Nullable final String photoUrl) {
        Intent intent = new Intent(context, SystemChatRoomActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_TOKEN", token);
        intent.putExtra("INTENT_INPUT_STRING_NICKNAME", nickName);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl);
        context.startActivity(intent);
    }

    /**
     * isRealType, isUsuallyChat and isMessageFilter travel as booleans, but isUpdateSort is
     * encoded differently (see below).
     */
    public static void startChatRoom(@NonNull final Context context,
                                     @Nullable final String token,
                                     @NonNull final String memberId,
                                     @Nullable final String nickName,
                                     @Nullable final String photoUrl,
                                     final boolean isRealType,
                                     final boolean isUpdateSort,
                                     final boolean isUsuallyChat,
                                     final boolean isMessageFilter) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_TOKEN", token);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_NICKNAME", nickName);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_REAL_TYPE", isRealType);
        // The sort flag is stored as an int, so the chat room must read it with getIntExtra: true
        // stores 1 and false stores 0. A getBooleanExtra on this key finds no boolean and returns
        // its default.
        intent.putExtra("INTENT_INPUT_INT_UPDATE_SORT", isUpdateSort ? 1 : 0);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_USUALLY_CHAT", isUsuallyChat);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_MESSAGE_FILTER", isMessageFilter);
        context.startActivity(intent);
    }

    /**
     * The member id goes under a like-message key of its own rather than the chat-room member-id
     * key, so LikeMessageActivity reads a different name from the chat screens.
     */
    public static void startLikeMessage(@NonNull final Context context,
                                        @NonNull final String memberId,
                                        @Nullable final String photoUrl,
                                        final boolean isTodayUseMessage) {
        Intent intent = new Intent(context, LikeMessageActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isTodayUseMessage);
        context.startActivity(intent);
    }

    /**
     * Shows a bottom sheet instead of starting an activity, so it needs a FragmentManager rather
     * than a Context. The arguments Bundle carries eleven values and is set before show, so the
     * fragment can read them when it is created.
     */
    public static void showUserProfileDialog(@NonNull final FragmentManager fragmentManager,
                                             @NonNull final String memberId,
                                             @Nullable final String encodedId,
                                             @Nullable final String nickName,
                                             @NonNull final String photoId,
                                             @NonNull final String photoUrl,
                                             @Nullable final String city,
                                             final int age,
                                             final int realAuthType,
                                             final int costQuota,
                                             @NonNull final String actionFrom,
                                             final boolean isLiked) {
        LikePhotoBottomSheet dialogFragment = new LikePhotoBottomSheet();
        // These keys start with "INPUT_" without the "INTENT_" prefix the chat methods use. Age,
        // realAuthType and costQuota go in as ints, so the sheet must read them with getInt.
        Bundle bundle = new Bundle();
        bundle.putString("INPUT_STRING_MEMBER_ID", memberId);
        bundle.putString("INPUT_STRING_ENCODED_ID", encodedId);
        bundle.putString("INPUT_STRING_NICKNAME", nickName);
        bundle.putString("INPUT_STRING_PHOTO_ID", photoId);
        bundle.putString("INPUT_STRING_PHOTO_URL", photoUrl);
        bundle.putString("INPUT_STRING_CITY", city);
        bundle.putInt("INPUT_INT_AGE", age);
        bundle.putInt("INPUT_INT_REAL_AUTH_TYPE", realAuthType);
        bundle.putString("INPUT_STRING_ACTION_FROM", actionFrom);
        bundle.putInt("INPUT_INT_COST_QUOTA", costQuota);
        bundle.putBoolean("INPUT_BOOLEAN_IS_LIKED", isLiked);
        dialogFragment.setArguments(bundle);
        // The fragment was just created and has not been added, so getTag() returns null here. The
        // sheet is therefore shown without a tag, and findFragmentByTag cannot locate it later.
        dialogFragment.show(fragmentManager, dialogFragment.getTag());
    }

    /**
     * The debug screen's result returns to activity.onActivityResult with this requestCode, so the
     * caller must match the same value there. A negative requestCode makes startActivityForResult
     * act like a plain start that returns no result.
     */
    public static void startDebugModeForResult(@NonNull final Activity activity,
                                               final int requestCode) {
        Intent intent = new Intent(activity, DebugModeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The register flag set to true is the only extra, so other main-screen keys such as the
     * reset-password flag stay absent.
     */
    public static void startMainAsRegistered(@NonNull final Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("INPUT_BOOLEAN_REGISTER", true);
        context.startActivity(intent);
    }

    /**
     * Forwards an incoming intent, which may be null, to the main screen. Its notification extras
     * and custom-scheme data are copied onto a fresh intent rather than reusing it, so the
     * source's flags are not carried over.
     */
    public static void startMainWithDeepLink(@NonNull final Context context,
                                             @Nullable final Intent intent,
                                             final boolean isNewTask,
                                             final boolean isNeedResetPassword) {
        Intent startIntent = new Intent(context, MainActivity.class);
        // This is put before applyNotification runs. If the forwarded intent also holds a value
        // under this key, putExtras there overwrites the argument.
        startIntent.putExtra("INPUT_BOOLEAN_IS_NEED_RESET_PASSWORD", isNeedResetPassword);
        // The order matters. When the source has both a message-data entity and a matching URI,
        // the action ends as "ACTION_DEEP_LINK" while the copied notification extras remain on the
        // intent.
        applyNotification(startIntent, intent);
        applyDeepLink(startIntent, intent);
        // The flag is needed when context is not an Activity. With isNewTask false, the main
        // screen joins the caller's task.
        if (isNewTask) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(startIntent);
    }

    /**
     * Chooses between the in-app WebActivity and an external viewer by reading the URL's "outside"
     * query parameter. title is used only in the in-app case.
     */
    public static void openUrl(@NonNull final Context context,
                               @NonNull final String title,
                               @NonNull final String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        // A missing parameter gives the default false. Any present value other than "false" or "0"
        // (ignoring case) counts as true. A URL ending "?outside=1" or "?outside=yes" opens
        // externally, while "?outside=0" or no parameter stays in the app. On an opaque URI (no
        // slash after the scheme) this call throws UnsupportedOperationException.
        boolean isOpenExternalBrowser = uri.getBooleanQueryParameter("outside", false);
        if (isOpenExternalBrowser) {
            openExternalUrl(context, url);
        } else {
            // The whole url, "outside" parameter included, reaches WebActivity unchanged.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("INPUT_STRING_TITLE", title);
            intent.putExtra("INPUT_STRING_URL", url);
            context.startActivity(intent);
        }
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it. When
     * StringUtils.isEmpty reports the url empty, the method returns with no toast or other
     * feedback.
     */
    public static void openExternalUrl(@NonNull final Context context,
                                       @NonNull final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // URLUtil.guessUrl normalises loose input before parsing and may add a scheme to text
        // typed without one. Text that already has a scheme is kept in usable form.
        Uri myWebLink = Uri.parse(URLUtil.guessUrl(url));
        Intent intent = new Intent(Intent.ACTION_VIEW, myWebLink);
        // NEW_TASK lets this start from any Context and puts the viewer in its own task. The read
        // grant only matters when the data is a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app can view the URI, startActivity throws ActivityNotFoundException. It
        // is caught so the caller keeps running, and the user sees a short toast instead.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast text is a string resource looked up on the same context, and the stack
            // trace is still printed.
            Toast.makeText(context, context.getString(R.string.selledor_tstring00000451), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Marks the intent as a deep link only when the source has a data URI and its scheme equals
     * "sweetringnew" ignoring case, so a scheme written "SelleDorNew" also matches. Any other
     * scheme, a missing URI or a null intent leaves the target unchanged. Setting the action here
     * replaces any action an earlier step set.
     */
    private static void applyDeepLink(@NonNull Intent intent, @Nullable final Intent deepLinkIntent) {
        if (deepLinkIntent == null) {
            return;
        }
        Uri uri = deepLinkIntent.getData();
        if (uri == null || !StringUtils.isSameIgnoreCase("sweetringnew", deepLinkIntent.getScheme())) {
            return;
        }
        intent.setAction("ACTION_DEEP_LINK");
        // Only the URI is copied, not the source's extras or flags, so query parameters reach the
        // target solely through getData().
        intent.setData(uri);
    }

    /**
     * Copies the notification payload only when the source holds a non-null entity under
     * "INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY". A null source, or an intent without that extra,
     * leaves the target untouched.
     */
    private static void applyNotification(@NonNull Intent intent, @Nullable final Intent notificationIntent) {
        if (notificationIntent == null) {
            return;
        }
        // The cast assumes the stored object is this entity type. A different Serializable under
        // the key would throw ClassCastException here, before any action is set.
        FirebaseMessageDataEntity entity = (FirebaseMessageDataEntity) notificationIntent
                .getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY");
        if (entity != null) {
            intent.setAction("ACTION_NOTIFICATION");
            // putExtras copies every extra of the source, not just the entity, and replaces target
            // extras that share a key. Any value the caller put earlier under the same name is
            // lost.
            intent.putExtras(notificationIntent);
        }
    }

    /**
     * Forwards like startMainWithDeepLink but to LoginActivity, with no reset-password extra. The
     * same order, notification first and then deep link, again leaves the deep-link action when
     * both match.
     */
    public static void startLoginWithDeepLink(@NonNull final Context context,
                                              @Nullable final Intent intent,
                                              final boolean isNewTask) {
        Intent startIntent = new Intent(context, LoginActivity.class);
        applyNotification(startIntent, intent);
        applyDeepLink(startIntent, intent);
        if (isNewTask) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(startIntent);
    }

    /**
     * Both values are required and go through unvalidated as String extras.
     */
    public static void startAuthEmailCode(@NonNull final Context context,
                                          @NonNull final String email,
                                          @NonNull final String authEmailType) {
        Intent intent = new Intent(context, AuthEmailCodeActivity.class);
        intent.putExtra("INPUT_STRING_EMAIL", email);
        intent.putExtra("INPUT_STRING_AUTH_EMAIL_TYPE", authEmailType);
        context.startActivity(intent);
    }

    /**
     * A null actionType is stored as a null extra. startAuthPhoneCode uses the same
     * "INPUT_STRING_AUTH_PHONE_ACTION_TYPE" key, so the value can be passed from one phone screen
     * to the next unchanged.
     */
    public static void startAuthPhone(@NonNull final Context context,
                                      @Nullable final String actionType) {
        Intent intent = new Intent(context, AuthPhoneActivity.class);
        intent.putExtra("INPUT_STRING_AUTH_PHONE_ACTION_TYPE", actionType);
        context.startActivity(intent);
    }

    /**
     * mobile, country and phoneNumber are three separate nullable strings. Nothing here checks
     * that they agree with each other.
     */
    public static void startAuthPhoneCode(@NonNull final Context context,
                                          @Nullable final String actionType,
                                          @Nullable final String mobile,
                                          @Nullable final String country,
                                          @Nullable final String phoneNumber) {
        Intent intent = new Intent(context, AuthPhoneCodeActivity.class);
        intent.putExtra("INPUT_STRING_AUTH_PHONE_ACTION_TYPE", actionType);
        intent.putExtra("INPUT_STRING_MOBILE", mobile);
        intent.putExtra("INPUT_STRING_COUNTRY", country);
        intent.putExtra("INPUT_STRING_PHONE_NUMBER", phoneNumber);
        context.startActivity(intent);
    }

    public static void startSearchSettings(@NonNull final Context context) {
        Intent intent = new Intent(context, SearchSettingsActivity.class);
        context.startActivity(intent);
    }

    public static void startFaq(@NonNull final Context context) {
        Intent intent = new Intent(context, FaqActivity.class);
        context.startActivity(intent);
    }

    /**
     * Gson turns the raw List into a JSON array without recording element types, so
     * PhotoDetailActivity must deserialise with the element type it expects. photoIndex is not
     * checked against the list size. With three photos, photoIndex 1 names the second.
     */
    public static void startPhotoDetail(@NonNull final Context context,
                                        @NonNull final List entityList,
                                        final int photoIndex) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("INPUT_STRING_PHOTO_LIST_JSON", new Gson().toJson(entityList));
        intent.putExtra("INPUT_INT_PHOTO_INDEX", photoIndex);
        context.startActivity(intent);
    }

    public static void startSelectCountryCode(@NonNull final Context context) {
        Intent intent = new Intent(context, SelectCountryCodeActivity.class);
        context.startActivity(intent);
    }

    public static void startFastPhotoUpload(@NonNull final Context context) {
        Intent intent = new Intent(context, FastPhotoUploadActivity.class);
        context.startActivity(intent);
    }

    public static void startFastGreet(@NonNull final Context context) {
        context.startActivity(new Intent(context, FastGreetActivity.class));
    }

    /**
     * loginType is an int sent with no range check.
     */
    public static void startEmailOrPhoneLogin(@NonNull final Context context,
                                              final int loginType) {
        Intent intent = new Intent(context, EmailOrPhoneLoginActivity.class);
        intent.putExtra("INPUT_INT_LOGIN_TYPE", loginType);
        context.startActivity(intent);
    }

    public static void startAnnouncement(@NonNull final Context context) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        context.startActivity(intent);
    }

    public static void startForgetLoginPassword(@NonNull final Context context) {
        Intent intent = new Intent(context, ForgetLoginPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void startSettingOpenMyProfile(@NonNull final Context context) {
        Intent intent = new Intent(context, SettingOpenMyProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * The show flags depend on isLogin: true copies the entity's login switches, and false copies
     * its register switches. Both cases use the same two keys, so the dialog reads one pair either
     * way.
     */
    public static void startLoginDialog(@NonNull final Context context,
                                        final boolean isLogin,
                                        @Nullable final VersionControlEntity entity) {
        Intent intent = new Intent(context, LoginDialogActivity.class);
        intent.putExtra("INPUT_BOOLEAN_IS_LOGIN", isLogin);
        // With a null entity only INPUT_BOOLEAN_IS_LOGIN is sent, and the dialog gets
        // getBooleanExtra's default for both show flags.
        if (entity != null) {
            if (isLogin) {
                intent.putExtra("INPUT_BOOLEAN_IS_SHOW_APPLE", entity.isShowAppleLogin());
                intent.putExtra("INPUT_BOOLEAN_IS_SHOW_GOOGLE", entity.isShowGoogleLogin());
            } else {
                intent.putExtra("INPUT_BOOLEAN_IS_SHOW_APPLE", entity.isShowAppleRegister());
                intent.putExtra("INPUT_BOOLEAN_IS_SHOW_GOOGLE", entity.isShowGoogleRegister());
            }
        }
        context.startActivity(intent);
    }

    public static void startSettingLoginAccountDialog(@NonNull final Context context) {
        Intent intent = new Intent(context, SettingLoginAccountDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * isCanPass is forwarded unchanged as a boolean.
     */
    public static void startSettingLoginAccountPassword(@NonNull final Context context,
                                                        boolean isCanPass) {
        Intent intent = new Intent(context, SettingLoginAccountPasswordActivity.class);
        intent.putExtra("INPUT_BOOLEAN_IS_CAN_PASS", isCanPass);
        context.startActivity(intent);
    }

    public static void startBadFriends(@NonNull final Context context) {
        Intent intent = new Intent(context, BadFriendsActivity.class);
        context.startActivity(intent);
    }

    public static void startPrivacyPolicy(@NonNull final Context context) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    public static void startTermsOfService(@NonNull final Context context) {
        Intent intent = new Intent(context, TermsOfServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * This method and startContactUsWithUnread open the same screen, but each sets only its own
     * extra. The other key is absent, and the screen falls back to its default for it.
     */
    public static void startContactUsWithError(@NonNull final Context context,
                                               @Nullable final String errorReturnCode) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.putExtra("INPUT_STRING_ERROR_RETURN_CODE", errorReturnCode);
        context.startActivity(intent);
    }

    public static void startContactUsWithUnread(@NonNull final Context context,
                                                final boolean hasUnreadCustomerService) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.putExtra("INPUT_BOOLEAN_HAS_UNREAD_CUSTOMER_SERVICE", hasUnreadCustomerService);
        context.startActivity(intent);
    }

    public static void startPhotoScoreAndPickMethod(@NonNull final Context context) {
        Intent intent = new Intent(context, PhotoScoreAndPickMethodActivity.class);
        context.startActivity(intent);
    }

    public static void startQuestionnaireList(@NonNull final Context context) {
        Intent intent = new Intent(context, QuestionnaireListActivity.class);
        context.startActivity(intent);
    }

    public static void startUnreadMessage(@NonNull final Context context) {
        Intent intent = new Intent(context, UnreadMessageActivity.class);
        context.startActivity(intent);
    }

    public static void startCandyHistory(@NonNull final Context context) {
        Intent intent = new Intent(context, CandyHistoryActivity.class);
        context.startActivity(intent);
    }

    public static void startQuestions(@NonNull final Context context) {
        Intent intent = new Intent(context, QuestionsActivity.class);
        context.startActivity(intent);
    }

    public static void startFreeSettingProfileData(@NonNull final Context context) {
        Intent intent = new Intent(context, FreeSettingProfileDataActivity.class);
        context.startActivity(intent);
    }

    /**
     * questionType is a String, so the String overload of putExtra stores it.
     * QuestionSettingActivity gets text, or null, under this key.
     */
    public static void startQuestionSetting(@NonNull final Context context,
                                            @Nullable final String questionType) {
        Intent intent = new Intent(context, QuestionSettingActivity.class);
        intent.putExtra("INTENT_INPUT_SERIALIZABLE_PROFILE_QUESTION_TYPE_ENTITY",
                questionType);
        context.startActivity(intent);
    }

    public static void startPersonalProfileEdit(@NonNull final Context context) {
        Intent intent = new Intent(context, PersonalProfileEditActivity.class);
        context.startActivity(intent);
    }

    public static void startShareLink(@NonNull final Context context) {
        Intent intent = new Intent(context, ShareLinkActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each register-step launcher here starts its screen with no extras except startRegisterCity,
     * so those screens receive nothing from the caller.
     */
    public static void startRegisterEmail(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterEmailActivity.class));
    }

    public static void startRegisterBirthday(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterBirthdayActivity.class));
    }

    public static void startRegisterBodyType(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterBodyTypeActivity.class));
    }

    /**
     * The key comes from RegisterCityActivity's own constant, so writer and reader share one
     * definition. value may be null.
     */
    public static void startRegisterCity(@NonNull final Context context, @Nullable final String value) {
        Intent intent = new Intent(context, RegisterCityActivity.class);
        intent.putExtra(RegisterCityActivity.countryCodeExtra, value);
        context.startActivity(intent);
    }

    public static void startRegisterCountry(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterCountryActivity.class));
    }

    public static void startRegisterDegree(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterDegreeActivity.class));
    }

    public static void startRegisterDrinking(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterDrinkingActivity.class));
    }

    public static void startRegisterGender(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterGenderActivity.class));
    }

    public static void startRegisterHeight(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterHeightActivity.class));
    }

    public static void startRegisterHobby(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterHobbyActivity.class));
    }

    public static void startRegisterLoginPassword(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterLoginPasswordActivity.class));
    }

    public static void startRegisterNickname(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterNicknameActivity.class));
    }

    public static void startRegisterPhoto(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterPhotoActivity.class));
    }

    public static void startRegisterProfession(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterProfessionActivity.class));
    }

    public static void startRegisterSmoking(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterSmokingActivity.class));
    }

    public static void startRegisterSuccess(@NonNull final Context context) {
        context.startActivity(new Intent(context, RegisterSuccessActivity.class));
    }

    /**
     * tag and selectionIndex are sent unchecked, and selectionIndex is not compared with the size
     * of dataList.
     */
    public static void startEditSingleItem(@NonNull final Context context,
                                           final int tag,
                                           final int selectionIndex,
                                           @Nullable final List dataList,
                                           @NonNull final String title) {
        Intent intent = new Intent(context, EditSingleItemActivity.class);
        // putExtra returns the same Intent, which is what lets these calls chain. The
        // (Serializable) cast selects the Serializable overload for a raw List. ArrayList passes,
        // a List type that does not implement Serializable throws ClassCastException, and null is
        // stored as a null extra.
        intent.putExtra("INPUT_INTENT_INT_TAG", tag)
                .putExtra("INPUT_INTENT_INT_SELECTION_INDEX", selectionIndex)
                .putExtra("INPUT_INTENT_STRING_TITLE", title)
                .putExtra("INPUT_INTENT_SERIALIZABLE_LIST_DATA_STRING", (Serializable) dataList);
        context.startActivity(intent);
    }

    /**
     * The single-item editor's cast rule applies to both selectionIndexList and dataList.
     * maxSelectionCount is not compared with the number of indices already selected, and
     * exceedMaxSelectionCount goes through as a plain string.
     */
    public static void startEditMultipleItem(@NonNull final Context context,
                                             final int tag,
                                             @Nullable final List selectionIndexList,
                                             final int maxSelectionCount,
                                             @NonNull final String title,
                                             @NonNull final String exceedMaxSelectionCount,
                                             @Nullable final List dataList,
                                             final boolean useSelectAll) {
        Intent intent = new Intent(context, EditMultipleItemActivity.class);
        intent.putExtra("INPUT_INTENT_INT_TAG", tag)
                .putExtra("INPUT_INTENT_SERIALIZABLE_LIST_INT_SELECTION_INDEX",
                        (Serializable) selectionIndexList)
                .putExtra("INPUT_INTENT_INT_MAX_SELECTION_COUNT", maxSelectionCount)
                .putExtra("INPUT_INTENT_STRING_TITLE", title)
                .putExtra("INPUT_INTENT_STRING_EXCEED_MAX_SELECTION_COUNT", exceedMaxSelectionCount)
                .putExtra("INPUT_INTENT_SERIALIZABLE_LIST_DATA_STRING", (Serializable) dataList)
                .putExtra("INPUT_INTENT_BOOLEAN_USE_SELECT_ALL", useSelectAll);
        context.startActivity(intent);
    }

    /**
     * isNewUser is the only extra.
     */
    public static void startSmartBrief(@NonNull final Context context,
                                       final boolean isNewUser) {
        Intent intent = new Intent(context, SmartBriefActivity.class);
        intent.putExtra("INPUT_BOOLEAN_IS_NEW_USER", isNewUser);
        context.startActivity(intent);
    }

    /**
     * passportTypeList becomes a Gson JSON string, as the photo list does, so its elements need
     * not be Serializable.
     */
    public static void startEditPassport(@NonNull final Context context,
                                         @NonNull final List passportTypeList) {
        Intent intent = new Intent(context, EditPassportActivity.class);
        intent.putExtra("INPUT_INTENT_JSON_PASSPORT_TYPE_LIST",
                new Gson().toJson(passportTypeList));
        context.startActivity(intent);
    }

    /**
     * isDeepLinkRealAuth is sent as a boolean, and startSettings is the only method shown that
     * sets it.
     */
    public static void startSettings(@NonNull final Context context, final boolean isDeepLinkRealAuth) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("INPUT_INTENT_BOOLEAN_IS_DEEP_LINK_REAL_AUTH", isDeepLinkRealAuth);
        context.startActivity(intent);
    }

    public static void startFeedNotificationList(@NonNull final Context context) {
        Intent intent = new Intent(context, FeedNotificationListActivity.class);
        context.startActivity(intent);
    }

    public static void startNewRegisterUser(@NonNull final Context context) {
        Intent intent = new Intent(context, NewRegisterUserActivity.class);
        context.startActivity(intent);
    }

    public static void startFilterMessageOpenTip(@NonNull final Context context) {
        Intent intent = new Intent(context, FilterMessageOpenTipActivity.class);
        context.startActivity(intent);
    }

    /**
     * logEventType is optional. It is attached under the event key only when it is non-null and
     * StringUtils.isEmpty reports its event string non-empty. Otherwise TalleToActivity gets no
     * event extra.
     */
    public static void startTalleTo(@NonNull final Context context,
                                        FirebaseAnalyticsHelper.LogEventType logEventType) {
        Intent intent = new Intent(context, TalleToActivity.class);
        if (logEventType != null && !StringUtils.isEmpty(logEventType.getEventString())) {
            intent.putExtra("INPUT_INTENT_ENUM_STRING_EVENT", logEventType);
        }
        context.startActivity(intent);
    }

    /**
     * pageIndex is sent without a range check.
     */
    public static void startTalleToWithPage(@NonNull final Context context, int pageIndex,
                                                FirebaseAnalyticsHelper.LogEventType logEventType) {
        Intent intent = new Intent(context, TalleToActivity.class);
        intent.putExtra("INPUT_INT_PAGE_INDEX", pageIndex);
        // Same rule as startTalleTo: the event is attached only when it has a non-empty event
        // string, while the page index is always sent.
        if (logEventType != null && !StringUtils.isEmpty(logEventType.getEventString())) {
            intent.putExtra("INPUT_INTENT_ENUM_STRING_EVENT", logEventType);
        }
        context.startActivity(intent);
    }

    public static void startPlusTalleTo(@NonNull final Context context) {
        Intent intent = new Intent(context, PlusTalleToActivity.class);
        context.startActivity(intent);
    }

    public static void startPurchaseSpecialVip(@NonNull final Context context) {
        Intent intent = new Intent(context, PurchaseSpecialVipActivity.class);
        context.startActivity(intent);
    }

    public static void startFreeVipPrompt(@NonNull final Context context) {
        Intent intent = new Intent(context, FreeVipPromptActivity.class);
        context.startActivity(intent);
    }

    /**
     * The keys come from constants on LikeWaitTimeActivity. waitTime is a long, so reading it with
     * getIntExtra would return the default. Its unit is not fixed here.
     */
    public static void startLikeWaitTime(@NonNull final Context context,
                                         @NonNull final String photoUrl,
                                         @NonNull final String nickname,
                                         final long waitTime) {
        Intent intent = new Intent(context, LikeWaitTimeActivity.class);
        intent.putExtra(LikeWaitTimeActivity.EXTRA_PHOTO_URL, photoUrl);
        intent.putExtra(LikeWaitTimeActivity.EXTRA_NICKNAME, nickname);
        intent.putExtra(LikeWaitTimeActivity.EXTRA_WAIT_TIME, waitTime);
        context.startActivity(intent);
    }

    /**
     * The photo URL, under the VIP screen's own constant key, is the only extra.
     */
    public static void startLikeWaitTimeVip(@NonNull final Context context,
                                            @NonNull final String photoUrl) {
        Intent intent = new Intent(context, LikeWaitTimeVipActivity.class);
        intent.putExtra(LikeWaitTimeVipActivity.INTENT_EXTRA_PHOTO_URL, photoUrl);
        context.startActivity(intent);
    }

    /**
     * The four real-person-auth launchers that follow all pass no extras.
     */
    public static void startRealPersonAuthSearchChangeTipDialog(@NonNull final Context context) {
        Intent intent = new Intent(context, RealPersonAuthSearchChangeTipDialogActivity.class);
        context.startActivity(intent);
    }

    public static void startRealPersonAuthNowTipDialog(@NonNull final Context context) {
        Intent intent = new Intent(context, RealPersonAuthNowTipDialogActivity.class);
        context.startActivity(intent);
    }

    public static void startRealPersonAuthTipDialog(@NonNull final Context context) {
        Intent intent = new Intent(context, RealPersonAuthTipDialogActivity.class);
        context.startActivity(intent);
    }

    public static void startRealPersonAuth(@NonNull final Context context) {
        Intent intent = new Intent(context, RealPersonAuthActivity.class);
        context.startActivity(intent);
    }

    /**
     * The four boost launchers each open a different screen, and none passes extras.
     */
    public static void startBoost(@NonNull final Context context) {
        Intent intent = new Intent(context, BoostingActivity.class);
        context.startActivity(intent);
    }

    public static void startBoostMe(@NonNull final Context context) {
        Intent intent = new Intent(context, BoostMeActivity.class);
        context.startActivity(intent);
    }

    public static void startBoostColdDown(@NonNull final Context context) {
        Intent intent = new Intent(context, BoostColdDownActivity.class);
        context.startActivity(intent);
    }

    public static void startBoostNoPhoto(@NonNull final Context context) {
        Intent intent = new Intent(context, BoostNoPhotoActivity.class);
        context.startActivity(intent);
    }

    /**
     * feedTag may be null. startPostFeedContent later sends a tag under the same
     * "INPUT_STRING_FEED_TAG" key.
     */
    public static void startPostFeed(@NonNull final Context context,
                                     @Nullable final String feedTag) {
        Intent intent = new Intent(context, PostFeedActivity.class);
        intent.putExtra("INPUT_STRING_FEED_TAG", feedTag);
        context.startActivity(intent);
    }

    public static void startPostPhoto(@NonNull final Context context) {
        Intent intent = new Intent(context, PostPhotoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Calling setData with a null uri leaves the intent without data, so PostStoryActivity sees
     * getData() return null.
     */
    public static void startPostStory(@NonNull final Context context, @Nullable final Uri uri) {
        Intent intent = new Intent(context, PostStoryActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void startStoryHistory(@NonNull final Context context) {
        Intent intent = new Intent(context, StoryHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * With a null photoPathList nothing is attached, not even feedTag, so the screen opens with no
     * extras. With a list, the tag, the paths as JSON and photoRatio are all sent; for example,
     * the paths a.jpg and b.jpg become the string ["a.jpg","b.jpg"].
     */
    public static void startPostFeedContent(@NonNull final Context context,
                                            @Nullable final String feedTag,
                                            @Nullable final List photoPathList,
                                            final int photoRatio) {
        Intent intent = new Intent(context, PostFeedContentActivity.class);
        if (photoPathList != null) {
            intent.putExtra("INPUT_STRING_FEED_TAG", feedTag);
            intent.putExtra("INPUT_STRING_PHOTO_LIST_JSON", new Gson().toJson(photoPathList));
            intent.putExtra("INPUT_INT_PHOTO_RATIO", photoRatio);
        }
        context.startActivity(intent);
    }

    /**
     * The typed String ArrayList extra means the screen reads the URLs with
     * getStringArrayListExtra. isPhotoBlur and pageType follow as a boolean and an int.
     */
    public static void startUpdateToVipPrompt(@NonNull final Context context,
                                              @NonNull final ArrayList<String> photoUrlList,
                                              final boolean isPhotoBlur,
                                              final int pageType) {
        Intent intent = new Intent(context, UpdateToVipPromptActivity.class);
        intent.putStringArrayListExtra("INPUT_INTENT_STRING_ARRAY_PHOTO_URL", photoUrlList);
        intent.putExtra("INPUT_INTENT_BOOLEAN_IS_PHOTO_BLUR", isPhotoBlur);
        intent.putExtra("INPUT_INTENT_INT_PAGE_TYPE", pageType);
        context.startActivity(intent);
    }

    /**
     * All three required strings pass through unchanged.
     */
    public static void startUpdateToPlusVipPrompt(@NonNull final Context context,
                                                  @NonNull final String title,
                                                  @NonNull final String description,
                                                  @NonNull final String update) {
        Intent intent = new Intent(context, UpdateToPlusVipPromptActivity.class);
        intent.putExtra("INPUT_INTENT_STRING_TITLE", title);
        intent.putExtra("INPUT_INTENT_STRING_DESCRIPTION", description);
        intent.putExtra("INPUT_INTENT_STRING_UPDATE", update);
        context.startActivity(intent);
    }

    /**
     * questionList is a raw ArrayList, which is Serializable, so it goes in through that overload
     * and may be null. questionPosition is not checked against the list's size.
     */
    public static void startAnswerQuestion(@NonNull final Context context,
                                           final int pageType,
                                           @Nullable final ArrayList questionList,
                                           final int questionPosition)
    {
        Intent intent = new Intent(context, AnswerQuestionActivity.class);
        intent.putExtra("INTENT_INPUT_INT_ANSWER_QUESTION_TYPE", pageType);
        intent.putExtra("INTENT_INPUT_SERIALIZABLE_QUESTION_ENTITY_LIST", questionList);
        intent.putExtra("INTENT_INPUT_INT_CURRENT_QUESTION_INDEX", questionPosition);
        context.startActivity(intent);
    }

    /**
     * Sends the same three extras as startAnswerQuestion plus a nullable question-type string.
     * startAnswerQuestion leaves that key absent.
     */
    public static void startAnswerQuestionWithType(@NonNull final Context context,
                                           final int pageType,
                                           @Nullable final ArrayList questionList,
                                           final int questionPosition, @Nullable final String questionType)
    {
        Intent intent = new Intent(context, AnswerQuestionActivity.class);
        intent.putExtra("INTENT_INPUT_INT_ANSWER_QUESTION_TYPE", pageType);
        intent.putExtra("INTENT_INPUT_SERIALIZABLE_QUESTION_ENTITY_LIST", questionList);
        intent.putExtra("INTENT_INPUT_INT_CURRENT_QUESTION_INDEX", questionPosition);
        intent.putExtra("INTENT_INPUT_STRING_QUESTION_TYPE", questionType);
        context.startActivity(intent);
    }

    /**
     * Gson turns a null storyList into the string "null", so this extra is present whenever this
     * method runs. The screen has to handle that string as well as an empty array "[]".
     */
    public static void startStoryContent(@NonNull final Context context,
                                         @Nullable final List storyList,
                                         final int currentIndex) {
        Intent intent = new Intent(context, StoryContentActivity.class);
        intent.putExtra("INPUT_STRING_STORY_DATA_ENTITY_LIST",
                new Gson().toJson(storyList));
        intent.putExtra("INPUT_INT_CURRENT_INDEX",
                currentIndex);
        context.startActivity(intent);
    }

    /**
     * targetId is required, while targetName and hashTag may be null. The expand flag and the
     * scroll position go in as a boolean and an int, and the position is not checked.
     */
    public static void startFeedList(@NonNull final Context context,
                                     @NonNull final String targetId,
                                     @Nullable final String targetName,
                                     @Nullable final String hashTag,
                                     final boolean isExpandHashTag,
                                     final int smoothScrollPosition) {
        Intent intent = new Intent(context, FeedListActivity.class);
        intent.putExtra("INPUT_STRING_TARGET_ID", targetId);
        intent.putExtra("INPUT_STRING_TARGET_NAME", targetName);
        intent.putExtra("INPUT_STRING_HASH_TAG", hashTag);
        intent.putExtra("INPUT_BOOLEAN_EXPANDED", isExpandHashTag);
        intent.putExtra("INPUT_INT_SMOOTH_POSITION", smoothScrollPosition);
        context.startActivity(intent);
    }

    public static void startFeedLikeList(@NonNull final Context context,
                                         @NonNull final String feedId) {
        Intent intent = new Intent(context, FeedLikeListActivity.class);
        intent.putExtra("INPUT_STRING_FEED_ID", feedId);
        context.startActivity(intent);
    }

    /**
     * FeedDetailActivity can be opened two ways: by id here, where the id may be null, or with a
     * full entity as JSON. Each method sets only its own key, so the screen must check which one
     * it received.
     */
    public static void startFeedDetailById(@NonNull final Context context,
                                           @Nullable final String feedId) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra("INPUT_STRING_FEED_ID", feedId);
        context.startActivity(intent);
    }

    /**
     * The entity is serialised at call time, so later changes to the caller's object do not reach
     * the detail screen. isEditing is sent with it as a boolean.
     */
    public static void startFeedDetailWithEntity(@NonNull final Context context,
                                                 @NonNull final FeedItemEntity entity,
                                                 final boolean isEditing) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra("INPUT_STRING_FEED_ITEM_JSON", new Gson().toJson(entity));
        intent.putExtra("INPUT_BOOLEAN_IS_EDITING", isEditing);
        context.startActivity(intent);
    }

    /**
     * The daily reward screen is started with no extras.
     */
    public static void startDailyLoginReward(@NonNull final Context context) {
        Intent intent = new Intent(context, DailyLoginRewardActivity.class);
        context.startActivity(intent);
    }

    /**
     * isDating is the only extra.
     */
    public static void startPurchaseLike(@NonNull final Context context, final boolean isDating) {
        Intent intent = new Intent(context, PurchaseLikeActivity.class);
        intent.putExtra("INPUT_BOOLEAN_IS_DATING", isDating);
        context.startActivity(intent);
    }

    public static void startPurchaseLikePlus(@NonNull final Context context) {
        context.startActivity(new Intent(context, PurchaseLikePlusActivity.class));
    }

    public static void startPurchaseBoost(@NonNull final Context context) {
        context.startActivity(new Intent(context, PurchaseBoostActivity.class));
    }

    public static void startCustomerServiceDialog(@NonNull final Context context) {
        context.startActivity(new Intent(context, CustomerServiceDialogActivity.class));
    }

    public static void startPurchaseCandy(@NonNull final Context context) {
        context.startActivity(new Intent(context, PurchaseCandyActivity.class));
    }

    public static void startCandyNotEnough(@NonNull final Context context) {
        context.startActivity(new Intent(context, CandyNotEnoughActivity.class));
    }

    /**
     * needLikeCount is a String, so the screen gets the text exactly as passed.
     * startHotUserPurchaseVip sends the same two keys to a different screen.
     */
    public static void startHotUserPurchaseLike(@NonNull final Context context,
                                                @Nullable final String photoUrl,
                                                @Nullable final String needLikeCount) {
        Intent intent = new Intent(context, HotUserPurchaseLikeActivity.class);
        intent.putExtra("INPUT_STRING_PHOTO_URL", photoUrl);
        intent.putExtra("INPUT_STRING_NEED_LIKE_COUNT", needLikeCount);
        context.startActivity(intent);
    }

    public static void startHotUserPurchaseVip(@NonNull final Context context,
                                                @Nullable final String photoUrl,
                                                @Nullable final String needLikeCount) {
        Intent intent = new Intent(context, HotUserPurchaseVipActivity.class);
        intent.putExtra("INPUT_STRING_PHOTO_URL", photoUrl);
        intent.putExtra("INPUT_STRING_NEED_LIKE_COUNT", needLikeCount);
        context.startActivity(intent);
    }

    /**
     * The entity goes in through the putExtra overload that matches LikeMatchEntity's type, under
     * LikeMatchActivity's own key constant.
     */
    public static void startLikeMatch(@NonNull final Context context,
                                      @NonNull final LikeMatchEntity entity) {
        Intent intent = new Intent(context, LikeMatchActivity.class);
        intent.putExtra(LikeMatchActivity.ENTITY_EXTRA_KEY, entity);
        context.startActivity(intent);
    }

    /**
     * blockId carries no nullness annotation and is stored as given. poolType is sent as an int.
     */
    public static void startCategoryUserList(@NonNull final Context context, String blockId, final int poolType) {
        Intent intent = new Intent(context, CategoryUserListActivity.class);
        intent.putExtra("INPUT_STRING_BLOCK_ID", blockId);
        intent.putExtra("INPUT_INT_POOL_TYPE", poolType);
        context.startActivity(intent);
    }

    /**
     * startFastCreateDating and startCreateDating open different screens, both without extras.
     */
    public static void startFastCreateDating(@NonNull final Context context) {
        context.startActivity(new Intent(context, FastCreateDatingActivity.class));
    }

    /**
     * A null datingId is stored as a null extra.
     */
    public static void startDatingRegistration(@NonNull final Context context, @Nullable final String datingId) {
        Intent intent = new Intent(context, DatingRegistrationActivity.class);
        intent.putExtra("INPUT_INTENT_STRING_DATING_ID", datingId);
        context.startActivity(intent);
    }

    public static void startCreateDating(@NonNull final Context context) {
        context.startActivity(new Intent(context, CreateDatingActivity.class));
    }

    public static void startPromotion(@NonNull final Context context) {
        context.startActivity(new Intent(context, PromotionActivity.class));
    }

    /**
     * Unlike openUrl, the url goes straight to PromotionWebActivity, with no "outside" check and
     * no empty check.
     */
    public static void startPromotionWeb(@NonNull final Context context, @Nullable final String url) {
        Intent intent = new Intent(context, PromotionWebActivity.class);
        intent.putExtra("INPUT_STRING_PROMOTION_WEB_URL", url);
        context.startActivity(intent);
    }

    public static void startPromptCheckUploadPhoto(@NonNull final Context context) {
        context.startActivity(new Intent(context, PromptCheckUploadPhotoActivity.class));
    }

    public static void startPromoCode(@NonNull final Context context) {
        context.startActivity(new Intent(context, PromoCodeActivity.class));
    }

    public static void startEditorVideo(@NonNull final Context context) {
        Intent intent = new Intent(context, EditorVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The Uri is stored as a Parcelable extra, so PreviewVideoActivity must read it with
     * getParcelableExtra. getStringExtra on this key returns null.
     */
    public static void startPreviewVideo(@NonNull final Context context, @Nullable final Uri uri) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        intent.putExtra("INPUT_STRING_VIDEO_PATH", uri);
        context.startActivity(intent);
    }

    /**
     * The entity is sent as JSON. startUserProfileWithTransition uses the same key, so the profile
     * screen reads both paths the same way.
     */
    public static void startUserProfile(@NonNull final Context context,
                                        @NonNull final UserProfileInputDataEntity entity) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("INPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY",
                new Gson().toJson(entity));
        context.startActivity(intent);
    }

    /**
     * This needs an Activity because scene transitions are built from the launching window.
     * transitionView is paired with the name "TRANSITION_ANIMATION_PHOTO", and the started screen
     * needs a view with that transition name for the shared-element animation to run.
     */
    public static void startUserProfileWithTransition(@NonNull final Activity activity,
                                                      @NonNull final View transitionView,
                                                      @NonNull final UserProfileInputDataEntity entity) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("INPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY",
                new Gson().toJson(entity));
        ActivityOptions activityOptions =
                ActivityOptions.makeSceneTransitionAnimation(activity,
                        Pair.create(transitionView, "TRANSITION_ANIMATION_PHOTO"));
        // The options bundle is passed along with the intent. Without it, the screen opens with
        // the default animation.
        activity.startActivity(intent, activityOptions.toBundle());
    }

    /**
     * messageId may be null, while message is required.
     */
    public static void startLikeMessageDialog(@NonNull final Context context,
                                        @Nullable final String messageId,
                                        @NonNull final String message) {
        Intent intent = new Intent(context, LikeMessageDialogActivity.class);
        intent.putExtra("INPUT_STRING_LIKE_MESSAGE_ID", messageId);
        intent.putExtra("INPUT_STRING_LIKE_MESSAGE", message);
        context.startActivity(intent);
    }

    /**
     * Voice and video calls use the same eight keys and differ only in the target class. A change
     * to one key set has to be copied to the other.
     */
    public static void startVoiceChat(@NonNull final Context context,
                                      final int callStatus,
                                      @NonNull final String targetNo,
                                      @Nullable final String targetMemberId,
                                      @Nullable final String targetNickname,
                                      @Nullable final String targetPhotoUrl,
                                      @NonNull final String agoraToken,
                                      @NonNull final String callNo,
                                      final long callTokenExpireTs) {
        Intent intent = new Intent(context, VoiceChatActivity.class);
        // callStatus is an int, so the call screen must read it with getIntExtra. getStringExtra
        // on this key returns null.
        intent.putExtra("INPUT_STRING_CALL_STATUS", callStatus);
        intent.putExtra("INPUT_STRING_TARGET_NO", targetNo);
        intent.putExtra("INPUT_STRING_TARGET_MEMBER_ID", targetMemberId);
        intent.putExtra("INPUT_STRING_TARGET_NICKNAME", targetNickname);
        intent.putExtra("INPUT_STRING_TARGET_PHOTO_URL", targetPhotoUrl);
        intent.putExtra("INPUT_STRING_AGORA_TOKEN", agoraToken);
        intent.putExtra("INPUT_STRING_CALL_NO", callNo);
        // The token expiry is a long, and its unit is not fixed here.
        intent.putExtra("INPUT_LONG_TOKEN_EXPIRE_TS", callTokenExpireTs);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras and keys as startVoiceChat, but starts VideoChatActivity.
     */
    public static void startVideoChat(@NonNull final Context context,
                                      final int callStatus,
                                      @NonNull final String targetNo,
                                      @Nullable final String targetMemberId,
                                      @Nullable final String targetNickname,
                                      @Nullable final String targetPhotoUrl,
                                      @NonNull final String agoraToken,
                                      @NonNull final String callNo,
                                      final long callTokenExpireTs) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra("INPUT_STRING_CALL_STATUS", callStatus);
        intent.putExtra("INPUT_STRING_TARGET_NO", targetNo);
        intent.putExtra("INPUT_STRING_TARGET_MEMBER_ID", targetMemberId);
        intent.putExtra("INPUT_STRING_TARGET_NICKNAME", targetNickname);
        intent.putExtra("INPUT_STRING_TARGET_PHOTO_URL", targetPhotoUrl);
        intent.putExtra("INPUT_STRING_AGORA_TOKEN", agoraToken);
        intent.putExtra("INPUT_STRING_CALL_NO", callNo);
        intent.putExtra("INPUT_LONG_TOKEN_EXPIRE_TS", callTokenExpireTs);
        context.startActivity(intent);
    }

    /**
     * chatToken is required, while the photo and nickname may be null. callOpen is an int sent
     * unchanged.
     */
    public static void startAgreeVideoChat(@NonNull final Context context,
                                           @NonNull final String chatToken,
                                           @Nullable final String friendPhotoUrl,
                                           @Nullable final String friendNickname,
                                           final int callOpen) {
        Intent intent = new Intent(context, AgreeVideoChatActivity.class);
        intent.putExtra("INPUT_STRING_FRIEND_TOKEN", chatToken);
        intent.putExtra("INPUT_STRING_FRIEND_PHOTO_URL", friendPhotoUrl);
        intent.putExtra("INPUT_STRING_FRIEND_NICKNAME", friendNickname);
        intent.putExtra("INPUT_INT_CALL_OPEN", callOpen);
        context.startActivity(intent);
    }

    /**
     * chatTopic becomes a Gson JSON string, and costCandy and title are sent beside it.
     */
    public static void startChatTopic(@NonNull final Context context,
                                      @NonNull final String chatToken,
                                      @NonNull final List chatTopic,
                                      @NonNull final String title,
                                      final int costCandy) {
        Intent intent = new Intent(context, ChatTopicActivity.class);
        intent.putExtra("INPUT_STRING_TOKEN", chatToken);
        intent.putExtra("INPUT_INT_COST_CANDY", costCandy);
        intent.putExtra("INPUT_STRING_TITLE", title);
        intent.putExtra("INPUT_CHAT_TOPIC_JSON", new Gson().toJson(chatTopic));
        context.startActivity(intent);
    }

    public static void startShareLinkDialog(@NonNull final Context context) {
        context.startActivity(new Intent(context, ShareLinkDialogActivity.class));
    }

    /**
     * photoUrl is the only extra.
     */
    public static void startSmartPhotoResult(@NonNull final Context context, @NonNull final String photoUrl) {
        Intent intent = new Intent(context, SmartPhotoResultActivity.class);
        intent.putExtra("INPUT_INTENT_STRING_PHOTO_URL", photoUrl);
        context.startActivity(intent);
    }

    public static void startSettingLikeMessage(@NonNull final Context context) {
        context.startActivity(new Intent(context, SettingLikeMessageActivity.class));
    }

    /**
     * isForcibly is the only extra, sent as a boolean.
     */
    public static void startAppVersionUpdate(@NonNull final Context context, final boolean isForcibly) {
        Intent intent = new Intent(context, AppVersionUpdateActivity.class);
        intent.putExtra("INPUT_BOOLEAN_IS_FORCIBLY", isForcibly);
        context.startActivity(intent);
    }

    public static void startVerificationAccount(@NonNull final Context context) {
        context.startActivity(new Intent(context, VerificationAccountActivity.class));
    }

    public static void startNeedPhoneAuthPrompt(@NonNull final Context context) {
        Intent intent = new Intent(context, NeedPhoneAuthPromptActivity.class);
        context.startActivity(intent);
    }

    /**
     * The three new-hand launchers each start their own screen, and none passes extras.
     */
    public static void startNewHand(@NonNull final Context context) {
        Intent intent = new Intent(context, NewHandActivity1.class);
        context.startActivity(intent);
    }

    public static void startNewHandSettingQuestion(@NonNull final Context context) {
        Intent intent = new Intent(context, NewHandSettingQuestionActivity1.class);
        context.startActivity(intent);
    }

    public static void startNewHandSwipeCard(@NonNull final Context context) {
        Intent intent = new Intent(context, NewHandSwipeCardActivity1.class);
        context.startActivity(intent);
    }
}
