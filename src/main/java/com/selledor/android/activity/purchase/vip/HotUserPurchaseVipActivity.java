/*
 * Shows a prompt with the user's round photo, a description that fills in how many likes are
 * needed, the remaining like count and, for male users without VIP, an extra purchase entry.
 * onCreate reads the intent extras and account state into fields first and then binds every view
 * from them, so the binding step relies on those fields being set. Clicks come back to onClick,
 * which either dismisses the screen, starts the upgrade flow through
 * ActivityNavigator.startTalleTo, or hands a retry to the base class. Opening and closing both use
 * fade transitions.
 */
package com.selledor.android.activity.purchase.vip;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity2;
import app.binding.ActivityHotUserPurchaseVipBinding;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

public class HotUserPurchaseVipActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Filled from AccountManager, not from the intent, in readIntentExtras; the two flags together
     * decide whether the extra purchase entry appears.
     */
    private boolean isMale;
    private boolean isVip;

    /**
     * Both strings come from intent extras and stay null when a key is absent or there is no
     * intent.
     */
    private String photoUrl;
    private String needLikeCount;

    private ActivityHotUserPurchaseVipBinding binding;

    // ================================================================================================
    // Show
    // ================================================================================================

    private void showNeedLikeCount() {
        String descriptionText = getString(R.string.selledor_tstring00001917);

        // With a null or empty count the template is shown unchanged, placeholder included; with
        // "5", every "##" in the template becomes "5", because String.replace swaps all matches.
        if (StringUtils.isNotEmpty(needLikeCount)) {
            descriptionText = descriptionText.replace("##", needLikeCount);
        }

        binding.descriptionTextView.setText(descriptionText);
    }

    private void showLeftYesCount() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        // Without init data the remaining-count view keeps whatever text the layout gives it.
        if (initEntity != null) {
            String descriptionText = getString(R.string.selledor_tstring00001918);
            descriptionText = descriptionText.replace("##", String.valueOf(initEntity.getLeftYesCount()));
            binding.remainLikeTextView.setText(descriptionText);
        }
    }

    // ================================================================================================
    // Actions
    // ================================================================================================

    private void openUpgradeVipDialog() {
        // Ignores a rapid second tap so the purchase screen is not started twice.
        if (isDoubleClick()) {
            return;
        }

        // Tags the navigation with the over-likes upgrade event, then closes this prompt so it
        // does not stay underneath.
        ActivityNavigator.startTalleTo(this, FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_CLICK);
        finish();
    }

    // ================================================================================================
    // Binds
    // ================================================================================================

    private void bindContentView() {
        // Must run after readIntentExtras, since every step here reads the fields it fills.
        loadUserPhoto();
        setupClickListeners();
        showNeedLikeCount();
        showLeftYesCount();
        updateExtraViewVisibility();
    }

    private void setupClickListeners() {
        binding.rootLayout.setOnClickListener(this);
    }

    private void loadUserPhoto() {
        // The same drawable is shown while the photo loads and if the load fails.
        Drawable failureDrawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
        binding.photoFrescoImageView.setCircle(true)
                .setSourceUrl(photoUrl)
                .setPlaceholderImage(failureDrawable)
                .setFailureImage(failureDrawable)
                .loadImage();
    }

    // The extra purchase entry is only shown to male users without VIP.
    private void updateExtraViewVisibility() {
        boolean isVisible = isMale && !isVip;

        View view = binding.purchaseExtraTextView;

        // For example, a male VIP user gets isVisible false, so the entry is GONE.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Clearing the listener when hidden stops a hidden entry from still routing taps to
        // onClick.
        view.setOnClickListener(isVisible ? this : null);
    }

    private void readIntentExtras() {
        // With no intent, both flags stay false and both strings stay null, so the extra entry is
        // hidden and the description keeps its placeholder.
        if (getIntent() == null) {
            return;
        }

        isMale = StringUtils.isMale(AccountManager.getInstance().getInitEntity().getGender());
        isVip = AccountManager.getInstance().isPvipRank();


        photoUrl = getIntent().getStringExtra("INPUT_STRING_PHOTO_URL");
        needLikeCount = getIntent().getStringExtra("INPUT_STRING_NEED_LIKE_COUNT");
    }

    // ================================================================================================
    // 	Base
    // ================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        binding = ActivityHotUserPurchaseVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Passes the content container's id to the base class, which the retry and error handling
        // of BaseActivity2 may rely on.
        setContainerView(binding.contentContainer.getId());
        // Extras are read before binding because bindContentView uses the fields they set.
        readIntentExtras();
        bindContentView();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit uses the same fade as the entry.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the retry button id belongs to the service-error view shown by
        // the base class.
        int id = v.getId();
        if (id == R.id.activityHotUserPurchaseVip_mainView) {
            finish();
        } else if (id == R.id.activityHotUserPurchaseVip_purchaseExtraTextView) {
            openUpgradeVipDialog();
        } else if (id == R.id.viewGoogleServiceError_retryButton) {
            onRetryAction();
        }
    }

}
