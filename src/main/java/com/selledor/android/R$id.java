package com.selledor.android;

/**
 * Holds one int view id per name, grouped by screen under the existing headers. Each field is a
 * compile-time constant, so Java copies its number into every class that reads it. Changing a
 * value here has no effect on those classes until they are recompiled too.
 */
public final class R$id {

    // 交友意向填寫
    public static final int activityDatingRegistration_toolbar = 2131362119;
    /**
     * Values follow the ASCII order of the full field name, not the order in the source.
     * datingTypeTextView is 2131362110, nickNameTextView is 2131362111, and toolbar, declared
     * first, sorts last at 2131362119.
     */
    public static final int activityDatingRegistration_datingTypeTextView = 2131362110;
    /**
     * In hex, 2131362110 is 0x7F0A013E and the last id in this class, 2131362397, is 0x7F0A025D.
     * Every field shares the upper 0x7F0A, and only the low 16 bits, the entry index in Android's
     * package/type/entry id layout, differ. From 2131362110 to 2131362397 there are 288
     * consecutive values, one per field, so each number is used exactly once.
     */
    public static final int activityDatingRegistration_pageIndicatorView = 2131362112;
    /**
     * To keep this order, a new name needs its sorted slot, and every later value in the class
     * moves up by one. Reusing a number already taken gives two fields the same id.
     */
    public static final int activityDatingRegistration_timeTextView = 2131362118;
    public static final int activityDatingRegistration_photoLayout = 2131362113;
    public static final int activityDatingRegistration_pictureViewPager = 2131362114;
    public static final int activityDatingRegistration_nickNameTextView = 2131362111;
    public static final int activityDatingRegistration_popularityTitleTextView = 2131362116;
    public static final int activityDatingRegistration_popularityCountTextView = 2131362115;
    public static final int activityDatingRegistration_registrationTextView = 2131362117;

    // Debug Mode 頁面
    public static final int activityDebugMode_devRadioButton = 2131362120;
    /**
     * The debug mode ids run from 2131362120 to 2131362125, starting right after the dating group
     * ends at 2131362119. The screen blocks are packed back to back with no gap, so growing one
     * block shifts every block after it.
     */
    public static final int activityDebugMode_hostRadioGroup = 2131362122;
    public static final int activityDebugMode_doneButton = 2131362121;
    public static final int activityDebugMode_versionTextView = 2131362124;
    public static final int activityDebugMode_w0RadioButton = 2131362125;
    public static final int activityDebugMode_prdRadioButton = 2131362123;

    // Delete Chat List 頁面
    public static final int activityDeleteChatList_toolbar = 2131362128;
    public static final int activityDeleteChatList_deleteView = 2131362127;
    public static final int activityDeleteChatList_chatRecycleView = 2131362126;

    // Draw Image 頁面
    public static final int activityDrawImage_toolbar = 2131362133;
    public static final int activityDrawImage_clearImageView = 2131362129;
    public static final int activityDrawImage_container = 2131362130;
    public static final int activityDrawImage_drawView = 2131362131;
    public static final int activityDrawImage_photoImageView = 2131362132;

    // Multiple Item 頁面
    public static final int activityEditMultipleItem_toolbar = 2131362137;
    public static final int activityEditMultipleItem_recyclerView = 2131362136;
    public static final int activityEditMultipleItem_messageTextView = 2131362135;
    public static final int activityEditMultipleItem_container = 2131362134;

    // Edit Passport 頁面
    public static final int activityEditPassport_picImageView = 2131362144;
    public static final int activityEditPassport_titleTextView = 2131362147;
    public static final int activityEditPassport_subTitleTextView = 2131362146;
    public static final int activityEditPassport_promptTextView = 2131362145;
    public static final int activityEditPassport_checkBox2 = 2131362140;
    /**
     * checkBox1 is 2131362139, one below checkBox2 and two below checkBox3. It is not 2131362138,
     * because cancelTextView sorts before "checkBox" and takes that number first.
     */
    public static final int activityEditPassport_checkBox1 = 2131362139;
    public static final int activityEditPassport_checkBox3 = 2131362141;
    public static final int activityEditPassport_cancelTextView = 2131362138;
    public static final int activityEditPassport_confirmTextView = 2131362142;
    public static final int activityEditPassport_descriptionTextView = 2131362143;

