/*
 * Shows a sheet where the user writes a message of up to 100 characters and sends it, with a pay
 * code, as a dating application through ApplyDatingTask. onCreate reads the intent extras, binds
 * the views, registers for broadcasts and slides the sheet in after 250 ms. Tapping outside, the
 * close view, the back key and a successful response all slide the sheet out, and finish() runs
 * only when that animation ends. finish() broadcasts a failure unless the success callback set
 * applySucceeded. Error code -15 opens a wait page or a purchase page, and a later point-purchase
 * broadcast resubmits the current message.
 */
package com.selledor.android.activity.dating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.activity.know.SuccessAnimationActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.ApplyDatingTask;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class ApplyDatingSendMessageActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher,
        ApplyDatingTask.ApplyDatingResponseListener,
        BroadcastReceiverHelper.DatingPointPurchaseListener {

    /**
     * One limit drives the input filter, the counter (for example "37/100") and the toast, so
     * changing it here updates all three.
     */
    private final int maxLength = 100;

    private String payCode;
    private String nickname;
    private String datingId;
    private String purchasePhotoUrl;
    private String purchaseDescription1;
    private String purchaseDescription2;

    /**
     * Set only in onApplyDatingResponseSuccess; finish() reads it to decide whether to broadcast a
     * failure.
     */
    private boolean applySucceeded;
    /**
     * Once a point-purchase broadcast has arrived, a later -15 error shows only its toast instead
     * of opening the purchase or wait screens again.
     */
    private boolean paymentConfirmed;
    /**
     * Passed unchanged with the failure broadcast sent from finish().
     */
    private boolean isLikeCardPage;

    /**
     * The main view acts as the backdrop, so a tap anywhere outside the sheet closes it the same
     * way the close view does.
     */
    private void setCloseListeners() {

        findViewById(R.id.activityApplyDatingSendMessage_mainView).setOnClickListener(this);
        findViewById(R.id.activityApplyDatingSendMessage_closeView).setOnClickListener(this);
    }

    private void updateCountText(int length) {

        ((TextView) findViewById(R.id.activityApplyDatingSendMessage_countTextView)).setText(length + "/" + maxLength);
    }

    /**
     * The hint template has "##" replaced by the nickname; when there is no nickname the template
     * is set by resource id without replacement.
     */
    private void setupMessageEditText() {
        
        EditText messageEt = findViewById(R.id.activityApplyDatingSendMessage_messageEditText);
        
        if (StringUtils.isEmpty(nickname)) {
            
            messageEt.setHint(R.string.selledor_tstring00002080);
        }
        else {
            
            messageEt.setHint(getString(R.string.selledor_tstring00002080).replace("##", nickname));
        }
        
        // The length filter stops the text at maxLength, so the counter never exceeds "100/100"
        // and afterTextChanged warns once the cap is reached.
        messageEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        
        messageEt.addTextChangedListener(this);
    }

    /**
     * Uses the first regular picture and falls back to the first default picture, or to "" when
     * both lists are null or empty; nothing is loaded when there is no photo entity.
     */
    private void loadMyPhoto() {
        
        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        
        if (photoEntity != null) {
            
            String thumbnailUrl = photoEntity.getDefaultPictureEntities() != null &&
                    !photoEntity.getDefaultPictureEntities().isEmpty() ? ((PictureEntity) photoEntity.getDefaultPictureEntities().get(0)).getUrl() : "";
            
            String photoUrl = photoEntity.getPictureEntities() != null && !photoEntity.getPictureEntities().isEmpty() ? ((PictureEntity) photoEntity.getPictureEntities().get(0)).getUrl() : thumbnailUrl;
            
            ((FrescoImageView) findViewById(R.id.activityApplyDatingSendMessage_myPhotoImageView)).setActualScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setBackgroundImageResource(R.drawable.bg_white1_circle).setSourceUrl(photoUrl)
                    .setCircle(true).loadImage();
        }
    }

    private void setupSendButton() {
        
        findViewById(R.id.activityApplyDatingSendMessage_sendMessageTextView).setOnClickListener(this);
    }

    private void setupTitle() {
        
        if (StringUtils.isEmpty(nickname)) {
            
            return;
        }
        
        ((TextView) findViewById(R.id.activityApplyDatingSendMessage_titleTextView)).setText(getString(R.string.selledor_tstring00001745).replace("##", nickname));
    }

    private void loadYourPhoto() {
        
        ((FrescoImageView) findViewById(R.id.activityApplyDatingSendMessage_yourPhotoImageView))
                .setActualScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setBackgroundImageResource(R.drawable.bg_white1_circle).setSourceUrl(purchasePhotoUrl)
                .setCircle(true).loadImage();
    }

    /**
     * Returns false only when there is no intent; extras that are absent stay null, and setupTitle
     * and setupMessageEditText then fall back to their plain texts.
     */
    private boolean readIntentExtras() {

        if (getIntent() == null) {

            return false;
        }

        payCode = getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PAY_CODE");

        nickname = getIntent().getStringExtra("INTENT_INPUT_STING_DATING_NICKNAME");

        datingId = getIntent().getStringExtra("INTENT_INPUT_STING_DATING_ID");

        purchasePhotoUrl = getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PURCHASE_PHOTO_URL");

        purchaseDescription1 = getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION1");

        purchaseDescription2 = getIntent().getStringExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION2");

        isLikeCardPage = getIntent().getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_LIKE_CARD_PAGE", false);

        return true;
    }

    private void showApplyView() {

        animateApplyView(true);
    }

    /**
     * Entered from the send button and from the purchase broadcast. Only an empty string is
     * rejected, because the text is not trimmed, so a message of spaces is sent. The progress
     * dialog stays up until one of the three response callbacks hides it.
     */
    private void submitApply() {

        EditText messageEt = findViewById(R.id.activityApplyDatingSendMessage_messageEditText);

        String notes = messageEt.getText().toString();

        if (StringUtils.isEmpty(notes)) {

            messageEt.setError(getString(R.string.selledor_tstring00000499));

            return;
        }

        hideKeyboard();

        showProgressDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426));

        applyDating(payCode, notes);
    }

    private void applyDating(String payCode, String notes) {

        startTask(new ApplyDatingTask(this, payCode, notes));
    }

    /**
     * Slides the sheet on translationY between a 230 dp offset and 0 over 200 ms with
     * deceleration. Each call first jumps the view to its start position, so a hide that begins
     * during the show starts from 0. When showing, the view becomes visible as the animation
     * starts. When hiding, it becomes gone and the activity finishes as the animation ends.
     */
    private void animateApplyView(final boolean show) {

        final View applyView = findViewById(R.id.activityApplyDatingSendMessage_applyDatingView);

        float start, end;

        float endY = DisplayUtil.dpToPx(this, 230);

        if (show) {

            start = endY;
            end = 0;

            applyView.setTranslationY(start);
        }
        else {

            start = 0;
            end = endY;

            applyView.setTranslationY(start);
        }

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(applyView, "translationY", start, end);

        alphaAnimator.setInterpolator(new DecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();

        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {

                if (show) {

                    applyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (!show) {

                    applyView.setVisibility(View.GONE);

                    // Every close path runs through this callback, so the activity ends only after
                    // the slide-out has finished.
                    finish();
                }
            }
        });

        set.setDuration(200);

        set.playTogether(alphaAnimator);

        set.start();
    }

    /**
     * Starts the success screen as a separate activity with the icon to display; this sheet then
     * slides out and finishes behind it.
     */
    private void openSuccessAnimation(int iconResId) {

        Intent intent = new Intent(this, SuccessAnimationActivity.class);

        intent.putExtra("INTENT_INPUT_INT_ICON_RESOURCES_ID", iconResId);

        startActivity(intent);
    }

    private void bindContentView() {

        setCloseListeners();

        loadMyPhoto();

        loadYourPhoto();

        setupTitle();

        setupMessageEditText();

        setupSendButton();
    }

    /**
     * Shows the limit toast, with "##" replaced by 100, whenever the text changes while its length
     * is at the cap.
     */
    @Override
    public void afterTextChanged(Editable s) {
        
        if (s != null && s.length() >= maxLength) {
            
            Toast.makeText(this, getString(R.string.selledor_tstring00000540).replace("##", String.valueOf(maxLength)), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Keeps the counter in step with every edit, including characters removed by the user.
        updateCountText(s.length());
    }

    /**
     * Applies the fade exit transition. It broadcasts a failure whenever no application succeeded,
     * including when onCreate finishes early because there is no intent.
     */
    @Override
    public void finish() {

        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        if (!applySucceeded) {

            BroadcastSender.sendApplyDatingFail(this, isLikeCardPage);
        }
    }

    /**
     * The purchase broadcast marks payment as done and immediately retries with whatever text is
     * in the field.
     */
    @Override
    public void onDatingPointPurchased() {

        paymentConfirmed = true;

        submitApply();
    }

    /**
     * Always hides the dialog and toasts the server message. Code -15 before payment routes VIP
     * accounts to the wait page with the other user's photo and all others to the purchase page.
     * Every other code only toasts.
     */
    @Override
    public void onApplyDatingResponseError(int errorCode, String message) {

        hideLoadingDialog();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

        if (errorCode == -15 && !paymentConfirmed) {

            if (AccountManager.getInstance().isVip()) {
                // VIP
                ActivityNavigator.startLikeWaitTimeVip(this, purchasePhotoUrl);
            }
            else {
                // 非VIP
                ActivityNavigator.startPurchaseLike(this, true);
            }
        }
    }

    @Override
    public void onApplyDatingResponseNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        Toast.makeText(this, R.string.selledor_tstring00000394, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onApplyDatingResponseSuccess(int leftYesCount) {

        // This flag is set first so the finish() triggered by the slide-out below skips the
        // failure broadcast.
        applySucceeded = true;

        hideLoadingDialog();

        // Stores the remaining count from the response in the shared init entity when one exists.
        if (AccountManager.getInstance().getInitEntity() != null) {

            AccountManager.getInstance().getInitEntity().setLeftYesCount(leftYesCount);
        }

        FirebaseAnalytics.getInstance(this).logEvent("SR_Apply_Dating", FirebaseAnalyticsHelper.createUserBundle(true));

        BroadcastSender.sendApplyDatingSuccess(this, datingId);

        openSuccessAnimation(R.drawable.ic_apply_like_success);

        animateApplyView(false);
    }

    /**
     * Both backdrop and close view dismiss the sheet through the animation; the send label
     * submits.
     */
    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == R.id.activityApplyDatingSendMessage_closeView ||
                id == R.id.activityApplyDatingSendMessage_mainView) {

            animateApplyView(false);
        }
        else if (id == R.id.activityApplyDatingSendMessage_sendMessageTextView) {

            submitApply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The fade is applied before setContentView so the sheet's backdrop fades in.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_apply_dating_send_message);

        // Without an intent the activity finishes before any view is bound or any listener is
        // registered.
        if (!readIntentExtras()) {

            finish();

            return;
        }

        bindContentView();

        // Registers for the point-purchase broadcast; onDestroy removes it.
        BroadcastReceiverHelper.addListener(this);

        // Waits 250 ms, during the 300 ms fade, before sliding the sheet up from its 230 dp
        // offset.
        new Handler().postDelayed(() -> showApplyView(), 250);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        BroadcastReceiverHelper.removeListener(this);
    }

    /**
     * Back is consumed and routed through the slide-out. Other keys return false without calling
     * the superclass, so they get no default handling here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            animateApplyView(false);

            return true;
        }

        return false;
    }

}
