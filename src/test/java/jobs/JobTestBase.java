/*
 * Base for the job tests, which run on Robolectric with a paused main looper. Before each test it
 * restarts the StubServer so the backend is empty, points the client at it through the host
 * property, and resets the app's preference singletons and the broadcast helper's listener list.
 * It then installs the host services for the new application. The helpers build state
 * (loggedInMember, loadInit) and drive the UI as a user would: touch dispatches a down/up pair at
 * a view's centre, showTab and showSubTab tap tabs and let the pages settle, and waitFor runs the
 * main looper until a condition holds. After each test the application's heartbeat is stopped.
 */
package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.init.InitTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubhost.HostServices;
import stubserver.StubServer;
import stubserver.Store;

/**
 * What the job tests share: the app's own application class on the Robolectric host, the backend stand-in
 * (started once) that the client reaches through the host setting, and the host stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTestBase {

    /**
     * Static, so it outlives a test and the previous server can be stopped when the next test
     * starts.
     */
    protected static StubServer server;
    protected Application app;

    @Before
    public void startHost() {
        // each test meets an empty backend, as each starts as a fresh install
        synchronized (JobTestBase.class) {
            if (server != null) {
                server.stop();
            }
            server = StubServer.start();
        }
        System.setProperty(WebServiceHostCenter.HOST_PROPERTY, server.host());
        app = ApplicationProvider.getApplicationContext();
        // The app's preference singletons outlive one test's application; each test starts as a fresh install.
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(com.selledor.android.manager.SearchSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(com.selledor.android.manager.RegisterSettings.class, "instance", null);
        AppPreferences.getInstance().setContext(app);
        // Screens of an earlier test are never destroyed; their broadcast listeners must not answer this test's broadcasts.
        ((java.util.List<?>) ReflectionHelpers.getStaticField(
                com.selledor.android.helper.BroadcastReceiverHelper.class, "listeners")).clear();
        // Runs last, once the server, the host property, the preferences and the listener list are
        // ready for this test.
        HostServices.install(app, server);
    }

    /** The application outlives its test: a heartbeat still in flight would answer into the next test's start-up. */
    @After
    public void stopHeartBeat() {
        ((com.selledor.android.application.SelleDorApplication) app).stopHeartBeat();
    }

    /** A member the server knows, with a session on this device as a finished login leaves it. */
    protected Store.Member loggedInMember(String email, String nickname, String gender) {
        // Fills AccountManager with what a login leaves: the session token, the encoded id, the
        // number as a string, the email and the logged-in flag.
        Store.Member member = server.store().addMember(email, nickname, gender, "1995-05-05");
        AccountManager account = AccountManager.getInstance();
        account.setLoginToken(server.store().openSession(member));
        account.setMemberId(member.getEncodedId());
        account.setMemberNumber(String.valueOf(member.getNumber()));
        account.setLoginEmail(email);
        account.setLoggedIn(true);
        return member;
    }

    /** Fetches info.php through the app's InitTask and caches it as the login does. */
    protected static void loadInit() {
        // An array so the anonymous listener can set it; the listener is expected to run on the
        // main looper that waitFor drives.
        boolean[] done = {false};
        WebServiceTaskManager.getInstance().startTask(new InitTask(new InitTask.InitTaskResponseListener() {
            @Override
            public void onInitTaskResponseSuccess(InitEntity result) {
                AccountManager.getInstance().setInitEntity(result);
                done[0] = true;
            }

            @Override
            public void onInitTaskResponseError(int returnCode, String errorDescription) {
                // An error answer throws instead of setting done, so a refused or failed init does
                // not count as loaded.
                throw new AssertionError(errorDescription);
            }

            @Override
            public void onInitTaskNetworkError(ErrorType errorType) {
                throw new AssertionError(errorType);
            }
        }), JobTestBase.class);
        waitFor(() -> done[0]);
    }

    /** Runs the main looper (network answers arrive on it from OkHttp's threads) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 10-second limit; unlike TaskTestBase.await, this throws on timeout instead of
        // returning.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // In paused mode, posted work runs only when the looper is idled; idleFor also moves
            // the clock 50 ms so that delayed posts come due, and the sleep gives the network
            // threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without checking the condition again or
                // idling.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // After the condition holds, one more idle runs whatever its change posted, so the caller
        // sees a settled main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view as a finger does: it must be shown with a size, and a touch at its centre, dispatched from its
     * window's root, must reach it (a covering view takes the touch and the tap's job does not happen). A control below
     * the fold of a scrolling screen is first scrolled into view, as a finger scrolls to it.
     */
    public static void touch(View view) {
        // The second argument asks for an immediate scroll, so the view's on-screen position is
        // final before it is measured below.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // a finger lands on what the screen has drawn: one frame runs the layout that a data change asked for (until
        // then a list row's adapter position, which its click reads, is unknown and the tap is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not tappable (shown " + view.isShown() + ", " + view.getWidth() + "x"
                    + view.getHeight() + "): " + view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates; the events go to the root view, so they use the same
        // coordinate space.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, with the up 50 ms later; dispatching from the root lets
        // hit-testing choose the topmost view at that point, which is why a covering view takes
        // the tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // The events are returned to MotionEvent's pool after dispatch.
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger taps the main screen's tab (1 likes, 2 chats, 3 feed, 4 dating, 5 me) and the pages slide to it;
     * Robolectric draws no frame, and a pager's slide moves in the frame's computeScroll.
     */
    protected static void showTab(Activity main, int tab) {
        touch(((com.google.android.material.tabs.TabLayout) main.findViewById(com.sweetringplus.android.R.id.activityMain_tabs)).getTabAt(tab).view);
        // One second of looper time lets the posted tab-selection steps run; computeScroll then
        // advances the pager, because no frame calls it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(com.sweetringplus.android.R.id.activityMain_viewPager).computeScroll();
    }

    protected static void showMeTab(Activity main) {
        showTab(main, 5);
    }

    /** A finger taps a sub-tab above the shown tab's pages (e.g. the know tab's cards/list/featured). */
    protected static void showSubTab(Activity main, int index) {
        touch(((com.google.android.material.tabs.TabLayout) main.findViewById(com.sweetringplus.android.R.id.activityMain_menuTabLayout)).getTabAt(index).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The activity this one started last, or null. */
    protected static String nextStartedClass(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, and the
        // helper returns its class name or null when there is no intent or component.
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
