/*
 * Declares integer identifiers as public static final int fields, grouped by name prefixes such as
 * activityXxx_, adapterXxx_, fragmentXxx_, viewXxx_ and menuXxx_, alongside plain lowercase names.
 * Nothing here runs: callers read the fields, and because each is a constant variable initialized
 * by a literal, javac copies the number into every class that reads it. Every value shares the
 * upper sixteen bits 0x7f0a and lies in one of three contiguous ranges, 2131362110–2131362397,
 * 0x7f0a036f–0x7f0a059f and 0x7f0a0814–0x7f0a0ad9, with one value per constant, so no two fields
 * share a value. In the groups traced below, value order follows the ASCII order of the names, not
 * the order of the source lines.
 */
package com.selledor.android;

/**
 * The class is final and its only constructor, at the bottom, is private, so it can be neither
 * subclassed nor instantiated; it is a namespace for static fields and nothing else. The '$' is an
 * ordinary Java identifier character, so source refers to a field as R$id.activityMain_toolbar.
 * Since every field is a compile-time constant, editing a number here leaves any already compiled
 * class holding the old number until that class is recompiled too, so a changed value must be
 * rebuilt everywhere it is read.
 */
public final class R$id {

    // 交友意向填寫
    public static final int activityDatingRegistration_toolbar = 2131362119;
    /**
     * The ten activityDatingRegistration constants take 2131362110 through 2131362119, and their
     * values follow the alphabetical order of the suffix rather than the order of these lines:
     * datingTypeTextView is lowest at 2131362110, nickNameTextView is 2131362111, and toolbar,
     * listed first, is highest at 2131362119. In hexadecimal 2131362110 is 0x7f0a013e, because
     * subtracting 0x7f0a0000, which is 2131361792, leaves 318, and 318 is 0x13e. The same
     * subtraction works for any value in this range.
     */
    public static final int activityDatingRegistration_datingTypeTextView = 2131362110;
    public static final int activityDatingRegistration_pageIndicatorView = 2131362112;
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
     * This group starts at 2131362120, exactly one above the toolbar value 2131362119 of the group
     * before, because after the shared "activityD" the letter 'a' of Dating sorts before the 'e'
     * of Debug. Inside the group devRadioButton is 2131362120, doneButton 2131362121,
     * hostRadioGroup 2131362122, prdRadioButton 2131362123, versionTextView 2131362124 and
     * w0RadioButton 2131362125; devRadioButton precedes doneButton because its second letter 'e'
     * sorts before 'o'.
     */
    public static final int activityDebugMode_hostRadioGroup = 2131362122;
    public static final int activityDebugMode_doneButton = 2131362121;
    public static final int activityDebugMode_versionTextView = 2131362124;
    public static final int activityDebugMode_w0RadioButton = 2131362125;
    public static final int activityDebugMode_prdRadioButton = 2131362123;

    // Delete Chat List 頁面
    public static final int activityDeleteChatList_toolbar = 2131362128;
    /**
     * Three constants fill 2131362126 to 2131362128: chatRecycleView, deleteView and toolbar sort
     * by their first letters c, d and t, which is why the toolbar field declared first carries the
     * largest of the three. A new field named between two of these would need a value between two
     * consecutive integers, which does not exist, so keeping this order means moving every later
     * value in the range.
     */
    public static final int activityDeleteChatList_deleteView = 2131362127;
    public static final int activityDeleteChatList_chatRecycleView = 2131362126;

    // Draw Image 頁面
    public static final int activityDrawImage_toolbar = 2131362133;
    /**
     * clearImageView and container both begin with 'c'; at the third character 'e' sorts before
     * 'n', giving clearImageView 2131362129 and container 2131362130. drawView, photoImageView and
     * toolbar follow at 2131362131, 2131362132 and 2131362133, so the five values of this group
     * are contiguous and end right before the next group's first value, 2131362134.
     */
    public static final int activityDrawImage_clearImageView = 2131362129;
    public static final int activityDrawImage_container = 2131362130;
    public static final int activityDrawImage_drawView = 2131362131;
    public static final int activityDrawImage_photoImageView = 2131362132;

    // Multiple Item 頁面
    public static final int activityEditMultipleItem_toolbar = 2131362137;
    /**
     * Because these fields are constant expressions, they are allowed as case labels in a switch
     * over an int view id, for example case 2131362136 through the name recyclerView. A switch
     * that uses two fields of equal value as labels would not compile; that cannot happen with
     * these fields because every value here is distinct. In this group container is 2131362134,
     * messageTextView 2131362135, recyclerView 2131362136 and toolbar 2131362137.
     */
    public static final int activityEditMultipleItem_recyclerView = 2131362136;
    public static final int activityEditMultipleItem_messageTextView = 2131362135;
    public static final int activityEditMultipleItem_container = 2131362134;

    // Edit Passport 頁面
    public static final int activityEditPassport_picImageView = 2131362144;
    /**
     * The ten passport fields run from cancelTextView at 2131362138 to titleTextView at
     * 2131362147. subTitleTextView gets 2131362146, one below titleTextView, because the first
     * differing character is 's' against 't'; the capital 'T' inside subTitle is never compared.
     * The whole group sits after the activityEditMultipleItem group because 'M' (0x4d) is below
     * 'P' (0x50) after the common "activityEdit".
     */
    public static final int activityEditPassport_titleTextView = 2131362147;
    public static final int activityEditPassport_subTitleTextView = 2131362146;
    public static final int activityEditPassport_promptTextView = 2131362145;
    /**
     * checkBox1, checkBox2 and checkBox3 get 2131362139, 2131362140 and 2131362141 in digit order
     * even though the lines list them as 2, 1, 3; the digits compare as '1' (0x31) before '2'
     * (0x32) before '3' (0x33). confirmTextView then takes 2131362142, since after "c" the letter
     * 'o' sorts above 'h'.
     */
    public static final int activityEditPassport_checkBox2 = 2131362140;
    public static final int activityEditPassport_checkBox1 = 2131362139;
    public static final int activityEditPassport_checkBox3 = 2131362141;
    public static final int activityEditPassport_cancelTextView = 2131362138;
    public static final int activityEditPassport_confirmTextView = 2131362142;
    public static final int activityEditPassport_descriptionTextView = 2131362143;

    // Content Editor 頁面
    public static final int activityEditProfileContent_toolbar = 2131362151;
    /**
     * contentEditText is 2131362148, and the three names starting with 't' order by their later
     * letters: tipTextView and titleTextView share "ti" and split on 'p' against 't', giving
     * 2131362149 and 2131362150, while toolbar, with 'o' second, comes last at 2131362151. This
     * profile content group precedes the self-introduction group because 'P' sorts below 'S' after
     * "activityEdit".
     */
    public static final int activityEditProfileContent_contentEditText = 2131362148;
    public static final int activityEditProfileContent_tipTextView = 2131362149;
    public static final int activityEditProfileContent_titleTextView = 2131362150;

    // Edit Self Introduction 頁面
    public static final int activityEditSelfIntroduce_toolbar = 2131362157;
    /**
     * The seven self-introduction fields take 2131362152 to 2131362158: aiBriefTextView 152,
     * description1TextView 153, selfIntroduceEditText 154, templateTextView 155, tipView 156,
     * toolbar 157, wordCountTextView 158 (last three digits shown). templateTextView, tipView and
     * toolbar split on their second letters e, i, o, which explains the run 155, 156, 157.
     */
    public static final int activityEditSelfIntroduce_aiBriefTextView = 2131362152;
    public static final int activityEditSelfIntroduce_templateTextView = 2131362155;
    public static final int activityEditSelfIntroduce_wordCountTextView = 2131362158;
    public static final int activityEditSelfIntroduce_description1TextView = 2131362153;
    public static final int activityEditSelfIntroduce_tipView = 2131362156;
    public static final int activityEditSelfIntroduce_selfIntroduceEditText = 2131362154;

    // Single Item 頁面
    public static final int activityEditSingleItem_recyclerView = 2131362159;
    /**
     * activityEditSelfIntroduce and activityEditSingleItem share "activityEditS"; the next letters
     * 'e' and 'i' place this pair after the self-introduction group, with recyclerView at
     * 2131362159 and toolbar at 2131362160. The order inside the pair is r before t.
     */
    public static final int activityEditSingleItem_toolbar = 2131362160;

    // Edit Video 頁面
    public static final int activityEditorVideo_recyclerView = 2131362164;
    /**
     * The ordering is by character code, not case-blind dictionary order: activityEditorVideo
     * sorts after activityEditSingleItem because uppercase 'S' (0x53) is below lowercase 'o'
     * (0x6f), so this group starts at 2131362161 with backView and runs to thumbnailSelTimeView at
     * 2131362166. textureVideoView at 2131362165 precedes thumbnailSelTimeView since 'e' sorts
     * before 'h'.
     */
    public static final int activityEditorVideo_thumbnailSelTimeView = 2131362166;
    public static final int activityEditorVideo_cropView = 2131362162;
    public static final int activityEditorVideo_frameLayout = 2131362163;
    public static final int activityEditorVideo_backView = 2131362161;
    public static final int activityEditorVideo_textureVideoView = 2131362165;

    // Email Auth Step1 頁面
    public static final int activityEmailAuthStep1_oldEmailTitleTextView = 2131362169;
    /**
     * newEmailEditText is 2131362167 and oldEmailTextView 2131362168; oldEmailTextView precedes
     * oldEmailTitleTextView at 2131362169 because after "oldEmailT" the letters 'e' and 'i'
     * decide. toolbar closes the group at 2131362170, one below the first value of the Step2
     * group.
     */
    public static final int activityEmailAuthStep1_toolbar = 2131362170;
    public static final int activityEmailAuthStep1_oldEmailTextView = 2131362168;
    public static final int activityEmailAuthStep1_newEmailEditText = 2131362167;

    // Email Auth Step2 頁面
    public static final int activityEmailAuthStep2_verificationCodeLineView = 2131362178;
    /**
     * resendVerificationCodeTextView and resetEmailTextView share "rese"; 'n' sorts before 't',
     * giving 2131362174 and then 2131362175. toolbar at 2131362176 precedes topBarLayout at
     * 2131362177 because the fourth characters are 'l' and 'p'. The verification line view sorts
     * last at 2131362178 with its initial 'v'.
     */
    public static final int activityEmailAuthStep2_promptTextView = 2131362173;
    public static final int activityEmailAuthStep2_checkVerificationCodeTextView = 2131362171;
    public static final int activityEmailAuthStep2_newEmailTextView = 2131362172;
    public static final int activityEmailAuthStep2_resendVerificationCodeTextView = 2131362174;
    public static final int activityEmailAuthStep2_resetEmailTextView = 2131362175;
    public static final int activityEmailAuthStep2_toolbar = 2131362176;
    public static final int activityEmailAuthStep2_topBarLayout = 2131362177;

    // Email Auth Step3 頁面
    public static final int activityEmailAuthStep3_confirmTextView = 2131362179;
    /**
     * The step number is part of the prefix, so the Step1, Step2 and Step3 groups follow one
     * another as a single rising range: 2131362167–2131362170, 2131362171–2131362178 and
     * 2131362179–2131362182. A hypothetical Step10 prefix would sort between Step1 and Step2,
     * because '0' is compared before '_' and '1' before '2'.
     */
    public static final int activityEmailAuthStep3_emailTextView = 2131362180;
    public static final int activityEmailAuthStep3_toolbar = 2131362181;
    public static final int activityEmailAuthStep3_topBarLayout = 2131362182;

    // Email or Phone Login 頁面
    public static final int activityEmailOrPhoneLogin_viewPager = 2131362185;
    /**
     * activityEmailOrPhoneLogin follows the three activityEmailAuthStep groups because after
     * "activityEmail" the letter 'O' (0x4f) is above 'A' (0x41). Its three fields are
     * contentContainer 2131362183, toolbar 2131362184 and viewPager 2131362185.
     */
    public static final int activityEmailOrPhoneLogin_contentContainer = 2131362183;
    public static final int activityEmailOrPhoneLogin_toolbar = 2131362184;

    // Facebook 公告 Dialog
    public static final int activityFacebookAnnouncementDialog_mainView = 2131362188;
    /**
     * The five dialog fields are contentView 2131362186, descriptionView 2131362187, mainView
     * 2131362188, nextView 2131362189 and titleView 2131362190. contentView and descriptionView
     * differ at the first letter, so nothing beyond 'c' against 'd' is compared.
     */
    public static final int activityFacebookAnnouncementDialog_titleView = 2131362190;
    public static final int activityFacebookAnnouncementDialog_contentView = 2131362186;
    public static final int activityFacebookAnnouncementDialog_descriptionView = 2131362187;
    public static final int activityFacebookAnnouncementDialog_nextView = 2131362189;

    // FAQ頁面
    public static final int activityFaq_toolbar = 2131362191;
    /**
     * activityFacebook… sorts before activityFaq because after "activityFa" the letter 'c' is
     * below 'q', so these two fields continue at toolbar 2131362191 and webView 2131362192
     * directly after the dialog group above.
     */
    public static final int activityFaq_webView = 2131362192;

    // 快速建立約會頁面
    public static final int activityFastCreateDating_titleView = 2131362196;
    /**
     * closeView is 2131362193, datingTypeRecyclerView 2131362194, descriptionView 2131362195 and
     * titleView 2131362196. datingTypeRecyclerView and descriptionView share the initial 'd' and
     * split on 'a' against 'e'. The group as a whole follows activityFaq because "Fas" sorts above
     * "Faq" ('s' after 'q').
     */
    public static final int activityFastCreateDating_closeView = 2131362193;
    public static final int activityFastCreateDating_descriptionView = 2131362195;
    public static final int activityFastCreateDating_datingTypeRecyclerView = 2131362194;

    // 立即打招呼說明頁面
    public static final int activityFastGreetPrompt_webView = 2131362199;
    /**
     * activityFastGreetPrompt_ comes before activityFastGreet_ although its name is longer: at the
     * character after "activityFastGreet", 'P' (0x50) is below '_' (0x5f). That is why this prompt
     * group, toolbar 2131362197, topBarLayout 2131362198 and webView 2131362199, sits ahead of the
     * fifteen values from 2131362200 to 2131362214 below.
     */
    public static final int activityFastGreetPrompt_toolbar = 2131362197;
    public static final int activityFastGreetPrompt_topBarLayout = 2131362198;

    // 立即打招呼
    public static final int activityFastGreet_messageTextView = 2131362208;
    /**
     * Digits sort before letters ('1' is 0x31, 'a' is 0x61), so 1photoImageView, 2photoImageView
     * and 3photoImageView take the first three values of this group, 2131362200 to 2131362202,
     * ahead of backgroundImageView at 2131362203. The fifteen values end with whiteFrameLayout at
     * 2131362214.
     */
    public static final int activityFastGreet_1photoImageView = 2131362200;
    public static final int activityFastGreet_3photoImageView = 2131362202;
    public static final int activityFastGreet_backgroundImageView = 2131362203;
    public static final int activityFastGreet_descriptionTextView = 2131362206;
    public static final int activityFastGreet_cancelButton = 2131362204;
    /**
     * whiteBackgroundView at 2131362213 precedes whiteFrameLayout at 2131362214 because after
     * "white" the capitals 'B' and 'F' decide. settingMessageTextView at 2131362211 follows
     * sendMessageTextView at 2131362210, since "sen" sorts before "set".
     */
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
    /**
     * The seven upload fields run from bottomView at 2131362215 to uploadTextView at 2131362221.
     * selectCountTextView at 2131362218 and selectRecyclerView at 2131362219 differ at the letter
     * after "select", 'C' against 'R', and toolbar at 2131362220 sits between them and
     * uploadTextView.
     */
    public static final int activityFastPhotoUpload_selectCountTextView = 2131362218;
    public static final int activityFastPhotoUpload_containerView = 2131362216;
    public static final int activityFastPhotoUpload_bottomView = 2131362215;
    public static final int activityFastPhotoUpload_uploadTextView = 2131362221;
    public static final int activityFastPhotoUpload_selectRecyclerView = 2131362219;
    public static final int activityFastPhotoUpload_toolbar = 2131362220;

    // 動態詳情頁面
    public static final int activityFeedDetail_moreActionView = 2131362237;
    /**
     * This is the largest group of the first range: twenty-four constants from 2131362222 to
     * 2131362245, which is 0x7f0a01ae to 0x7f0a01c5 (430 and 453 above 0x7f0a0000; 453 − 430 + 1 =
     * 24). backView opens it and toolbar closes it, even though the lines list moreActionView
     * first.
     */
    public static final int activityFeedDetail_likeAnimationView = 2131362232;
    public static final int activityFeedDetail_directMessageView = 2131362229;
    public static final int activityFeedDetail_contentView = 2131362225;
    public static final int activityFeedDetail_likeView = 2131362234;
    public static final int activityFeedDetail_cancelView = 2131362223;
    public static final int activityFeedDetail_deletePicView = 2131362226;
    public static final int activityFeedDetail_profilePhotoImageView = 2131362242;
    public static final int activityFeedDetail_likeCountTextView = 2131362233;
    /**
     * descriptionEditView at 2131362227 precedes descriptionExpandableTextView at 2131362228
     * because after "descriptionE" the letter 'd' is below 'x'. Similarly likeAnimationView
     * 2131362232, likeCountTextView 2131362233 and likeView 2131362234 order by the capitals A, C
     * and V after "like".
     */
    public static final int activityFeedDetail_descriptionExpandableTextView = 2131362228;
    public static final int activityFeedDetail_titleTextView = 2131362244;
    public static final int activityFeedDetail_feedMsgTextView = 2131362231;
    public static final int activityFeedDetail_pageTextView = 2131362240;
    public static final int activityFeedDetail_messageView = 2131362236;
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
    /**
     * The three like-list fields are customRecyclerView 2131362246, swipeRefreshLayout 2131362247
     * and toolbar 2131362248. The group follows activityFeedDetail because 'D' sorts below 'L'
     * after "activityFeed".
     */
    public static final int activityFeedLikeList_swipeRefreshLayout = 2131362247;
    public static final int activityFeedLikeList_toolbar = 2131362248;

    // 動態列表
    public static final int activityFeedList_recyclerView = 2131362252;
    /**
     * activityFeedLikeList precedes activityFeedList because the names share "activityFeedLi" and
     * then 'k' sorts before 's'. This group's six values run from backView 2131362249 to
     * swipeRefreshLayout 2131362254, with spiltView at 2131362253 before it since 'p' is below
     * 'w'.
     */
    public static final int activityFeedList_nickTextView = 2131362251;
    public static final int activityFeedList_backView = 2131362249;
    public static final int activityFeedList_historyView = 2131362250;
    public static final int activityFeedList_swipeRefreshLayout = 2131362254;
    public static final int activityFeedList_spiltView = 2131362253;

