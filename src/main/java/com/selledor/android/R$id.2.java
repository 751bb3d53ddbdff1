package com.selledor.android;

/**
 * View ID constants for the activity layouts.
 */
public final class R$id {
        /**
         * These values are compile-time constants, so Java copies them into every class that reads
         * them. If a value changes here, classes compiled against the old value keep it until they
         * are rebuilt. An old id may then match a different view or none at all.
         */
        public static final int activityPurchaseSpecialVip_contentLinearLayout=0x7f0a036f;
        public static final int activityPurchaseSpecialVip_contentNestedScrollView=0x7f0a0370;
        public static final int activityPurchaseSpecialVip_countDownTextView=0x7f0a0371;
        public static final int activityPurchaseSpecialVip_descriptionTextView=0x7f0a0372;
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
         * Ordering is by character code, not by word. That is why every
         * activityPurchaseSpecialVip_ name comes before activityPurchase_: 'S' sorts before '_'.
         * Placing a name by its meaning instead would break the one-per-line run of values.
         */
        public static final int activityPurchase_descriptionLinearLayout=0x7f0a037e;
        public static final int activityPurchase_descriptionTitleTextView=0x7f0a037f;
        public static final int activityPurchase_descriptionView=0x7f0a0380;
        public static final int activityPurchase_purchaseRecyclerView=0x7f0a0381;
        public static final int activityPurchase_toolbar=0x7f0a0382;
        public static final int activityQuestionPrompt_toolbar=0x7f0a0383;
        public static final int activityQuestionPrompt_topBarLayout=0x7f0a0384;
        public static final int activityQuestionPrompt_webView=0x7f0a0385;
        public static final int activityQuestionSetting_contentContainer=0x7f0a0386;
        public static final int activityQuestionSetting_toolbar=0x7f0a0387;
        public static final int activityQuestion_contentView=0x7f0a0388;
        public static final int activityQuestion_questionButton=0x7f0a0389;
        public static final int activityQuestion_recyclerView=0x7f0a038a;
        /**
         * Each view in a layout has its own constant even when several describe one control. Here
         * a background, a frame, a switch and the switch's frame each get one, and handlers that
         * use the wrong one act on the wrong view. For example, a click listener set on the
         * switch's frame does not fire for touches the switch itself consumes.
         */
        public static final int activityQuestion_restrictionLevelQuestionBackgroundView=0x7f0a038b;
        public static final int activityQuestion_restrictionLevelQuestionFrameLayout=0x7f0a038c;
        public static final int activityQuestion_restrictionLevelQuestionSwitchCompat=0x7f0a038d;
        public static final int activityQuestion_restrictionLevelQuestionSwitchCompatFrameLayout=0x7f0a038e;
        public static final int activityQuestion_swipeRefreshLayout=0x7f0a038f;
        public static final int activityQuestion_toolbar=0x7f0a0390;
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
        public static final int activityQuestionnaire_backTextView=0x7f0a039b;
        public static final int activityQuestionnaire_exitTextView=0x7f0a039c;
        public static final int activityQuestionnaire_nextTextView=0x7f0a039d;
        public static final int activityQuestionnaire_progressTextView=0x7f0a039e;
        public static final int activityQuestionnaire_questionAnswerEndLinearLayout=0x7f0a039f;
        public static final int activityQuestionnaire_topBarLinearLayout=0x7f0a03a0;
        public static final int activityQuestionnaire_viewPager=0x7f0a03a1;
        /**
         * The three RealPersonAuth dialog groups repeat the same suffixes under different
         * prefixes: NowTip, SearchChangeTip and Tip. Only the Tip group has a cancel view. Code
         * shared across these dialogs must not expect activityRealPersonAuthNowTipDialog or
         * activityRealPersonAuthSearchChangeTipDialog to offer one.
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
        public static final int activityRealPersonAuth_successConstraintLayout=0x7f0a03bd;
        public static final int activityRealPersonAuth_successDescriptionTextView=0x7f0a03be;
        /**
         * The name must be used exactly as spelled here, including the capital V in "VIew". It has
         * to match the id declared in the layout. A lookup written with the expected spelling does
         * not compile against this class.
         */
        public static final int activityRealPersonAuth_successIconImageVIew=0x7f0a03bf;
        public static final int activityRealPersonAuth_successOkTextView=0x7f0a03c0;
        public static final int activityRealPersonAuth_successTitleTextView=0x7f0a03c1;
        public static final int activityRealPersonAuth_titleTextView=0x7f0a03c2;
        public static final int activityRealPersonAuth_uploadingConstraintLayout=0x7f0a03c3;
        public static final int activityRealPersonAuth_uploadingTextView=0x7f0a03c4;
        public static final int activityRegisterBirthday_birthdayLinearLayout=0x7f0a03c5;
        public static final int activityRegisterBirthday_dayTextView=0x7f0a03c6;
        public static final int activityRegisterBirthday_monthTextView=0x7f0a03c7;
        public static final int activityRegisterBirthday_nextTextView=0x7f0a03c8;
        public static final int activityRegisterBirthday_toolbar=0x7f0a03c9;
        public static final int activityRegisterBirthday_yearTextView=0x7f0a03ca;
        public static final int activityRegisterEmail_backImageView=0x7f0a03cb;
        public static final int activityRegisterEmail_checkDescriptionTextView=0x7f0a03cc;
        public static final int activityRegisterEmail_checkEmailEditText=0x7f0a03cd;
        public static final int activityRegisterEmail_descriptionTextView=0x7f0a03ce;
        public static final int activityRegisterEmail_emailEditText=0x7f0a03cf;
        public static final int activityRegisterEmail_nextTextView=0x7f0a03d0;
        public static final int activityRegisterGender_femaleTextView=0x7f0a03d1;
        public static final int activityRegisterGender_maleTextView=0x7f0a03d2;
        public static final int activityRegisterGender_nextTextView=0x7f0a03d3;
        public static final int activityRegisterGender_toolbar=0x7f0a03d4;
        public static final int activityRegisterHobbyTag_recyclerView=0x7f0a03d5;
        public static final int activityRegisterHobbyTag_toolbar=0x7f0a03d6;
        public static final int activityRegisterHobbyTag_topBarLayout=0x7f0a03d7;
        public static final int activityRegisterLoginPassword_checkPasswordEditText=0x7f0a03d8;
        public static final int activityRegisterLoginPassword_descriptionTextView=0x7f0a03d9;
        public static final int activityRegisterLoginPassword_nextTextView=0x7f0a03da;
        public static final int activityRegisterLoginPassword_passwordEditText=0x7f0a03db;
        public static final int activityRegisterLoginPassword_toolbar=0x7f0a03dc;
        public static final int activityRegisterNickname_countTextView=0x7f0a03dd;
        public static final int activityRegisterNickname_nextTextView=0x7f0a03de;
        public static final int activityRegisterNickname_nicknameEditText=0x7f0a03df;
        public static final int activityRegisterNickname_toolbar=0x7f0a03e0;
        public static final int activityRegisterPhoto_albumTextView=0x7f0a03e1;
        public static final int activityRegisterPhoto_cameraTextView=0x7f0a03e2;
        public static final int activityRegisterPhoto_nextTextView=0x7f0a03e3;
        public static final int activityRegisterPhoto_photoRecyclerView=0x7f0a03e4;
        public static final int activityRegisterPhoto_toolbar=0x7f0a03e5;
        public static final int activityRegisterPhoto_updatePhotoBackgroundView=0x7f0a03e6;
        public static final int activityRegisterPhoto_updatePhotoLinearLayout=0x7f0a03e7;
        /**
         * This is the only id with the activityRegisterSuccess prefix. A lookup in that layout for
         * any other registration step's view, such as a toolbar, returns null.
         */
        public static final int activityRegisterSuccess_doneTextView=0x7f0a03e8;
        public static final int activityRegister_descriptionTextView=0x7f0a03e9;
        public static final int activityRegister_listView=0x7f0a03ea;
        public static final int activityRegister_toolbar=0x7f0a03eb;
        /**
         * "chatRecycleView" is spelled this way here and must be referenced exactly as shown. The
         * layout that declares it uses the same spelling.
         */
        public static final int activitySearchChatList_chatRecycleView=0x7f0a03ec;
        public static final int activitySearchChatList_clearKeywordButton=0x7f0a03ed;
        public static final int activitySearchChatList_keywordEditText=0x7f0a03ee;
        public static final int activitySearchChatList_searchImageView=0x7f0a03ef;
        public static final int activitySearchChatList_swipeRefreshLayout=0x7f0a03f0;
        public static final int activitySearchChatList_toolbar=0x7f0a03f1;
        /**
         * The age control here and the one in the search setting layout are separate ids,
         * 0x7f0a03f2 and 0x7f0a03fb. Reading one while the other layout is shown returns null
         * rather than the other screen's value.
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
        public static final int activitySearchSetting_ageDoubleSeekBarView=0x7f0a03fb;
        public static final int activitySearchSetting_annualSalaryInputLayout=0x7f0a03fc;
        public static final int activitySearchSetting_annualSalaryTextView=0x7f0a03fd;
        public static final int activitySearchSetting_bodyTypeInputLayout=0x7f0a03fe;
        /**
         * The next value, 0x7f0a0400, follows 0x7f0a03ff by plain hexadecimal counting, so the
         * carry into the third byte is not a gap. Code that builds ids by adding offsets gets the
         * same contiguous numbers. Such code still depends on the name order above staying fixed.
         */
        public static final int activitySearchSetting_bodyTypeTextView=0x7f0a03ff;
        public static final int activitySearchSetting_degreeInputLayout=0x7f0a0400;
        public static final int activitySearchSetting_degreeTextView=0x7f0a0401;
        public static final int activitySearchSetting_drinkingInputLayout=0x7f0a0402;
        public static final int activitySearchSetting_drinkingTextView=0x7f0a0403;
        public static final int activitySearchSetting_ethnicityInputLayout=0x7f0a0404;
        public static final int activitySearchSetting_ethnicityTextView=0x7f0a0405;
        public static final int activitySearchSetting_featuredInputLayout=0x7f0a0406;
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
         * This is the only id with the activitySelectCountryCode prefix. Any other view that
         * layout needs to reach by id must be declared there and then appears here under the same
         * prefix.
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
         * This dialog has both a backgroundView and a whiteBackgroundView. They are distinct views
         * with distinct ids, 0x7f0a042f and 0x7f0a0436, and changing one leaves the other as it
         * was.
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
        public static final int activitySetting_accountPasswordLinearLayout=0x7f0a0446;
        public static final int activitySetting_accountPasswordTextView=0x7f0a0447;
        public static final int activitySetting_cancelSubscriptionButton=0x7f0a0448;
        public static final int activitySetting_cancelSubscriptionLinearLayout=0x7f0a0449;
        public static final int activitySetting_cancelSubscriptionTitleTextView=0x7f0a044a;
        public static final int activitySetting_candyUseConditionButton=0x7f0a044b;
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
        public static final int activityShareLinkDialog_descriptionTextView=0x7f0a0478;
        public static final int activityShareLinkDialog_iconImageView=0x7f0a0479;
        public static final int activityShareLinkDialog_mainView=0x7f0a047a;
        /**
         * Views with the same suffix in different layouts still get separate ids because the
         * layout prefix differs. This one is 0x7f0a047b and activityShareLink_shareButton is
         * 0x7f0a0487. Looking up the dialog's id in the share link layout's views finds nothing,
         * and findViewById returns null.
         */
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
        /**
         * "spiltView" must be referenced exactly as shown. Each constant is tied to the id string
         * in its layout, so the layout and this name must change together.
         */
        public static final int activityShareLink_spiltView=0x7f0a0488;
        public static final int activityShareLink_subTitleView=0x7f0a0489;
}
