/*
 * Before a paid dating post goes out, this screen shows the user's own avatar and a price notice,
 * then submits the post. init reads a request entity and an optional pricing entity from the
 * launching Intent and copies the pricing pay code into the request. Two paths start the same
 * PostDatingTask behind a progress dialog: tapping the create button, and a point-purchase
 * broadcast. The task callbacks hide the dialog. On success they update the cached account entity,
 * broadcast and close. On error code -15 they open a VIP or purchase screen. The broadcast
 * listener added in onCreate is removed in onDestroy.
 */
package com.selledor.android.activity.dating;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.PostDatingTask;
import com.selledor.android.webservice.task.dating.entity.DatingResponseEntity;
import com.selledor.android.webservice.task.dating.entity.GetPostDatingResponseEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import java.io.Serializable;
import java.util.List;

/**
 * 建立約會付費Activity
 */
public class CreateDatingPriceActivity extends BaseActivity2 implements View.OnClickListener,
        PostDatingTask.PostDatingTaskListener, BroadcastReceiverHelper.DatingPointPurchaseListener {

    /**
     * Read from the Intent in init and sent by every PostDatingTask. The only change made here is
     * the pay code copied from postEntity.
     */
    private CreateDatingRequestEntity requestEntity;
    /**
     * Pricing data for the post. When it is null, the info text keeps its raw placeholders and no
     * pay code is set on the request.
     */
    private GetPostDatingResponseEntity postEntity;


    /**
     * Bind Container Click Event
     */
    private void bindContainerClick() {
        View view = findViewById(R.id.activityCreateDatingPrice_container);
        view.setOnClickListener(this);
    }

    /**
     * 送出按鈕
     */
    private void bindCreateClick() {
        View createView = findViewById(R.id.activityCreateDatingPrice_createTextView);
        createView.setOnClickListener(this);
    }

    /**
     * 介紹文字
     */
    private void bindInfoText() {
        TextView infoTextView = findViewById(R.id.activityCreateDatingPrice_infoTextView);
        String msg = getString(R.string.selledor_tstring00001742);
        if(postEntity != null){
            // Fills the first "#1#" with the post count and the first "#2#" with the price. For
            // example, count 3 and price 50 turn "...#1#...#2#" into "...3...50". Neither
            // placeholder holds regex metacharacters, so replaceFirst matches them literally.
            msg = msg.replaceFirst("#1#", String.valueOf(postEntity.getPostCount()));
            msg = msg.replaceFirst("#2#", String.valueOf(postEntity.getPrice()));
        }
        infoTextView.setText(msg);
    }

    /**
     * Bind MainView Click Event
     */
    private void bindMainViewClick() {
        View view = findViewById(R.id.activityCreateDatingPrice_mainView);
        view.setOnClickListener(this);
    }

    /**
     * 發表約會
     */
    private void submitDating() {
        // The dialog stays up until one of the PostDatingTask callbacks hides it.
        showCancelableProgressDialog(null, getString(R.string.selledor_tstring00000438), false);
        startPostDatingTask();
    }

    /**
     * Request Server
     */
    private void startPostDatingTask() {
        // A new task is built on each call, so posting again after a point purchase does not reuse
        // a finished task.
        PostDatingTask task = new PostDatingTask(this, requestEntity);
        startTask(task);
    }

    /**
     * Bind UI
     */
    private void bindContentView() {
        bindMainViewClick();
        bindPhotoImageView();
        bindContainerClick();
        bindInfoText();
        bindCreateClick();
    }

    /**
     * Bind 使用者頭像， 由UserSessionManager 讀取
     */
    private void bindPhotoImageView() {
        Drawable defaultDrawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
        // An empty URL leaves the circle showing the default drawable, which also serves as the
        // failure image.
        String url = "";
        PhotoEntity mPhotoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        if (mPhotoEntity != null) {
            List<PictureEntity> pictureEntities = mPhotoEntity.getPictureEntities();
            // Only the first picture is used, and only when its URL is non-empty.
            if (pictureEntities != null && !pictureEntities.isEmpty() && !StringUtils.isEmpty(pictureEntities.get(0).getUrl())) {
                url = pictureEntities.get(0).getUrl();
            }
        }
        FrescoImageView photoImageView = findViewById(R.id.activityCreateDatingPrice_photoImageView);
        photoImageView.setCircle(true)
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(defaultDrawable)
                .setSourceUrl(url).loadImage();
    }

    /**
     * 初始化資料
     */
    private void init(){
        Intent intent = getIntent();
        // These keys must match the ones the launching screen uses; the cast relies on it putting
        // exactly these types.
        requestEntity = (CreateDatingRequestEntity) intent.getSerializableExtra("INPUT_INTENT_CREATE_DATING_REQUEST_ENTITY");
        postEntity = (GetPostDatingResponseEntity) intent.getSerializableExtra("INPUT_INTENT_CREATE_DATING_POST_ENTITY");
        if(postEntity != null){
            String code = postEntity.getPayCode();
            // The pay code travels inside the request, so the server receives it with the post.
            requestEntity.setPayCode(code);
        }
    }

    /*<-- override method -->*/

    //BroadCastReceiver Callback
    @Override
    public void onDatingPointPurchased() {
        // Same steps as submitDating, so the post is retried automatically once the purchase is
        // reported.
        showCancelableProgressDialog(null, getString(R.string.selledor_tstring00000438), false);
        startPostDatingTask();
    }

    //OnClick
    @Override
    public void onClick(View v) {
        // The container also routes its clicks here but matches no case. Its taps are consumed and
        // do nothing, and only the main view closes the screen.
        switch (v.getId()) {
            case R.id.activityCreateDatingPrice_mainView:
                finish();
                break;

            case R.id.activityCreateDatingPrice_createTextView:
                submitDating();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dating_price);
        setContainerView(R.id.activityCreateDatingPrice_container);
        init();
        // Registered before any post can start, so a purchase broadcast that arrives while this
        // screen is open triggers the post.
        BroadcastReceiverHelper.addListener(this);
        bindContentView();
        showContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiverHelper.removeListener(this);
    }

    @Override
    //PostDatingTaskListener Network Callback
    public void onPostDatingTaskNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    //PostDatingTaskListener  Error Callback
    public void onPostDatingTaskResponseFailed(int errorCode, String errorMessage) {
        hideLoadingDialog();
        // Only code -15 leads anywhere: VIP members go to the wait-time screen, others to the
        // purchase screen. Every other code just hides the dialog with no message.
        if(errorCode == -15){
            if (AccountManager.getInstance().isVip()) {
                ActivityNavigator.startLikeWaitTimeVip(this, "");
            }else{
                ActivityNavigator.startPurchaseLike(this, true);
            }
        }
    }

    @Override
    //PostDatingTaskListener Success Callback
    public void onPostDatingTaskResponseSuccess(DatingResponseEntity datingResponseEntity) {
        //發表成功
        AccountManager.getInstance().getInitEntity().setLeftYesCount(datingResponseEntity.getQuotaLeft());
        // The shared init entity is updated in place, so later reads see the new remaining quota
        // and dating type 1.
        AccountManager.getInstance().getInitEntity().setDatingType(1);
        FirebaseAnalytics.getInstance(this).logEvent("SR_Dating", FirebaseAnalyticsHelper.createUserBundle(true));
        // The broadcast goes out before finish so listeners can refresh while this screen closes.
        BroadcastSender.sendPostDatingSuccess(this);
        Toast.makeText(this, R.string.selledor_tstring00001257, Toast.LENGTH_SHORT).show();
        hideLoadingDialog();
        finish();
    }

    /**
     * CreateDatingRequestEntity
     */
    public static class CreateDatingRequestEntity implements Serializable {
        /**
         * The enclosing class is Serializable so it can travel as an Intent extra. The caller
         * fills every field except payCode, which init sets.
         */
        private String countryKey;  //地區
        private String cityKey;
        private int datingTime;
        private String desc;
        private int datingType;
        private int free;
        private String payCode;

        public String getCityKey() {
            return cityKey;
        }

        public String getCountryKey() {
            return countryKey;
        }

        public int getDatingTime() {
            return datingTime;
        }

        public int getDatingType() {
            return datingType;
        }

        public String getDesc() {
            return desc;
        }

        public int getFree() {
            return free;
        }

        public String getPayCode() {
            return payCode;
        }

        public void setCityKey(String cityKey) {
            this.cityKey = cityKey;
        }

        public void setCountryKey(String countryKey) {
            this.countryKey = countryKey;
        }

        public void setDatingTime(int datingTime) {
            this.datingTime = datingTime;
        }

        public void setDatingType(int datingType) {
            this.datingType = datingType;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

    }

}
