/*
 * Shows a bottom sheet that lets the user sign in or register with Apple, Google, phone or email,
 * styled by the login or register mode read from the launching intent. onCreate reads the intent
 * flags and builds the Google and Firebase clients, wires the buttons, then slides the sheet up;
 * backdrop and close taps slide it down and finish in the animation's end callback. Google sign-in
 * runs beginSignIn, launches the returned intent with request code 1 and completes in
 * onActivityResult through Firebase, while Apple sign-in uses Firebase's provider flow. Both
 * social paths store the account details in the RegisterSettings and AccountManager singletons on
 * success, broadcast, and finish.
 */
package com.selledor.android.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.binding.LoginDialogBinding;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.register.AuthEmailTask;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import java.util.Arrays;
import java.util.Map;

public class LoginDialogActivity extends BaseActivity {
    /**
     * View binding inflated in onCreate; every setup method and animateSheet read their views
     * through it, so none of them may run before onCreate has inflated it.
     */
    private LoginDialogBinding binding;
    /**
     * Google One Tap client and request, built once in initAuthState and reused by every
     * signInWithGoogle call; onActivityResult also uses the client to decode the returned
     * credential.
     */
    private SignInClient signInClient;
    private BeginSignInRequest signInRequest;
    private FirebaseAuth firebaseAuth;
    /**
     * Kept as a builder so signInWithApple calls build() on each attempt, with the email and name
     * scopes set once in initAuthState.
     */
    private OAuthProvider.Builder appleProvider;

    /**
     * Flags read from the launching intent's extras, each false when its extra is absent; isLogin
     * picks the palette, whether the email button shows, and whether phone and email lead to login
     * or registration.
     */
    private boolean showApple;
    private boolean showGoogle;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fade this activity in.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        // The binding must exist before bindContentView runs, since every setup method reads its
        // views from it.
        binding = LoginDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize auth state parameters.
        initAuthState();

        // Initialize content view.
        bindContentView();

