package com.selledor.android;

/**
 * Holds one int constant per view id, all in the app's own resource package. Views are found by
 * these numbers with findViewById, which returns null when the current layout has no view with
 * that id. So each id only works against the layout that declares it.
 */
public final class R$id {
  /**
   * Android resource ids pack three fields into one int: package byte, type byte, then a 16-bit
   * entry index. For 0x7f0a0814 that gives package 0x7f, type 0x0a and entry 0x0814 = 2068. Every
   * constant in this class shares the 0x7f0a prefix; only the low 16 bits differ.
   */
  public static final int fragmentBottomSheetEditProfile_viewPager = 0x7f0a0814;

  /**
   * These are compile-time constants (static final int with a literal). Java copies the number
   * into every class that uses it. If a value here changes, any class compiled against the old
   * value keeps the stale number until it is rebuilt too.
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
   * Values follow the ASCII order of the names with no gaps. That is why
   * fragmentBottomSheetSelectQuestionType_ (uppercase 'T') comes before
   * fragmentBottomSheetSelectQuestion_ ('_' sorts after uppercase letters). Adding or removing a
   * name moves every later value. A raw number saved outside the app can therefore point at a
   * different view later. Keep references by constant name, not by number.
   */
  public static final int fragmentBottomSheetSelectQuestionType_recyclerView = 0x7f0a082c;

  public static final int fragmentBottomSheetSelectQuestionType_slideView = 0x7f0a082d;

  public static final int fragmentBottomSheetSelectQuestionType_titleTextView = 0x7f0a082e;

  public static final int fragmentBottomSheetSelectQuestion_backView = 0x7f0a082f;

  public static final int fragmentBottomSheetSelectQuestion_doneView = 0x7f0a0830;

  public static final int fragmentBottomSheetSelectQuestion_mainView = 0x7f0a0831;

  public static final int fragmentBottomSheetSelectQuestion_recyclerView = 0x7f0a0832;

  public static final int fragmentBottomSheetSelectQuestion_titleView = 0x7f0a0833;

  /**
   * fragmentChatListChatType_chatRecycleView is spelled "Recycle", unlike the other recyclerView
   * ids. Code must use this exact name.
   */
  public static final int fragmentChatListChatType_chatRecycleView = 0x7f0a0834;

  public static final int fragmentChatListChatType_swipeRefreshLayout = 0x7f0a0835;

  /**
   * Each fragment has its own viewPager id, for example 0x7f0a0836 here and 0x7f0a0852 for
   * fragmentHomeDating_viewPager. Looking one up in the other fragment's layout returns null, not
   * the other pager.
   */
  public static final int fragmentChatList_viewPager = 0x7f0a0836;

  public static final int fragmentChildPurchaseGooglePlay_promptTextView = 0x7f0a0837;

  public static final int fragmentChildPurchaseGooglePlay_recyclerView = 0x7f0a0838;

  public static final int fragmentChildPurchaseGooglePlay_subTitleTextView = 0x7f0a0839;

  public static final int fragmentChildPurchaseGooglePlay_titleTextView = 0x7f0a083a;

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

  public static final int fragmentHobbyTag_backTextView = 0x7f0a084f;

  public static final int fragmentHobbyTag_recyclerView = 0x7f0a0850;

  public static final int fragmentHobbyType_recyclerView = 0x7f0a0851;

  public static final int fragmentHomeDating_viewPager = 0x7f0a0852;

  public static final int fragmentHomeFeed_customRecyclerView = 0x7f0a0853;

  public static final int fragmentHomeFeed_prompt1ImageView = 0x7f0a0854;

  public static final int fragmentHomeFeed_prompt2ImageView = 0x7f0a0855;

  public static final int fragmentHomeFeed_prompt3ImageView = 0x7f0a0856;

  public static final int fragmentHomeFeed_promptLayout = 0x7f0a0857;

  public static final int fragmentHomeFeed_promptTextView = 0x7f0a0858;

  public static final int fragmentHomeFeed_swipeRefreshLayout = 0x7f0a0859;

