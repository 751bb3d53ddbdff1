/*
 * Drives a logout from the settings screen against the stub server. It then checks each place the
 * session lives: the server's session table, the main screen, the account manager and the screen
 * started next.
 */
package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import jobs.JobTestBase;
import stubserver.Store;

/** Job 20: log out from the settings screen. */
public class LogoutJobTest extends JobTestBase {

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        Store.Member me = loggedInMember("sess-out@example.com", "Outa", "F");
        // The token is read before the tap because logout clears the account state. It is the only
        // handle left for checking that the server dropped this session.
        String token = AccountManager.getInstance().getLoginToken();
        // The main screen is built first so the test can assert that logout finishes it too, not
        // only the settings screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        // The logout button gets its listener only once the settings have loaded. Touching it
        // before this wait would do nothing.
        waitFor(() -> activity.findViewById(R.id.activitySetting_logoutButton).hasOnClickListeners());

        touch(activity.findViewById(R.id.activitySetting_logoutButton));
        // The settings screen finishing is the sign that logout has run. Without this wait the
        // assertions below would race the asynchronous work.
        waitFor(activity::isFinishing);

        assertFalse(server.store().hasSession(token));
        assertTrue(main.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
