/*
 * Prepares every task test. Before each test it starts a StubServer, points WebServiceHostCenter's
 * host property at it, makes wifi the active network, registers a member, and stores that member's
 * session token and encoded id in AccountManager. After each test it clears the property and stops
 * the server. await polls a value while draining the main looper, so that callbacks posted there
 * by network threads are delivered.
 */
package com.selledor.android.webservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

import stubserver.StubServer;
import stubserver.Store;

/** Task tests against the HTTPS stand-in backend: a member with a session on this device, on wifi. */
public abstract class TaskTestBase {

    protected StubServer server;
    protected Store.Member member;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Set before the test starts any task, so the URLs that tasks build during this test point
        // at this server.
        System.setProperty(WebServiceHostCenter.HOST_PROPERTY, server.host());
        Application app = ApplicationProvider.getApplicationContext();
        AppPreferences.getInstance().setContext(app);
        // The request headers name the active network by its type name, as a device reports it.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so the private field is set directly
        // to give the network the name "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        member = server.store().addMember("ann@example.com", "Ann", "F", "1995-01-01");
        // The same token and encoded id that MemberClient sends as LOGINTOKEN and MEMBERID
        // identify this member to the server.
        AccountManager.getInstance().setLoginToken(server.store().openSession(member));
        AccountManager.getInstance().setMemberId(member.getEncodedId());
    }

    @After
    public void tearDown() {
        System.clearProperty(WebServiceHostCenter.HOST_PROPERTY);
        server.stop();
    }

    /**
     * Polls for up to 15 seconds: each round idles the main looper so posted callbacks run, then
     * sleeps 10 ms. At the deadline it returns the value even if it is still null, so the caller's
     * assertion reports the timeout.
     */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }
}
