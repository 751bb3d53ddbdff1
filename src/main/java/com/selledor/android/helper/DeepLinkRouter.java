/*
 * Turns an app deep link URI into in-app navigation. The static route reads the page query
 * parameter and maps each known value to a private open method on the single shared instance.
 * Those methods either switch tabs on a MainActivity or start screens through ActivityNavigator,
 * sometimes after reading more query parameters or account state from AccountManager. Any
 * unrecognised page value hands the whole URI to ActivityNavigator.openUrl. After dispatch, a
 * deeplink parameter equal to close finishes the calling activity, so the new navigation starts
 * before the caller goes away.
 */
package com.selledor.android.helper;

import android.app.Activity;
import android.net.Uri;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;

import java.util.ArrayList;
import java.util.List;

public final class DeepLinkRouter {

    /**
     * The single instance through which the static entry points reach the private open methods;
     * the private constructor keeps it the only one.
     */
    public static final DeepLinkRouter instance = new DeepLinkRouter();

    private DeepLinkRouter() {
    }

    /**
     * Does nothing for a null activity or URI. It also returns before the close check when page is
     * missing or empty, so a link carrying only deeplink=close never finishes the activity.
     * Example: page=meetList&deeplink=close switches MainActivity to tab 0 with menu index 1, then
     * finishes the activity.
     */
    public static void route(Activity activity, Uri data) {
        if (activity == null || data == null) {
            return;
        }

        // The switch matches page values case-sensitively, so myprofile does not match myProfile
        // and falls to the default branch.
        final String DEEPLINK_TYPE_OF_CLOSE = "close";

        final String DEEPLINK_TYPE_OF_MY_PROFILE_PAGE = "myProfile";
        final String DEEPLINK_TYPE_OF_INTERESTED = "interested";
        final String DEEPLINK_TYPE_OF_QUESTION_MATCH = "questionMatch";
        final String DEEPLINK_TYPE_OF_QUESTION_PUBLIC = "questionPublic";
        final String DEEPLINK_TYPE_OF_QA_LIST = "qaList";
        final String DEEPLINK_TYPE_OF_VISITORS = "visitors";
        final String DEEPLINK_TYPE_OF_AUTHENTICATION = "authentication";
        final String DEEPLINK_TYPE_OF_FILE_SETUP = "fileSetup";
        final String DEEPLINK_TYPE_OF_PURCHASE = "purchase";
        final String DEEPLINK_TYPE_OF_PAYMENT = "payment";
        final String DEEPLINK_TYPE_OF_PAYMENT_PLUS = "paymentPlus";
        final String DEEPLINK_TYPE_OF_DATE_DETAIL = "dateDetail";
        final String DEEPLINK_TYPE_OF_MEET_ALL = "meetAll";
        final String DEEPLINK_TYPE_OF_NEW_MEMBER_LIST = "newMemberList";
        final String DEEPLINK_TYPE_OF_MEET_LIST = "meetList";
        final String DEEPLINK_TYPE_OF_SEARCH = "search";
        final String DEEPLINK_TYPE_OF_DISCOUNT = "discount";
        final String DEEPLINK_TYPE_OF_CONTACT = "contact";
        final String DEEPLINK_TYPE_OF_USER_PROFILE = "userProfile";
        final String DEEPLINK_TYPE_OF_FEATURE_MATCH = "featureMatch";
        final String DEEPLINK_TYPE_OF_BIO_GEN_AI = "bioGenAI";

        final String DEEPLINK_TYPE_OF_CHAT_ALL = "chatAll";
        final String DEEPLINK_TYPE_OF_CHAT_ROOM = "chatRoom";
        final String DEEPLINK_TYPE_OF_FEED_POST = "feed_post";

        String page = data.getQueryParameter("page");
        if (StringUtils.isEmpty(page)) {
            return;
        }

        if (page != null) {
            switch (page) {
                case DEEPLINK_TYPE_OF_MY_PROFILE_PAGE:
                    instance.openMyProfile(activity);
                    break;
                case DEEPLINK_TYPE_OF_INTERESTED:
                    instance.openMainTab(activity, 1, 0);
                    break;
                case DEEPLINK_TYPE_OF_FILE_SETUP:
                    instance.openFileSetup(activity, false);
                    break;
                case DEEPLINK_TYPE_OF_AUTHENTICATION:
                    instance.openFileSetup(activity, true);
                    break;
                // Both question pages open the same questions screen.
                case DEEPLINK_TYPE_OF_QUESTION_MATCH:
                case DEEPLINK_TYPE_OF_QUESTION_PUBLIC:
                    instance.openQuestionMatch(activity);
                    break;
                case DEEPLINK_TYPE_OF_QA_LIST:
                    instance.openQaList(activity);
                    break;
                case DEEPLINK_TYPE_OF_SEARCH:
                    instance.openSearch(activity);
                    break;
                case DEEPLINK_TYPE_OF_MEET_LIST:
                    instance.openMainTab(activity, 0, 1);
                    break;
                // All three payment-related pages lead to the same purchase flow.
                case DEEPLINK_TYPE_OF_PAYMENT:
                case DEEPLINK_TYPE_OF_PAYMENT_PLUS:
                case DEEPLINK_TYPE_OF_PURCHASE:
                    instance.openPaymentPlus(activity);
                    break;
                // Discount is recognised but opens nothing; listing it keeps such links out of the
                // default URL branch.
                case DEEPLINK_TYPE_OF_DISCOUNT:
                    break;
                case DEEPLINK_TYPE_OF_USER_PROFILE:
                    instance.openUserProfile(activity, data);
                    break;
                case DEEPLINK_TYPE_OF_NEW_MEMBER_LIST:
                    instance.openNewMemberList(activity);
                    break;
                case DEEPLINK_TYPE_OF_DATE_DETAIL:
                    instance.openDateDetail(activity, data);
                    break;
                case DEEPLINK_TYPE_OF_MEET_ALL:
                    instance.openMainTab(activity, 0, 0);
                    break;
                case DEEPLINK_TYPE_OF_CHAT_ALL:
                    instance.openChatAll(activity);
                    break;
                case DEEPLINK_TYPE_OF_CHAT_ROOM:
                    instance.openChatRoom(activity, data);
                    break;
                case DEEPLINK_TYPE_OF_CONTACT:
                    instance.openContact(activity);
                    break;
                case DEEPLINK_TYPE_OF_VISITORS:
                    instance.openMainTab(activity, 1, 1);
                    break;
                case DEEPLINK_TYPE_OF_FEATURE_MATCH:
                    instance.openFeatureMatch(activity, data);
                    break;
                case DEEPLINK_TYPE_OF_FEED_POST:
                    instance.openFeedPost(activity, data);
                    break;
                case DEEPLINK_TYPE_OF_BIO_GEN_AI:
                    instance.openBioGenAi(activity);
                    break;
                // Unknown page values, including ones that differ from a known value only in case,
                // pass the complete original URI to openUrl.
                default:
                    ActivityNavigator.openUrl(activity, "", data.toString());
                    break;
            }
        } else {
            ActivityNavigator.openUrl(activity, "", data.toString());
        }

        // The close check runs after every branch, including the default one, and compares
        // case-insensitively; isFinishing skips an activity that is already finishing.
        String action = data.getQueryParameter("deeplink");
        if (StringUtils.isSameIgnoreCase(action, DEEPLINK_TYPE_OF_CLOSE) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Entry point for a raw string. Null or empty strings are ignored, and anything else is parsed
     * and given to route, where a string with no page parameter does nothing.
     */
    public static void routeUrl(Activity activity, String url) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        route(activity, Uri.parse(url));
    }

    /**
     * Acts only when the caller is MainActivity; from any other activity these tab links are
     * dropped without effect. The tab is set before the menu tabs are rebuilt with the sub-index.
     * For example, visitors passes tab 1 and index 1, and meetAll passes tab 0 and index 0.
     */
    private void openMainTab(Activity activity, int tab, int index) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setCurrentTab(tab);
            mainActivity.rebuildMenuTabs(index);
        }
    }

    private void openQuestionMatch(Activity activity) {
        ActivityNavigator.startQuestions(activity);
    }

    private void openQaList(Activity activity) {
        ActivityNavigator.startFaq(activity);
    }

    /**
     * Moves a MainActivity caller to tab 5, then starts one of two purchase screens chosen by the
     * gender in the account's init entity: female goes to startPlusTalleTo, anyone else to
     * startTalleTo with a null second argument.
     */
    private void openPaymentPlus(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setCurrentTab(5);
        }
        if (StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())) {
            ActivityNavigator.startPlusTalleTo(activity);
        } else {
            ActivityNavigator.startTalleTo(activity, null);
        }
    }

    private void openMyProfile(Activity activity) {
        ActivityNavigator.startPersonalProfileEdit(activity);
    }

    private void openNewMemberList(Activity activity) {
        ActivityNavigator.startNewRegisterUser(activity);
    }

    /**
     * dating_id is passed on as read; when it is absent, the navigator receives null.
     */
    private void openDateDetail(Activity activity, Uri data) {
        String datingId = data.getQueryParameter("dating_id");
        ActivityNavigator.startDatingRegistration(activity, datingId);
    }

    /**
     * Only a MainActivity caller is handled: tab 2 is selected and a broadcast asks for chat type
     * index 0.
     */
    private void openChatAll(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setCurrentTab(2);
            BroadcastSender.sendSelectChatTypeIndex(activity, 0);
        }
    }

    /**
     * Needs a non-empty uid; the token is optional and may be null. A uid equal to the logged-in
     * member number, ignoring case, opens nothing, so a link to the user's own chat is ignored.
     */
    private void openChatRoom(Activity activity, Uri data) {
        final String CHAT_ROOM_UID = "uid";
        final String CHAT_ROOM_TOKEN = "token";
        String uid = data.getQueryParameter(CHAT_ROOM_UID);
        String token = data.getQueryParameter(CHAT_ROOM_TOKEN);
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        if (!StringUtils.isSameIgnoreCase(AccountManager.getInstance().getMemberNumber(), uid)) {
            ActivityNavigator.startChatRoom(activity, token, uid, "", "", false, false, false, false);
        }
    }

    private void openContact(Activity activity) {
        ActivityNavigator.startContactUsWithUnread(activity, false);
    }

    /**
     * Tab 0 is selected only on a MainActivity caller, but the search settings screen opens from
     * any activity.
     */
    private void openSearch(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setCurrentTab(0);
        }
        ActivityNavigator.startSearchSettings(activity);
    }

    /**
     * The page type tells the profile screen whether the uid is the viewer's own. A uid matching
     * the logged-in member number, ignoring case, gives MY_PROFILE_PAGE; any other uid gives
     * ANY_PAGE. An empty uid opens nothing.
     */
    private void openUserProfile(Activity activity, Uri data) {
        final String DEEPLINK_TYPE_OF_UID = "uid";
        String uid = data.getQueryParameter(DEEPLINK_TYPE_OF_UID);
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        UserProfileInputDataEntity dataEntity = new UserProfileInputDataEntity();
        dataEntity.setMemberId(uid);

        if (StringUtils.isSameIgnoreCase(AccountManager.getInstance().getMemberNumber(), uid)) {
            dataEntity.setFromWherePageType(FromWherePageType.MY_PROFILE_PAGE.getPageType());
        } else {
            dataEntity.setFromWherePageType(FromWherePageType.ANY_PAGE.getPageType());
        }

        ActivityNavigator.startUserProfile(activity, dataEntity);
    }

    /**
     * naviToMyFile is true for the authentication page and false for fileSetup; both open the
     * settings screen.
     */
    private void openFileSetup(Activity activity, boolean naviToMyFile) {
        if (activity == null) {
            return;
        }
        ActivityNavigator.startSettings(activity, naviToMyFile);
    }

    /**
     * Only pool types 0 and 2 open the category user list with blockId, which may be null.
     * Example: pool_type=2 opens the list with 2, and pool_type=1 opens nothing. A missing or
     * non-numeric value such as abc becomes 0 and opens the list.
     */
    private void openFeatureMatch(Activity activity, Uri data) {
        final String DEEPLINK_TYPE_OF_POOL_TYPE = "pool_type";
        String poolTypeString = data.getQueryParameter(DEEPLINK_TYPE_OF_POOL_TYPE);
        final String DEEPLINK_TYPE_OF_BLOCK_ID = "blockId";
        String blockId = data.getQueryParameter(DEEPLINK_TYPE_OF_BLOCK_ID);

        // A missing or non-numeric pool type falls back to 0
        Integer poolType = 0;
        if (StringUtils.isNotEmpty(poolTypeString) && StringUtils.isDigitsOnly(poolTypeString)) {
            // parseInt throws NumberFormatException for a digit string above Integer.MAX_VALUE,
            // and nothing in this method catches it.
            poolType = poolTypeString == null ? null : Integer.parseInt(poolTypeString);
        }

        if (poolType != null && poolType == 0 || poolType != null && poolType == 2) {
            ActivityNavigator.startCategoryUserList(activity, blockId, poolType);
        }
    }

    /**
     * VIP members go straight to the post screen with the dynamicTag parameter URL-decoded when
     * present, otherwise an empty tag. Others get the upgrade prompt with at most one photo: the
     * first uploaded picture's URL, else the first default picture's URL, else an empty list.
     */
    private void openFeedPost(Activity activity, Uri data) {
        if (AccountManager.getInstance().isVip()) {
            final String DEEPLINK_TYPE_OF_TAG = "dynamicTag";
            String dynamicTag = data.getQueryParameter(DEEPLINK_TYPE_OF_TAG);
            ActivityNavigator.startPostFeed(activity, StringUtils.isNotEmpty(dynamicTag) ? StringUtils.urlDecodeIfNeeded(dynamicTag) : "");
        } else {
            ArrayList<String> photos = new ArrayList<>();
            PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
            if (photoEntity != null) {
                List<PictureEntity> originalPictures = photoEntity.getPictureEntities();
                List<PictureEntity> defaultPictures = photoEntity.getDefaultPictureEntities();
                String firstOriginalPicture = null;
                String firstDefaultPicture = null;
                PictureEntity first = ListUtils.getOrNull(originalPictures, 0);
                if (first != null) {
                    firstOriginalPicture = first.getUrl();
                }
                first = ListUtils.getOrNull(defaultPictures, 0);
                if (first != null) {
                    firstDefaultPicture = first.getUrl();
                }
                if (firstOriginalPicture != null) {
                    photos.add(firstOriginalPicture);
                } else if (firstDefaultPicture != null) {
                    photos.add(firstDefaultPicture);
                }
            }
            ActivityNavigator.startUpdateToVipPrompt(activity, photos, false, 13);
        }
    }

    private void openBioGenAi(Activity activity) {
        ActivityNavigator.startSmartBrief(activity,false);
    }
}
