/*
 * Shows a member's pictures in a swipeable full-screen pager, with the owner's circular avatar and
 * nickname, a love check box for voting on the current picture and, for non-VIP accounts, an
 * overlay that opens a VIP upgrade prompt. onCreate reads the picture list, start index and
 * display flags from the launching intent before any view is bound, and the shared position field
 * then follows the page in view for the click, touch, vote and result code. Touching an unvoted
 * box plays a press and release scale animation, and the resulting check launches the like-message
 * screen after a delay. A receiver registered for the activity's whole life merges liked flags
 * from update broadcasts, and finish sends the current list and position under that same action.
 */
package com.selledor.android.activity.profile;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.base.BaseActivity2;
import com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.task.profile.entity.MemberPictureDataEntity;
import com.sweetringplus.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手機版-Instagram圖片-瀏覽器
 */
public class LikeYourPhotoPagerActivity extends BaseActivity2 implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The output key constants are private, so any other sender of actionUpdatePictureList must
     * repeat their strings exactly. The action itself is the simple class name with
     * ACTION_UPDATE_PICTURE_LIST appended.
     */
    private static final String TAG = LikeYourPhotoPagerActivity.class.getSimpleName();

    /**
     * intent 輸入參數 - List<MemberPictureDataEntity> : 圖片資料
     */
    private final static String INTENT_INPUT_SERIALIZABLE_MEMBER_PICTURE_DATA_ENTITY = "INTENT_INPUT_SERIALIZABLE_MEMBER_PICTURE_DATA_ENTITY";

    /**
     * intent 輸入參數 - String : memberId
     */
    private final static String INTENT_INPUT_STRING_MEMBER_ID = "INTENT_INPUT_STRING_MEMBER_ID";

    /**
     * intent 輸入參數 - String : nickname
     */
    private final static String INTENT_INPUT_STRING_NICKNAME = "INTENT_INPUT_STRING_NICKNAME";

    /**
     * intent 輸入參數 - int : position
     */
    private final static String INTENT_INPUT_INT_POSITION = "INTENT_INPUT_INT_POSITION";

    /**
     * intent 輸入參數 - String : photoUrl
     */
    private final static String INTENT_INPUT_STRING_PHOTO_URL = "INTENT_INPUT_STRING_PHOTO_URL";

    /**
     * intent 輸入參數 - boolean : 是否顯示Love圖示(預設false); 若false, 則也無法投Love。
     */
    private final static String INTENT_INPUT_BOOLEAN_IS_SHOW_LOVE = "INTENT_INPUT_BOOLEAN_IS_SHOW_LOVE";

    /**
     * action for 图片列表更新
     */
    public final static String actionUpdatePictureList = LikeYourPhotoPagerActivity.class.getSimpleName() + "ACTION_UPDATE_PICTURE_LIST";

    /**
     * intent 輸出參數 - List<MemberPictureDataEntity> : 圖片資料
     */
    private final static String INTENT_OUTPUT_SERIALIZABLE_MEMBER_PICTURE_DATA_ENTITY = "INTENT_OUTPUT_SERIALIZABLE_MEMBER_PICTURE_DATA_ENTITY";

    /**
     * intent 輸出參數 - int : position
     */
    private final static String INTENT_OUTPUT_INT_POSITION = "INTENT_OUTPUT_INT_POSITION";

    /**
     * memberId
     */
    private String memberId;

    /**
     * nickname
     */
    private String nickname;

    /**
     * photoUrl
     */
    private String photoUrl;

    /**
     * 當前項目index
     */
    private int position;

    /**
     * 圖片 list
     */
    private List<MemberPictureDataEntity> pictures;

    /**
     * 是否顯示Love圖示
     */
    private boolean showLove;

    /**
     * 按壓按鈕動畫
     */
    private AnimatorSet pressAnimator;

    /**
     * 復原尺寸動畫
     */
    private AnimatorSet releaseAnimator;

    /**
     * 接收器 - 更新圖片列表
     */
    private BroadcastReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter transition: this screen slides in from the right while the one below scales out.
        // finish sets the mirror-image pair.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        // Extras must be read before initViews, because the pager, the check box and the VIP click
        // all use pictures, position and showLove. With a null intent these keep their defaults: a
        // null list, index 0 and love hidden.
        readIntentExtras();
        // The receiver is registered here and unregistered only in onDestroy, so updates still
        // arrive while this screen is stopped behind another one.
        registerUpdateReceiver();
        // The layout must be set before initViews and setupAnimators, which look up views by id.
        setContentView(R.layout.activity_instagram_photo_pager);

        // Window.setStatusBarColor exists from API 21, hence the guard. Older devices keep the
        // theme's bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(0xff000000);
        }
        initViews();
        // Both animators target the vote check box, so they are built after the views are bound.
        setupAnimators();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // VIP status is read from AccountManager again each time the screen becomes visible, not
        // only at creation.
        bindCheckView();
    }

    @Override
    protected void onDestroy() {
        // This unregisters the receiver from onCreate. The field is cleared so the receiver is not
        // unregistered a second time.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 註冊更新接收器
     */
    private void registerUpdateReceiver() {
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The action is compared case-insensitively, and any other action is ignored.
                if (actionUpdatePictureList.equalsIgnoreCase(action)) {
                    handleUpdate(intent);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionUpdatePictureList);
        registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * 處理更新
     *
     * @param intent intent
     */
    private void handleUpdate(Intent intent) {
        // There is nothing to merge into when this screen holds no pictures.
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        List<MemberPictureDataEntity> newPictures;
        // If the extra is of the wrong type, the cast fails and the update is dropped instead of
        // crashing the receiver.
        try {
            newPictures = (List<MemberPictureDataEntity>) intent.getSerializableExtra(INTENT_OUTPUT_SERIALIZABLE_MEMBER_PICTURE_DATA_ENTITY);
        } catch (RuntimeException e) {
            return;
        }
        // The incoming list is used only when its size equals the local one, and indexes are
        // treated as matching. For example, 5 local pictures and an incoming 5 with position 3
        // copies item 3's liked flag, while an incoming list of 4 is ignored.
        if (newPictures != null && newPictures.size() == pictures.size()) {
            // A missing position extra defaults to 0. An out-of-range value ends the update.
            int index = intent.getIntExtra(INTENT_OUTPUT_INT_POSITION, 0);
            if (index < 0 || index >= pictures.size()) {
                return;
            }
            // Because of erasure, the list may hold other types, so the element is checked before
            // the cast.
            Object newPicture = newPictures.get(index);
            if (!(newPicture instanceof MemberPictureDataEntity)) {
                return;
            }
            // Only the liked flag is copied; the rest of the local entry is kept. The vote box is
            // then rebound for that index.
            pictures.get(index).setPicLiked(((MemberPictureDataEntity) newPicture).getPicLiked());
            updateVotingCheckBox(index);
        }
    }

    /**
     * 設置動畫
     */
    private void setupAnimators() {
        createPressAnimator();
        createReleaseAnimator();
    }

    @Override
    public void finish() {
        // The update broadcast is sent after super.finish and carries the list with any changed
        // liked flags and the page last in view.
        super.finish();
        sendPictureListUpdate();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * 讀取 intent extras
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // This is an unchecked cast: the caller must put a List of MemberPictureDataEntity under
        // this key. A missing extra leaves pictures null, which setupPager and
        // updateVotingCheckBox treat as no pictures.
        pictures = (List<MemberPictureDataEntity>) intent.getSerializableExtra(INTENT_INPUT_SERIALIZABLE_MEMBER_PICTURE_DATA_ENTITY);
        memberId = intent.getStringExtra(INTENT_INPUT_STRING_MEMBER_ID);
        nickname = intent.getStringExtra(INTENT_INPUT_STRING_NICKNAME);
        // The index starts as the first page to show and is later updated by the pager listener.
        position = intent.getIntExtra(INTENT_INPUT_INT_POSITION, 0);
        photoUrl = intent.getStringExtra(INTENT_INPUT_STRING_PHOTO_URL);
        // Defaults to false, which hides the vote box and so turns voting off.
        showLove = intent.getBooleanExtra(INTENT_INPUT_BOOLEAN_IS_SHOW_LOVE, false);
    }

    /**
     * 初始化 views
     */
    private void initViews() {
        bindProfileImage();
        setupPager();
        bindNickname();
        hidePhotoTime(position);
        hideContentText(position);
        // The vote box is bound for the start page directly here, not only through the pager
        // listener.
        updateVotingCheckBox(position);
        adjustSpaceHeight();
        // bindCheckView runs again in onStart, so it is called twice at startup.
        bindCheckView();
    }

    /**
     * 載入頭像圖片
     */
    private void bindProfileImage() {
        FrescoImageView imageView = (FrescoImageView) findViewById(R.id.activityInstagramPhotoPager_profileFrescoImageView);
        imageView.setRoundAsCircle(true).setImageUrl(photoUrl).load();
    }

    /**
     * 設置 ViewPager
     */
    private void setupPager() {
        // An out-of-range start index leaves the pager without an adapter rather than opening on a
        // missing page. For example, 3 pictures with position 3 shows an empty pager.
        if (pictures == null || pictures.isEmpty() || pictures.size() <= position) {
            return;
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.activityInstagramPhotoPager_viewPager);
        viewPager.setPageMargin(DisplayUtil.dpToPx(this, 16));
        // The listener keeps position and the vote box in step with the page in view.
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The adapter gets only the URLs, in list order, so a page index is also an index into
        // pictures. The listener and the vote code rely on this.
        List<String> photoUrls = new ArrayList<>();
        for (MemberPictureDataEntity picture : pictures) {
            photoUrls.add(picture.getPicUrl());
        }
        ProfileInstagramShowPhotoPagerAdapter adapter = new ProfileInstagramShowPhotoPagerAdapter(getSupportFragmentManager(), photoUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    /**
     * ViewPager 監聽
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // Holds the liked state of the last selected page. onPageScrollStateChanged reads it to
        // decide whether the box is enabled once a swipe settles. It starts as false.
        private boolean isVoted;

        @Override
        public void onPageSelected(int position) {
            LikeYourPhotoPagerActivity.this.position = position;
            hidePhotoTime(position);
            hideContentText(position);

            // A picture counts as voted only when getPicLiked() is exactly 1.
            isVoted = pictures.get(position).getPicLiked() == 1;
            CheckBox votingLoveCheckView = (CheckBox) findViewById(R.id.activityInstagramPhotoPager_votingLoveCheckBox);
            // The checked listener is removed before setChecked so the programmatic change is not
            // taken as a vote that launches the like-message screen. It is put back only for
            // unvoted pictures.
            votingLoveCheckView.setOnCheckedChangeListener(null);
            votingLoveCheckView.setChecked(isVoted);
            votingLoveCheckView.setEnabled(!isVoted);
            votingLoveCheckView.setOnCheckedChangeListener(isVoted ? null : LikeYourPhotoPagerActivity.this);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // While the user drags, the box is disabled and loses its touch listener, so a swipe
            // that starts on it cannot vote or animate. When the pager comes to rest, both are
            // restored from isVoted; the settling state leaves the box unchanged.
            CheckBox votingLoveCheckView = (CheckBox) findViewById(R.id.activityInstagramPhotoPager_votingLoveCheckBox);
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    votingLoveCheckView.setEnabled(!isVoted);
                    votingLoveCheckView.setOnTouchListener(isVoted ? null : LikeYourPhotoPagerActivity.this);
                    break;

                case ViewPager.SCROLL_STATE_DRAGGING:
                    votingLoveCheckView.setEnabled(false);
                    votingLoveCheckView.setOnTouchListener(null);
                    break;
            }
        }

    };

    /**
     * 填上暱稱
     */
    private void bindNickname() {
        TextView textView = (TextView) findViewById(R.id.activityInstagramPhotoPager_nicknameTextView);
        textView.setText(nickname);
    }

    /**
     * 隱藏刊登時間
     *
     * @param position position
     */
    private void hidePhotoTime(int position) {
        TextView textView = (TextView) findViewById(R.id.activityInstagramPhotoPager_photoTimeTextView);
        // The label is hidden whatever page is shown.
        textView.setVisibility(View.GONE);
    }

    /**
     * 隱藏說明文字
     *
     * @param position position
     */
    private void hideContentText(int position) {
        TextView textView = (TextView) findViewById(R.id.activityInstagramPhotoPager_contentTextView);
        textView.setVisibility(View.GONE);
    }

    /**
     * 填上投票CheckBox狀態
     */
    private void updateVotingCheckBox(int position) {
        CheckBox votingLoveCheckView = (CheckBox) findViewById(R.id.activityInstagramPhotoPager_votingLoveCheckBox);
        // Visibility is set before the early return, so the box is hidden even when nothing else
        // is bound.
        votingLoveCheckView.setVisibility(showLove ? View.VISIBLE : View.GONE);
        if (!showLove || pictures == null || pictures.isEmpty() || pictures.size() <= position) {
            return;
        }

        boolean isVoted = pictures.get(position).getPicLiked() == 1;
        // Listeners are detached before setChecked so the state change does not count as a user
        // vote. A voted picture ends with a checked, disabled box that has no touch or checked
        // listener.
        votingLoveCheckView.setOnCheckedChangeListener(null);
        votingLoveCheckView.setEnabled(!isVoted);
        votingLoveCheckView.setOnTouchListener(isVoted ? null : this);
        votingLoveCheckView.setChecked(isVoted);
        votingLoveCheckView.setOnCheckedChangeListener(isVoted ? null : this);
    }

    /**
     * 填上 check view
     */
    private void bindCheckView() {

        View checkView = findViewById(R.id.activityInstagramPhotoPager_checkView);

        // VIP members do not see the check view
        boolean vip = AccountManager.getInstance().isVip();
        // The click listener is set even when the overlay is hidden. A GONE view gets no clicks,
        // so only non-VIP users reach the prompt.
        checkView.setOnClickListener(this);
        checkView.setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    /**
     * 調整 space 高度
     */
    private void adjustSpaceHeight() {
        View space = findViewById(R.id.activityInstagramPhotoPager_space);
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The space is sized to the shorter screen side, giving a square area. For example, a
        // 1080x2340 px screen gives 1080 px.
        int size = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        layoutParams.height = size;
        space.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityInstagramPhotoPager_checkView:
                openVipPrompt();
                break;
        }
    }

    /**
     * 開啟VIPPrompt
     */
    private void openVipPrompt() {
        // Uses the page in view, so the prompt carries the picture the user is looking at.
        MemberPictureDataEntity picture = pictures.get(position);
        startVipPrompt(picture.getPicUrl(), getString(R.string.selledor_tstring00001360));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.activityInstagramPhotoPager_votingLoveCheckBox:
                // The like-message screen opens 200 ms later, the same length as the press
                // animation. The runnable reads position when it runs, not when it is posted.
                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.startLikeMessage(LikeYourPhotoPagerActivity.this,
                                memberId,
                                pictures.get(position).getPicUrl(),
                                false);
                    }
                }, 200);
                // The box is locked at once: both listeners are removed and it is disabled, so no
                // further tap can post another launch. The picture's liked flag is not changed
                // here.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setOnTouchListener(null);
                buttonView.setEnabled(false);
                break;

        }
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.activityInstagramPhotoPager_votingLoveCheckBox:
                // For a voted picture, the event goes straight to the box's own handler with no
                // animation.
                boolean isVoted = pictures.get(position).getPicLiked() == 1;
                return isVoted ? view.onTouchEvent(event) : handlePressTouch(view, event);
        }
        return false;
    }

    /**
     * 處理觸碰事件 - 按壓
     *
     * @param view  view
     * @param event event
     * @return true: 表示事件已處理; false: 繼續觸發相關事件
     */
    private boolean handlePressTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Every branch ends in view.onTouchEvent, so the box's normal press, click and checked
            // handling still runs after the animation work.
            case MotionEvent.ACTION_DOWN:
                if (pressAnimator != null) {
                    pressAnimator.start();
                }
                return view.onTouchEvent(event);

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Progress is read before cancel because it comes from the press animation's
                // current play time.
                float progress = computeProgress();
                if (pressAnimator != null) {
                    pressAnimator.cancel();
                }
                if (releaseAnimator != null) {
                    // Each release child is set to 25 ms times progress before the set starts. A
                    // full press (progress 1) gives 25 ms; a press released after 100 ms gives 0.5
                    // and 12 ms after the long cast.
                    List<Animator> animatorList = releaseAnimator.getChildAnimations();
                    for (Animator animator : animatorList) {
                        ((ObjectAnimator) animator).setCurrentPlayTime((long) (0.25f * progress * 100f));
                    }
                    releaseAnimator.start();
                }
                return view.onTouchEvent(event);
            }

            default:
                return view.onTouchEvent(event);
        }
    }

    /**
     * 計算進度
     *
     * @return 0f ~ 1f
     */
    private float computeProgress() {
        // Defaults to 1 when there is no press animation to measure. Only the first child is read,
        // since both children play together with the same values.
        float progress = 1f;
        if (pressAnimator != null
                && pressAnimator.getChildAnimations() != null
                && !pressAnimator.getChildAnimations().isEmpty()) {

            ObjectAnimator objectAnimator = (ObjectAnimator) pressAnimator.getChildAnimations().get(0);
            long playTime = objectAnimator.getCurrentPlayTime();
            // A play time of 0 with fraction 1 is treated as a finished press and keeps 1.
            // Otherwise progress is play time over the 200 ms press duration, so 50 ms gives 0.25.
            if (!(playTime == 0 && objectAnimator.getAnimatedFraction() == 1)) {
                progress = (playTime * 1f / 200f);
            }
        }
        return progress;
    }

    /**
     * 發送圖片列表更新
     */
    private void sendPictureListUpdate() {
        // The cast needs pictures to be a Serializable list, as the one taken from the intent
        // extra is. The position is the last page in view.
        sendBroadcast(new Intent(actionUpdatePictureList)
                .putExtra(INTENT_OUTPUT_SERIALIZABLE_MEMBER_PICTURE_DATA_ENTITY, (Serializable) pictures)
                .putExtra(INTENT_OUTPUT_INT_POSITION, position));
    }

    /**
     * 開啟 VipPrompt - 照片
     *
     * @param photoUrl    photoUrl
     * @param title       title
     */
    private void startVipPrompt(String photoUrl, String title) {
        // The prompt takes a list of URLs; only the current picture is sent.
        List<String> photoUrls = new ArrayList<>();
        photoUrls.add(photoUrl);

        // These keys are literal strings that the prompt activity must read under the same names.
        // The page type is the fixed value 5.
        Intent intent = new Intent(this, UpdateToVipPromptActivity.class)
                .putStringArrayListExtra("INPUT_INTENT_STRING_ARRAY_PHOTO_URL", (ArrayList<String>) photoUrls)
                .putExtra("INPUT_INTENT_STRING_MESSAGE", title)
                .putExtra("INPUT_INTENT_INT_PAGE_TYPE", 5);
        startActivity(intent);
    }

    /**
     * 建立 Press 動畫
     */
    private void createPressAnimator() {
        View voteBoo = findViewById(R.id.activityInstagramPhotoPager_votingLoveCheckBox);

        // Samples progress from 0 to 0.25 in 26 steps, so the scale falls from 1.0 to about 0.707
        // (1 - 0.293) and the box shrinks while pressed.
        float[] scaleValues = buildHalfSinCurve(0, 25, 100);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(voteBoo,
                "scaleX",
                scaleValues);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(voteBoo,
                "scaleY",
                scaleValues);

        pressAnimator = new AnimatorSet();
        // The duration is 200 ms. computeProgress divides by the same 200, so the two must change
        // together.
        pressAnimator.setDuration(200);
        pressAnimator.setInterpolator(new DecelerateInterpolator(2f));
        pressAnimator.playTogether(scaleXAnimator, scaleYAnimator);
    }

    /**
     * 建立 Release 動畫
     */
    private void createReleaseAnimator() {
        View voteView = findViewById(R.id.activityInstagramPhotoPager_votingLoveCheckBox);

        // Samples a full sine period in 101 steps: 1.0, down to about 0.707 at a quarter, back to
        // 1.0 at half, up to about 1.293 at three quarters, and 1.0 at the end. On release the box
        // dips, then grows past its normal size.
        float[] scaleValues = buildHalfSinCurve(0, 100, 100);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(voteView,
                "scaleX",
                scaleValues);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(voteView,
                "scaleY",
                scaleValues);

        releaseAnimator = new AnimatorSet();
        // The release runs 400 ms, twice the press, because it covers the whole dip-and-overshoot
        // curve.
        releaseAnimator.setDuration(400);
        releaseAnimator.setInterpolator(new DecelerateInterpolator(2f));
        releaseAnimator.playTogether(scaleXAnimator, scaleYAnimator);
    }

    /**
     * 建立正弦縮放值
     *
     * @param start start
     * @param limit limit
     * @param scale scale
     * @return values
     */
    private float[] buildHalfSinCurve(int start, int limit, int scale) {
        // Returns limit - start + 1 values, one per integer step from start to limit inclusive,
        // each 1 - 0.293 * sin(2π * step / scale). With scale 100, step 25 gives about 0.707 and
        // step 75 about 1.293. limit must not be less than start, or the array size is negative.
        float[] values = new float[limit - start + 1];
        for (int index = 0; index <= limit - start; index++) {
            float progress = (1f * index + start) / scale;
            float value = (float) (1 - 0.293f * Math.sin(2d * Math.PI * progress));
            values[index] = value;
        }
        return values;
    }

}