        // Show the window smoothly.
        new Handler().postDelayed(this::showSheet, 250);
    }

    /**
     * The navigation paths, the social sign-in successes and the end of the hide animation all
     * call finish, so the fade override applies to each of those exits.
     */
    @Override
    public void finish() {
        super.finish();

        // Fade this activity out.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google authorized callback.
        if (requestCode == 1) {
            try {
                SignInCredential credential = signInClient.getSignInCredentialFromIntent(data);
                String idToken = credential.getGoogleIdToken();
                if (StringUtils.isEmpty(idToken)) {
                    Toast.makeText(this, R.string.selledor_tstring00000159, Toast.LENGTH_LONG).show();
                    return;
                }

                // The One Tap ID token is exchanged for a Firebase credential without an access
                // token, hence null. The listener is bound to this activity, so it is dropped if
                // the activity stops before Firebase answers.
                AuthCredential firebaseCredential = GoogleAuthProvider.getCredential(idToken, null);
                firebaseAuth.signInWithCredential(firebaseCredential)
                        .addOnCompleteListener(this, task -> handleFirebaseSignIn(task));
            } catch (ApiException e) {
                Toast.makeText(this, R.string.selledor_tstring00000159, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showSheet() {
        animateSheet(true);
    }

    /**
     * Same as hideSheet: both slide the sheet down and finish once the animation ends.
     */
    private void dismissSheet() {
        animateSheet(false);
    }

    // Initialize auth state parameters.
    private void initAuthState() {
        // Without an intent, every field below stays unset, including the clients the sign-in
        // methods use, and the mode flags keep their default false.
        if (getIntent() == null) {
            return;
        }

        isLogin = getIntent().getBooleanExtra("INPUT_BOOLEAN_IS_LOGIN", false);
        showApple = getIntent().getBooleanExtra("INPUT_BOOLEAN_IS_SHOW_APPLE", false);
        showGoogle = getIntent().getBooleanExtra("INPUT_BOOLEAN_IS_SHOW_GOOGLE", false);

        signInClient = Identity.getSignInClient(this);
        // Filtering by authorized accounts is off, so One Tap lists every Google account on the
        // device rather than only ones used before; the server client id makes the returned ID
        // token usable by Firebase's GoogleAuthProvider.
        signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(
                        BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                .setSupported(true)
                                .setServerClientId(getString(R.string.google_login_web_client_id))
                                .setFilterByAuthorizedAccounts(false)
                                .build())
                .build();
        firebaseAuth = FirebaseAuth.getInstance();
        // Firebase's generic OAuth provider with the Apple provider id; the scopes request the
        // user's email and name.
        appleProvider = OAuthProvider.newBuilder("apple.com");
        appleProvider.setScopes(Arrays.asList("email", "name"));
    }

    // Initialize content view.
    private void bindContentView() {
        // Each setup method touches only its own views and reads the mode flags, so initAuthState
        // must run before this; their order among themselves does not matter.
        setupSheetBackground();
        setupCloseButton();
        setupBackdrop();
        setupTermsText();
        setupAppleButton();
        setupGoogleButton();
        setupPhoneButton();
        setupEmailButton();
    }

    private void setupCloseButton() {
        binding.backView.setTextColor(ContextCompat.getColor(this, isLogin ? R.color.colorBlack1 : R.color.colorWhite1));
        binding.backView.setOnClickListener(this::onCloseClicked);
    }

    private void setupSheetBackground() {
        binding.contentView.setBackgroundResource(isLogin ? R.drawable.bg_white1_top_round24 : R.drawable.bg_green1_top_round24);
    }

    private void setupEmailButton() {
        // The email route is offered only in login mode; in register mode the button is gone but
        // still has its listener.
        binding.emailTextView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        binding.emailTextView.setOnClickListener(this::onEmailClicked);
    }

    private void setupGoogleButton() {
        // The button shows only when its intent flag is set, and a hidden button gets no click
        // listener. Login mode uses the grey text and white-background drawables, register mode
        // the white variants.
        if (showGoogle) {
            if (isLogin) {
                binding.googleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
                binding.googleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_login_google, 0, 0, 0);
                binding.googleTextView.setBackgroundResource(R.drawable.button_white1_grey2_stroke_grey11_round25);
            } else {
                binding.googleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite1));
                binding.googleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_login_google_w, 0, 0, 0);
                binding.googleTextView.setBackgroundResource(R.drawable.button_transparent7_white1_stroke_round25);
            }

            binding.googleTextView.setVisibility(View.VISIBLE);
            binding.googleTextView.setOnClickListener(this::onGoogleClicked);
        } else {
            binding.googleTextView.setVisibility(View.GONE);
        }
    }

    private void setupAppleButton() {
        // Same rules as setupGoogleButton, driven by showApple.
        if (showApple) {
            if (isLogin) {
                binding.appleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
                binding.appleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_login_apple, 0, 0, 0);
                binding.appleTextView.setBackgroundResource(R.drawable.button_white1_grey2_stroke_grey11_round25);
            } else {
                binding.appleTextView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite1));
                binding.appleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_login_apple_w, 0, 0, 0);
                binding.appleTextView.setBackgroundResource(R.drawable.button_transparent7_white1_stroke_round25);
            }

            binding.appleTextView.setVisibility(View.VISIBLE);
            binding.appleTextView.setOnClickListener(this::onAppleClicked);
        } else {
            binding.appleTextView.setVisibility(View.GONE);
        }
    }

    // Setup terms and policy text view.
    private void setupTermsText() {
        TextView contactTextView = binding.policyTextView;
        int color = ContextCompat.getColor(this, isLogin ? R.color.colorBlack1 : R.color.colorWhite1);
        contactTextView.setTextColor(color);
        String text = getString(R.string.selledor_tstring00001443);
        // Each #1# and #2# pair marks a link. A marker's index is taken before that marker is
        // removed, so both ends become positions in the text left after removal. Example: "Agree
        // #1#Terms#1# and #2#Policy#2#" yields terms 6..11 and policy 16..22 in "Agree Terms and
        // Policy". This holds only when the #1# pair comes before the #2# pair, because removing
        // the #2# markers does not shift the terms indices.
        int termsStartIndex = text.indexOf("#1#");
        text = text.replaceFirst("#1#", "");
        int termsEndIndex = text.indexOf("#1#");
        text = text.replaceFirst("#1#", "");

        int policyStartIndex = text.indexOf("#2#");
        text = text.replaceFirst("#2#", "");
        int policyEndIndex = text.indexOf("#2#");
        text = text.replaceFirst("#2#", "");

        SpannableString spannableString = new SpannableString(text);
        // A missing marker gives -1, and an empty or reversed pair fails the end-after-start test;
        // either way that span is skipped and the words stay plain.
        if (termsStartIndex >= 0 && termsEndIndex >= 0 && termsEndIndex > termsStartIndex) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.startTermsOfService(LoginDialogActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Both links keep the surrounding text color, drawn bold and underlined
                    // instead of in the default link style.
                    ds.setUnderlineText(true);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                    ds.setColor(color);
                }
            }, termsStartIndex, termsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (policyStartIndex >= 0 && policyEndIndex >= 0 && policyEndIndex > policyStartIndex) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ActivityNavigator.startPrivacyPolicy(LoginDialogActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                    ds.setColor(color);
                }
            }, policyStartIndex, policyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the press tint.
        contactTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contactTextView.setHighlightColor(Color.TRANSPARENT);
        contactTextView.setText(spannableString);
    }

    /**
     * The phone button is visible and wired in both modes; only its palette follows isLogin.
     */
    private void setupPhoneButton() {
        if (isLogin) {
            binding.phoneTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
            binding.phoneTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_login_phone, 0, 0, 0);
            binding.phoneTextView.setBackgroundResource(R.drawable.button_white1_grey2_stroke_grey11_round25);
        } else {
            binding.phoneTextView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite1));
            binding.phoneTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_login_phone_w, 0, 0, 0);
            binding.phoneTextView.setBackgroundResource(R.drawable.button_transparent7_white1_stroke_round25);
        }

        binding.phoneTextView.setOnClickListener(this::onPhoneClicked);
    }

    // Setup dialog background, if user touch this, dismiss sheet dialog.
    private void setupBackdrop() {
        // A tap on the dialog root starts the same delayed hide as the close button.
        binding.dialogRoot.setOnClickListener(this::onBackdropClicked);
    }

    private void startGoogleIntent(BeginSignInResult result) {
        try {
            // Request code 1 ties this launch to the branch in onActivityResult; a send failure
            // only shows a toast and leaves the sheet open.
            startIntentSenderForResult(result.getPendingIntent().getIntentSender(), 1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void onGoogleSignInError(Exception e) {
        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * On success the Firebase current user supplies the email, the uid (stored as the Google id)
     * and the display name. A success without a current user, or a failure, only shows a toast and
     * keeps the sheet open; a failed task with no exception shows nothing.
     */
    private void handleFirebaseSignIn(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                RegisterSettings.getInstance().setLoginEmail(user.getEmail());
                AccountManager.getInstance().setGoogleId(user.getUid());
                RegisterSettings.getInstance().setNickname(user.getDisplayName());
                BroadcastSender.sendStartGoogleLogin(this);

                // Dismiss current activity, broadcast out result.
                finish();
            } else {
                Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            }
        } else {
            if (task.getException() != null) {
                Toast.makeText(this, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Click handlers.

    private void onEmailClicked(View view) {
        continueWithEmail();
    }

    private void onAppleClicked(View view) {
        signInWithApple();
    }

    private void onGoogleClicked(View view) {
        signInWithGoogle();
    }

    private void onPhoneClicked(View view) {
        continueWithPhone();
    }

    private void onBackdropClicked(View view) {
        // Both dismiss routes wait 250 ms before sliding down, and the activity finishes only when
        // that slide ends.
        new Handler().postDelayed(this::dismissSheet, 250);
    }

    private void onCloseClicked(View view) {
        new Handler().postDelayed(LoginDialogActivity.this::hideSheet, 250);
    }

    private void hideSheet() {
        animateSheet(false);
    }

    // Do Apple authentication.

    private void onAppleSignInError(Exception e) {
        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    private void onAppleSignInResult(AuthResult authResult) {
        FirebaseUser user = authResult.getUser();
        if (user == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        AdditionalUserInfo additionalUser = authResult.getAdditionalUserInfo();
        if (additionalUser == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, Object> profile = additionalUser.getProfile();
        if (profile == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        AccountManager.getInstance().setAppleId(String.valueOf(profile.get("sub")));
        String clearToken = user.getUid() + "/" + user.getEmail();
        String encryptToken = StringUtils.encryptRsa(clearToken, "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA0ohoaRRdeEmSwoco5UyD\nKsgqParP853FNGWbL1/d+9GDy8TS2EQ3lGyML7u7vPnRIfMsUFrfjfKuQWXOQqUA\n12Am2HdbpRG0m8ldEiDyBLCnYqLmbMCmnCHbtWxQxNP6WLepeYzeTMqcmUFb00xT\nkr0/4z7XZZYxxHLF4EU6Nr1rLPxP2+VdVQBKN+17EV/Bt1qtM6AmsEMIPz1XfBgn\n0fKrDjVKNL1euPUV0m5BmQnpOzU5MlRvDVOJlg7UP0GgzwRVZJf/MXEEFmyvmwZv\nbP/tdMghfG9qBLTmt0tC8uXF2Uak3cU6QAi9EMqojTnuAemtSUU/YvoPtBGdSpOs\njcU3G+sSRAAB7Kr4ftogwIKm2Fk283NCGGEQ74RUgDQb3y8QD4AuvnzO/Du4wfZs\npUA5bSJ/a4a8yZUSmgrAmCtEp7BvoEFPgNAa5/XgiADpDuh5iAR1IcbFXTLQfUcl\n4qo21dnaHLTmcMeQGJaYi86Jriul/VKCYE059ywzeyOLCFt4gm1a8QCLIEtrREoj\n02I1Uyl7Xjs5SGfH5qEZAC5UuqI3RRWrp8Es26DPHgRoko1LaxgeubU1KH7n5/n+\nFaG0WG6/hthd3VVHn9dTdD3cOevJrCjEQLkUJj2s+5VCd73LdeSD5Y69CzmUpF1L\nVpddTkcPC/YDqXpp+yjN/kkCAwEAAQ==");
        AccountManager.getInstance().setAppleToken(encryptToken);
        RegisterSettings.getInstance().setNickname(user.getDisplayName());
        RegisterSettings.getInstance().setLoginEmail(user.getEmail());
        BroadcastSender.sendStartAppleLogin(this);

        // Dismiss current activity, broadcast out result.
        finish();
    }

    private void onPendingAppleError(Exception e) {
        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Same steps as onAppleSignInResult, applied to a flow Firebase already had pending when
     * signInWithApple was called.
     */
    private void onPendingAppleResult(AuthResult authResult) {
        FirebaseUser user = authResult.getUser();
        if (user == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        AdditionalUserInfo additionalUser = authResult.getAdditionalUserInfo();
        if (additionalUser == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, Object> profile = additionalUser.getProfile();
        if (profile == null) {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
            return;
        }

        AccountManager.getInstance().setAppleId(String.valueOf(profile.get("sub")));
        String clearToken = user.getUid() + "/" + user.getEmail();
        String encryptToken = StringUtils.encryptRsa(clearToken, "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA0ohoaRRdeEmSwoco5UyD\nKsgqParP853FNGWbL1/d+9GDy8TS2EQ3lGyML7u7vPnRIfMsUFrfjfKuQWXOQqUA\n12Am2HdbpRG0m8ldEiDyBLCnYqLmbMCmnCHbtWxQxNP6WLepeYzeTMqcmUFb00xT\nkr0/4z7XZZYxxHLF4EU6Nr1rLPxP2+VdVQBKN+17EV/Bt1qtM6AmsEMIPz1XfBgn\n0fKrDjVKNL1euPUV0m5BmQnpOzU5MlRvDVOJlg7UP0GgzwRVZJf/MXEEFmyvmwZv\nbP/tdMghfG9qBLTmt0tC8uXF2Uak3cU6QAi9EMqojTnuAemtSUU/YvoPtBGdSpOs\njcU3G+sSRAAB7Kr4ftogwIKm2Fk283NCGGEQ74RUgDQb3y8QD4AuvnzO/Du4wfZs\npUA5bSJ/a4a8yZUSmgrAmCtEp7BvoEFPgNAa5/XgiADpDuh5iAR1IcbFXTLQfUcl\n4qo21dnaHLTmcMeQGJaYi86Jriul/VKCYE059ywzeyOLCFt4gm1a8QCLIEtrREoj\n02I1Uyl7Xjs5SGfH5qEZAC5UuqI3RRWrp8Es26DPHgRoko1LaxgeubU1KH7n5/n+\nFaG0WG6/hthd3VVHn9dTdD3cOevJrCjEQLkUJj2s+5VCd73LdeSD5Y69CzmUpF1L\nVpddTkcPC/YDqXpp+yjN/kkCAwEAAQ==");
        AccountManager.getInstance().setAppleToken(encryptToken);
        RegisterSettings.getInstance().setNickname(user.getDisplayName());
        RegisterSettings.getInstance().setLoginEmail(user.getEmail());
        BroadcastSender.sendStartAppleLogin(this);

        // Dismiss current activity, broadcast out result.
        finish();
    }

    // Go to next step.

    private void continueWithEmail() {
        // Clear session at first.
        AccountManager.getInstance().clearSession();
        // Every entry route clears the session, empties the other-register token and stores its
        // own session value (email 20, phone 100, Apple 200, Google 300) before moving on.
        RegisterSettings.getInstance().setOtherRegisterToken("");
        RegisterSettings.getInstance().setSessionValue(20);

        // Login opens the shared email-or-phone login screen with 1, where the phone route passes
        // 2. Registration goes straight to the code screen when an email is already stored, such
        // as one saved by the Google or Apple handlers here; otherwise it opens email entry.
        if (isLogin) {
            ActivityNavigator.startEmailOrPhoneLogin(this, 1);
        } else {
            if (StringUtils.isEmpty(RegisterSettings.getInstance().getLoginEmail())) {
                ActivityNavigator.startRegisterEmail(this);
            } else {
                ActivityNavigator.startAuthEmailCode(this, RegisterSettings.getInstance().getLoginEmail(), AuthEmailTask.AuthEmailType.REGISTER.getType());
            }
        }

        // Dismiss current activity.
        finish();
    }

    private void continueWithPhone() {
        // Clear session at first.
        AccountManager.getInstance().clearSession();
        RegisterSettings.getInstance().setOtherRegisterToken("");
        RegisterSettings.getInstance().setSessionValue(100);

        if (isLogin) {
            ActivityNavigator.startEmailOrPhoneLogin(this, 2);
        } else {
            // A register step event is recorded only for phone registration, whereas Google and
            // Apple record theirs on every attempt in either mode.
            recordRegisterStep(RegisterStepEventTask.PHONE_REGISTER);
            ActivityNavigator.startAuthPhone(this, AuthPhoneTask.AuthPhoneActionType.REGISTER.getAuthPhoneActionType());
        }

        // Dismiss current activity.
        finish();
    }

    private void signInWithGoogle() {
        // Clear session at first.
        AccountManager.getInstance().clearSession();
        RegisterSettings.getInstance().setOtherRegisterToken("");
        RegisterSettings.getInstance().setSessionValue(300);

        recordRegisterStep(RegisterStepEventTask.GOOGLE_REGISTER);
        // beginSignIn only prepares the One Tap UI: success hands its pending intent to
        // startGoogleIntent, and the signed-in result arrives later through onActivityResult. Both
        // listeners are tied to this activity.
        signInClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, result -> startGoogleIntent(result))
                .addOnFailureListener(this, e -> onGoogleSignInError(e));
    }

    private void signInWithApple() {
        // Clear session at first.
        AccountManager.getInstance().clearSession();
        RegisterSettings.getInstance().setSessionValue(200);
        RegisterSettings.getInstance().setOtherRegisterToken("");

        recordRegisterStep(RegisterStepEventTask.APPLE_REGISTER);
        // Firebase keeps a pending result when a provider sign-in started earlier is still in
        // flight, e.g. after the activity was recreated; that result is resumed instead of
        // launching a second Apple flow. Unlike the Google listeners, these are not bound to the
        // activity.
        Task<AuthResult> pendingTask = firebaseAuth.getPendingAuthResult();
        if (pendingTask != null) {
            pendingTask.addOnSuccessListener(authResult -> onPendingAppleResult(authResult))
                    .addOnFailureListener(e -> onPendingAppleError(e));
        } else {
            firebaseAuth.startActivityForSignInWithProvider(this, appleProvider.build())
                    .addOnSuccessListener(authResult -> onAppleSignInResult(authResult))
                    .addOnFailureListener(e -> onAppleSignInError(e));
        }
    }

    private void recordRegisterStep(int type) {
        // The event task is handed to BaseActivity's startTask, and nothing here uses its outcome,
        // so the sign-in flow carries on at once.
        RegisterStepEventTask task = new RegisterStepEventTask(type);
        startTask(task);
    }

    // Animate dialog smoothly.
    protected void animateSheet(boolean isShow) {
        final View contentView = binding.contentView;

        float startY = 0, endY = 0;
        // Showing slides from 200 dp below the resting place up to 0; hiding slides from 0 down by
        // the sheet's measured height, e.g. 600 px for a 600 px tall sheet. Measured height is 0
        // before layout, and the show path avoids depending on it by using a fixed distance.
        startY = isShow ? DisplayUtil.dpToPx(this, 200) : startY;
        endY = isShow ? endY : contentView.getMeasuredHeight();
        // Placing the view at the start offset first keeps it from flashing at its resting place
        // before the first frame.
        contentView.setTranslationY(startY);

        ObjectAnimator yTranslate = ObjectAnimator.ofFloat(contentView, "translationY", startY, endY);
        yTranslate.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The show path makes the sheet visible as the animation starts; the hide path hides it
        // and finishes when the animation ends, so finish follows the slide rather than cutting it
        // short.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    contentView.setVisibility(View.GONE);
                    finish();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (isShow) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The 200 ms duration is set on the set, which applies it to the single translation
        // animator it plays.
        animatorSet.setDuration(200);
        animatorSet.playTogether(yTranslate);
        animatorSet.start();
    }
}
