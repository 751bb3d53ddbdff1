/*
 * Application subclass that, at creation, starts network observation, wires Adjust attribution
 * into activity lifecycle events and configures Fresco image loading, then runs a repeating
 * heartbeat for logged-in users. The heartbeat is a loop: startHeartBeat posts this Runnable, run
 * sends a HeartBeatTask, and each reply callback clears the in-flight flag and, while still
 * active, posts the next beat after 3000 ms. Success replies fan out as broadcasts, a fixed set of
 * error codes logs out and kills the process, and network errors keep retrying up to a limit.
 * heartBeatActive and heartBeatInFlight together keep two beats from being scheduled at once.
 */
package com.selledor.android.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.NetworkReconnector;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.home.HeartBeatTask;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.home.entity.HeartBeatResponseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.base2.BaseApplication;

public class SelleDorApplication extends BaseApplication implements Runnable, HeartBeatTask.HeartBeatResponseListener {

  /**
   * Created during construction, so it binds to the main thread's looper and every beat runs
   * there.
   */
  private final Handler handler = new Handler();
  /**
   * Filled by callers through getChatCounts; sendHeartBeat unboxes keys and values as Integer, so
   * any other type or a null value throws while summing.
   */
  private HashMap chatCounts = new HashMap<>();
  /**
   * True while the loop is wanted; reply callbacks check it before posting the next beat.
   */
  private boolean heartBeatActive;
  /**
   * True from sending a beat until any reply callback runs, so startHeartBeat does not post a
   * second beat alongside it.
   */
  private boolean heartBeatInFlight;
  /**
   * Null until the first successful reply, then echoed back with every beat.
   */
  private String systemTimeStamp;
  /**
   * Consecutive network failures, reset by a successful reply.
   */
  private int networkErrorCount;
  private final int delayMillis = 3000;

  public SelleDorApplication() {
    // Gives the preferences singleton a context at construction, before onCreate or any activity
    // runs.
    AppPreferences.getInstance().setContext(this);
  }

  private void initAdjust() {
    AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
    config.setLogLevel(LogLevel.WARN);

    Adjust.onCreate(config);

    // Pause and resume of every activity are forwarded to Adjust, and each resume stores the
    // Adjust id and asynchronously fetches the Google ad id into preferences.
    registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      }

      @Override public void onActivityDestroyed(Activity activity) {

      }

      @Override public void onActivityPaused(Activity activity) {

        Adjust.onPause();
      }

      @Override public void onActivityResumed(Activity activity) {

        Adjust.onResume();
        AppPreferences.getInstance().setAdjustAdId(Adjust.getAdid());
        Adjust.getGoogleAdId(activity, s -> setAdid(s));
      }

      private void setAdid(String adid) {
        AppPreferences.getInstance().setGoogleAdId(adid);
      }

      @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override public void onActivityStarted(Activity activity) {

      }

