/*
 * Gives typed access to the views of the settings screen layout, so callers can read and wire them
 * without looking each one up again. The inflate overloads build the view tree from
 * R.layout.activity_setting, attach it to a parent if asked, and pass it to bind. bind looks up
 * each required child by id in a fixed order. If one is absent, it throws at the first gap and
 * names that resource; otherwise it hands all the found views to the private constructor. Every
 * field is final and set once there, and getRoot returns the top-level FrameLayout that bind
 * received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

/**
 * Implements ViewBinding, whose one required member is getRoot. The constructor is private, so
 * callers get instances only through bind, directly or by way of inflate.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to FrameLayout at construction. It stays private and is
   * reachable only through getRoot, unlike the child views, which are public.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public fields hold the results of the lookups in bind, one field per lookup. Each is
   * non-null once a binding exists, because bind throws before construction if any lookup fails.
   * The fields are final, so callers cannot reassign them, but they can still change the views
   * themselves.
   */
  @NonNull
  public final LinearLayout activitySettingAccountPasswordLinearLayout;

  @NonNull
  public final TextView activitySettingAccountPasswordTextView;

  @NonNull
  public final TextView cancelSubscriptionButton;

  @NonNull
  public final LinearLayout cancelSubscriptionLinearLayout;

  @NonNull
  public final TextView cancelSubscriptionTitleTextView;

  @NonNull
  public final TextView activitySettingCandyUseConditionButton;

  @NonNull
  public final FrameLayout activitySettingCloseProfileFrameLayout;

  @NonNull
  public final TextView activitySettingCloseProfilePromptTextView;

  /**
   * Typed as the appcompat SwitchCompat. bind therefore requires the view under this id to be that
   * class or a subclass, and any other switch class fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat activitySettingCloseProfileSwitchCompat;

  @NonNull
  public final TextView activitySettingCmTextView;

  @NonNull
  public final TextView contactUsButton;

  /**
   * The type is ConstraintLayout even though the name ends in RelativeLayout. The declared type in
   * bind, not the name, decides what class the layout must use for this id.
   */
  @NonNull
  public final ConstraintLayout activitySettingContactUsRelativeLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout activitySettingEmailAuthLinearLayout;

  @NonNull
  public final TextView activitySettingEmailTextView;

  @NonNull
  public final TextView activitySettingEveryBodyTextView;

  @NonNull
  public final LinearLayout activitySettingHeightUnitFrameLayout;

  @NonNull
  public final TextView activitySettingInchTextView;

  @NonNull
  public final ImageView activitySettingLogoImageView;

  @NonNull
  public final TextView activitySettingLogoutButton;

  @NonNull
  public final FrameLayout activitySettingMessageFilterFrameLayout;

  @NonNull
  public final SwitchCompat activitySettingMessageFilterSwitchCompat;

  @NonNull
  public final LinearLayout activitySettingMobileAuthLinearLayout;

  @NonNull
  public final TextView activitySettingMobileTextView;

  @NonNull
  public final TextView activitySettingOnlyAuthenticatedTextView;

  @NonNull
  public final TextView activitySettingOtherNotificationButton;

  @NonNull
  public final FrameLayout activitySettingPlusVipHideFrameLayout;

  @NonNull
  public final SwitchCompat activitySettingPlusVipHideSwitchCompat;

  @NonNull
  public final TextView activitySettingPrivacyPolicyTextView;

  @NonNull
  public final LinearLayout activitySettingProfileChatDetailLinearLayout;

  @NonNull
  public final FrameLayout activitySettingProfileChatFrameLayout;

  @NonNull
  public final SwitchCompat activitySettingProfileChatSwitchCompat;

  @NonNull
  public final TextView activitySettingPromoCodeTextView;

  @NonNull
  public final LinearLayout activitySettingRealAuthLinearLayout;

  @NonNull
  public final TextView activitySettingRealTextView;

  @NonNull
  public final TextView activitySettingSettingBadFriendsListButton;

  @NonNull
  public final TextView activitySettingSettingChatPushNotificationButton;

  @NonNull
  public final TextView activitySettingSettingCustomMessageButton;

  @NonNull
  public final TextView activitySettingSettingDailyPushNotificationButton;

  @NonNull
  public final TextView activitySettingSettingLikePushNotificationButton;

  @NonNull
  public final TextView activitySettingSettingMatchSuccessPushNotificationButton;

  @NonNull
  public final TextView activitySettingSettingQuestionNotificationButton;

  @NonNull
  public final TextView activitySettingSettingReviewPushNotificationButton;

  @NonNull
  public final TextView activitySettingTermsOfServiceTextView;

  /**
   * This is the androidx.appcompat Toolbar from the imports, not the platform Toolbar. The view
   * under activitySetting_toolbar must be that class for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView activitySettingUnitTitleTextView;

  @NonNull
  public final TextView activitySettingUserUseConditionButton;

  @NonNull
  public final TextView activitySettingVersionCodeTextView;

  @NonNull
  public final TextView activitySettingVipUseConditionButton;

  /**
   * Filled from R.id.fragmentOther_contactUsUnreadTextView, the only lookup whose id lacks the
   * activitySetting_ prefix. That id must still sit somewhere in this layout's tree, or bind
   * throws.
   */
  @NonNull
  public final TextView activitySettingContactUsUnreadTextView;

  /**
   * Called only from bind, after all 50 lookups returned non-null, so every argument is present.
   * The parameter order must match the call in bind exactly. Most parameters share the type
   * TextView, so swapping two of them would still compile but store the wrong views.
   */
  private ActivitySettingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountPasswordLinearLayout,
      @NonNull TextView accountPasswordTextView, @NonNull TextView cancelSubscriptionButton,
      @NonNull LinearLayout cancelSubscriptionLinearLayout,
      @NonNull TextView cancelSubscriptionTitleTextView,
      @NonNull TextView candyUseConditionButton,
      @NonNull FrameLayout closeProfileFrameLayout,
      @NonNull TextView closeProfilePromptTextView,
      @NonNull SwitchCompat closeProfileSwitchCompat, @NonNull TextView cmTextView,
      @NonNull TextView contactUsButton, @NonNull ConstraintLayout contactUsRelativeLayout,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout emailAuthLinearLayout,
      @NonNull TextView emailTextView, @NonNull TextView everyBodyTextView,
      @NonNull LinearLayout heightUnitFrameLayout, @NonNull TextView inchTextView,
      @NonNull ImageView logoImageView, @NonNull TextView logoutButton,
      @NonNull FrameLayout messageFilterFrameLayout,
      @NonNull SwitchCompat messageFilterSwitchCompat,
      @NonNull LinearLayout mobileAuthLinearLayout, @NonNull TextView mobileTextView,
      @NonNull TextView onlyAuthenticatedTextView, @NonNull TextView otherNotificationButton,
      @NonNull FrameLayout plusVipHideFrameLayout,
      @NonNull SwitchCompat plusVipHideSwitchCompat,
      @NonNull TextView privacyPolicyTextView,
      @NonNull LinearLayout profileChatDetailLinearLayout,
      @NonNull FrameLayout profileChatFrameLayout,
      @NonNull SwitchCompat profileChatSwitchCompat, @NonNull TextView promoCodeTextView,
      @NonNull LinearLayout realAuthLinearLayout, @NonNull TextView realTextView,
      @NonNull TextView settingBadFriendsListButton,
      @NonNull TextView settingChatPushNotificationButton,
      @NonNull TextView settingCustomMessageButton,
      @NonNull TextView settingDailyPushNotificationButton,
      @NonNull TextView settingLikePushNotificationButton,
      @NonNull TextView settingMatchSuccessPushNotificationButton,
      @NonNull TextView settingQuestionNotificationButton,
      @NonNull TextView settingReviewPushNotificationButton,
      @NonNull TextView termsOfServiceTextView, @NonNull Toolbar toolbar,
      @NonNull TextView unitTitleTextView, @NonNull TextView userUseConditionButton,
      @NonNull TextView versionCodeTextView, @NonNull TextView vipUseConditionButton,
      @NonNull TextView fragmentOtherContactUsUnreadTextView) {
    // The assignments copy each parameter into the field of the same position. Most field names
    // add the activitySetting prefix that the parameter names drop, so the mapping is by position
    // and meaning, not by identical names.
    this.rootView = rootView;
    this.activitySettingAccountPasswordLinearLayout = accountPasswordLinearLayout;
    this.activitySettingAccountPasswordTextView = accountPasswordTextView;
    this.cancelSubscriptionButton = cancelSubscriptionButton;
    this.cancelSubscriptionLinearLayout = cancelSubscriptionLinearLayout;
    this.cancelSubscriptionTitleTextView = cancelSubscriptionTitleTextView;
    this.activitySettingCandyUseConditionButton = candyUseConditionButton;
    this.activitySettingCloseProfileFrameLayout = closeProfileFrameLayout;
    this.activitySettingCloseProfilePromptTextView = closeProfilePromptTextView;
    this.activitySettingCloseProfileSwitchCompat = closeProfileSwitchCompat;
    this.activitySettingCmTextView = cmTextView;
    this.contactUsButton = contactUsButton;
    this.activitySettingContactUsRelativeLayout = contactUsRelativeLayout;
    this.contentContainer = contentContainer;
    this.activitySettingEmailAuthLinearLayout = emailAuthLinearLayout;
    this.activitySettingEmailTextView = emailTextView;
    this.activitySettingEveryBodyTextView = everyBodyTextView;
    this.activitySettingHeightUnitFrameLayout = heightUnitFrameLayout;
    this.activitySettingInchTextView = inchTextView;
    this.activitySettingLogoImageView = logoImageView;
    this.activitySettingLogoutButton = logoutButton;
    this.activitySettingMessageFilterFrameLayout = messageFilterFrameLayout;
    this.activitySettingMessageFilterSwitchCompat = messageFilterSwitchCompat;
    this.activitySettingMobileAuthLinearLayout = mobileAuthLinearLayout;
    this.activitySettingMobileTextView = mobileTextView;
    this.activitySettingOnlyAuthenticatedTextView = onlyAuthenticatedTextView;
    this.activitySettingOtherNotificationButton = otherNotificationButton;
    this.activitySettingPlusVipHideFrameLayout = plusVipHideFrameLayout;
    this.activitySettingPlusVipHideSwitchCompat = plusVipHideSwitchCompat;
    this.activitySettingPrivacyPolicyTextView = privacyPolicyTextView;
    this.activitySettingProfileChatDetailLinearLayout = profileChatDetailLinearLayout;
    this.activitySettingProfileChatFrameLayout = profileChatFrameLayout;
    this.activitySettingProfileChatSwitchCompat = profileChatSwitchCompat;
    this.activitySettingPromoCodeTextView = promoCodeTextView;
    this.activitySettingRealAuthLinearLayout = realAuthLinearLayout;
    this.activitySettingRealTextView = realTextView;
    this.activitySettingSettingBadFriendsListButton = settingBadFriendsListButton;
    this.activitySettingSettingChatPushNotificationButton = settingChatPushNotificationButton;
    this.activitySettingSettingCustomMessageButton = settingCustomMessageButton;
    this.activitySettingSettingDailyPushNotificationButton = settingDailyPushNotificationButton;
    this.activitySettingSettingLikePushNotificationButton = settingLikePushNotificationButton;
    this.activitySettingSettingMatchSuccessPushNotificationButton = settingMatchSuccessPushNotificationButton;
    this.activitySettingSettingQuestionNotificationButton = settingQuestionNotificationButton;
    this.activitySettingSettingReviewPushNotificationButton = settingReviewPushNotificationButton;
    this.activitySettingTermsOfServiceTextView = termsOfServiceTextView;
    this.toolbar = toolbar;
    this.activitySettingUnitTitleTextView = unitTitleTextView;
    this.activitySettingUserUseConditionButton = userUseConditionButton;
    this.activitySettingVersionCodeTextView = versionCodeTextView;
    this.activitySettingVipUseConditionButton = vipUseConditionButton;
    // The parameter is named after the fragmentOther id, but it is stored in a field with the
    // activitySetting prefix. Searching for either name finds only half of the path.
    this.activitySettingContactUsUnreadTextView = fragmentOtherContactUsUnreadTextView;
  }

  /**
   * Returns the same FrameLayout for the whole life of the binding. This is the view a caller
   * installs as content or adds to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The field is typed FrameLayout, so this override narrows the View return type that
    // ViewBinding declares, which Java allows for overriding methods.
    return rootView;
  }

  /**
   * Convenience form for when no parent is known yet. It inflates with no parent and without
   * attaching.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element get no LayoutParams
    // from a parent. The false flag also means the three-argument path never touches parent here.
    return inflate(inflater, null, false);
  }

  /**
   * Here parent supplies LayoutParams during inflation, and attachment is done by hand afterwards.
   * parent must be non-null whenever attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout's own root view instead of the
    // parent. bind needs that root to find the children and to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same attached tree as letting inflate attach it,
      // while root still refers to the inflated view rather than the parent.
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws. When attachToParent was true, root has
    // already been added to parent by that point, so the view stays attached even though no
    // binding is returned.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one built by inflate, such as a view already inflated
   * elsewhere. rootView must be a FrameLayout, or the cast at the constructor call throws
   * ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw below. The block ends with a return, so falling out of it only happens through a
    // break. For example, if activitySetting_cmTextView is absent, the nine lookups before it
    // succeed, id holds the cmTextView id, and the break leads to a message naming that resource.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. Only the
      // first absent one in this sequence is named, and the rest are never checked.
      id = R.id.activitySetting_accountPasswordLinearLayout;
      // findChildViewById is generic, so the declared type of each local picks the cast. A view of
      // a different class under this id fails with ClassCastException at this assignment, not with
      // the missing-view message.
      LinearLayout accountPasswordLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordLinearLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_accountPasswordTextView;
      TextView accountPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_cancelSubscriptionButton;
      TextView cancelSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_cancelSubscriptionLinearLayout;
      LinearLayout cancelSubscriptionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscriptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_cancelSubscriptionTitleTextView;
      TextView cancelSubscriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_candyUseConditionButton;
      TextView candyUseConditionButton = ViewBindings.findChildViewById(rootView, id);
      if (candyUseConditionButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_closeProfileFrameLayout;
      FrameLayout closeProfileFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeProfileFrameLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_closeProfilePromptTextView;
      TextView closeProfilePromptTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeProfilePromptTextView == null) {
        break missingId;
      }

      // The first of the four SwitchCompat lookups. A platform Switch or any class that is not a
      // SwitchCompat under this id fails the cast here.
      id = R.id.activitySetting_closeProfileSwitchCompat;
      SwitchCompat closeProfileSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (closeProfileSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activitySetting_cmTextView;
      TextView cmTextView = ViewBindings.findChildViewById(rootView, id);
      if (cmTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_contactUsButton;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      // Requires a ConstraintLayout under an id whose name says RelativeLayout. Changing the
      // layout's container class means changing this local, the field and the constructor
      // parameter together.
      id = R.id.activitySetting_contactUsRelativeLayout;
      ConstraintLayout contactUsRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsRelativeLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.activitySetting_emailAuthLinearLayout;
      LinearLayout emailAuthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAuthLinearLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_everyBodyTextView;
      TextView everyBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (everyBodyTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_heightUnitFrameLayout;
      LinearLayout heightUnitFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightUnitFrameLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_inchTextView;
      TextView inchTextView = ViewBindings.findChildViewById(rootView, id);
      if (inchTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.activitySetting_logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_messageFilterFrameLayout;
      FrameLayout messageFilterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageFilterFrameLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_messageFilterSwitchCompat;
      SwitchCompat messageFilterSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (messageFilterSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activitySetting_mobileAuthLinearLayout;
      LinearLayout mobileAuthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileAuthLinearLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_mobileTextView;
      TextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_onlyAuthenticatedTextView;
      TextView onlyAuthenticatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlyAuthenticatedTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_otherNotificationButton;
      TextView otherNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (otherNotificationButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_plusVipHideFrameLayout;
      FrameLayout plusVipHideFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusVipHideFrameLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_plusVipHideSwitchCompat;
      SwitchCompat plusVipHideSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (plusVipHideSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activitySetting_privacyPolicyTextView;
      TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      // The detail layout and the frame and switch that follow are looked up separately. All three
      // must be present, even though any one of them could be hidden at run time without affecting
      // bind.
      id = R.id.activitySetting_profileChatDetailLinearLayout;
      LinearLayout profileChatDetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileChatDetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_profileChatFrameLayout;
      FrameLayout profileChatFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileChatFrameLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_profileChatSwitchCompat;
      SwitchCompat profileChatSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (profileChatSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activitySetting_promoCodeTextView;
      TextView promoCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_realAuthLinearLayout;
      LinearLayout realAuthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (realAuthLinearLayout == null) {
        break missingId;
      }

      id = R.id.activitySetting_realTextView;
      TextView realTextView = ViewBindings.findChildViewById(rootView, id);
      if (realTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingBadFriendsListButton;
      TextView settingBadFriendsListButton = ViewBindings.findChildViewById(rootView, id);
      if (settingBadFriendsListButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingChatPushNotificationButton;
      TextView settingChatPushNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (settingChatPushNotificationButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingCustomMessageButton;
      TextView settingCustomMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (settingCustomMessageButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingDailyPushNotificationButton;
      TextView settingDailyPushNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (settingDailyPushNotificationButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingLikePushNotificationButton;
      TextView settingLikePushNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (settingLikePushNotificationButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingMatchSuccessPushNotificationButton;
      TextView settingMatchSuccessPushNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (settingMatchSuccessPushNotificationButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingQuestionNotificationButton;
      TextView settingQuestionNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (settingQuestionNotificationButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_settingReviewPushNotificationButton;
      TextView settingReviewPushNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (settingReviewPushNotificationButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_termsOfServiceTextView;
      TextView termsOfServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView == null) {
        break missingId;
      }

      // The local's Toolbar is the appcompat class from the imports, so the cast applies to that
      // class. A platform Toolbar placed in the layout under this id would not match it.
      id = R.id.activitySetting_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activitySetting_unitTitleTextView;
      TextView unitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTitleTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_userUseConditionButton;
      TextView userUseConditionButton = ViewBindings.findChildViewById(rootView, id);
      if (userUseConditionButton == null) {
        break missingId;
      }

      id = R.id.activitySetting_versionCodeTextView;
      TextView versionCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionCodeTextView == null) {
        break missingId;
      }

      id = R.id.activitySetting_vipUseConditionButton;
      TextView vipUseConditionButton = ViewBindings.findChildViewById(rootView, id);
      if (vipUseConditionButton == null) {
        break missingId;
      }

      // The one id taken from outside the activitySetting_ naming, yet it is still searched only
      // under rootView. The view must therefore be inside this layout, for example through an
      // included layout, for bind to succeed.
      id = R.id.fragmentOther_contactUsUnreadTextView;
      TextView fragmentOtherContactUsUnreadTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOtherContactUsUnreadTextView == null) {
        break missingId;
      }

      // Reached only when all 50 lookups returned non-null. The arguments follow the constructor's
      // parameter order. The cast of rootView is the last check, so a root of the wrong class is
      // caught only after every child was found.
      return new ActivitySettingBinding((FrameLayout) rootView, accountPasswordLinearLayout,
          accountPasswordTextView, cancelSubscriptionButton, cancelSubscriptionLinearLayout,
          cancelSubscriptionTitleTextView, candyUseConditionButton, closeProfileFrameLayout,
          closeProfilePromptTextView, closeProfileSwitchCompat, cmTextView, contactUsButton,
          contactUsRelativeLayout, contentContainer, emailAuthLinearLayout, emailTextView,
          everyBodyTextView, heightUnitFrameLayout, inchTextView, logoImageView, logoutButton,
          messageFilterFrameLayout, messageFilterSwitchCompat, mobileAuthLinearLayout, mobileTextView,
          onlyAuthenticatedTextView, otherNotificationButton, plusVipHideFrameLayout,
          plusVipHideSwitchCompat, privacyPolicyTextView, profileChatDetailLinearLayout,
          profileChatFrameLayout, profileChatSwitchCompat, promoCodeTextView, realAuthLinearLayout,
          realTextView, settingBadFriendsListButton, settingChatPushNotificationButton,
          settingCustomMessageButton, settingDailyPushNotificationButton, settingLikePushNotificationButton,
          settingMatchSuccessPushNotificationButton, settingQuestionNotificationButton,
          settingReviewPushNotificationButton, termsOfServiceTextView, toolbar, unitTitleTextView,
          userUseConditionButton, versionCodeTextView, vipUseConditionButton,
          fragmentOtherContactUsUnreadTextView);
    }
    // Runs only after a break, when id still holds the id of the lookup that returned null.
    // getResourceName turns that int into its qualified resource name, which includes the entry
    // name, for example activitySetting_cmTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the NonNull promise on every path that
    // returns. The message joins the fixed prefix with the resource name, so a log line shows
    // which layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
