/*
 * Shows the account settings screen, loads its values from the server and sends each change the
 * user makes back to the server. Every onResume starts a SettingTask, and onSettingResponseSuccess
 * stores the returned SettingDataEntity in settingData and rebinds every section from it. Switches
 * are set in code with their listener detached, so only a user toggle reaches onCheckedChanged,
 * which starts an UpdateSettingProfileTask. The success and error callbacks of that task update
 * the cached entities, or put the switch back. Broadcasts reach the screen through
 * BroadcastReceiverHelper, registered in onCreate and removed in onDestroy, and they trigger the
 * stop-account update, auth refreshes, the unread badge and closing the screen.
 */
package com.selledor.android.activity.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.selledor.android.activity.purchase.cancel.CancelSubscriptionReasonActivity;
import com.selledor.android.activity.setting.account.StopAccountStep1Activity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.NotificationHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.home.HeartBeatTask;
import com.selledor.android.webservice.task.home.entity.CountEntity;
import com.selledor.android.webservice.task.init.entity.AccountAuthEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.login.LogoutTask;
import com.selledor.android.webservice.task.setting.SettingTask;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask;
import com.selledor.android.webservice.task.setting.entity.RealAuthEntity;
import com.selledor.android.webservice.task.setting.entity.SettingDataEntity;
import com.selledor.android.webservice.task.setting.entity.StopAccountShareStoryEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import app.binding.ActivitySettingBinding;

/**
 * Handles its own clicks, switch changes and task callbacks, and listens for six kinds of
 * broadcast, so all of the screen's logic runs through this one object.
 */