    // Content Editor 頁面
    public static final int activityEditProfileContent_toolbar = 2131362151;
    public static final int activityEditProfileContent_contentEditText = 2131362148;
    public static final int activityEditProfileContent_tipTextView = 2131362149;
    public static final int activityEditProfileContent_titleTextView = 2131362150;

    // Edit Self Introduction 頁面
    public static final int activityEditSelfIntroduce_toolbar = 2131362157;
    public static final int activityEditSelfIntroduce_aiBriefTextView = 2131362152;
    public static final int activityEditSelfIntroduce_templateTextView = 2131362155;
    public static final int activityEditSelfIntroduce_wordCountTextView = 2131362158;
    public static final int activityEditSelfIntroduce_description1TextView = 2131362153;
    public static final int activityEditSelfIntroduce_tipView = 2131362156;
    public static final int activityEditSelfIntroduce_selfIntroduceEditText = 2131362154;

    // Single Item 頁面
    public static final int activityEditSingleItem_recyclerView = 2131362159;
    /**
     * The single item ids (2131362159, 2131362160) come before the video editor block (2131362161
     * to 2131362166). Uppercase 'S' (0x53) sorts before lowercase 'o' (0x6F), so letter case
     * decides the order between screens.
     */
    public static final int activityEditSingleItem_toolbar = 2131362160;

    // Edit Video 頁面
    public static final int activityEditorVideo_recyclerView = 2131362164;
    public static final int activityEditorVideo_thumbnailSelTimeView = 2131362166;
    public static final int activityEditorVideo_cropView = 2131362162;
    public static final int activityEditorVideo_frameLayout = 2131362163;
    public static final int activityEditorVideo_backView = 2131362161;
    public static final int activityEditorVideo_textureVideoView = 2131362165;

    // Email Auth Step1 頁面
    public static final int activityEmailAuthStep1_oldEmailTitleTextView = 2131362169;
    public static final int activityEmailAuthStep1_toolbar = 2131362170;
    public static final int activityEmailAuthStep1_oldEmailTextView = 2131362168;
    public static final int activityEmailAuthStep1_newEmailEditText = 2131362167;

    // Email Auth Step2 頁面
    public static final int activityEmailAuthStep2_verificationCodeLineView = 2131362178;
    public static final int activityEmailAuthStep2_promptTextView = 2131362173;
    public static final int activityEmailAuthStep2_checkVerificationCodeTextView = 2131362171;
    public static final int activityEmailAuthStep2_newEmailTextView = 2131362172;
    public static final int activityEmailAuthStep2_resendVerificationCodeTextView = 2131362174;
    public static final int activityEmailAuthStep2_resetEmailTextView = 2131362175;
    public static final int activityEmailAuthStep2_toolbar = 2131362176;
    public static final int activityEmailAuthStep2_topBarLayout = 2131362177;

    // Email Auth Step3 頁面
    public static final int activityEmailAuthStep3_confirmTextView = 2131362179;
    public static final int activityEmailAuthStep3_emailTextView = 2131362180;
    public static final int activityEmailAuthStep3_toolbar = 2131362181;
    public static final int activityEmailAuthStep3_topBarLayout = 2131362182;

    // Email or Phone Login 頁面
    public static final int activityEmailOrPhoneLogin_viewPager = 2131362185;
    public static final int activityEmailOrPhoneLogin_contentContainer = 2131362183;
    public static final int activityEmailOrPhoneLogin_toolbar = 2131362184;

    // Facebook 公告 Dialog
    public static final int activityFacebookAnnouncementDialog_mainView = 2131362188;
    public static final int activityFacebookAnnouncementDialog_titleView = 2131362190;
    public static final int activityFacebookAnnouncementDialog_contentView = 2131362186;
    public static final int activityFacebookAnnouncementDialog_descriptionView = 2131362187;
    public static final int activityFacebookAnnouncementDialog_nextView = 2131362189;

    // FAQ頁面
    public static final int activityFaq_toolbar = 2131362191;
    public static final int activityFaq_webView = 2131362192;

    // 快速建立約會頁面
    public static final int activityFastCreateDating_titleView = 2131362196;
    public static final int activityFastCreateDating_closeView = 2131362193;
    public static final int activityFastCreateDating_descriptionView = 2131362195;
    public static final int activityFastCreateDating_datingTypeRecyclerView = 2131362194;

