/*
 * Simulates a process restart by clearing AccountManager's static instance through reflection.
 * getInstance then builds a new manager that can only know what was stored. The test checks that
 * the login survives such a restart, and that clearSession removes it for later restarts while
 * keeping the email.
 */
package com.selledor.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Auto-login reads the stored login flag and credentials in a new process; signing out clears the
 * session there too but keeps the saved login email for the next login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {

    @Before
    public void setUp() throws Exception {
        // The preferences need a context before any AccountManager is built; setUp also drops any
        // instance left by an earlier test.
        AppPreferences.getInstance().setContext(ApplicationProvider.getApplicationContext());
        newProcess();
    }

    /** Drops the in-memory singleton, as a process restart would. */
    private static AccountManager newProcess() throws Exception {
        // The static field must be named exactly "instance"; renaming it in AccountManager breaks
        // this test with NoSuchFieldException.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AccountManager.getInstance();
    }

    @Test
    public void loginSurvivesRestartAndSignOutClearsItButKeepsEmail() throws Exception {
        AccountManager account = AccountManager.getInstance();
        account.setLoginEmail("ann@example.com");
        account.setLoginToken("token-1");
        account.setLoggedIn(true);

        // The new manager can only know the login from stored values, since the old object is
        // gone.
        account = newProcess();
        assertTrue(account.isLoggedIn());
        assertEquals("token-1", account.getLoginToken());

        account.clearSession();
        account = newProcess();
        assertFalse(account.isLoggedIn());
        // After clearing, the token reads as an empty string, not null.
        assertEquals("", account.getLoginToken());
        // The email was set before the session and is still there after clearSession and a
        // restart.
        assertEquals("ann@example.com", account.getLoginEmail());
    }
}