  public static final int fragmentHomeLike_viewPager = 0x7f0a085a;

  public static final int fragmentILike_recyclerView = 0x7f0a085b;

  public static final int fragmentILike_swipeRefreshLayout = 0x7f0a085c;

  public static final int fragmentKnowHimList_recyclerView = 0x7f0a085d;

  public static final int fragmentKnowHimList_swipeRefreshLayout = 0x7f0a085e;

  public static final int fragmentKnowHim_viewPager = 0x7f0a085f;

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

  public static final int fragmentOther_purchaseLikeLinearLayout = 0x7f0a088f;

  public static final int fragmentOther_purchaseLikeTextView = 0x7f0a0890;

  public static final int fragmentOther_purchaseLinearLayout = 0x7f0a0891;

  public static final int fragmentOther_purchaseMoreBoostTextView = 0x7f0a0892;

  public static final int fragmentOther_purchaseMoreLikeTextView = 0x7f0a0893;

  public static final int fragmentOther_purchaseVipTextView = 0x7f0a0894;

  public static final int fragmentOther_questionIconView = 0x7f0a0895;

  public static final int fragmentOther_questionNewTextView = 0x7f0a0896;

  public static final int fragmentOther_questionTextView = 0x7f0a0897;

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
   * Underscore sorts after every uppercase letter but before lowercase ones. So fragment_container
   * follows all fragmentX_ names and precedes frost.
   */
  public static final int fragment_container = 0x7f0a08d7;

  /**
   * View.setTag(int, Object) accepts only keys that belong to an application package. Keys from
   * the framework or with no package cause an IllegalArgumentException. Constants in this class
   * carry package byte 0x7f, so they qualify as tag keys. A plain literal such as 1 would not.
   */
  public static final int fragment_container_view_tag = 0x7f0a08d8;

  public static final int frost = 0x7f0a08d9;

  public static final int fullscreen_header = 0x7f0a08da;

  public static final int ghost_view = 0x7f0a08db;

  public static final int ghost_view_holder = 0x7f0a08dc;

  public static final int glide_custom_view_target_tag = 0x7f0a08dd;

  /**
   * gone is only an id, 0x7f0a08de. It is unrelated to View.GONE and must not be passed to
   * setVisibility. The same holds for invisible below.
   */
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

  public static final int home = 0x7f0a08e8;

  public static final int homeAsUp = 0x7f0a08e9;

  public static final int honorRequest = 0x7f0a08ea;

  /**
   * horizontal, like the other bare words here (left, middle, linear, matrix), is a view id and
   * not an orientation or gravity value. Passing it where those are expected gives a meaningless
   * large int.
   */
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

  public static final int is_pooling_container_tag = 0x7f0a08fa;

  public static final int italic = 0x7f0a08fb;

  public static final int item_touch_helper_previous_elevation = 0x7f0a08fc;

  /**
   * ivPlay (0x7f0a0900) and iv_play_back (0x7f0a0901) sit next to each other only because
   * uppercase 'P' sorts before '_'. Their adjacency says nothing about the views themselves.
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
   * line1 and line3 have consecutive values, 0x7f0a090c and 0x7f0a090d. There is no line2 between
   * them, so numbers cannot be derived from names by arithmetic.
   */
  public static final int line1 = 0x7f0a090c;

  public static final int line3 = 0x7f0a090d;

  public static final int linear = 0x7f0a090e;

  public static final int listMode = 0x7f0a090f;

  public static final int list_item = 0x7f0a0910;

  public static final int ll_play_menu = 0x7f0a0911;

  public static final int loading = 0x7f0a0912;

  public static final int lottie_layer_name = 0x7f0a0913;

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
   * Menu item ids share the same 0x7f0a range as view ids. A MenuItem.getItemId() result can be
   * matched with a switch on these constants, because they are compile-time constants.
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

  /**
   * Last entry: 0x0953 = 2387, and the first was 0x0814 = 2068. So this class holds 2387 − 2068 +
   * 1 = 320 ids, all distinct because each entry index is used once.
   */
  public static final int mtrl_picker_header = 0x7f0a0953;
}
