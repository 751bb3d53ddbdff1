/*
 * Shows a small dialog-style screen with a round profile photo and, for male users without the
 * premium rank, a tappable upgrade prompt that opens the purchase flow and closes this screen. In
 * onCreate, initData first reads the account's gender and rank and the photo URL from the intent
 * and logs a dialog-shown analytics event; bindContentView then wires clicks and loads the photo.
 * Both opening and closing use the 300 ms alpha transitions.
 */
package com.selledor.android.activity.know;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity2;
import app.binding.LikeWaitTimeVipBinding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class LikeWaitTimeVipActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Intent extra key for the photo to show; when it is missing or empty, the user's own first
     * profile picture is used instead.
     */
    public static String INTENT_EXTRA_PHOTO_URL = "INTENT_INPUT_STRING_PHOTO_URL";

    private String photoUrl;
    private boolean isMale;
    private boolean isVipUser;
    private LikeWaitTimeVipBinding binding;

    private void bindClickListeners() {
        this.binding.rootLayout.setOnClickListener(this);
    }

    private void bindUpgradeView() {
        // The prompt is shown only for a male user who is not premium rank. Example: a male
        // premium user gives false, so the view is GONE.
        boolean shouldShowUpgradeView = this.isMale && !this.isVipUser;
        View upgradeView = this.binding.purchaseExtraTextView;
        upgradeView.setVisibility(shouldShowUpgradeView ? View.VISIBLE : View.GONE);
        // Dropping the listener when hidden keeps the hidden view from ever reaching onClick.
        upgradeView.setOnClickListener(shouldShowUpgradeView ? this : null);
    }

    private void initData() {
        // Must run before bindContentView, because bindUpgradeView reads isMale and isVipUser and
        // bindPhotoImageView reads photoUrl.
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        this.isMale = StringUtils.isMale(initEntity.getGender());
        this.isVipUser = AccountManager.getInstance().isPvipRank();
        this.photoUrl = this.getIntent().getStringExtra(INTENT_EXTRA_PHOTO_URL);
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OVER_LIKES.getEventString(), FirebaseAnalyticsHelper.createUserBundle(true));
    }

    private void onPurchaseClick() {
        // isDoubleClick from the base activity stops rapid repeat taps from opening the purchase
        // flow twice.
        if (this.isDoubleClick()) {
            return;
        }
        ActivityNavigator.startTalleTo(this, FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OVER_LIKES_UPGRADE_VIP_CLICK);
        this.finish();
    }

    private void bindContentView() {
        this.bindClickListeners();
        this.bindPhotoImageView();
        this.bindUpgradeView();
    }

    private void bindPhotoImageView() {
        Drawable photoRoundDrawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
        // Fallback used only when the intent gave no URL.
        if (StringUtils.isEmpty(this.photoUrl)) {
            InitEntity initEntity = AccountManager.getInstance().getInitEntity();
            PhotoEntity photoEntity = initEntity.getPhotoEntity();
            if (photoEntity != null) {
                List<PictureEntity> pictureEntities = photoEntity.getPictureEntities();
                // All three checks must pass; otherwise photoUrl stays empty and the loader shows
                // the round placeholder.
                if (pictureEntities != null && !pictureEntities.isEmpty() && !StringUtils.isEmpty(pictureEntities.get(0).getUrl())) {
                    this.photoUrl = pictureEntities.get(0).getUrl();
                }
            }
        }

        // The same round drawable serves as both placeholder and error image, so a failed load
        // looks like no photo.
        this.binding.photoImageView.setCircle(true).setUrl(this.photoUrl).setPlaceholder(photoRoundDrawable).setErrorDrawable(photoRoundDrawable).load();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit fades the same way onCreate faded in.
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the main view closes the screen, and the purchase text starts the
        // upgrade.
        switch (v.getId()) {
            case R.id.activityLikeWaitTimeVip_mainView:
                this.finish();
                break;
            case R.id.activityLikeWaitTimeVip_purchaseExtraTextView:
                this.onPurchaseClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        this.binding = LikeWaitTimeVipBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.setContainerView(this.binding.contentContainer.getId());
        this.initData();
        this.bindContentView();
    }
}
