package com.selledor.android.activity.other;

import com.selledor.android.manager.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity2;
import com.selledor.android.common.TaskTracker;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.InitTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.ProfileDataProcessEntity;
import com.selledor.android.webservice.task.other.YesPointExchangeTask;
import com.selledor.android.webservice.task.other.YesPointListTask;
import com.selledor.android.webservice.task.other.entity.YesPointItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

/**
 * Screen that lists YES point exchange items with the user's remaining balances. It waits for two
 * tasks, the init data and the item list, and draws everything only after the tracker reports both
 * complete, whichever finishes last.
 */
public class ExchangeYesPointActivity extends BaseActivity2 implements View.OnClickListener, InitTask.InitTaskResponseListener, YesPointExchangeTask.YesPointExchangeListener, YesPointListTask.YesPointListListener {

    // 資料列
    private TaskTracker taskTracker; // 任務執行狀態追蹤
    private InitEntity initEntity; // 初始化 Entity
    private List<YesPointItemEntity> yesPointItems; // YES點列表項目

    // 廣播
    private BroadcastReceiver profileChangeReceiver; // 個人資料變更 Receiver

    /**
     * The tracker is created here so it exists before onCreate starts adding tasks to it.
     */
    public ExchangeYesPointActivity() {
        taskTracker = new TaskTracker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_exchange_yes_point);

        setContainerView(R.id.activityExchangeYesPoint_contentContainer);

        initViews();

        // The loading view must be up before either task runs, because the success callbacks are
        // what hide it.
        showLoadingView();
        loadYesPointItems();

        loadInitEntity();