    // 動態通知列表
    public static final int activityFeedNotificationList_customRecyclerView = 2131362255;
    /**
     * activityFeedNotificationList follows activityFeedList because 'N' sorts above 'L'; its
     * fields are customRecyclerView 2131362255, swipeRefreshLayout 2131362256 and toolbar
     * 2131362257.
     */
    public static final int activityFeedNotificationList_swipeRefreshLayout = 2131362256;
    public static final int activityFeedNotificationList_toolbar = 2131362257;

    // 節日活動頁面
    public static final int activityFestival_webView = 2131362259;
    /**
     * activityFestival follows every activityFeed… group because after "activityFe" the letter 's'
     * is above 'e'. toolbar takes 2131362258 and webView 2131362259.
     */
    public static final int activityFestival_toolbar = 2131362258;

    // 訊息過濾開啟提示
    public static final int activityFilterMessageOpenTip_photoImageView = 2131362265;
    /**
     * The eight fields of this group run from backgroundView 2131362260 to whiteBackgroundView
     * 2131362267. mainView at 2131362262 precedes maskImageView at 2131362263 as 'i' is below 's',
     * and openTextView at 2131362264 comes before photoImageView at 2131362265.
     */
    public static final int activityFilterMessageOpenTip_whiteBackgroundView = 2131362267;
    public static final int activityFilterMessageOpenTip_titleTextView = 2131362266;
    public static final int activityFilterMessageOpenTip_maskImageView = 2131362263;
    public static final int activityFilterMessageOpenTip_backgroundView = 2131362260;
    public static final int activityFilterMessageOpenTip_openTextView = 2131362264;
    public static final int activityFilterMessageOpenTip_mainView = 2131362262;
    public static final int activityFilterMessageOpenTip_descrptionTextView = 2131362261;

    // 忘記密碼頁面
    public static final int activityForgetLoginPassword_backImageView = 2131362268;
    /**
     * activityForgetLoginPassword sorts ahead of activityForgetLogin_ because 'P' is below '_'
     * after "activityForgetLogin". Its three values are backImageView 2131362268,
     * getLoginLinkTextView 2131362269 and messageTextView 2131362270.
     */
    public static final int activityForgetLoginPassword_messageTextView = 2131362270;
    public static final int activityForgetLoginPassword_getLoginLinkTextView = 2131362269;

    // 忘記登入帳號頁面
    public static final int activityForgetLogin_emailEditText = 2131362272;
    /**
     * The two remaining forget-login fields continue the range with checkEmailEditText at
     * 2131362271 and emailEditText at 2131362272, ordered c before e.
     */
    public static final int activityForgetLogin_checkEmailEditText = 2131362271;

    // 免費設定個人資料頁面
    public static final int activityFreeSettingProfileData_descriptionTextView = 2131362273;
    /**
     * The seven fields span 2131362273 to 2131362279. photoTextView at 2131362274 precedes
     * profileTextView at 2131362275 since 'h' is below 'r'; selfIntroductionTextView at 2131362276
     * precedes settingQuestionsTextView at 2131362277 since 'l' is below 't'.
     */
    public static final int activityFreeSettingProfileData_profileTextView = 2131362275;
    public static final int activityFreeSettingProfileData_settingQuestionsTextView = 2131362277;
    public static final int activityFreeSettingProfileData_toolbar = 2131362279;
    public static final int activityFreeSettingProfileData_photoTextView = 2131362274;
    public static final int activityFreeSettingProfileData_titleTextView = 2131362278;
    public static final int activityFreeSettingProfileData_selfIntroductionTextView = 2131362276;

    // 免費會員提示彈窗
    public static final int activityFreeVipPrompt_titleTextView = 2131362284;
    /**
     * The five prompt fields are cancelTextView 2131362280, descriptionTextView 2131362281,
     * freeVipLinearLayout 2131362282, freeVipTextView 2131362283 and titleTextView 2131362284. The
     * LinearLayout and TextView variants split on 'L' against 'T' after "freeVip".
     */
    public static final int activityFreeVipPrompt_cancelTextView = 2131362280;
    public static final int activityFreeVipPrompt_freeVipTextView = 2131362283;
    public static final int activityFreeVipPrompt_descriptionTextView = 2131362281;
    public static final int activityFreeVipPrompt_freeVipLinearLayout = 2131362282;

    // 熱門用戶購買喜歡頁面
    public static final int activityHotUserPurchaseLike_purchaseLikeTextView = 2131362292;
    /**
     * Eleven fields take 2131362285 to 2131362295. purchaseLikePlusTextView at 2131362291 precedes
     * purchaseLikeTextView at 2131362292 because after "purchaseLike" the letter 'P' sorts before
     * 'T'; remainLikeTextView at 2131362293 follows both.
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
    /**
     * This group of nine follows the like-purchase group because after "activityHotUserPurchase"
     * the letter 'V' sorts above 'L'. Values run from backgroundView 2131362296 to
     * whiteBackgroundView 2131362304, with photoFrescoImageView at 2131362300 and
     * purchaseExtraTextView at 2131362301.
     */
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
    /**
     * matchNameTextView 2131362305, matchPhotoImageView 2131362306 and matchTextView 2131362307
     * order by the capitals N, P and T after "match". myPhotoImageView 2131362308,
     * nextSwipeCardTextView 2131362309 and updateVipTextView 2131362310 complete the six.
     */
    public static final int activityLikeMatch_nextSwipeCardTextView = 2131362309;
    public static final int activityLikeMatch_matchNameTextView = 2131362305;
    public static final int activityLikeMatch_myPhotoImageView = 2131362308;
    public static final int activityLikeMatch_matchPhotoImageView = 2131362306;
    public static final int activityLikeMatch_updateVipTextView = 2131362310;

    // 喜歡並發送訊息 Dialog
    public static final int activityLikeMessageDialog_closeView = 2131362311;
    /**
     * closeView at 2131362311 precedes contentView at 2131362312 as 'l' is below 'o'.
     * sendMessageImageView at 2131362318 precedes sendMessageView at 2131362319 because after
     * "sendMessage" the capital 'I' is below 'V'. The group of ten ends at titleView 2131362320.
     */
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
    /**
     * sendLikeMessageTextView at 2131362324, the five sendMessage… fields at 2131362325 to
     * 2131362329, and sendSettingSkipTextView at 2131362330 follow the capitals L, M and S after
     * "send". todaySendLikeMessageCheckBox, listed first, takes the last value 2131362331.
     */
    public static final int activityLikeMessage_sendMessageDescriptionTextView = 2131362326;
    public static final int activityLikeMessage_sendMessageWhiteBackgroundView = 2131362329;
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
    /**
     * activityLikeWaitTimeVip precedes activityLikeWaitTime_ because 'V' is below '_'. Its eight
     * values run from backgroundView 2131362332 to whiteBackgroundView 2131362339.
     */
    public static final int activityLikeWaitTimeVip_purchaseExtraTextView = 2131362337;
    public static final int activityLikeWaitTimeVip_whiteBackgroundView = 2131362339;
    public static final int activityLikeWaitTimeVip_mainView = 2131362335;
    public static final int activityLikeWaitTimeVip_backgroundView = 2131362332;
    public static final int activityLikeWaitTimeVip_contentContainer = 2131362333;
    public static final int activityLikeWaitTimeVip_titleTextView = 2131362338;
    public static final int activityLikeWaitTimeVip_descriptionTextView = 2131362334;

    // 喜歡等待時間頁面
    public static final int activityLikeWaitTime_addLineTextView = 2131362340;
    /**
     * Fifteen fields take 2131362340 to 2131362354. purchaseExtraTextView at 2131362350 precedes
     * purchaseLikeTextView at 2131362351 ('E' before 'L'), and waitTimeTextView at 2131362353
     * precedes whiteBackgroundView at 2131362354 because 'a' is below 'h'.
     */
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
    /**
     * activityLoginDialog follows the activityLike… groups because after "activityL" the letter
     * 'o' is above 'i'. Its eight values run appleTextView 2131362355, backView 2131362356,
     * contentView 2131362357, emailTextView 2131362358, googleTextView 2131362359, mainView
     * 2131362360, phoneTextView 2131362361, policyTextView 2131362362.
     */
    public static final int activityLoginDialog_mainView = 2131362360;
    public static final int activityLoginDialog_policyTextView = 2131362362;
    public static final int activityLoginDialog_backView = 2131362356;
    public static final int activityLoginDialog_appleTextView = 2131362355;
    public static final int activityLoginDialog_emailTextView = 2131362358;
    public static final int activityLoginDialog_googleTextView = 2131362359;
    public static final int activityLoginDialog_phoneTextView = 2131362361;

    // 登入頁面
    public static final int activityLogin_titleTextView = 2131362369;
    /**
     * The eight login fields take 2131362363 to 2131362370, from contactUsTextView to welcomeView.
     * launchView at 2131362365 precedes loginTextView at 2131362366 because 'a' is below 'o'.
     */
    public static final int activityLogin_iconImageView = 2131362364;
    public static final int activityLogin_launchView = 2131362365;
    public static final int activityLogin_policyTextView = 2131362367;
    public static final int activityLogin_contactUsTextView = 2131362363;
    public static final int activityLogin_loginTextView = 2131362366;
    public static final int activityLogin_welcomeView = 2131362370;
    public static final int activityLogin_registerTextView = 2131362368;

    // Main 頁面
    public static final int activityMain_toolbar = 2131362380;
    /**
     * Twelve main-screen fields run from chatSpinner 2131362371 to viewPager 2131362382.
     * tabBottomLayout at 2131362378 precedes tabs at 2131362379 because the capital 'B' (0x42) is
     * below the lowercase 's' (0x73).
     */
    public static final int activityMain_tabBottomLayout = 2131362378;
    public static final int activityMain_viewPager = 2131362382;
    public static final int activityMain_chatSpinner = 2131362371;
    public static final int activityMain_feedSpinner = 2131362372;
    public static final int activityMain_topBarLayout = 2131362381;
    public static final int activityMain_tabs = 2131362379;
    public static final int activityMain_menuTabLayout = 2131362373;
    public static final int activityMain_restrictionLevelQuestionSwitchCompatFrameLayout = 2131362377;
    /**
     * restrictionLevelQuestionSwitchCompat at 2131362376 precedes
     * restrictionLevelQuestionSwitchCompatFrameLayout at 2131362377: when one name is a prefix of
     * another, the shorter sorts first. The four restriction fields together occupy 2131362374 to
     * 2131362377, BackgroundView and FrameLayout first because 'B' and 'F' are below 'S'.
     */
    public static final int activityMain_restrictionLevelQuestionSwitchCompat = 2131362376;
    public static final int activityMain_restrictionLevelQuestionFrameLayout = 2131362375;
    public static final int activityMain_restrictionLevelQuestionBackgroundView = 2131362374;

    // 過濾聊天清單頁面
    public static final int activityMessageFilterChatList_recyclerView = 2131362383;
    /**
     * The two filter-list fields are recyclerView at 2131362383 and toolbar at 2131362384. The
     * group follows activityMain because after "activityM" the letter 'e' sorts above 'a'.
     */
    public static final int activityMessageFilterChatList_toolbar = 2131362384;

    // Mobile Auth 頁面（第1步驟）
    public static final int activityMobileAuthStep1_countryTextView = 2131362386;
    /**
     * contentContainer at 2131362385 precedes countryTextView at 2131362386 as the third letters
     * 'n' and 'u' decide. phoneNumberEditText 2131362387, sendButton 2131362388, toolbar
     * 2131362389 and topBarLayout 2131362390 complete the six.
     */
    public static final int activityMobileAuthStep1_toolbar = 2131362389;
    public static final int activityMobileAuthStep1_contentContainer = 2131362385;
    public static final int activityMobileAuthStep1_sendButton = 2131362388;
    public static final int activityMobileAuthStep1_topBarLayout = 2131362390;
    public static final int activityMobileAuthStep1_phoneNumberEditText = 2131362387;

    // Mobile Auth 頁面（第2步驟）
    public static final int activityMobileAuthStep2_codeEditText = 2131362392;
    /**
     * The Step2 fields continue at backButton 2131362391 through topBarLayout 2131362396, directly
     * after the Step1 range. The next field after them,
     * activityNeedPhoneAuthPrompt_contactUsTextView, holds 2131362397, the highest value written
     * in decimal here.
     */
    public static final int activityMobileAuthStep2_toolbar = 2131362395;
    public static final int activityMobileAuthStep2_sendButton = 2131362394;
    public static final int activityMobileAuthStep2_backButton = 2131362391;
    public static final int activityMobileAuthStep2_topBarLayout = 2131362396;
    public static final int activityMobileAuthStep2_phoneNumberTextView = 2131362393;

    // 需要手機驗證提示頁面
    public static final int activityNeedPhoneAuthPrompt_contactUsTextView = 2131362397;

