/*
 * Supplies analytics helpers: a Bundle of user properties read from the account and preference
 * singletons, and an enum of analytics event names whose constants carry the exact string to log.
 */
package com.selledor.android.helper;

import android.os.Bundle;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;

public abstract class FirebaseAnalyticsHelper {

  /**
   * Reads the init entity for age whatever the flag, so it must already be set; the flag only
   * decides whether gender is included, and age is stored as text via String.valueOf.
   */
  public static Bundle createUserBundle(boolean gender) {
    Bundle bundle = new Bundle();
    if (gender)
      bundle.putString("gender", AccountManager.getInstance().getInitEntity().getGender());
    bundle.putString("country", AccountManager.getInstance().getCountry());
    bundle.putString("locale", AppPreferences.getInstance().getLocaleCode());
    bundle.putString("age", String.valueOf(AccountManager.getInstance().getInitEntity().getAge()));
    return bundle;
  }

  /**
   * Most features come as a trio of dialog shown, purchase clicked and purchase done; the
   * OTHER_*_CLICK entries come only as click and done pairs.
   */
  public enum LogEventType {
    SR_VIP_DIALOG_CHAT("SR_Vip_Dialog_chat"),
    SR_VIP_DIALOG_CHAT_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_Chat"),
    SR_VIP_DIALOG_CHAT_PURCHASE_DONE("SR_buy_Done_Chat"),
    SR_VIP_DIALOG_QUESTION("SR_Vip_Dialog_Qa"),
    SR_VIP_DIALOG_QUESTION_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_Qa"),
    SR_VIP_DIALOG_QUESTION_PURCHASE_DONE("SR_buy_Done_Qa"),
    SR_VIP_DIALOG_PROFILE_QUESTION("SR_Vip_Dialog_PF_Qa"),
    SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_PF_Qa"),
    SR_VIP_DIALOG_PROFILE_QUESTION_PURCHASE_DONE("SR_buy_Done_PF_Qa"),
    SR_VIP_DIALOG_VISIT("SR_Vip_Dialog_Visit"),
    SR_VIP_DIALOG_VISIT_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_Visit"),
    SR_VIP_DIALOG_VISIT_PURCHASE_DONE("SR_buy_Done_Visit"),
    SR_VIP_DIALOG_LIKE_YOU("SR_Vip_Dialog_LikeU"),
    SR_VIP_DIALOG_LIKE_YOU_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_LikeU"),
    SR_VIP_DIALOG_LIKE_YOU_PURCHASE_DONE("SR_buy_Done_LikeU"),
    SR_VIP_DIALOG_UNDO_CARD("SR_Vip_Dialog_UndoCard"),
    SR_VIP_DIALOG_UNDO_CARD_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_UndoCard"),
    SR_VIP_DIALOG_UNDO_CARD_PURCHASE_DONE("SR_buy_Done_UndoCard"),
    SR_VIP_DIALOG_LIKE_WITH_MESSAGE("SR_Vip_Dialog_Likemsg"),
    SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_Likemsg"),
    SR_VIP_DIALOG_LIKE_WITH_MESSAGE_PURCHASE_DONE("SR_buy_Done_Likemsg"),
    SR_VIP_DIALOG_OVER_LIKES("SR_Over_Like"),
    SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_CLICK("SR_OverLike_VipClick"),
    SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_PURCHASE_DONE("SR_buy_Done_OverLike_VipClick"),
    SR_VIP_DIALOG_OTHER_PURCHASE_VIP_CLICK("SR_Other_VipClick"),
    SR_VIP_DIALOG_OTHER_PURCHASE_VIP_PURCHASE_DONE("SR_buy_Done_Other_VipClick"),
    SR_VIP_DIALOG_OTHER_UPGRADE_VIP_CLICK("SR_Other_but_VipClick"),
    SR_VIP_DIALOG_OTHER_UPGRADE_VIP_PURCHASE_DONE("SR_buy_Done_Other_but_VipClick"),
    SR_VIP_DIALOG_OTHER_LIKE_UPGRADE_VIP_CLICK("SR_Other_but_likeVipClick"),
    SR_VIP_DIALOG_OTHER_LIKE_UPGRADE_VIP_PURCHASE_DONE("SR_buy_Done_likeVipClick"),
    SR_VIP_DIALOG_OTHER_BOOST_UPGRADE_VIP_CLICK("SR_Other_but_boostVipClick"),
    SR_VIP_DIALOG_OTHER_BOOST_UPGRADE_VIP_PURCHASE_DONE("SR_buy_Done_boostVipClick"),
    SR_VIP_DIALOG_UNREAD_MESSAGE("SR_VIP_wantchat"),
    SR_VIP_DIALOG_UNREAD_MESSAGE_PURCHASE_CLICK("SR_Vip_Dialog_buyVipClick_wantChat"),
    SR_VIP_DIALOG_UNREAD_MESSAGE_PURCHASE_DONE("SR_buy_Done_wantChat"),
    SR_VIP_DIALOG_PROFILE_COMPETITORS("SR_Vip_Dialog_PF_see"),
    SR_VIP_DIALOG_PROFILE_COMPETITORS_CLICK("SR_Vip_Dialog_buyVipClick_PF_see"),
    SR_VIP_DIALOG_PROFILE_COMPETITORS_DONE("SR_buy_Done_Chat_PF_see"),
    SR_VIP_DIALOG_HER_LIKE_ME("SR_VIP_Dialog_likeme"),
    SR_VIP_DIALOG_HER_LIKE_ME_CLICK("SR_Dialog_buyVipClick_likeme"),
    SR_VIP_DIALOG_HER_LIKE_ME_DONE("SR_buy_Done_likeme"),
    SR_VIP_DIALOG_LIKE_USER_PHOTO("SR_VIP_Dialog_superlike"),
    SR_VIP_DIALOG_LIKE_USER_PHOTO_CLICK("SR_VIP_Dialog_buyVipClick_superlike"),
    SR_VIP_DIALOG_LIKE_USER_PHOTO_DONE("SR_buy_Done_superlike"),
    SR_VIP_DIALOG_FEED("SR_VIP_Dialog_newsfeed"),
    SR_VIP_DIALOG_FEED_CLICK("SR_VIP_Dialog_buyVipClick_newsfeed"),
    SR_VIP_DIALOG_FEED_DONE("SR_buy_Done_newsfeed"),
    SR_VIP_DIALOG_REPLY_FEED("SR_VIP_Dialog_reply"),
    SR_VIP_DIALOG_REPLY_FEED_CLICK("SR_VIP_Dialog_buyVipClick_reply"),
    SR_VIP_DIALOG_REPLY_FEED_DONE("SR_buy_Done_reply"),
    SR_VIP_DIALOG_CARD_LIST("SR_VIP_Dialog_cardList"),
    SR_VIP_DIALOG_CARD_LIST_CLICK("SR_VIP_Dialog_buyVipClick_cardList"),
    SR_VIP_DIALOG_CARD_LIST_DONE("SR_buy_Done_cardList");


    /**
     * Callers must use this string rather than the constant name, since they differ, e.g.
     * SR_VIP_DIALOG_UNREAD_MESSAGE logs "SR_VIP_wantchat".
     */
    private String eventString;

    LogEventType(String eventString) {
      this.eventString = eventString;
    }

    public String getEventString() {
      return eventString;
    }
  }

}
