/*
 * Maps a numeric action type to a navigation step from the given activity: opening screens through
 * ActivityNavigator, starting one of four activities with explicit intents, or broadcasting a
 * switch of the home page. Only types 1 and 4 use actionValue. Types 11 and 13 also finish the
 * calling activity, and any other unlisted value, such as 3 or 9, does nothing.
 */
package com.selledor.android.util;

import android.app.Activity;
import android.content.Intent;

import com.selledor.android.activity.fastGreet.FastGreetPromptActivity;
import com.selledor.android.activity.other.FreeSettingProfileDataActivity;
import com.selledor.android.activity.other.ShareLinkActivity;
import com.selledor.android.activity.questions.QuestionPromptActivity;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;

public abstract class ActivityActionHandler {

    /**
     * A common method to check and perform the action requested.
     *
     */
    public static void performAction(Activity activity, int actionType, String actionValue) {
        switch (actionType) {
            // actionValue is forwarded unchanged; no null or format check is made here.
            case 1:
                ActivityNavigator.startPromotionWeb(activity, actionValue);
                break;

            case 2:
                ActivityNavigator.startTalleTo(activity, null);
                break;

            // As with type 1, actionValue is passed through as given.
            case 4:
                ActivityNavigator.openExternalUrl(activity, actionValue);
                break;

            case 5:
                ActivityNavigator.startPlusTalleTo(activity);
                break;

            case 6:
                startFastGreetPrompt(activity);
                break;

            case 7:
                startQuestionPrompt(activity);
                break;

            case 8:
                startFreeSettingProfile(activity);
                break;

            case 10:
                startShareLink(activity);
                break;

            // Types 11 and 12 send the same page-0 broadcast; 11 also closes the calling activity
            // while 12 leaves it open.
            case 11:
                BroadcastSender.sendHomeToPage(activity, 0);
                activity.finish();
                break;

            case 12:
                BroadcastSender.sendHomeToPage(activity, 0);
               break;

            // The calling activity finishes right after the start request, so back navigation
            // won't return to it.
            case 13:
                ActivityNavigator.startPrivacyPolicy(activity);
                activity.finish();
                break;

            case 14:
                ActivityNavigator.startSettings(activity, true);
                break;

            case 15:
                ActivityNavigator.startPurchaseSpecialVip(activity);
                break;

            case 16:
                ActivityNavigator.startSmartBrief(activity, false);
                break;

            // Unknown types are ignored without error.
            default:
                break;
        }
    }

    /**
     * Each of these helpers starts its activity with a bare explicit intent carrying no extras or
     * flags.
     */
    private static void startFastGreetPrompt(Activity activity) {
        Intent intent = new Intent(activity, FastGreetPromptActivity.class);
        activity.startActivity(intent);
    }

    private static void startFreeSettingProfile(Activity activity) {
        Intent intent = new Intent(activity, FreeSettingProfileDataActivity.class);
        activity.startActivity(intent);
    }

    private static void startQuestionPrompt(Activity activity) {
        Intent intent = new Intent(activity, QuestionPromptActivity.class);
        activity.startActivity(intent);
    }

    private static void startShareLink(Activity activity) {
        Intent intent = new Intent(activity, ShareLinkActivity.class);
        activity.startActivity(intent);
    }
}