        /**
         * From here the literals are hexadecimal; the notation does not change the value.
         * 0x7f0a036f equals 2131362671, since 0x36f is 879 and 2131361792 + 879 = 2131362671. This
         * range runs contiguously to 0x7f0a059f on adapterFeatureUser_photoFrescoImageView, 0x59f
         * − 0x36f + 1 = 561 constants, and starts above the largest decimal value 2131362397, so
         * the two ranges cannot overlap.
         */
        public static final int activityPurchaseSpecialVip_contentLinearLayout=0x7f0a036f;
        /**
         * contentLinearLayout at 0x7f0a036f precedes contentNestedScrollView at 0x7f0a0370 because
         * after "content" the capital 'L' is below 'N'. countDownTextView follows at 0x7f0a0371
         * since "cou" sorts above "con".
         */
        public static final int activityPurchaseSpecialVip_contentNestedScrollView=0x7f0a0370;
        public static final int activityPurchaseSpecialVip_countDownTextView=0x7f0a0371;
        public static final int activityPurchaseSpecialVip_descriptionTextView=0x7f0a0372;
        /**
         * photo1ImageView, photo2ImageView and photo3ImageView take 0x7f0a0373, 0x7f0a0374 and
         * 0x7f0a0375, ordered by their digits, and priceTextView follows at 0x7f0a0376 because 'r'
         * is above 'h' after "p".
         */
        public static final int activityPurchaseSpecialVip_photo1ImageView=0x7f0a0373;
        public static final int activityPurchaseSpecialVip_photo2ImageView=0x7f0a0374;
        public static final int activityPurchaseSpecialVip_photo3ImageView=0x7f0a0375;
        public static final int activityPurchaseSpecialVip_priceTextView=0x7f0a0376;
        public static final int activityPurchaseSpecialVip_promptTextView=0x7f0a0377;
        public static final int activityPurchaseSpecialVip_purchaseTextView=0x7f0a0378;
        public static final int activityPurchaseSpecialVip_saleTextView=0x7f0a0379;
        public static final int activityPurchaseSpecialVip_subTitleView=0x7f0a037a;
        public static final int activityPurchaseSpecialVip_titleView=0x7f0a037b;
        public static final int activityPurchaseSpecialVip_topArcView=0x7f0a037c;
        public static final int activityPurchaseSpecialVip_topBackgroundView=0x7f0a037d;
        /**
         * activityPurchase_ follows activityPurchaseSpecialVip_ because after "activityPurchase"
         * the letter 'S' (0x53) is below '_' (0x5f). Its five fields run from
         * descriptionLinearLayout at 0x7f0a037e to toolbar at 0x7f0a0382.
         */
        public static final int activityPurchase_descriptionLinearLayout=0x7f0a037e;
        public static final int activityPurchase_descriptionTitleTextView=0x7f0a037f;
        public static final int activityPurchase_descriptionView=0x7f0a0380;
        public static final int activityPurchase_purchaseRecyclerView=0x7f0a0381;
        public static final int activityPurchase_toolbar=0x7f0a0382;
        /**
         * After "activityQuestion" the next characters 'P' (0x50), 'S' (0x53), '_' (0x5f) and 'n'
         * (0x6e) order four families: the prompt fields at 0x7f0a0383 to 0x7f0a0385, the setting
         * fields at 0x7f0a0386 to 0x7f0a0387, the plain activityQuestion_ fields at 0x7f0a0388 to
         * 0x7f0a0390, and then the questionnaire fields.
         */
        public static final int activityQuestionPrompt_toolbar=0x7f0a0383;
        public static final int activityQuestionPrompt_topBarLayout=0x7f0a0384;
        public static final int activityQuestionPrompt_webView=0x7f0a0385;
        public static final int activityQuestionSetting_contentContainer=0x7f0a0386;
        public static final int activityQuestionSetting_toolbar=0x7f0a0387;
        public static final int activityQuestion_contentView=0x7f0a0388;
        public static final int activityQuestion_questionButton=0x7f0a0389;
        public static final int activityQuestion_recyclerView=0x7f0a038a;
        /**
         * These four restriction fields take 0x7f0a038b to 0x7f0a038e in the order BackgroundView,
         * FrameLayout, SwitchCompat, SwitchCompatFrameLayout, the same relative order as the four
         * activityMain restriction fields at 2131362374 to 2131362377, because the suffixes are
         * identical and only the prefix differs.
         */
        public static final int activityQuestion_restrictionLevelQuestionBackgroundView=0x7f0a038b;
        public static final int activityQuestion_restrictionLevelQuestionFrameLayout=0x7f0a038c;
        public static final int activityQuestion_restrictionLevelQuestionSwitchCompat=0x7f0a038d;
        public static final int activityQuestion_restrictionLevelQuestionSwitchCompatFrameLayout=0x7f0a038e;
        public static final int activityQuestion_swipeRefreshLayout=0x7f0a038f;
        public static final int activityQuestion_toolbar=0x7f0a0390;
        /**
         * The questionnaire description fields span 0x7f0a0391 to 0x7f0a0398. description1TextView
         * and description2TextView take 0x7f0a0392 and 0x7f0a0393 by digit, and exitTextView
         * follows at 0x7f0a0394.
         */
        public static final int activityQuestionnaireDescription_dateTextView=0x7f0a0391;
        public static final int activityQuestionnaireDescription_description1TextView=0x7f0a0392;
        public static final int activityQuestionnaireDescription_description2TextView=0x7f0a0393;
        public static final int activityQuestionnaireDescription_exitTextView=0x7f0a0394;
        public static final int activityQuestionnaireDescription_photoFrescoImageView=0x7f0a0395;
        public static final int activityQuestionnaireDescription_startTextView=0x7f0a0396;
        public static final int activityQuestionnaireDescription_titleTextView=0x7f0a0397;
        public static final int activityQuestionnaireDescription_toolbar=0x7f0a0398;
        public static final int activityQuestionnaireList_customRecyclerView=0x7f0a0399;
        public static final int activityQuestionnaireList_toolbar=0x7f0a039a;
        /**
         * activityQuestionnaire_ follows both activityQuestionnaireDescription and
         * activityQuestionnaireList because 'D' and 'L' are below '_'. Its seven fields run
         * backTextView 0x7f0a039b to viewPager 0x7f0a03a1.
         */
        public static final int activityQuestionnaire_backTextView=0x7f0a039b;
        public static final int activityQuestionnaire_exitTextView=0x7f0a039c;
        public static final int activityQuestionnaire_nextTextView=0x7f0a039d;
        public static final int activityQuestionnaire_progressTextView=0x7f0a039e;
        public static final int activityQuestionnaire_questionAnswerEndLinearLayout=0x7f0a039f;
        public static final int activityQuestionnaire_topBarLinearLayout=0x7f0a03a0;
        public static final int activityQuestionnaire_viewPager=0x7f0a03a1;
        /**
         * Three tip-dialog families share "activityRealPersonAuth" and split on 'N', 'S' and 'T':
         * the Now dialog at 0x7f0a03a2 to 0x7f0a03a6, the SearchChange dialog at 0x7f0a03a7 to
         * 0x7f0a03ab and the Tip dialog at 0x7f0a03ac to 0x7f0a03b1. The plain
         * activityRealPersonAuth_ fields come after all three, at 0x7f0a03b2, since '_' is above
         * every capital.
         */
        public static final int activityRealPersonAuthNowTipDialog_descriptionTextView=0x7f0a03a2;
        public static final int activityRealPersonAuthNowTipDialog_mainView=0x7f0a03a3;
        public static final int activityRealPersonAuthNowTipDialog_okTextView=0x7f0a03a4;
        public static final int activityRealPersonAuthNowTipDialog_photoImageView=0x7f0a03a5;
        public static final int activityRealPersonAuthNowTipDialog_titleTextView=0x7f0a03a6;
        public static final int activityRealPersonAuthSearchChangeTipDialog_descriptionTextView=0x7f0a03a7;
        public static final int activityRealPersonAuthSearchChangeTipDialog_mainView=0x7f0a03a8;
        public static final int activityRealPersonAuthSearchChangeTipDialog_okTextView=0x7f0a03a9;
        public static final int activityRealPersonAuthSearchChangeTipDialog_photoImageView=0x7f0a03aa;
        public static final int activityRealPersonAuthSearchChangeTipDialog_titleTextView=0x7f0a03ab;
        public static final int activityRealPersonAuthTipDialog_cancelTextView=0x7f0a03ac;
        public static final int activityRealPersonAuthTipDialog_descriptionTextView=0x7f0a03ad;
        public static final int activityRealPersonAuthTipDialog_mainView=0x7f0a03ae;
        public static final int activityRealPersonAuthTipDialog_okTextView=0x7f0a03af;
        public static final int activityRealPersonAuthTipDialog_photoImageView=0x7f0a03b0;
        public static final int activityRealPersonAuthTipDialog_titleTextView=0x7f0a03b1;
        public static final int activityRealPersonAuth_backView=0x7f0a03b2;
        public static final int activityRealPersonAuth_cameraPreview=0x7f0a03b3;
        public static final int activityRealPersonAuth_circleView=0x7f0a03b4;
        public static final int activityRealPersonAuth_contentView=0x7f0a03b5;
        public static final int activityRealPersonAuth_descriptionTextView=0x7f0a03b6;
        public static final int activityRealPersonAuth_lottieView=0x7f0a03b7;
        public static final int activityRealPersonAuth_maskView=0x7f0a03b8;
        public static final int activityRealPersonAuth_photoImageView=0x7f0a03b9;
        public static final int activityRealPersonAuth_progressbar=0x7f0a03ba;
        public static final int activityRealPersonAuth_readyTextView=0x7f0a03bb;
        public static final int activityRealPersonAuth_subTitleTextView=0x7f0a03bc;
        /**
         * The success fields successConstraintLayout, successDescriptionTextView,
         * successIconImageVIew, successOkTextView and successTitleTextView occupy 0x7f0a03bd to
         * 0x7f0a03c1 in capital-letter order C, D, I, O, T after "success".
         */
        public static final int activityRealPersonAuth_successConstraintLayout=0x7f0a03bd;
        public static final int activityRealPersonAuth_successDescriptionTextView=0x7f0a03be;
        public static final int activityRealPersonAuth_successIconImageVIew=0x7f0a03bf;
        public static final int activityRealPersonAuth_successOkTextView=0x7f0a03c0;
        public static final int activityRealPersonAuth_successTitleTextView=0x7f0a03c1;
        public static final int activityRealPersonAuth_titleTextView=0x7f0a03c2;
        public static final int activityRealPersonAuth_uploadingConstraintLayout=0x7f0a03c3;
        public static final int activityRealPersonAuth_uploadingTextView=0x7f0a03c4;
        /**
         * The order day, month, year in this group is alphabetical, not calendar: dayTextView is
         * 0x7f0a03c6, monthTextView 0x7f0a03c7 and yearTextView 0x7f0a03ca, with nextTextView and
         * toolbar at 0x7f0a03c8 and 0x7f0a03c9 between month and year.
         */
        public static final int activityRegisterBirthday_birthdayLinearLayout=0x7f0a03c5;
        public static final int activityRegisterBirthday_dayTextView=0x7f0a03c6;
        public static final int activityRegisterBirthday_monthTextView=0x7f0a03c7;
        public static final int activityRegisterBirthday_nextTextView=0x7f0a03c8;
        public static final int activityRegisterBirthday_toolbar=0x7f0a03c9;
        public static final int activityRegisterBirthday_yearTextView=0x7f0a03ca;
        /**
         * checkDescriptionTextView at 0x7f0a03cc precedes checkEmailEditText at 0x7f0a03cd because
         * after "check" the capital 'D' is below 'E'. The six email fields run from backImageView
         * at 0x7f0a03cb to nextTextView at 0x7f0a03d0.
         */
        public static final int activityRegisterEmail_backImageView=0x7f0a03cb;
        public static final int activityRegisterEmail_checkDescriptionTextView=0x7f0a03cc;
        public static final int activityRegisterEmail_checkEmailEditText=0x7f0a03cd;
        public static final int activityRegisterEmail_descriptionTextView=0x7f0a03ce;
        public static final int activityRegisterEmail_emailEditText=0x7f0a03cf;
        public static final int activityRegisterEmail_nextTextView=0x7f0a03d0;
        /**
         * femaleTextView at 0x7f0a03d1 precedes maleTextView at 0x7f0a03d2 because 'f' sorts below
         * 'm'; nextTextView and toolbar follow at 0x7f0a03d3 and 0x7f0a03d4.
         */
        public static final int activityRegisterGender_femaleTextView=0x7f0a03d1;
        public static final int activityRegisterGender_maleTextView=0x7f0a03d2;
        public static final int activityRegisterGender_nextTextView=0x7f0a03d3;
        public static final int activityRegisterGender_toolbar=0x7f0a03d4;
        public static final int activityRegisterHobbyTag_recyclerView=0x7f0a03d5;
        public static final int activityRegisterHobbyTag_toolbar=0x7f0a03d6;
        public static final int activityRegisterHobbyTag_topBarLayout=0x7f0a03d7;
        /**
         * checkPasswordEditText at 0x7f0a03d8 comes first, passwordEditText at 0x7f0a03db after
         * descriptionTextView and nextTextView, and toolbar closes at 0x7f0a03dc. The hobby tag
         * group ahead of it ends at 0x7f0a03d7 because "Hobby" sorts below "Login".
         */
        public static final int activityRegisterLoginPassword_checkPasswordEditText=0x7f0a03d8;
        public static final int activityRegisterLoginPassword_descriptionTextView=0x7f0a03d9;
        public static final int activityRegisterLoginPassword_nextTextView=0x7f0a03da;
        public static final int activityRegisterLoginPassword_passwordEditText=0x7f0a03db;
        public static final int activityRegisterLoginPassword_toolbar=0x7f0a03dc;
        public static final int activityRegisterNickname_countTextView=0x7f0a03dd;
        public static final int activityRegisterNickname_nextTextView=0x7f0a03de;
        public static final int activityRegisterNickname_nicknameEditText=0x7f0a03df;
        public static final int activityRegisterNickname_toolbar=0x7f0a03e0;
        /**
         * updatePhotoBackgroundView at 0x7f0a03e6 precedes updatePhotoLinearLayout at 0x7f0a03e7
         * because 'B' is below 'L'. The seven photo fields begin with albumTextView at 0x7f0a03e1.
         */
        public static final int activityRegisterPhoto_albumTextView=0x7f0a03e1;
        public static final int activityRegisterPhoto_cameraTextView=0x7f0a03e2;
        public static final int activityRegisterPhoto_nextTextView=0x7f0a03e3;
        public static final int activityRegisterPhoto_photoRecyclerView=0x7f0a03e4;
        public static final int activityRegisterPhoto_toolbar=0x7f0a03e5;
        public static final int activityRegisterPhoto_updatePhotoBackgroundView=0x7f0a03e6;
        public static final int activityRegisterPhoto_updatePhotoLinearLayout=0x7f0a03e7;
        /**
         * activityRegisterSuccess at 0x7f0a03e8 precedes the three activityRegister_ fields at
         * 0x7f0a03e9 to 0x7f0a03eb because 'S' (0x53) is below '_' (0x5f) after
         * "activityRegister".
         */
        public static final int activityRegisterSuccess_doneTextView=0x7f0a03e8;
        public static final int activityRegister_descriptionTextView=0x7f0a03e9;
        public static final int activityRegister_listView=0x7f0a03ea;
        public static final int activityRegister_toolbar=0x7f0a03eb;
        /**
         * The six chat-search fields run from chatRecycleView at 0x7f0a03ec to toolbar at
         * 0x7f0a03f1. clearKeywordButton at 0x7f0a03ed follows chatRecycleView because after "c"
         * the letter 'l' is above 'h'.
         */
        public static final int activitySearchChatList_chatRecycleView=0x7f0a03ec;
        public static final int activitySearchChatList_clearKeywordButton=0x7f0a03ed;
        public static final int activitySearchChatList_keywordEditText=0x7f0a03ee;
        public static final int activitySearchChatList_searchImageView=0x7f0a03ef;
        public static final int activitySearchChatList_swipeRefreshLayout=0x7f0a03f0;
        public static final int activitySearchChatList_toolbar=0x7f0a03f1;
        /**
         * The nine dating-search fields run from ageDoubleSeekBarView at 0x7f0a03f2 to toolbar at
         * 0x7f0a03fa. datingTimeRecyclerView, datingTimeTitleView, datingTypeRecyclerView and
         * datingTypeTitleView take 0x7f0a03f4 to 0x7f0a03f7, Time before Type because 'i' is below
         * 'y'.
         */
        public static final int activitySearchDating_ageDoubleSeekBarView=0x7f0a03f2;
        public static final int activitySearchDating_container=0x7f0a03f3;
        public static final int activitySearchDating_datingTimeRecyclerView=0x7f0a03f4;
        public static final int activitySearchDating_datingTimeTitleView=0x7f0a03f5;
        public static final int activitySearchDating_datingTypeRecyclerView=0x7f0a03f6;
        public static final int activitySearchDating_datingTypeTitleView=0x7f0a03f7;
        public static final int activitySearchDating_locationInputLayout=0x7f0a03f8;
        public static final int activitySearchDating_locationTextView=0x7f0a03f9;
        public static final int activitySearchDating_toolbar=0x7f0a03fa;
        /**
         * The search setting fields span 0x7f0a03fb to 0x7f0a0424, which is 0x424 − 0x3fb + 1 = 42
         * constants. Where a criterion has both an InputLayout and a TextView, the two are
         * adjacent, InputLayout first because 'I' is below 'T': annualSalaryInputLayout is
         * 0x7f0a03fc and annualSalaryTextView 0x7f0a03fd.
         */
        public static final int activitySearchSetting_ageDoubleSeekBarView=0x7f0a03fb;
        public static final int activitySearchSetting_annualSalaryInputLayout=0x7f0a03fc;
        public static final int activitySearchSetting_annualSalaryTextView=0x7f0a03fd;
        public static final int activitySearchSetting_bodyTypeInputLayout=0x7f0a03fe;
        public static final int activitySearchSetting_bodyTypeTextView=0x7f0a03ff;
        public static final int activitySearchSetting_degreeInputLayout=0x7f0a0400;
        public static final int activitySearchSetting_degreeTextView=0x7f0a0401;
        public static final int activitySearchSetting_drinkingInputLayout=0x7f0a0402;
        public static final int activitySearchSetting_drinkingTextView=0x7f0a0403;
        public static final int activitySearchSetting_ethnicityInputLayout=0x7f0a0404;
        public static final int activitySearchSetting_ethnicityTextView=0x7f0a0405;
        public static final int activitySearchSetting_featuredInputLayout=0x7f0a0406;
        /**
         * feedbackMainLayout at 0x7f0a0407 precedes feedbackSwitchCompat at 0x7f0a0408 because 'M'
         * is below 'S'; the popularity and realAuth pairs at 0x7f0a0414 and 0x7f0a0418 follow the
         * same rule.
         */
        public static final int activitySearchSetting_feedbackMainLayout=0x7f0a0407;
        public static final int activitySearchSetting_feedbackSwitchCompat=0x7f0a0408;
        public static final int activitySearchSetting_hasChildrenInputLayout=0x7f0a0409;
        public static final int activitySearchSetting_hasChildrenTextView=0x7f0a040a;
        public static final int activitySearchSetting_heightDoubleSeekBarView=0x7f0a040b;
        public static final int activitySearchSetting_languageInputLayout=0x7f0a040c;
        public static final int activitySearchSetting_languageTextView=0x7f0a040d;
        public static final int activitySearchSetting_locationInputLayout=0x7f0a040e;
        public static final int activitySearchSetting_locationTextView=0x7f0a040f;
        public static final int activitySearchSetting_maritalHistoryInputLayout=0x7f0a0410;
        public static final int activitySearchSetting_maritalHistoryTextView=0x7f0a0411;
        public static final int activitySearchSetting_passportTypeInputLayout=0x7f0a0412;
        public static final int activitySearchSetting_passportTypeTextView=0x7f0a0413;
        public static final int activitySearchSetting_popularityMainLayout=0x7f0a0414;
        public static final int activitySearchSetting_popularitySwitchCompat=0x7f0a0415;
        public static final int activitySearchSetting_professionInputLayout=0x7f0a0416;
        public static final int activitySearchSetting_professionTextView=0x7f0a0417;
        public static final int activitySearchSetting_realAuthMainLayout=0x7f0a0418;
        public static final int activitySearchSetting_realAuthSwitchCompat=0x7f0a0419;
        public static final int activitySearchSetting_religionInputLayout=0x7f0a041a;
        public static final int activitySearchSetting_religionTextView=0x7f0a041b;
        public static final int activitySearchSetting_scrollView=0x7f0a041c;
        public static final int activitySearchSetting_smokingInputLayout=0x7f0a041d;
        public static final int activitySearchSetting_smokingTextView=0x7f0a041e;
        public static final int activitySearchSetting_toolbar=0x7f0a041f;
        public static final int activitySearchSetting_topBarLayout=0x7f0a0420;
        public static final int activitySearchSetting_vegetarianInputLayout=0x7f0a0421;
        public static final int activitySearchSetting_vegetarianTextView=0x7f0a0422;
        public static final int activitySearchSetting_zodiacInputLayout=0x7f0a0423;
        public static final int activitySearchSetting_zodiacTextView=0x7f0a0424;
        /**
         * activitySelectCountryCode has one field at 0x7f0a0425, and the nine hobby tag fields
         * follow at 0x7f0a0426 to 0x7f0a042e because 'C' is below 'H' after "activitySelect".
         */
        public static final int activitySelectCountryCode_recyclerView=0x7f0a0425;
        public static final int activitySelectHobbyTag_bottomViewGroup=0x7f0a0426;
        public static final int activitySelectHobbyTag_contentView=0x7f0a0427;
        public static final int activitySelectHobbyTag_countView=0x7f0a0428;
        public static final int activitySelectHobbyTag_descriptionView=0x7f0a0429;
        public static final int activitySelectHobbyTag_doneView=0x7f0a042a;
        public static final int activitySelectHobbyTag_tagRecyclerView=0x7f0a042b;
        public static final int activitySelectHobbyTag_toolbar=0x7f0a042c;
        public static final int activitySelectHobbyTag_topViewGroup=0x7f0a042d;
        public static final int activitySelectHobbyTag_viewPager=0x7f0a042e;
        /**
         * activitySettingLoginAccountDialog at 0x7f0a042f to 0x7f0a0436 precedes
         * activitySettingLoginAccountPassword at 0x7f0a0437 to 0x7f0a043b because 'D' is below
         * 'P'.
         */
        public static final int activitySettingLoginAccountDialog_backgroundView=0x7f0a042f;
        public static final int activitySettingLoginAccountDialog_containerView=0x7f0a0430;
        public static final int activitySettingLoginAccountDialog_descriptionTextView=0x7f0a0431;
        public static final int activitySettingLoginAccountDialog_mainView=0x7f0a0432;
        public static final int activitySettingLoginAccountDialog_nextTextView=0x7f0a0433;
        public static final int activitySettingLoginAccountDialog_photoImageView=0x7f0a0434;
        public static final int activitySettingLoginAccountDialog_titleTextView=0x7f0a0435;
        public static final int activitySettingLoginAccountDialog_whiteBackgroundView=0x7f0a0436;
        public static final int activitySettingLoginAccountPassword_checkPasswordEditText=0x7f0a0437;
        public static final int activitySettingLoginAccountPassword_descriptionTextView=0x7f0a0438;
        public static final int activitySettingLoginAccountPassword_doneTextView=0x7f0a0439;
        public static final int activitySettingLoginAccountPassword_passwordEditText=0x7f0a043a;
        public static final int activitySettingLoginAccountPassword_toolbar=0x7f0a043b;
        /**
         * The email and notification rows each have a FrameLayout, LineView and SwitchCompat,
         * placed in that order by the capitals F, L and S: emailFrameLayout 0x7f0a043c,
         * emailLineView 0x7f0a043d, emailSwitchCompat 0x7f0a043e, then the notification three at
         * 0x7f0a043f to 0x7f0a0441.
         */
        public static final int activitySettingNotification_emailFrameLayout=0x7f0a043c;
        public static final int activitySettingNotification_emailLineView=0x7f0a043d;
        public static final int activitySettingNotification_emailSwitchCompat=0x7f0a043e;
        public static final int activitySettingNotification_notificationFrameLayout=0x7f0a043f;
        public static final int activitySettingNotification_notificationLineView=0x7f0a0440;
        public static final int activitySettingNotification_notificationSwitchCompat=0x7f0a0441;
        public static final int activitySettingNotification_toolbar=0x7f0a0442;
        public static final int activitySettingOpenMyProfile_mainLinearLayout=0x7f0a0443;
        public static final int activitySettingOpenMyProfile_noRestoreButton=0x7f0a0444;
        public static final int activitySettingOpenMyProfile_restoreAccountButton=0x7f0a0445;
        /**
         * activitySetting_ follows activitySettingLoginAccount…, activitySettingNotification and
         * activitySettingOpenMyProfile because L, N and O all sort below '_'. Its fields run from
         * 0x7f0a0446 to 0x7f0a0477, which is 0x477 − 0x446 + 1 = 50 constants.
         */
        public static final int activitySetting_accountPasswordLinearLayout=0x7f0a0446;
        public static final int activitySetting_accountPasswordTextView=0x7f0a0447;
        public static final int activitySetting_cancelSubscriptionButton=0x7f0a0448;
        public static final int activitySetting_cancelSubscriptionLinearLayout=0x7f0a0449;
        public static final int activitySetting_cancelSubscriptionTitleTextView=0x7f0a044a;
        public static final int activitySetting_candyUseConditionButton=0x7f0a044b;
        /**
         * closeProfileFrameLayout 0x7f0a044c, closeProfilePromptTextView 0x7f0a044d and
         * closeProfileSwitchCompat 0x7f0a044e order by F, P and S after "closeProfile".
         */
        public static final int activitySetting_closeProfileFrameLayout=0x7f0a044c;
        public static final int activitySetting_closeProfilePromptTextView=0x7f0a044d;
        public static final int activitySetting_closeProfileSwitchCompat=0x7f0a044e;
        public static final int activitySetting_cmTextView=0x7f0a044f;
        public static final int activitySetting_contactUsButton=0x7f0a0450;
        public static final int activitySetting_contactUsRelativeLayout=0x7f0a0451;
        public static final int activitySetting_contentContainer=0x7f0a0452;
        public static final int activitySetting_emailAuthLinearLayout=0x7f0a0453;
        public static final int activitySetting_emailTextView=0x7f0a0454;
        public static final int activitySetting_everyBodyTextView=0x7f0a0455;
        public static final int activitySetting_heightUnitFrameLayout=0x7f0a0456;
        public static final int activitySetting_inchTextView=0x7f0a0457;
        public static final int activitySetting_logoImageView=0x7f0a0458;
        public static final int activitySetting_logoutButton=0x7f0a0459;
        public static final int activitySetting_messageFilterFrameLayout=0x7f0a045a;
        public static final int activitySetting_messageFilterSwitchCompat=0x7f0a045b;
        public static final int activitySetting_mobileAuthLinearLayout=0x7f0a045c;
        public static final int activitySetting_mobileTextView=0x7f0a045d;
        public static final int activitySetting_onlyAuthenticatedTextView=0x7f0a045e;
        public static final int activitySetting_otherNotificationButton=0x7f0a045f;
        public static final int activitySetting_plusVipHideFrameLayout=0x7f0a0460;
        public static final int activitySetting_plusVipHideSwitchCompat=0x7f0a0461;
        public static final int activitySetting_privacyPolicyTextView=0x7f0a0462;
        public static final int activitySetting_profileChatDetailLinearLayout=0x7f0a0463;
        public static final int activitySetting_profileChatFrameLayout=0x7f0a0464;
        public static final int activitySetting_profileChatSwitchCompat=0x7f0a0465;
        public static final int activitySetting_promoCodeTextView=0x7f0a0466;
        public static final int activitySetting_realAuthLinearLayout=0x7f0a0467;
        public static final int activitySetting_realTextView=0x7f0a0468;
        /**
         * The eight setting buttons at 0x7f0a0469 to 0x7f0a0470 order by the word after "setting":
         * Bad, Chat, Custom, Daily, Like, MatchSuccess, Question, Review.
         * settingChatPushNotificationButton precedes settingCustomMessageButton because 'h' is
         * below 'u'.
         */
        public static final int activitySetting_settingBadFriendsListButton=0x7f0a0469;
        public static final int activitySetting_settingChatPushNotificationButton=0x7f0a046a;
        public static final int activitySetting_settingCustomMessageButton=0x7f0a046b;
        public static final int activitySetting_settingDailyPushNotificationButton=0x7f0a046c;
        public static final int activitySetting_settingLikePushNotificationButton=0x7f0a046d;
        public static final int activitySetting_settingMatchSuccessPushNotificationButton=0x7f0a046e;
        public static final int activitySetting_settingQuestionNotificationButton=0x7f0a046f;
        public static final int activitySetting_settingReviewPushNotificationButton=0x7f0a0470;
        public static final int activitySetting_termsOfServiceTextView=0x7f0a0471;
        public static final int activitySetting_toolbar=0x7f0a0472;
        public static final int activitySetting_topBarLayout=0x7f0a0473;
        public static final int activitySetting_unitTitleTextView=0x7f0a0474;
        public static final int activitySetting_userUseConditionButton=0x7f0a0475;
        public static final int activitySetting_versionCodeTextView=0x7f0a0476;
        public static final int activitySetting_vipUseConditionButton=0x7f0a0477;
        /**
         * activityShareLinkDialog fields at 0x7f0a0478 to 0x7f0a047d precede the
         * activityShareLink_ fields beginning at 0x7f0a047e because 'D' is below '_'.
         */
        public static final int activityShareLinkDialog_descriptionTextView=0x7f0a0478;
        public static final int activityShareLinkDialog_iconImageView=0x7f0a0479;
        public static final int activityShareLinkDialog_mainView=0x7f0a047a;
        public static final int activityShareLinkDialog_shareButton=0x7f0a047b;
        public static final int activityShareLinkDialog_subTitleView=0x7f0a047c;
        public static final int activityShareLinkDialog_titleView=0x7f0a047d;
        public static final int activityShareLink_contentContainer=0x7f0a047e;
        public static final int activityShareLink_descriptionTextView=0x7f0a047f;
        public static final int activityShareLink_iconImageView=0x7f0a0480;
        public static final int activityShareLink_linkBackgroundView=0x7f0a0481;
        public static final int activityShareLink_linkTextView=0x7f0a0482;
        public static final int activityShareLink_linkTitleTextView=0x7f0a0483;
        public static final int activityShareLink_noteTextView=0x7f0a0484;
        public static final int activityShareLink_reward1TextView=0x7f0a0485;
        public static final int activityShareLink_reward2TextView=0x7f0a0486;
        public static final int activityShareLink_shareButton=0x7f0a0487;
        public static final int activityShareLink_spiltView=0x7f0a0488;
        public static final int activityShareLink_subTitleView=0x7f0a0489;

