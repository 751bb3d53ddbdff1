/*
 * Plays a rewarded video ad and, once the ad SDK reports a reward, asks the server to grant it
 * before broadcasting success. onCreate reads the intent extras, initialises the SDK and starts an
 * asynchronous load behind a loading view. The load callback then either shows the ad or opens a
 * retry dialog. onRewarded starts RewardRespondTask, whose success, error or network-error
 * callback decides the outcome. The rewarded flag is set only when the video completes, and the
 * close callback reads it to choose whether to show a toast before finishing.
 */
package com.selledor.android.activity.ads.google;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import app.base.BaseActivity2;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.ads.google.RewardRespondTask;
import com.sweetringplus.android.R;

public class RewardVideoAdsActivity
        extends BaseActivity2
        implements RewardedVideoAdListener, RewardRespondTask.RewardRespondListener {
    /*==============================  Variable Declaration  =============================*/

    private String adsId;
    /**
     * Only the value 1 makes requestReward pass true to the task; any other value, including the
     * default 0 when the extra is absent, passes false.
     */
    private int rewardType;
    /**
     * Set only by onRewardedVideoCompleted and read by onRewardedVideoAdClosed to decide whether
     * the user is told they earned nothing.
     */
    private boolean rewarded = false;

    private RewardedVideoAd rewardedVideoAd;

    /*===============================  Private Methods  =============================*/

    private void readIntentExtras() {
        // Null when the extra is absent; it is passed to loadAd unchanged as the ad unit id.
        adsId = getIntent().getStringExtra("INTENT_INPUT_INT_ADS_ID");
        rewardType = getIntent().getIntExtra("INTENT_INPUT_INT_REWARD_TYPE", 0);
    }

    private void initAds() {
        // The SDK must be initialised before the shared instance is fetched, and the listener is
        // registered so that every ad callback below reaches this activity.
        MobileAds.initialize(this, getString(R.string.google_ads_id));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    private void requestReward() {
        // Converts the integer reward type into the boolean the task expects; the result comes
        // back through the onRewardRespond callbacks.
        RewardRespondTask task = new RewardRespondTask(this, rewardType == 1);
        startTask(task);
    }

    private void loadAd() {
        // Guards the retry dialog path as well as onCreate.
        if (rewardedVideoAd == null) {
            return;
        }
        // Loading is asynchronous and reports back through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad.
        rewardedVideoAd.loadAd(adsId, new AdRequest.Builder().build());
    }

    private void sendVipRewardBroadcast() {
        Intent intent = new Intent("ACTION_RECEIVED_VIP_REWARD_SUCCESS");
        sendBroadcast(intent);
    }

    /*==============================  Override Methods  ==============================*/

    @Override
    public void finish() {
        super.finish();
        // Uses the same fade animation as onCreate, so the screen fades out as it fades in.
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);
    }

    /*==============================  Activity LifeCycle  ==============================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);
        readIntentExtras();
        initAds();
        showLoadingView();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        // The lifecycle methods below dereference rewardedVideoAd without a check, so they rely on
        // initAds having run in onCreate.
        this.rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.rewardedVideoAd.resume(this);
        super.onResume();
    }

    /*==============================  Callback Methods  ==============================*/
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The server grant happens here; the closed callback still finishes the activity
        // independently of this request.
        requestReward();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The toast appears whenever completion was never reported. The activity finishes in both
        // cases.
        if (!rewarded) {
            Toast.makeText(this, getString(R.string.selledor_tstring00001853), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        String errorMessage;
        // Error code 2 reuses the message shown by onRewardRespondNetworkError; every other code
        // gets a generic message.
        if (errorCode == 2) {
            errorMessage = getString(R.string.selledor_tstring00000401);
        } else {
            errorMessage = getString(R.string.selledor_tstring00001860);
        }

        // The negative button retries the load and leaves the activity open; cancelling with back
        // or an outside tap finishes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setCancelable(true)
                .setNegativeButton(R.string.selledor_tstring00000395, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadAd();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });

        // Showing a dialog for an activity that is finishing or destroyed would fail to attach a
        // window, so the dialog is skipped then.
        if (!isDestroyedOrFinishing()) {
            builder.show();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The loading view is hidden in either case, but the ad is shown only if the SDK confirms
        // it is loaded.
        hideLoadingView();
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewarded = true;
    }

    @Override
    public void onRewardRespondSuccess() {
        // Does not finish the activity; the ad's close callback does that.
        hideLoadingDialog();
        sendVipRewardBroadcast();
        Toast.makeText(this, getString(R.string.selledor_tstring00001856), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardRespondError(int resultStatusCode, String App7ErrorMessage) {
        // Both failure callbacks show a toast and close the screen, without granting the reward
        // locally.
        Toast.makeText(this, getString(R.string.selledor_tstring00001854), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardRespondNetworkError(ErrorType errorType) {
        Toast.makeText(this, getString(R.string.selledor_tstring00000401), Toast.LENGTH_SHORT).show();
        finish();
    }
}
