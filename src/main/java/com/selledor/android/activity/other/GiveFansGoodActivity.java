/*
 * Shows a screen with a Facebook page like button, using the InitEntity held by AccountManager as
 * its data. onCreate reads that entity and closes the screen when it is absent, before any view is
 * set up. Otherwise onResume starts GiveFansGoodTask each time the screen comes to the front, for
 * example after the user returns from liking the page. The task reports back through four listener
 * callbacks, and only the give-good one acts: it updates the entity, logs an analytics event and
 * broadcasts ACTION_GIVE_FANS.
 */
package com.selledor.android.activity.other;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.widget.LikeView;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.base.BaseActivity2;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.other.GiveFansGoodTask;
import com.sweetringplus.android.R;

/**
 * Screen with a Facebook page like button. Each resume runs GiveFansGoodTask, and on success the
 * pending fan reward is moved into the YES point balance.
 */
public class GiveFansGoodActivity extends BaseActivity2 implements GiveFansGoodTask.GiveFansGoodTaskListener {

    // 資料列
    private InitEntity initEntity; // 初始化取得資料 Entity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // The SDK is initialised before setContentView because the layout inflated there contains
        // the LikeView.
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_give_fans_good);

        // 取得初始化 Entity
        this.initEntity = AccountManager.getInstance().getInitEntity();

        // 沒有資料時關閉畫面
        if(this.initEntity == null) {
            finish();
            // Returning here keeps initViews from running, since showDescription dereferences the
            // entity.
            return;
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The task runs on every resume, not only the first, so a like made outside the app is
        // picked up when the user comes back.
        loadFansGoodTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            // Returning true consumes the home press, so super never handles it as well.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after every finish, including the one in onCreate, so the exit animation always
        // mirrors the entry animation.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * 初始化畫面物件
     */
    private void initViews() {
        // 設定 Toolbar
        setupToolbar();

        // 顯示敘述
        showDescription();

        // 設定按讚按鈕
        setupLikeButton();
    }

    /**
     * 設定 Toolbar
     */
    private void setupToolbar() {
        // 取得 Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityGiveFansGood_toolbar);

        // 設定 Title 文字顏色
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));

        // 設定背景顏色
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));

        // 設定為系統標題列
        setSupportActionBar(toolbar);
    }

    /**
     * 顯示敘述
     */
    private void showDescription() {
        // Without reward data the description view keeps its layout text.
        if(this.initEntity.getFansGoodReward() == null) {
            return;
        }

        // 取得敘述 TextView
        TextView descriptionTv = (TextView) findViewById(R.id.activityGiveFansGood_descriptionTextView);

        // 設定敘述
        descriptionTv.setText(getString(R.string.selledor_tstring00001164).replace("##", String.valueOf(this.initEntity.getFansGoodReward().getPoint())));
    }

    /**
     * 設定按讚按鈕
     */
    private void setupLikeButton() {
        // 取得按讚 Button
        LikeView likeButton = (LikeView) findViewById(R.id.activityGiveFansGood_likeButton);

        // 設定按讚框樣式
        likeButton.setLikeViewStyle(LikeView.Style.STANDARD);

        // 設定輔助文字位置
        likeButton.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);

        // 設定 Object id
        likeButton.setObjectIdAndType("YOUR_FACEBOOK_PAGE_ID", LikeView.ObjectType.PAGE);
    }

    /**
     * 執行 GiveFansGoodTask
     */
    private void loadFansGoodTask() {
        // 建立 Task
        GiveFansGoodTask task = new GiveFansGoodTask(this);
        // 執行 Task
        startTask(task);
    }

    @Override
    public void onGiveFansGoodResponseGiveGood() {
        // 沒有獎勵資料時不處理
        if(this.initEntity.getFansGoodReward() == null) {
            // Without reward data there is no point to add, and the event and broadcast below are
            // skipped too.
            return;
        }

        // 增加 YES點
        int totalPoint = this.initEntity.getLeftYesCount() + this.initEntity.getFansGoodReward().getPoint();
        // Example: with 3 YES points left and a reward of 5, the count becomes 8; the reward is
        // then set to 0, so a later success on another resume adds 0.
        this.initEntity.setLeftYesCount(totalPoint);
        // 清除獎勵點數
        this.initEntity.getFansGoodReward().setPoint(0);

        // 傳送 Firebase Analytics 分享完成事件
        Bundle analyticsBundle = FirebaseAnalyticsHelper.createUserBundle(false);
        analyticsBundle.putString("share_type", "facebook");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(GiveFansGoodActivity.this);
        // Logs the share as done with the user bundle plus share_type facebook.
        firebaseAnalytics.logEvent("SR_Share_Done", analyticsBundle);

        // 傳送 ACTION_GIVE_FANS 廣播
        Intent intent = new Intent("ACTION_GIVE_FANS");
        // Other screens learn of the change only through this broadcast; this screen stays open.
        sendBroadcast(intent);
    }

    /**
     * Failures are ignored; the next resume runs the task again.
     */
    @Override
    public void onGiveFansGoodResponseError(int resultCode, String message) {
        // 不處理
    }

    @Override
    public void onGiveFansGoodResponseNetworkError(ErrorType errorType) {
        // 不處理
    }

    @Override
    public void onGiveFansGoodResponseDoNothing() {
        // 不處理
    }
}