public class SettingsActivity extends BaseActivity2 implements
        SettingTask.SettingTaskResponseListener,
        CompoundButton.OnCheckedChangeListener,
        UpdateSettingProfileTask.UpdateProfileTaskResponseListener,
        View.OnClickListener,
        LogoutTask.LogoutTaskResponseListener,
        BroadcastReceiverHelper.UnreadCountListener,
        BroadcastReceiverHelper.HomeToPageListener,
        BroadcastReceiverHelper.CloseProfileListener,
        BroadcastReceiverHelper.FreeVipListener,
        BroadcastReceiverHelper.EmailAuthListener,
        BroadcastReceiverHelper.MobileAuthListener
{
    /**
     * Null until the first successful settings fetch, then replaced on every later fetch; finish,
     * the email-auth click and onRealAuthClick check for null before reading it.
     */
    private SettingDataEntity settingData;
    private ActivitySettingBinding binding;

    /**
     * Holds -1 until the first fetch, then keeps the height unit loaded then, so that finish can
     * tell whether the user changed it on this screen.
     */
    private int initialHeightUnitType = -1;
    /**
     * Start of the current three-second tap window; 0 makes the very first tap always open a new
     * window.
     */
    private long lastLogoTapTime = 0L;
    /**
     * Counts logo taps inside the current window; it is reset to 0 when a window opens and after
     * the lock is set.
     */
    private int tapCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // The listener is registered before the layout is set, so broadcasts that arrive while the
        // first fetch is running are already delivered to this screen.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        BroadcastReceiverHelper.addListener(this);
        setContentView(binding.getRoot());
        setContainerView(binding.contentContainer.getId());
        bindToolbar();
    }

    private void bindToolbar()
    {
        Toolbar toolbar = binding.toolbar;
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, not only on create, so the screen re-fetches after each child
        // screen closes and reflects whatever that screen changed.
        showLoadingView();

        requestSettingData();
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with addListener in onCreate; without it the helper would keep calling back into a
        // destroyed activity.
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();

        // Sets the exit animation, which mirrors the entry animation set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);

        if (settingData != null)
        {
            // Compares against the unit captured on the first load. Example: the first load gives
            // 1, the user picks inches, and the success callback sets 2; 2 != 1, so lists are told
            // to refresh. If the user goes back to 1 before leaving, nothing is sent.
            if (settingData.getHeightUnitType() != initialHeightUnitType)
            {
                BroadcastSender.sendRefreshDataList(this);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id; each view gets this listener from a bind or apply method in
        // bindSettingData, so no click arrives here before the first fetch succeeds.
        switch (v.getId())
        {
            case R.id.activitySetting_realAuthLinearLayout:
                onRealAuthClick();
                break;

            case R.id.activitySetting_closeProfileFrameLayout:
                toggleCloseProfileSwitch();
                break;

            case R.id.activitySetting_plusVipHideFrameLayout:
                togglePlusVipHide();
                break;

            case R.id.activitySetting_profileChatFrameLayout:
                toggleProfileChatSwitch();
                break;
            case R.id.activitySetting_logoImageView:
                onLogoTapped();
                break;
            case R.id.activitySetting_logoutButton:
                // The progress dialog stays up until a logout callback calls hideLoadingDialog.
                showProgressDialog(getString(R.string.selledor_tstring00000488), getString(R.string.selledor_tstring00000426));
                requestLogout();
                break;
            case R.id.activitySetting_contactUsRelativeLayout:
                // The unread badge being visible decides the target: with unread messages the
                // contact screen opens and the badge is hidden at once, otherwise the FAQ opens.
                View commonOtherFragmentContactFooterLinearLayout = binding.activitySettingContactUsUnreadTextView;
                if (commonOtherFragmentContactFooterLinearLayout.getVisibility() == View.VISIBLE)
                {
                    ActivityNavigator.startContactUsWithUnread(this, true);
                    commonOtherFragmentContactFooterLinearLayout.setVisibility(View.GONE);
                } else
                {
                    ActivityNavigator.startFaq(this);
                }

                // Sent on both branches, and the heartbeat has no listener, so its result is never
                // handled here.
                sendHeartBeat("csr");
                break;
            case R.id.activitySetting_messageFilterFrameLayout:
                toggleMessageFilterSwitch();
                break;
            case R.id.activitySetting_otherNotificationButton:
            case R.id.activitySetting_settingChatPushNotificationButton:
            case R.id.activitySetting_settingDailyPushNotificationButton:
            case R.id.activitySetting_settingLikePushNotificationButton:
            case R.id.activitySetting_settingMatchSuccessPushNotificationButton:
            case R.id.activitySetting_settingQuestionNotificationButton:
            case R.id.activitySetting_settingReviewPushNotificationButton:
                // Each of these buttons carries the Integer tag set in its bind method (1 to 6 and
                // 8), and the tag picks the branch in onNotificationSettingClick.
                onNotificationSettingClick((Integer) v.getTag());
                break;
            case R.id.activitySetting_emailAuthLinearLayout:
                // Email auth step 1 means a new address is pending, so the user is sent straight
                // to the second step with that address; any other step restarts at step one.
                if (settingData != null && settingData.getEmailAuthStep() == 1)
                {
                    openEmailAuthStep2();
                } else
                {
                    openEmailAuth();
                }

                break;
            case R.id.activitySetting_mobileAuthLinearLayout:
                startMobileAuth();
                break;

            case R.id.activitySetting_userUseConditionButton:
                openUserUseConditions();
                break;
            case R.id.activitySetting_vipUseConditionButton:
                openVipUseConditions();
                break;
            case R.id.activitySetting_candyUseConditionButton:
                openPointNotice();
                break;
            case R.id.activitySetting_settingCustomMessageButton:
                ActivityNavigator.startSettingLikeMessage(this);
                break;
            case R.id.activitySetting_settingBadFriendsListButton:
                ActivityNavigator.startBadFriends(this);
                break;
            case R.id.activitySetting_accountPasswordLinearLayout:
            {
                AccountManager accountManager = AccountManager.getInstance();
                InitEntity initEntity = accountManager.getInitEntity();
                // Falls back to an empty email when no init or auth entity is cached, which routes
                // to the alert rather than the password screen.
                String email = initEntity != null && initEntity.getAccountAuthEntity() != null ? initEntity.getAccountAuthEntity().getEmail() : "";
                if (StringUtils.isEmpty(email)) {
                    showAlertDialog("", getString(R.string.selledor_tstring00001672), false);
                } else {
                    ActivityNavigator.startSettingLoginAccountPassword(this, true);
                }
            }

                break;

            case R.id.activitySetting_privacyPolicyTextView:
                openPrivacyPolicy();
                break;

            case R.id.activitySetting_termsOfServiceTextView:
                openTermsOfService();
                break;
            case R.id.activitySetting_everyBodyTextView:
                selectProfileChatType(1);
                break;
            case R.id.activitySetting_onlyAuthenticatedTextView:
                selectProfileChatType(2);
                break;
            case R.id.activitySetting_inchTextView:
                selectInchUnit(v);
                break;
            case R.id.activitySetting_cmTextView:
                selectCentimeterUnit(v);
                break;
            case R.id.activitySetting_cancelSubscriptionButton:
                openCancelSubscription();
                break;

            case R.id.activitySetting_promoCodeTextView:
                ActivityNavigator.startPromoCode(this);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The switches are not clickable, so changes arrive only from the toggle methods after a
        // row click; set-in-code changes never arrive because the apply methods detach this
        // listener first.
        switch (buttonView.getId())
        {
            case R.id.activitySetting_closeProfileSwitchCompat:
                // Fires on any change and ignores isChecked: the switch state is not sent, and the
                // stop-account screens report back through onProfileClosed or onFreeVipClaimed.
                // The next resume refetches and applyMyFileSetting puts the switch back to the
                // server's value.
                openStopAccount();
                break;
            case R.id.activitySetting_messageFilterSwitchCompat:
                requestMessageFilter(isChecked);
                break;
            case R.id.activitySetting_plusVipHideSwitchCompat:
                requestPlusVipHide(isChecked);
                break;
            case R.id.activitySetting_profileChatSwitchCompat:
                saveProfileChatType(isChecked);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Toolbar up arrow; it goes through finish so the height-unit check and exit animation
            // run.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onHomeToPage(Intent intent)
    {
        // A request to switch a home page closes this screen so that it does not stay above the
        // target.
        finish();
    }


    @Override
    public void onMobileAuthSucceeded()
    {
        // Rereads the phone number from the cached init entity; with an empty number the fallback
        // text is shown even though auth succeeded.
        bindPhoneSection(true);
    }

    @Override
    public void onEmailAuthSucceeded()
    {
        bindEmailSection(true);
    }

    @Override
    public void onUnreadCountChanged(Intent intent)
    {
        // A missing or wrong-typed extra leaves the badge as it was; a positive customer count
        // shows it, zero hides it.
        CountEntity countEntity = (CountEntity) intent.getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY");
        if (countEntity != null)
        {
            updateCustomerCountBadge(countEntity.getCustomerCount() > 0);
        }
    }

    @Override
    public void onEmailResetting()
    {
        openEmailAuth();
    }


    private void bindAppVersion()
    {
        // Appends a fixed version literal to a resource prefix instead of reading the installed
        // package version.
        String versionName = getString(R.string.selledor_tstring00000153) + "4.4.8";
        binding.activitySettingVersionCodeTextView.setText(versionName);
    }

    private void handleDeepLinkRealAuth()
    {
        Intent intent = getIntent();
        // The flag is cleared on the same intent before the click, so later resumes, which refetch
        // and call this again, do not reopen real-person auth.
        if (intent != null && intent.getBooleanExtra("INPUT_INTENT_BOOLEAN_IS_DEEP_LINK_REAL_AUTH", false))
        {
            intent.putExtra("INPUT_INTENT_BOOLEAN_IS_DEEP_LINK_REAL_AUTH", false);
            // callOnClick calls the layout's listener only if one is set; bindRealAuthSection has
            // already run and removes the listener when the auth cannot be updated.
            binding.activitySettingRealAuthLinearLayout.callOnClick();
        }
    }

    private void bindSettingData(SettingDataEntity settingData)
    {
        bindCustomMessageButton();

        // Only a value of exactly 1 counts as authenticated for phone and email; any other value
        // shows the fallback text.
        bindPhoneSection(settingData.getMobileAuth() == 1);
        bindEmailSection(settingData.getEmailStatus() == 1);
        refreshPasswordSection();
        bindRealAuthSection(settingData.getRealAuthEntity());
        bindReviewNotificationButton();
        bindLikeNotificationButton();
        bindMatchSuccessNotificationButton();
        bindChatNotificationButton();
        bindDailyNotificationButton();
        bindQuestionNotificationButton();
        bindOtherNotificationButton();
        bindBadFriendsListener();

        applyPlusVipHideSwitch(settingData.getPlusVipHideType() == 1);
        // Any profile chat type of 1 or more turns the switch on; the exact type is read again in
        // updateProfileChatHighlight from settingData.
        applyProfileChatSection(settingData.getProfileChatType() >= 1);
        // An empty status counts as an open profile
        boolean isMyFileOpen = StringUtils.isEmpty(settingData.getMyFileStatus()) || settingData.getMyFileStatus().equalsIgnoreCase("1");

        applyMessageFilterType(settingData.getMessageFilter());
        // The value passed is "profile open", and applyMyFileSetting inverts it, because the
        // switch means closed. Example: status "0" gives false, so the close switch is shown
        // checked.
        applyMyFileSetting(isMyFileOpen);

        applyPromoCodeVisibility(settingData.getPromoCode() == 1);

        // The baseline is kept across refetches, so a unit changed earlier in the same visit is
        // still detected by finish after a resume.
        if (initialHeightUnitType == -1)
        {
            initialHeightUnitType = settingData.getHeightUnitType();
        }
        applyHeightUnitSelection(settingData.getHeightUnitType() == 2);

        bindPrivacyPolicyButton();
        bindTermsOfServiceButton();
        bindVipSection();
        bindCandyUseConditionButton();
        bindUserUseConditionButton();
        // Every fetch hides the unread badge; it only reappears when the next unread-count
        // broadcast reports a positive count.
        updateCustomerCountBadge(false);
        bindLogoutButton();
        bindLogoButton();
        bindAppVersion();
    }

    private void bindCandyUseConditionButton()
    {

        View candyUseConditionButton = binding.activitySettingCandyUseConditionButton;
        candyUseConditionButton.setOnClickListener(this);

        // The button is hidden for Japanese but its listener stays attached, so a hidden button
        // would still react if made visible.
        if (DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja"))
        {
            candyUseConditionButton.setVisibility(View.GONE);
        }
    }

    private void bindTermsOfServiceButton()
    {
        TextView termsOfServiceTextView = binding.activitySettingTermsOfServiceTextView;
        termsOfServiceTextView.setOnClickListener(this);
    }

    private void bindOtherNotificationButton()
    {
        View otherNotificationButton = binding.activitySettingOtherNotificationButton;
        // Tag 8 maps to the "other" notification values in onNotificationSettingClick.
        otherNotificationButton.setTag(Integer.valueOf(8));
        otherNotificationButton.setOnClickListener(this);
    }

    private void bindEmailSection(boolean hasEmailAuth)
    {
        View emailAuthLinearLayout = binding.activitySettingEmailAuthLinearLayout;
        emailAuthLinearLayout.setOnClickListener(this);


        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        String email = initEntity != null && initEntity.getAccountAuthEntity() != null ? initEntity.getAccountAuthEntity().getEmail() : "";

        TextView emailTextView = binding.activitySettingEmailTextView;
        // Shows the cached address only when the server says email is authenticated and the
        // address is non-empty; either check failing shows the fallback string.
        emailTextView.setText(hasEmailAuth && !StringUtils.isEmpty(email) ? email : getString(R.string.selledor_tstring00001643));
    }

    private void bindPhoneSection(boolean hasPhone)
    {
        View mobileAuthLinearLayout = binding.activitySettingMobileAuthLinearLayout;
        mobileAuthLinearLayout.setOnClickListener(this);


        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        String phoneNumber = initEntity != null && initEntity.getAccountAuthEntity() != null ? initEntity.getAccountAuthEntity().getPhoneNumber() : "";

        TextView mobileTextView = binding.activitySettingMobileTextView;
        mobileTextView.setText(hasPhone && !StringUtils.isEmpty(phoneNumber) ? phoneNumber : getString(R.string.selledor_tstring00001643));
    }

    private void refreshPasswordSection()
    {
        // Reads the cached init entity without a null check, unlike the other sections, which fall
        // back to empty values.
        AccountAuthEntity accountAuthEntity = AccountManager.getInstance().getInitEntity().getAccountAuthEntity();
        // 密碼
        View accountPasswordLinearLayout = binding.activitySettingAccountPasswordLinearLayout;
        // No password value hides the row and also drops its listener, so a hidden row cannot open
        // the password screen.
        if (accountAuthEntity == null || StringUtils.isEmpty(accountAuthEntity.getPassword()))
        {
            accountPasswordLinearLayout.setVisibility(View.GONE);
            accountPasswordLinearLayout.setOnClickListener(null);
        } else
        {
            accountPasswordLinearLayout.setVisibility(View.VISIBLE);
            accountPasswordLinearLayout.setOnClickListener(this);

            TextView passwordTextView = binding.activitySettingAccountPasswordTextView;
            // The text depends only on whether the password field equals "1", ignoring case; any
            // other non-empty value shows the fallback string.
            passwordTextView.setText(getString(StringUtils.isSameIgnoreCase(accountAuthEntity.getPassword(), "1") ? R.string.selledor_tstring00000547 : R.string.selledor_tstring00001643));
        }
    }

    private void bindRealAuthSection(RealAuthEntity realAuthEntity)
    {
        View realAuthLinearLayout = binding.activitySettingRealAuthLinearLayout;
        // Without a real-auth entity the row is hidden; the listener is not touched in that case.
        if (realAuthEntity == null)
        {
            realAuthLinearLayout.setVisibility(View.GONE);
        } else
        {
            realAuthLinearLayout.setVisibility(View.VISIBLE);
            // Update type 1 with status "1" is the one state that cannot be changed, so the
            // listener is removed; every other pair keeps the row clickable, and onRealAuthClick
            // decides what that does.
            realAuthLinearLayout.setOnClickListener(realAuthEntity.getUpdateType() == 1 && "1".equalsIgnoreCase(realAuthEntity.getStatusType()) ? null : this);
            String status = getString(R.string.selledor_tstring00001643);
            if (!StringUtils.isEmpty(realAuthEntity.getStatusType()))
            {
                // Only "0", "1" and "-1" change the label; any other non-empty status keeps the
                // fallback string set above.
                switch (realAuthEntity.getStatusType())
                {
                    case "0":
                        status = getString(R.string.selledor_tstring00000557);
                        break;
                    case "1":
                        status = getString(R.string.selledor_tstring00001541);
                        break;
                    case "-1":
                        status = getString(R.string.selledor_tstring00001934);
                        break;
                }
            }

            TextView realTextView = binding.activitySettingRealTextView;
            realTextView.setText(status);
        }
    }

    private void bindReviewNotificationButton() {
        AccountManager accountManager = AccountManager.getInstance();
        InitEntity initEntity = accountManager.getInitEntity();
        String currentGender = initEntity != null ? initEntity.getGender() : "";
        // Hidden for female accounts, and then no tag or listener is attached; the null-safe
        // fallback passes an empty gender to isFemale.
        if (StringUtils.isFemale(currentGender)) {
            binding.activitySettingSettingReviewPushNotificationButton.setVisibility(View.GONE);
        } else {
            binding.activitySettingSettingReviewPushNotificationButton.setTag(Integer.valueOf(1));
            binding.activitySettingSettingReviewPushNotificationButton.setOnClickListener(this);
        }
    }

    private void bindLikeNotificationButton()
    {
        View settingLikePushNotificationButton = binding.activitySettingSettingLikePushNotificationButton;
        // Tags 2, 3, 4, 5 and 6 in the bind methods that follow each select their own pair of
        // values in onNotificationSettingClick.
        settingLikePushNotificationButton.setTag(Integer.valueOf(2));
        settingLikePushNotificationButton.setOnClickListener(this);
    }

    private void bindMatchSuccessNotificationButton()
    {
        View settingMatchSuccessPushNotificationButton = binding.activitySettingSettingMatchSuccessPushNotificationButton;
        settingMatchSuccessPushNotificationButton.setTag(Integer.valueOf(3));
        settingMatchSuccessPushNotificationButton.setOnClickListener(this);
    }

    private void bindChatNotificationButton()
    {
        View settingChatPushNotificationButton = binding.activitySettingSettingChatPushNotificationButton;
        settingChatPushNotificationButton.setTag(Integer.valueOf(4));
        settingChatPushNotificationButton.setOnClickListener(this);
    }

    private void bindDailyNotificationButton()
    {
        View settingDailyPushNotificationButton = binding.activitySettingSettingDailyPushNotificationButton;
        settingDailyPushNotificationButton.setTag(Integer.valueOf(5));
        settingDailyPushNotificationButton.setOnClickListener(this);
    }

    private void bindQuestionNotificationButton()
    {
        View settingQuestionNotificationButton = binding.activitySettingSettingQuestionNotificationButton;
        settingQuestionNotificationButton.setTag(Integer.valueOf(6));
        settingQuestionNotificationButton.setOnClickListener(this);
    }

    private void applyPromoCodeVisibility(boolean isShown)
    {
        View promoCodeTextView = binding.activitySettingPromoCodeTextView;
        // Listener and visibility follow the same flag, so a hidden promo-code link never gets
        // clicks.
        promoCodeTextView.setOnClickListener(isShown ? this : null);
        promoCodeTextView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    private void bindVipSection() {
        View vipUseConditionButton = binding.activitySettingVipUseConditionButton;
        vipUseConditionButton.setOnClickListener(this);
        // Uses findViewById instead of the binding; the cancel-subscription button is wired the
        // same way in every language, while only the VIP rules button is hidden for Japanese.
        findViewById(R.id.activitySetting_cancelSubscriptionButton).setOnClickListener(this);

        if (DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja")) {
            vipUseConditionButton.setVisibility(View.GONE);
        }
    }

    private void bindLogoutButton() {
        View logoutButton = binding.activitySettingLogoutButton;
        logoutButton.setOnClickListener(this);
    }

    private void bindLogoButton() {
        binding.activitySettingLogoImageView.setOnClickListener(this);
    }

    private void bindPrivacyPolicyButton() {
        View privacyPolicyTextView = binding.activitySettingPrivacyPolicyTextView;
        privacyPolicyTextView.setOnClickListener(this);
    }

    private void applyPlusVipHideSwitch(boolean isHidden)
    {
        AccountManager accountManager = AccountManager.getInstance();
        InitEntity initEntity = accountManager.getInitEntity();
        // The row is available only when the cached plus entity has show type 1; a missing init or
        // plus entity hides it.
        boolean canChangePlusVipHide = initEntity != null && initEntity.getSrPlusEntity() != null ? initEntity.getSrPlusEntity().getShowPlusType() == 1 : false;
        View view = binding.activitySettingPlusVipHideFrameLayout;
        view.setVisibility(canChangePlusVipHide ? View.VISIBLE : View.GONE);
        view.setOnClickListener(canChangePlusVipHide ? this : null);
        SwitchCompat hideProfileSwitchCompat = binding.activitySettingPlusVipHideSwitchCompat;
        // The switch itself takes no touches, so every change goes through the row click and
        // togglePlusVipHide.
        hideProfileSwitchCompat.setClickable(false);
        // Detaching the listener around setChecked stops this set-in-code change from reaching
        // onCheckedChanged and starting an update request.
        hideProfileSwitchCompat.setOnCheckedChangeListener(null);
        hideProfileSwitchCompat.setChecked(isHidden);
        hideProfileSwitchCompat.setOnCheckedChangeListener(this);
    }

    private void applyProfileChatSection(boolean isOn)
    {
        View profileChatFrameLayout = binding.activitySettingProfileChatFrameLayout;
        profileChatFrameLayout.setOnClickListener(this);
        SwitchCompat profileChatSwitch = binding.activitySettingProfileChatSwitchCompat;
        profileChatSwitch.setClickable(false);
        profileChatSwitch.setOnCheckedChangeListener(null);
        profileChatSwitch.setChecked(isOn);
        profileChatSwitch.setOnCheckedChangeListener(this);
        View profileChatDetailLinearLayout = binding.activitySettingProfileChatDetailLinearLayout;
        // The two choice rows are shown only while the switch is on.
        profileChatDetailLinearLayout.setVisibility(isOn ? View.VISIBLE : View.GONE);

        TextView activitySettingOnlyAuthenticatedTextView = binding.activitySettingOnlyAuthenticatedTextView;
        activitySettingOnlyAuthenticatedTextView.setOnClickListener(this);
        TextView activitySettingEveryBodyTextView = binding.activitySettingEveryBodyTextView;
        activitySettingEveryBodyTextView.setOnClickListener(this);

        // Reads the current type from settingData, so it must not run before settingData is set;
        // bindSettingData and the ProfileChat success callback both run after that.
        updateProfileChatHighlight();
    }

    private void updateProfileChatHighlight()
    {
        // Type 2 highlights the authenticated-only choice and type 1 the everybody choice; any
        // other type, such as 0 after switching off, leaves both rows styled as they were.
        if (settingData.getProfileChatType() == 2)
        {
            TextView activitySettingOnlyAuthenticatedTextView = binding.activitySettingOnlyAuthenticatedTextView;
            activitySettingOnlyAuthenticatedTextView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack1));
            activitySettingOnlyAuthenticatedTextView.setTypeface(Typeface.DEFAULT_BOLD);
            activitySettingOnlyAuthenticatedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_right_check, 0);

            TextView activitySettingEveryBodyTextView = binding.activitySettingEveryBodyTextView;
            activitySettingEveryBodyTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
            activitySettingEveryBodyTextView.setTypeface(Typeface.DEFAULT);
            activitySettingEveryBodyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else if (settingData.getProfileChatType() == 1)
        {
            TextView activitySettingEveryBodyTextView = binding.activitySettingEveryBodyTextView;
            activitySettingEveryBodyTextView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack1));
            activitySettingEveryBodyTextView.setTypeface(Typeface.DEFAULT_BOLD);
            activitySettingEveryBodyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_right_check, 0);

            TextView activitySettingOnlyAuthenticatedTextView = binding.activitySettingOnlyAuthenticatedTextView;
            activitySettingOnlyAuthenticatedTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
            activitySettingOnlyAuthenticatedTextView.setTypeface(Typeface.DEFAULT);
            activitySettingOnlyAuthenticatedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void bindCustomMessageButton() {
        View settingCustomMessageButton = binding.activitySettingSettingCustomMessageButton;
        settingCustomMessageButton.setOnClickListener(this);
    }

    private void bindBadFriendsListener() {
        View settingBadFriendsButton = binding.activitySettingSettingBadFriendsListButton;
        settingBadFriendsButton.setOnClickListener(this);
    }

    private void bindUserUseConditionButton()
    {
        TextView userUseConditionButton = binding.activitySettingUserUseConditionButton;
        // Decided by the text the layout already holds, not by server data, so an empty string
        // resource hides the button.
        if (StringUtils.isEmpty(userUseConditionButton.getText().toString()))
        {
            userUseConditionButton.setVisibility(View.GONE);
        } else
        {
            userUseConditionButton.setOnClickListener(this);
            userUseConditionButton.setVisibility(View.VISIBLE);
        }
    }

    private void requestSettingData()
    {
        startTask(new SettingTask(this));
    }

    private void updateCustomerCountBadge(boolean unread)
    {
        View rootFrameLayout = binding.activitySettingContactUsRelativeLayout;
        // This call is what wires the contact-us row, so the row is clickable only after
        // bindSettingData has run.
        rootFrameLayout.setOnClickListener(this);

        View officialUnreadTextView = binding.activitySettingContactUsUnreadTextView;
        officialUnreadTextView.setVisibility(unread? View.VISIBLE : View.GONE);
    }

    private void requestSettingUpdate(UpdateSettingProfileTask.SettingType settingType, boolean on)
    {
        startTask(new UpdateSettingProfileTask(this, settingType, on));
    }

    /**
     * The extra int carries the profile chat type, 0, 1 or 2, along with the on flag.
     */
    private void requestSettingUpdateWithValue(UpdateSettingProfileTask.SettingType settingType, boolean on, int type)
    {
        startTask(new UpdateSettingProfileTask(this, settingType, on, type));
    }

    private void requestPlusVipHide(boolean hide)
    {
        requestSettingUpdate(UpdateSettingProfileTask.SettingType.PlusVipHide, hide);
    }

    private void requestMessageFilter(boolean on)
    {
        // Only this update shows a progress dialog; the error callbacks hide it, and on success it
        // is hidden when the settings refetch started by the success callback completes.
        showCancelableProgressDialog(null, getString(R.string.selledor_tstring00000444), false);

        requestSettingUpdate(UpdateSettingProfileTask.SettingType.MessageFilter, on);
    }

    private void requestStopAccountUpdate(UpdateSettingProfileTask.SettingType settingType, boolean on, String stopAccountReason, String upsellResult, StopAccountShareStoryEntity stopAccountShareStoryEntity)
    {
        // The reason and result codes are sent as strings, and the share-story entity may be null.
        startTask(new UpdateSettingProfileTask(this, settingType, on, stopAccountReason, upsellResult, stopAccountShareStoryEntity));
    }

    private void requestLogout() {
        startTask(new LogoutTask(this));
    }

    private void openPrivacyPolicy() {
        ActivityNavigator.startPrivacyPolicy(this);
    }

    private void openTermsOfService() {
        ActivityNavigator.startTermsOfService(this);
    }

    private void openUserUseConditions() {
        String languageCode = AppPreferences.getInstance().getLocaleCode();
        // The locale code is appended as a query value without encoding; the same pattern builds
        // the VIP and point notice URLs below.
        String url = WebServiceHostCenter.getServiceHost() + "/rules/app/rules_personal_info_m.php?locale=" + languageCode;
        ActivityNavigator.openUrl(this, getString(R.string.selledor_tstring00002153), url);
    }

    private void openStopAccount() {
        Intent closeProfileIntent = new Intent(this, StopAccountStep1Activity.class);
        // Passes the server-supplied VIP type and auto-redeem data so the stop-account flow can
        // offer them before the profile is closed.
        closeProfileIntent.putExtra("INPUT_INTENT_INT_STOP_ACCOUNT_SEND_VIP_TYPE", settingData.getStopAccountSendVipType());
        closeProfileIntent.putExtra("INPUT_INTENT_SERIALIZABLE_REDEEM_AUTO_ENTITY", settingData.getSettingAutoRedeemEntity());
        startActivity(closeProfileIntent);
    }

    private void openVipUseConditions() {
        String languageCode = AppPreferences.getInstance().getLocaleCode();
        String url = WebServiceHostCenter.getServiceHost() + "/rules/app/help_VIP_m_tw.php?locale=" + languageCode;
        ActivityNavigator.openUrl(this, getString(R.string.selledor_tstring00001266), url);
    }
    private void openPointNotice() {
        String languageCode = AppPreferences.getInstance().getLocaleCode();
        String url = WebServiceHostCenter.getServiceHost() + "/rules/app/point_notice_m_tw.php?locale=" + languageCode;
        ActivityNavigator.openUrl(this, getString(R.string.selledor_tstring00001267), url);
    }
    private void openNotificationSettings(int notificationType, boolean isEmailChecked, boolean isNotificationChecked)
    {
        Intent intent = new Intent(this, SettingNotificationActivity.class);
        intent.putExtra("INPUT_INT_SETTING_NOTIFICATION_TYPE", notificationType);
        intent.putExtra("INPUT_BOOLEAN_IS_EMAIL_NOTIFICATION_CHECK", isEmailChecked);
        intent.putExtra("INPUT_BOOLEAN_IS_NOTIFICATION_CHECK", isNotificationChecked);
        startActivity(intent);
    }

    private void openEmailAuth()
    {
        Intent intent = new Intent(this, EmailAuthStep1Activity.class);
        // Step one receives both the current and the pending address.
        intent.putExtra("INPUT_STRING_OLD_EMAIL", settingData.getEmail());
        intent.putExtra("INPUT_STRING_NEW_EMAIL", settingData.getNewEmail());
        startActivity(intent);
    }

    private void openEmailAuthStep2()
    {
        Intent intent = new Intent(this, EmailAuthStep2Activity.class);
        intent.putExtra("INPUT_STRING_NEW_EMAIL", settingData.getNewEmail());
        startActivity(intent);
    }
    private void onRealAuthClick() {
        if (settingData != null && settingData.getRealAuthEntity() != null)
        {
            RealAuthEntity realAuthEntity = settingData.getRealAuthEntity();
            int updateType = realAuthEntity.getUpdateType();
            String statusType = realAuthEntity.getStatusType();

            // Status "0" with update type 1 opens the tip dialog; update type 0, or type 1 with
            // status "-1", starts auth. Any other pair, for example type 1 with "1", does nothing.
            if (updateType == 1 && "0".equalsIgnoreCase(statusType)) {
                ActivityNavigator.startRealPersonAuthNowTipDialog(this);
            } else if (updateType == 0 || (updateType == 1 && "-1".equalsIgnoreCase(statusType))) {
                ActivityNavigator.startRealPersonAuth(this);
            }
        }
    }
    // notificationType is the tag set on each notification button
    private void onNotificationSettingClick(int notificationType) {
        // Both flags start as true, so types whose case sets only the push value (1, 5, 6, 7, 8)
        // always pass true for email, and an unknown type passes true for both.
        boolean isEmailChecked = true;
        boolean isNotificationChecked = true;

        switch (notificationType) {
            case 2:
                // Each value is on only when it equals "1", ignoring case. Example: a like email
                // value of "0" and a like push value of "1" open the screen with (false, true).
                isEmailChecked = settingData.getLikeEmailNotification().equalsIgnoreCase("1");
                isNotificationChecked = settingData.getLikeNotification().equalsIgnoreCase("1");
                break;
            case 1:
                isNotificationChecked = settingData.getReviewNotification().equalsIgnoreCase("1");
                break;
            case 4:
                isEmailChecked = settingData.getChatEmailNotification().equalsIgnoreCase("1");
                isNotificationChecked = settingData.getChatNotification().equalsIgnoreCase("1");
                break;
            case 5:
                isNotificationChecked = settingData.getDailyPushNotification().equalsIgnoreCase("1");
                break;
            case 6:
                isNotificationChecked = settingData.getQuestionNotification().equalsIgnoreCase("1");
                break;
            case 7:
                isNotificationChecked = settingData.getMatchOnlineNotification().equalsIgnoreCase("1");
                break;

            case 8:
                isNotificationChecked = settingData.getOtherNotification().equalsIgnoreCase("1");
                break;
            case 3:
                isEmailChecked = settingData.getMatchedEmailNotification().equalsIgnoreCase("1");
                isNotificationChecked = settingData.getMatchedNotification().equalsIgnoreCase("1");
                break;
        }
        openNotificationSettings(notificationType, isEmailChecked, isNotificationChecked);
    }
    private void toggleCloseProfileSwitch() {
        SwitchCompat closeProfileSwitchCompat = binding.activitySettingCloseProfileSwitchCompat;
        // setChecked fires onCheckedChanged, which opens the stop-account flow whichever way the
        // switch flipped.
        closeProfileSwitchCompat.setChecked(!closeProfileSwitchCompat.isChecked());
    }
    private void toggleProfileChatSwitch() {
        SwitchCompat profileChatSwitchCompat = binding.activitySettingProfileChatSwitchCompat;
        // The flip fires onCheckedChanged and saveProfileChatType, and the detail rows are shown
        // or hidden right away instead of waiting for the server.
        profileChatSwitchCompat.setChecked(!profileChatSwitchCompat.isChecked());
        binding.activitySettingProfileChatDetailLinearLayout.setVisibility(profileChatSwitchCompat.isChecked()? View.VISIBLE : View.GONE);
    }
    private void saveProfileChatType(boolean isOn)
    {
        // Turning the switch on always sets type 1, so a type 2 chosen before is replaced; turning
        // it off sets 0.
        settingData.setProfileChatType(isOn ? 1 : 0);

        requestSettingUpdateWithValue(UpdateSettingProfileTask.SettingType.ProfileChat, isOn, settingData.getProfileChatType());
    }
    private void selectProfileChatType(int type)
    {
        // The local type changes before the request, and the highlight only moves once the success
        // callback calls updateProfileChatHighlight.
        settingData.setProfileChatType(type);

        requestSettingUpdateWithValue(UpdateSettingProfileTask.SettingType.ProfileChat, true, type);
    }

    @Override
    public void onUpdateSettingProfileResponseSuccess(UpdateSettingProfileTask.SettingType settingType, boolean on, String upsellResult)
    {
        switch (settingType)
        {
            case File:
                // A successful close (on false) ends in logout; a successful reopen returning
                // upsell code "8" refreshes lists and closes the screen, and any other code leaves
                // the screen open.
                if (!on) {
                    requestLogout();
                }
                if (on && upsellResult.equalsIgnoreCase("8")) {
                    BroadcastSender.sendRefreshDataList(this);
                    finish();
                }
                break;
            case HeightUnit:
                if (settingData == null) {
                    return;
                }

                // 2 is inches, 1 is centimeters
                settingData.setHeightUnitType(on ? 2 : 1);

                // The unit is also written to the cached init entity so that other screens reading
                // it use the new unit without a refetch.
                AccountManager accountManager = AccountManager.getInstance();
                InitEntity initEntity = accountManager.getInitEntity();
                if (initEntity != null) {
                    initEntity.setHeightUnitType(on ? 2 : 1);
                }
                break;
            case MessageFilter:
                // Refetching rebinds the filter from the server and hides the progress dialog that
                // requestMessageFilter showed.
                requestSettingData();
                Toast.makeText(this, R.string.selledor_tstring00000547, Toast.LENGTH_SHORT).show();
                BroadcastSender.sendRefreshChatList(this);
                break;
            case ProfileChat:
                updateProfileChatHighlight();
                Toast.makeText(this, R.string.selledor_tstring00000547, Toast.LENGTH_SHORT).show();
                break;
            case PlusVipHide:
             {
                Toast.makeText(this, R.string.selledor_tstring00000547, Toast.LENGTH_SHORT).show();
                AccountManager accountManager2 = AccountManager.getInstance();
                InitEntity initEntity2 = accountManager2.getInitEntity();
                if (initEntity2 != null) {
                    // Stores the on flag as 1 or 0 in the cached init entity.
                    initEntity2.setShowProfileHidePromptType(on ? 1 : 0);
                }
            }
                break;
        }
    }

    @Override
    public void onUpdateSettingProfileResponseError(UpdateSettingProfileTask.SettingType settingType, boolean value, int errorCode, String errorMessage)
    {
        // Dismisses the message-filter progress dialog if it is showing; the other update types
        // show none.
        hideLoadingDialog();

        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();

        // value is the state that was requested, so the revert applies its opposite.
        revertSettingOnError(settingType, value);
    }

    @Override
    public void onUpdateSettingProfileResponseNetworkError(ErrorType errorType, UpdateSettingProfileTask.SettingType settingType, boolean value)
    {
        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000482, Toast.LENGTH_SHORT).show();

        revertSettingOnError(settingType, value);
    }

    private void applyMessageFilterSwitch(boolean on)
    {
        SwitchCompat messageFilterSwitchCompat = binding.activitySettingMessageFilterSwitchCompat;
        // Setting the switch in code with the listener detached keeps a revert or rebind from
        // sending a fresh update.
        messageFilterSwitchCompat.setClickable(false);
        messageFilterSwitchCompat.setOnCheckedChangeListener(null);
        messageFilterSwitchCompat.setChecked(on);
        messageFilterSwitchCompat.setOnCheckedChangeListener(this);
    }

    private void applyMessageFilterType(int messageType)
    {
        View messageFilterFrameLayout = binding.activitySettingMessageFilterFrameLayout;

        // Type 0 shows the row with the switch off and 1 with it on; any other value hides the
        // row, and its switch is left as it was.
        switch (messageType)
        {
            default:
                messageFilterFrameLayout.setVisibility(View.GONE);
                break;
            case 0:
                messageFilterFrameLayout.setVisibility(View.VISIBLE);
                messageFilterFrameLayout.setOnClickListener(this);

                applyMessageFilterSwitch(false);
                break;
            case 1:
                messageFilterFrameLayout.setVisibility(View.VISIBLE);
                messageFilterFrameLayout.setOnClickListener(this);

                applyMessageFilterSwitch(true);
                break;
        }
    }

    private void toggleMessageFilterSwitch()
    {
        SwitchCompat switchCompat = binding.activitySettingMessageFilterSwitchCompat;
        switchCompat.setChecked(!switchCompat.isChecked());
    }

    private void applyMyFileSetting(boolean on) {
        View closeProfileFrameLayout = binding.activitySettingCloseProfileFrameLayout;
        View closeProfileTextView = binding.activitySettingCloseProfilePromptTextView;
        // For Japanese the close-profile row and its prompt are hidden, so the switch is never
        // set.
        if (DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja")) {
            closeProfileFrameLayout.setVisibility(View.GONE);
            closeProfileTextView.setVisibility(View.GONE);
        } else {
            closeProfileFrameLayout.setVisibility(View.VISIBLE);
            closeProfileTextView.setVisibility(View.VISIBLE);

            closeProfileFrameLayout.setOnClickListener(this);

            SwitchCompat closeProfileSwitchCompat = binding.activitySettingCloseProfileSwitchCompat;
            closeProfileSwitchCompat.setClickable(false);
            closeProfileSwitchCompat.setOnCheckedChangeListener(null);
            // Inverted because the checked state means closed: on true (open) shows the switch
            // unchecked.
            closeProfileSwitchCompat.setChecked(!on);
            closeProfileSwitchCompat.setOnCheckedChangeListener(this);
        }
    }

    private void startMobileAuth()
    {
        ActivityNavigator.startAuthPhone(this, AuthPhoneTask.AuthPhoneActionType.AUTH.getAuthPhoneActionType());
    }

    @Override
    public void onFreeVipClaimed(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        // Both codes are read as ints with a default of 0, then turned into strings for the
        // request.
        int reason = intent.getIntExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", 0);
        int result = intent.getIntExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_RESULT_CODE", 0);

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        // on is true here, which the File success branch treats as a reopen with an upsell result,
        // not as a close.
        requestStopAccountUpdate(UpdateSettingProfileTask.SettingType.File, true, String.valueOf(reason), String.valueOf(result), null);
    }

    @Override
    public void onProfileClosed(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        int reason = intent.getIntExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", 0);
        int result = intent.getIntExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_RESULT_CODE", 0);
        String shareStoryString = intent.getStringExtra("OUTPUT_INTENT_JSON_STRING_STOP_ACCOUNT_SHARE_STORY");

        StopAccountShareStoryEntity shareStoryEntity = null;
        if (!StringUtils.isEmpty(shareStoryString))
        {
            Gson gson = new Gson();
            // The share story only arrives as JSON text, so it is parsed only when non-empty and
            // stays null otherwise.
            shareStoryEntity = gson.fromJson(shareStoryString, StopAccountShareStoryEntity.class);
        }

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        // on is false, so a successful response makes the success callback log the user out.
        requestStopAccountUpdate(UpdateSettingProfileTask.SettingType.File, false, String.valueOf(reason), String.valueOf(result), shareStoryEntity);
    }

    private void sendHeartBeat(final String type) {
        // Passes no listener, so this is fire-and-forget and nothing on the screen reacts to the
        // result.
        startTask(new HeartBeatTask(null, type));
    }

    // Puts the switch back to its state before the failed update
    private void revertSettingOnError(UpdateSettingProfileTask.SettingType settingType, boolean on) {
        switch (settingType) {
            case File:
                // Example: a failed close request (on false) calls applyMyFileSetting(true), which
                // sets the switch back to unchecked, meaning open.
                applyMyFileSetting(!on);
                break;
            case MessageFilter:
                applyMessageFilterSwitch(!on);
                break;
            case ProfileChat:
                applyProfileChatSection(!on);
                break;
            case PlusVipHide:
                applyPlusVipHideSwitch(!on);
                break;
            // HeightUnit and any other type are left as they are, so the inch or centimeter
            // selection made before the request stays in place.
            default:
                break;
        }
    }

    private void showPlusRequiredDialog()
    {
        String title = getString(R.string.selledor_tstring00001418);
        String subtitle = getString(R.string.selledor_tstring00002074);
        String buttonTitle = getString(R.string.selledor_tstring00001420);
        ActivityNavigator.startUpdateToPlusVipPrompt(this, title, subtitle, buttonTitle);
    }

    // Three more taps on the logo within three seconds of the first turn on the swipe lock
    private void onLogoTapped() {
        tapCount++;
        // The window runs from its first tap, since lastLogoTapTime changes only when a window
        // opens. Example: taps at 0 s, 1 s, 2 s and 2.5 s give counts 0, 1, 2 and 3, and the
        // fourth sets the lock. A tap after 3 s opens a new window instead.
        long curTime = System.currentTimeMillis();
        if ((curTime - lastLogoTapTime) > 3000) {
            lastLogoTapTime = curTime;
            tapCount = 0;
        } else if (tapCount == 3) {
            AccountManager.getInstance().setSwipeLocked(true);
            Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_LONG).show();
            // Only the count is reset, so more taps inside the same window count up toward another
            // lock.
            tapCount = 0;
        }
    }

    private void togglePlusVipHide() {
        AccountManager accountManager = AccountManager.getInstance();
        InitEntity initEntity = accountManager.getInitEntity();
        String plusEndDate = initEntity != null && initEntity.getSrPlusEntity() != null ? initEntity.getSrPlusEntity().getDateTime() : "";
        // A non-empty plus end date is the test for allowing the toggle; without one the upgrade
        // prompt is shown and the switch is not touched.
        if (!StringUtils.isEmpty(plusEndDate)) {
            SwitchCompat hideProfileSwitchCompat = binding.activitySettingPlusVipHideSwitchCompat;
            // The flip fires onCheckedChanged, which calls requestPlusVipHide with the new state.
            hideProfileSwitchCompat.setChecked(!hideProfileSwitchCompat.isChecked());
        } else {
            showPlusRequiredDialog();
        }
    }

    private void openCancelSubscription() {
        Intent intent = new Intent(this, CancelSubscriptionReasonActivity.class);
        startActivity(intent);
    }
    private void selectInchUnit(View v) {
        // The selection changes before the request is sent; true means inches, and the success
        // callback writes 2 into settingData.
        v.setSelected(true);
        binding.activitySettingCmTextView.setSelected(false);

        requestSettingUpdate(UpdateSettingProfileTask.SettingType.HeightUnit, true);
    }

    private void selectCentimeterUnit(View v) {
        v.setSelected(true);
        binding.activitySettingInchTextView.setSelected(false);

        requestSettingUpdate(UpdateSettingProfileTask.SettingType.HeightUnit, false);
    }
    private void applyHeightUnitSelection(boolean isInchSelected)
    {
        // Japanese hides the whole unit section, so no listeners are attached there.
        if (DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja"))
        {
            binding.activitySettingUnitTitleTextView.setVisibility(View.GONE);
            binding.activitySettingHeightUnitFrameLayout.setVisibility(View.GONE);
        } else
        {
            TextView inchTextView = binding.activitySettingInchTextView;
            inchTextView.setOnClickListener(this);
            inchTextView.setSelected(isInchSelected);

            TextView cmTextView = binding.activitySettingCmTextView;
            cmTextView.setOnClickListener(this);
            // The two options are always set opposite to each other, so exactly one of them is
            // selected.
            cmTextView.setSelected(!isInchSelected);
        }
    }

    @Override
    public void onSettingResponseSuccess(SettingDataEntity settingData)
    {
        hideLoadingDialog();

        // Replaces the earlier snapshot; later switch actions and the finish check read this
        // object.
        this.settingData = settingData;

        showContent();

        bindSettingData(settingData);
        // Runs after binding, so the real-auth listener already reflects the new data when the
        // deep-link click fires.
        handleDeepLinkRealAuth();
    }

    @Override
    public void onSettingResponseError(int errorCode, String errorMessage)
    {
        hideLoadingDialog();

        // A server-reported error leaves the screen showing the message instead of the settings.
        showEmptyMessage(errorMessage);
    }

    @Override
    public void onSettingNetworkError(ErrorType errorType)
    {
        hideLoadingDialog();

        // The false flag passed here differs from the true used for logout network errors;
        // onRetryAction below reruns the fetch with the loading view.
        showServiceError(errorType, false);
    }

    @Override
    protected void onRetryAction() {
        showLoadingView();
        requestSettingData();
    }

    @Override
    public void onLogoutResponseSuccess()
    {
        logEvent("logout");

        hideLoadingDialog();
        // Other screens are told about the logout before the session is cleared and the login
        // screen is started.
        BroadcastSender.sendLogoutSuccess(this);

        NotificationHelper.cancelNotifications(this);

        AccountManager.getInstance().clearSession();

        ActivityNavigator.startLoginWithDeepLink(this, null, false);

        // Closing after starting login means the settings screen is not kept behind it.
        finish();
    }

    @Override
    public void onLogoutResponseError(int i, String s)
    {
        hideLoadingDialog();

        // The server message is shown and the user stays logged in on this screen.
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLogoutNetworkError(ErrorType errorType)
    {
        hideLoadingDialog();

        showServiceError(errorType, true);
    }
}
