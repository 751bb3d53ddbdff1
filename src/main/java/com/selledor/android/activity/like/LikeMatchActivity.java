/*
 * Shows a match screen that pairs the current user's photo with the matched user's photo and name,
 * read from a serializable LikeMatchEntity in the intent. onCreate reads the entity and finishes
 * at once without it; otherwise it binds the photos, the name and two buttons. The first onResume
 * starts the entrance sequence: both photos slide in from opposite edges, and 800 ms after that
 * set starts, the texts and buttons rise and fade in. One button only closes the screen; the other
 * opens another screen through ActivityNavigator and then closes this one.
 */
package com.selledor.android.activity.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import app.base.BaseActivity2;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.like.entity.LikeMatchEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class LikeMatchActivity extends BaseActivity2
        implements View.OnClickListener {

    /**
     * Intent extra key under which callers put the LikeMatchEntity that readIntentEntity reads.
     */
    public static String ENTITY_EXTRA_KEY = "INTENT_INPUT_SERIALIZABLE_LIKE_MATCH_ENTITY";

    private LikeMatchEntity matchEntity;

    /**
     * Cleared after the first onResume, so coming back to the activity does not replay the
     * entrance animation.
     */
    private boolean introPending = true;

    /**
     * With no name, the text view keeps its layout text; otherwise the "##" marker in the string
     * resource is replaced by the name.
     */
    private void bindMatchName() {
        if (StringUtils.isEmpty(matchEntity.getLikeMatchName()))
            return;

        ((TextView) findViewById(R.id.activityLikeMatch_matchNameTextView))
                .setText(getString(R.string.selledor_tstring00001328).
                        replace("##", matchEntity.getLikeMatchName()));
    }

    private void loadMatchPhoto() {
        FrescoImageView imageView = (FrescoImageView) findViewById(R.id.activityLikeMatch_matchPhotoImageView);

        imageView.setCornerRadius(DisplayUtil.dpToPx(this, 10))
                .setSourceUrl(matchEntity.getPhotoUrl()).loadImage();
    }

    /**
     * Uses the first own picture if its URL is non-empty, else the first default picture under the
     * same test, else an empty URL. The init entity from AccountManager is used without a null
     * check, so it must already be set.
     */
    private void loadMyPhoto() {
        FrescoImageView imageView = (FrescoImageView) findViewById(R.id.activityLikeMatch_myPhotoImageView);

        String photoUrl = "";

        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        if (photoEntity != null) {
            List<PictureEntity> userPhotos = photoEntity.getPictureEntities();
            List<PictureEntity> defaultUserPhotos = photoEntity.getDefaultPictureEntities();

            if (userPhotos != null && !userPhotos.isEmpty() && !StringUtils.isEmpty(userPhotos.get(0).getUrl())) {
                photoUrl = userPhotos.get(0).getUrl();
            } else if (defaultUserPhotos != null && !defaultUserPhotos.isEmpty() && !StringUtils.isEmpty(defaultUserPhotos.get(0).getUrl())) {
                photoUrl = defaultUserPhotos.get(0).getUrl();
            }
        }

        imageView.setCornerRadius(DisplayUtil.dpToPx(this, 10))
                .setSourceUrl(photoUrl).loadImage();
    }

    private void bindNextSwipeClick() {
        findViewById(R.id.activityLikeMatch_nextSwipeCardTextView).setOnClickListener(this);
    }

    private void bindUpdateVipClick() {
        findViewById(R.id.activityLikeMatch_updateVipTextView).setOnClickListener(this);
    }

    private void readIntentEntity() {
        if (getIntent() == null)
            return;

        matchEntity = (LikeMatchEntity) getIntent().getSerializableExtra(ENTITY_EXTRA_KEY);
    }

    /**
     * Passes null as the second argument to startTalleTo, then finishes so this screen does not
     * stay in the back stack under the opened one.
     */
    private void openVipAndClose() {
        ActivityNavigator.startTalleTo(this, null);
        finish();
    }

    /**
     * Each photo starts a full screen width off its side and 30dp low, then ends 30dp toward the
     * centre and 30dp high. At 1080px wide and density 3, the own photo moves x from -1080 to -90
     * and y from 90 to -90, and the match photo moves x from 1080 to 90 with the same y.
     */
    private void playEntranceAnimation() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Only widthPixels is used from these metrics.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int distToTravel = DisplayUtil.dpToPx(this, 30);

        final FrescoImageView imageMy = (FrescoImageView) findViewById(R.id.activityLikeMatch_myPhotoImageView);
        // Start offsets are applied before the set starts, so the first frames already have the
        // photos off-screen.
        imageMy.setTranslationX(-metrics.widthPixels);
        imageMy.setTranslationY(distToTravel);
        ObjectAnimator translateAnimX1 = ObjectAnimator.ofFloat(imageMy, "translationX", -metrics.widthPixels, -distToTravel);
        ObjectAnimator translateAnimY1 = ObjectAnimator.ofFloat(imageMy, "translationY", distToTravel, -distToTravel);

        final FrescoImageView imageHis = (FrescoImageView) findViewById(R.id.activityLikeMatch_matchPhotoImageView);
        imageHis.setTranslationX(metrics.widthPixels);
        imageHis.setTranslationY(distToTravel);
        ObjectAnimator translateAnimX2 = ObjectAnimator.ofFloat(imageHis, "translationX", metrics.widthPixels, distToTravel);
        ObjectAnimator translateAnimY2 = ObjectAnimator.ofFloat(imageHis, "translationY", distToTravel, -distToTravel);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                imageMy.setVisibility(View.VISIBLE);
                imageHis.setVisibility(View.VISIBLE);

                // The text animations are queued 800 ms after the photo set reports its start, not
                // chained to its end.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        animateMatchTexts();
                    }
                }, 800);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // The overshoot makes the photos pass their end points briefly before settling, and the
        // 300 ms duration applies to all four animators.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.setDuration(300);
        animatorSet.setStartDelay(500);
        animatorSet.playTogether(translateAnimX1, translateAnimX2, translateAnimY1, translateAnimY2);
        animatorSet.start();
    }

    /**
     * The name, match text, VIP button and next button rise from 45, 50, 40 and 40 dp below and
     * fade in. They start 0, 100, 300 and 500 ms after the set starts, so with each child lasting
     * 300 ms the last one ends at 800 ms.
     */
    private void animateMatchTexts() {
        final TextView matchName = (TextView) findViewById(R.id.activityLikeMatch_matchNameTextView);
        // Start values are applied at once, so each view sits offset and transparent until its own
        // delay ends.
        matchName.setTranslationY(DisplayUtil.dpToPx(this, 45));
        matchName.setAlpha(0);
        Animator translateAnim1 = ObjectAnimator.ofFloat(matchName, "translationY", DisplayUtil.dpToPx(this, 45), 0);
        Animator fadeInAnim1 = ObjectAnimator.ofFloat(matchName, "alpha", 0, 1);
        // A larger overshoot tension, such as the 6 used for the buttons, gives a bigger bounce
        // past the end point.
        translateAnim1.setInterpolator(new OvershootInterpolator(5));

        final TextView matchText = (TextView) findViewById(R.id.activityLikeMatch_matchTextView);
        matchText.setTranslationY(DisplayUtil.dpToPx(this, 50));
        matchText.setAlpha(0);
        Animator translateAnim2 = ObjectAnimator.ofFloat(matchText, "translationY", DisplayUtil.dpToPx(this, 50), 0);
        Animator fadeInAnim2 = ObjectAnimator.ofFloat(matchText, "alpha", 0, 1);
        translateAnim2.setInterpolator(new OvershootInterpolator(4));
        translateAnim2.setStartDelay(100);
        fadeInAnim2.setStartDelay(100);

        final TextView updateVip = (TextView) findViewById(R.id.activityLikeMatch_updateVipTextView);
        updateVip.setTranslationY(DisplayUtil.dpToPx(this, 40));
        updateVip.setAlpha(0);
        Animator translateAnim3 = ObjectAnimator.ofFloat(updateVip, "translationY", DisplayUtil.dpToPx(this, 40), 0);
        Animator fadeInAnim3 = ObjectAnimator.ofFloat(updateVip, "alpha", 0, 1);
        translateAnim3.setInterpolator(new OvershootInterpolator(6));
        translateAnim3.setStartDelay(300);
        fadeInAnim3.setStartDelay(300);

        final TextView nextSwipe = (TextView) findViewById(R.id.activityLikeMatch_nextSwipeCardTextView);
        nextSwipe.setTranslationY(DisplayUtil.dpToPx(this, 40));
        nextSwipe.setAlpha(0);
        Animator translateAnim4 = ObjectAnimator.ofFloat(nextSwipe, "translationY", DisplayUtil.dpToPx(this, 40), 0);
        Animator fadeInAnim4 = ObjectAnimator.ofFloat(nextSwipe, "alpha", 0, 1);
        translateAnim4.setInterpolator(new OvershootInterpolator(6));
        translateAnim4.setStartDelay(500);
        fadeInAnim4.setStartDelay(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All four views are made visible together when the set starts, and alpha 0 keeps
                // the delayed ones hidden until their fade begins.
                matchName.setVisibility(View.VISIBLE);
                matchText.setVisibility(View.VISIBLE);
                updateVip.setVisibility(View.VISIBLE);
                nextSwipe.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // setDuration on the set applies to every child, while each child's own start delay still
        // staggers them.
        animatorSet.setDuration(300);
        animatorSet.playTogether(translateAnim1, fadeInAnim1, translateAnim2, fadeInAnim2, translateAnim3, fadeInAnim3, translateAnim4, fadeInAnim4);
        animatorSet.start();
    }

    /**
     * Called only after setContentView and only when matchEntity is non-null.
     */
    private void bindContentView() {
        loadMyPhoto();
        loadMatchPhoto();
        bindMatchName();
        bindUpdateVipClick();
        bindNextSwipeClick();
    }

    /**
     * Every finish, including the early one in onCreate, uses the scale-out exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_alpha_scale_out);
    }

    @Override
    public void onClick(View v) {
        // Next closes the screen; the VIP button opens the other screen first and then closes this
        // one.
        switch (v.getId()) {
            case R.id.activityLikeMatch_nextSwipeCardTextView:
                finish();
                break;

            case R.id.activityLikeMatch_updateVipTextView:
                openVipAndClose();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw behind the system bars while keeping stable insets.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        readIntentEntity();
        // Finishing inside onCreate makes Android skip onStart and onResume, so the animation
        // never looks up views in a missing layout.
        if (matchEntity == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_like_match);
        bindContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (introPending) {
            playEntranceAnimation();
            introPending = false;
        }
    }
}
