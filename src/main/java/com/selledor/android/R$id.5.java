package com.selledor.android;

/**
 * It declares a set of identifier constants used to look up views by resource ID.
 */
public final class R$id {

  /**
   * Each value packs three fields as 0xPPTTEEEE: package byte 0x7f, which Android reserves for the
   * app's own resources, type byte 0x0a, which every field in this class shares, and a 16-bit
   * entry index. Here the entry is 0x0954, or 2388, and each later field is exactly one more. So a
   * field's value is set by its position in this list, and it is valid only against the resource
   * table it was built with. A hand-edited number makes a lookup by id find no view, or a
   * different one. Because the top byte is 0x7f, every value is a positive int, and none equals 0
   * or -1. These are static final int fields set to constants, so javac copies the literal into
   * each class that reads them. A class compiled against an older copy keeps the old number until
   * it is recompiled.
   */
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
  public static final int parent = 0x7f0a0988;
  /**
   * Capitals sort before the underscore, so parentPanel ('P' 0x50) and parentRelative ('R' 0x52)
   * come before parent_matrix ('_' 0x5F). A name also sorts after any shorter name that is its
   * prefix, as parent does here.
   */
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
  /**
   * The entry index rolls from 0x09ff (2559) to 0x0a00 (2560) with no gap. The second 0a in
   * 0x7f0a0a00 is the high byte of the entry and only looks like the type byte; it is not a new
   * type.
   */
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
  public static final int text = 0x7f0a0a18;
  /**
   * Digits sort before capitals, so text2 ('2' 0x32) comes before textEnd ('E' 0x45).
   */
  public static final int text2 = 0x7f0a0a19;
  public static final int textEnd = 0x7f0a0a1a;
  public static final int textSpacerNoButtons = 0x7f0a0a1b;
  public static final int textSpacerNoTitle = 0x7f0a0a1c;
  public static final int textStart = 0x7f0a0a1d;
  public static final int textTop = 0x7f0a0a1e;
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
  public static final int viewScreenShotPopupWindow_contentView = 0x7f0a0a73;
  public static final int viewScreenShotPopupWindow_mainView = 0x7f0a0a74;
  public static final int viewScreenShotPopupWindow_photoImageView = 0x7f0a0a75;
  public static final int viewScreenShotPopupWindow_subtitleTextView = 0x7f0a0a76;
  public static final int viewScreenShotPopupWindow_titleTextView = 0x7f0a0a77;
  public static final int viewServiceError_container = 0x7f0a0a78;
  public static final int viewServiceError_errorTextView = 0x7f0a0a79;
  public static final int viewServiceError_retryButton = 0x7f0a0a7a;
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
   * Names are in ordinal character order, not dictionary order. 'B' (0x42) sorts before '_'
   * (0x5F), so the seven viewUserProfileBottom_ fields, 0x0a86 to 0x0a8c, come before
   * viewUserProfile_ageSearchTextView at 0x0a8d. Since values run consecutively in this order, a
   * name placed in between would move every later value up by one.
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
  /**
   * The underscore sorts between capitals and lower case, giving withText ('T' 0x54), then
   * with_icon ('_' 0x5F), then withinBounds ('i' 0x69).
   */
  public static final int withText = 0x7f0a0ad0;
  public static final int with_icon = 0x7f0a0ad1;
  public static final int withinBounds = 0x7f0a0ad2;
  public static final int wrap = 0x7f0a0ad3;
  public static final int wrap_content = 0x7f0a0ad4;
  public static final int wrap_content_constrained = 0x7f0a0ad5;
  public static final int wrap_reverse = 0x7f0a0ad6;
  public static final int x_left = 0x7f0a0ad7;
  public static final int x_right = 0x7f0a0ad8;
  /**
   * The last entry, 0x0ad9 (2777), is 389 above the first, 0x0954 (2388), so this class holds 390
   * identifiers with no gaps or repeats. A lookup by number depends on no two fields sharing a
   * value.
   */
  public static final int zoom = 0x7f0a0ad9;

  /**
   * The private constructor keeps the class from being instantiated, since it holds only static
   * constants.
   */
  private R$id() {}
}