      @Override public void onActivityStopped(Activity activity) {

      }
    });
  }

  @Override public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // Drops Fresco's in-memory bitmaps at every trim level; disk caches are untouched.
    Fresco.getImagePipeline().clearMemoryCaches();
  }

  private void logoutAndExit() {
    // Clears the started flag and the session before launching login, so state is reset before the
    // process exits.
    AppPreferences.getInstance().setAppStarted(false);
    AccountManager.getInstance().clearSession();

    ActivityNavigator.startLoginWithDeepLink(this, null, true);
    System.exit(0);
  }

  private void sendHeartBeat() {
    // -1 when no chat counts are known yet
    int count = -1;
    if (chatCounts.size() > 0) {
      count = 0;
      Set<Integer> keySet = chatCounts.keySet();
      // Example: counts {1: 2, 2: 3} give 5; an empty map leaves -1.
      for (int all_usually_match_type : keySet) {
        count += (int) chatCounts.get(all_usually_match_type);
      }
    }

    final HeartBeatTask heartBeatTask = new HeartBeatTask(this, "none");
    heartBeatTask.setChatType(count);
    heartBeatTask.setSystemTimeStamp(systemTimeStamp);
    // Set before starting the task so a startHeartBeat call during the request does not post a
    // duplicate.
    heartBeatInFlight = true;
    startTask(heartBeatTask);
  }

  private void startTask(WebServiceTask task) {
    WebServiceTaskManager.getInstance().startTask(task, this);
  }

  public HashMap getChatCounts() {
    return chatCounts;
  }

  public boolean isHeartBeatActive() {
    return heartBeatActive;
  }

  public void startHeartBeat(int delay) {
    // A no-op when already active or logged out; the delay applies only to the first beat.
    if (heartBeatActive || !AccountManager.getInstance().isLoggedIn()) {
      return;
    }

    // A beat still in flight posts the next one from its reply.
    if (!heartBeatInFlight) {
      handler.postDelayed(this, delay);
    }
    heartBeatActive = true;
  }

  public void stopHeartBeat() {
    // Removes pending posts only; an in-flight request still replies, sees heartBeatActive false
    // and does not repost.
    handler.removeCallbacks(this);
    heartBeatActive = false;
  }

  @Override public void onCreate() {
    super.onCreate();

    NetworkReconnector.observeNetwork(this);

    initAdjust();

    // Downsampling plus RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) roughly halves
    // decoded bitmap memory.
    ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
        .setDownsampleEnabled(true)
        .setBitmapsConfig(Bitmap.Config.RGB_565)
        .build();
    Fresco.initialize(this, config);
  }

  @Override public void onHeartBeatResponseCountChange(HeartBeatResponseEntity heartBeatResponseEntity) {
    // Cleared even when stopped, so a later startHeartBeat can post again.
    heartBeatInFlight = false;
    if (!heartBeatActive) {
      return;
    }
    // Reposted before broadcasting, so the loop continues even if a broadcast throws.
    handler.postDelayed(this, delayMillis);
    networkErrorCount = 0;
    systemTimeStamp = heartBeatResponseEntity.getSystemTimeStamp();
    BroadcastSender.sendChangeUnreadCount(this, heartBeatResponseEntity.getCount());
    if (heartBeatResponseEntity.getChatEntity() != null) {
      if (heartBeatResponseEntity.getChatEntity().getAllChatItemList() != null) {
        BroadcastSender.sendChatListForAction(this, "ACTION_UPDATE_CHAT_ALL_LIST", heartBeatResponseEntity.getChatEntity().getAllChatItemList());
      }
      if (heartBeatResponseEntity.getChatEntity().getUsuallyChatItemList() != null) {
        BroadcastSender.sendChatListForAction(this, "ACTION_UPDATE_CHAT_USUALLY", heartBeatResponseEntity.getChatEntity().getUsuallyChatItemList());
      }
      if (heartBeatResponseEntity.getChatEntity().getMatchChatItemList() != null) {
        BroadcastSender.sendChatListForAction(this, "ACTION_UPDATE_CHAT_MATCH", heartBeatResponseEntity.getChatEntity().getMatchChatItemList());
      }
    }

    List<BlockAccountItemEntity> blockAccountItemEntities = heartBeatResponseEntity.getBlockItems();
    if (blockAccountItemEntities != null && !blockAccountItemEntities.isEmpty()) {
      Gson gson = new Gson();
      // Each blocked account is serialized separately, giving one broadcast per item.
      for (BlockAccountItemEntity blockAccountItemEntity : blockAccountItemEntities) {
        BroadcastSender.sendAccountBlock(this, gson.toJson(blockAccountItemEntity));
      }
    }

    if (heartBeatResponseEntity.getMessageFilter() != null) {
      BroadcastSender.sendUpdateMessageFilter(this, heartBeatResponseEntity.getMessageFilter());
    }

    if (heartBeatResponseEntity.getVideoHeartEntity() != null) {
      BroadcastSender.sendUpdateVideoHeart(this, heartBeatResponseEntity.getVideoHeartEntity());
    }
  }

  @Override
  public void onHeartBeatResponseError(int errorCode, String errorMessage) {
    heartBeatInFlight = false;
    switch (errorCode) {
      // these codes end the session
      case -7:
      case -8:
      case -12:
      case -17:
      case -41:
        // No beat is reposted on this path whether or not the loop is active.
        logoutAndExit();
        break;
      default:
        if (!heartBeatActive) {
          return;
        }
        // Other server errors retry at the same interval without touching networkErrorCount.
        handler.postDelayed(this, delayMillis);
    }
  }

  @Override public void onHeartBeatResponseNetworkError(ErrorType errorType) {
    heartBeatInFlight = false;
    if (!heartBeatActive) {
      return;
    }
    networkErrorCount++;
    // Counts 1 to 100 repost; on the 101st consecutive failure no beat is posted and the loop
    // stays silent while heartBeatActive remains true.
    if (networkErrorCount <= 100) {
      handler.postDelayed(this, delayMillis);
    }
  }

  @Override public void run() {
    sendHeartBeat();
  }

}