    // 立即打招呼說明頁面
    public static final int activityFastGreetPrompt_webView = 2131362199;
    /**
     * This prompt block (2131362197 to 2131362199) comes before the plain FastGreet block
     * (2131362200 to 2131362214), because 'P' (0x50) sorts before '_' (0x5F). The same rule puts
     * LikeMessageDialog before LikeMessage, LikeWaitTimeVip before LikeWaitTime, and
     * ForgetLoginPassword before ForgetLogin.
     */
    public static final int activityFastGreetPrompt_toolbar = 2131362197;
    public static final int activityFastGreetPrompt_topBarLayout = 2131362198;

    // 立即打招呼
    public static final int activityFastGreet_messageTextView = 2131362208;
    /**
     * Digits sort before letters. The numbered photo views therefore take 2131362200 to 2131362202
     * in digit order, ahead of backgroundImageView at 2131362203, although the three are declared
     * out of that order.
     */
    public static final int activityFastGreet_1photoImageView = 2131362200;
    public static final int activityFastGreet_3photoImageView = 2131362202;
    public static final int activityFastGreet_backgroundImageView = 2131362203;
    public static final int activityFastGreet_descriptionTextView = 2131362206;
    public static final int activityFastGreet_cancelButton = 2131362204;
    public static final int activityFastGreet_whiteBackgroundView = 2131362213;
    public static final int activityFastGreet_settingMessageTextView = 2131362211;
    public static final int activityFastGreet_whiteFrameLayout = 2131362214;
    public static final int activityFastGreet_sendMessageTextView = 2131362210;
    public static final int activityFastGreet_titleTextView = 2131362212;
    public static final int activityFastGreet_promptTextView = 2131362209;
    public static final int activityFastGreet_2photoImageView = 2131362201;
    public static final int activityFastGreet_mainView = 2131362207;
    public static final int activityFastGreet_contentContainer = 2131362205;

    // 快速照片上傳頁面
    public static final int activityFastPhotoUpload_recyclerView = 2131362217;
    public static final int activityFastPhotoUpload_selectCountTextView = 2131362218;
    public static final int activityFastPhotoUpload_containerView = 2131362216;
    public static final int activityFastPhotoUpload_bottomView = 2131362215;
    public static final int activityFastPhotoUpload_uploadTextView = 2131362221;
    public static final int activityFastPhotoUpload_selectRecyclerView = 2131362219;
    public static final int activityFastPhotoUpload_toolbar = 2131362220;

    // 動態詳情頁面
    public static final int activityFeedDetail_moreActionView = 2131362237;
    public static final int activityFeedDetail_likeAnimationView = 2131362232;
    public static final int activityFeedDetail_directMessageView = 2131362229;
    public static final int activityFeedDetail_contentView = 2131362225;
    public static final int activityFeedDetail_likeView = 2131362234;
    public static final int activityFeedDetail_cancelView = 2131362223;
    public static final int activityFeedDetail_deletePicView = 2131362226;
    public static final int activityFeedDetail_profilePhotoImageView = 2131362242;
    public static final int activityFeedDetail_likeCountTextView = 2131362233;
    public static final int activityFeedDetail_descriptionExpandableTextView = 2131362228;
    public static final int activityFeedDetail_titleTextView = 2131362244;
    public static final int activityFeedDetail_feedMsgTextView = 2131362231;
    public static final int activityFeedDetail_pageTextView = 2131362240;
    public static final int activityFeedDetail_messageView = 2131362236;
    /**
     * The feed detail screen has the largest block here: 24 ids from 2131362222 (backView) to
     * 2131362245 (toolbar).
     */
    public static final int activityFeedDetail_toolbar = 2131362245;
    public static final int activityFeedDetail_pageBackgroundView = 2131362239;
    public static final int activityFeedDetail_nickNameTextView = 2131362238;
    public static final int activityFeedDetail_lockView = 2131362235;
    public static final int activityFeedDetail_descriptionEditView = 2131362227;
    public static final int activityFeedDetail_backView = 2131362222;
    public static final int activityFeedDetail_doneView = 2131362230;
    public static final int activityFeedDetail_photoViewPager = 2131362241;
    public static final int activityFeedDetail_cityAndTsTextView = 2131362224;
    public static final int activityFeedDetail_spiltView = 2131362243;

    // 動態按讚用戶列表
    public static final int activityFeedLikeList_customRecyclerView = 2131362246;
    public static final int activityFeedLikeList_swipeRefreshLayout = 2131362247;
    public static final int activityFeedLikeList_toolbar = 2131362248;

