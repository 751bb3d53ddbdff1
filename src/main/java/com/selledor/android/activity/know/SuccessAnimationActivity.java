/*
 * Plays a short success animation and closes itself: the background grows from 0.3 to 1.3 scale
 * while the icon and optional description fade in from 0.3 to full alpha, the icon can spin once
 * around its Y axis, then everything fades out. onCreate must call readIntentExtras before
 * bindContentView, which finishes at once when no icon id was given. The timing runs as a 300 ms
 * delay, a 300 ms entrance, then a 300 ms fade-out after a 500 ms delay, with finish called when
 * the icon's fade ends.
 */
package com.selledor.android.activity.know;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity2;

import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

public class SuccessAnimationActivity extends BaseActivity2 {

    /**
     * 0 means no icon was given, and bindContentView then finishes the screen.
     */
    private int iconResId;
    private String description;
    private int descriptionColor;
    private boolean showRotationAnimation;

    /**
     * All fades share the same delay and duration, but only the icon's has an end listener, so
     * finish runs once.
     */
    private void fadeOutViews(View backgroundView, ImageView iconImageView, View descriptionTextView) {
        backgroundView.animate()
                .alpha(0f)
                .setDuration(300)
                .setStartDelay(500)
                .start();
        iconImageView
                .animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SuccessAnimationActivity.this.finish();
                    }
                })
                .setStartDelay(500)
                .start();

        // Null when no description was given, so only the background and icon fade.
        if (descriptionTextView != null) {
            descriptionTextView
                    .animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setStartDelay(500)
                    .start();
        }
    }

    private void rotateIconY(ImageView iconImageView) {
        // One full 360-degree turn in 300 ms, which fits inside the 500 ms fade-out delay and ends
        // facing the same way.
        ObjectAnimator rotateY = ObjectAnimator.ofFloat(iconImageView, "rotationY", 0f, 360f);
        rotateY.setDuration(300);
        rotateY.start();
    }

    private void playEntranceAnimation(View backgroundView, ImageView iconImageView, View descriptionTextView) {
        // Decelerates toward 1.3 and stays enlarged; it starts at 0.3 to match the scale set in
        // bindContentView.
        ValueAnimator scaleAnimation = ValueAnimator.ofFloat(0.3f, 1.3f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float toScale = (float) animation.getAnimatedValue();
                // Visibility is set on each update so the views appear only once the delayed
                // animation is running.
                backgroundView.setVisibility(View.VISIBLE);
                backgroundView.setScaleX(toScale);
                backgroundView.setScaleY(toScale);

            }
        });

        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(0.3f, 1f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float toAlpha = (float) animation.getAnimatedValue();
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setAlpha(toAlpha);

                if (descriptionTextView != null) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setAlpha(toAlpha);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration applies to both child animators, so scale and alpha each run 300 ms.
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Rotation and fade-out start together; the rotation plays during the fade-out's
                // start delay.
                if (SuccessAnimationActivity.this.showRotationAnimation) {
                    SuccessAnimationActivity.this.rotateIconY(iconImageView);
                }
                SuccessAnimationActivity.this.fadeOutViews(backgroundView, iconImageView, descriptionTextView);
            }
        });
        animatorSet.playTogether(scaleAnimation, alphaAnimation);
        // The entrance begins 300 ms after starting.
        animatorSet.setStartDelay(300);
        animatorSet.start();
    }

    /*
     * UI
     */
    private void bindContentView() {
        if (this.iconResId == 0) {
            this.finish();
            return;
        }
        // The cast requires the icon resource to be a bitmap drawable.
        BitmapDrawable iconDrawable = (BitmapDrawable) ContextCompat.getDrawable(this, this.iconResId);

        View backgroundView = this.findViewById(R.id.activitySuccessAnimation_backgroundRelativeLayout);
        // Starts at 0.3 so the first animation frame does not jump.
        backgroundView.setScaleY(0.3f);
        backgroundView.setScaleX(0.3f);

        ImageView iconImageView = this.findViewById(R.id.activitySuccessAnimation_iconImageView);
        iconImageView.setImageDrawable(iconDrawable);

        TextView descriptionTextView = this.findViewById(R.id.activitySuccessAnimation_descriptionTextView);
        // An empty description becomes null so the animations skip the text view.
        if (StringUtils.isEmpty(this.description)) {
            descriptionTextView = null;
        } else {
            descriptionTextView.setText(this.description);
            descriptionTextView.setTextColor(this.descriptionColor);
        }

        this.playEntranceAnimation(backgroundView, iconImageView, descriptionTextView);
    }

    public void readIntentExtras() {
        // Without an intent the fields keep their defaults, so iconResId stays 0 and the screen
        // closes.
        if (this.getIntent() == null) {
            return;
        }

        this.iconResId = this.getIntent().getIntExtra("INTENT_INPUT_INT_ICON_RESOURCES_ID", 0);
        this.description = this.getIntent().getStringExtra("INTENT_INPUT_STRING_DESCRIPTION");
        this.descriptionColor = this.getIntent().getIntExtra("INTENT_INPUT_INT_DESCRIPTION_COLOR", 0);
        this.showRotationAnimation = this.getIntent().getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_SHOW_ROTATION_Y_ANIMATION", false);
    }

    /*
     * Override Methods
     */
    @Override
    public void finish() {
        super.finish();
        // Matches the alpha transition used when opening.
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    /*
     * Activity Life Cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        this.setContentView(R.layout.activity_success_animation);

        this.readIntentExtras();
        this.bindContentView();
    }
}
