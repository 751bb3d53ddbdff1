/*
 * Base activity that ties the app heartbeat, open and close events and a background session timer
 * to the activity lifecycle. onStop stops the heartbeat and starts a 180000 ms timer when the app
 * leaves view, the screen is off or the user is logged out. If the timer finishes before the next
 * onStart, it sets needsReload, and onStart then broadcasts a data refresh. The class also has
 * helpers for a custom empty view, web-service events, the status bar colour and a slide
 * animation.
 */
package app.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selledor.android.application.SelleDorApplication;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.event.EventTask;
import com.sweetringplus.android.R;

import java.util.HashMap;

public abstract class BaseActivity2 extends BaseActivity {

    /**
     * Length of the background session timer started in onStop: 180000 ms, which is three minutes.
     */
    private int sessionTimeoutMs = 180000;
    /**
     * Set by the session timer's onFinish and cleared by onStart after the refresh broadcast.
     * While the timer is still running, it stays false.
     */
    private boolean needsReload = false;
    private CountDownTimer countDownTimer;

    /**
     * Time left on the current timer, updated on each one-second tick. It is zeroed by
     * cancelSessionTimer and by onFinish.
     */
    private long remainingMillis;

    @Override
    protected void onStart() {
        super.onStart();

        // The heartbeat restarts only if it is not already running and someone is logged in, so an
        // "appOpen" event is logged once per return from the background, not on every activity
        // start.
        if (!((SelleDorApplication) getApplication()).isHeartBeatActive() && AccountManager.getInstance().isLoggedIn()) {
            ((SelleDorApplication) getApplication()).startHeartBeat(0);
            logEvent("appOpen");
        }

        // A finishing activity skips the refresh, and the flag stays set for a later onStart.
        if (!isFinishing() && needsReload) {
            BroadcastSender.sendRefreshDataList(this);
            needsReload = false;
        }

        // Returning to view always discards the pending timer and its remaining time, so the next
        // onStop starts a full 180000 ms countdown.
        cancelSessionTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any one of these conditions counts as leaving the app: not in the foreground, screen
        // off, or logged out. Switching between activities while the app stays visible keeps the
        // heartbeat running.
        if (!DeviceInfo2.isAppInForeground(this) || !DeviceInfo2.isScreenOn(this) || !AccountManager.getInstance().isLoggedIn()) {
            ((SelleDorApplication) getApplication()).stopHeartBeat();
            // "appClose" is only sent while a user is logged in; a logged-out stop still stops the
            // heartbeat and starts the timer.
            if (AccountManager.getInstance().isLoggedIn()) {
                logEvent("appClose");
            }
            //start timer
            startSessionTimer(sessionTimeoutMs);
        }
    }

    /**
     * All four int parameters are resource ids. The setters treat them as ids, not as raw text or
     * images.
     */
    protected void showCustomEmptyView(int icon, int description1, int description2, int buttonText, View.OnClickListener onClickListener) {
        View emptyContainer = findViewById(R.id.viewCustomEmptyView_contentView);
        // If no empty view exists in the current layout, a fresh one is inflated unattached and
        // handed to showEmptyContent for placement.
        if (emptyContainer == null) {
            emptyContainer = View.inflate(this, R.layout.view_custom_empty_view, null);
        }

        ImageView iconImageView = emptyContainer.findViewById(R.id.viewCustomEmptyView_iconImageView);
        iconImageView.setImageResource(icon);

        TextView descriptionTextView1 = emptyContainer.findViewById(R.id.viewCustomEmptyView_description1TextView);
        descriptionTextView1.setText(description1);
        TextView descriptionTextView2 = emptyContainer.findViewById(R.id.viewCustomEmptyView_description2TextView);
        descriptionTextView2.setText(description2);

        TextView settingButtonTextView = emptyContainer.findViewById(R.id.viewCustomEmptyView_settingButton);
        settingButtonTextView.setText(buttonText);
        settingButtonTextView.setOnClickListener(onClickListener);

        showEmptyContent(emptyContainer);
    }

    /**
     * Wraps a single event name as the "event" entry of a request map.
     */
    public void logEvent(String eventName) {
        HashMap<String, String> task = new HashMap<>();
        task.put("event", eventName);
        sendEvent(task);
    }

    public void sendEvent(HashMap<String, String> reqData) {

        EventTask task = new EventTask(reqData);

        // The task is registered with this activity as its owner.
        WebServiceTaskManager.getInstance().startTask(task, this);
    }

    protected void startSessionTimer(long millis) {
        // resumes from the remaining time if a previous timer was interrupted
        countDownTimer = new CountDownTimer(remainingMillis > 0 ? remainingMillis : millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // The next onStart sees this flag and broadcasts the refresh.
                needsReload = true;
                remainingMillis = 0;
            }
        }.start();
    }

    public void cancelSessionTimer() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
        // Clearing the remaining time here means a later startSessionTimer uses its full millis
        // argument.
        remainingMillis =0;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so the timer cannot fire onFinish against a destroyed activity.
        cancelSessionTimer();
        super.onDestroy();
    }

    protected void setStatusBarColor(int color) {
        Window window = getWindow();
        window.setStatusBarColor(color);
    }

    protected void animateViewSlide(View view, boolean show) {

        // Showing slides up from 200 dp below its resting place to 0. Hiding slides from 0 down by
        // the view's measured height, which must already be laid out to move the view fully away.
        float translateStart = DisplayUtil.dpToPx(this, 200);
        float translateEnd = 0;

        if (!show){
            translateStart = 0;
            translateEnd = view.getMeasuredHeight();
        }

        // The start offset is applied before the animator runs, so the view does not flash at its
        // old position.
        view.setTranslationY(translateStart);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", translateStart, translateEnd);
        translateAnimator.setInterpolator(new DecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    view.setVisibility(View.GONE);
                    // Hiding ends the activity: once the slide-out completes, the view is set to
                    // GONE and finish() is called.
                    finish();
                }
            }
        });

        // The 200 ms duration on the set overrides any duration on the single translation
        // animator.
        set.setDuration(200);
        set.playTogether(translateAnimator);
        set.start();
    }
}
