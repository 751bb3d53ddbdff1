/*
 * Drives the app's start in Robolectric against a StubServer, with the main looper paused. It
 * points the web-service host property at the server and clears the singletons and the receiver
 * listeners that an earlier test could leave. It then installs HostServices and launches the app
 * through StartRunner. It waits for LoginActivity with its launch view gone, makes sure the
 * account exists on the server, logs in, and checks MainActivity's tabs, its fragments and the
 * stored member id. The server is stopped in the finally block whatever assertion fails.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import stubhost.HostServices;
import stubserver.Store;
import stubserver.StubServer;

/** The README's start: a fresh install shows the login screen; logging in there reaches MainActivity's six tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void freshInstallShowsLoginScreenAndLoggingInReachesMainWithSixTabs() throws Exception {
        // Every later step talks to this server, and the finally block stops it even when an
        // assertion throws, so no run leaves it open.
        StubServer server = StubServer.start();
        try {
            System.setProperty(WebServiceHostCenter.HOST_PROPERTY, server.host());
            Application application = ApplicationProvider.getApplicationContext();
            // a fresh install: no preference singleton or screen listener left by a test run before this one
            ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
            ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
            // The fresh instance gets the application context at once, because the null reset just
            // above leaves no preferences object for the first screen to use.
            AppPreferences.getInstance().setContext(application);
            ReflectionHelpers.setStaticField(RegisterSettings.class, "instance", null);
            ((java.util.List<?>) ReflectionHelpers.getStaticField(BroadcastReceiverHelper.class, "listeners")).clear();
            // Runs after the resets and before launch, so the billing bind, Firebase, ML Kit and
            // the WIFI network already exist when the first screen starts.
            HostServices.install(application, server);
            StartRunner runner = new StartRunner();

            runner.launch(application);
            // The login screen only counts once its launch view is GONE; if runUntil reports the
            // condition unmet within 15_000, the test fails here.
            assertTrue(runner.runUntil(() -> runner.top() instanceof LoginActivity
                    && runner.top().findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE, 15_000));
            // Kept so that, after MainActivity appears, the test can check that this login
            // activity was finishing.
            Activity login = runner.top();
            assertEquals("Log in", ((TextView) login.findViewById(R.id.activityLogin_loginTextView)).getText().toString());
            assertTrue(login.findViewById(R.id.activityLogin_registerTextView).isShown());

            // The account must exist on the server before logging in; the memberByEmail check
            // below fails the test if it does not.
            StartRunner.signUpIfUnknown(server, "start@example.com", "secret1");
            Store.Member member = server.store().memberByEmail("start@example.com");
            assertNotNull(member);
            runner.logIn("start@example.com", "secret1");
            assertTrue(runner.runUntil(() -> runner.top() instanceof MainActivity, 15_000));
            // Extra run time after MainActivity is on top, so its tab fragments can be added and
            // build their views before they are counted.
            runner.run(3_000);

            FragmentActivity main = (FragmentActivity) runner.top();
            assertEquals(6, ((TabLayout) main.findViewById(R.id.activityMain_tabs)).getTabCount());
            int added = 0;
            // Counts only fragments that are added and already have a view; a fragment that is
            // added but has no view yet adds 0, and all six must count.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                added += fragment.isAdded() && fragment.getView() != null ? 1 : 0;
            }
            assertEquals(6, added);
            // The member id that AccountManager holds after login must equal the server's encoded
            // id for the same member.
            assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());
            assertTrue(login.isFinishing());
        } finally {
            server.stop();
        }
    }
}