    // 動態列表
    public static final int activityFeedList_recyclerView = 2131362252;
    public static final int activityFeedList_nickTextView = 2131362251;
    public static final int activityFeedList_backView = 2131362249;
    public static final int activityFeedList_historyView = 2131362250;
    public static final int activityFeedList_swipeRefreshLayout = 2131362254;
    public static final int activityFeedList_spiltView = 2131362253;

    // 動態通知列表
    public static final int activityFeedNotificationList_customRecyclerView = 2131362255;
    public static final int activityFeedNotificationList_swipeRefreshLayout = 2131362256;
    public static final int activityFeedNotificationList_toolbar = 2131362257;

    // 節日活動頁面
    public static final int activityFestival_webView = 2131362259;
    public static final int activityFestival_toolbar = 2131362258;

    // 訊息過濾開啟提示
    public static final int activityFilterMessageOpenTip_photoImageView = 2131362265;
    public static final int activityFilterMessageOpenTip_whiteBackgroundView = 2131362267;
    public static final int activityFilterMessageOpenTip_titleTextView = 2131362266;
    public static final int activityFilterMessageOpenTip_maskImageView = 2131362263;
    public static final int activityFilterMessageOpenTip_backgroundView = 2131362260;
    public static final int activityFilterMessageOpenTip_openTextView = 2131362264;
    public static final int activityFilterMessageOpenTip_mainView = 2131362262;
    public static final int activityFilterMessageOpenTip_descrptionTextView = 2131362261;

    // 忘記密碼頁面
    public static final int activityForgetLoginPassword_backImageView = 2131362268;
    public static final int activityForgetLoginPassword_messageTextView = 2131362270;
    public static final int activityForgetLoginPassword_getLoginLinkTextView = 2131362269;

    // 忘記登入帳號頁面
    public static final int activityForgetLogin_emailEditText = 2131362272;
    public static final int activityForgetLogin_checkEmailEditText = 2131362271;

    // 免費設定個人資料頁面
    public static final int activityFreeSettingProfileData_descriptionTextView = 2131362273;
    public static final int activityFreeSettingProfileData_profileTextView = 2131362275;
    public static final int activityFreeSettingProfileData_settingQuestionsTextView = 2131362277;
    public static final int activityFreeSettingProfileData_toolbar = 2131362279;
    public static final int activityFreeSettingProfileData_photoTextView = 2131362274;
    public static final int activityFreeSettingProfileData_titleTextView = 2131362278;
    public static final int activityFreeSettingProfileData_selfIntroductionTextView = 2131362276;

    // 免費會員提示彈窗
    public static final int activityFreeVipPrompt_titleTextView = 2131362284;
    public static final int activityFreeVipPrompt_cancelTextView = 2131362280;
    public static final int activityFreeVipPrompt_freeVipTextView = 2131362283;
    public static final int activityFreeVipPrompt_descriptionTextView = 2131362281;
    public static final int activityFreeVipPrompt_freeVipLinearLayout = 2131362282;

    // 熱門用戶購買喜歡頁面
    public static final int activityHotUserPurchaseLike_purchaseLikeTextView = 2131362292;
    /**
     * HotUserPurchaseLike (2131362285 to 2131362295) precedes HotUserPurchaseVip (2131362296 to
     * 2131362304) only because 'L' sorts before 'V'. The two screens share many field names, but
     * each has its own number.
     */
    public static final int activityHotUserPurchaseLike_mainView = 2131362289;
    public static final int activityHotUserPurchaseLike_contentContainer = 2131362286;
    public static final int activityHotUserPurchaseLike_descriptionTextView = 2131362287;
    public static final int activityHotUserPurchaseLike_whiteBackgroundView = 2131362295;
    public static final int activityHotUserPurchaseLike_purchaseLikePlusTextView = 2131362291;
    public static final int activityHotUserPurchaseLike_itemRecyclerView = 2131362288;
    public static final int activityHotUserPurchaseLike_backgroundView = 2131362285;
    public static final int activityHotUserPurchaseLike_photoFrescoImageView = 2131362290;
    public static final int activityHotUserPurchaseLike_titleTextView = 2131362294;
    public static final int activityHotUserPurchaseLike_remainLikeTextView = 2131362293;