        // 註冊廣播
        registerProfileReceiver();
    }

    /**
     * 註冊個人資料變更的 Receiver
     */
    private void registerProfileReceiver() {
        // 檢查是否已註冊
        if (profileChangeReceiver != null) {
            // A second registration would leave the first receiver registered with no reference
            // left to unregister it in onDestroy.
            return;
        }

        profileChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter only admits this action, so getAction is not null here; the
                // comparison ignores case.
                if (intent.getAction().equalsIgnoreCase("ACTION_PROFILE_CHANGE")) {
                    // 重新取得 Init Entity
                    loadInitEntity();
                }
            }
        };

        // 註冊廣播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PROFILE_CHANGE");
        // Each profile change reruns InitTask, which adds it to the tracker again, so
        // onInitTaskResponseSuccess runs again once it completes.
        registerReceiver(profileChangeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // 取消註冊 Receiver
        if (profileChangeReceiver != null) {
            unregisterReceiver(profileChangeReceiver);
            // Cleared so this unregister runs at most once per registration.
            profileChangeReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish so the exit animation mirrors the entry one set in onCreate:
        // this screen slides out right while the previous one scales back in.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Does not return true here; the item still falls through to super.
            ExchangeYesPointActivity.this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化畫面物件
     */
    private void initViews() {
        // 設定 Toolbar
        setupToolbar();
    }

    /**
     * 設定 Toolbar
     */
    private void setupToolbar() {
        // 取得 Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityExchangeYesPoint_toolbar);

        // 設定 Title 文字顏色
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));

        // 設定背景顏色
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));

        // 設定為系統標題列
        setSupportActionBar(toolbar);
    }

    /**
     * 取得初始化 Entity
     */
    private void loadInitEntity() {
        // 新增執行中的任務
        taskTracker.addTask(InitTask.class.getName());

        // 建立並執行任務
        InitTask task = new InitTask(this);
        startTask(task);
    }

    /**
     * Stores the init data both in this screen and in AccountManager, which reads VIP from it.
     */
    @Override
    public void onInitTaskResponseSuccess(InitEntity initEntity) {
        // 暫存初始化 Entity
        this.initEntity = initEntity;

        // 儲存初始化 Entity
        AccountManager.getInstance().setInitEntity(initEntity);

        // 取得個人資料處理狀態
        ProfileDataProcessEntity profileProcessEntity = initEntity.getProfileDataProcessEntity();
        // The processing flag is only ever set to true here. No profile task to do (mission type
        // 0), or no process data, leaves the stored flag as it was.
        if (profileProcessEntity != null && profileProcessEntity.getShowMissionType() != 0) {
            // 儲存個人資料處理中狀態
            AccountManager.getInstance().setProfileDataProcessing(true);
        }

        // 設定任務完成狀態
        taskTracker.completeTask(InitTask.class.getName(), initEntity);

        // 當全部任務完成時
        if (taskTracker.isAllCompleted()) {
            // 隱藏 Loading 與錯誤畫面
            hideErrorViews();
            // 顯示所有物件
            showLeftYesPoint(initEntity);
            // When this callback completes last, the entity comes from the parameter, which has
            // also just been stored in the field.
            showLeftPoint(initEntity);
            showYesPointItems();
        }
    }

    /**
     * The task is not marked complete, so it stays running and onRetryAction retries it.
     */
    @Override
    public void onInitTaskResponseError(int resultCode, String message) {
        // 顯示訊息
        showMessage(message);
    }

    @Override
    public void onInitTaskNetworkError(ErrorType errorType) {
        // 顯示錯誤畫面
        showServiceError(errorType, false);
    }

    /**
     * 取得 YES 點列表
     */
    private void loadYesPointItems() {
        // 新增執行中的任務
        taskTracker.addTask(YesPointListTask.class.getName());

        // 建立並執行任務
        YesPointListTask task = new YesPointListTask(this);
        startTask(task);
    }

    /**
     * The list is kept in a field because confirmExchange looks items up by the button's index.
     */
    @Override
    public void onYesPointListSuccess(List<YesPointItemEntity> yesPointItems) {
        // 暫存 YES點項目
        this.yesPointItems = yesPointItems;

        // 設定任務完成狀態
        taskTracker.completeTask(YesPointListTask.class.getName(), yesPointItems);

        // 當全部任務完成時
        if (taskTracker.isAllCompleted()) {
            // 隱藏 Loading 與錯誤畫面
            hideErrorViews();
            // 顯示所有物件
            showLeftYesPoint(initEntity);
            // When this callback completes last, initEntity is the field set by onInitTaskResponseSuccess.
            // That callback must already have run for all tasks to be complete.
            showLeftPoint(initEntity);
            showYesPointItems();
        }
    }

    @Override
    public void onYesPointListFail(int resultCode, String message) {
        // 顯示錯誤訊息
        showMessage(message);
    }

    @Override
    public void onYesPointListError(ErrorType errorType) {
        // 顯示錯誤畫面
        showServiceError(errorType, false);
    }

    /**
     * 送出 YES點兌換 Task
     *
     * @param point 花費點數
     */
    private void startExchangeTask(int point) {
        // 建立並執行 Task
        YesPointExchangeTask task = new YesPointExchangeTask(this, point);
        // The exchange task is not added to the tracker, so onRetryAction never resends an exchange.
        startTask(task);
    }

    /**
     * result is taken as the new YES point balance. It is written into the shared init entity
     * before other screens are told to update and refresh.
     */
    @Override
    public void onYesPointExchangeSuccess(int result) {
        // 隱藏 Loading
        hideLoadingDialog();

        // 取得 Entity
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        // 更新剩餘 YES點數
        initEntity.setLeftYesCount(result);

        // 更新 Entity
        AccountManager.getInstance().setInitEntity(initEntity);

        // 顯示兌換成功 Toast
        Toast.makeText(this, R.string.selledor_tstring00000228, Toast.LENGTH_LONG).show();

        // 傳送 Like 數量變更廣播
        sendLikeCountChange();

        // 通知重新整理
        BroadcastSender.sendRefreshDataList(this);

        // 關閉畫面
        ExchangeYesPointActivity.this.finish();
    }

    @Override
    public void onYesPointExchangeFail(int resultCode, String message) {
        // 隱藏 Loading
        hideLoadingDialog();

        // Only -1 and -16 produce feedback; any other code just closes the loading dialog.
        if (resultCode == -1) { // 顯示訊息
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else if (resultCode == -16) { // 顯示無法兌換對話框
            showExchangeFailedDialog();
        }
    }

    @Override
    public void onYesPointExchangeError(ErrorType errorType) {
        // 隱藏 Loading
        hideLoadingDialog();
        // 顯示發生錯誤訊息
        Toast.makeText(this, R.string.selledor_tstring00000482, Toast.LENGTH_LONG).show();
    }

    /**
     * 顯示剩餘YES點
     *
     * @param initEntity 初始化 Entity
     */
    private void showLeftYesPoint(InitEntity initEntity) {
        // 取得剩餘YES點數 TextView
        TextView leftYesPointTv = (TextView) findViewById(R.id.activityExchangeYesPoint_leftYesPointTextView);
        // 顯示剩餘YES點數
        leftYesPointTv.setText(getString(R.string.selledor_tstring00000183) + " " + initEntity.getLeftYesCount());
    }

    /**
     * 顯示剩餘點數
     *
     * @param initEntity 初始化 Entity
     */
    private void showLeftPoint(InitEntity initEntity) {
        // 取得剩餘點數 TextView
        TextView leftPointTv = (TextView) findViewById(R.id.activityExchangeYesPoint_leftPointTextView);
        // 顯示剩餘點數
        leftPointTv.setText(String.valueOf(initEntity.getCandy()));
    }

    /**
     * 顯示 YES點項目
     */
    private void showYesPointItems() {
        // 取得 YES點項目容器
        LinearLayout yesPointItemContainer = (LinearLayout) findViewById(R.id.activityExchangeYesPoint_yesPointItemContainer);

        // 顯示所有 YES點項目
        for (int i = 0; i < yesPointItems.size(); i++) {
            // 展開 Adapter Layout
            View adapterView = View.inflate(this, R.layout.adapter_yes_point_item, null);

            // 取得 YES點數量 TextView
            TextView peopleCountTv = (TextView) adapterView.findViewById(R.id.adapterYesPointItem_peopleCountTextView);

            // 取得 YES點項目
            YesPointItemEntity yesPointItem = yesPointItems.get(i);

            // 設定 YES點數量
            peopleCountTv.setText(getString(R.string.selledor_tstring00000787).replace("##", String.valueOf(yesPointItem.getYesPointCount())));

            // 取得點數 TextView
            TextView pointCountTv = (TextView) adapterView.findViewById(R.id.adapterYesPointItem_pointCountTextView);

            // 設定點數
            pointCountTv.setText(getString(R.string.selledor_tstring00000193).replace("##", String.valueOf(yesPointItem.getPoint())));

            // 取得兌換按鈕
            TextView exchangeBtn = (TextView) adapterView.findViewById(R.id.adapterYesPointItem_exchangeButton);
            // The tag holds the item's position in yesPointItems, and onClick reads it back as an
            // int. Example: the third row gets tag 2 and exchanges
            // yesPointItems.get(2).getPoint().
            exchangeBtn.setTag(i);
            exchangeBtn.setOnClickListener(this);

            // 新增到容器中
            yesPointItemContainer.addView(adapterView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Every row's button shares this id, so the tag, not the id, tells the rows apart.
            case R.id.adapterYesPointItem_exchangeButton:
                // 兌換 YES點
                confirmExchange((int) view.getTag());
                break;
        }
    }

    /**
     * 顯示 Loading 並送出兌換需求
     *
     * @param index YES點項目的位置
     */
    private void confirmExchange(int index) {
        // 顯示 Loading 對話框
        showProgressDialog(getString(R.string.selledor_tstring00000478), getString(R.string.selledor_tstring00000426));

        // 送出兌換需求 Task
        startExchangeTask(yesPointItems.get(index).getPoint());
    }

    /**
     * Only tasks still marked running are retried; a task that already succeeded is not loaded
     * again.
     */
    @Override
    protected void onRetryAction() {
        // 顯示 Loading
        showLoadingView();

        // 重新執行所有執行中的任務
        for (String taskKey : taskTracker.getRunningTasks()) {
            // 重新取得 Init Entity
            if (InitTask.class.getName().equalsIgnoreCase(taskKey)) {
                loadInitEntity();
            }
            // 重新取得 YES點項目
            if (YesPointListTask.class.getName().equalsIgnoreCase(taskKey)) {
                loadYesPointItems();
            }
        }
    }

    /**
     * 傳送 Like 數量變更廣播
     */
    private void sendLikeCountChange() {
        // Sent after a successful exchange so screens listening for this action can update their
        // counts.
        Intent intent = new Intent("ACTION_LIKE_COUNT_CHANGE");
        sendBroadcast(intent);
    }

    /**
     * 顯示無法兌換對話框，確認後關閉畫面
     */
    private void showExchangeFailedDialog() {
        // The negative button only dismisses the dialog; the positive one also closes this screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000481)
                .setMessage(R.string.selledor_tstring00000480)
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 關閉畫面
                        finish();
                    }
                })
                .show();
    }

}