    /**
     * The blank line above and the change of indentation do not affect the values: this field
     * continues the ShareLink_ sequence at 0x7f0a048a, one above subTitleView at 0x7f0a0489, and
     * toolbar follows at 0x7f0a048b.
     */
    public static final int activityShareLink_titleView = 0x7f0a048a;
    public static final int activityShareLink_toolbar = 0x7f0a048b;
    /**
     * OptionAView at 0x7f0a048c and OptionBView at 0x7f0a048d sort before backButton at 0x7f0a048e
     * because the capital 'O' (0x4f) is below the lowercase 'b' (0x62); case matters in this
     * order.
     */
    public static final int activitySmartBrief_OptionAView = 0x7f0a048c;
    public static final int activitySmartBrief_OptionBView = 0x7f0a048d;
    public static final int activitySmartBrief_backButton = 0x7f0a048e;
    public static final int activitySmartBrief_descriptionTitleTextView = 0x7f0a048f;
    public static final int activitySmartBrief_doneButton = 0x7f0a0490;
    public static final int activitySmartBrief_endView = 0x7f0a0491;
    public static final int activitySmartBrief_logoImageView = 0x7f0a0492;
    public static final int activitySmartBrief_lottieAnimationView = 0x7f0a0493;
    public static final int activitySmartBrief_optionRecyclerView = 0x7f0a0494;
    public static final int activitySmartBrief_promptTextView = 0x7f0a0495;
    public static final int activitySmartBrief_resultTextView = 0x7f0a0496;
    public static final int activitySmartBrief_scrollView = 0x7f0a0497;
    public static final int activitySmartBrief_startView = 0x7f0a0498;
    /**
     * activitySmartPhotoNotes at 0x7f0a0499 to 0x7f0a049e precedes activitySmartPhotoResult at
     * 0x7f0a049f to 0x7f0a04a3 because 'N' is below 'R'.
     */
    public static final int activitySmartPhotoNotes_containerView = 0x7f0a0499;
    public static final int activitySmartPhotoNotes_contentTextView = 0x7f0a049a;
    public static final int activitySmartPhotoNotes_displayPhotoImageView = 0x7f0a049b;
    public static final int activitySmartPhotoNotes_mainView = 0x7f0a049c;
    public static final int activitySmartPhotoNotes_openTextView = 0x7f0a049d;
    public static final int activitySmartPhotoNotes_skipTextView = 0x7f0a049e;
    public static final int activitySmartPhotoResult_containerView = 0x7f0a049f;
    public static final int activitySmartPhotoResult_mainView = 0x7f0a04a0;
    public static final int activitySmartPhotoResult_okTextView = 0x7f0a04a1;
    public static final int activitySmartPhotoResult_photoCardView = 0x7f0a04a2;
    public static final int activitySmartPhotoResult_photoImageView = 0x7f0a04a3;
    /**
     * The eleven answer fields run 0x7f0a04a4 to 0x7f0a04ae. The bottom item trio and the top item
     * trio each order ContentTextView, RelativeLayout, TitleTextView by C, R and T.
     */
    public static final int activityStopAccountAnswerQuestions_bottomItemContentTextView = 0x7f0a04a4;
    public static final int activityStopAccountAnswerQuestions_bottomItemRelativeLayout = 0x7f0a04a5;
    public static final int activityStopAccountAnswerQuestions_bottomItemTitleTextView = 0x7f0a04a6;
    public static final int activityStopAccountAnswerQuestions_contentTextView = 0x7f0a04a7;
    public static final int activityStopAccountAnswerQuestions_goBackTextView = 0x7f0a04a8;
    public static final int activityStopAccountAnswerQuestions_stopAccountTextView = 0x7f0a04a9;
    public static final int activityStopAccountAnswerQuestions_toolbar = 0x7f0a04aa;
    public static final int activityStopAccountAnswerQuestions_topBarLayout = 0x7f0a04ab;
    public static final int activityStopAccountAnswerQuestions_topItemContentTextView = 0x7f0a04ac;
    public static final int activityStopAccountAnswerQuestions_topItemRelativeLayout = 0x7f0a04ad;
    public static final int activityStopAccountAnswerQuestions_topItemTitleTextView = 0x7f0a04ae;
    /**
     * androidItemRelativeLayout at 0x7f0a04af precedes iPhoneItemRelativeLayout at 0x7f0a04b0
     * because 'a' is below 'i'; webItemRelativeLayout comes last at 0x7f0a04b4 after ok, toolbar
     * and topBar.
     */
    public static final int activityStopAccountCheckAutoRedeem_androidItemRelativeLayout = 0x7f0a04af;
    public static final int activityStopAccountCheckAutoRedeem_iPhoneItemRelativeLayout = 0x7f0a04b0;
    public static final int activityStopAccountCheckAutoRedeem_okTextView = 0x7f0a04b1;
    public static final int activityStopAccountCheckAutoRedeem_toolbar = 0x7f0a04b2;
    public static final int activityStopAccountCheckAutoRedeem_topBarLayout = 0x7f0a04b3;
    public static final int activityStopAccountCheckAutoRedeem_webItemRelativeLayout = 0x7f0a04b4;
    /**
     * After "activityStopAccount" the groups order by E, H and S: End at 0x7f0a04b5 to 0x7f0a04b8,
     * HasMatchStep1 at 0x7f0a04b9 to 0x7f0a04bd, HasMatchStep2 at 0x7f0a04be to 0x7f0a04ce, then
     * Step1 and Step2.
     */
    public static final int activityStopAccountEnd_imageView = 0x7f0a04b5;
    public static final int activityStopAccountEnd_okTextView = 0x7f0a04b6;
    public static final int activityStopAccountEnd_toolbar = 0x7f0a04b7;
    public static final int activityStopAccountEnd_topBarLayout = 0x7f0a04b8;
    public static final int activityStopAccountHasMatchStep1_recyclerView = 0x7f0a04b9;
    public static final int activityStopAccountHasMatchStep1_shareStoryTextView = 0x7f0a04ba;
    public static final int activityStopAccountHasMatchStep1_stopAccountTextView = 0x7f0a04bb;
    public static final int activityStopAccountHasMatchStep1_toolbar = 0x7f0a04bc;
    public static final int activityStopAccountHasMatchStep1_topBarLayout = 0x7f0a04bd;
    public static final int activityStopAccountHasMatchStep2_mateNicknameEditText = 0x7f0a04be;
    public static final int activityStopAccountHasMatchStep2_myEmailEditText = 0x7f0a04bf;
    public static final int activityStopAccountHasMatchStep2_myNicknameTextView = 0x7f0a04c0;
    /**
     * Each numbered photo slot contributes an Edit view and a Fresco view side by side: photo1 at
     * 0x7f0a04c1 and 0x7f0a04c2 up to photo4 at 0x7f0a04c7 and 0x7f0a04c8. The digit is compared
     * before 'E' against 'F', so all of slot 1 precedes slot 2.
     */
    public static final int activityStopAccountHasMatchStep2_photo1EditImageView = 0x7f0a04c1;
    public static final int activityStopAccountHasMatchStep2_photo1FrescoImageView = 0x7f0a04c2;
    public static final int activityStopAccountHasMatchStep2_photo2EditImageView = 0x7f0a04c3;
    public static final int activityStopAccountHasMatchStep2_photo2FrescoImageView = 0x7f0a04c4;
    public static final int activityStopAccountHasMatchStep2_photo3EditImageView = 0x7f0a04c5;
    public static final int activityStopAccountHasMatchStep2_photo3FrescoImageView = 0x7f0a04c6;
    public static final int activityStopAccountHasMatchStep2_photo4EditImageView = 0x7f0a04c7;
    public static final int activityStopAccountHasMatchStep2_photo4FrescoImageView = 0x7f0a04c8;
    public static final int activityStopAccountHasMatchStep2_policyCheckBox = 0x7f0a04c9;
    public static final int activityStopAccountHasMatchStep2_policyTextView = 0x7f0a04ca;
    public static final int activityStopAccountHasMatchStep2_shareStoryTextView = 0x7f0a04cb;
    public static final int activityStopAccountHasMatchStep2_storyEditText = 0x7f0a04cc;
    public static final int activityStopAccountHasMatchStep2_toolbar = 0x7f0a04cd;
    public static final int activityStopAccountHasMatchStep2_topBarLayout = 0x7f0a04ce;
    public static final int activityStopAccountStep1_goBackTextView = 0x7f0a04cf;
    public static final int activityStopAccountStep1_imageView = 0x7f0a04d0;
    public static final int activityStopAccountStep1_stopAccountTextView = 0x7f0a04d1;
    public static final int activityStopAccountStep1_toolbar = 0x7f0a04d2;
    public static final int activityStopAccountStep2_recyclerView = 0x7f0a04d3;
    public static final int activityStopAccountStep2_toolbar = 0x7f0a04d4;
    /**
     * activityStoryContent holds one field at 0x7f0a04d5 and activityStoryHistory five at
     * 0x7f0a04d6 to 0x7f0a04da, ordered by 'C' before 'H'.
     */
    public static final int activityStoryContent_storyViewPager = 0x7f0a04d5;
    public static final int activityStoryHistory_backView = 0x7f0a04d6;
    public static final int activityStoryHistory_nickTextView = 0x7f0a04d7;
    public static final int activityStoryHistory_recyclerView = 0x7f0a04d8;
    public static final int activityStoryHistory_spiltView = 0x7f0a04d9;
    public static final int activityStoryHistory_swipeRefreshLayout = 0x7f0a04da;
    /**
     * activitySuccessAnimation at 0x7f0a04db to 0x7f0a04dd precedes activitySystemChatRoom at
     * 0x7f0a04de because "Su" sorts below "Sy".
     */
    public static final int activitySuccessAnimation_backgroundRelativeLayout = 0x7f0a04db;
    public static final int activitySuccessAnimation_descriptionTextView = 0x7f0a04dc;
    public static final int activitySuccessAnimation_iconImageView = 0x7f0a04dd;
    public static final int activitySystemChatRoom_messageRecyclerView = 0x7f0a04de;
    public static final int activitySystemChatRoom_nickNameTextView = 0x7f0a04df;
    public static final int activitySystemChatRoom_photoImageView = 0x7f0a04e0;
    public static final int activitySystemChatRoom_toolbar = 0x7f0a04e1;
    public static final int activityTermsOfService_toolbar = 0x7f0a04e2;
    public static final int activityTermsOfService_webView = 0x7f0a04e3;
    public static final int activityUnreadMessage_contentView = 0x7f0a04e4;
    public static final int activityUnreadMessage_purchaseView = 0x7f0a04e5;
    public static final int activityUnreadMessage_recyclerView = 0x7f0a04e6;
    public static final int activityUnreadMessage_toolbar = 0x7f0a04e7;
    /**
     * As in the fast-greet group, the digit-prefixed 1photoImageView, 2photoImageView and
     * 3photoImageView lead at 0x7f0a04e8 to 0x7f0a04ea, ahead of backgroundImageView at
     * 0x7f0a04eb.
     */
    public static final int activityUpdateToPlusVipPrompt_1photoImageView = 0x7f0a04e8;
    public static final int activityUpdateToPlusVipPrompt_2photoImageView = 0x7f0a04e9;
    public static final int activityUpdateToPlusVipPrompt_3photoImageView = 0x7f0a04ea;
    public static final int activityUpdateToPlusVipPrompt_backgroundImageView = 0x7f0a04eb;
    public static final int activityUpdateToPlusVipPrompt_cancelButton = 0x7f0a04ec;
    public static final int activityUpdateToPlusVipPrompt_contentContainer = 0x7f0a04ed;
    public static final int activityUpdateToPlusVipPrompt_descriptionTextView = 0x7f0a04ee;
    public static final int activityUpdateToPlusVipPrompt_mainView = 0x7f0a04ef;
    public static final int activityUpdateToPlusVipPrompt_titleTextView = 0x7f0a04f0;
    public static final int activityUpdateToPlusVipPrompt_updateTextView = 0x7f0a04f1;
    public static final int activityUpdateToPlusVipPrompt_whiteBackgroundView = 0x7f0a04f2;
    public static final int activityUpdateToPlusVipPrompt_whiteFrameLayout = 0x7f0a04f3;
    /**
     * activityUpdateToPlusVipPrompt precedes activityUpdateToVipPrompt because after
     * "activityUpdateTo" the letter 'P' is below 'V'. This group starts at 0x7f0a04f4 with
     * backgroundFrescoImageView.
     */
    public static final int activityUpdateToVipPrompt_backgroundFrescoImageView = 0x7f0a04f4;
    public static final int activityUpdateToVipPrompt_cancelTextView = 0x7f0a04f5;
    public static final int activityUpdateToVipPrompt_contentView = 0x7f0a04f6;
    public static final int activityUpdateToVipPrompt_descriptionTextView = 0x7f0a04f7;
    public static final int activityUpdateToVipPrompt_itemRecyclerView = 0x7f0a04f8;
    public static final int activityUpdateToVipPrompt_mainView = 0x7f0a04f9;
    public static final int activityUpdateToVipPrompt_maskView = 0x7f0a04fa;
    public static final int activityUpdateToVipPrompt_policyTextView = 0x7f0a04fb;
    public static final int activityUpdateToVipPrompt_sample1FrescoImageView = 0x7f0a04fc;
    public static final int activityUpdateToVipPrompt_sample2FrescoImageView = 0x7f0a04fd;
    public static final int activityUpdateToVipPrompt_sample3FrescoImageView = 0x7f0a04fe;
    public static final int activityUpdateToVipPrompt_titleView = 0x7f0a04ff;
    public static final int activityUpdateToVipPrompt_talleToTextView = 0x7f0a0500;
    /**
     * The user profile fields run 0x7f0a0501 to 0x7f0a050b. nestedScrollview at 0x7f0a0505
     * precedes notPhotoToolbar at 0x7f0a0506 because 'e' is below 'o', and tagTextView at
     * 0x7f0a050a precedes transitionPhotoFrescoImageView as 'a' is below 'r'.
     */
    public static final int activityUserProfile_appBarLayout = 0x7f0a0501;
    public static final int activityUserProfile_collapsingToolbarLayout = 0x7f0a0502;
    public static final int activityUserProfile_hasPhotoToolbar = 0x7f0a0503;
    public static final int activityUserProfile_lovePhotoImageView = 0x7f0a0504;
    public static final int activityUserProfile_nestedScrollview = 0x7f0a0505;
    public static final int activityUserProfile_notPhotoToolbar = 0x7f0a0506;
    public static final int activityUserProfile_pageIndicatorView = 0x7f0a0507;
    public static final int activityUserProfile_pictureViewPager = 0x7f0a0508;
    public static final int activityUserProfile_relationTextView = 0x7f0a0509;
    public static final int activityUserProfile_tagTextView = 0x7f0a050a;
    public static final int activityUserProfile_transitionPhotoFrescoImageView = 0x7f0a050b;
    public static final int activityVerificationAccount_iconImageView = 0x7f0a050c;
    public static final int activityVerificationAccount_nextView = 0x7f0a050d;
    public static final int activityVerificationAccount_subtitleTextView = 0x7f0a050e;
    public static final int activityVerificationAccount_titleTextView = 0x7f0a050f;
    public static final int activityVerificationAccount_toolbar = 0x7f0a0510;
    public static final int activityVerificationAccount_verifyTextView = 0x7f0a0511;
    /**
     * The twenty-one video chat fields run 0x7f0a0512 to 0x7f0a0526. The local fields at
     * 0x7f0a051a to 0x7f0a051d and the remote fields at 0x7f0a051f to 0x7f0a0522 each order
     * Background, Photo or Name, then VideoViewContainer alphabetically.
     */
    public static final int activityVideoChat_audioStatusView = 0x7f0a0512;
    public static final int activityVideoChat_callButton = 0x7f0a0513;
    public static final int activityVideoChat_callLinearLayout = 0x7f0a0514;
    public static final int activityVideoChat_cameraButton = 0x7f0a0515;
    public static final int activityVideoChat_cameraStatusView = 0x7f0a0516;
    public static final int activityVideoChat_catchButton = 0x7f0a0517;
    public static final int activityVideoChat_closeView = 0x7f0a0518;
    public static final int activityVideoChat_hangUpButton = 0x7f0a0519;
    public static final int activityVideoChat_localBackgroundImageView = 0x7f0a051a;
    public static final int activityVideoChat_localPhotoImageView = 0x7f0a051b;
    public static final int activityVideoChat_localPromptView = 0x7f0a051c;
    public static final int activityVideoChat_localVideoViewContainer = 0x7f0a051d;
    public static final int activityVideoChat_mainView = 0x7f0a051e;
    public static final int activityVideoChat_remoteBackgroundImageView = 0x7f0a051f;
    public static final int activityVideoChat_remoteNameTextView = 0x7f0a0520;
    public static final int activityVideoChat_remotePhotoImageView = 0x7f0a0521;
    public static final int activityVideoChat_remoteVideoViewContainer = 0x7f0a0522;
    public static final int activityVideoChat_switchCameraButton = 0x7f0a0523;
    public static final int activityVideoChat_voiceButton = 0x7f0a0524;
    public static final int activityVideoChat_waitingLottieView = 0x7f0a0525;
    public static final int activityVideoChat_watermarkView = 0x7f0a0526;
    public static final int activityVipPlusPurchase_purchaseRecyclerView = 0x7f0a0527;
    public static final int activityVipPlusPurchase_toolbar = 0x7f0a0528;
    /**
     * activityVoiceChat follows activityVipPlusPurchase because 'o' is above 'i' after
     * "activityV". yourBackgroundImageView and yourPhotoImageView take the last two values,
     * 0x7f0a0532 and 0x7f0a0533, because 'y' sorts after every other initial here.
     */
    public static final int activityVoiceChat_catchButton = 0x7f0a0529;
    public static final int activityVoiceChat_hangUpButton = 0x7f0a052a;
    public static final int activityVoiceChat_incomingTextView = 0x7f0a052b;
    public static final int activityVoiceChat_nicknameTextView = 0x7f0a052c;
    public static final int activityVoiceChat_speakerImageView = 0x7f0a052d;
    public static final int activityVoiceChat_timerTextView = 0x7f0a052e;
    public static final int activityVoiceChat_voiceImageView = 0x7f0a052f;
    public static final int activityVoiceChat_waitingLottieView = 0x7f0a0530;
    public static final int activityVoiceChat_watermarkView = 0x7f0a0531;
    public static final int activityVoiceChat_yourBackgroundImageView = 0x7f0a0532;
    public static final int activityVoiceChat_yourPhotoImageView = 0x7f0a0533;
    public static final int activityWeb_webView = 0x7f0a0534;
    /**
     * activity_chooser_view_content at 0x7f0a0535 (2131363125) follows every activityXxx name,
     * since each of those has an uppercase ninth character and every uppercase letter is below
     * '_'. activityWeb_webView therefore holds the value just before it, 0x7f0a0534.
     */
    public static final int activity_chooser_view_content = 0x7f0a0535;
    /**
     * The adapter fields begin at 0x7f0a0536 because "ad" sorts after "ac". The three black list
     * fields take 0x7f0a0536 to 0x7f0a0538, with unSuspendButton last.
     */
    public static final int adapterBlackList_badFriendImageView = 0x7f0a0536;
    public static final int adapterBlackList_badFriendNickNameTextView = 0x7f0a0537;
    public static final int adapterBlackList_unSuspendButton = 0x7f0a0538;
    public static final int adapterCancelSubscription_contentContainer = 0x7f0a0539;
    public static final int adapterCancelSubscription_dotView = 0x7f0a053a;
    public static final int adapterCancelSubscription_sendButton = 0x7f0a053b;
    public static final int adapterCancelSubscription_titleTextView = 0x7f0a053c;
    /**
     * adapterCandyHistoryItem at 0x7f0a053d to 0x7f0a0540 precedes adapterCandyHistoryQuota at
     * 0x7f0a0541 because 'I' is below 'Q'.
     */
    public static final int adapterCandyHistoryItem_candyCountTextView = 0x7f0a053d;
    public static final int adapterCandyHistoryItem_detailTextView = 0x7f0a053e;
    public static final int adapterCandyHistoryItem_spiltView = 0x7f0a053f;
    public static final int adapterCandyHistoryItem_timeTextView = 0x7f0a0540;
    public static final int adapterCandyHistoryQuota_quotaTextView = 0x7f0a0541;
    public static final int adapterCategoryBigBlock_contentTextView = 0x7f0a0542;
    public static final int adapterCategoryBigBlock_photoImageView = 0x7f0a0543;
    public static final int adapterCategoryBigBlock_subContentTextView = 0x7f0a0544;
    public static final int adapterCategoryBigBlock_titleTextView = 0x7f0a0545;
    public static final int adapterCategoryFeatureUser_descriptionTextView = 0x7f0a0546;
    public static final int adapterCategoryFeatureUser_recyclerView = 0x7f0a0547;
    public static final int adapterCategoryFeatureUser_titleTextView = 0x7f0a0548;
    public static final int adapterCategorySmallBlock_photoImageView = 0x7f0a0549;
    public static final int adapterChatCountryBanner_frescoImageView = 0x7f0a054a;
    /**
     * adapterChatListDelete at 0x7f0a054b to 0x7f0a0550 and adapterChatListTopView at 0x7f0a0551
     * precede adapterChatList_ at 0x7f0a0552 because 'D' and 'T' are below '_'.
     * adapterChatCountryBanner sits ahead of all of them at 0x7f0a054a, since 'C' is below 'L'.
     */
    public static final int adapterChatListDelete_checkImageView = 0x7f0a054b;
    public static final int adapterChatListDelete_matchImageView = 0x7f0a054c;
    public static final int adapterChatListDelete_messageTextView = 0x7f0a054d;
    public static final int adapterChatListDelete_personImageView = 0x7f0a054e;
    public static final int adapterChatListDelete_personNicknameTextView = 0x7f0a054f;
    public static final int adapterChatListDelete_titleTextView = 0x7f0a0550;
    public static final int adapterChatListTopView_topViewRecyclerView = 0x7f0a0551;
    public static final int adapterChatList_lastTimeTextView = 0x7f0a0552;
    public static final int adapterChatList_maskImageView = 0x7f0a0553;
    public static final int adapterChatList_matchImageView = 0x7f0a0554;
    public static final int adapterChatList_messageTextView = 0x7f0a0555;
    public static final int adapterChatList_nicknameTextView = 0x7f0a0556;
    public static final int adapterChatList_onlineView = 0x7f0a0557;
    public static final int adapterChatList_personImageView = 0x7f0a0558;
    public static final int adapterChatList_titleTextView = 0x7f0a0559;
    public static final int adapterChatList_treeImageView = 0x7f0a055a;
    public static final int adapterChatList_unreadCountTextView = 0x7f0a055b;
    public static final int adapterChatTopicBottomItem_button = 0x7f0a055c;
    public static final int adapterChatTopicBottomItem_promptTextView = 0x7f0a055d;
    public static final int adapterChildFeedMsgItem_msgTextView = 0x7f0a055e;
    public static final int adapterChildFeedMsgItem_nickNameTextView = 0x7f0a055f;
    public static final int adapterChildFeedMsgItem_profileImageView = 0x7f0a0560;
    public static final int adapterChildFeedMsgItem_replyTextView = 0x7f0a0561;
    public static final int adapterChildFeedMsgItem_timeTextView = 0x7f0a0562;
    /**
     * aiMsgTextView at 0x7f0a0563 precedes aiMsgViewGroup at 0x7f0a0564 by 'T' against 'V'; the
     * six fields end at textView 0x7f0a0568.
     */
    public static final int adapterCloseMessagePrompt_aiMsgTextView = 0x7f0a0563;
    public static final int adapterCloseMessagePrompt_aiMsgViewGroup = 0x7f0a0564;
    public static final int adapterCloseMessagePrompt_changeTextView = 0x7f0a0565;
    public static final int adapterCloseMessagePrompt_promptTextView = 0x7f0a0566;
    public static final int adapterCloseMessagePrompt_sendTextView = 0x7f0a0567;
    public static final int adapterCloseMessagePrompt_textView = 0x7f0a0568;
    public static final int adapterCountryCodeType_subTitleTextView = 0x7f0a0569;
    public static final int adapterCountryCodeType_titleTextView = 0x7f0a056a;
    public static final int adapterCropImageItem_imageView = 0x7f0a056b;
    /**
     * adapterCustomMessage at 0x7f0a056c to 0x7f0a056f precedes adapterCustomerServiceResponse
     * because the capital 'M' (0x4d) is below the lowercase 'e' (0x65) after "adapterCustom".
     */
    public static final int adapterCustomMessage_checkingTextView = 0x7f0a056c;
    public static final int adapterCustomMessage_customMessageContainer = 0x7f0a056d;
    public static final int adapterCustomMessage_customMessageTextView = 0x7f0a056e;
    public static final int adapterCustomMessage_deleteButton = 0x7f0a056f;
    public static final int adapterCustomerServiceResponse_questionTextView = 0x7f0a0570;
    public static final int adapterCustomerServiceResponse_questionTitleTextView = 0x7f0a0571;
    /**
     * rating1TextView to rating5TextView take 0x7f0a0572 to 0x7f0a0576 by digit, and
     * ratingConstraintLayout follows at 0x7f0a0577 because the digits are below 'C'.
     */
    public static final int adapterCustomerServiceResponse_rating1TextView = 0x7f0a0572;
    public static final int adapterCustomerServiceResponse_rating2TextView = 0x7f0a0573;
    public static final int adapterCustomerServiceResponse_rating3TextView = 0x7f0a0574;
    public static final int adapterCustomerServiceResponse_rating4TextView = 0x7f0a0575;
    public static final int adapterCustomerServiceResponse_rating5TextView = 0x7f0a0576;
    public static final int adapterCustomerServiceResponse_ratingConstraintLayout = 0x7f0a0577;
    public static final int adapterCustomerServiceResponse_ratingTitleTextView = 0x7f0a0578;
    public static final int adapterCustomerServiceResponse_responseTextView = 0x7f0a0579;
    /**
     * The dating adapter families order Ibt, List, SelectItem, Time, Type after "adapterDating":
     * IbtAds at 0x7f0a057a to 0x7f0a057f, IbtTag at 0x7f0a0580, List at 0x7f0a0581 to 0x7f0a058a.
     */
    public static final int adapterDatingIbtAds_contentView = 0x7f0a057a;
    public static final int adapterDatingIbtAds_descriptionTextView = 0x7f0a057b;
    public static final int adapterDatingIbtAds_locationTextView = 0x7f0a057c;
    public static final int adapterDatingIbtAds_photoImageView = 0x7f0a057d;
    public static final int adapterDatingIbtAds_tagRecyclerView = 0x7f0a057e;
    public static final int adapterDatingIbtAds_titleTextView = 0x7f0a057f;
    public static final int adapterDatingIbtTag_tagTextView = 0x7f0a0580;
    public static final int adapterDatingList_applyDatingTextView = 0x7f0a0581;
    public static final int adapterDatingList_descriptionTextView = 0x7f0a0582;
    public static final int adapterDatingList_nameTextView = 0x7f0a0583;
    public static final int adapterDatingList_onlineView = 0x7f0a0584;
    public static final int adapterDatingList_photoImageView = 0x7f0a0585;
    public static final int adapterDatingList_popularityTextView = 0x7f0a0586;
    public static final int adapterDatingList_popularityTitleTextView = 0x7f0a0587;
    public static final int adapterDatingList_propertiesTextView = 0x7f0a0588;
    public static final int adapterDatingList_timeTextView = 0x7f0a0589;
    public static final int adapterDatingList_touchView = 0x7f0a058a;
    public static final int adapterDatingSelectItem_titleTextView = 0x7f0a058b;
    public static final int adapterDatingTime_selectView = 0x7f0a058c;
    public static final int adapterDatingTime_timeTextView = 0x7f0a058d;
    public static final int adapterDatingType_photoFrescoImageView = 0x7f0a058e;
    public static final int adapterDatingType_titleTextView = 0x7f0a058f;
    public static final int adapterEditSingleFooterDescription_descriptionTextView = 0x7f0a0590;
    public static final int adapterEnd_textView = 0x7f0a0591;
    /**
     * adapterFastPhotoUploadCamera at 0x7f0a0592 to 0x7f0a0594 and
     * adapterFastPhotoUploadDescription at 0x7f0a0595 to 0x7f0a0596 precede
     * adapterFastPhotoUpload_ at 0x7f0a0597 because 'C' and 'D' are below '_'. The range ends
     * after adapterFeatureUser at 0x7f0a059f, which is 2131363231.
     */
    public static final int adapterFastPhotoUploadCamera_imageView = 0x7f0a0592;
    public static final int adapterFastPhotoUploadCamera_mainView = 0x7f0a0593;
    public static final int adapterFastPhotoUploadCamera_touchView = 0x7f0a0594;
    public static final int adapterFastPhotoUploadDescription_mainView = 0x7f0a0595;
    public static final int adapterFastPhotoUploadDescription_textView = 0x7f0a0596;
    public static final int adapterFastPhotoUpload_errorImageView = 0x7f0a0597;
    public static final int adapterFastPhotoUpload_imageView = 0x7f0a0598;
    public static final int adapterFastPhotoUpload_mainView = 0x7f0a0599;
    public static final int adapterFastPhotoUpload_selectMarkedImageView = 0x7f0a059a;
    public static final int adapterFastPhotoUpload_selectView = 0x7f0a059b;
    public static final int adapterFastPhotoUpload_touchView = 0x7f0a059c;
    public static final int adapterFeatureUser_cityTextView = 0x7f0a059d;
    public static final int adapterFeatureUser_nameTextView = 0x7f0a059e;
    public static final int adapterFeatureUser_photoFrescoImageView = 0x7f0a059f;

