/*
 * Shows a waiting screen that counts down to an end time passed in the intent, with the target's
 * photo and nickname and several ways out: upgrading to premium or buying likes, a free-like
 * screen and a rewarded video ad. onCreate reads the extras and the premium state, then initViews
 * sets up each view; showWaitTime turns the end time into remaining milliseconds and starts the
 * countdown. Each tick refreshes the time label, and when the timer ends the screen closes. Each
 * option opens its target screen and then closes this one, and tapping the background closes it
 * too. onDestroy cancels the timer so it no longer updates or closes a destroyed screen.
 */
package com.selledor.android.activity.other;

import com.selledor.android.manager.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.selledor.android.activity.ads.google.RewardVideoAdsActivity;
import app.base.BaseActivity2;
import com.selledor.android.activity.purchase.like.PurchaseLikeActivity;
import com.selledor.android.activity.purchase.vip.TalleToActivity;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

/**
 * Acts as its own click listener, so one onClick switch handles the background and the three
 * option views by id.
 */
public class LikeWaitTimeActivity extends BaseActivity2 implements View.OnClickListener {

    // 輸入參數
    public static String EXTRA_PHOTO_URL = "INTENT_INPUT_STRING_PHOTO_URL"; // 照片 URL
    /**
     * Read with getLongExtra and a default of 0; a missing extra gives a negative remaining time,
     * so the countdown ends at once and the screen closes.
     */
    public static String EXTRA_WAIT_TIME = "INTENT_INPUT_LONG_WAIT_TIME"; // 等待結束時間, 單位 = 秒
    public static String EXTRA_NICKNAME = "INTENT_INPUT_STRING_NICKNAME"; // 使用者暱稱

    // 資料列
    private boolean isPremium; // 是否為付費會員
    private String photoUrl; // 照片 URL
    /**
     * Holds the raw end time in seconds until showWaitTime overwrites it with the remaining
     * milliseconds, so read it only after that call.
     */
    private long waitTimeMillis; // 剩餘等待時間
    private String nickname; // 使用者暱稱
    /**
     * Null while no countdown runs; startCountdown starts nothing while it is set, and onFinish
     * and onDestroy set it back to null.
     */
    private CountDownTimer waitTimer; // 倒數計時器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same fade pair is used in finish, so opening and closing look alike.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_like_wait_time);

        // 載入輸入參數
        loadIntentExtras();