    // 熱門用戶購買 VIP 頁面
    public static final int activityHotUserPurchaseVip_photoFrescoImageView = 2131362300;
    public static final int activityHotUserPurchaseVip_purchaseExtraTextView = 2131362301;
    public static final int activityHotUserPurchaseVip_titleTextView = 2131362303;
    public static final int activityHotUserPurchaseVip_mainView = 2131362299;
    public static final int activityHotUserPurchaseVip_remainLikeTextView = 2131362302;
    public static final int activityHotUserPurchaseVip_contentContainer = 2131362297;
    public static final int activityHotUserPurchaseVip_backgroundView = 2131362296;
    public static final int activityHotUserPurchaseVip_descriptionTextView = 2131362298;
    public static final int activityHotUserPurchaseVip_whiteBackgroundView = 2131362304;

    // 配對成功頁面
    public static final int activityLikeMatch_matchTextView = 2131362307;
    public static final int activityLikeMatch_nextSwipeCardTextView = 2131362309;
    public static final int activityLikeMatch_matchNameTextView = 2131362305;
    public static final int activityLikeMatch_myPhotoImageView = 2131362308;
    public static final int activityLikeMatch_matchPhotoImageView = 2131362306;
    public static final int activityLikeMatch_updateVipTextView = 2131362310;

    // 喜歡並發送訊息 Dialog
    public static final int activityLikeMessageDialog_closeView = 2131362311;
    public static final int activityLikeMessageDialog_messageLinearLayout = 2131362317;
    public static final int activityLikeMessageDialog_messageEditText = 2131362316;
    public static final int activityLikeMessageDialog_messageCountTextView = 2131362315;
    public static final int activityLikeMessageDialog_contentView = 2131362312;
    public static final int activityLikeMessageDialog_mainView = 2131362314;
    public static final int activityLikeMessageDialog_sendMessageView = 2131362319;
    public static final int activityLikeMessageDialog_descriptionTextView = 2131362313;
    public static final int activityLikeMessageDialog_sendMessageImageView = 2131362318;
    public static final int activityLikeMessageDialog_titleView = 2131362320;

    // 發送喜歡訊息前的說明
    public static final int activityLikeMessage_todaySendLikeMessageCheckBox = 2131362331;
    public static final int activityLikeMessage_sendMessageDescriptionTextView = 2131362326;
    public static final int activityLikeMessage_sendMessageWhiteBackgroundView = 2131362329;
    /**
     * LikeMessageDialog ends at 2131362320 and this block starts at 2131362321, so the two screens
     * with the common "activityLikeMessage" start never share a number.
     */
    public static final int activityLikeMessage_messageTextView = 2131362323;
    public static final int activityLikeMessage_sendMessageTitleTextView = 2131362328;
    public static final int activityLikeMessage_sendMessageBackgroundImageView = 2131362325;
    public static final int activityLikeMessage_contentContainer = 2131362321;
    public static final int activityLikeMessage_sendLikeMessageTextView = 2131362324;
    public static final int activityLikeMessage_sendSettingSkipTextView = 2131362330;
    public static final int activityLikeMessage_sendMessagePhotoImageView = 2131362327;
    public static final int activityLikeMessage_mainLinearLayout = 2131362322;

    // 喜歡等待時間 VIP 頁面
    public static final int activityLikeWaitTimeVip_photoFrescoImageView = 2131362336;
    public static final int activityLikeWaitTimeVip_purchaseExtraTextView = 2131362337;
    public static final int activityLikeWaitTimeVip_whiteBackgroundView = 2131362339;
    public static final int activityLikeWaitTimeVip_mainView = 2131362335;
    public static final int activityLikeWaitTimeVip_backgroundView = 2131362332;
    public static final int activityLikeWaitTimeVip_contentContainer = 2131362333;
    public static final int activityLikeWaitTimeVip_titleTextView = 2131362338;
    public static final int activityLikeWaitTimeVip_descriptionTextView = 2131362334;

    // 喜歡等待時間頁面
    public static final int activityLikeWaitTime_addLineTextView = 2131362340;
    public static final int activityLikeWaitTime_whiteBackgroundView = 2131362354;
    public static final int activityLikeWaitTime_purchaseLikeTextView = 2131362351;
    public static final int activityLikeWaitTime_purchaseExtraTextView = 2131362350;
    public static final int activityLikeWaitTime_contentContainer = 2131362343;
    public static final int activityLikeWaitTime_backgroundView = 2131362341;
    public static final int activityLikeWaitTime_linePromptTextView = 2131362347;
    public static final int activityLikeWaitTime_descriptionTextView = 2131362344;
    public static final int activityLikeWaitTime_itemRecyclerView = 2131362346;
    public static final int activityLikeWaitTime_freeLikeTextView = 2131362345;
    public static final int activityLikeWaitTime_photoFrescoImageView = 2131362349;
    public static final int activityLikeWaitTime_titleTextView = 2131362352;
    public static final int activityLikeWaitTime_cancelTextView = 2131362342;
    public static final int activityLikeWaitTime_mainView = 2131362348;
    public static final int activityLikeWaitTime_waitTimeTextView = 2131362353;