  /**
   * A third contiguous range starts here at 0x7f0a0814, which is 2131363860 (0x814 is 2068), and
   * ends at 0x7f0a0ad9, 2131364569, on zoom: 0xad9 − 0x814 + 1 = 710 constants. Blank lines
   * between fields and the later change to one field per line do not break the sequence.
   */
  public static final int fragmentBottomSheetEditProfile_viewPager = 0x7f0a0814;

  /**
   * The fifteen feed-reply fields run 0x7f0a0815 to 0x7f0a0823. bottomSpiltView opens the group,
   * closeImageView and contentView follow by 'l' against 'o', and topSpiltView and topViewGroup
   * close it by 'S' against 'V'.
   */
  public static final int fragmentBottomSheetFeedReply_bottomSpiltView = 0x7f0a0815;

  public static final int fragmentBottomSheetFeedReply_closeImageView = 0x7f0a0816;

  public static final int fragmentBottomSheetFeedReply_contentView = 0x7f0a0817;

  public static final int fragmentBottomSheetFeedReply_directMessageView = 0x7f0a0818;

  public static final int fragmentBottomSheetFeedReply_inputViewGroup = 0x7f0a0819;

  public static final int fragmentBottomSheetFeedReply_messageEditText = 0x7f0a081a;

  public static final int fragmentBottomSheetFeedReply_msgRecyclerView = 0x7f0a081b;

  public static final int fragmentBottomSheetFeedReply_replyTextView = 0x7f0a081c;

  public static final int fragmentBottomSheetFeedReply_replyViewGroup = 0x7f0a081d;

  public static final int fragmentBottomSheetFeedReply_sendMessageButton = 0x7f0a081e;

  public static final int fragmentBottomSheetFeedReply_slideView = 0x7f0a081f;