        // Must follow loadIntentExtras, because showWaitTime and showNickname read the fields it
        // fills.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // 停止倒數計時
        if(waitTimer != null) {
            waitTimer.cancel();
            // Cancelling stops further ticks from looking up views and stops the pending onFinish
            // from calling finish on a destroyed screen.
            waitTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    /**
     * 載入輸入參數
     */
    private void loadIntentExtras() {
        // 取得初始化 Entity
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // 取得是否為付費會員
        this.isPremium = StringUtils.isNotEmpty(initEntity != null ? initEntity.getVipRank() : "");

        // 取得照片 URL
        this.photoUrl = getIntent().getStringExtra(EXTRA_PHOTO_URL);

        // 取得等待結束時間 (秒)
        this.waitTimeMillis = getIntent().getLongExtra(EXTRA_WAIT_TIME, 0);

        // 取得使用者暱稱
        this.nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
    }

    /**
     * 初始化畫面物件
     */
    private void initViews() {
        // 設定主要版面
        bindMainView();

        // 載入照片
        loadPhoto();

        // 顯示等待時間
        showWaitTime();

        // 顯示使用者暱稱
        showNickname();

        // 顯示免費愛心
        showFreeLike();

        // 設定升級 VIP 會員
        setupVipUpdate();

        // 設定觀看廣告
        setupRewardVideo();
    }

    /**
     * 設定主要版面 Click 事件
     */
    private void bindMainView() {
        // Tapping the background reaches onClick, which closes the screen.
        findViewById(R.id.activityLikeWaitTime_mainView).setOnClickListener(this);
    }

    /**
     * 載入照片
     */
    private void loadPhoto() {
        ((FrescoImageView) findViewById(R.id.activityLikeWaitTime_circlePhotoFrescoImageView))
                .setCircle(true)
                .setImageUrl(photoUrl)
                .load();
    }

    /**
     * 顯示等待時間
     */
    private void showWaitTime() {
        // 取得等待時間 TextView
        TextView waitTimeTv = (TextView) findViewById(R.id.activityLikeWaitTime_waitTimeTextView);

        // 由結束時間計算剩餘等待時間
        waitTimeMillis = waitTimeMillis * 1000 - System.currentTimeMillis();

        // 開始計時
        startCountdown(waitTimeMillis);

        // 顯示等待時間
        waitTimeTv.setText(formatWaitTime(waitTimeMillis));
    }

    /**
     * 顯示使用者暱稱
     */
    private void showNickname() {
        // 取得暱稱 TextView
        TextView nicknameTv = (TextView) findViewById(R.id.activityLikeWaitTime_nicknameTextView);

        // 取得暱稱文字
        String nicknameDescription = getString(R.string.selledor_tstring00000871);
        // 替換使用者暱稱
        nicknameDescription = (StringUtils.isEmpty(nicknameDescription) || StringUtils.isEmpty(this.nickname)) ? nicknameDescription : nicknameDescription.replace("##", this.nickname);

        // 顯示使用者暱稱
        nicknameTv.setText(nicknameDescription);
    }

    /**
     * 顯示免費愛心
     */
    private void showFreeLike() {
        // 取得免費愛心 TextView
        TextView freeLikeTv = (TextView) findViewById(R.id.activityLikeWaitTime_freeLikeTextView);

        // 設定事件
        freeLikeTv.setOnClickListener(this);

        // 顯示免費愛心
        freeLikeTv.setVisibility(AccountManager.getInstance().getInitEntity().getShowFreeLikeButtonType() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 設定升級 VIP 會員
     */
    private void setupVipUpdate() {
        // 設定升級 VIP 會員 事件
        findViewById(R.id.activityLikeWaitTime_updateVipLinearLayout).setOnClickListener(this);

        // 取得升級 VIP 文字 TextView
        TextView updateVipTv = (TextView) findViewById(R.id.activityLikeWaitTime_updateVipTextView);

        // 取得初始化 Entity
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // 取得是否為付費會員
        boolean isPremium2 = (initEntity != null && initEntity.getVip() == 1);

        // 檢查是否為付費會員
        if(!(this.isPremium || isPremium2)) {
            // Users who are not premium keep the layout's upgrade text and description. Premium
            // means either a member level that StringUtils.isValid accepts or a premium state of 1.
            return;
        }

        // 變更按鈕文字
        updateVipTv.setText(getString(R.string.selledor_tstring00000866));

        // 隱藏升級 VIP 說明
        findViewById(R.id.activityLikeWaitTime_updateVipDescriptionTextView).setVisibility(View.GONE);
    }

    /**
     * 設定觀看廣告
     */
    private void setupRewardVideo() {
        // 取得顯示狀態, 1 = 顯示
        int vipShowState = AccountManager.getInstance().getInitEntity().getShowGoogleAds();
        // Only the value 1 shows the sub-content and makes the video view respond; for any other
        // value it is hidden and its listener is set to null, so taps do nothing.
        boolean isVipShow = (vipShowState == 1);

        // 顯示副標題內容
        findViewById(R.id.activityLikeWaitTime_subContentView).setVisibility(isVipShow ? View.VISIBLE : View.GONE);

        // 設定觀看影片廣告的 Click 事件
        findViewById(R.id.activityLikeWaitTime_rewardVideoView).setOnClickListener(isVipShow ? LikeWaitTimeActivity.this : null);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; each option handler opens its screen and then calls finish.
        switch (view.getId()) {
            case R.id.activityLikeWaitTime_mainView:
                // 關閉 Activity
                finish();
                break;
            case R.id.activityLikeWaitTime_updateVipLinearLayout:
                onUpdateVipClicked();
                break;
            case R.id.activityLikeWaitTime_freeLikeTextView:
                onFreeLikeClicked();
                break;
            case R.id.activityLikeWaitTime_rewardVideoView:
                onRewardVideoClicked();
                break;
        }
    }

    /**
     * 升級 VIP 會員 - 點擊事件
     */
    private void onUpdateVipClicked() {
        // 取得初始化 Entity
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // 取得是否為付費會員
        boolean isPremium2 = (initEntity != null && initEntity.getVip() == 1);

        // 檢查是否為付費會員
        if(isPremium || isPremium2) {
            // 開啟加購愛心畫面
            openPurchaseLike();
        } else {
            // 開啟付費會員購買畫面
            openTalleTo();
        }

        // 關閉 Activity
        finish();
    }

    /**
     * 免費愛心 - 點擊事件
     */
    private void onFreeLikeClicked() {
        // 開啟 FreeActivity
        openFreeActivity();

        // 關閉 Activity
        finish();
    }

    /**
     * 觀看影片廣告 - 點擊事件
     */
    private void onRewardVideoClicked() {
        // 開啟觀看影片廣告
        openRewardVideo();

        // 關閉 Activity
        finish();
    }

    /**
     * 將剩餘的時間轉為 HH:mm:ss 格式
     *
     * @param timeMillis 剩餘的時間, 單位 = milliseconds
     * @return 時間字串
     */
    private String formatWaitTime(long timeMillis) {
        // 轉為秒
        long timeSecond = timeMillis / 1000;

        // 取得小時
        long hour = timeSecond / 3600;
        // Hours are padded to two digits but not wrapped at 24, so 100 hours prints as 100.
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);

        // 計算分鐘
        long minuteSecond = timeSecond - hour * 3600;
        // minuteSecond is what is left after whole hours; integer division then gives whole
        // minutes.
        long minute = minuteSecond / 60;
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);

        // 計算秒
        long second = minuteSecond - minute * 60;
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);

        // Example: 3,725,000 ms gives 3725 s, hour 1, minuteSecond 125, minute 2 and second 5, so
        // "01:02:05"; values under one second, such as 999 ms, truncate to "00:00:00".
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * 開始倒數計時器
     *
     * @param timeMillis 剩餘的時間, 單位 = milliseconds
     */
    private void startCountdown(long timeMillis) {
        // 檢查是否已經開始計時器
        if(waitTimer != null) {
            // Without this guard a second call would start another timer and leave the first one
            // running with no reference to cancel it.
            return;
        }

        // 開始倒數計時, 間隔 1 秒
        waitTimer = new CountDownTimer(timeMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 顯示等待時間
                TextView waitTimeTv = (TextView) findViewById(R.id.activityLikeWaitTime_waitTimeTextView);
                // The view is looked up again on each tick, about once a second, and shows the
                // time left.
                waitTimeTv.setText(formatWaitTime(millisUntilFinished));
            }

            // The field is cleared before finish so the timer is not cancelled a second time in
            // onDestroy.
            @Override
            public void onFinish() {
                // 重置計時器
                waitTimer = null;

                // 關閉 Activity
                finish();
            }

        }.start();
    }

    /**
     * 開啟付費會員購買畫面
     */
    private void openTalleTo() {
        // Intent
        Intent intent = new Intent(this, TalleToActivity.class);

        // 開啟畫面
        startActivity(intent);
    }

    /**
     * 開啟加購愛心畫面
     */
    private void openPurchaseLike() {
        // Intent
        Intent intent = new Intent(this, PurchaseLikeActivity.class);

        // 開啟畫面
        startActivity(intent);
    }

    /**
     * 開啟觀看影片廣告
     */
    private void openRewardVideo() {
        // Intent
        Intent intent = new Intent(this, RewardVideoAdsActivity.class);
        intent.putExtra("INTENT_INPUT_INT_ADS_ID", getString(R.string.google_ads_id_like));
        // Passes the like ad unit id from resources and reward type 1 to the video ad screen.
        intent.putExtra("INTENT_INPUT_INT_REWARD_TYPE", 1);

        // 開啟畫面
        startActivity(intent);
    }

    /**
     * 開啟 FreeActivity
     */
    private void openFreeActivity() {
        // Intent
        Intent intent = new Intent(this, FreeActivity.class);

        // 開啟畫面
        startActivity(intent);
    }
}