    // 登入Dialog
    public static final int activityLoginDialog_contentView = 2131362357;
    public static final int activityLoginDialog_mainView = 2131362360;
    public static final int activityLoginDialog_policyTextView = 2131362362;
    public static final int activityLoginDialog_backView = 2131362356;
    public static final int activityLoginDialog_appleTextView = 2131362355;
    public static final int activityLoginDialog_emailTextView = 2131362358;
    public static final int activityLoginDialog_googleTextView = 2131362359;
    public static final int activityLoginDialog_phoneTextView = 2131362361;

    // 登入頁面
    public static final int activityLogin_titleTextView = 2131362369;
    public static final int activityLogin_iconImageView = 2131362364;
    public static final int activityLogin_launchView = 2131362365;
    public static final int activityLogin_policyTextView = 2131362367;
    public static final int activityLogin_contactUsTextView = 2131362363;
    public static final int activityLogin_loginTextView = 2131362366;
    public static final int activityLogin_welcomeView = 2131362370;
    public static final int activityLogin_registerTextView = 2131362368;

    // Main 頁面
    public static final int activityMain_toolbar = 2131362380;
    public static final int activityMain_tabBottomLayout = 2131362378;
    public static final int activityMain_viewPager = 2131362382;
    public static final int activityMain_chatSpinner = 2131362371;
    public static final int activityMain_feedSpinner = 2131362372;
    public static final int activityMain_topBarLayout = 2131362381;
    public static final int activityMain_tabs = 2131362379;
    public static final int activityMain_menuTabLayout = 2131362373;
    public static final int activityMain_restrictionLevelQuestionSwitchCompatFrameLayout = 2131362377;
    /**
     * restrictionLevelQuestionSwitchCompat (2131362376) sits just below
     * restrictionLevelQuestionSwitchCompatFrameLayout (2131362377), because a name that is a
     * prefix of another sorts first. The background view (2131362374) and frame layout
     * (2131362375) come before both, since 'B' and 'F' sort before 'S'.
     */
    public static final int activityMain_restrictionLevelQuestionSwitchCompat = 2131362376;
    public static final int activityMain_restrictionLevelQuestionFrameLayout = 2131362375;
    public static final int activityMain_restrictionLevelQuestionBackgroundView = 2131362374;

    // 過濾聊天清單頁面
    public static final int activityMessageFilterChatList_recyclerView = 2131362383;
    public static final int activityMessageFilterChatList_toolbar = 2131362384;

    // Mobile Auth 頁面（第1步驟）
    public static final int activityMobileAuthStep1_countryTextView = 2131362386;
    public static final int activityMobileAuthStep1_toolbar = 2131362389;
    public static final int activityMobileAuthStep1_contentContainer = 2131362385;
    /**
     * Both auth steps name a sendButton, toolbar and topBarLayout, but the screen prefix keeps the
     * names distinct. Step 1 holds 2131362385 to 2131362390 and step 2 holds 2131362391 to
     * 2131362396.
     */
    public static final int activityMobileAuthStep1_sendButton = 2131362388;
    public static final int activityMobileAuthStep1_topBarLayout = 2131362390;
    public static final int activityMobileAuthStep1_phoneNumberEditText = 2131362387;

    // Mobile Auth 頁面（第2步驟）
    public static final int activityMobileAuthStep2_codeEditText = 2131362392;
    public static final int activityMobileAuthStep2_toolbar = 2131362395;
    public static final int activityMobileAuthStep2_sendButton = 2131362394;
    public static final int activityMobileAuthStep2_backButton = 2131362391;
    public static final int activityMobileAuthStep2_topBarLayout = 2131362396;
    public static final int activityMobileAuthStep2_phoneNumberTextView = 2131362393;

    // 需要手機驗證提示頁面
    public static final int activityNeedPhoneAuthPrompt_contactUsTextView = 2131362397;
}