  public static final int fragmentBottomSheetFeedReply_systemMsgRecyclerView = 0x7f0a0820;

  public static final int fragmentBottomSheetFeedReply_titleTextView = 0x7f0a0821;

  public static final int fragmentBottomSheetFeedReply_topSpiltView = 0x7f0a0822;

  public static final int fragmentBottomSheetFeedReply_topViewGroup = 0x7f0a0823;

  public static final int fragmentBottomSheetLikePhoto_likeBackgroundView = 0x7f0a0824;

  public static final int fragmentBottomSheetLikePhoto_msgCountTextView = 0x7f0a0825;

  public static final int fragmentBottomSheetLikePhoto_msgEditText = 0x7f0a0826;

  public static final int fragmentBottomSheetLikePhoto_needLikesImageView = 0x7f0a0827;

  public static final int fragmentBottomSheetLikePhoto_needLikesMultipliedTextView = 0x7f0a0828;

  public static final int fragmentBottomSheetLikePhoto_needLikesTextView = 0x7f0a0829;

  public static final int fragmentBottomSheetLikePhoto_photoFrescoImageView = 0x7f0a082a;

  public static final int fragmentBottomSheetLikePhoto_sendMsgImageView = 0x7f0a082b;

  /**
   * fragmentBottomSheetSelectQuestionType at 0x7f0a082c to 0x7f0a082e precedes
   * fragmentBottomSheetSelectQuestion_ at 0x7f0a082f to 0x7f0a0833 because 'T' is below '_'.
   */
  public static final int fragmentBottomSheetSelectQuestionType_recyclerView = 0x7f0a082c;

  public static final int fragmentBottomSheetSelectQuestionType_slideView = 0x7f0a082d;

  public static final int fragmentBottomSheetSelectQuestionType_titleTextView = 0x7f0a082e;

  public static final int fragmentBottomSheetSelectQuestion_backView = 0x7f0a082f;

  public static final int fragmentBottomSheetSelectQuestion_doneView = 0x7f0a0830;

  public static final int fragmentBottomSheetSelectQuestion_mainView = 0x7f0a0831;

  public static final int fragmentBottomSheetSelectQuestion_recyclerView = 0x7f0a0832;

  public static final int fragmentBottomSheetSelectQuestion_titleView = 0x7f0a0833;

  public static final int fragmentChatListChatType_chatRecycleView = 0x7f0a0834;

  public static final int fragmentChatListChatType_swipeRefreshLayout = 0x7f0a0835;

  public static final int fragmentChatList_viewPager = 0x7f0a0836;

  public static final int fragmentChildPurchaseGooglePlay_promptTextView = 0x7f0a0837;

  public static final int fragmentChildPurchaseGooglePlay_recyclerView = 0x7f0a0838;

  public static final int fragmentChildPurchaseGooglePlay_subTitleTextView = 0x7f0a0839;

  public static final int fragmentChildPurchaseGooglePlay_titleTextView = 0x7f0a083a;

  /**
   * The ten contact fields run 0x7f0a083b to 0x7f0a0844. contentContainer at 0x7f0a083c precedes
   * contentLinearLayout at 0x7f0a083d because 'C' is below 'L'.
   */
  public static final int fragmentContactUs_applicationVersionTextView = 0x7f0a083b;

  public static final int fragmentContactUs_contentContainer = 0x7f0a083c;

  public static final int fragmentContactUs_contentLinearLayout = 0x7f0a083d;

  public static final int fragmentContactUs_deviceTextView = 0x7f0a083e;

  public static final int fragmentContactUs_emailEditText = 0x7f0a083f;

  public static final int fragmentContactUs_photoImageView = 0x7f0a0840;

  public static final int fragmentContactUs_questionEditText = 0x7f0a0841;

  public static final int fragmentContactUs_questionTypeTextView = 0x7f0a0842;

  public static final int fragmentContactUs_sendButton = 0x7f0a0843;

  public static final int fragmentContactUs_systemVersionTextView = 0x7f0a0844;

  public static final int fragmentCustomerServiceResponse_recyclerView = 0x7f0a0845;

  public static final int fragmentEditTag_recyclerView = 0x7f0a0846;

  public static final int fragmentEmailLogin_accountEditText = 0x7f0a0847;

  public static final int fragmentEmailLogin_contentView = 0x7f0a0848;

  public static final int fragmentEmailLogin_forgetPasswordTextView = 0x7f0a0849;

  public static final int fragmentEmailLogin_loginTextView = 0x7f0a084a;

  public static final int fragmentEmailLogin_passwordEditText = 0x7f0a084b;

  public static final int fragmentEmailLogin_subtitleTextView = 0x7f0a084c;

  public static final int fragmentFeatureCategory_recyclerView = 0x7f0a084d;

  public static final int fragmentFeatureCategory_swipeRefreshLayout = 0x7f0a084e;

  /**
   * fragmentHobbyTag at 0x7f0a084f to 0x7f0a0850 precedes fragmentHobbyType at 0x7f0a0851 because
   * after "fragmentHobbyT" the letter 'a' is below 'y'.
   */
  public static final int fragmentHobbyTag_backTextView = 0x7f0a084f;

  public static final int fragmentHobbyTag_recyclerView = 0x7f0a0850;

  public static final int fragmentHobbyType_recyclerView = 0x7f0a0851;

  public static final int fragmentHomeDating_viewPager = 0x7f0a0852;

  public static final int fragmentHomeFeed_customRecyclerView = 0x7f0a0853;

  /**
   * prompt1ImageView, prompt2ImageView and prompt3ImageView take 0x7f0a0854 to 0x7f0a0856, before
   * promptLayout at 0x7f0a0857, because digits are below 'L'.
   */
  public static final int fragmentHomeFeed_prompt1ImageView = 0x7f0a0854;

  public static final int fragmentHomeFeed_prompt2ImageView = 0x7f0a0855;

  public static final int fragmentHomeFeed_prompt3ImageView = 0x7f0a0856;

  public static final int fragmentHomeFeed_promptLayout = 0x7f0a0857;

  public static final int fragmentHomeFeed_promptTextView = 0x7f0a0858;

  public static final int fragmentHomeFeed_swipeRefreshLayout = 0x7f0a0859;

  public static final int fragmentHomeLike_viewPager = 0x7f0a085a;

  public static final int fragmentILike_recyclerView = 0x7f0a085b;

  public static final int fragmentILike_swipeRefreshLayout = 0x7f0a085c;

  /**
   * fragmentKnowHimList at 0x7f0a085d to 0x7f0a085e precedes fragmentKnowHim_ at 0x7f0a085f
   * because 'L' is below '_'.
   */
  public static final int fragmentKnowHimList_recyclerView = 0x7f0a085d;

  public static final int fragmentKnowHimList_swipeRefreshLayout = 0x7f0a085e;

  public static final int fragmentKnowHim_viewPager = 0x7f0a085f;

  /**
   * The twelve fields run 0x7f0a0860 to 0x7f0a086b. dislikeBackImageView at 0x7f0a0864 precedes
   * dislikeImageView at 0x7f0a0865 by 'B' against 'I'.
   */
  public static final int fragmentLikeAll_contentContainer = 0x7f0a0860;

  public static final int fragmentLikeAll_datingFrameLayout = 0x7f0a0861;

  public static final int fragmentLikeAll_datingLikeCountTextView = 0x7f0a0862;

  public static final int fragmentLikeAll_datingPromptTextView = 0x7f0a0863;

  public static final int fragmentLikeAll_dislikeBackImageView = 0x7f0a0864;

  public static final int fragmentLikeAll_dislikeImageView = 0x7f0a0865;

  public static final int fragmentLikeAll_likeFrameLayout = 0x7f0a0866;

  public static final int fragmentLikeAll_needLikeCountTextView = 0x7f0a0867;

  public static final int fragmentLikeAll_offerLinearLayout = 0x7f0a0868;

  public static final int fragmentLikeAll_superLikeImageView = 0x7f0a0869;

  public static final int fragmentLikeAll_swipeCardRecyclerView = 0x7f0a086a;

  public static final int fragmentLikeAll_timeTextView = 0x7f0a086b;

  public static final int fragmentLikeYou_horizontalScrollView = 0x7f0a086c;

  public static final int fragmentLikeYou_lastLoginConditionView = 0x7f0a086d;

  public static final int fragmentLikeYou_realAuthConditionView = 0x7f0a086e;

  public static final int fragmentLikeYou_recyclerView = 0x7f0a086f;

  public static final int fragmentLikeYou_sameCityConditionView = 0x7f0a0870;

  public static final int fragmentLikeYou_similarAgeConditionView = 0x7f0a0871;

  public static final int fragmentLikeYou_swipeRefreshLayout = 0x7f0a0872;

  public static final int fragmentMyDatingList_datingRecyclerView = 0x7f0a0873;

  public static final int fragmentMyDatingList_swipeRefreshLayout = 0x7f0a0874;

  /**
   * The fragmentOther fields span 0x7f0a0875 to 0x7f0a089b, 39 constants. Several features appear
   * as IconView, NewTextView and TextView triples, ordered I, N, T: authIconView 0x7f0a0875,
   * authNewTextView 0x7f0a0876, authTextView 0x7f0a0877.
   */
  public static final int fragmentOther_authIconView = 0x7f0a0875;

  public static final int fragmentOther_authNewTextView = 0x7f0a0876;

  public static final int fragmentOther_authTextView = 0x7f0a0877;

  public static final int fragmentOther_bannerTitleTextView = 0x7f0a0878;

  public static final int fragmentOther_bannerViewPager = 0x7f0a0879;

  public static final int fragmentOther_columnIconView = 0x7f0a087a;

  public static final int fragmentOther_columnTextView = 0x7f0a087b;

  public static final int fragmentOther_contactUsUnreadTextView = 0x7f0a087c;

  public static final int fragmentOther_datingExperienceSharingIconView = 0x7f0a087d;

  public static final int fragmentOther_datingExperienceSharingTextView = 0x7f0a087e;

  public static final int fragmentOther_descriptionTextView = 0x7f0a087f;

  public static final int fragmentOther_freeIconView = 0x7f0a0880;

  public static final int fragmentOther_freeNewTextView = 0x7f0a0881;

  public static final int fragmentOther_freeTextView = 0x7f0a0882;

  public static final int fragmentOther_nickNameTextView = 0x7f0a0883;

  public static final int fragmentOther_photoScoreIconView = 0x7f0a0884;

  public static final int fragmentOther_photoScoreTextView = 0x7f0a0885;

  public static final int fragmentOther_profileContainer = 0x7f0a0886;

  public static final int fragmentOther_profilePhotoImageView = 0x7f0a0887;

  public static final int fragmentOther_progressTextView = 0x7f0a0888;

  public static final int fragmentOther_promotionIconView = 0x7f0a0889;

  public static final int fragmentOther_promotionNewTextView = 0x7f0a088a;

  public static final int fragmentOther_promotionTextView = 0x7f0a088b;

  public static final int fragmentOther_purchaseBoostImageView = 0x7f0a088c;

  public static final int fragmentOther_purchaseBoostLinearLayout = 0x7f0a088d;

  public static final int fragmentOther_purchaseBoostTextView = 0x7f0a088e;

  /**
   * purchaseLikeLinearLayout at 0x7f0a088f and purchaseLikeTextView at 0x7f0a0890 precede
   * purchaseLinearLayout at 0x7f0a0891 because "Lik" sorts below "Lin"; purchaseMoreBoostTextView
   * then follows at 0x7f0a0892 by 'M' above 'L'.
   */
  public static final int fragmentOther_purchaseLikeLinearLayout = 0x7f0a088f;

  public static final int fragmentOther_purchaseLikeTextView = 0x7f0a0890;

  public static final int fragmentOther_purchaseLinearLayout = 0x7f0a0891;

  public static final int fragmentOther_purchaseMoreBoostTextView = 0x7f0a0892;

  public static final int fragmentOther_purchaseMoreLikeTextView = 0x7f0a0893;

  public static final int fragmentOther_purchaseVipTextView = 0x7f0a0894;

  public static final int fragmentOther_questionIconView = 0x7f0a0895;

  public static final int fragmentOther_questionNewTextView = 0x7f0a0896;

  public static final int fragmentOther_questionTextView = 0x7f0a0897;

  /**
   * The question triple at 0x7f0a0895 to 0x7f0a0897 precedes the questionnaire triple at
   * 0x7f0a0898 to 0x7f0a089a because the capitals I, N, T after "question" are all below the
   * lowercase 'n' of "questionnaire".
   */
  public static final int fragmentOther_questionnaireIconView = 0x7f0a0898;

  public static final int fragmentOther_questionnaireNewTextView = 0x7f0a0899;

  public static final int fragmentOther_questionnaireTextView = 0x7f0a089a;

  public static final int fragmentOther_scrollView = 0x7f0a089b;

  public static final int fragmentPhoneLogin_accountEditText = 0x7f0a089c;

  public static final int fragmentPhoneLogin_contentView = 0x7f0a089d;

  public static final int fragmentPhoneLogin_countryCodeTextView = 0x7f0a089e;

  public static final int fragmentPhoneLogin_descriptionTextView = 0x7f0a089f;

  public static final int fragmentPhoneLogin_forgetPasswordTextView = 0x7f0a08a0;

  public static final int fragmentPhoneLogin_loginTextView = 0x7f0a08a1;

  public static final int fragmentPhoneLogin_passwordEditText = 0x7f0a08a2;

  public static final int fragmentPhoneLogin_subtitleTextView = 0x7f0a08a3;

  public static final int fragmentPhoto_displayView = 0x7f0a08a4;

  public static final int fragmentPhoto_leftTouchView = 0x7f0a08a5;

  public static final int fragmentPhoto_photoFrescoImageView = 0x7f0a08a6;

  public static final int fragmentPhoto_playerView = 0x7f0a08a7;

  public static final int fragmentPhoto_rightTouchView = 0x7f0a08a8;

  public static final int fragmentPhoto_topShadowImageView = 0x7f0a08a9;

  public static final int fragmentPublicDatingList_datingRecyclerView = 0x7f0a08aa;

  public static final int fragmentPublicDatingList_swipeRefreshLayout = 0x7f0a08ab;

  /**
   * The purchase fragments order CodaPay, CreditCard, GooglePlay, Mol, PayPal, at 0x7f0a08ac to
   * 0x7f0a08b3; CodaPay precedes CreditCard because 'o' is below 'r'.
   */
  public static final int fragmentPurchaseCodaPay_recyclerView = 0x7f0a08ac;

  public static final int fragmentPurchaseCreditCard_backgroundView = 0x7f0a08ad;

  public static final int fragmentPurchaseCreditCard_recyclerView = 0x7f0a08ae;

  public static final int fragmentPurchaseGooglePlay_backgroundView = 0x7f0a08af;

  public static final int fragmentPurchaseGooglePlay_pageIndicatorView = 0x7f0a08b0;

  public static final int fragmentPurchaseGooglePlay_viewPager = 0x7f0a08b1;

  public static final int fragmentPurchaseMol_recyclerView = 0x7f0a08b2;

  public static final int fragmentPurchasePayPal_recyclerView = 0x7f0a08b3;

  public static final int fragmentQuestionnaire_answerSelectLinearLayout = 0x7f0a08b4;

  public static final int fragmentQuestionnaire_customRecyclerView = 0x7f0a08b5;

  public static final int fragmentQuestionnaire_editMessageQuestionTextView = 0x7f0a08b6;

  public static final int fragmentQuestionnaire_editMessageScrollView = 0x7f0a08b7;

  public static final int fragmentQuestionnaire_messageCountTextView = 0x7f0a08b8;

  public static final int fragmentQuestionnaire_messageEditText = 0x7f0a08b9;

  public static final int fragmentQuestionnaire_questionTextView = 0x7f0a08ba;

  public static final int fragmentSearchSettingLocationDialog_cityLayout = 0x7f0a08bb;

  public static final int fragmentSearchSettingLocationDialog_cityListView = 0x7f0a08bc;

  public static final int fragmentSearchSettingLocationDialog_cityLoadingView = 0x7f0a08bd;

  public static final int fragmentSearchSettingLocationDialog_countrySpinner = 0x7f0a08be;

  public static final int fragmentSearchSettingLocationDialog_loadingView = 0x7f0a08bf;

  public static final int fragmentSearchSettingLocationDialog_scrollView = 0x7f0a08c0;

  /**
   * The nineteen story content fields run 0x7f0a08c1 to 0x7f0a08d3. emojiView1 to emojiView6 take
   * 0x7f0a08c3 to 0x7f0a08c8, and emojiViewGroup follows at 0x7f0a08c9 because digits are below
   * 'G'.
   */
  public static final int fragmentStoryContent_closeView = 0x7f0a08c1;

  public static final int fragmentStoryContent_deleteView = 0x7f0a08c2;

  public static final int fragmentStoryContent_emojiView1 = 0x7f0a08c3;

  public static final int fragmentStoryContent_emojiView2 = 0x7f0a08c4;

  public static final int fragmentStoryContent_emojiView3 = 0x7f0a08c5;

  public static final int fragmentStoryContent_emojiView4 = 0x7f0a08c6;

  public static final int fragmentStoryContent_emojiView5 = 0x7f0a08c7;

  public static final int fragmentStoryContent_emojiView6 = 0x7f0a08c8;

  public static final int fragmentStoryContent_emojiViewGroup = 0x7f0a08c9;

  public static final int fragmentStoryContent_inputEditText = 0x7f0a08ca;

  public static final int fragmentStoryContent_inputLinearLayout = 0x7f0a08cb;

  public static final int fragmentStoryContent_leftClickView = 0x7f0a08cc;

  public static final int fragmentStoryContent_maskView = 0x7f0a08cd;

  public static final int fragmentStoryContent_nameAndAgeTextView = 0x7f0a08ce;

  public static final int fragmentStoryContent_pageMultiProgressBar = 0x7f0a08cf;

  public static final int fragmentStoryContent_profileImageView = 0x7f0a08d0;

  public static final int fragmentStoryContent_rightClickView = 0x7f0a08d1;

  public static final int fragmentStoryContent_sendView = 0x7f0a08d2;

  public static final int fragmentStoryContent_storyViewPager = 0x7f0a08d3;

  public static final int fragmentVipBanner_bannerImageView = 0x7f0a08d4;

  public static final int fragmentWhoLookAtMe_recyclerView = 0x7f0a08d5;

  public static final int fragmentWhoLookAtMe_swipeRefreshLayout = 0x7f0a08d6;

  /**
   * fragment_container at 0x7f0a08d7 comes after every fragmentXxx name because those have an
   * uppercase ninth character below '_'; fragment_container_view_tag follows at 0x7f0a08d8 as the
   * longer name with the shorter one as its prefix.
   */
  public static final int fragment_container = 0x7f0a08d7;

  public static final int fragment_container_view_tag = 0x7f0a08d8;

  public static final int frost = 0x7f0a08d9;

  public static final int fullscreen_header = 0x7f0a08da;

