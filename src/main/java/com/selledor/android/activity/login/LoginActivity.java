/*
 * Runs the launch screen that either signs the user in automatically or leaves them on a
 * login/register choice. After a launch overlay it asks for version control. On a normal status it
 * tries, in order, a deep-link token, saved email or phone credentials, a stored Apple login and
 * then a stored Google login; if none applies it clears the session and fades the overlay out.
 * Each login success stores account data in AccountManager and usually ends in an InitTask, whose
 * success opens the main screen and finishes this activity. Other screens report back through
 * BroadcastReceiverHelper listeners, registered in onCreate and removed in onDestroy, and those
 * reports re-enter the same chain.
 */
package com.selledor.android.activity.login;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.NotificationHelper;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.PushHelper;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.init.InitTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.login.LoginTask;
import com.selledor.android.webservice.task.login.VersionControlTask;
import com.selledor.android.webservice.task.login.entity.LoginResponseEntity;
import com.selledor.android.webservice.task.login.entity.VersionControlEntity;
import com.selledor.android.webservice.task.register.AuthEmailTask;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import app.base.BaseActivity;

import app.binding.LoginBinding;

public class LoginActivity extends BaseActivity
        implements BroadcastReceiverHelper.ProfileSettingListener, BroadcastReceiverHelper.PhoneAuthListener,
        BroadcastReceiverHelper.AppVersionUpdateListener, BroadcastReceiverHelper.EmailRegisterStartListener,
        LoginTask.DeepLinkLoginTaskResponseListener,
        BroadcastReceiverHelper.PhoneAuthSuccessListener, BroadcastReceiverHelper.DeepLinkLoginListener,
        LoginTask.ThirdLoginTaskResponseListener,
        View.OnClickListener,
        VersionControlTask.VersionControlTaskResponseListener,
        InitTask.InitTaskResponseListener,
        LoginTask.PhoneLoginTaskResponseListener,
        LoginTask.EmailLoginTaskResponseListener,
        BroadcastReceiverHelper.PhoneLoginListener, BroadcastReceiverHelper.EmailLoginListener,
        BroadcastReceiverHelper.AppleLoginStartListener, BroadcastReceiverHelper.GoogleLoginStartListener {

    /**
     * View binding inflated in onCreate; every view access below goes through it, so nothing may
     * touch it before setContentView.
     */
    private LoginBinding binding;

    /**
     * Null until the first successful version-control response. It is handed to the login dialog
     * and replayed by onVersionControlRetry, which therefore needs that response to have arrived
     * first.
     */
    private VersionControlEntity versionControl;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long lastBackPressTime;
    /**
     * Set when the instance is built, just before onCreate, and used only to decide whether
     * version control is delayed.
     */
    private final long launchTimeMillis = System.currentTimeMillis();

    /**
     * Set from a deep-link login broadcast and later passed to the main screen when init data
     * succeeds.
     */
    private boolean forgetPassword;

    /**
     * Last server code as text, passed to the contact-us screen. It stays null until
     * onUserNeedRegister or onThirdLoginResponseSuccess sets it.
     */
    private String errorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same 500 ms fade pair as finish(), so entering and leaving this screen look
        // alike.
        overridePendingTransition(R.anim.activity_alpha_in_duration_500,
                R.anim.activity_alpha_out_duration_500);

        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Clears pending notifications before anything else, since the user is now looking at the
        // app.
        NotificationHelper.cancelNotifications(this);
        logAppLaunchEvent();

        // Registers for broadcasts before any task starts, so no result that later screens send
        // back can arrive unheard.
        BroadcastReceiverHelper.addListener(this);
        PushHelper.refreshFcmToken(false);

        // Version control has to come first: its response is what starts any automatic login.
        requestVersionControlWithDelay();
        bindContentView();

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request. Registering the launcher inside onCreate meets the rule that it be
        // registered before the activity is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), LoginActivity::onNotificationPermissionResult)
                    .launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * The outcome is ignored; login goes on whether or not notifications are allowed.
     */
    private static void onNotificationPermissionResult(Boolean isGranted) {
        // no-op
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a deep link delivered to a running instance; onVersionControlResponseSuccess
        // does the same check for the launching intent.
        super.onNewIntent(intent);

        // Only URIs with the given scheme are treated as login links, compared without regard to
        // case; any other data is ignored.
        if (intent.getData() != null
                && StringUtils.isSameIgnoreCase("sweetringnew", intent.getScheme())) {

            String loginToken = "";
            if (intent.getData() != null) {
                loginToken = intent.getData().getQueryParameter("loginToken");
            }

            // A link without a loginToken parameter, or with an empty one, does nothing.
            if (!StringUtils.isEmpty(loginToken)) {
                loginWithDeepLinkToken(loginToken);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no broadcast callback reaches an activity that is being torn
        // down.
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    private void logAppLaunchEvent() {
        FirebaseAnalytics.getInstance(this).logEvent("SR_App_Launch", new Bundle());
    }

    private void requestVersionControlWithDelay() {
        // Because launchTimeMillis is set just before onCreate, this gap is nearly zero on the
        // first call, so the request is delayed. The delay is a full 1200 ms, not what is left: at
        // 300 ms elapsed the request still waits 1200 ms more. The handler uses the calling
        // thread's looper, which is the main thread when called from onCreate.
        if (System.currentTimeMillis() - launchTimeMillis < 1200) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(this::requestVersionControl, 1200);

        } else {
            requestVersionControl();
        }
    }

    private void bindContentView() {
        setupAgreementLinks();
        bindContactUsClick();
        bindLoginButtonClick();
        bindRegisterTextClick();
    }

    /**
     * Builds the agreement sentence with two clickable parts. Each part is marked by a pair of
     * tags that are removed from the shown text. For "Agree #1#Terms#1# and #2#Privacy#2#", the
     * terms span is 6..11 ("Terms") and the privacy span is 16..23 ("Privacy").
     */
    private void setupAgreementLinks() {
        TextView textView = binding.policyTextView;
        final int linkColor = getResources().getColor(R.color.colorBlack1);
        textView.setTextColor(linkColor);

        final String text = this.getString(R.string.selledor_tstring00001443);

        final String TERM_TAG = "#1#";
        final String PRIVACY_TAG = "#2#";

        // Each end index is taken after the tag before it has been removed, so start and end point
        // into the tag-free text. The terms indices are taken before the privacy tags are removed,
        // so the terms tags must come first in the string. "#1#" and "#2#" contain no regex
        // metacharacters, so replaceFirst matches them literally.
        int termStartIndex = text.indexOf(TERM_TAG);
        String textTmp = text.replaceFirst(TERM_TAG, "");
        int termEndIndex = textTmp.indexOf(TERM_TAG);
        textTmp = textTmp.replaceFirst(TERM_TAG, "");

        int privacyStartIndex = textTmp.indexOf(PRIVACY_TAG);
        textTmp = textTmp.replaceFirst(PRIVACY_TAG, "");
        int privacyEndIndex = textTmp.indexOf(PRIVACY_TAG);
        textTmp = textTmp.replaceFirst(PRIVACY_TAG, "");

        SpannableString ss = new SpannableString(textTmp);

        // A missing tag gives -1 and a tag that appears only once leaves no end, so in either case
        // that link is skipped and the text shows as plain.
        if (termStartIndex >= 0 && termEndIndex >= 0 && termEndIndex > termStartIndex) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    ActivityNavigator.startTermsOfService(LoginActivity.this);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                    ds.setColor(linkColor);
                }
            }, termStartIndex, termEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (privacyStartIndex >= 0 && privacyEndIndex >= 0 && privacyEndIndex > privacyStartIndex) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    ActivityNavigator.startPrivacyPolicy(LoginActivity.this);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                    ds.setColor(linkColor);
                }
            }, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what makes a ClickableSpan react to taps. The transparent
        // highlight hides the press color on the link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(ss);
    }

    private void bindContactUsClick() {
        binding.contactUsTextView.setOnClickListener(this);
    }

    private void bindLoginButtonClick() {
        binding.loginTextView.setOnClickListener(this);
    }

    private void bindRegisterTextClick() {
        binding.registerTextView.setOnClickListener(this);
    }

    /**
     * Each request is passed to the BaseActivity startTask helper. The matching response callbacks
     * below come back to this activity, because it is passed as the listener.
     */
    private void requestVersionControl() {
        startTask(new VersionControlTask(this));
    }

    private void loginWithThirdParty(LoginTask.LoginType loginType) {
        startTask(new LoginTask(this, loginType));
    }

    private void loginWithDeepLinkToken(String deepLinkToken) {
        startTask(new LoginTask(this, deepLinkToken));
    }

    private void requestInitData() {
        startTask(new InitTask(this));
    }

    /**
     * isRsaPassword picks the password type sent to the server: true for a saved RSA password,
     * false for one the user just typed.
     */
    public void loginWithPhone(boolean isRsaPassword, String country, String phone, String password) {
        LoginTask.LoginPasswordType passwordType = isRsaPassword ? LoginTask.LoginPasswordType.RSA_PASSWORD : LoginTask.LoginPasswordType.PASSWORD;
        startTask(new LoginTask(this, passwordType, country, phone, password));
    }

    public void loginWithEmail(boolean isRsaPassword, String email, String password) {
        LoginTask.LoginPasswordType passwordType = isRsaPassword ? LoginTask.LoginPasswordType.RSA_PASSWORD : LoginTask.LoginPasswordType.PASSWORD;
        startTask(new LoginTask(this, passwordType, email, password));
    }

    /**
     * Fades the launch overlay over 800 ms and then removes it from layout. Its GONE state is what
     * onVersionControlResponseError checks.
     */
    private void fadeOutOverlay() {
        binding.launchView.animate()
                .alpha(0f)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.launchView.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    private void handleBackPress() {
        // Two presses within 2000 ms close the screen. A press at t=0 shows the toast and records
        // 0; a press at t=1500 finishes; a press at t=2500 would show the toast again.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            Toast.makeText(this, R.string.selledor_tstring00000530, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();

        } else {
            finish();
        }
    }

    /**
     * Logs in again with stored credentials and the stored password. The RSA flag repeats the test
     * its caller used, so on that path it is true.
     */
    private void loginWithSavedAccount() {
        String email = AccountManager.getInstance().getLoginEmail();
        String country = AccountManager.getInstance().getCountry();
        String phone = AccountManager.getInstance().getLoginPhone();
        String password = AccountManager.getInstance().getRsaPassword();

        boolean isRsa = StringUtils.anyNotEmpty(email, password)
                || StringUtils.anyNotEmpty(country, phone, password);

        // login type 1 is email, anything else logs in with phone
        if (AccountManager.getInstance().getLastLoginType() != 1) {
            loginWithPhone(isRsa, country, phone, password);
        } else {
            loginWithEmail(isRsa, email, password);
        }
    }

    /**
     * True only when init data has been stored, carries a festival entry, and that entry's show
     * flag equals 1.
     */
    private boolean isFestivalActivityShown() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if (initEntity == null || initEntity.getFestivalActivityEntity() == null) {
            return false;
        }

        return (initEntity.getFestivalActivityEntity().getShow() == 1);
    }

    private void openLoginPage() {
        // The isDoubleClick guard from the base class stops a fast second tap from opening the
        // dialog twice.
        if (isDoubleClick()) {
            return;
        }
        // The login and register entry points open the same dialog; the boolean picks login (true)
        // or register (false).
        ActivityNavigator.startLoginDialog(this, true, versionControl);
    }

    private void openRegisterPage() {
        if (isDoubleClick()) {
            return;
        }
        ActivityNavigator.startLoginDialog(this, false, versionControl);
    }

    /**
     * Picks the registration route. A register method of 1 from version control means phone
     * sign-up and logs that step. Otherwise, if no registration email is saved, the email entry
     * screen opens; if one is saved, the flow resumes at its code check.
     */
    private void startRegisterFlow() {
        if (versionControl != null
                && versionControl.getRegisterMethod() == 1) {
            //使用手機註冊
            startTask(new RegisterStepEventTask(RegisterStepEventTask.PHONE_REGISTER));
            ActivityNavigator.startAuthPhone(this, AuthPhoneTask.AuthPhoneActionType.REGISTER
                    .getAuthPhoneActionType());

        } else if (StringUtils.isEmpty(RegisterSettings.getInstance().getLoginEmail())) {
            ActivityNavigator.startRegisterEmail(this);

        } else {
            ActivityNavigator.startAuthEmailCode(this, RegisterSettings.getInstance().getLoginEmail(), AuthEmailTask.AuthEmailType.REGISTER.getType());
        }
    }

    /**
     * On any version-control failure the overlay is removed and the session cleared, so the user
     * lands on the manual login choice.
     */
    @Override
    public void onVersionControlNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        fadeOutOverlay();
        showServiceError(errorType, true);
        AccountManager.getInstance().clearSession();
    }

    @Override
    public void onVersionControlResponseError(int errorCode, String msg) {
        // The message is shown only once the overlay is already gone; while the launch overlay is
        // still up, the error is not shown.
        if (binding.launchView.getVisibility() == View.GONE) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        hideLoadingDialog();
        fadeOutOverlay();
        AccountManager.getInstance().clearSession();
    }

    @Override
    public void onVersionControlResponseSuccess(VersionControlEntity entity) {
        this.versionControl = entity;
        // Status 1 clears the session and opens the update screen with true; status 2 opens it
        // with false and starts no login. Both then fall through to the announcement check, as
        // does the branch where no stored login exists.
        if (entity.getStatus() == 1) {
            AccountManager.getInstance().clearSession();
            ActivityNavigator.startAppVersionUpdate(this, true);
            hideLoadingDialog();

        } else if (entity.getStatus() == 2) {
            ActivityNavigator.startAppVersionUpdate(this, false);

        } else {
            // The launching intent's deep-link token wins over any saved login.
            if (getIntent() != null && getIntent().getData() != null
                    && StringUtils.isSameIgnoreCase("sweetringnew", getIntent().getScheme())) {
                String loginToken = "";
                if (getIntent().getData() != null) {
                    loginToken = getIntent().getData().getQueryParameter("loginToken");
                }

                if (!StringUtils.isEmpty(loginToken)) {
                    loginWithDeepLinkToken(loginToken);
                    return;
                }
            }

            String email = AccountManager.getInstance().getLoginEmail();
            String country = AccountManager.getInstance().getCountry();
            String phone = AccountManager.getInstance().getLoginPhone();
            String password = AccountManager.getInstance().getRsaPassword();

            // True when any of the stored email, country, phone or password is non-empty. It also
            // needs a non-zero last login type before the saved login is tried.
            boolean isSavedAccount = StringUtils.anyNotEmpty(email, password)
                    || StringUtils.anyNotEmpty(country, phone, password);

            if (isSavedAccount && AccountManager.getInstance().getLastLoginType() != 0) {
                loginWithSavedAccount();
                return;

            } else if (StringUtils.anyNotEmpty(AccountManager.getInstance().getLoginToken(), AccountManager.getInstance().getAppleId(), AccountManager.getInstance().getAppleToken())) {
                loginWithThirdParty(LoginTask.LoginType.APPLE);
                return;

            } else if (StringUtils.anyNotEmpty(AccountManager.getInstance().getLoginToken(), AccountManager.getInstance().getGoogleId())) {
                loginWithThirdParty(LoginTask.LoginType.GOOGLE);
                return;

            } else {
                AccountManager.getInstance().clearSession();
                fadeOutOverlay();
            }
        }

        // Reached only on the paths that did not start a login task, so the announcement never
        // competes with an automatic login.
        if (!StringUtils.isEmpty(entity.getAnnouncementUrl())) {
            ActivityNavigator.openUrl(this, getString(R.string.selledor_tstring00001674), entity.getAnnouncementUrl());
        }
    }

    @Override
    public void onUserNeedRegister(int errorCode, LoginTask.LoginType loginType, String deniedTimeLabel, int deniedLikeCount, int leftDays) {
        // Reports a successful response to listening screens, even though the account still has to
        // register.
        BroadcastSender.sendLoginResponse(this, true);

        hideLoadingDialog();
        fadeOutOverlay();
        this.errorCode = String.valueOf(errorCode);

        FirebaseAnalytics.getInstance(this).logEvent("SR_Registered_Start", new Bundle());

        // Apple and Google users already have an identity, so they log their step and go straight
        // to choosing a nickname; other users take the full registration route.
        if (loginType == LoginTask.LoginType.APPLE || loginType == LoginTask.LoginType.GOOGLE) {
            int eventId = (loginType == LoginTask.LoginType.APPLE) ? RegisterStepEventTask.APPLE_DONE_REGISTER : RegisterStepEventTask.GOOGLE_DONE_REGISTER;
            startTask(new RegisterStepEventTask(eventId));
            ActivityNavigator.startRegisterNickname(this);

        } else {
            startRegisterFlow();
        }
    }

    @Override
    public void onLoginNetworkError(ErrorType errorType, LoginTask.LoginType loginType) {
        BroadcastSender.sendLoginResponse(this, false);

        hideLoadingDialog();
        fadeOutOverlay();
        // The second argument is passed through to the BaseActivity helper, which shows the error.
        showServiceError(errorType, true);
        AccountManager.getInstance().clearSession();
    }

    @Override
    public void onLoginResponseError(int errorCode, LoginTask.LoginType loginType, String msg) {
        BroadcastSender.sendLoginResponse(this, false);

        hideLoadingDialog();
        fadeOutOverlay();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        AccountManager.getInstance().clearSession();

        // Code -7 also opens contact us, with the code prefilled.
        if (errorCode == -7) {
            ActivityNavigator.startContactUsWithError(this, String.valueOf(errorCode));
        }

        // A failed deep-link login also shows the message a second time as a short toast, after
        // the long one above.
        if (loginType == LoginTask.LoginType.DEEP_LINK) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onThirdLoginResponseSuccess(LoginResponseEntity entity) {
        // Keeps the return code so a later tap on contact us can send it.
        errorCode = String.valueOf(entity.getReturnCode());

        AccountManager.getInstance().setLoginEntity(entity);
        AccountManager.getInstance().setLoginToken(entity.getLoginToken());
        AccountManager.getInstance().setMemberNumber(entity.getId());
        AccountManager.getInstance().setMemberId(entity.getMemberId());
        AccountManager.getInstance().setExtra(entity.getMemberName());

        if (entity.getFreeVipPromptEntity() != null) {
            AccountManager.getInstance().setFreeVipPromptType(entity.getFreeVipPromptEntity().getShowFreeVipPromptType());
        }

        // A refresh type of 1 asks for a fresh push token, passing true.
        if (entity.getRefreshGcmTokenType() == 1) {
            PushHelper.refreshFcmToken(true);
        }

        // Status -2 sends the user to open their profile, and onOpenProfileResult picks the flow
        // up again. A phone-auth type of 1 shows the phone-auth prompt, and onPhoneAuthResult
        // continues from there. Any other case requests init data and returns early, leaving the
        // success broadcast to onInitTaskResponseSuccess.
        if (entity.getStatus() == -2) {
            hideLoadingDialog();
            fadeOutOverlay();
            ActivityNavigator.startSettingOpenMyProfile(this);

        } else {
            if (entity.getNeedPhoneAuthType() != 1) {
                requestInitData();
                return;

            } else {
                hideLoadingDialog();
                fadeOutOverlay();
                ActivityNavigator.startNeedPhoneAuthPrompt(this);
            }
        }

        BroadcastSender.sendLoginResponse(this, true);
    }

    @Override
    public void onDeepLinkLoginResponseSuccess(LoginResponseEntity entity) {
        AccountManager.getInstance().setLoginEntity(entity);
        AccountManager.getInstance().setLoginToken(entity.getLoginToken());
        AccountManager.getInstance().setMemberNumber(entity.getId());
        AccountManager.getInstance().setMemberId(entity.getMemberId());
        AccountManager.getInstance().setExtra(entity.getMemberName());
        if (entity.getFreeVipPromptEntity() != null) {
            AccountManager.getInstance().setFreeVipPromptType(entity.getFreeVipPromptEntity().getShowFreeVipPromptType());
        }

        if (entity.getRefreshGcmTokenType() == 1) {
            PushHelper.refreshFcmToken(true);
        }

        if (entity.getStatus() == -2) {
            hideLoadingDialog();
            fadeOutOverlay();
            ActivityNavigator.startSettingOpenMyProfile(this);

        } else {
            if (entity.getNeedPhoneAuthType() != 1) {
                requestInitData();
                return;

            } else {
                hideLoadingDialog();
                fadeOutOverlay();
                ActivityNavigator.startNeedPhoneAuthPrompt(this);
            }
        }

        BroadcastSender.sendLoginResponse(this, true);
    }

    @Override
    public void onInitTaskNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        fadeOutOverlay();
        showServiceError(errorType, true);
        // Init failures also call setEnabled(false) and clear the session, so the next launch
        // starts without a half-finished login.
        AppPreferences.getInstance().setEnabled(false);
        AccountManager.getInstance().clearSession();
    }

    @Override
    public void onInitTaskResponseError(int errorCode, String msg) {
        hideLoadingDialog();
        fadeOutOverlay();
        AppPreferences.getInstance().setEnabled(false);
        AccountManager.getInstance().clearSession();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitTaskResponseSuccess(InitEntity result) {
        AccountManager.getInstance().setInitEntity(result);
        AccountManager.getInstance().setLoggedIn(true);
        // The flag is set only when rateUs is 0 and a review time is set that has passed, compared
        // in seconds. With a time of 1000 and a current time of 1005 s it is true; with a time of
        // 0 it is always false.
        AccountManager.getInstance().setGuideShown(result.getRateUs() == 0
                && result.getShowReviewPanelTime() != 0 && System.currentTimeMillis() / 1000 >= result.getShowReviewPanelTime());
        AccountManager.getInstance().setBusy(result.getShowRatingFreeVipType() == 1);
        AccountManager.getInstance().setShowFreeLikeButton(result.getShowFreeLikeButtonType() == 1);
        AccountManager.getInstance().setShowLikeRuleNotes(result.getShowLikeRuleNotesType() == 1);
        AccountManager.getInstance().setReloadFlag(result.getBomb() == 1);
        AccountManager.getInstance().setDirty(result.getFastDatingDialogType() == 1);
        AccountManager.getInstance().setPromptCheckUploadPhoto(result.getPromptCheckUploadPhotoType() == 1);
        AccountManager.getInstance().setSubscriptionVip(StringUtils.isSameIgnoreCase(result.getAutoRedeem(), "1"));

        FirebaseAnalytics.getInstance(this).logEvent("SR_Login", FirebaseAnalyticsHelper.createUserBundle(true));

        // Passes the launching intent so the main screen can follow its deep link, along with the
        // forget-password flag from a deep-link login.
        ActivityNavigator.startMainWithDeepLink(this, getIntent(), false, forgetPassword);

        // The festival page opens on top of the main screen that was just started, using the init
        // data stored above.
        if (isFestivalActivityShown()) {
            ActivityNavigator.openUrl(this, "", result.getFestivalActivityEntity().getWebUrl());
        }
        AppPreferences.getInstance().setEnabled(false);
        BroadcastSender.sendLoginResponse(this, true);
        hideLoadingDialog();
        // The login response is broadcast before finish so waiting screens learn of success while
        // this activity still exists.
        finish();
    }

    @Override
    public void onPhoneLoginResponseSuccess(LoginResponseEntity result, String country, String phone, String password) {
        hideLoadingDialog();

        // The login type and the submitted country and phone are saved before the -63 check, so
        // they are kept even on that path.
        AccountManager.getInstance().setLastLoginType(2);
        AccountManager.getInstance().setCountry(country);
        AccountManager.getInstance().setLoginPhone(phone);

        // On return code -63 the country and phone tested are the ones just submitted, so any
        // non-empty value clears the session. Verification opens only when the email, password,
        // country and phone are all empty.
        if (result.getReturnCode() == -63) {
            String email = AccountManager.getInstance().getLoginEmail();
            String pwd = AccountManager.getInstance().getRsaPassword();

            boolean isExcessLogin =
                    StringUtils.anyNotEmpty(email, pwd)
                            || StringUtils.anyNotEmpty(country, phone, pwd);
            if (isExcessLogin) {
                AccountManager.getInstance().clearSession();
            } else {
                ActivityNavigator.startVerificationAccount(this);
            }

            BroadcastSender.sendLoginResponse(this, false);
            fadeOutOverlay();
            return;
        }


        // The password is stored only after the -63 check, so a rejected attempt does not replace
        // the saved one.
        AccountManager.getInstance().setRsaPassword(password);

        AccountManager.getInstance().setLoginEntity(result);
        AccountManager.getInstance().setLoginToken(result.getLoginToken());
        AccountManager.getInstance().setMemberNumber(result.getId());
        AccountManager.getInstance().setMemberId(result.getMemberId());
        AccountManager.getInstance().setExtra(result.getMemberName());
        if (result.getFreeVipPromptEntity() != null) {
            AccountManager.getInstance().setFreeVipPromptType(result.getFreeVipPromptEntity().getShowFreeVipPromptType());
        }

        if (result.getRefreshGcmTokenType() == 1) {
            PushHelper.refreshFcmToken(true);
        }

        // Unlike the email path, phone login checks no phone-auth type: any status other than -2
        // goes straight to init data.
        if (result.getStatus() == -2) {
            fadeOutOverlay();
            ActivityNavigator.startSettingOpenMyProfile(this);
            BroadcastSender.sendLoginResponse(this, true);

        } else {
            requestInitData();
        }
    }

    @Override
    public void onPhoneLoginRequested(Intent intent) {
        if (intent == null) {
            return;
        }

        String country = intent.getStringExtra("OUTPUT_STRING_COUNTRY");
        String phone = intent.getStringExtra("OUTPUT_STRING_PHONE");
        String password = intent.getStringExtra("OUTPUT_STRING_PASSWORD");

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        // false sends the typed password as PASSWORD, not as RSA_PASSWORD.
        this.loginWithPhone(false, country, phone, password);
    }

    @Override
    public void onEmailLoginResponseSuccess(LoginResponseEntity result, String email, String password) {
        hideLoadingDialog();
        // The type is set to 1 and the email saved before the -63 check, so a later launch retries
        // with email.
        AccountManager.getInstance().setLastLoginType(1);
        AccountManager.getInstance().setLoginEmail(email);

        if (result.getReturnCode() == -63) {
            String country = AccountManager.getInstance().getCountry();
            String phone = AccountManager.getInstance().getLoginPhone();
            String pwd = AccountManager.getInstance().getRsaPassword();

            // This test uses the email just submitted, so any non-empty email clears the session.
            // Verification opens only when every value is empty.
            boolean isExcessLogin =
                    StringUtils.anyNotEmpty(email, pwd)
                            || StringUtils.anyNotEmpty(country, phone, pwd);
            if (isExcessLogin) {
                AccountManager.getInstance().clearSession();
            } else {
                ActivityNavigator.startVerificationAccount(this);
            }

            BroadcastSender.sendLoginResponse(this, false);
            fadeOutOverlay();
            return;
        }

        AccountManager.getInstance().setRsaPassword(password);

        AccountManager.getInstance().setLoginEntity(result);
        AccountManager.getInstance().setLoginToken(result.getLoginToken());
        AccountManager.getInstance().setMemberNumber(result.getId());
        AccountManager.getInstance().setMemberId(result.getMemberId());
        AccountManager.getInstance().setExtra(result.getMemberName());

        if (result.getFreeVipPromptEntity() != null) {
            AccountManager.getInstance().setFreeVipPromptType(result.getFreeVipPromptEntity().getShowFreeVipPromptType());
        }

        if (result.getRefreshGcmTokenType() == 1) {
            PushHelper.refreshFcmToken(true);
        }

        // Same routing as the third-party path. The early return after requestInitData leaves the
        // success broadcast to init, and the other branches broadcast it below.
        if (result.getStatus() == -2) {
            fadeOutOverlay();
            ActivityNavigator.startSettingOpenMyProfile(this);

        } else {
            if (result.getNeedPhoneAuthType() != 1) {
                requestInitData();
                return;

            } else {
                fadeOutOverlay();
                ActivityNavigator.startNeedPhoneAuthPrompt(this);
            }
        }

        BroadcastSender.sendLoginResponse(this, true);
    }

    @Override
    public void onEmailLoginRequested(Intent intent) {
        if (intent == null) {
            return;
        }
        String email = intent.getStringExtra("OUTPUT_STRING_EMAIL");
        String password = intent.getStringExtra("OUTPUT_STRING_PASSWORD");

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        this.loginWithEmail(false, email, password);
    }

    @Override
    public void onDeepLinkLoginSucceeded(Intent intent) {
        if (intent == null) {
            return;
        }
        String token = intent.getStringExtra("INPUT_STRING_DEEP_LINK_LOGIN_TOKEN");
        forgetPassword = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_FORGET_PASSWORD", false);

        if (!StringUtils.isEmpty(token)) {
            loginWithDeepLinkToken(token);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the double-press check and is consumed. Any other key returns false
        // without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activityLogin_loginTextView) {
            openLoginPage();

        } else if (id == R.id.activityLogin_registerTextView) {
            openRegisterPage();

        } else if (id == R.id.activityLogin_contactUsTextView) {
            // errorCode may still be null here if no login callback has set it.
            ActivityNavigator.startContactUsWithError(this, errorCode);
        }
    }

    @Override
    public void onPhoneAuthSucceeded() {
        finish();
    }

    @Override
    public void onEmailRegisterStarted() {
        finish();
    }

    @Override
    public void onVersionControlRetry(Intent intent) {
        if (intent == null) {
            return;
        }

        boolean isFinished = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_FINISH", false);
        if (isFinished) {
            finish();

        } else {
            this.versionControl.setStatus(0);
            this.onVersionControlResponseSuccess(this.versionControl);
        }
    }

    @Override
    public void finish() {
        // The transition is applied after super.finish so the fade replaces the default exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_500,
                R.anim.activity_alpha_out_duration_500);
    }

    @Override
    public void onPhoneAuthResult(Intent intent) {
        if (intent == null) {
            return;
        }

        boolean isSuccess = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_PHONE_AUTH_SUCCESS", false);
        // A failed or missing auth result clears the session; success goes on to init data.
        if (!isSuccess) {
            hideLoadingDialog();
            AccountManager.getInstance().clearSession();

        } else {
            requestInitData();
        }
    }

    @Override
    public void onOpenProfileResult(Intent intent) {
        if (intent == null) {
            return;
        }

        // After the profile is opened, the stored login entity decides whether phone auth still
        // comes before init. If that entity is null, the code moves straight to init data.
        boolean isSuccess = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_OPEN_PROFILE", false);
        if (!isSuccess) {
            hideLoadingDialog();
            AccountManager.getInstance().clearSession();

        } else if (AccountManager.getInstance().getLoginEntity() != null &&
                AccountManager.getInstance().getLoginEntity().getNeedPhoneAuthType() == 1) {
            ActivityNavigator.startNeedPhoneAuthPrompt(this);
        } else {
            requestInitData();
        }
    }

    @Override
    public void onAppleLoginRequested() {
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        loginWithThirdParty(LoginTask.LoginType.APPLE);
    }

    @Override
    public void onGoogleLoginRequested() {
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        loginWithThirdParty(LoginTask.LoginType.GOOGLE);
    }


}
