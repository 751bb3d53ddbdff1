package com.selledor.android;

/**
 * Every field is a static final int initialised with a literal, so each is a compile-time
 * constant. Java copies its value into every class that reads it, and it can be used as a case
 * label in a switch. If a value here changes, every class that uses it must be rebuilt too, or it
 * will keep looking up the old number. The class is final and holds only constants, so nothing
 * creates or extends it.
 */
public final class R$id {
    /**
     * Values run upward by one in strict ASCII order of the field names, with no gaps. This block
     * holds 278 fields, from 0x7f0a048a to 0x7f0a059f (0x59f - 0x48a = 0x115 = 277 steps, plus the
     * first one). Adding or removing one name therefore moves every later value by one. Treat each
     * number as tied to this exact set of names, and never store or send one outside the running
     * app.
     */
    public static final int activityShareLink_titleView = 0x7f0a048a;
    public static final int activityShareLink_toolbar = 0x7f0a048b;
    /**
     * The ordering is by character code, not by word. Upper case sorts before lower case, so
     * OptionAView and OptionBView come before backButton in this group.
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
     * The ASCII rule also orders whole groups. StopAccountAnswerQuestions comes before
     * StopAccountCheckAutoRedeem, StopAccountEnd, StopAccountHasMatchStep1 and StopAccountStep1
     * because each name is compared character by character. A new screen prefix inserted here
     * would renumber everything below it.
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
    public static final int activityStopAccountCheckAutoRedeem_androidItemRelativeLayout = 0x7f0a04af;
    public static final int activityStopAccountCheckAutoRedeem_iPhoneItemRelativeLayout = 0x7f0a04b0;
    public static final int activityStopAccountCheckAutoRedeem_okTextView = 0x7f0a04b1;
    public static final int activityStopAccountCheckAutoRedeem_toolbar = 0x7f0a04b2;
    public static final int activityStopAccountCheckAutoRedeem_topBarLayout = 0x7f0a04b3;
    public static final int activityStopAccountCheckAutoRedeem_webItemRelativeLayout = 0x7f0a04b4;
    public static final int activityStopAccountEnd_imageView = 0x7f0a04b5;
    public static final int activityStopAccountEnd_okTextView = 0x7f0a04b6;
    public static final int activityStopAccountEnd_toolbar = 0x7f0a04b7;
    public static final int activityStopAccountEnd_topBarLayout = 0x7f0a04b8;
    /**
     * HasMatchStep1 and HasMatchStep2 sort ahead of Step1 and Step2 because 'H' is below 'S'.
     * Their numbers do not reflect the order in which the steps are shown.
     */
    public static final int activityStopAccountHasMatchStep1_recyclerView = 0x7f0a04b9;
    public static final int activityStopAccountHasMatchStep1_shareStoryTextView = 0x7f0a04ba;
    public static final int activityStopAccountHasMatchStep1_stopAccountTextView = 0x7f0a04bb;
    public static final int activityStopAccountHasMatchStep1_toolbar = 0x7f0a04bc;
    public static final int activityStopAccountHasMatchStep1_topBarLayout = 0x7f0a04bd;
    public static final int activityStopAccountHasMatchStep2_mateNicknameEditText = 0x7f0a04be;
    public static final int activityStopAccountHasMatchStep2_myEmailEditText = 0x7f0a04bf;
    public static final int activityStopAccountHasMatchStep2_myNicknameTextView = 0x7f0a04c0;
    /**
     * The photo1 to photo4 pairs alternate EditImageView and FrescoImageView, because "Edit" sorts
     * before "Fresco" within each digit. Code that reaches these views by adding an offset to a
     * base id would depend on this interleaving. Looking each one up by name does not.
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
    public static final int activityStoryContent_storyViewPager = 0x7f0a04d5;
    public static final int activityStoryHistory_backView = 0x7f0a04d6;
    public static final int activityStoryHistory_nickTextView = 0x7f0a04d7;
    public static final int activityStoryHistory_recyclerView = 0x7f0a04d8;
    /**
     * spiltView is a field name like any other. Renaming it to another spelling would move it to a
     * different place in the order and shift the values after it.
     */
    public static final int activityStoryHistory_spiltView = 0x7f0a04d9;
    public static final int activityStoryHistory_swipeRefreshLayout = 0x7f0a04da;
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
     * Field names may not begin with a digit, but the digit here comes after the prefix, so the
     * name is legal. Digits sort below letters, which is why 1photo, 2photo and 3photo come first
     * in this group.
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
     * The group for UpdateToPlusVipPrompt comes before UpdateToVipPrompt because 'P' is below 'V'.
     * The two groups share several suffixes, such as descriptionTextView and mainView, but their
     * ids differ. A lookup must use the constant from the same group as the inflated layout.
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
     * activityUserProfile comes after activityUpdateToVipPrompt because "Use" is above "Upd" ('s'
     * > 'p'). That holds even though both begin with "U".
     */
    public static final int activityUserProfile_appBarLayout = 0x7f0a0501;
    public static final int activityUserProfile_collapsingToolbarLayout = 0x7f0a0502;
    /**
     * hasPhotoToolbar and notPhotoToolbar are separate ids. A view lookup for one never returns
     * the other, even if both are present in the same hierarchy.
     */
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
    /**
     * activityWeb_webView is the last camel-case "activity" name. The underscore (0x5F) sorts
     * above every upper-case letter, so activity_chooser_view_content follows it rather than
     * coming first.
     */
    public static final int activityWeb_webView = 0x7f0a0534;
    /**
     * This name uses a different convention from its neighbours. It still sits in the same
     * sequence and follows the same ordering rule.
     */
    public static final int activity_chooser_view_content = 0x7f0a0535;
    /**
     * Lower-case 'd' in "adapter" is above every "activity" prefix at the second character ('c' <
     * 'd'). So all adapter ids follow all activity ids, and a new activity name shifts every
     * adapter value.
     */
    public static final int adapterBlackList_badFriendImageView = 0x7f0a0536;
    public static final int adapterBlackList_badFriendNickNameTextView = 0x7f0a0537;
    public static final int adapterBlackList_unSuspendButton = 0x7f0a0538;
    public static final int adapterCancelSubscription_contentContainer = 0x7f0a0539;
    public static final int adapterCancelSubscription_dotView = 0x7f0a053a;
    public static final int adapterCancelSubscription_sendButton = 0x7f0a053b;
    public static final int adapterCancelSubscription_titleTextView = 0x7f0a053c;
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
     * ChatListDelete and ChatListTopView come before ChatList_ because 'D' and 'T' are below the
     * underscore. The three groups are therefore not in the order a reader might expect from the
     * names.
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
    /**
     * Several groups reuse the same short suffix, for example titleTextView, photoImageView and
     * recyclerView. Each prefixed name still has its own value, so the prefix has to match the
     * layout being searched. A lookup with the wrong group's id returns whichever view, if any,
     * carries that other id.
     */
    public static final int adapterChatTopicBottomItem_button = 0x7f0a055c;
    public static final int adapterChatTopicBottomItem_promptTextView = 0x7f0a055d;
    public static final int adapterChildFeedMsgItem_msgTextView = 0x7f0a055e;
    public static final int adapterChildFeedMsgItem_nickNameTextView = 0x7f0a055f;
    public static final int adapterChildFeedMsgItem_profileImageView = 0x7f0a0560;
    public static final int adapterChildFeedMsgItem_replyTextView = 0x7f0a0561;
    public static final int adapterChildFeedMsgItem_timeTextView = 0x7f0a0562;
    public static final int adapterCloseMessagePrompt_aiMsgTextView = 0x7f0a0563;
    public static final int adapterCloseMessagePrompt_aiMsgViewGroup = 0x7f0a0564;
    public static final int adapterCloseMessagePrompt_changeTextView = 0x7f0a0565;
    public static final int adapterCloseMessagePrompt_promptTextView = 0x7f0a0566;
    public static final int adapterCloseMessagePrompt_sendTextView = 0x7f0a0567;
    public static final int adapterCloseMessagePrompt_textView = 0x7f0a0568;
    public static final int adapterCountryCodeType_subTitleTextView = 0x7f0a0569;
    public static final int adapterCountryCodeType_titleTextView = 0x7f0a056a;
    public static final int adapterCropImageItem_imageView = 0x7f0a056b;
    public static final int adapterCustomMessage_checkingTextView = 0x7f0a056c;
    public static final int adapterCustomMessage_customMessageContainer = 0x7f0a056d;
    public static final int adapterCustomMessage_customMessageTextView = 0x7f0a056e;
    public static final int adapterCustomMessage_deleteButton = 0x7f0a056f;
    public static final int adapterCustomerServiceResponse_questionTextView = 0x7f0a0570;
    public static final int adapterCustomerServiceResponse_questionTitleTextView = 0x7f0a0571;
    /**
     * rating1TextView to rating5TextView are consecutive, 0x7f0a0572 to 0x7f0a0576. Only
     * ratingConstraintLayout and ratingTitleTextView follow directly, so the run stays unbroken
     * only while no name sorting between them is added.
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
     * The same ordering rule places the DatingIbtAds, DatingIbtTag, DatingList, DatingSelectItem,
     * DatingTime and DatingType groups by their next character. Each shared prefix must be
     * compared in full before the suffix decides.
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
     * FastPhotoUploadCamera and FastPhotoUploadDescription come before FastPhotoUpload_ because of
     * the underscore rule described for ChatList.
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
    /**
     * This is the highest value in this class, 0x7f0a059f. Any id whose name sorts after this one
     * takes a larger value, and any name inserted earlier pushes this one up.
     */
    public static final int adapterFeatureUser_photoFrescoImageView = 0x7f0a059f;
}