  public static final int ghost_view = 0x7f0a08db;

  public static final int ghost_view_holder = 0x7f0a08dc;

  public static final int glide_custom_view_target_tag = 0x7f0a08dd;

  public static final int gone = 0x7f0a08de;

  public static final int graph = 0x7f0a08df;

  public static final int graph_wrap = 0x7f0a08e0;

  public static final int group_divider = 0x7f0a08e1;

  public static final int grouping = 0x7f0a08e2;

  public static final int groups = 0x7f0a08e3;

  public static final int hardware = 0x7f0a08e4;

  public static final int header_title = 0x7f0a08e5;

  public static final int hide_ime_id = 0x7f0a08e6;

  public static final int hideable = 0x7f0a08e7;

  /**
   * home at 0x7f0a08e8 precedes homeAsUp at 0x7f0a08e9 by the prefix rule, and honorRequest
   * follows at 0x7f0a08ea because after "ho" the letter 'n' is above 'm'.
   */
  public static final int home = 0x7f0a08e8;

  public static final int homeAsUp = 0x7f0a08e9;

  public static final int honorRequest = 0x7f0a08ea;

  public static final int horizontal = 0x7f0a08eb;

  public static final int horizontal_only = 0x7f0a08ec;

  public static final int icon = 0x7f0a08ed;

  public static final int icon_group = 0x7f0a08ee;

  public static final int icon_only = 0x7f0a08ef;

  public static final int ifRoom = 0x7f0a08f0;

  public static final int ignore = 0x7f0a08f1;

  public static final int ignoreRequest = 0x7f0a08f2;

  public static final int image = 0x7f0a08f3;

  public static final int immediateStop = 0x7f0a08f4;

  public static final int included = 0x7f0a08f5;

  public static final int indeterminate = 0x7f0a08f6;

  public static final int info = 0x7f0a08f7;

  public static final int invisible = 0x7f0a08f8;

  public static final int inward = 0x7f0a08f9;

  /**
   * Any of these values would satisfy the framework's View.setTag(int, Object) requirement that a
   * key be an application resource id, since the top byte 0x7f is well above the minimum of 2 that
   * method checks.
   */
  public static final int is_pooling_container_tag = 0x7f0a08fa;

  public static final int italic = 0x7f0a08fb;

  public static final int item_touch_helper_previous_elevation = 0x7f0a08fc;

  /**
   * ivEditor, ivImage, ivPicture and ivPlay at 0x7f0a08fd to 0x7f0a0900 precede iv_play_back at
   * 0x7f0a0901 because their third characters are capitals, all below '_'.
   */
  public static final int ivEditor = 0x7f0a08fd;

  public static final int ivImage = 0x7f0a08fe;

  public static final int ivPicture = 0x7f0a08ff;

  public static final int ivPlay = 0x7f0a0900;

  public static final int iv_play_back = 0x7f0a0901;

  public static final int iv_play_fast = 0x7f0a0902;

  public static final int iv_play_video = 0x7f0a0903;

  public static final int jumpToEnd = 0x7f0a0904;

  public static final int jumpToStart = 0x7f0a0905;

  public static final int labeled = 0x7f0a0906;

  public static final int layout = 0x7f0a0907;

  public static final int left = 0x7f0a0908;

  public static final int leftToRight = 0x7f0a0909;

  public static final int legacy = 0x7f0a090a;

  public static final int light = 0x7f0a090b;

  /**
   * line1 at 0x7f0a090c and line3 at 0x7f0a090d precede linear at 0x7f0a090e because the digits
   * '1' and '3' are below 'a'.
   */
  public static final int line1 = 0x7f0a090c;

  public static final int line3 = 0x7f0a090d;

  public static final int linear = 0x7f0a090e;

  public static final int listMode = 0x7f0a090f;

  public static final int list_item = 0x7f0a0910;

  public static final int ll_play_menu = 0x7f0a0911;

  public static final int loading = 0x7f0a0912;

  public static final int lottie_layer_name = 0x7f0a0913;

  /**
   * m3_side_sheet at 0x7f0a0914 is the first of the names starting with 'm' because '3' (0x33) is
   * below every letter.
   */
  public static final int m3_side_sheet = 0x7f0a0914;

  public static final int magical = 0x7f0a0915;

  public static final int marquee = 0x7f0a0916;

  public static final int masked = 0x7f0a0917;

  public static final int match_constraint = 0x7f0a0918;

  public static final int match_parent = 0x7f0a0919;

  public static final int material_clock_display = 0x7f0a091a;

  public static final int material_clock_display_and_toggle = 0x7f0a091b;

  public static final int material_clock_face = 0x7f0a091c;

  public static final int material_clock_hand = 0x7f0a091d;

  public static final int material_clock_level = 0x7f0a091e;

  public static final int material_clock_period_am_button = 0x7f0a091f;

  public static final int material_clock_period_pm_button = 0x7f0a0920;

  public static final int material_clock_period_toggle = 0x7f0a0921;

  public static final int material_hour_text_input = 0x7f0a0922;

  public static final int material_hour_tv = 0x7f0a0923;

  public static final int material_label = 0x7f0a0924;

  public static final int material_minute_text_input = 0x7f0a0925;

  public static final int material_minute_tv = 0x7f0a0926;

  public static final int material_textinput_timepicker = 0x7f0a0927;

  public static final int material_timepicker_cancel_button = 0x7f0a0928;

  public static final int material_timepicker_container = 0x7f0a0929;

  public static final int material_timepicker_mode_button = 0x7f0a092a;

  public static final int material_timepicker_ok_button = 0x7f0a092b;

  public static final int material_timepicker_view = 0x7f0a092c;

  public static final int material_value_index = 0x7f0a092d;

  public static final int matrix = 0x7f0a092e;

  public static final int media_actions = 0x7f0a092f;

  public static final int media_controller_compat_view_tag = 0x7f0a0930;

  /**
   * The menu fields take 0x7f0a0931 to 0x7f0a093a, menuCrop first and menuReport last, and message
   * follows at 0x7f0a093b because after "me" the letter 'n' is below 's'.
   */
  public static final int menuCrop_cropFinish = 0x7f0a0931;

  public static final int menuDraw_actionOk = 0x7f0a0932;

  public static final int menuEditMultipleItem_actionClear = 0x7f0a0933;

  public static final int menuEditMultipleItem_actionOk = 0x7f0a0934;

  public static final int menuHomeFeed_notificationItem = 0x7f0a0935;

  public static final int menuHomeFeed_postItem = 0x7f0a0936;

  public static final int menuPersonalProfileEdit_previewItem = 0x7f0a0937;

  public static final int menuPhotoEditor_actionFinish = 0x7f0a0938;

  public static final int menuReport_blockItem = 0x7f0a0939;

  public static final int menuReport_reportItem = 0x7f0a093a;

  public static final int message = 0x7f0a093b;

  public static final int middle = 0x7f0a093c;

  public static final int mini = 0x7f0a093d;

  public static final int month_grid = 0x7f0a093e;

  public static final int month_navigation_bar = 0x7f0a093f;

  public static final int month_navigation_fragment_toggle = 0x7f0a0940;

  public static final int month_navigation_next = 0x7f0a0941;

  public static final int month_navigation_previous = 0x7f0a0942;

  public static final int month_title = 0x7f0a0943;

  public static final int motion_base = 0x7f0a0944;

  /**
   * The mtrl_ fields run 0x7f0a0945 to 0x7f0a095b; mtrl_calendar_… precedes mtrl_card_… because
   * after "mtrl_ca" the letter 'l' is below 'r'.
   */
  public static final int mtrl_anchor_parent = 0x7f0a0945;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0946;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0947;

  public static final int mtrl_calendar_frame = 0x7f0a0948;

  public static final int mtrl_calendar_main_pane = 0x7f0a0949;

  public static final int mtrl_calendar_months = 0x7f0a094a;

  public static final int mtrl_calendar_selection_frame = 0x7f0a094b;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a094c;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a094d;

  public static final int mtrl_card_checked_layer_id = 0x7f0a094e;

  public static final int mtrl_child_content_container = 0x7f0a094f;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0950;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0951;

  public static final int mtrl_picker_fullscreen = 0x7f0a0952;

  public static final int mtrl_picker_header = 0x7f0a0953;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0954;
  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0955;
  public static final int mtrl_picker_header_toggle = 0x7f0a0956;
  public static final int mtrl_picker_text_input_date = 0x7f0a0957;
  public static final int mtrl_picker_text_input_range_end = 0x7f0a0958;
  public static final int mtrl_picker_text_input_range_start = 0x7f0a0959;
  public static final int mtrl_picker_title_text = 0x7f0a095a;
  public static final int mtrl_view_tag_bottom_padding = 0x7f0a095b;
  public static final int multiply = 0x7f0a095c;
  public static final int music_seek_bar = 0x7f0a095d;
  public static final int navigation_bar_item_active_indicator_view = 0x7f0a095e;
  public static final int navigation_bar_item_icon_container = 0x7f0a095f;
  public static final int navigation_bar_item_icon_view = 0x7f0a0960;
  public static final int navigation_bar_item_labels_group = 0x7f0a0961;
  public static final int navigation_bar_item_large_label_view = 0x7f0a0962;
  public static final int navigation_bar_item_small_label_view = 0x7f0a0963;
  public static final int navigation_header_container = 0x7f0a0964;
  public static final int never = 0x7f0a0965;
  public static final int neverCompleteToEnd = 0x7f0a0966;
  public static final int neverCompleteToStart = 0x7f0a0967;
  public static final int noScroll = 0x7f0a0968;
  public static final int noState = 0x7f0a0969;
  public static final int none = 0x7f0a096a;
  public static final int normal = 0x7f0a096b;
  public static final int north = 0x7f0a096c;
  public static final int notification_background = 0x7f0a096d;
  public static final int notification_main_column = 0x7f0a096e;
  public static final int notification_main_column_container = 0x7f0a096f;
  public static final int nowrap = 0x7f0a0970;
  /**
   * on at 0x7f0a0972 precedes onInterceptTouchReturnSwipe at 0x7f0a0973, which precedes one at
   * 0x7f0a0974: on is a prefix of both, and 'I' (0x49) is below 'e' (0x65).
   */
  public static final int off = 0x7f0a0971;
  public static final int on = 0x7f0a0972;
  public static final int onInterceptTouchReturnSwipe = 0x7f0a0973;
  public static final int one = 0x7f0a0974;
  public static final int open_search_bar_text_view = 0x7f0a0975;
  public static final int open_search_view_background = 0x7f0a0976;
  public static final int open_search_view_clear_button = 0x7f0a0977;
  public static final int open_search_view_content_container = 0x7f0a0978;
  public static final int open_search_view_divider = 0x7f0a0979;
  public static final int open_search_view_dummy_toolbar = 0x7f0a097a;
  public static final int open_search_view_edit_text = 0x7f0a097b;
  public static final int open_search_view_header_container = 0x7f0a097c;
  public static final int open_search_view_root = 0x7f0a097d;
  public static final int open_search_view_scrim = 0x7f0a097e;
  public static final int open_search_view_search_prefix = 0x7f0a097f;
  public static final int open_search_view_status_bar_spacer = 0x7f0a0980;
  public static final int open_search_view_toolbar = 0x7f0a0981;
  public static final int open_search_view_toolbar_container = 0x7f0a0982;
  public static final int outline = 0x7f0a0983;
  public static final int outward = 0x7f0a0984;
  public static final int overshoot = 0x7f0a0985;
  public static final int packed = 0x7f0a0986;
  public static final int parallax = 0x7f0a0987;
  /**
   * parent at 0x7f0a0988, parentPanel, parentRelative and parent_matrix at 0x7f0a098b follow the
   * prefix rule first, then 'P' below 'R' below '_'.
   */
  public static final int parent = 0x7f0a0988;
  public static final int parentPanel = 0x7f0a0989;
  public static final int parentRelative = 0x7f0a098a;
  public static final int parent_matrix = 0x7f0a098b;
  public static final int password_toggle = 0x7f0a098c;
  public static final int path = 0x7f0a098d;
  public static final int pathRelative = 0x7f0a098e;
  public static final int peekHeight = 0x7f0a098f;
  public static final int percent = 0x7f0a0990;
  public static final int performance = 0x7f0a0991;
  public static final int pin = 0x7f0a0992;
  public static final int pooling_container_listener_holder_tag = 0x7f0a0993;
  public static final int position = 0x7f0a0994;
  public static final int postLayout = 0x7f0a0995;
  public static final int pressed = 0x7f0a0996;
  public static final int preview_image = 0x7f0a0997;
  public static final int progress = 0x7f0a0998;
  public static final int progress_circular = 0x7f0a0999;
  public static final int progress_horizontal = 0x7f0a099a;
  /**
   * The sixteen ps_ fields run 0x7f0a099b to 0x7f0a09aa; ps_complete_select precedes ps_iv_… and
   * ps_rl_… because 'c' is below 'i' and 'r'.
   */
  public static final int ps_complete_select = 0x7f0a099b;
  public static final int ps_iv_arrow = 0x7f0a099c;
  public static final int ps_iv_delete = 0x7f0a099d;
  public static final int ps_iv_left_back = 0x7f0a099e;
  public static final int ps_rl_album_bg = 0x7f0a099f;
  public static final int ps_rl_album_click = 0x7f0a09a0;
  public static final int ps_tv_cancel = 0x7f0a09a1;
  public static final int ps_tv_complete = 0x7f0a09a2;
  public static final int ps_tv_editor = 0x7f0a09a3;
  public static final int ps_tv_photo = 0x7f0a09a4;
  public static final int ps_tv_preview = 0x7f0a09a5;
  public static final int ps_tv_select_num = 0x7f0a09a6;
  public static final int ps_tv_selected = 0x7f0a09a7;
  public static final int ps_tv_selected_word = 0x7f0a09a8;
  public static final int ps_tv_title = 0x7f0a09a9;
  public static final int ps_tv_video = 0x7f0a09aa;
  public static final int radio = 0x7f0a09ab;
  public static final int ratio = 0x7f0a09ac;
  public static final int rectangles = 0x7f0a09ad;
  public static final int recycler = 0x7f0a09ae;
  public static final int report_drawn = 0x7f0a09af;
  public static final int restart = 0x7f0a09b0;
  public static final int reverse = 0x7f0a09b1;
  public static final int reverseSawtooth = 0x7f0a09b2;
  public static final int right = 0x7f0a09b3;
  public static final int rightToLeft = 0x7f0a09b4;
  public static final int right_icon = 0x7f0a09b5;
  public static final int right_side = 0x7f0a09b6;
  public static final int rl_title_bar = 0x7f0a09b7;
  public static final int rootView = 0x7f0a09b8;
  public static final int rootViewBg = 0x7f0a09b9;
  public static final int round_group = 0x7f0a09ba;
  public static final int rounded = 0x7f0a09bb;
  public static final int row = 0x7f0a09bc;
  public static final int row_index_key = 0x7f0a09bd;
  public static final int row_reverse = 0x7f0a09be;
  public static final int save_non_transition_alpha = 0x7f0a09bf;
  public static final int save_overlay_view = 0x7f0a09c0;
  public static final int sawtooth = 0x7f0a09c1;
  public static final int scale = 0x7f0a09c2;
  public static final int screen = 0x7f0a09c3;
  public static final int scroll = 0x7f0a09c4;
  public static final int scrollIndicatorDown = 0x7f0a09c5;
  public static final int scrollIndicatorUp = 0x7f0a09c6;
  public static final int scrollView = 0x7f0a09c7;
  public static final int scrollable = 0x7f0a09c8;
  public static final int search_badge = 0x7f0a09c9;
  public static final int search_bar = 0x7f0a09ca;
  public static final int search_button = 0x7f0a09cb;
  public static final int search_close_btn = 0x7f0a09cc;
  public static final int search_edit_frame = 0x7f0a09cd;
  public static final int search_go_btn = 0x7f0a09ce;
  public static final int search_mag_icon = 0x7f0a09cf;
  public static final int search_plate = 0x7f0a09d0;
  public static final int search_src_text = 0x7f0a09d1;
  public static final int search_voice_btn = 0x7f0a09d2;
  public static final int select_click_area = 0x7f0a09d3;
  public static final int select_dialog_listview = 0x7f0a09d4;
  public static final int selected = 0x7f0a09d5;
  public static final int selection_type = 0x7f0a09d6;
  public static final int sharedValueSet = 0x7f0a09d7;
  public static final int sharedValueUnset = 0x7f0a09d8;
  public static final int shortcut = 0x7f0a09d9;
  public static final int showCustom = 0x7f0a09da;
  public static final int showHome = 0x7f0a09db;
  public static final int showTitle = 0x7f0a09dc;
  /**
   * sin at 0x7f0a09dd precedes skipCollapsed at 0x7f0a09de because 'i' is below 'k', and
   * skipCollapsed precedes skipped at 0x7f0a09df because the capital 'C' is below 'p'.
   */
  public static final int sin = 0x7f0a09dd;
  public static final int skipCollapsed = 0x7f0a09de;
  public static final int skipped = 0x7f0a09df;
  public static final int slide = 0x7f0a09e0;
  public static final int snackbar_action = 0x7f0a09e1;
  public static final int snackbar_text = 0x7f0a09e2;
  public static final int snap = 0x7f0a09e3;
  public static final int snapMargins = 0x7f0a09e4;
  public static final int software = 0x7f0a09e5;
  public static final int south = 0x7f0a09e6;
  public static final int space_around = 0x7f0a09e7;
  public static final int space_between = 0x7f0a09e8;
  public static final int space_evenly = 0x7f0a09e9;
  public static final int spacer = 0x7f0a09ea;
  public static final int special_effects_controller_view_tag = 0x7f0a09eb;
  public static final int spherical_gl_surface_view = 0x7f0a09ec;
  /**
   * spinnerDropDownItem_textView at 0x7f0a09ed precedes spinnerDropDownView_textView at 0x7f0a09ee
   * because 'I' is below 'V'.
   */
  public static final int spinnerDropDownItem_textView = 0x7f0a09ed;
  public static final int spinnerDropDownView_textView = 0x7f0a09ee;
  public static final int spline = 0x7f0a09ef;
  public static final int split_action_bar = 0x7f0a09f0;
  public static final int spread = 0x7f0a09f1;
  public static final int spread_inside = 0x7f0a09f2;
  public static final int spring = 0x7f0a09f3;
  public static final int square = 0x7f0a09f4;
  public static final int src_atop = 0x7f0a09f5;
  public static final int src_in = 0x7f0a09f6;
  public static final int src_over = 0x7f0a09f7;
  public static final int standard = 0x7f0a09f8;
  public static final int start = 0x7f0a09f9;
  public static final int startHorizontal = 0x7f0a09fa;
  public static final int startToEnd = 0x7f0a09fb;
  public static final int startVertical = 0x7f0a09fc;
  public static final int staticLayout = 0x7f0a09fd;
  public static final int staticPostLayout = 0x7f0a09fe;
  public static final int status_bar_latest_event_content = 0x7f0a09ff;
  public static final int stickerAdapter_button = 0x7f0a0a00;
  public static final int stickerAdapter_categoryStickerImageView = 0x7f0a0a01;
  public static final int stickerAdapter_titleTextView = 0x7f0a0a02;
  public static final int stop = 0x7f0a0a03;
  public static final int stretch = 0x7f0a0a04;
  public static final int submenuarrow = 0x7f0a0a05;
  public static final int submit_area = 0x7f0a0a06;
  public static final int supportScrollUp = 0x7f0a0a07;
  public static final int support_container = 0x7f0a0a08;
  public static final int surface_view = 0x7f0a0a09;
  public static final int tabMode = 0x7f0a0a0a;
  /**
   * The thirteen tag_ fields take 0x7f0a0a0b to 0x7f0a0a17 in order of the word after "tag_":
   * accessibility, on, screen, state, transition, unhandled, window.
   */
  public static final int tag_accessibility_actions = 0x7f0a0a0b;
  public static final int tag_accessibility_clickable_spans = 0x7f0a0a0c;
  public static final int tag_accessibility_heading = 0x7f0a0a0d;
  public static final int tag_accessibility_pane_title = 0x7f0a0a0e;
  public static final int tag_on_apply_window_listener = 0x7f0a0a0f;
  public static final int tag_on_receive_content_listener = 0x7f0a0a10;
  public static final int tag_on_receive_content_mime_types = 0x7f0a0a11;
  public static final int tag_screen_reader_focusable = 0x7f0a0a12;
  public static final int tag_state_description = 0x7f0a0a13;
  public static final int tag_transition_group = 0x7f0a0a14;
  public static final int tag_unhandled_key_event_manager = 0x7f0a0a15;
  public static final int tag_unhandled_key_listeners = 0x7f0a0a16;
  public static final int tag_window_insets_animation_callback = 0x7f0a0a17;
  /**
   * text at 0x7f0a0a18 precedes text2 at 0x7f0a0a19 by the prefix rule, and text2 precedes textEnd
   * at 0x7f0a0a1a because '2' is below 'E'.
   */
  public static final int text = 0x7f0a0a18;
  public static final int text2 = 0x7f0a0a19;
  public static final int textEnd = 0x7f0a0a1a;
  public static final int textSpacerNoButtons = 0x7f0a0a1b;
  public static final int textSpacerNoTitle = 0x7f0a0a1c;
  public static final int textStart = 0x7f0a0a1d;
  public static final int textTop = 0x7f0a0a1e;
  /**
   * text_input_end_icon at 0x7f0a0a1f precedes textinput_counter at 0x7f0a0a22 because '_' (0x5f)
   * is below 'i' (0x69), while textTop at 0x7f0a0a1e precedes both since 'T' is below '_'.
   */
  public static final int text_input_end_icon = 0x7f0a0a1f;
  public static final int text_input_error_icon = 0x7f0a0a20;
  public static final int text_input_start_icon = 0x7f0a0a21;
  public static final int textinput_counter = 0x7f0a0a22;
  public static final int textinput_error = 0x7f0a0a23;
  public static final int textinput_helper_text = 0x7f0a0a24;
  public static final int textinput_placeholder = 0x7f0a0a25;
  public static final int textinput_prefix_text = 0x7f0a0a26;
  public static final int textinput_suffix_text = 0x7f0a0a27;
  public static final int texture_view = 0x7f0a0a28;
  public static final int time = 0x7f0a0a29;
  public static final int title = 0x7f0a0a2a;
  public static final int titleDividerNoCustom = 0x7f0a0a2b;
  public static final int title_bar = 0x7f0a0a2c;
  public static final int title_bar_line = 0x7f0a0a2d;
  public static final int title_template = 0x7f0a0a2e;
  /**
   * to_bottom, to_left, to_right and to_top at 0x7f0a0a2f to 0x7f0a0a32 precede toggle at
   * 0x7f0a0a33 because '_' is below 'g'.
   */
  public static final int to_bottom = 0x7f0a0a2f;
  public static final int to_left = 0x7f0a0a30;
  public static final int to_right = 0x7f0a0a31;
  public static final int to_top = 0x7f0a0a32;
  public static final int toggle = 0x7f0a0a33;
  public static final int top = 0x7f0a0a34;
  public static final int topPanel = 0x7f0a0a35;
  public static final int top_line = 0x7f0a0a36;
  public static final int top_status_bar = 0x7f0a0a37;
  public static final int touch_outside = 0x7f0a0a38;
  public static final int transitionToEnd = 0x7f0a0a39;
  public static final int transitionToStart = 0x7f0a0a3a;
  public static final int transition_clip = 0x7f0a0a3b;
  public static final int transition_current_scene = 0x7f0a0a3c;
  public static final int transition_image_transform = 0x7f0a0a3d;
  public static final int transition_layout_save = 0x7f0a0a3e;
  public static final int transition_pause_alpha = 0x7f0a0a3f;
  public static final int transition_position = 0x7f0a0a40;
  public static final int transition_scene_layoutid_cache = 0x7f0a0a41;
  public static final int transition_transform = 0x7f0a0a42;
  public static final int triangle = 0x7f0a0a43;
  /**
   * tvCamera, tvCheck and tvTitle at 0x7f0a0a44 to 0x7f0a0a46 precede tv_audio_name at 0x7f0a0a47
   * because their capitals are below '_'.
   */
  public static final int tvCamera = 0x7f0a0a44;
  public static final int tvCheck = 0x7f0a0a45;
  public static final int tvTitle = 0x7f0a0a46;
  public static final int tv_audio_name = 0x7f0a0a47;
  public static final int tv_content = 0x7f0a0a48;
  public static final int tv_current_data_time = 0x7f0a0a49;
  public static final int tv_current_time = 0x7f0a0a4a;
  public static final int tv_data_empty = 0x7f0a0a4b;
  public static final int tv_duration = 0x7f0a0a4c;
  public static final int tv_folder_name = 0x7f0a0a4d;
  public static final int tv_media_tag = 0x7f0a0a4e;
  public static final int tv_select_tag = 0x7f0a0a4f;
  public static final int tv_total_duration = 0x7f0a0a50;
  public static final int unchecked = 0x7f0a0a51;
  public static final int uniform = 0x7f0a0a52;
  public static final int unlabeled = 0x7f0a0a53;
  public static final int up = 0x7f0a0a54;
  public static final int useLogo = 0x7f0a0a55;
  public static final int vertical = 0x7f0a0a56;
  public static final int vertical_only = 0x7f0a0a57;
  public static final int video_decoder_gl_surface_view = 0x7f0a0a58;
  public static final int video_line = 0x7f0a0a59;
  public static final int viewBorder = 0x7f0a0a5a;
  /**
   * viewCustomEmptyView at 0x7f0a0a5b to 0x7f0a0a5f precedes viewCustomTab at 0x7f0a0a60 to
   * 0x7f0a0a61 because 'E' is below 'T'.
   */
  public static final int viewCustomEmptyView_contentView = 0x7f0a0a5b;
  public static final int viewCustomEmptyView_description1TextView = 0x7f0a0a5c;
  public static final int viewCustomEmptyView_description2TextView = 0x7f0a0a5d;
  public static final int viewCustomEmptyView_iconImageView = 0x7f0a0a5e;
  public static final int viewCustomEmptyView_settingButton = 0x7f0a0a5f;
  public static final int viewCustomTab_dividerView = 0x7f0a0a60;
  public static final int viewCustomTab_tagTextView = 0x7f0a0a61;
  public static final int viewEmpty_container = 0x7f0a0a62;
  public static final int viewEmpty_messageTextView = 0x7f0a0a63;
  public static final int viewGoogleServiceError_contentContainer = 0x7f0a0a64;
  public static final int viewGoogleServiceError_contentTextView = 0x7f0a0a65;
  public static final int viewGoogleServiceError_retryButton = 0x7f0a0a66;
  public static final int viewLoading_container = 0x7f0a0a67;
  public static final int viewLoading_loadingAnimationView = 0x7f0a0a68;
  public static final int viewMessage_container = 0x7f0a0a69;
  public static final int viewMessage_messageTextView = 0x7f0a0a6a;
  public static final int viewNetworkError_container = 0x7f0a0a6b;
  public static final int viewNetworkError_retryButton = 0x7f0a0a6c;
  public static final int viewProgressPopupWindow_contentView = 0x7f0a0a6d;
  public static final int viewProgressPopupWindow_mainView = 0x7f0a0a6e;
  public static final int viewProgressPopupWindow_photoImageView = 0x7f0a0a6f;
  public static final int viewProgressPopupWindow_progressbar = 0x7f0a0a70;
  public static final int viewProgressPopupWindow_subtitleTextView = 0x7f0a0a71;
  public static final int viewProgressPopupWindow_titleTextView = 0x7f0a0a72;
  /**
   * viewScreenShotPopupWindow at 0x7f0a0a73 to 0x7f0a0a77 precedes viewServiceError at 0x7f0a0a78
   * because after "viewS" the letter 'c' is below 'e'.
   */
  public static final int viewScreenShotPopupWindow_contentView = 0x7f0a0a73;
  public static final int viewScreenShotPopupWindow_mainView = 0x7f0a0a74;
  public static final int viewScreenShotPopupWindow_photoImageView = 0x7f0a0a75;
  public static final int viewScreenShotPopupWindow_subtitleTextView = 0x7f0a0a76;
  public static final int viewScreenShotPopupWindow_titleTextView = 0x7f0a0a77;
  public static final int viewServiceError_container = 0x7f0a0a78;
  public static final int viewServiceError_errorTextView = 0x7f0a0a79;
  public static final int viewServiceError_retryButton = 0x7f0a0a7a;
  /**
   * option1View to option4View take 0x7f0a0a7d to 0x7f0a0a80 by digit, and titleView follows at
   * 0x7f0a0a81.
   */
  public static final int viewSpinnerPopupWindow_contentView = 0x7f0a0a7b;
  public static final int viewSpinnerPopupWindow_mainView = 0x7f0a0a7c;
  public static final int viewSpinnerPopupWindow_option1View = 0x7f0a0a7d;
  public static final int viewSpinnerPopupWindow_option2View = 0x7f0a0a7e;
  public static final int viewSpinnerPopupWindow_option3View = 0x7f0a0a7f;
  public static final int viewSpinnerPopupWindow_option4View = 0x7f0a0a80;
  public static final int viewSpinnerPopupWindow_titleView = 0x7f0a0a81;
  public static final int viewTab_countTextView = 0x7f0a0a82;
  public static final int viewTab_lottieView = 0x7f0a0a83;
  public static final int viewTextTab_selectedImageView = 0x7f0a0a84;
  public static final int viewTextTab_unreadImageView = 0x7f0a0a85;
  /**
   * viewUserProfileBottom at 0x7f0a0a86 to 0x7f0a0a8c precedes viewUserProfile_ because 'B' is
   * below '_'; the viewUserProfile_ fields then run 0x7f0a0a8d to 0x7f0a0ac3, 55 constants.
   */
  public static final int viewUserProfileBottom_bottomLinearLayout = 0x7f0a0a86;
  public static final int viewUserProfileBottom_chatImageView = 0x7f0a0a87;
  public static final int viewUserProfileBottom_dislikeImageView = 0x7f0a0a88;
  public static final int viewUserProfileBottom_freeLikeImageView = 0x7f0a0a89;
  public static final int viewUserProfileBottom_likeFrameLayout = 0x7f0a0a8a;
  public static final int viewUserProfileBottom_likeImageView = 0x7f0a0a8b;
  public static final int viewUserProfileBottom_needLikeCountTextView = 0x7f0a0a8c;
  public static final int viewUserProfile_ageSearchTextView = 0x7f0a0a8d;
  public static final int viewUserProfile_apiStatusInclude = 0x7f0a0a8e;
  public static final int viewUserProfile_authEmailContentTextView = 0x7f0a0a8f;
  public static final int viewUserProfile_authEmailImageView = 0x7f0a0a90;
  public static final int viewUserProfile_authPhoneContentTextView = 0x7f0a0a91;
  public static final int viewUserProfile_authPhoneImageView = 0x7f0a0a92;
  public static final int viewUserProfile_blockTextView = 0x7f0a0a93;
  public static final int viewUserProfile_competitorsTextView = 0x7f0a0a94;
  public static final int viewUserProfile_contentContainer = 0x7f0a0a95;
  public static final int viewUserProfile_eduTextView = 0x7f0a0a96;
  public static final int viewUserProfile_educationSearchTextView = 0x7f0a0a97;
  public static final int viewUserProfile_emotionalFlexboxLayout = 0x7f0a0a98;
  public static final int viewUserProfile_emotionalLinearLayout = 0x7f0a0a99;
  public static final int viewUserProfile_feedImageView = 0x7f0a0a9a;
  public static final int viewUserProfile_feedLinearLayout = 0x7f0a0a9b;
  public static final int viewUserProfile_feedTextView = 0x7f0a0a9c;
  public static final int viewUserProfile_feedTsView = 0x7f0a0a9d;
  public static final int viewUserProfile_hobbyTagLinearLayout = 0x7f0a0a9e;
  public static final int viewUserProfile_hobbyTagRecyclerView = 0x7f0a0a9f;
  public static final int viewUserProfile_infoFlexboxLayout = 0x7f0a0aa0;
  public static final int viewUserProfile_infoLinearLayout = 0x7f0a0aa1;
  public static final int viewUserProfile_jobSearchTextView = 0x7f0a0aa2;
  public static final int viewUserProfile_languageFlexboxLayout = 0x7f0a0aa3;
  public static final int viewUserProfile_languageLinearLayout = 0x7f0a0aa4;
  public static final int viewUserProfile_locationSearchTextView = 0x7f0a0aa5;
  public static final int viewUserProfile_locationTextView = 0x7f0a0aa6;
  public static final int viewUserProfile_mainView = 0x7f0a0aa7;
  public static final int viewUserProfile_marriedSearchTextView = 0x7f0a0aa8;
  public static final int viewUserProfile_mbtiLinearLayout = 0x7f0a0aa9;
  public static final int viewUserProfile_mbtiTextView = 0x7f0a0aaa;
  public static final int viewUserProfile_mbtiTitleTextView = 0x7f0a0aab;
  public static final int viewUserProfile_nicknameLinearLayout = 0x7f0a0aac;
  public static final int viewUserProfile_nicknameTextView = 0x7f0a0aad;
  public static final int viewUserProfile_onlineTimeTextView = 0x7f0a0aae;
  public static final int viewUserProfile_personalityFlexboxLayout = 0x7f0a0aaf;
  public static final int viewUserProfile_personalityLinearLayout = 0x7f0a0ab0;
  public static final int viewUserProfile_professTextView = 0x7f0a0ab1;
  public static final int viewUserProfile_questionLinearLayout = 0x7f0a0ab2;
  public static final int viewUserProfile_questionRecyclerView = 0x7f0a0ab3;
  public static final int viewUserProfile_realAuthImageView = 0x7f0a0ab4;
  public static final int viewUserProfile_reportTextView = 0x7f0a0ab5;
  public static final int viewUserProfile_searchConditionLinearLayout = 0x7f0a0ab6;
  public static final int viewUserProfile_searchVegetarianTextView = 0x7f0a0ab7;
  /**
   * selfIntroduceAudioSecView at 0x7f0a0ab8 precedes selfIntroduceAudioView at 0x7f0a0ab9 by 'S'
   * against 'V', and selfIntroduceAudioViewGroup follows at 0x7f0a0aba by the prefix rule.
   */
  public static final int viewUserProfile_selfIntroduceAudioSecView = 0x7f0a0ab8;
  public static final int viewUserProfile_selfIntroduceAudioView = 0x7f0a0ab9;
  public static final int viewUserProfile_selfIntroduceAudioViewGroup = 0x7f0a0aba;
  public static final int viewUserProfile_selfIntroduceLinearLayout = 0x7f0a0abb;
  public static final int viewUserProfile_selfIntroduceTextView = 0x7f0a0abc;
  public static final int viewUserProfile_selfIntroduceTitleTextView = 0x7f0a0abd;
  public static final int viewUserProfile_shareToFriendTextView = 0x7f0a0abe;
  public static final int viewUserProfile_smokingSearchTextView = 0x7f0a0abf;
  public static final int viewUserProfile_storyLinearLayout = 0x7f0a0ac0;
  public static final int viewUserProfile_storyRecyclerView = 0x7f0a0ac1;
  public static final int viewUserProfile_storyTitleTextView = 0x7f0a0ac2;
  public static final int viewUserProfile_superLikeToMeImageView = 0x7f0a0ac3;
  /**
   * view_offset_helper at 0x7f0a0ac4 comes after every viewXxx name because those have capitals
   * below '_' at the fifth character.
   */
  public static final int view_offset_helper = 0x7f0a0ac4;
  public static final int view_toolbar = 0x7f0a0ac5;
  public static final int view_transition = 0x7f0a0ac6;
  public static final int view_tree_lifecycle_owner = 0x7f0a0ac7;
  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0ac8;
  public static final int view_tree_saved_state_registry_owner = 0x7f0a0ac9;
  public static final int view_tree_view_model_store_owner = 0x7f0a0aca;
  public static final int visible = 0x7f0a0acb;
  public static final int visible_removing_fragment_view_tag = 0x7f0a0acc;
  public static final int west = 0x7f0a0acd;
  public static final int when_playing = 0x7f0a0ace;
  public static final int wide = 0x7f0a0acf;
  public static final int withText = 0x7f0a0ad0;
  public static final int with_icon = 0x7f0a0ad1;
  public static final int withinBounds = 0x7f0a0ad2;
  /**
   * wrap at 0x7f0a0ad3 precedes wrap_content and wrap_content_constrained at 0x7f0a0ad4 and
   * 0x7f0a0ad5 by the prefix rule, and wrap_reverse at 0x7f0a0ad6 follows because 'r' is above
   * 'c'.
   */
  public static final int wrap = 0x7f0a0ad3;
  public static final int wrap_content = 0x7f0a0ad4;
  public static final int wrap_content_constrained = 0x7f0a0ad5;
  public static final int wrap_reverse = 0x7f0a0ad6;
  public static final int x_left = 0x7f0a0ad7;
  public static final int x_right = 0x7f0a0ad8;
  /**
   * zoom holds the largest value in the class, 0x7f0a0ad9, which is 2131364569; it is still below
   * Integer.MAX_VALUE (0x7fffffff), so every value here is a positive int.
   */
  public static final int zoom = 0x7f0a0ad9;

  /**
   * Being private and the only constructor, it replaces the implicit public one, so new R$id()
   * compiles only inside this class, and nothing here calls it. Fields are read without an
   * instance, and because each is a constant variable, reading one does not trigger initialization
   * of R$id at all.
   */
  private R$id() {}
}
